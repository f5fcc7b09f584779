/*
 * Draws text with an outline by painting it twice: once filled in the normal text color, then
 * stroked on top in a border color. The border comes from layout attributes at construction or
 * from setBorder, and stays off until a color has been set. Drawing temporarily changes the shared
 * paint and text color and restores both afterwards.
 */
package com.cylemex.autopass.view.libs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import com.cylemex.autopass.AppIds;

public class BorderTextView extends AppCompatTextView {
    private float borderWidth;
    /**
     * Boxed so that null can mean no border has been configured; onDraw skips the outline pass
     * while it is null.
     */
    private Integer borderColor;
    private Paint.Join borderJoin;
    private float borderMiter;

    public BorderTextView(Context context) {
        super(context);
        // Without attributes there is no border until setBorder is called.
        applyAttributes(null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, AppIds.StyleableIds.BorderTextView);

            // Styleable indices: 1 = color, 2 = join, 3 = miter, 4 = width
            if (a.hasValue(1)) {
                // The border is applied only when the color attribute is present; width then
                // defaults to 1 pixel and miter to 10 pixels.
                float borderWidth = a.getDimensionPixelSize(4, 1);
                int borderColor = a.getColor(1, Color.BLACK);
                float borderMiter = a.getDimensionPixelSize(3, 10);
                Paint.Join borderJoin = null;
                // Attribute values 0, 1 and 2 map to miter, bevel and round joins.
                switch (a.getInt(2, 0)) {
                    case 0:
                        borderJoin = Paint.Join.MITER;
                        break;
                    case 1:
                        borderJoin = Paint.Join.BEVEL;
                        break;
                    case 2:
                        borderJoin = Paint.Join.ROUND;
                        break;
                }
                setBorder(borderWidth, borderColor, borderJoin, borderMiter);
            }

            // Recycling returns the TypedArray to the shared pool, so it must come after every
            // read.
            a.recycle();
        }
    }

    /**
     * Sets the border of the text.
     *
     * @param width width of the stroke in pixels
     * @param color color int of the stroke
     * @param join  Paint object Paint.Join, miter join, bevel join, round join
     * @param miter miter distance, will only take affect if Paint.Join is set to MITER
     */
    public void setBorder(float width, int color, Paint.Join join, float miter) {
        // Only stores the values; no redraw is requested here, so the border shows on the next
        // draw.
        borderWidth = width;
        borderColor = color;
        borderJoin = join;
        borderMiter = miter;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int fontColor = getCurrentTextColor();
        if (borderColor != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(borderJoin);
            paint.setStrokeMiter(borderMiter);
            setTextColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            // Second pass strokes the same glyphs over the filled text, centered on their edges,
            // so a width of 4 extends 2 pixels each side.
            super.onDraw(canvas);
            // Restoring fill style and the original color keeps the next first pass plain filled
            // text.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(fontColor);
        }
    }
}
