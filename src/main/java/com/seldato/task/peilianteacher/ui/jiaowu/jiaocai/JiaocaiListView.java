/*
 * Shows one catalog type's textbook list. newInstance fixes the type and the starting CatalogID.
 * afterCreate sets the request parameters and loads the first page, and OnJsonCompleted appends
 * the parsed TextBook items. A rounded sub-tab strip lists the type's sub-catalogs, and tapping
 * one switches CatalogID and refreshes the list. Tapping an item opens a web detail page that
 * carries the opus, lesson and catalog ids.
 */
package com.seldato.task.peilianteacher.ui.jiaowu.jiaocai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.LogUtil;
import com.seldato.task.peilianteacher.base.view.OnelistFragment;
import com.seldato.task.peilianteacher.bean.TextBook;
import com.seldato.task.peilianteacher.bean.TextBookType;
import com.seldato.task.peilianteacher.delegate.SearchDelegate;
import com.seldato.task.peilianteacher.network.LocalHtml;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebHtmlActivity;
import com.seldato.task.peilianteacher.ui.adapter.TextBookAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class JiaocaiListView extends OnelistFragment<TextBook> {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Supplies the search word. It is null in an instance the system made again, and afterCreate
     * sets it from the activity.
     */
    SearchDelegate delegate;
    TextBookType musicInstType;
    /**
     * The catalog filter sent as CatalogID. It is changed by the sub-tab clicks and is also put
     * into detail URLs.
     */
    String CatalogID;
    String LessonID;

    /**
     * These fields are set here and kept in the arguments too; an instance the system makes again
     * reads them back in afterCreate and takes its activity as the delegate.
     */
    public static JiaocaiListView newInstance(Context context, TextBookType musicInstType, SearchDelegate delegate, String LessonID) {
        JiaocaiListView fragment = new JiaocaiListView();
        fragment.context = context;
        fragment.musicInstType = musicInstType;
        fragment.delegate = delegate;
        // A type with sub-catalogs [A, B] starts on A's CatalogID, while a type with no
        // sub-catalogs uses its own. SubCatalogList must not be null here, since size() is called
        // on it.
        if(musicInstType.SubCatalogList.size()>0){
            fragment.CatalogID = musicInstType.SubCatalogList.get(0).CatalogID;
        }else {
            fragment.CatalogID = musicInstType.CatalogID;
        }
        fragment.LessonID = LessonID;
        Bundle args = new Bundle();
        // The type is stored as a JSON string so a later instance can rebuild it with Gson in
        // afterCreate.
        args.putString("musicInstType", new Gson().toJson(musicInstType));
        args.putString("CatalogID", fragment.CatalogID);
        args.putString("LessonID", LessonID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getNetWork() {
        return NetWork.ReadTextBookOpus;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter wraps the same allItems list that OnJsonCompleted appends to, so a notify is
        // enough to show new rows.
        return new TextBookAdapter(allItems);
    }

    @Override
    public void OnJsonCompleted(JsonObject result) {
        try {
            // Expects Data.TextBookOpusList to be an array. Any exception is only logged and
            // current_page is left unchanged, but items added before the failure stay in the list.
            JsonArray resArray = result.get("Data").getAsJsonObject().get("TextBookOpusList").getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement jsonElement : resArray) {
                TextBook model = gson.fromJson(jsonElement, TextBook.class);
                allItems.add(model);
            }
            adapter.notifyDataSetChanged();
            // Advances only after the whole array has been parsed, so current_page counts
            // successfully loaded pages.
            current_page++;
        }catch (Exception e){
            LogUtil.elong("Exception->",e.getMessage());
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A null delegate means the instance was not made by newInstance, so every field is
        // restored from the arguments. The host activity must implement SearchDelegate, or the
        // cast throws.
        if (delegate == null) {
            delegate = (SearchDelegate) getActivity();
            musicInstType = new Gson().fromJson(getArguments().getString("musicInstType"), TextBookType.class);
            CatalogID = getArguments().getString("CatalogID");
            LessonID = getArguments().getString("LessonID");
        }
        // The click reads allItems and CatalogID at tap time, so it uses whichever sub-catalog is
        // currently selected.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(context, WebHtmlActivity.class);
                intent.putExtra("url", LocalHtml.getUrl(LocalHtml.LocalHtmlType.textbook));
                // For opus 12, lesson 5 and catalog 7 this gives
                // "?TextBookOpusID=12&LessonID=5&CatalogID=7". The values are joined without URL
                // encoding.
                intent.putExtra(WebHtmlActivity.urlParams,"?TextBookOpusID=" + allItems.get(position).TextBookOpusID + "&LessonID=" + LessonID+"&CatalogID="+CatalogID);
                startActivity(intent);
            }
        });
        // Both parameters must be set before getItems(true) issues the first request.
        _params.put("CatalogID",CatalogID);
        _params.put("TextBookOpusName",delegate.getSearchwords());
        setIndicator();
        getItems(true);
    }

    private void setIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Gives no tabs when the type could not be restored.
                return musicInstType == null?0: musicInstType.SubCatalogList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(musicInstType.SubCatalogList.get(index).CatalogName);
                clipPagerTitleView.setTextSize(30);
                clipPagerTitleView.setTextColor(Color.parseColor("#716e6e"));
                clipPagerTitleView.setClipColor(Color.parseColor("#ffffff"));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no pager here, so the selection and the scroll position are
                        // pushed to the indicator by hand.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0, 0);
                        // The new filter is stored in the field and in the request parameters
                        // before the list reloads.
                        CatalogID = musicInstType.SubCatalogList.get(index).CatalogID;
                        _params.put("CatalogID",CatalogID);
                        onRresh();
                    }
                });
                return clipPagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator is the full 34dp height minus a 6dp border on each side, so it is
                // 22dp tall. At density 2 that is 68 − 24 = 44px, drawn 8dp down from the bottom
                // edge.
                float navigatorHeight = UIUtil.dip2px(context, 34);
                float borderWidth = UIUtil.dip2px(context, 6);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(40);
                indicator.setYOffset(UIUtil.dip2px(context, 8));
                indicator.setColors(Color.parseColor("#5DCB83"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_musicbooklist;
    }
}
