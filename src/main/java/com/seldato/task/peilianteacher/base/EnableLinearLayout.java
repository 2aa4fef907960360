/*
 * When canClick is false the layout intercepts every touch and consumes it itself, so no child
 * receives touch events. When true it behaves as a plain LinearLayout.
 */
package com.seldato.task.peilianteacher.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可整体禁用的 LinearLayout：setCanClick(false) 后拦截并消费所有触摸，子控件不能再被修改。
 */
public class EnableLinearLayout extends LinearLayout {

    private boolean canClick = true;

    public EnableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting sends the rest of the gesture to this layout's onTouchEvent instead of to
        // its children.
        return !canClick || super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !canClick || super.onTouchEvent(event);
    }
}
