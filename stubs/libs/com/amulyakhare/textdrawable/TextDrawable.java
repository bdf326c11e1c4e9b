/*
 * Stand-in for the TextDrawable library, which no package registry serves. Only what the app
 * calls: builder().buildRound and buildRoundRect draw the text in white on a filled circle or
 * rounded rectangle of the given colour.
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

public class TextDrawable extends ShapeDrawable {
    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(Shape shape, String text, int color) {
        super(shape);
        this.text = text;
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public String getText() {
        return text;
    }

    /** No size of its own (not 0, which ImageView would not draw): it fills its view. */
    @Override
    public int getIntrinsicWidth() {
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return -1;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getBounds().width();
        int height = getBounds().height();
        textPaint.setTextSize(Math.min(width, height) / 2f);
        float y = getBounds().centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getBounds().centerX(), y, textPaint);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(new OvalShape(), text, color);
        }

        public TextDrawable buildRoundRect(String text, int color, int radius) {
            float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
            return new TextDrawable(new RoundRectShape(radii, null, null), text, color);
        }
    }
}
