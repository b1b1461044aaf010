// Stand-in for StickyTimeLine (xyz.sangcomz.stickytimelineview): tells where sections start and what their headers say.
package xyz.sangcomz.stickytimelineview.callback;

import xyz.sangcomz.stickytimelineview.model.SectionInfo;

public interface SectionCallback {
    /** Whether the row at position starts a new section; never asked for position 0, which always does. */
    boolean isSection(int position);

    SectionInfo getSectionHeader(int position);
}
