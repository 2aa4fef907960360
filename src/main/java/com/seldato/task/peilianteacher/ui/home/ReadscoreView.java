/*
 * Shows the sheet music for one lesson as a strip of score-name tabs above a banner of page
 * images. getData loads MusicScore entries into allItems, which the navigator adapter reads for
 * its tab count and titles; after a load the first score's pages go into the banner. Tapping a tab
 * moves the highlight and loads that score's pages. setIndicator runs before getData because the
 * reply callback calls commonNavigatorAdapter.
 */
package com.seldato.task.peilianteacher.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment;
import com.seldato.task.peilianteacher.bean.MusicScore;
import com.seldato.task.peilianteacher.bean.MusicScoreContent;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class ReadscoreView extends BaseNaviFragment {
    @BindView(R.id.banner_splash_content)
    BGABanner bgaBanner;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    List<MusicScore> allItems = new ArrayList<>();
    String lessonid;
    CommonNavigatorAdapter commonNavigatorAdapter;

    public static ReadscoreView newInstance(Context context, String lessonid) {
        ReadscoreView fragment = new ReadscoreView();
        fragment.context = context;
        fragment.lessonid = lessonid;
        // Kept in the arguments too, for the instance the system makes again.
        Bundle args = new Bundle();
        args.putString("lessonid", lessonid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_readscore;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Read from the arguments so an instance the system makes again also has the lesson id.
        lessonid = getArguments().getString("lessonid");
        setIndicator();
        getData();
        // With autoplay off, pages change only when the user swipes.
        bgaBanner.setAutoPlayAble(false);
        // Each page is an ImageView loaded by Glide from the content's MusicScoreFile.
        // CENTER_INSIDE fits the whole page without cropping, and dontTransform and dontAnimate
        // skip Glide's transformation and fade.
        adapter = new BGABanner.Adapter<ImageView, MusicScoreContent> () {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView view, MusicScoreContent model, int position) {
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Glide.with(context).load(model.MusicScoreFile).
                        dontTransform().
                        dontAnimate().into(view);
            }
        };
        bgaBanner.setAdapter(adapter);
    }

    /**
     * Raw-typed field assigned in afterCreate.
     */
    BGABanner.Adapter adapter;

    void getData() {
        Map<String, String> args = new HashMap<>();
        args.put("LessonID", lessonid);
        IonUtils.getJsonResult(context, NetWork.ReadLessonMusicScore, args, new JsonCallBack() {
            @Override
            public void onCompleted(String Error, JsonObject data) {
                if (data != null) {
                    try {
                        // Data must be an array of MusicScore objects. They are appended, and the
                        // tab strip is rebuilt from allItems.
                        JsonArray datas = data.get("Data").getAsJsonArray();
                        Gson gson = new Gson();
                        for (JsonElement e : datas) {
                            MusicScore md = gson.fromJson(e, MusicScore.class);
                            allItems.add(md);
                        }
                        commonNavigatorAdapter.notifyDataSetChanged();
                        // With no scores the banner stays empty; otherwise it shows the first
                        // score's pages with a single empty tip string.
                        if (allItems.size() > 0) {
                            bgaBanner.setData(allItems.get(0).MusicScoreContentList,
                                    Arrays.asList(""));
                        }
                    } catch (Exception e) {
                        handleError("获取数据失败");
                    }
                } else {
                    handleError(Error);
                }

            }
        });
    }

    /**
     * Builds the tab navigator over allItems and attaches it to magicIndicator. Tabs are created
     * from allItems each time the adapter is notified.
     */
    private void setIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return allItems.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(allItems.get(index).MusicScoreName);
                clipPagerTitleView.setTextSize(UIUtil.dip2px(context, 15));
                clipPagerTitleView.setTextColor(Color.parseColor("#716e6e"));
                clipPagerTitleView.setClipColor(Color.parseColor("#ffffff"));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The indicator is not tied to a pager, so the tapped index is pushed into
                        // it by hand to move the highlight, and the banner is reloaded with that
                        // score's pages.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0.0f, 0);
                        bgaBanner.setData(allItems.get(index).MusicScoreContentList,
                                Arrays.asList(""));
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Worked values: 44dp height and 5dp border give a 34dp line, offset by 2.5dp. At
                // density 2 that is 88px, 10px, 68px and 5px.
                float navigatorHeight = UIUtil.dip2px(context, 44);
                float borderWidth = UIUtil.dip2px(context, 5);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(40);
                indicator.setYOffset(borderWidth / 2);
                indicator.setColors(Color.parseColor("#5DCB83"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }
}
