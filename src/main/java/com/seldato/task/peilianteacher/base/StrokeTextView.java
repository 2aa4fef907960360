/*
 * Outlines text in two passes. onDraw strokes the text layout with a contrasting color, then lets
 * TextView draw its normal fill over it. The stroke is 2 dp wide.
 */
package com.seldato.task.peilianteacher.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 描边文字：先用对比色画文字轮廓，再正常画文字。
 */
public class StrokeTextView extends AppCompatTextView {

    private final float strokeWidth;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 dp in pixels, for example 6 px at density 3. The stroke is centered on the glyph
        // edges, so about half of it lies outside the glyphs.
        strokeWidth = 2 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            TextPaint paint = getPaint();
            int textColor = getCurrentTextColor();
            // 深色文字用白色描边，浅色文字用深色描边
            int gray = (Color.red(textColor) * 299 + Color.green(textColor) * 587 + Color.blue(textColor) * 114) / 1000;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(gray < 128 ? Color.WHITE : 0xFF1A1A1A);

            canvas.save();
            // The canvas is moved to where TextView itself draws the layout, so stroke and fill
            // line up. Without the vertical offset, vertically centered text would be outlined at
            // the top.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + verticalOffset(layout));
            layout.draw(canvas);
            canvas.restore();

            // The paint is shared with TextView, so it is reset to fill before super.onDraw draws
            // the glyphs.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
        // 填充部分由 TextView 自己画，颜色会恢复成文字颜色
        super.onDraw(canvas);
    }

    /**
     * 与 TextView 按 gravity 放置文字时的纵向偏移一致
     */
    private int verticalOffset(Layout layout) {
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int boxHeight = getMeasuredHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int textHeight = layout.getHeight();
        // Text as tall as the box or taller is drawn from the top, whatever the gravity.
        if (gravity == Gravity.TOP || textHeight >= boxHeight) {
            return 0;
        }
        if (gravity == Gravity.BOTTOM) {
            return boxHeight - textHeight;
        }
        // Example: box height 100 and text height 40 with center gravity give an offset of 30.
        return (boxHeight - textHeight) / 2;
    }
}
