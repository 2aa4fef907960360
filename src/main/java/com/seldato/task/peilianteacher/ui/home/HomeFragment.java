/*
 * Builds the home screen: a name header, a counter for today's lessons, shortcut buttons and a
 * tabbed pager of schedule lists, or a training web page for a user who is not formal. afterCreate
 * runs setIndicator, which fills the three tab items and allocates the fragments array, then setup
 * wires the indicator and the pager, and then a request for teacher info fills in the name. Page
 * 0's ScheduleSubListFragment receives this fragment as a ToadyNumber, whose setToadyNumber
 * updates the counter. onResume checks formal status again on each resume and refreshes page 0
 * when the homechange flag is set.
 */
package com.seldato.task.peilianteacher.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldato.task.peilianteacher.Config.Config;
import com.seldato.task.peilianteacher.MainActivity;
import com.seldato.task.peilianteacher.PLFragmentsActivity;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseFragment;
import com.seldato.task.peilianteacher.bean.BaseData;
import com.seldato.task.peilianteacher.delegate.ToadyNumber;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.store.UserData;
import com.seldato.task.peilianteacher.store.UserDefault;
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

public class HomeFragment extends BaseFragment implements ToadyNumber {

    /**
     * Cache indexed by page position and sized to selectItems in setIndicator; it is read and
     * filled only through getFragmentSub.
     */
    ScheduleSubListFragment[] fragments;

    @BindView(R.id.myname)
    TextView nameLabel;

    @BindView(R.id.todaylesson)
    TextView todaylesson;

