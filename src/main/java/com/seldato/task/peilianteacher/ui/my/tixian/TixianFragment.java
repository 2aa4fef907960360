/*
 * Shows the withdrawal summary page: two totals read from the server, a tab strip over two pages
 * of records, and a button that opens the application form. afterCreate builds the tabs and the
 * pager first, then wires the button and loads the totals. The form gets this fragment as its
 * RefreshDelegate, so a successful application calls getData, which reloads only the first record
 * list. selectItems and fragments are parallel arrays: index 0 is the application records and
 * index 1 the withdrawal records. Both the tab adapter and the pager adapter take their counts and
 * titles from these arrays.
 */
package com.seldato.task.peilianteacher.ui.my.tixian;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seldato.task.peilianteacher.PLFragmentsActivity;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.CachingPagerAdapter;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment;
import com.seldato.task.peilianteacher.bean.BaseData;
import com.seldato.task.peilianteacher.delegate.RefreshDelegate;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.google.gson.JsonObject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 我的提现页面
 */
public class TixianFragment extends BaseNaviFragment implements RefreshDelegate {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.didincash)
    TextView didincash;
    @BindView(R.id.allmoney)
    TextView allmoney;
    @BindView(R.id.qingjia)
    Button tixianBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tixian;
    }

    /**
     * Pages of the pager, created once in setIndicator; index 1 holds the TixianListView2
     * subclass.
     */
    TixianListView[] fragments ;

    //轮子所需
    BaseData[] selectItems;
    private FragmentPagerAdapter sectionsPagerAdapter;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        setIndicator();

        tixianBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The context and this fragment are handed over before the form is shown, because
                // the form uses context as soon as it starts loading its cards.
                TixianConfirmFragment fragment = new TixianConfirmFragment();
                fragment.context = context;
                fragment.delegate = TixianFragment.this;
                ((PLFragmentsActivity) context).showFragmentR(fragment);
            }
        });

        getMoneyData();
    }

    /**
     * Puts Data.TotalSalaryAmount into allmoney and Data.CashedAmount into didincash; a null
     * result shows the error text instead.
     */
    void getMoneyData(){
        IonUtils.getJsonResult(context, NetWork.GetCashSumData, null, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                if (result != null) {
                    JsonObject jsonob = result.get("Data").getAsJsonObject();
                    String TotalSalaryAmount = jsonob.get("TotalSalaryAmount").getAsString();
                    String CashedAmount = jsonob.get("CashedAmount").getAsString();

                    allmoney.setText(TotalSalaryAmount);
                    didincash.setText(CashedAmount);
                } else {
                    handleError(error);
                }
            }
        });
    }

    /**
     * Passes straight to getData, so it reloads the first list but not the totals.
     */
    public void shouldRefresh() {
        getData();
    }

    /**
     * 待处理记录
     * 已处理记录
     */
    void setIndicator() {
        // These two titles decide how many tabs and pages exist, so any added title also needs a
        // matching entry in fragments.
        selectItems = new BaseData[2];

        BaseData item11 = new BaseData();
        item11.title = "申请记录";
        BaseData item12 = new BaseData();
        item12.title = "提现记录";
        selectItems[0] = item11;
        selectItems[1] = item12;

        fragments = new TixianListView[selectItems.length];
        fragments[0] = new TixianListView();
        fragments[1] = new TixianListView2();

        setup();
    }

    /**
     * The navigator and the pager both read selectItems and fragments, so setIndicator must fill
     * them before this runs.
     */
    void setup() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // With adjust mode off, titles keep their own width and the strip scrolls; the pivot keeps
        // the selected title near 80% of the strip's width.
        commonNavigator.setAdjustMode(false);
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
                // Tapping a title moves the pager to that page; ViewPagerHelper.bind below makes
                // the tabs follow the pager in turn.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
                return linePagerIndicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);


        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state; getItem hands back the instances created in setIndicator, so getData can reach
        // the first page through fragments[0].
        sectionsPagerAdapter = new CachingPagerAdapter<TixianListView>(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments) {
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

        // Passes the pager's scroll and selection events to the indicator so the line and the
        // selected title follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        viewPager.setAdapter(sectionsPagerAdapter);
    }

    /**
     * Called by the form after a successful application; only the application records page is
     * refreshed.
     */
    @Override
    public void getData() {
        fragments[0].onRresh();
    }
}
