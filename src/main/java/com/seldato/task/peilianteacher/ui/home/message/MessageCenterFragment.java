/*
 * Builds a message centre with two tabs, lesson messages and academic-affairs messages, each
 * backed by a child list fragment. afterCreate calls setIndicator, which fills the tab titles and
 * the matching fragment array in the same index order, then calls setup. setup builds the tab
 * strip and the pager adapter from those two arrays, which both adapters read on demand, so the
 * arrays must stay the same length and order. ViewPagerHelper links the indicator to the pager,
 * and tapping a title moves the pager.
 */
package com.seldato.task.peilianteacher.ui.home.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment;
import com.seldato.task.peilianteacher.bean.BaseData;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MessageCenterFragment extends BaseNaviFragment {
    /**
     * Tab titles; entry i names the page in fragments[i].
     */
    BaseData[] selectItems;
    Fragment fragments[];
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    private FragmentPagerAdapter sectionsPagerAdapter;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setIndicator();
    }

    void setIndicator(){
        selectItems = new BaseData[2];
        BaseData b1 = new BaseData();
        b1.title = "课程";
        BaseData b2 = new BaseData();
        b2.title = "教务";
        selectItems[0] = b1;
        selectItems[1] = b2;
        fragments = new Fragment[selectItems.length];
        // Both pages are created once here, and getItem hands back these same instances by
        // position.
        fragments[0] = MessageListLessonView.newInstance(context);
        fragments[1] = MessageListEduView.newInstance(context);
        setup();
    }



    void setup() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the two titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return selectItems.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(selectItems[index].title);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#858585"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#1A1A1A"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each listener keeps the tab it was made for; tapping
                        // switches the pager, and ViewPagerHelper then moves the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at a set width under the title rather than across
                // the title's full width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
                return indicator;
            }
        });
        this.magicIndicator.setNavigator(commonNavigator);
        // The child fragment manager ties the pages to this fragment's lifecycle;
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed and holds the
        // other at STARTED.
        sectionsPagerAdapter = new FragmentPagerAdapter(this.getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return selectItems[position].title;
            }
        };
        // The helper forwards pager scroll and selection events to the indicator, so the line
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setAdapter(sectionsPagerAdapter);

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_center;
    }
}
