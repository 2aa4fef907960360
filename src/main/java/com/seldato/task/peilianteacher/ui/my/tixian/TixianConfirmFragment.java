/*
 * Lets the user apply for a withdrawal. On creation it loads the user's bank accounts. Tapping the
 * card field opens a bottom sheet for picking one, and the confirm button checks the amount and
 * the chosen account before posting the application. The picked account's id is kept in
 * selectBankAccID between the sheet and confirm. After a successful post it asks the delegate,
 * which the opener sets, to reload, shows a success text and goes back.
 */
package com.seldato.task.peilianteacher.ui.my.tixian;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment;
import com.seldato.task.peilianteacher.bean.LYBankcard;
import com.seldato.task.peilianteacher.delegate.RefreshDelegate;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.ui.adapter.BankCardSelectAdapter;
import com.seldato.task.peilianteacher.utils.KeyBoardUtil;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现申请
 */
public class TixianConfirmFragment extends BaseNaviFragment {

    @BindView(R.id.money)
    EditText moneyText;
    @BindView(R.id.bankcard)
    TextView bankcardText;
    @BindView(R.id.tips)
    EditText tipsText;
    @BindView(R.id.cfm)
    Button cfmBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_requestincrash;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Loading starts at once so the list is ready when the card field is tapped; until the
        // callback fills BankList, showBanks does nothing.
        getBanks();

        bankcardText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showBanks();
            }
        });

        cfmBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                confirm();
            }
        });
    }

    /**
     * Accounts from the last successful load and the source of the picker's rows; null until a
     * load succeeds.
     */
    List<LYBankcard> BankList;
    /**
     * Fills BankList from Data.BankAccList. If that path is missing or not an array, the failure
     * text shows and BankList stays null or only partly filled.
     */
    void getBanks() {
        IonUtils.getJsonResult(context, NetWork.ReadBankAcc, null, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {

                if (result != null) {
                    try {
                        JsonArray jsonarray = result.get("Data").getAsJsonObject().get("BankAccList").getAsJsonArray();
                        Gson gson = new Gson();
                        BankList = new ArrayList<>();
                        for (JsonElement jsonob : jsonarray) {
                            LYBankcard card = gson.fromJson(jsonob, LYBankcard.class);
                            BankList.add(card);
                        }
                    } catch (Exception ex) {
                        handleError("获取数据失败");
                    }
                } else {
                    handleError(error);
                }
            }
        });
    }


    /**
     * Adapter of the picker shown most recently; the item click reads the chosen card back from
     * its items by position.
     */
    BankCardSelectAdapter adapter;

    /**
     * Null until a card is picked, and confirm refuses to post while it is null.
     */
    String selectBankAccID;//所选择的卡银行卡id

    /**
     * Opens the card picker as a bottom sheet whose header has a cancel button; it returns without
     * showing anything while no accounts are loaded or the list is empty.
     */
    void showBanks() {

        if (BankList == null || BankList.size() == 0)
            return;

        // The keyboard is closed for both inputs so the sheet does not open while a keyboard is
        // still showing.
        KeyBoardUtil.closeKeybord(moneyText, context);
        KeyBoardUtil.closeKeybord(tipsText, context);

        adapter = new BankCardSelectAdapter(context, BankList);

        View headerview = LayoutInflater.from(context).inflate(R.layout.view_payheader, null, false);

        // The sheet is anchored to the bottom and can be cancelled by tapping outside; picking a
        // row dismisses it and records that card.
        final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setAdapter(adapter)
                .setHeader(headerview)
                .setExpanded(true, 1000)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        // Stores the id for confirm and shows the card as number(bank name); for
                        // example, BankAccNum "1234" with BankName "Bank" shows as 1234(Bank).
                        selectBankAccID = adapter.items.get(position).BankAccID;
                        bankcardText.setText(adapter.items.get(position).BankAccNum + "(" + adapter.items.get(position).BankName + ")");
                    }
                })
                .setOnCancelListener(null)
                .setExpanded(true)
                .create();

        // The cancel button is wired after create() because it needs the finished dialog reference
        // to dismiss it.
        Button cancelbtn = headerview.findViewById(R.id.cancel);
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogPlus != null)
                    dialogPlus.dismiss();
            }
        });

        dialogPlus.show();
    }

    /**
     * Checks the input, then posts the withdrawal; each failed check shows its own message and
     * stops before any request is sent.
     */
    void confirm() {

        Integer money = null;

        try {

            // Only whole numbers parse: "100" gives 100, while "", "12.5" or "abc" throw and show
            // the correct-amount message, and a parsed 0 shows the enter-amount message.
            money = Integer.parseInt(moneyText.getText().toString());

            if (money == null || money == 0) {
                handleError("请输入金额");
                return;
            }
        } catch (Exception ex) {
            handleError("请输入正确金额");
            return;
        }

        // The account check comes after the amount check, so an empty amount is reported first
        // even when no card is picked either.
        if (selectBankAccID == null) {
            handleError("请选择账号");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // CashAmount is the typed text itself, sent with the picked account id and the note, which
        // may be empty.
        params.put("CashAmount", moneyText.getText().toString());
        params.put("BankAccID", selectBankAccID);
        params.put("ApplyNote", tipsText.getText().toString());

        IonUtils.getJsonResult(context, NetWork.CashApply, params, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                if (result != null) {

                    // delegate is null unless the opener set it; TixianFragment sets itself here,
                    // so its first record list reloads after an application.
                    if (delegate != null) {
                        delegate.getData();
                    }
                    showText("添加成功");
                    // A user who already left this page has nothing more to go back from.
                    if (isAdded()) {
                        getActivity().onBackPressed();
                    }
                } else {
                    handleError(error);
                }
            }
        });
    }

    /**
     * Set by the opener before this page is shown and called after a successful application.
     */
    RefreshDelegate delegate;
}
