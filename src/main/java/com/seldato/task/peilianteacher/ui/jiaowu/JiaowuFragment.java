/*
 * Shows a short company news list and buttons that open fixed web pages. afterCreate binds the
 * adapter to allItems and starts getData, which fetches the list, replaces allItems and tells the
 * adapter. Tapping a news row opens its LinkUrl if it has one, or else a server page for its
 * NewsID. click routes the five bound buttons, each to a WebViewActivity page with its own URL and
 * title.
 */
package com.seldato.task.peilianteacher.ui.jiaowu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseFragment;
import com.seldato.task.peilianteacher.bean.LYInfo;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebViewActivity;
import com.seldato.task.peilianteacher.ui.adapter.InfoAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//教务
public class JiaowuFragment extends BaseFragment {


    @BindView(R.id.list)
    RecyclerView listView;
    /**
     * Created in the constructor so the adapter built in afterCreate shares this same list.
     * Each answer replaces its contents.
     */
    List<LYInfo> allItems;
    InfoAdapter infoAdapter;

    public JiaowuFragment() {
        allItems = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jiaowu;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        listView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given allItems itself, so notifyDataSetChanged in getData shows whatever
        // was put into that list.
        infoAdapter = new InfoAdapter(allItems);
        listView.setAdapter(infoAdapter);
        infoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // isEmpty is true for null and for "", so rows with either fall back to the detail
                // page.
                if (TextUtils.isEmpty(allItems.get(position).LinkUrl)) {
                    openDetail(allItems.get(position).NewsID);
                } else {
                    toLink(allItems.get(position).LinkUrl);
                }
            }
        });
        // Loads once per view creation; the instance and its list outlive the view.
        getData();
    }


    void getData() {
        Map<String, String> _params = new HashMap<String, String>();
        _params.put("ReqNum", "3");
        IonUtils.getJsonResult(context, NetWork.ReadNewsList, _params, new JsonCallBack() {
                    @Override
                    public void onCompleted(String e, JsonObject Jobj) {
                        // The loading dialog is stopped before the result is checked, so it closes
                        // on success and on failure alike.
                        CustomProgressDialog.stopLoading();
                        if (Jobj != null) {
                            // The rows sit under Data, then NewsList.
                            JsonArray Data = Jobj.get("Data").getAsJsonObject().get("NewsList").getAsJsonArray();
                            Gson gson = new Gson();
                            allItems.clear();
                            for (JsonElement jsonElement : Data) {
                                LYInfo item = gson.fromJson(jsonElement, LYInfo.class);
                                allItems.add(item);
                            }
                            infoAdapter.notifyDataSetChanged();
                        } else {
                            // A null object means the request failed; the error string goes to
                            // handleError.
                            handleError(e);
                        }
                    }
                }
        );
    }


    void openDetail(String id) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The detail address is NetWork.host plus a fixed path, with the id as the NewsID query
        // value.
        intent.putExtra("url", NetWork.host + "AppnServ/Page/EduMana/CompanyNews/NewsCont.aspx?NewsID=" + id);
        intent.putExtra("title", "公司动态");
        startActivity(intent);
    }

    void toLink(String url) {
        // No title extra is set for outside links, unlike every other page opened in this class.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @OnClick({R.id.zhinan, R.id.more, R.id.gongneng2, R.id.gongneng3, R.id.gongneng4})
    void click(View view) {
        switch (view.getId()) {
            case R.id.zhinan: {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", NetWork.zhinan);
                intent.putExtra("title", "教学指南");
                startActivity(intent);
                break;
            }

            case R.id.gongneng2: {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", NetWork.gongneng);
                intent.putExtra("title", "功能介绍");
                startActivity(intent);
                break;
            }
            case R.id.gongneng3: {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", NetWork.guizhang);
                intent.putExtra("title", "规章制度");
                startActivity(intent);
                break;
            }
            case R.id.gongneng4: {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", NetWork.hezuoxieyi);
                intent.putExtra("title", "合作协议");
                startActivity(intent);
                break;
            }
            case R.id.more: {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", NetWork.host + "AppnServ/Page/EduMana/CompanyNews/Default.aspx");
                intent.putExtra("title", "公司动态");
                startActivity(intent);
                break;
            }
        }
    }
}
