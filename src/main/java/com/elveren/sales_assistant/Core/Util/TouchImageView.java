/*
 * All picture placement lives in one Matrix. fitImage rebuilds it from scratch; zoom and drag post
 * further scale and translate steps onto it; keepInView corrects each result before setImageMatrix
 * applies it. The scale field mirrors how far the matrix is zoomed beyond the fit, and both
 * gesture handling and the parent's touch interception read it. Touch events go to the scale
 * detector first, then the gesture detector, then the manual drag tracking.
 */
package com.elveren.sales_assistant.Core.Util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be zoomed: pinch to zoom (up to MAX_SCALE times the fitted size),
 * drag to move a zoomed picture, double-tap to zoom in or back out. The picture is fitted into the
 * view, centred, whenever the view's size or drawable changes. A single tap is a click.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    // Set after ImageView's constructor, which may already set a drawable from the layout.
    private Matrix matrix;
    // Zoom relative to the fitted picture; 1 is fitted.
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        // The MATRIX scale type is what makes ImageView apply setImageMatrix; under any other type
        // the fitted and zoomed matrix would be ignored.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between the fitted size and twice that size, zooming around the tapped
                // point.
                if (scale > 1f) {
                    fitImage();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Carry on dragging with the finger that stays down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only when one finger is down, no pinch is running and the picture is
                // zoomed. lastX and lastY are updated in every case, so a later drag does not
                // jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && scale > 1f) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInView();
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // A zoomed picture keeps the drag, so a surrounding pager does not turn the page.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        // Returning true claims the whole gesture, so MOVE and UP events keep arriving.
        return true;
    }

    private void fitImage() {
        scale = 1f;
        Drawable drawable = getDrawable();
        // The matrix check covers the ImageView constructor calling setImageDrawable before init
        // runs. A zero view size or intrinsic size means nothing can be fitted yet, though scale
        // is still reset to 1.
        if (matrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Uses the smaller ratio so the whole picture fits. A 1000x500 picture in a 720x1280 view
        // gives min(0.72, 2.56) = 0.72, shown at 720x360 and moved down (1280 - 360) / 2 = 460.
        float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
        matrix.setScale(fit, fit);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fit) / 2f,
                (getHeight() - drawable.getIntrinsicHeight() * fit) / 2f);
        setImageMatrix(matrix);
    }

    private void zoom(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        // Clamps the total zoom to the range 1 to MAX_SCALE and rescales the step to what is left.
        // At scale 3, a factor of 2 becomes 4/3, landing on 4.
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = newScale / scale;
        scale = newScale;
        matrix.postScale(factor, factor, focusX, focusY);
        keepInView();
        setImageMatrix(matrix);
    }

    // Centres a picture smaller than the view and leaves no gap at the edges of a larger one.
    private void keepInView() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
    }

    /**
     * Returns the offset for one axis. A picture no bigger than size is centred: start 10, end
     * 310, size 720 gives 200. A larger one is pulled back only when an edge leaves a gap: start
     * 50 gives -50, while start -100, end 900 stays put.
     */
    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }
}
