/*
 * Shows a paged list of lesson messages from the ReadLessonMessage endpoint, built on
 * OnelistFragment, with a button on each row to enter that lesson's live classroom.
 * OnJsonCompleted appends messages from Data.LessonMessageList and advances current_page on a
 * non-empty page. joinClassroom calls EnterLiveClsRoomCheck with the row's LessonID, parses the
 * returned classroom data and hands it to the hosting PLFragmentsActivity to join. The lock field
 * stops a second request while one is pending.
 */
package com.seldato.task.peilianteacher.ui.home.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.seldato.task.peilianteacher.PLFragmentsActivity;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.LogUtil;
import com.seldato.task.peilianteacher.base.view.OnelistFragment;
import com.seldato.task.peilianteacher.bean.LYClassroomData;
import com.seldato.task.peilianteacher.bean.LYLessonMessage;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.ui.adapter.MessageListLessonAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class MessageListLessonView extends OnelistFragment<LYLessonMessage> {
    /**
     * True from the start of a join request until its callback runs; taps in between are dropped.
     */
    Boolean lock = false;
    public static MessageListLessonView newInstance(Context context) {
        MessageListLessonView fragment = new MessageListLessonView();
        fragment.context = context;
        return fragment;
    }
    @Override
    public String getNetWork() {
        return NetWork.ReadLessonMessage;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MessageListLessonAdapter(allItems);
    }

    @Override
    public void OnJsonCompleted(JsonObject data) {
        // Parse errors are caught and ignored; rows parsed before the failure stay, but
        // current_page and the adapter are left unchanged.
        try {
            JsonArray newsArr = data.get("Data").getAsJsonObject().get("LessonMessageList").getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement el : newsArr) {
                LYLessonMessage bd = gson.fromJson(el, LYLessonMessage.class);
                allItems.add(bd);
            }
            // a pull up asks for the next page
            if (newsArr.size() > 0) current_page++;
            adapter.notifyDataSetChanged();
        }catch (Exception e){
        }

    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        adapter.addChildClickViewIds(R.id.updatebtn);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.updatebtn:
                        // The LessonID is read from allItems by position at tap time and captured
                        // as final for the callback.
                        joinClassroom(allItems.get(position).LessonID);
                        break;
                }
            }
        });
        getItems(true);
    }
    private void joinClassroom(final String lessonid) {
        if (lock)
            return;
        lock = true;
        CustomProgressDialog.showLoading(context);
        Map<String ,String > params = new HashMap<>();
        params.put("LessonID", lessonid);
        IonUtils.getJsonResult(context, NetWork.EnterLiveClsRoomCheck, params, new JsonCallBack() {
            @Override
            public void onCompleted(String e, JsonObject result) {
                // The lock and the loading dialog are reset before the result is examined, so any
                // outcome, whether success, parse failure or error, lets the user try again.
                lock = false;
                CustomProgressDialog.stopLoading();
                if (result != null) {
                    LYClassroomData lesson = null;
                    try {
                        Gson gson = new Gson();
                        // The cast below expects the context given to newInstance to be a
                        // PLFragmentsActivity; a failed cast or a missing Data is caught and only
                        // logged.
                        lesson = gson.fromJson(result.get("Data").getAsJsonObject(), LYClassroomData.class);
                        ((PLFragmentsActivity)context).join(lesson,lessonid);
                    } catch (Exception e1) {
                        LogUtil.elong("->",e1.toString());
                    }

                } else {
                    // A null result passes the error text e to the base class's handleError.
                    handleError(e);
                }
            }
        });
    }
}
