/*
 * Form for adding a bank card. On creation it requests the bank list and fills BankList with each
 * entry's BankName. Tapping the bank name field opens a bottom DialogPlus picker built from that
 * list and writes the chosen name into the field. The add button runs check(), shows a loading
 * dialog and posts the four form values to BankAccAdd. On success it calls the optional delegate's
 * getData, shows a message and goes back.
 */
package com.seldato.task.peilianteacher.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment;
import com.seldato.task.peilianteacher.delegate.RefreshDelegate;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.ui.adapter.BankCardTypeAdapter;
import com.seldato.task.peilianteacher.utils.KeyBoardUtil;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBankcardFragment extends BaseNaviFragment {

    /**
     * Not assigned in this class; when something outside sets it, it receives getData() after a
     * successful add.
     */
    RefreshDelegate delegate;
    @BindView(R.id.cardno)
    EditText cardnoText;
    @BindView(R.id.bankname)
    TextView banknameText;
    @BindView(R.id.bankaccname)
    EditText bankaccnameText;
    @BindView(R.id.phone)
    EditText phoneText;
    @BindView(R.id.addd)
    Button addcardBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_addbankcard;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        addcardBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                addBankcard();
            }
        });

        banknameText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showBankNames();
            }
        });
        // Requested at creation so the picker has entries; until the reply arrives, showBankNames
        // returns without opening anything.
        getBanks();
    }

    /**
     * Stays null until the first successful bank list reply, and is replaced by a new list on each
     * reply.
     */
    List<String> BankList;
    BankCardTypeAdapter adapter;

    void getBanks() {
        IonUtils.getJsonResult(context, NetWork.ReadBankList, null, new JsonCallBack() {
            @Override
            public void onCompleted(String errMsg, JsonObject json) {
                CustomProgressDialog.stopLoading();
                if (json != null) {
                    try {
                        // Expects {"Data":{"BankList":[{"BankName":"A"},{"BankName":"B"}]}}, which
                        // yields ["A","B"]. If parsing throws midway, the list keeps the names
                        // read before the failure and no error is shown.
                        BankList = new ArrayList<>();
                        JsonArray array = json.get("Data").getAsJsonObject().get("BankList").getAsJsonArray();
                        String name;
                        for (JsonElement js : array) {
                            name = js.getAsJsonObject().get("BankName").getAsString();
                            BankList.add(name);
                        }
                    } catch (Exception e) {
                    }
                } else
                    handleError(errMsg);
            }
        });
    }

    void showBankNames() {
        // An empty or not-yet-loaded list makes the tap do nothing, with no message to the user.
        if (BankList == null || BankList.size() == 0)
            return;

        // Hides the soft keyboard from both text inputs before the bottom sheet opens.
        KeyBoardUtil.closeKeybord(cardnoText, context);
        KeyBoardUtil.closeKeybord(bankaccnameText, context);

        adapter = new BankCardTypeAdapter(context, BankList);

        View header = LayoutInflater.from(context).inflate(R.layout.view_payheader, null, false);

        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setAdapter(adapter).setHeader(header)
                .setExpanded(true, 1000).setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog1, Object item, View view, int position) {
                        dialog1.dismiss();
                        // The picked name goes into banknameText, which check() requires to be
                        // non-empty and addBankcard sends as BankName.
                        banknameText.setText(adapter.items.get(position));
                    }
                })
                .setOnCancelListener(null)
                .setExpanded(true).create();

        // The header's cancel button is the explicit way to close the sheet without picking a
        // bank.
        Button cancelBtn = header.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. A 9-character card number
     * stops at the card length rule even if the phone is also wrong. The card needs at least 10
     * characters and the phone exactly 11.
     */
    boolean check() {
        if (TextUtils.isEmpty(cardnoText.getText())) {
            handleError("请输入卡号");
            return false;
        } else if (cardnoText.getText().toString().length() < 10) {
            handleError("请输入正确的卡号");
            return false;
        } else if (TextUtils.isEmpty(banknameText.getText())) {
            handleError("请选择银行");
            return false;
        } else if (TextUtils.isEmpty(bankaccnameText.getText())) {
            handleError("请输入开户行名称");
            return false;
        } else if (TextUtils.isEmpty(phoneText.getText())) {
            handleError("请输入银行卡绑定手机号");
            return false;
        } else if (phoneText.getText().toString().length() != 11) {
            handleError("请输入正确的手机号");
            return false;
        }
        return true;
    }

    void addBankcard() {
        if (!check())
            return;
        // Loading is shown only after validation passes; the callback stops it on both success and
        // failure.
        CustomProgressDialog.showLoading(context);

        Map<String, String> params = new HashMap<>();
        params.put("BankName", banknameText.getText().toString());
        params.put("BankAccNum", cardnoText.getText().toString());
        params.put("BankAccName", bankaccnameText.getText().toString());
        params.put("Mobile", phoneText.getText().toString());

        IonUtils.getJsonResult(context, NetWork.BankAccAdd, params, new JsonCallBack() {
            @Override
            public void onCompleted(String errMsg, JsonObject json) {
                CustomProgressDialog.stopLoading();
                if (json != null) {
                    if (delegate != null)
                        delegate.getData();
                    showText("添加成功");
                    // A user who already left this page has nothing more to go back from.
                    if (isAdded())
                        getActivity().onBackPressed();
                } else
                    handleError(errMsg);
            }
        });
    }
}
