/*
 * Shows its image cropped to the largest circle centred in the view. onSizeChanged rebuilds a path
 * covering everything outside that circle. onDraw paints the image into an offscreen layer, erases
 * that outside area with a CLEAR paint, then composites the layer back.
 */
package com.seldato.task.peilianteacher.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像：图片按控件内切圆裁剪后显示。
 */
public class RoundImageView extends AppCompatImageView {

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR turns every pixel the path covers fully transparent.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // 反向填充：画的是圆以外的部分
        outside.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        outside.reset();
        // The radius is half the shorter side. For example, 200x120 gives radius 60 at (100, 60),
        // so strips 40 wide on the left and right are cleared.
        outside.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 先把图片画到离屏层，再清掉圆以外的像素
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // Erasing happens inside the layer opened above, so only the image's pixels are cleared,
        // not what lies under the view.
        canvas.drawPath(outside, clearPaint);
        canvas.restoreToCount(layer);
    }
}
