/*
 * Shows a paged list of lessons that can be grabbed, built on OnelistNaviFragment. This class
 * supplies the endpoint, an adapter over `allItems`, and the parsing of each page. afterCreate
 * sets up the navigation bar and a page size of 15. It makes the button in each row open
 * QiangdanDetailView for that row's LessonID, then requests the first page with getItems(true).
 */
package com.seldato.task.peilianteacher.ui.jiaowu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.seldato.task.peilianteacher.PLFragmentsActivity;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.OnelistNaviFragment;
import com.seldato.task.peilianteacher.bean.Qiangdan;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebViewActivity;
import com.seldato.task.peilianteacher.ui.adapter.QiangdanAdapter;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class QiangdanListView extends OnelistNaviFragment<Qiangdan>{

    @Override
    public String getNetWork() {
        return NetWork.ReadCanGrabLesson;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new QiangdanAdapter(allItems);
    }

    @Override
    public void OnJsonCompleted(JsonObject result) {
        // "Data" must be a JSON array. Each element is mapped to a Qiangdan and appended to
        // `allItems`.
        JsonArray array = result.get("Data").getAsJsonArray();
        Gson gson=new Gson();
        for (JsonElement item : array) {
            Qiangdan qiangdan = gson.fromJson(item, Qiangdan.class);
            allItems.add(qiangdan);
        }
        // The page counter advances only when the page had at least one item. For example, an
        // empty page 3 leaves current_page unchanged.
        if(array.size()>0) current_page++;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        naviBar.titleView.setText("抢单中心");
        naviBar.rightBar.setText("说明");
        naviBar.rightBar.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
        naviBar.rightBar.setBackgroundResource(R.drawable.round_edit);
        // The right bar button opens the explanation page at NetWork.qiangdan in WebViewActivity,
        // titled "抢单说明".
        naviBar.rightBar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent =new Intent(context, WebViewActivity.class);
                intent.putExtra("url", NetWork.qiangdan);
                intent.putExtra("title","抢单说明");
                startActivity(intent);
            }
        });
        _params.put("PageSize","15");
        // Registering R.id.btn is what lets taps on that view reach the child click listener
        // below.
        adapter.addChildClickViewIds(R.id.btn);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.btn){
                    // The position indexes `allItems` because the adapter was created over that
                    // list.
                    QiangdanDetailView detailView = QiangdanDetailView.newInstance(context,allItems.get(position).LessonID);
                    ((PLFragmentsActivity) context).showFragmentR(detailView);
                }
            }
        });
        getItems(true);
    }
}
