/*
 * Loads the textbook catalog types from ReadTextBookCatalog and then builds a tab strip and a
 * pager with one JiaocaiListView page per type. The indicator and the pager adapter are built only
 * after that request succeeds, so selectItems is null until then and both read it by tab index.
 * The activity also acts as the SearchDelegate that each page asks for its search word. The search
 * button opens a separate search screen and passes LessonID along, and the back button finishes
 * the activity.
 */
package com.seldato.task.peilianteacher.ui.jiaowu.jiaocai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldato.task.peilianteacher.PLFragmentsActivity;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.activity.BaseActivity;
import com.seldato.task.peilianteacher.base.fragment.BaseFragment;
import com.seldato.task.peilianteacher.bean.TextBookType;
import com.seldato.task.peilianteacher.delegate.SearchDelegate;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class JiaocaiActivity extends BaseActivity implements SearchDelegate {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_FindFragment_pager)
    ViewPager viewPager;

    /**
     * One entry per catalog type, in response order. Tab index, page index and fragment all use
     * the same position in this array. It stays null until getTypes succeeds.
     */
    TextBookType[] selectItems ;
    private FragmentPagerAdapter sectionsPagerAdapter;

    /**
     * Returned through getSearchwords to every list page, which sends it as TextBookOpusName with
     * its first request.
     */
    String Searchword = "";
    /**
     * Read from the launching intent and passed to every page and to the search screen. If the
     * extra is absent it is null and is passed on as null.
     */
    String LessonID;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dbtabs;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // LessonID must be read before getTypes, because the pages built in setup take it in their
        // constructor call.
        LessonID = getIntent().getStringExtra("LessonID");
        getTypes();
    }

    void getTypes(){
        // No request parameters are sent. The callback either reports the error or fills
        // selectItems and builds the UI.
        IonUtils.getJsonResult(
                this, NetWork.ReadTextBookCatalog, null, new JsonCallBack() {
                    @Override
                    public void onCompleted(String err, JsonObject result) {
                        if (err != null) {
                            handleError(err);
                        } else {
                            // The response's Data must be an array. Each element becomes one
                            // TextBookType via Gson, so an array of 3 types gives 3 tabs and 3
                            // pages.
                            JsonArray resArray = result.get("Data").getAsJsonArray();
                            selectItems = new TextBookType[resArray.size()];
                            Gson gson = new Gson();
                            for(int i = 0;i<resArray.size();i++){
                                JsonObject jsonObject = resArray.get(i).getAsJsonObject();
                                TextBookType musicInstType = gson.fromJson(jsonObject,TextBookType.class);
                                selectItems[i] = musicInstType;
                            }
                            // Called only after every slot is filled, because both adapters take
                            // their counts and titles from selectItems.
                            setup();
                        }
                    }
                });
    }

    void setup() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.8f);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return selectItems.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(selectItems[index].CatalogName);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#858585"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#1A1A1A"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title only moves the pager. The indicator then follows through
                        // the ViewPagerHelper binding.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline match the width of the title text rather
                // than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);

                indicator.setColors(ContextCompat.getColor(context,R.color.colorPrimary));
                return indicator;
            }
        };
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        // With this behavior only the visible page is resumed, and neighbouring pages are held at
        // STARTED.
        sectionsPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The pager asks for a fragment only when it has none stored for that position, so
                // each page is built once through getFragmentSub.
                return getFragmentSub(position);
            }

            @Override
            public int getCount() {
                // Guards against the pager asking for a count before any types are loaded.
                if(selectItems == null) return 0;
                return selectItems.length;
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return selectItems[position].CatalogName;
            }
        };
        // Binding connects the pager's scroll and selection events to the indicator, so swiping
        // and tapping keep the two in step.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setAdapter(sectionsPagerAdapter);
    }

    /**
     * The activity is passed twice, once as the context and once as the SearchDelegate the page
     * reads its search word from.
     */
    public BaseFragment getFragmentSub(Integer position){

        return JiaocaiListView.newInstance(this,selectItems[position],this,LessonID);
    }


    @Override
    public String getSearchwords() {
        return Searchword;
    }

    /**
     * Both views share this handler and are told apart by id. The search view opens the search
     * screen and the back view closes this activity.
     */
    @OnClick({R.id.search,R.id.navigation_leftbar})
    void click(View view){
        switch (view.getId()){
            case R.id.search:
                // The "path" extra names the fragment the host screen shows, and LessonID is
                // forwarded so search results can put it in their detail URL.
                Intent intent = new Intent(this, PLFragmentsActivity.class);
                intent.putExtra("path","JiaocaiSearchFragment");
                intent.putExtra("LessonID",LessonID);
                this.startActivity(intent);
                break;
            case R.id.navigation_leftbar:
                finish();
                break;
        }
    }

    public void toYuepuDetail(String TextBookOpusID){
    }
}
