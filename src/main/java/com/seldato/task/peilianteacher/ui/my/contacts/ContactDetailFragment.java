/*
 * Feedback form for one subject. After creation it loads that subject's options into a two-column
 * grid, where each tap toggles an option's selection. The confirm button posts the detail text,
 * suggestions, subject id and the selected option ids. The caller must set SubjectID and titleText
 * before the form is shown. allItems is shared by the grid adapter, the toggle handler and
 * confirm. When the subject has no options, the question section is hidden and confirm sends one
 * empty option id instead of asking for a choice.
 */
package com.seldato.task.peilianteacher.ui.my.contacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment;
import com.seldato.task.peilianteacher.bean.LYContact;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.ui.adapter.ContactAdapter;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactDetailFragment extends BaseNaviFragment {
    @BindView(R.id.detail)
    EditText detailText;
    @BindView(R.id.tips)
    EditText tipsText;
    @BindView(R.id.cfm)
    Button cfmBtn;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.question)
    LinearLayout questionView;
    ContactAdapter contactAdapter;
    /**
     * Owned by this fragment and wrapped by contactAdapter. getData appends to it, taps flip
     * isSelected on its items, and confirm reads it.
     */
    List<LYContact> allItems = new ArrayList<>();
    /**
     * Set by the opening list before display. It is sent both when loading options and when
     * submitting.
     */
    String SubjectID;
    String titleText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If titleText is null, the navigation bar keeps whatever title it already had.
        if (titleText != null) {
            naviBar.titleView.setText(titleText);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // Two columns, so options at positions 0 and 1 share the first row, 2 and 3 the second,
        // and so on.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        contactAdapter = new ContactAdapter(allItems);
        recyclerView.setAdapter(contactAdapter);
        contactAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping an option flips its selection. The whole grid is redrawn so the adapter
                // can show the new state.
                allItems.get(position).isSelected = !allItems.get(position).isSelected;
                contactAdapter.notifyDataSetChanged();
            }
        });
        getData();
        cfmBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                confirm();
            }
        });
    }

    void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("SubjectID", SubjectID);
        IonUtils.getJsonResult(context, NetWork.ReadFeedbackSubjectOption, params, new JsonCallBack() {
            @Override
            public void onCompleted(String msg, JsonObject result) {
                // The loading dialog is stopped on both success and failure. A null result counts
                // as failure and msg is shown as the error.
                CustomProgressDialog.stopLoading();
                if (result != null) {
                    JsonArray jsonArray = result.get("Data").getAsJsonObject().get("FeedbackSubjectOptionList").getAsJsonArray();
                    Gson gson = new Gson();
                    for (JsonElement jsonElement : jsonArray) {

                        // Gson maps each entry onto LYContact by field name, including the
                        // OptionID that confirm later sends.
                        LYContact contact = gson.fromJson(jsonElement, LYContact.class);
                        allItems.add(contact);
                    }
                    contactAdapter.notifyDataSetChanged();
                    // The question section hides only when the list is still empty after this
                    // response is appended.
                    if (allItems.size() == 0) {
                        questionView.setVisibility(View.GONE);
                    }
                } else handleError(msg);
            }
        });
    }

    void confirm() {
        // Detail text is required; the suggestions field may be left empty.
        if (TextUtils.isEmpty(detailText.getText())) {
            handleError("请填写详情");
            return;
        }
        // Collects the selected options in list order; for example, if A and C of options A, B and
        // C are selected, the result is [{"OptionID":A},{"OptionID":C}].
        JsonArray subjectList = new JsonArray();
        for (LYContact contact : allItems) {
            if (contact.isSelected) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("OptionID", contact.OptionID);
                subjectList.add(jsonObject);
            }
        }
        // Three cases: some options selected sends them; options exist but none selected stops
        // with an error; no options at all sends a single entry with an empty OptionID.
        if (subjectList.size() == 0) {
            if (allItems.size() != 0) {
                handleError("至少选择一个问题类型");
                return;
            } else {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("OptionID", "");
                subjectList.add(jsonObject);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("QuestionDetails", detailText.getText().toString());
        body.addProperty("Suggestions", tipsText.getText().toString());
        body.addProperty("SubjectID", SubjectID);//主题ID
        body.add("SubjectOptionList", subjectList);//问题集合
        // Submits the JSON body. Unlike getData, this callback does not stop the progress dialog.
        IonUtils.getJsonResultWithJson(context, NetWork.FeedbackSubmit, body, new JsonCallBack() {
            @Override
            public void onCompleted(String msg, JsonObject result) {
                if (result != null) {
                    showText("提交成功");
                    // After a successful submit the form closes through a back press, unless the
                    // user already left it.
                    if (isAdded())
                        getActivity().onBackPressed();
                } else handleError(msg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contactdetail;
    }
}
