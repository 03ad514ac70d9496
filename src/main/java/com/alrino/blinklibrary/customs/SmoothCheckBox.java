/*
 * Draws a round check box from progress, a 0-to-1 value that a() sets at once or animates over 200
 * ms. The grey ring is painted on every draw; while progress is above zero, a filled circle scaled
 * by it and a white tick faded by it are added. Taps toggle with animation; setChecked does not
 * animate.
 */
package com.alrino.blinklibrary.customs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.annotation.Nullable;

/**
 * Round check box: a grey ring when unchecked, a filled circle with a tick when checked. A tap
 * toggles it; a(checked, animate) sets it from code.
 */
public class SmoothCheckBox extends View implements Checkable {

    /**
     * Updated at once by a(), even while the animation is still running, so isChecked reports the
     * new state immediately.
     */
    public boolean checked = false;
    public float progress = 0f;
    public int checkedColor = 0xFFD32F2F;
    public int uncheckedColor = 0xFFBDBDBD;
    /**
     * One Paint is reused for every shape, so each draw step sets its own style, color and alpha.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path tick = new Path();
    public ValueAnimator animator;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /** Sets the checked state, fading between the two looks when animate is true. */
    public void a(boolean checked, boolean animate) {
        this.checked = checked;
        // Cancelling the running animator stops two animators writing progress; the new one starts
        // from the current progress, so tapping again at 0.4 animates from 0.4 back to 0.
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (animate) {
            animator = ValueAnimator.ofFloat(progress, target);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        a(checked, false);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        a(!checked, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 24 dp in pixels, for example 48 px at density 2; resolveSize lets an exact or smaller
        // parent limit win.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 2 px margin keeps the stroke inside the view: a 48 px square gives radius 22 and
        // stroke 22/6, about 3.7 px, half of which lies outside the circle.
        float radius = Math.min(cx, cy) - 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 6f);
        paint.setColor(uncheckedColor);
        canvas.drawCircle(cx, cy, radius, paint);
        if (progress > 0f) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(checkedColor);
            canvas.drawCircle(cx, cy, radius * progress, paint);
            tick.reset();
            tick.moveTo(cx - radius * 0.45f, cy);
            tick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tick.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            // Tick opacity follows progress: progress 0.5 gives alpha 127.
            paint.setAlpha((int) (255 * progress));
            canvas.drawPath(tick, paint);
            // Restores full opacity because the shared paint would otherwise draw the next ring
            // faded.
            paint.setAlpha(255);
        }
    }
}
