// Stand-in for StickyTimeLine (xyz.sangcomz.stickytimelineview): the title and sub-title of a section header.
package xyz.sangcomz.stickytimelineview.model;

public class SectionInfo {
    private final String title;
    private final String subTitle;

    public SectionInfo(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
