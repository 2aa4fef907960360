/*
 * Paged list fragment built on a TwinklingRefreshLayout and a RecyclerView. Subclasses supply the
 * request address, the adapter and the result handling. Pull-to-refresh calls getItems(false),
 * which clears allItems and resets the page to 1, and load-more calls getItems(true). Both paths
 * send the shared _params map through IonUtils, end the matching refresh animation in the
 * callback, and pass the JSON to OnJsonCompleted or the error text to handleError.
 */
package com.seldato.task.peilianteacher.base.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseFragment;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class OnelistFragment<T> extends BaseFragment {

    public BaseQuickAdapter adapter;

    @BindView(R.id.easylayout)
    public TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.list_recycler)
    public RecyclerView recyclerView;

    /**
     * Holds the items loaded so far; getItems clears it only on a fresh load.
     */
    public ArrayList<T> allItems = new ArrayList();

    /**
     * Shared by every request, so keys added by a subclass stay in the map from one call to the
     * next.
     */
    public Map<String, String> _params = new HashMap<>();

    public int current_page = 1;


    /**
     * Decides whether a progress dialog is shown; it is checked both before the request and again
     * in the callback.
     */
    public Boolean showloading(){
        return false;
    }

    public abstract String getNetWork();

    public RecyclerView.LayoutManager getLayoutManager() {

        return new LinearLayoutManager(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_onelist_fragment;
    }

    @Override
    public void initView() {

        // initView runs after ButterKnife binding, so recyclerView and refreshLayout are already
        // set here.
        recyclerView.setLayoutManager(getLayoutManager());

        adapter = getAdapter();

        recyclerView.setAdapter(adapter);

        // Shown when the adapter holds no items.
        adapter.setEmptyView(R.layout.layout_order_list_empty);

        refreshLayout
                .setOnRefreshListener(new RefreshListenerAdapter() {
                    @Override
                    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                        onRresh();
                    }

                    @Override
                    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                        getItems(true);
                    }
                });
    }

    /**
     * 请求参数
     */
    public void setParams(){
        // PageNo is sent as current_page and PageSize is fixed at 20; calling put again overwrites
        // these two keys on every request.
        _params.put("PageNo", current_page +"");
        _params.put("PageSize", "20");
    }

    public void onRresh(){
        getItems(false);
    }

    public void getItems(boolean more){

        if(!more){
            // A fresh load drops the old items and starts from page 1; a load-more call leaves
            // allItems and current_page as they are.
            allItems.clear();
            current_page =1;
        }

        setParams();

        if(showloading())
            CustomProgressDialog.showLoading(context);

        IonUtils.getJsonResult(context, getNetWork(), _params,
                new JsonCallBack() {
                    @Override
                    public void onCompleted(String e, JsonObject result) {
                        if(showloading())
                            CustomProgressDialog.stopLoading();
                        // Ends only the animation that matches the request kind, either load-more
                        // or pull-to-refresh.
                        if(more) refreshLayout.finishLoadmore();
                        else refreshLayout.finishRefreshing();
                        // A null result counts as failure, and e is then shown as a toast.
                        if (result != null) {
                            OnJsonCompleted(result);
                        }else {
                            handleError(e);
                        }
                    }
                });
    }

    public abstract void OnJsonCompleted(JsonObject result);

    public abstract BaseQuickAdapter getAdapter();

}
