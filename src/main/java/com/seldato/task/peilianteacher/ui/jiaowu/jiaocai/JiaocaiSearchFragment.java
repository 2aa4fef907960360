/*
 * Searches textbooks for the host screen. Every request sends a fixed CatalogID and the current
 * search word as TextBookOpusName, and results are parsed into allItems the same way the catalog
 * list does. Tapping a result opens the web detail page with the opus and lesson ids.
 */
package com.seldato.task.peilianteacher.ui.jiaowu.jiaocai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.seldato.task.peilianteacher.base.LogUtil;
import com.seldato.task.peilianteacher.base.view.OnelistSeartFragment;
import com.seldato.task.peilianteacher.bean.TextBook;
import com.seldato.task.peilianteacher.network.LocalHtml;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebHtmlActivity;
import com.seldato.task.peilianteacher.ui.adapter.TextBookAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JiaocaiSearchFragment extends OnelistSeartFragment<TextBook> {

    String LessonID;

    /**
     * LessonID is used only in the detail URL, not as a request parameter. It is kept in the
     * arguments too, for the instance the system makes again.
     */
    public static JiaocaiSearchFragment newInstance(Context context, String LessonID) {
        JiaocaiSearchFragment fragment = new JiaocaiSearchFragment();
        fragment.context = context;
        fragment.LessonID = LessonID;
        Bundle args = new Bundle();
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
        return new TextBookAdapter(allItems);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Always read from the arguments, so a fresh instance and one the system made again use
        // the same value.
        LessonID = getArguments().getString("LessonID");
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(context, WebHtmlActivity.class);
                intent.putExtra("url", LocalHtml.getUrl(LocalHtml.LocalHtmlType.textbook));
                intent.putExtra(WebHtmlActivity.urlParams,"?TextBookOpusID=" + allItems.get(position).TextBookOpusID + "&LessonID=" + LessonID);
                startActivity(intent);
            }
        });
        // Set once here. setParams below does not touch it, so it is sent with every search.
        _params.put("CatalogID","-1");
    }


    @Override
    public void setParams() {
        // The superclass runs first, then the current search word is added to the parameters it
        // prepared.
        super.setParams();
        _params.put("TextBookOpusName",getSearchwords());
    }

    @Override
    public void OnJsonCompleted(JsonObject result) {
        try {
            // Uses the same response shape and failure handling as the catalog list. On an
            // exception the error is logged and current_page does not advance.
            JsonArray resArray = result.get("Data").getAsJsonObject().get("TextBookOpusList").getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement jsonElement : resArray) {
                TextBook model = gson.fromJson(jsonElement, TextBook.class);
                allItems.add(model);
            }
            adapter.notifyDataSetChanged();
            current_page++;
        }catch (Exception e){
            LogUtil.elong("Exception->",e.getMessage());
        }
    }

}
