// Stand-in for StickyTimeLine (xyz.sangcomz.stickytimelineview): a RecyclerView with a timeline line, dots and sticky section headers.
package xyz.sangcomz.stickytimelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import xyz.sangcomz.stickytimelineview.callback.SectionCallback;
import xyz.sangcomz.stickytimelineview.model.SectionInfo;

public class TimeLineRecyclerView extends RecyclerView {
    public TimeLineRecyclerView(Context context) {
        this(context, null);
    }

    public TimeLineRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItemDecoration(SectionCallback callback) {
        addItemDecoration(new TimeLineDecoration(getResources().getDisplayMetrics().density, callback));
    }

    private static class TimeLineDecoration extends ItemDecoration {
        private final SectionCallback callback;
        private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint title = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint sub = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint back = new Paint();
        private final float dp;
        private final int left;
        private final int headerHeight;

        TimeLineDecoration(float dp, SectionCallback callback) {
            this.dp = dp;
            this.callback = callback;
            left = (int) (32 * dp);
            headerHeight = (int) (44 * dp);
            line.setColor(Color.GRAY);
            line.setStrokeWidth(2 * dp);
            title.setTextSize(14 * dp);
            title.setFakeBoldText(true);
            sub.setTextSize(12 * dp);
            sub.setColor(Color.DKGRAY);
            back.setColor(Color.WHITE);
        }

        private boolean starts(int position) {
            return position == 0 || callback.isSection(position);
        }

        @Override
        public void getItemOffsets(@NonNull Rect out, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            int p = parent.getChildAdapterPosition(view);
            out.set(left, p != NO_POSITION && starts(p) ? headerHeight : 0, 0, 0);
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
            float x = left / 2f;
            c.drawLine(x, 0, x, parent.getHeight(), line);
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int p = parent.getChildAdapterPosition(child);
                if (p == NO_POSITION) continue;
                c.drawCircle(x, (child.getTop() + child.getBottom()) / 2f, 5 * dp, line);
                if (starts(p)) drawHeader(c, parent, callback.getSectionHeader(p), child.getTop() - headerHeight);
            }
            View first = parent.getChildAt(0);
            if (first == null) return;
            int p = parent.getChildAdapterPosition(first);
            if (p == NO_POSITION) return;
            int start = p;
            while (!starts(start)) start--;
            int top = 0;
            View second = parent.getChildAt(1);
            if (second != null) {
                int q = parent.getChildAdapterPosition(second);
                if (q != NO_POSITION && starts(q)) top = Math.min(0, second.getTop() - 2 * headerHeight);
            }
            drawHeader(c, parent, callback.getSectionHeader(start), top);
        }

        private void drawHeader(Canvas c, RecyclerView parent, SectionInfo info, int top) {
            if (info == null) return;
            c.drawRect(0, top, parent.getWidth(), top + headerHeight, back);
            c.drawText(info.getTitle() == null ? "" : info.getTitle(), left, top + 18 * dp, title);
            c.drawText(info.getSubTitle() == null ? "" : info.getSubTitle(), left, top + 36 * dp, sub);
        }
    }
}
