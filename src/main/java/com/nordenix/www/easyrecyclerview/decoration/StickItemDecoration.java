package com.nordenix.www.easyrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Draws group headers above the first item of each run of equal header text, and keeps the current
 * group's header pinned at the top. It needs a LinearLayoutManager or subclass, and getHeaderText
 * must be valid for positions below tags.size().
 */
public abstract class StickItemDecoration extends RecyclerView.ItemDecoration {

    private List tags;
    private Paint paint;
    private int headerHeight;
    private int headerBackgroundColor;
    private int headerTextColor;
    private int textOffsetX;

    /**
     * tags holds one entry per item; the header is headerHeight tall, its text drawn textOffsetX in.
     */
    protected StickItemDecoration(List tags, int headerHeight, int headerBackgroundColor, int headerTextColor, int textOffsetX) {
        this.tags = tags;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.headerHeight = headerHeight;
        this.headerBackgroundColor = headerBackgroundColor;
        this.headerTextColor = headerTextColor;
        this.textOffsetX = textOffsetX;
    }

    /**
     * 画header
     *
     * @param headerStart x起点
     * @param headerTop y起点
     * @param headerEnd x终点
     * @param headerBottom y终点
     * @param headerClipTop  y clip
     * @param headerTitle header文案
     * @param canvas 画布
     */
    private void drawHeader(int headerStart, int headerTop, int headerEnd, int headerBottom, int headerClipTop, String headerTitle, Canvas canvas) {
        // Headers whose top is above the clip line (the list's top padding) are skipped, so
        // in-list headers do not draw into the padding where the sticky header sits.
        if (headerTop >= headerClipTop) {
            Rect rect = new Rect(headerStart, headerTop, headerEnd, headerBottom);
            paint.setColor(headerBackgroundColor);
            canvas.drawRect(rect, paint);
            paint.setColor(headerTextColor);

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float fontHeightTop = fontMetrics.top;
            float fontHeightBottom = fontMetrics.bottom;

            // FontMetrics.top is negative and bottom positive, so this centres the text
            // vertically. Example: centerY 50, top -20, bottom 5 gives 50 + 10 - 2.5 = 57.5,
            // truncated to 57.
            int baseline = (int) (rect.centerY() - fontHeightTop / 2 - fontHeightBottom / 2);
            canvas.drawText(headerTitle, headerStart + textOffsetX, baseline, paint);
        }
    }


    /**
     * 每个itemView的边距
     *
     * @param outRect   Rect to receive the output.
     * @param view      The child view to decorate
     * @param parent    RecyclerView this ItemDecoration is decorating
     * @param state     The current state of RecyclerView
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            // Position 0 always starts a group and gets header space.
            if (position == 0) {
                outRect.set(0, headerHeight, 0, 0);
            } else {
                // The bound check keeps getHeaderText from being asked for positions past the tags
                // list. Those positions get no header space.
                if (position < tags.size()
                        && !getHeaderText(position).equals(getHeaderText(position - 1))) {
                    outRect.set(0, headerHeight, 0, 0);
                } else {
                    // Items continuing the previous group sit directly under it, with no gap.
                    outRect.set(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * 把一些东西画到画布上，在子view绘制之前调用
     *
     * @param c      Canvas to render into
     * @param parent    RecyclerView this ItemDecoration is drawing into
     * @param state     The current state of RecyclerView
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int lineEnd = parent.getWidth() - parent.getPaddingRight();
        int lineStart = parent.getPaddingLeft();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // The header fills the gap that getItemOffsets reserved just above the child.
            int headerBottom = child.getTop();
            int headerTop = headerBottom - headerHeight;
            int position = parent.getChildAdapterPosition(child);
            // Views being removed or animated out have no adapter position and get no header.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (position == 0) {
                drawHeader(lineStart, headerTop, lineEnd, headerBottom, parent.getPaddingTop(), getHeaderText(position), c);
            } else {
                // This uses the same rule as getItemOffsets, so headers are drawn exactly where
                // space was reserved.
                if (position < tags.size() && !getHeaderText(position).equals(getHeaderText(position - 1))) {
                    drawHeader(lineStart, headerTop, lineEnd, headerBottom, parent.getPaddingTop(), getHeaderText(position), c);
                }
            }
        }
    }

    /**
     * 把一些东西画到画布上，在子view绘制完之后调用
     *
     * @param canvas      Canvas to render into
     * @param parent    RecyclerView this ItemDecoration is drawing into
     * @param state     The current state of RecyclerView
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // The sticky header belongs to the first visible item's group.
        int firstVisiblePosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int lineStart = parent.getPaddingLeft();
        int headerTop = parent.getPaddingTop();
        int lineEnd = parent.getWidth() - parent.getPaddingRight();
        // The pinned header sits just under the top padding, headerHeight tall.
        int headerBottom = headerTop + headerHeight;

        int translateY;
        RecyclerView.ViewHolder viewHolder = parent.findViewHolderForLayoutPosition(firstVisiblePosition);
        // nothing laid out yet, no sticky header to draw
        if (viewHolder == null) {
            return;
        }
        View childView = viewHolder.itemView;

        // push the sticky header up when the next group's header reaches it
        if (firstVisiblePosition + 1 < tags.size() && !getHeaderText(firstVisiblePosition).equals(getHeaderText(firstVisiblePosition + 1))
                && childView.getHeight() + childView.getTop() < headerHeight) {
            // This is negative: it shifts the header up by the amount the first item's bottom has
            // passed into it. Example: headerHeight 40 and item bottom at 30 give a translate of
            // -10.
            translateY = childView.getHeight() + childView.getTop() - headerHeight;
            canvas.translate(0, translateY);
        }

        drawHeader(lineStart, headerTop, lineEnd, headerBottom, parent.getPaddingTop(), getHeaderText(firstVisiblePosition), canvas);
    }

    public abstract String getHeaderText(int position);


}
