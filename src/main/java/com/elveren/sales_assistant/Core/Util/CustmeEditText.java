/*
 * Paints a fixed string in anti-aliased black 16sp text at the top-left of its bounds. It reports
 * the text's width and line height as its intrinsic size, so a view reserves that much room for
 * it.
 */
package com.elveren.sales_assistant.Core.Util;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Despite its name a Drawable: it draws a text, the currency symbol, and is set as the left
 * compound drawable of a rate field, so the symbol stands before the typed amount.
 */
public class CustmeEditText extends Drawable {

    private final String text;
    private final Paint paint;

    public CustmeEditText(String text) {
        this.text = text;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // There is no context here, so 16sp is turned into pixels with the system's display
        // metrics.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                Resources.getSystem().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so the baseline sits below the top by the ascent height; e.g. top 0
        // and ascent -15 give baseline 15, and the glyph tops meet the bounds' top.
        canvas.drawText(text, getBounds().left, getBounds().top - metrics.ascent, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Rounded up so the last glyph is not cut off; a width of 9.2 becomes 10.
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // One text line high: descent 4 and ascent -15 give 19.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only the glyphs are painted and the rest stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
