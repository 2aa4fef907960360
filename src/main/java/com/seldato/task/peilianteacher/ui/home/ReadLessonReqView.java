/*
 * Shows a student's requirements for one lesson: a text block and a list of subject option names.
 * newInstance stores the lesson id, afterCreate reads it back from the arguments, sets the title,
 * attaches the adapter to allItems and requests the data. The reply fills the text view and
 * appends the names to allItems before notifying the adapter.
 */
package com.seldato.task.peilianteacher.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.ui.adapter.grayliAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadLessonReqView extends BaseNaviFragment {
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.req)
    TextView req;
    String lessonid;
    grayliAdapter adapter;
    /**
     * The adapter's own list; names are appended in place and the list is never cleared.
     */
    List<String> allItems = new ArrayList<>();

    /**
     * context and lessonid are set as plain fields; lessonid is kept in the arguments too, for the
     * instance the system makes again with the default constructor.
     */
    public static ReadLessonReqView newInstance(Context context, String lessonid) {
        ReadLessonReqView fragment = new ReadLessonReqView();
        fragment.context = context;
        fragment.lessonid = lessonid;
        Bundle args = new Bundle();
        args.putString("lessonid", lessonid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_readlessonreq;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Read from the arguments rather than the field, so an instance the system makes again
        // still has the id.
        lessonid = getArguments().getString("lessonid");
        // naviBar comes from the base class and is looked up here by id instead of being bound.
        naviBar = mRootView.findViewById(R.id.navi);
        naviBar.titleView.setText("学生要求");
        adapter = new grayliAdapter(allItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        getData();
    }

    void getData() {
        Map<String, String> args = new HashMap<>();
        args.put("LessonID", lessonid);
        IonUtils.getJsonResult(context, NetWork.ReadLessonReq, args, new JsonCallBack() {
            @Override
            public void onCompleted(String Error, JsonObject data) {
                // Success is judged by data being non-null; otherwise the request's Error text is
                // shown.
                if (data != null) {
                    try {
                        // Expects Data.LessonReq to contain LessonReqTextCont and
                        // LessonReqSubjectList. A missing key throws, and the catch shows the
                        // failure text; whatever was set before the failure stays.
                        JsonObject dataObject = data.get("Data").getAsJsonObject();
                        JsonObject lessonReq = dataObject.get("LessonReq").getAsJsonObject();
                        String text = lessonReq.get("LessonReqTextCont").getAsString();
                        req.setText(text);
                        JsonArray datas = lessonReq.get("LessonReqSubjectList").getAsJsonArray();
                        for (JsonElement e : datas) {
                            JsonObject subject = e.getAsJsonObject();
                            String Name = subject.get("SubjectOptionName").getAsString();
                            allItems.add(Name);
                        }
                        // Called once, after all names are appended.
                        adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        handleError("获取数据失败");
                    }
                } else {
                    handleError(Error);
                }

            }
        });
    }


}
