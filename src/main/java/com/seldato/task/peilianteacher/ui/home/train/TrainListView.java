/*
 * Shows training records in two pager tabs, one per send status, under a month button. afterCreate
 * stores the current month, builds the tabs and hooks the button to the date picker. A pick lands
 * in didSelectDate, which stores the new month and reloads both tabs. Each tab page reads the
 * month back through getDate, so selectTime is the one month both pages share. getFragmentSub is
 * where tab pages are found or made, for the pager adapter and both refresh paths, so all of them
 * reach the same instances.
 */
package com.seldato.task.peilianteacher.ui.home.train;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.SetIndicatorUtil;
import com.seldato.task.peilianteacher.base.fragment.DatePickerFragment;
import com.seldato.task.peilianteacher.bean.BaseData;
import com.seldato.task.peilianteacher.delegate.GetDateDelegate;
import com.seldato.task.peilianteacher.utils.DateUtils;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TrainListView extends DatePickerFragment implements GetDateDelegate {


    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.timebtn)
    Button timeBtn;

    /**
     * Holds the year and month joined with no separator, in the form each tab sends with its
     * request; "-1" lasts only until afterCreate replaces it.
     */
    String selectTime = "-1";

    BaseData[] selectItems;
    TrainSublistView[] fragments;


    private FragmentPagerAdapter sectionsPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trainlist;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        String YYYY = DateUtils.getYYYY();
        String MM = DateUtils.getMM();
        selectTime = YYYY + MM;
        timeBtn.setText(YYYY + "年" + MM + "月");
        setIndicator();

        Drawable drawable = context.getDrawable(R.mipmap.xia);
        // setCompoundDrawables draws with the drawable's own bounds, so they are fixed here at 30
        // by 30 pixels; with no bounds set the arrow would not show.
        drawable.setBounds(0, 0, 30, 30);
        timeBtn.setCompoundDrawables(null, null, drawable, null);
        timeBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showDateSelect();
            }
        });
    }


    @Override
    public void didSelectDate(int yearIndex, int monthIndex) {
        selectTime = YEARS[yearIndex] + MONTHS[monthIndex];
        timeBtn.setText(YEARS[yearIndex] + "年" + MONTHS[monthIndex] + "月");
        // The adapter exists only after setup, so until then a pick just stores the month.
        if (sectionsPagerAdapter != null) {
            getFragmentSub(0).onRresh();
            getFragmentSub(1).onRresh();
        }
    }

    void setIndicator() {
        // Tab 0 is the unsent list and tab 1 the sent one; the index is also the status each page
        // sends to the server.
        selectItems = new BaseData[2];
        BaseData baseData0 = new BaseData();
        baseData0.title = "未发送";
        BaseData baseData1 = new BaseData();
        baseData1.title = "已发送";
        selectItems[0] = baseData0;
        selectItems[1] = baseData1;
        // The cache is sized from the tab list before setup, because the pager adapter's getItem
        // reads it through getFragmentSub.
        fragments = new TrainSublistView[selectItems.length];
        setup();
    }


    void setup() {


        CommonNavigator commonNavigator = SetIndicatorUtil.getNavigator(context, selectItems);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                return selectItems.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = SetIndicatorUtil.getTitleView(context, selectItems[index].title);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that tab; ViewPagerHelper.bind below
                        // carries pager scrolling back to the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return SetIndicatorUtil.getBaseIndicator(context);
            }
        });


        magicIndicator.setNavigator(commonNavigator);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the other
        // page stops at STARTED.
        sectionsPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int index) {
                // Handing out the cached instance makes the pager's page the same object that
                // shouldRefresh and didSelectDate reload.
                return getFragmentSub(index);
            }

            @Override
            public int getCount() {
                return selectItems.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return selectItems[position].title;
            }
        };

        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setAdapter(sectionsPagerAdapter);
    }


    /**
     * Creates a tab's fragment on first use and reuses it afterwards; after a restore it is the
     * page the pager kept under FragmentPagerAdapter's tag. The index doubles as PublishStatus. An
     * index outside 0..1 throws ArrayIndexOutOfBoundsException.
     */
    TrainSublistView getFragmentSub(Integer index) {
        if (fragments[index] == null) {
            // This tag matches the one FragmentPagerAdapter gives its pages, because getItemId is
            // not overridden and so equals the position.
            fragments[index] = (TrainSublistView) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
        }
        if (fragments[index] == null) {
            fragments[index] = TrainSublistView.newInstance(context, this, String.valueOf(index));
        }
        return fragments[index];
    }

    /**
     * Reloads both tabs, creating either page if it does not exist yet; setIndicator must have run
     * first, since the cache array is made there.
     */
    public void shouldRefresh() {
        getFragmentSub(0).onRresh();
        getFragmentSub(1).onRresh();
    }

    @Override
    public String getDate() {
        return selectTime;
    }
}
