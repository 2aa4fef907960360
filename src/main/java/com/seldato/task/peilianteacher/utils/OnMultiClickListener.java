/*
 * Passes a click on to onMultiClick only if at least 500 ms have passed since the last accepted
 * one.
 */
package com.seldato.task.peilianteacher.utils;

import android.view.View;

/**
 * @description  描述:  * 防止重复点击
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    // 两次点击按钮之间的点击间隔不能少于500毫秒
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * This field is static, so the window is shared by every instance: a click on one button
     * blocks clicks on any other for 500 ms.
     */
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
