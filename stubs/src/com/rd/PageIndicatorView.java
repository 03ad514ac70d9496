// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, not served): a row of dots,
// one per page, with the selected dot drawn larger and a moving selection while a page is dragged.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int selection;
    private float progress;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set is passed up but never read, unlike the library, which takes count, radius
     * and colors from it; here the radius is always 3dp and the dot colors are fixed.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setCount(int count) {
        this.count = Math.max(count, 0);
        if (selection >= this.count) {
            selection = 0;
        }
        progress = 0;
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    /** The pager is moving from page position towards the next one; progress runs 0..1. */
    public void setProgress(int position, float progress) {
        if (count == 0) {
            return;
        }
        selection = ((position % count) + count) % count;
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    public void setSelection(int position) {
        setProgress(position, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * radius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float start = (getWidth() - count * radius * 4) / 2f + radius * 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(0x66FFFFFF);
            canvas.drawCircle(start + i * radius * 4, cy, radius, paint);
        }
        if (count > 0) {
            paint.setColor(0xFFFFFFFF);
            float x = start + (selection + (selection == count - 1 ? 0 : progress)) * radius * 4;
            canvas.drawCircle(x, cy, radius * 1.3f, paint);
        }
    }
}
