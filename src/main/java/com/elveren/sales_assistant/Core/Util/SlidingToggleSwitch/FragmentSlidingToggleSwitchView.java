/*
 * The switch's state is a single int that only setSelect changes. onDraw reads it to choose the
 * track colour and the knob side, and any value other than 1 draws as off. Track and knob are
 * sized from the view's height, so the round ends and the knob match whatever height the layout
 * gives.
 */
package com.elveren.sales_assistant.Core.Util.SlidingToggleSwitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A two-position switch: position 0 (off, knob on the left, grey track) or 1 (on, knob on the
 * right, green track). The position is set with setSelect.
 */
public class FragmentSlidingToggleSwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int selected;

    public FragmentSlidingToggleSwitchView(Context context) {
        super(context);
    }

    public FragmentSlidingToggleSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the given switch view at position 0 or 1 and redraws it.
     */
    public void setSelect(int position, FragmentSlidingToggleSwitchView view) {
        // Writes to the view passed in, not to this one. Calling it with another switch leaves
        // this one unchanged.
        view.selected = position;
        view.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the default size is 96x48 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        track.set(0, 0, getWidth(), height);
        paint.setColor(selected == 1 ? Color.rgb(76, 175, 80) : Color.LTGRAY);
        canvas.drawRoundRect(track, height / 2f, height / 2f, paint);
        paint.setColor(Color.WHITE);
        // The knob centre sits one half-height in from either end. At 96x48 px that is x 24 when
        // off and x 72 when on, with a knob radius of 22 px that leaves a 2 px rim.
        float knobX = selected == 1 ? getWidth() - height / 2f : height / 2f;
        canvas.drawCircle(knobX, height / 2f, height / 2f - 2, paint);
    }
}
