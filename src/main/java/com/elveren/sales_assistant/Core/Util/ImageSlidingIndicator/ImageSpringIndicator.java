/*
 * Draws one dot per pager page. setViewPager stores the pager and registers a listener whose only
 * job is to redraw when a page is selected. onDraw reads the adapter's count and the current item
 * afresh on each draw. Size and spacing all derive from a single radius of 4 dp.
 */
package com.elveren.sales_assistant.Core.Util.ImageSlidingIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under an image pager, one per page, centred; the dot of the page shown is filled
 * and the others are pale. The page count is read from the pager's adapter each time the row is
 * drawn, so a pager without an adapter shows no dots.
 */
public class ImageSpringIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;

    public ImageSpringIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 2 this is 8 px, so neighbouring dots sit 24 px apart.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is two diameters plus padding, which is 32 px at a radius of 8 px. Width follows
        // the parent's spec.
        int height = (int) Math.ceil(radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        int current = viewPager.getCurrentItem();
        float gap = radius * 3;
        // Places the first dot so the row is centred. For example, width 720 with 3 pages and a
        // gap of 24 gives x 336, so the dots fall at 336, 360 and 384.
        float x = (getWidth() - (count - 1) * gap) / 2f;
        float y = getHeight() / 2f;
        for (int page = 0; page < count; page++) {
            paint.setColor(page == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + page * gap, y, radius, paint);
        }
    }
}
