/*
 * Shows one lesson's details and its list of attached textbooks, lets the teacher select and
 * batch-delete textbooks, and starts joining the live classroom. On each resume getData fetches
 * the lesson, fills the header through setLessonInfo and rebuilds musicScoreList, the list the
 * adapter also displays. changeEditStatus flips the adapter's isEditing flag, which gates the
 * all-select button and swaps the delete and join buttons. Selection changes go through
 * getSelectedResult, which recomputes isAllselected and the delete button's style. deleteScores
 * posts that method's TextBookID array after a confirm dialog and reloads with getData.
 * joinClassroom uses the lock field so that only one entry check runs at a time.
 */
package com.seldato.task.peilianteacher.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.seldato.task.peilianteacher.PLFragmentsActivity;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment;
import com.seldato.task.peilianteacher.base.view.RoundImageView;
import com.seldato.task.peilianteacher.bean.LYClassMediaScore;
import com.seldato.task.peilianteacher.bean.LYClassroomData;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.ui.adapter.ClassroomMusicScoreAdapter;
import com.seldato.task.peilianteacher.ui.jiaowu.jiaocai.JiaocaiActivity;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bound view fields are filled by LessonDetailView_ViewBinding once the layout exists. They
 * are cleared again on unbind, so they are valid only between those two points.
 */
public class LessonDetailView extends BaseNaviFragment {

    @BindView(R.id.list)
    RecyclerView musicScoreListView;
    @BindView(R.id.editbtn)
    TextView editbtn;
    @BindView(R.id.deletebtn)
    Button deletebtn;