    @BindView(R.id.unformalview)
    FrameLayout unformalView;

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.topeixun)
    Button topeixun;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private FragmentPagerAdapter sectionsPagerAdapter;

    /**
     * Tab items whose titles feed both the indicator and the pager's page titles; null until
     * setIndicator runs.
     */
    BaseData[] selectItems;


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setIndicator();
    }


    void setIndicator() {

        // Three tabs are listed but only the first has a title, and the pager below creates just
        // one page.
        selectItems = new BaseData[3];

        BaseData itemData = new BaseData();
        itemData.title = "乐器陪练课";

        BaseData itemData2 = new BaseData();
        itemData2.title = "";


        BaseData itemData3 = new BaseData();
        itemData3.title = "";


        selectItems[0] = itemData;
        selectItems[1] = itemData2;
        selectItems[2] = itemData3;


        // This must be allocated before setup, because the pager may call getItem, and through it
        // getFragmentSub, as soon as its adapter is set.
        fragments = new ScheduleSubListFragment[selectItems.length];

        setup();



        getUserInfo();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void setToadyNumber(int num) {
        // With a num of 2, for example, the label ends in (2).
        todaylesson.setText("今日待上课程 (" + num + ")");
    }

    @Override
    public void onResume() {
        super.onResume();

        // This is checked on every resume, and the two branches show either the schedule with the
        // unformal overlay hidden, or the overlay with the training page.
        if (UserDefault.def(context).getUserData().isformal()) {

            unformalView.setVisibility(View.GONE);
            // The flag is cleared before the refresh, so one change leads to one refresh even if
            // the fragment resumes again.
            if (UserDefault.def(context).homechange) {
                UserDefault.def(context).homechange = false;

                // A page the pager has not made yet loads its list when it is made.
                if (getFragmentSub(0).getView() != null) {
                    fragments[0].onRresh();
                }
            }
        } else {

            unformalView.setVisibility(View.VISIBLE);
            // This reloads the page from NetWork.host on every resume in this state; the
            // WebViewClient set next keeps later link loads inside the WebView instead of handing
            // them to a browser.
            webView.loadUrl(NetWork.host + "AppnServ/Page/TrainMana/Lskqpx/Default.aspx");
            webView.setWebViewClient(new WebViewClient());

            // A TeachingStatus of "2" switches the button to its continue wording; any other value
            // keeps the layout's text.
            if (UserDefault.def(context).getUserData().TeachingStatus.equals("2")) {
                topeixun.setText("继续培训");
            }

            // Each resume sets a new listener that replaces the old one, so one tap triggers one
            // handler, which calls MainActivity.toPeixun.
            topeixun.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    ((MainActivity)context).toPeixun();
                }
            });
        }
    }





    /**
     * On a result, this reads the Data object, lets UserDefault store it and shows the TeacherName
     * of the UserData it returns; with no result it passes the message to handleError.
     */
    void getUserInfo() {
        IonUtils.getJsonResult(context, NetWork.GetTeacherInfo, null, new JsonCallBack() {
            @Override
            public void onCompleted(String message, JsonObject result) {
                if (result != null) {
                    JsonObject data = result.get("Data").getAsJsonObject();
                    UserData usr = UserDefault.def(context).saveInfo(data);

                    nameLabel.setText(usr.TeacherName);

                } else {
                    handleError(message);
                }
            }
        });
    }


    /**
     * One handler serves the four shortcut views. kefu asks MainActivity to call Config.kefu, and
     * the other three open screens through PLFragmentsActivity.
     */
    @OnClick({R.id.kebiao, R.id.train, R.id.readmsg, R.id.kefu})
    void click(View view) {
        switch (view.getId()) {
            case R.id.train:
                toTrainlist();
                break;
            case R.id.kebiao:
                toLessonSchedule();
                break;
            case R.id.readmsg:
                Intent intent = new Intent(context, PLFragmentsActivity.class);
                intent.putExtra("path", "MessageCenterFragment");
                startActivity(intent);
                break;
            case R.id.kefu:
                ((MainActivity) context).tryToCall(Config.kefu);
                break;
        }
    }


    /**
     * This forwards to page 0 and creates it through getFragmentSub if it does not exist yet.
     */
    public void shouldRefresh() {
        getFragmentSub(0).shouldRefresh();
    }





    void setup() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.8f);
        // The count is taken once from selectItems, so the indicator shows three titles while the
        // pager has one page.
        final int count = selectItems.length;
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return count;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);

                simplePagerTitleView.setText(selectItems[index].title);
                simplePagerTitleView.setTextSize(16);//文字大小
                simplePagerTitleView.setNormalColor(Color.parseColor("#858585"));//未选中字体颜色
                simplePagerTitleView.setSelectedColor(Color.parseColor("#1A1A1A"));//选中后的


                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the first tab is live: tapping it does nothing here, and tapping
                        // any other tab shows a notice through handleError instead of changing the
                        // page.
                        if (index == 0) {
                        } else {
                            handleError("敬请期待");
                        }
                    }
                });


                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
                return indicator;
            }
        };

        commonNavigator.setAdapter(adapter);

        magicIndicator.setNavigator(commonNavigator);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen moves to RESUMED and
        // the other pages stop at STARTED.
        sectionsPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return getFragmentSub(position);
            }

            @Override
            public int getCount() {
                if (selectItems == null) {
                    return 0;
                } else {
                    // There is one page, so the position is always 0 in getItem and getPageTitle.
                    return 1;
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return selectItems[position].title;
            }
        };
        // This links the indicator to the pager's scrolling and page changes, so the highlighted
        // title follows the page.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setAdapter(sectionsPagerAdapter);
    }

    /**
     * Creates and caches the sub-list for a position. position must be below fragments.length (3),
     * and fragments must already be allocated. After a restore it is the page the pager kept
     * under FragmentPagerAdapter's tag, since the pager then does not call getItem.
     */
    public ScheduleSubListFragment getFragmentSub(Integer position) {
        if (fragments[position] == null) {
            // The tag matches FragmentPagerAdapter's default of android:switcher:, then the pager
            // id, then the item id, which equals the position because getItemId is not overridden.
            fragments[position] = (ScheduleSubListFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        }
        if (fragments[position] == null) {
            // The new sub-list receives the context and this fragment as its ToadyNumber.
            fragments[position] = ScheduleSubListFragment.newInstance(context, this);
        }
        return fragments[position];
    }






    /**
     * Both navigation helpers open PLFragmentsActivity and choose the screen through the path
     * extra.
     */
    void toLessonSchedule() {
        Intent intent = new Intent(context, PLFragmentsActivity.class);
        intent.putExtra("path", "LessonScheduleFragment");
        startActivity(intent);
    }



    void toTrainlist() {
        Intent intent = new Intent(context, PLFragmentsActivity.class);
        intent.putExtra("path", "TrainListView");
        startActivity(intent);
    }



    /**
     * Starts a call through MainActivity with a fixed value for each argument.
     */
    void test() {

        String challengerType = "YOUR_CALL_TOKEN";
        String challenger = "609";
        long createTime = 40001104;
        String lessonId = "1";
        String trainId = "2";
        String videoId = "609" ;
        ((MainActivity)context).startCall(challengerType, challenger, createTime, lessonId,trainId, videoId);
    }

}
