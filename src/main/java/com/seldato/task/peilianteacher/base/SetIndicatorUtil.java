/*
 * Builds the pieces of a tab bar: a navigator, a title view and a line indicator. Each call
 * creates a new object with the same fixed styling, and callers connect them through their own
 * adapter and click listeners.
 */
package com.seldato.task.peilianteacher.base;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.BaseData;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 标签栏的统一样式：导航器、标题、下划线，与各页面里直接写的样式相同。
 */
public class SetIndicatorUtil {

    /**
     * 标题不多（不超过 4 个）时平分宽度，否则可横向滚动。调用方自己设置 adapter。
     */
    public static CommonNavigator getNavigator(Context context, BaseData[] items) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles over the full width. A null array falls back to
        // scrolling, and an empty array uses adjust mode.
        commonNavigator.setAdjustMode(items != null && items.length <= 4);
        commonNavigator.setScrollPivotX(0.8f);
        return commonNavigator;
    }

    /**
     * 16sp 文字，未选中灰色，选中黑色；点击事件由调用方设置。
     */
    public static SimplePagerTitleView getTitleView(Context context, String title) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(title);
        simplePagerTitleView.setTextSize(16);
        simplePagerTitleView.setNormalColor(Color.parseColor("#858585"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#1A1A1A"));
        return simplePagerTitleView;
    }

    /**
     * 主题色的定长下划线。
     */
    public static IPagerIndicator getBaseIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the indicator's own fixed width instead of matching the
        // title's width.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
        return linePagerIndicator;
    }
}
