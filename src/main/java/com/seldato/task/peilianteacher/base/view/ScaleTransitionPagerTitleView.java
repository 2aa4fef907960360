/*
 * Pager title view that grows while it becomes the selected tab and shrinks while it stops being
 * selected, on top of the parent's color change. The scale moves linearly between mMinScale and
 * 1.0 according to the progress percent the parent passes in.
 */
package com.seldato.task.peilianteacher.base.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Scale is mMinScale plus the remaining gap times enterPercent. With 0.75, a percent of 0
        // gives 0.75, 0.5 gives 0.875 and 1 gives 1.0.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // This mirrors onEnter. With 0.75, leavePercent 0 keeps 1.0 and leavePercent 1 reaches
        // 0.75.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return mMinScale;
    }

    /**
     * The new value takes effect on the next onEnter or onLeave call.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
