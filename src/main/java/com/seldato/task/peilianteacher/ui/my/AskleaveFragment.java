/*
 * Runs the monthly leave-application screen: four summary counts, a one-tab pager that lists leave
 * records, a month picker, a link to the leave rules and a button that opens the leave form.
 * afterCreate first builds the tabs and pager through setIndicator and setup, then sets the
 * current month in date and the title, and only then calls getData. This order matters because
 * getFragmentSub needs the fragments array that setIndicator allocates. getData fetches the
 * month's summary and passes the whole response to page 0, which is created on demand and cached
 * in fragments. The list page reads the month back through getDate, and shouldRefresh repeats the
 * fetch.
 */
package com.seldato.task.peilianteacher.ui.my;

import android.content.Context;
import android.content.Intent;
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
import com.seldato.task.peilianteacher.base.fragment.DatePickerFragment;
import com.seldato.task.peilianteacher.bean.BaseData;
import com.seldato.task.peilianteacher.delegate.GetDateDelegate;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.LocalHtml;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebHtmlActivity;
import com.seldato.task.peilianteacher.network.WebViewActivity;
import com.seldato.task.peilianteacher.utils.DateUtils;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AskleaveFragment extends DatePickerFragment implements GetDateDelegate {
    private FragmentPagerAdapter sectionsPagerAdapter;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.qingjia)
    Button qingjiaBtn;
    @BindView(R.id.forward)
    TextView forwardTxt;
    @BindView(R.id.temporary)
    TextView temporaryTxt;
    @BindView(R.id.urgent)
    TextView urgentTxt;
    @BindView(R.id.sickLeave)
    TextView sickLeaveTxt;
    @BindView(R.id.dateselect)
    TextView dateselectTxt;
    @BindView(R.id.titletext)
    TextView titletext;

    /**
     * One slot per tab, filled on demand by getFragmentSub; the same array is handed to
     * CachingPagerAdapter, so both see the same page instances.
     */
    AskleaveListView[] fragments;
    /**
     * Tab titles; the length of this array sizes fragments and sets the navigator's title count.
     */
    BaseData[] selectItems;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_askleave;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setIndicator();
        naviBar.rightBar.setText("请假规则");
        naviBar.rightBar.setTextColor(Color.BLACK);
        naviBar.rightBar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "请假规则");
                intent.putExtra("url", NetWork.LeaveRules);
                startActivity(intent);
            }
        });

        qingjiaBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toAskLeaveComfirm();
            }
        });
        // date must be set before getData runs, because getData sends it as the Month parameter
        // and the list page reads it through getDate.
        date = DateUtils.getyyyyMM();

        dateselectTxt.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showDateSelect();
            }
        });
        // Parsing drops any leading zero, so a zero-padded month such as "03" becomes "3" in the
        // title and the picker label.
        String monthstring = "" + Integer.parseInt(DateUtils.getMM());
        titletext.setText(monthstring + "月份请假申请");

        dateselectTxt.setText(DateUtils.getYYYY() + "年" + monthstring +"月");

        getData();
    }

    String date;

    /**
     * month indexes MONTHS from zero: index 0 appears as "1月份" in the title. Only date and the
     * title change here; the label in dateselectTxt keeps its earlier text.
     */
    @Override
    public void didSelectDate(int year, int month) {
        date = YEARS[year] + MONTHS[month];
        titletext.setText((month + 1) + "月份请假申请");
    }

    /**
     * GetDateDelegate method; AskleaveListView.setParams sends this value as Month on its own
     * requests.
     */
    public String getDate() {
        return date;
    }

    /**
     * Always asks for page 1 with 20 rows for the stored month. One response fills both the
     * summary counters and the list page.
     */
    void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("Month", date);
        map.put("PageNo", "1");
        map.put("PageSize", "20");
        IonUtils.getJsonResult(context, NetWork.ReadLeaveApplyData, map, new JsonCallBack() {
            @Override
            public void onCompleted(String e, JsonObject result) {
                if (result != null) {
                    JsonObject data = result.get("Data").getAsJsonObject();
                    // SumData holds the four per-type counts, which are shown as the server sends
                    // them.
                    JsonObject sumData = data.get("SumData").getAsJsonObject();
                    String forwardStr = sumData.get("LeaveApplyNum_Forward").getAsString();
                    String temporaryStr = sumData.get("LeaveApplyNum_Temporary").getAsString();
                    String urgentStr = sumData.get("LeaveApplyNum_Urgent").getAsString();
                    String sickLeaveStr = sumData.get("LeaveApplyNum_SickLeave").getAsString();
                    forwardTxt.setText(forwardStr);
                    temporaryTxt.setText(temporaryStr);
                    urgentTxt.setText(urgentStr);
                    sickLeaveTxt.setText(sickLeaveStr);
                    // The list page clears its items and refills them from Data.LeaveApplyList in
                    // this same response; the page is created first if it does not exist yet.
                    getFragmentSub(0).OnJsonCompletedNew(result);
                } else {
                    // A null result means the request failed; e carries the message given to
                    // handleError.
                    handleError(e);
                }
            }
        });
    }


    /**
     * Re-runs getData with the month currently stored in date.
     */
    public void shouldRefresh() {
        getData();
    }

    /**
     * Opens the local HTML leave form. Request code 99 goes through the hosting activity, so the
     * result is delivered to that activity, and context must be a PLFragmentsActivity or the cast
     * throws.
     */
    void toAskLeaveComfirm() {
        Intent intent = new Intent(context, WebHtmlActivity.class);
        intent.putExtra("title", "请假");
        intent.putExtra("url", LocalHtml.getUrl(LocalHtml.LocalHtmlType.askleave));
        ((PLFragmentsActivity) context).startActivityForResult(intent, 99);
    }

    /**
     * Builds the single "请假记录" tab and sizes fragments to match before setup wires the pager.
     */
    void setIndicator() {
        selectItems = new BaseData[1];
        BaseData data = new BaseData();
        data.title = "请假记录";
        selectItems[0] = data;
        fragments = new AskleaveListView[selectItems.length];
        setup();
    }

    void setup() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // With adjust mode off, titles keep their natural width and the strip scrolls instead of
        // stretching across the bar.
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

                // Tapping a title moves the pager to that tab; the captured index is the tab's
                // position.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(final Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state.
        sectionsPagerAdapter = new CachingPagerAdapter<AskleaveListView>(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments) {
            @Override
            public Fragment getItem(int position) {
                return getFragmentSub(position);
            }

            @Override
            public int getCount() {
                // Returns a fixed 1 while selectItems is set, which matches the one-entry array
                // from setIndicator; adding tabs means changing this count as well.
                if (selectItems == null) return 0;
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return selectItems[position].title;
            }
        };
        // Binding the indicator to the pager keeps the title highlight in step with page swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setAdapter(sectionsPagerAdapter);
    }


    /**
     * Creates each page once and reuses it (instantiateItem caches a page the system restored).
     * position must be below fragments.length; a null Integer throws on unboxing.
     */
    public AskleaveListView getFragmentSub(Integer position) {
        // A missing page is created with this fragment as its date delegate and stored, so later
        // calls return the same instance.
        if (fragments[position] == null) {
            AskleaveListView fragment = AskleaveListView.newInstance(context, this);
            fragments[position] = fragment;
        }
        return fragments[position];
    }
}