    /**
     * Its isEditing flag is the single edit-mode state for this screen; the all-select listener
     * and changeEditStatus both read it.
     */
    ClassroomMusicScoreAdapter classroomMusicScoreAdapter;
    String lessonid;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.nodata)
    TextView nodataView;
    @BindView(R.id.avatar)
    RoundImageView avatar;
    @BindView(R.id.joinclass)
    Button joinclassBtn;

    /**
     * lessonid is sent as LessonID in every request and Intent extra here, so it must be set
     * through this factory. It is kept in the arguments too, for the instance the system makes
     * again with the default constructor.
     */
    public static LessonDetailView newInstance(Context context, String lessonid) {
        LessonDetailView view = new LessonDetailView();
        view.context = context;
        view.lessonid = lessonid;
        Bundle args = new Bundle();
        args.putString("lessonid", lessonid);
        view.setArguments(args);
        return view;
    }

    @BindView(R.id.allselect)
    TextView allselectBtn;

    /**
     * This same list object is passed to the adapter, so it is changed in place with clear and add
     * and never reassigned; otherwise the notify calls would redraw stale rows.
     */
    List<LYClassMediaScore> musicScoreList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lessondetail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The id is read back from the arguments here, so an instance the system rebuilds with the
        // default constructor still has it.
        lessonid = getArguments().getString("lessonid");
        musicScoreListView.setLayoutManager(new LinearLayoutManager(context));
        classroomMusicScoreAdapter = new ClassroomMusicScoreAdapter(musicScoreList);
        musicScoreListView.setAdapter(classroomMusicScoreAdapter);
        // Registering the child id is what makes onItemChildClick fire for taps on that view in a
        // row; taps on other parts of the row do not reach the listener.
        classroomMusicScoreAdapter.addChildClickViewIds(R.id.selectdBtn);
        classroomMusicScoreAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.selectdBtn) {
                    musicScoreList.get(position).selected = !musicScoreList.get(position).selected;
                    classroomMusicScoreAdapter.notifyItemChanged(position);
                    // Called for its side effects only: it recomputes isAllselected and restyles
                    // the delete button, and the returned array is discarded. For example, with
                    // three rows all checked, unchecking one sets isAllselected to false, so the
                    // icon below switches to unselected.
                    getSelectedResult();
                    Drawable drawable = context.getDrawable(isAllselected ? R.mipmap.selected : R.mipmap.unselected);
                    allselectBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }
        });

        allselectBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Outside edit mode, taps on this button change nothing.
                if (classroomMusicScoreAdapter.isEditing) {
                    // The flag is inverted rather than recomputed. After the user has checked
                    // every row by hand, isAllselected is already true, so the next tap clears all
                    // rows.
                    isAllselected = !isAllselected;
                    for (LYClassMediaScore m : musicScoreList) {
                        m.selected = isAllselected;
                    }
                    Drawable drawable = context.getDrawable(isAllselected ? R.mipmap.selected : R.mipmap.unselected);
                    allselectBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    // Restyles the delete button for the new selection.
                    getSelectedResult();
                    classroomMusicScoreAdapter.notifyDataSetChanged();
                }
            }
        });

        joinclassBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                joinClassroom(lessonid);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from any screen this fragment opens shows the
        // server's current list.
        getData();
    }

    void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("LessonID", lessonid);
        IonUtils.getJsonResult(context, NetWork.GetLessonDetails, map, new JsonCallBack() {
            @Override
            public void onCompleted(String errorMsg, JsonObject jsonObject) {
                if (errorMsg != null) {
                    handleError(errorMsg);
                } else if (isAdded()) {
                    // An answer for a page already gone (the screen turned while it loaded) is
                    // dropped, as Glide refuses to load for a destroyed activity.
                    // Expects Data to hold a LessonInfo object and a LessonTextBookList array.
                    JsonObject dataObject = jsonObject.get("Data").getAsJsonObject();
                    JsonObject lessonInfo = dataObject.get("LessonInfo").getAsJsonObject();
                    setLessonInfo(lessonInfo);
                    Gson gson = new Gson();
                    JsonArray arr = dataObject.get("LessonTextBookList").getAsJsonArray();
                    // The list is rebuilt from empty on each answer, so repeated resumes never
                    // duplicate items, and the rows shown stay in the list until then.
                    musicScoreList.clear();
                    for (int i = 0; i < arr.size(); i++) {
                        LYClassMediaScore score = gson.fromJson(arr.get(i), LYClassMediaScore.class);
                        musicScoreList.add(score);
                    }
                    // An empty textbook array shows the no-data label instead of the list.
                    nodataView.setVisibility(musicScoreList.size() != 0 ? View.GONE : View.VISIBLE);
                    classroomMusicScoreAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Each of the seven fields must be present and non-null in lessonInfo, or getAsString throws.
     * For example, instrument 钢琴 and duration 30 give the second line "课程  钢琴  30分钟".
     */
    void setLessonInfo(JsonObject lessonInfo) {
        String avatarString = lessonInfo.get("UserHeadPortraitFile").getAsString();
        String nameString = lessonInfo.get("UserName").getAsString();
        String ageString = lessonInfo.get("Age").getAsString();
        String genderString = lessonInfo.get("Gender").getAsString();
        String classtimeString = lessonInfo.get("ClassTime").getAsString();
        String durationString = lessonInfo.get("Duration").getAsString();
        String instString = lessonInfo.get("MusicInstName").getAsString();
        title1.setText(classtimeString);
        title2.setText("课程  " + instString + "  " + durationString + "分钟");
        title3.setText("学生  " + nameString + "  " + ageString + "   " + genderString);
        Glide.with(context).load(avatarString).into(avatar);
    }

    /**
     * One handler serves five views; the binding class routes clicks to it through debouncing
     * listeners.
     */
    @OnClick({R.id.deletebtn, R.id.editbtn, R.id.updatebtn, R.id.reg, R.id.readscore})
    void click(View view) {
        switch (view.getId()) {
            case R.id.deletebtn:
                deleteScores();
                break;
            case R.id.editbtn:
                // Edit mode cannot be toggled while the list is empty.
                if (musicScoreList.size() != 0)
                    changeEditStatus();
                break;
            case R.id.updatebtn:
                toYupuList();
                break;
            case R.id.reg:
                lookreg(lessonid);
                break;
            case R.id.readscore:
                readscore(lessonid);
                break;
        }

    }

    void toYupuList() {
        Intent intent = new Intent(context, JiaocaiActivity.class);
        intent.putExtra("LessonID", lessonid);
        startActivity(intent);
    }

    /**
     * Each call inverts edit mode. While editing, the all-select and delete buttons are shown, the
     * join button is hidden, and the edit button reads 取消 in gray. Leaving edit mode restores 编辑
     * in the primary color. The full redraw lets the adapter change how every row is shown for the
     * new mode.
     */
    void changeEditStatus() {
        classroomMusicScoreAdapter.isEditing = !classroomMusicScoreAdapter.isEditing;
        classroomMusicScoreAdapter.notifyDataSetChanged();
        allselectBtn.setVisibility(classroomMusicScoreAdapter.isEditing ? View.VISIBLE : View.GONE);
        deletebtn.setVisibility(classroomMusicScoreAdapter.isEditing ? View.VISIBLE : View.GONE);
        joinclassBtn.setVisibility(!classroomMusicScoreAdapter.isEditing ? View.VISIBLE : View.GONE);
        if (classroomMusicScoreAdapter.isEditing) {
            editbtn.setTextColor(Color.GRAY);
            editbtn.setText("取消");
        } else {
            editbtn.setText("编辑");
            editbtn.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    boolean isAllselected;

    /**
     * Builds an array of {"TextBookID": id} objects for the selected items, in list order.
     * isAllselected stays true only if no item is unselected, so an empty list yields true. The
     * delete button looks disabled when nothing is selected. Example: three items with the first
     * and third selected give two objects, isAllselected false and the active delete style.
     */
    JsonArray getSelectedResult() {
        JsonArray TextBookList = new JsonArray();
        isAllselected = true;
        for (LYClassMediaScore m : musicScoreList) {
            if (m.selected) {
                JsonObject o = new JsonObject();
                o.addProperty("TextBookID", m.TextBookID);
                TextBookList.add(o);
            } else {
                isAllselected = false;
            }
        }
        if (TextBookList.size() == 0) {
            deletebtn.setTextColor(getResources().getColor(R.color.textColor));
            deletebtn.setBackgroundResource(R.drawable.round_disedit);
        } else {
            deletebtn.setTextColor(getResources().getColor(R.color.colorPrimary));
            deletebtn.setBackgroundResource(R.drawable.round_edit);
        }
        return TextBookList;
    }

    /**
     * With no item selected nothing happens. On confirm, edit mode is left before the request is
     * sent. Success reloads the list through getData; an error goes to handleError and leaves the
     * shown rows as they are.
     */
    void deleteScores() {
        JsonArray TextBookList = getSelectedResult();
        if (TextBookList.size() > 0) {
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("确定删除？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            changeEditStatus();
                            JsonObject body = new JsonObject();
                            body.addProperty("LessonID", lessonid);
                            // The posted body has the form {"LessonID": id, "TextBookList":
                            // [{"TextBookID": ...}, ...]}.
                            body.add("TextBookList", TextBookList);

                            IonUtils.getJsonResultWithJson(context, NetWork.LessonTextBookBatchDelete, body, new JsonCallBack() {
                                @Override
                                public void onCompleted(String errorMsg, JsonObject jsonObject) {
                                    if (errorMsg != null) {
                                        handleError(errorMsg);
                                    } else {
                                        getData();
                                    }
                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create().show();

        }
    }

    /**
     * Opens the host activity on the screen named by the path extra. The id goes under "lessonid"
     * in lower case, unlike the "LessonID" extra that toYupuList sends.
     */
    void readscore(String lessonID) {
        Intent intent = new Intent(context, PLFragmentsActivity.class);
        intent.putExtra("path", "ReadscoreView");
        intent.putExtra("lessonid", lessonID);
        startActivity(intent);
    }

    void lookreg(String lessonID) {
        Intent intent = new Intent(context, PLFragmentsActivity.class);
        intent.putExtra("path", "ReadLessonReqView");
        intent.putExtra("lessonid", lessonID);
        startActivity(intent);
    }

    // Prevents overlapping join requests while one is in flight
    private boolean lock = false;

    /**
     * The lock is set before the request and cleared first in the callback, whatever the outcome,
     * so a failed check does not block later taps.
     */
    private void joinClassroom(String lessonID) {
        if (lock) return;
        lock = true;
        CustomProgressDialog.showLoading(context);
        Map<String, String> map = new HashMap<>();
        map.put("LessonID", lessonID);
        IonUtils.getJsonResult(context, NetWork.EnterLiveClsRoomCheck, map, new JsonCallBack() {
            @Override
            public void onCompleted(String errorMsg, JsonObject jsonObject) {
                lock = false;
                CustomProgressDialog.stopLoading();
                // This branches on the response object, not on errorMsg as getData does. When the
                // response is null, errorMsg is passed to handleError.
                if (jsonObject != null) {
                    // Parsing Data and the join call share one catch, so any exception from either
                    // ends the flow with the failure text. The join only runs when context is a
                    // PLFragmentsActivity.
                    try {
                        Gson gson = new Gson();
                        JsonObject result = jsonObject.get("Data").getAsJsonObject();
                        LYClassroomData classroomData = gson.fromJson(result, LYClassroomData.class);
                        ((PLFragmentsActivity) context).join(classroomData, lessonID);
                    } catch (Exception e) {
                        handleError("获取数据失败");
                    }
                } else {
                    handleError(errorMsg);
                }
            }
        });
    }
}
