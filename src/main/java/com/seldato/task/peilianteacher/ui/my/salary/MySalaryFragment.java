/*
 * Shows the salary for a chosen month: a row of five totals on top and four tab pages below, each
 * a MySalartList detail list. selectTime is the shared month value. afterCreate sets it to the
 * current year and month before the summary or any page makes a request, didSelectDate replaces it
 * when a month is picked, and each page reads it back through getDate. After a change, every page
 * already created is refreshed and the summary is loaded again. The tab strip and the pager are
 * bound so that swiping and tapping a title keep them in step.
 */
package com.seldato.task.peilianteacher.ui.my.salary;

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

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.CachingPagerAdapter;
import com.seldato.task.peilianteacher.base.fragment.DatePickerFragment;
import com.seldato.task.peilianteacher.bean.BaseData;
import com.seldato.task.peilianteacher.delegate.GetDateDelegate;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebHtmlActivity;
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

public class MySalaryFragment extends DatePickerFragment implements GetDateDelegate {
    /**
     * Assigned by MySalaryFragment_ViewBinding from the inflated layout and set back to null by
     * its unbind, so these fields are usable only while the view is bound.
     */
    @BindView(R.id.time) Button timeBtn;
    @BindView(R.id.magic_indicator) MagicIndicator magicIndicator;
    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.allmoney) TextView allmoney;
    @BindView(R.id.keshi) TextView keshi;
    @BindView(R.id.jiangli) TextView jiangli;
    @BindView(R.id.qingjia) TextView qingjia;
    @BindView(R.id.chufa) TextView chufa;
    @BindView(R.id.guize) TextView guizeView;

    /**
     * Non-null only after setup has run; didSelectDate relies on this to tell whether the pages
     * array exists yet.
     */
    private FragmentPagerAdapter sectionsPagerAdapter;
    /**
     * Tab titles in display order; because a page's position is passed on as its list type, this
     * order fixes which list each tab shows.
     */
    BaseData[] selectItems;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mysalary;
    }

    /**
     * The month key sent with every request, made of year then month with no separator. It holds
     * -1 only until afterCreate runs.
     */
    String selectTime="-1";
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        String year = DateUtils.getYYYY();
        String month = DateUtils.getMM();
        // Set before setIndicator and getData, so the summary request and every page the pager
        // creates see the current month through getDate.
        selectTime = year+month;
        // The button shows the same year and month joined by a dot, while selectTime keeps them
        // joined directly.
        timeBtn.setText(year+"."+month);

        setIndicator();
        getData();

        timeBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showDateSelect();
            }
        });

        guizeView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Opens the calculation rules page, passing the rule address and page title as
                // extras.
                Intent intent = new Intent(context, WebHtmlActivity.class);
                intent.putExtra("url", NetWork.SalaryRule);
                intent.putExtra("title", "计算规则");
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the five summary amounts for selectTime as it stands when called. A non-null root
     * fills the five text views from its Data object in the order total, basic, reward, leave fine
     * and punish fine; a null root passes err to handleError.
     */
    void getData(){
        Map<String,String> param = new HashMap<>();
        param.put("Month",selectTime);
        IonUtils.getJsonResult(context, NetWork.GetSalarySumData, param, new JsonCallBack() {
            @Override
            public void onCompleted(String err, JsonObject rootObj) {
                if(rootObj!=null){
                    JsonObject dataObj = rootObj.get("Data").getAsJsonObject();

                    String totalSalaryAmount = dataObj.get("TotalSalaryAmount").getAsString();
                    String BasicSalaryAmount = dataObj.get("BasicSalaryAmount").getAsString();
                    String RewardAmount = dataObj.get("RewardAmount").getAsString();
                    String LeaveFineAmount = dataObj.get("LeaveFineAmount").getAsString();
                    String PunishFineAmount = dataObj.get("PunishFineAmount").getAsString();

                    allmoney.setText(totalSalaryAmount);
                    keshi.setText(BasicSalaryAmount);
                    jiangli.setText(RewardAmount);
                    qingjia.setText(LeaveFineAmount);
                    chufa.setText(PunishFineAmount);

                }else{
                    handleError(err);
                }
            }
        });
    }

    void setIndicator(){
        // The pages array is sized from selectItems, so the navigator's count and the pager's
        // count (fragments.length) are both 4. It must exist before setup hands it to
        // CachingPagerAdapter.
        selectItems = new BaseData[4];
        BaseData item = new BaseData();
        item.title = "基础薪资";

        BaseData item1 = new BaseData();
        item1.title = "奖励";

        BaseData item2 = new BaseData();
        item2.title = "请假扣款";

        BaseData item3 = new BaseData();
        item3.title = "处罚扣款";

        selectItems[0] = item;
        selectItems[1] = item1;
        selectItems[2] = item2;
        selectItems[3] = item3;
        fragments = new MySalartList[selectItems.length];
        setup();
    }

    MySalartList[] fragments;
    /**
     * Caches each page so the pager and didSelectDate refer to the same instance (instantiateItem
     * caches the pages the system restored). The position doubles as the list type.
     */
    MySalartList getFagment(int pos){
        if(fragments[pos] !=null) return fragments[pos];
        fragments[pos] = MySalartList.newInstance(context, this,pos);
        return fragments[pos];
    }

    void setup(){
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // With adjust mode off, the titles keep their own widths and the strip scrolls, instead of
        // the titles being spread over the full width.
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
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title only moves the pager; the indicator follows through the
                        // ViewPagerHelper binding made in setup.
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
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state. getItem goes through getFagment, so each position's page is also the entry in
        // fragments that didSelectDate refreshes.
        sectionsPagerAdapter = new CachingPagerAdapter<MySalartList>(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments) {
            @Override
            public Fragment getItem(int position) {
                return getFagment(position);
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
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // the selected title follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setAdapter(sectionsPagerAdapter);
    }

    @Override
    public void didSelectDate(int year_pos, int month_pos) {
        // selectTime is updated before the pages refresh, so each page's setParams, reading
        // getDate, sends the new month.
        selectTime = YEARS[year_pos]+MONTHS[month_pos];
        timeBtn.setText(YEARS[year_pos]+"."+MONTHS[month_pos]);
        // The adapter is assigned in setup, which runs only after setIndicator has created
        // fragments, so a non-null adapter means the array exists.
        if(sectionsPagerAdapter!=null){
            // Each page is checked because the pager may not have created or restored it yet.
            if(fragments[0]!=null){
                fragments[0].onRresh();
            }
            if(fragments[1]!=null){
                fragments[1].onRresh();
            }
            if(fragments[2]!=null){
                fragments[2].onRresh();
            }
            if(fragments[3]!=null){
                fragments[3].onRresh();
            }
        }
        // The summary is reloaded for the same new month, so the totals on top match the refreshed
        // lists.
        getData();

    }

    @Override
    public String getDate() {
        return selectTime;
    }
}
