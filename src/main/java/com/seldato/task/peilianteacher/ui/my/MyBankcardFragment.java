/*
 * Lists the user's bank accounts from ReadBankAcc and supports adding and deleting them.
 * afterCreate sets the add button to open AddBankcardFragment with this fragment as its
 * RefreshDelegate, turns off load-more, registers the delete button on each row, and then loads
 * the list with getItems(true). A delete asks for confirmation, sends the account's BankAccID to
 * BankAccDelete, and reloads the list with onRresh when the call succeeds. getData offers the same
 * reload to other screens.
 */
package com.seldato.task.peilianteacher.ui.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.seldato.task.peilianteacher.PLFragmentsActivity;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.OnelistNaviFragment;
import com.seldato.task.peilianteacher.bean.LYBankcard;
import com.seldato.task.peilianteacher.delegate.RefreshDelegate;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.ui.adapter.BankAdapter;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class MyBankcardFragment extends OnelistNaviFragment<LYBankcard> implements RefreshDelegate {
    @BindView(R.id.addd)
    Button addcardBtn;

    @Override
    public String getNetWork() {
        return NetWork.ReadBankAcc;
    }

    @Override
    public Boolean showloading() {
        return true;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new BankAdapter(allItems);
    }

    @Override
    public void OnJsonCompleted(JsonObject result) {
        // A parse failure shows the failure text. Items added before the failure stay in allItems,
        // but notifyDataSetChanged is skipped.
        try{
            // The array is read from Data.BankAccList, and each entry becomes one LYBankcard.
            JsonArray records = result.get("Data").getAsJsonObject().get("BankAccList").getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement value : records) {
                LYBankcard item = gson.fromJson(value, LYBankcard.class);
                allItems.add(item);
            }
            adapter.notifyDataSetChanged();

        }catch (Exception e){
            handleError("获取数据失败");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mybankcard;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        addcardBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AddBankcardFragment fragment = new AddBankcardFragment();
                fragment.context = context;
                // Passing this as the delegate lets the add screen call getData, which reloads
                // this list after a card is saved.
                fragment.delegate = MyBankcardFragment.this;
                ((PLFragmentsActivity) context).showFragmentR(fragment);
            }
        });

        refreshLayout.setEnableLoadmore(false);

        // The delete view's id must be registered before the listener is set, or clicks on it are
        // not delivered to onItemChildClick.
        adapter.addChildClickViewIds(R.id.delete);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.delete){
                    deleteCard(position);
                }
            }
        });

        getItems(true);
    }

    /**
     * RefreshDelegate entry point that reloads the list through onRresh.
     */
    public void getData() {
        onRresh();
    }

    /**
     * position is captured when the row is tapped, and the item is read from allItems only when
     * the user confirms.
     */
    void deleteCard(final int position) {
        new AlertDialog.Builder(context)
                .setTitle("是否删除这张银行卡？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading dialog is stopped first in the callback, so it closes
                        // whether the delete succeeds or fails.
                        CustomProgressDialog.showLoading(context);
                        Map<String, String> map = new HashMap<>();
                        map.put("BankAccID", allItems.get(position).BankAccID);
                        IonUtils.getJsonResult(context, NetWork.BankAccDelete, map, new JsonCallBack() {
                            @Override
                            public void onCompleted(String e, JsonObject result) {
                                CustomProgressDialog.stopLoading();
                                if (result != null) {
                                    // After a successful delete the whole list is reloaded rather
                                    // than just removing the row.
                                    onRresh();
                                } else {
                                    handleError(e);
                                }
                            }
                        });
                    }
                })
                .create().show();
    }
}
