/*
 * The constructor computes a start position near the top-right corner, which callers copy into the
 * layout params. Touch handling moves the view by rewriting its margins, clamped so it stays
 * inside its parent.
 */
package com.seldato.task.peilianteacher.base;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pano.rtc.api.RtcView;

/**
 * 老师本地摄像头的预览窗口，放在 FrameLayout 中，可用手指拖动，拖动时不会移出父布局。
 */
public class DragView extends RtcView {

    // 预览窗口宽度（px），与 ClassroomActivity2 中的 LayoutParams 一致
    private static final int PREVIEW_WIDTH = 250;
    // 初始位置离屏幕边缘的距离（dp）
    private static final int EDGE_DP = 16;

    // 初始位置（px），由调用方写进 LayoutParams
    public int leftMargin;
    public int topMargin;

    private float downX, downY;
    private int downLeft, downTop;

    public DragView(Context context) {
        super(context);
        // 初始放在右上角
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int edge = (int) (EDGE_DP * dm.density);
        // Example: a 1080 px wide screen at density 3 gives edge 48, so left = 1080 - 250 - 48 =
        // 782. Math.max keeps it at 0 on screens narrower than 298 px at that density.
        leftMargin = Math.max(0, dm.widthPixels - PREVIEW_WIDTH - edge);
        topMargin = edge;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without margin params or a View parent there is nothing to move, so RtcView's normal
        // touch handling applies.
        if (!(getLayoutParams() instanceof ViewGroup.MarginLayoutParams) || !(getParent() instanceof View)) {
            return super.onTouchEvent(event);
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // The start margins and raw screen coordinates are kept, so each MOVE is computed
                // from the drag start. Raw coordinates do not shift as the view itself moves.
                downLeft = params.leftMargin;
                downTop = params.topMargin;
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                // The limit is the parent size minus the view size, floored at 0 when the view is
                // larger than its parent.
                int maxLeft = Math.max(0, parent.getWidth() - getWidth());
                int maxTop = Math.max(0, parent.getHeight() - getHeight());
                // Example: the drag began at margin 782 and raw x 900, and the finger is now at
                // 1100. The parent is 1080 wide and the view 250, so 782 + 200 = 982 is clamped to
                // 830.
                params.leftMargin = clamp(downLeft + (int) (event.getRawX() - downX), maxLeft);
                params.topMargin = clamp(downTop + (int) (event.getRawY() - downY), maxTop);
                setLayoutParams(params);
                return true;
            case MotionEvent.ACTION_UP:
                // Every UP counts as a click, including one that ends a drag.
                performClick();
                return true;
            default:
                // Other actions are consumed as well, so the whole gesture stays with this view.
                return true;
        }
    }

    private static int clamp(int value, int max) {
        return Math.min(Math.max(value, 0), max);
    }
}
