/*
 * Builds the after-class report screen for one lesson, where a teacher views the piece scores,
 * grades conduct items and records a voice comment, then saves or sends the report. The flow
 * starts in initData, which wires the buttons and calls readDetail to fill the score rows, the
 * conduct grid and any stored recording from the server. Recording and playback share one Handler
 * and one Count, so only one timer runs at a time and stopCount resets both. Saving goes through
 * saveData, which first uploads a local recording through voiceUpdate and re-enters itself, then
 * validates the form through checkData and posts it.
 */
package com.seldato.task.peilianteacher.ui.jiaowu;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.EnableLinearLayout;
import com.seldato.task.peilianteacher.base.GlideImageLoader;
import com.seldato.task.peilianteacher.base.LogUtil;
import com.seldato.task.peilianteacher.base.activity.BaseActivity;
import com.seldato.task.peilianteacher.base.view.NaviBar;
import com.seldato.task.peilianteacher.bean.LYConduct;
import com.seldato.task.peilianteacher.bean.LYGrade;
import com.seldato.task.peilianteacher.bean.RecordFile;
import com.seldato.task.peilianteacher.bean.ReportLessonMusicScore;
import com.seldato.task.peilianteacher.bean.UploadData;
import com.seldato.task.peilianteacher.delegate.GetImgsDelegate;
import com.seldato.task.peilianteacher.delegate.VoicePlayDelegate;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.ui.adapter.ConductAdapter;
import com.seldato.task.peilianteacher.ui.adapter.TxtAdapter;
import com.seldato.task.peilianteacher.ui.views.GradeAlert;
import com.seldato.task.peilianteacher.utils.AppPermissionUtil;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.seldato.task.peilianteacher.utils.RecorderVoiceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements VoicePlayDelegate so the recorder utility can report the end of local playback back
 * to this screen.
 */
public class ReportActivity extends BaseActivity implements VoicePlayDelegate
{
    @BindView(R.id.navi)
    NaviBar naviBar;
    @BindView(R.id.content)
    EnableLinearLayout contentView;
    @BindView(R.id.name)
    TextView nameTxt;
    @BindView(R.id.time)
    TextView timeTxt;
    @BindView(R.id.scorelist)
    LinearLayout scorelistView;
    @BindView(R.id.list2)
    RecyclerView conductListView;
    @BindView(R.id.recordingcontent)
    LinearLayout recordingcontent;
    @BindView(R.id.recordcontent)
    LinearLayout recordcontent;
    @BindView(R.id.luyin)
    ImageButton luyinBtn;
    @BindView(R.id.luyintime)
    TextView luyintimeTxt;
    @BindView(R.id.luyindesc)
    TextView luyindescTxt;
    @BindView(R.id.playvoicetext)
    TextView playvoicetextTxt;
    @BindView(R.id.playvoice)
    Button playvoiceBtn;
    @BindView(R.id.recordvoice)
    Button recordvoiceBtn;
    @BindView(R.id.deletevocie)
    Button deletevocieBtn;
    @BindView(R.id.save)
    Button saveBtn;
    @BindView(R.id.cfm)
    Button cfmBtn;
    @BindView(R.id.sendbar)
    LinearLayout sendbar;
    /**
     * Adapter over conductItems; rows are edited in place by alertJudge and refreshed by position.
     */
    ConductAdapter conductAdapter;
    List<LYConduct> conductItems;
    /**
     * Grade options from the detail response; alertJudge lists them and readDetail maps stored
     * GradeIDs to GradeName through them.
     */
    List<LYGrade> LYGrades;
    RecorderVoiceUtil recorderUtil;
    /**
     * One Handler shared by the recording timer and the playback timer; stopCount clears it and
     * sets it back to null.
     */
    Handler handler;
    /**
     * True when the report was already sent; the screen is then read-only, with no send bar, no
     * grading clicks and no recording buttons.
     */
    boolean didSend = false;
    boolean isRecording = false;
    boolean isPlaying = false;
    String LessonID;
    /**
     * URL of the recording stored on the server; while it is set, playVoice streams it instead of
     * the local file.
     */
    String oldVoiceUrl;
    /**
     * Seconds shown by whichever timer is running; it is shared by recording and playback and
     * reset to 0 when either stops.
     */
    int Count = 0;
    GetImgsDelegate getImgsDelegate;
    /**
     * Fixed file in app-private storage that every new recording overwrites; shouldUpload treats
     * its presence as a new recording.
     */
    String recodePath;
    List<UploadData> uploadImgs;
    /**
     * "0" means save and "1" means send; it must be set before saveData because the comment checks
     * and the success message read it.
     */
    String PublishFlag = "0";
    /**
     * URL written as RecordFile in the request; null means the local file still needs uploading.
     */
    String voiceUrl;
    private MediaPlayer mediaPlayer;


    @Override
    public int getLayoutId() {
        return R.layout.train_report;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The back button returns result 101, the same code the success path uses, so the caller
        // handles both alike.
        naviBar.leftBar.setOnClickListener(new OnMultiClickListener(){
            @Override
            public void onMultiClick(View v) {
                setResult(101);
                finish();
            }
        });
        // Configures the shared picker for single images without cropping; startGetImgs later
        // opens it.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存

        conductListView.setLayoutManager(new GridLayoutManager(this, 2));

        conductItems = new ArrayList<>();

        conductAdapter = new ConductAdapter(conductItems);

        conductListView.setAdapter(conductAdapter);

        // Tapping a conduct cell opens the grade chooser for that position unless the report is
        // already sent.
        conductAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if(didSend) return;
                alertJudge(position);
            }
        });

        LessonID = getIntent().getStringExtra("LessonID");
        didSend = getIntent().getBooleanExtra("didsend",false);
        if(didSend){
            sendbar.setVisibility(View.INVISIBLE);
        }

        nameTxt.setText(getIntent().getStringExtra("name"));
        timeTxt.setText(getIntent().getStringExtra("time"));

        recodePath = getFilesDir().getAbsolutePath() + File.separator + "reportrecordtest.mp3";

        // Recording, playback and save controls get listeners only while the report is editable,
        // so a sent report ignores those taps.
        if(!didSend){
            luyinBtn.setOnClickListener(new OnMultiClickListener(){
                @Override
                public void onMultiClick(View v) {
                    checkPermission();
                }
            });

            luyindescTxt.setOnClickListener(new OnMultiClickListener(){
                @Override
                public void onMultiClick(View v) {
                    stopRecrd();
                }
            });

            playvoiceBtn.setOnClickListener(new OnMultiClickListener(){
                @Override
                public void onMultiClick(View v) {
                    playVoice();
                }
            });

            recordvoiceBtn.setOnClickListener(new OnMultiClickListener(){
                @Override
                public void onMultiClick(View v) {
                    restartRecord();
                }
            });

            deletevocieBtn.setOnClickListener(new OnMultiClickListener(){
                @Override
                public void onMultiClick(View v) {
                    deleteRecord();
                }
            });

            saveBtn.setOnClickListener(new OnMultiClickListener(){
                @Override
                public void onMultiClick(View v) {
                    new AlertDialog.Builder(ReportActivity.this).setTitle("是否保存？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    PublishFlag = "0";
                                    saveData();
                                }
                            }).create().show();
                }
            });

            cfmBtn.setOnClickListener(new OnMultiClickListener(){
                @Override
                public void onMultiClick(View v) {
                    new AlertDialog.Builder(ReportActivity.this).setTitle("是否发送？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    PublishFlag = "1";
                                    saveData();
                                }
                            }).create().show();
                }
            });
        }
        // A file left from an earlier session is removed, because shouldUpload would otherwise
        // upload it as this lesson's recording.
        File f = new File(recodePath);
        if (f.isFile() && f.exists() ){
            f.delete();
        }

        // Without a LessonID no detail is loaded and the lists stay empty.
        if(LessonID!=null) readDetail();
    }


    @Override
    public void voicePlayEnd() {
        playVoice();
    }

    /**
     * Loads the lesson detail and fills the screen: score rows, recording state, grade options and
     * conduct items, in that order.
     */
    void readDetail(){
        CustomProgressDialog.showLoading(this);
        Map<String, String> params = new HashMap<>();
        params.put("LessonID", LessonID);
        IonUtils.getJsonResult(this, NetWork.ReadAftClsOdrDetails, params, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                CustomProgressDialog.stopLoading();
                if(result!=null){
                    // The response is read as Data holding four arrays; each is turned into beans
                    // with Gson.
                    JsonObject data = result.get("Data").getAsJsonObject();
                    Gson gson = new Gson();
                    JsonArray MusicScoreList = data.get("LessonMusicScoreList").getAsJsonArray();
                    for (JsonElement musicScore : MusicScoreList){
                        ReportLessonMusicScore AddItem = gson.fromJson(musicScore, ReportLessonMusicScore.class);
                        addScore(AddItem);
                    }
                    //录音
                    JsonArray recordlist = data.get("AftClsOdrRecordList").getAsJsonArray();
                    if(recordlist.size()>0){
                        JsonElement item = recordlist.get(0);
                        RecordFile recordItem = gson.fromJson(item, RecordFile.class);
                        // Only a RecordFile longer than 10 characters counts as a stored
                        // recording; anything shorter shows the empty record button.
                        if(recordItem.RecordFile.length()>10){
                            oldVoiceUrl = recordItem.RecordFile;
                            setHasRecord(true);
                        }
                        else {
                            setHasRecord(false);
                        }
                    }
                    else {
                        setHasRecord(false);
                    }
                    //评分
                    JsonArray GradeList = data.get("AftClsOdrPerformGradeList").getAsJsonArray();

                    // The grade list is built before the conduct loop because that loop resolves
                    // each saved SelectValue against it.
                    LYGrades = new ArrayList<>();

                    for (JsonElement musicScore : GradeList){
                        LYGrade AddItem = gson.fromJson(musicScore, LYGrade.class);
                        LYGrades.add(AddItem);
                    }

                    JsonArray PerformList = data.get("AftClsOdrPerformList").getAsJsonArray();
                    for (JsonElement musicScore : PerformList){
                        LYConduct AddItem = gson.fromJson(musicScore, LYConduct.class);
                        // A non-empty SelectValue is a GradeID already chosen; its GradeName is
                        // copied for display, and an unmatched ID leaves the name unset.
                        if(AddItem.SelectValue.length() > 0){
                            for (LYGrade grade : LYGrades) {
                                if(AddItem.SelectValue.equals(grade.GradeID)){
                                    AddItem.SelectShowValue = grade.GradeName;
                                    break;
                                }
                            }
                        }
                        conductItems.add(AddItem);
                    }
                    // A single full refresh after all conduct items are appended.
                    conductAdapter.notifyDataSetChanged();
                }else {
                    handleError(error);
                }
            }
        });
    }


    /**
     * Recording starts only once RECORD_AUDIO is granted; a denial does nothing.
     */
    void checkPermission(){
        AppPermissionUtil.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                startRecord();
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    /**
     * Creates the recorder on first use and points it at recodePath; later recordings and local
     * playback reuse the same instance.
     */
    void startRecord(){
        if(recorderUtil==null)
        {
            recorderUtil = new RecorderVoiceUtil(this);
            recorderUtil.changeFilepath(recodePath);
        }
        recorderUtil.startRecordListener();
        // The new recording replaces the file, so an address uploaded for the old one is dropped.
        voiceUrl = null;
        isRecording = true;
        luyinBtn.setVisibility(View.GONE);
        recordingcontent.setVisibility(View.VISIBLE);
        luyindescTxt.setText("点击停止录音");
        handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Count++;
                luyintimeTxt.setText(showTimeCount());
                handler.postDelayed(this, 1000);
            }
        };
        // The first run happens at once, so Count goes to 1 and the display reads 00:01
        // immediately, then it rises by one each second.
        runnable.run();
    }

    /**
     * Formats Count as elapsed time: 7 gives 00:07, 42 gives 00:42, 65 gives 1:05 (minute / 60,
     * second % 60), and minutes are never zero-padded.
     */
    String showTimeCount() {
        String time = "";
        if (Count < 10) {
            time = "00:0" + Count;
        } else if (Count >= 10 && Count < 60) {
            time = "00:" + Count;
        } else {
            int minute = Count / 60;
            int second = Count % 60;
            time = minute + ":" + (second < 10 ? "0" + second : String.valueOf(second));
        }
        return time;
    }

    /**
     * Called from the description text; when a MediaPlayer exists the tap only stops that stream
     * and leaves recording untouched.
     */
    void stopRecrd(){
        if (null != mediaPlayer) {
            mediaPlayer.stop();
        }else if(isRecording){
            luyindescTxt.setText("点击录音，鼓励让孩子自信");
            luyinBtn.setVisibility(View.VISIBLE);
            recordingcontent.setVisibility(View.GONE);
            isRecording = false;
            // The final recording length is copied to the playback label, and luyintimeTxt keeps
            // it so playVoice can restore it after playback.
            playvoicetextTxt.setText(luyintimeTxt.getText().toString());
            Count = 0;
            handler.removeCallbacksAndMessages(null);
            handler = null;
            recorderUtil.stopRecordListener();
            setHasRecord(true);
        }

    }

    /**
     * Drops the stored server recording and any stream, resets the timer so the new recording
     * counts from zero, then records again.
     */
    void restartRecord(){
        recordcontent.setVisibility(View.GONE);
        luyinBtn.setVisibility(View.VISIBLE);
        luyindescTxt.setVisibility(View.VISIBLE);
        oldVoiceUrl = null;
        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopCount();
        startRecord();
    }

    /**
     * With the file and oldVoiceUrl both gone, shouldUpload sets voiceUrl to an empty string, so
     * the next save sends an empty RecordFile.
     */
    void deleteRecord(){
        File f = new File(recodePath);
        if (f.isFile() && f.exists() ){
            f.delete();
        }
        oldVoiceUrl = null;
        setHasRecord(false);
        stopCount();
    }

    /**
     * Streams the server recording if one is known; otherwise each call toggles local playback on
     * or off.
     */
    void playVoice(){

        if (null != oldVoiceUrl) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(oldVoiceUrl);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if(recorderUtil != null){
                // The toggle also serves voicePlayEnd: when playback finishes, this call flips
                // isPlaying back to false and restores the button and label.
                isPlaying = !isPlaying;
                if(isPlaying){
                    playvoiceBtn.setBackgroundResource(R.mipmap.stopvoice);
                    playvoicetextTxt.setText("00:00");
                    recorderUtil.setVoicePlayDelegate(this);
                    recorderUtil.startPlayListener();
                    handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            Count++;
                            playvoicetextTxt.setText(showTimeCount());
                            handler.postDelayed(this, 1000);
                        }
                    };
                    runnable.run();
                }
                else {
                    playvoiceBtn.setBackgroundResource(R.mipmap.playvoice);
                    playvoicetextTxt.setText(luyintimeTxt.getText().toString());
                    recorderUtil.stopPlayListener();
                    stopCount();
                }
            }
        }
    }


    /**
     * Count is reset only when a timer Handler exists; with none running the call changes nothing.
     */
    void stopCount(){
        if(handler != null){
            Count = 0;
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving while recording or playing: the timer, the recorder and the players end here.
        stopCount();
        // Both flags are set only after recorderUtil has been created, so these calls have an
        // instance to stop.
        if(isRecording) recorderUtil.stopRecordListener();
        if(isPlaying) recorderUtil.stopPlayListener();
        if(mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }



    /**
     * Each score becomes a ReportListView appended to scorelistView; getMusicScoreDataListValue
     * later reads these rows back in order.
     */
    void addScore(ReportLessonMusicScore dt){
        ReportListView addItem = new ReportListView(this,didSend);
        addItem.setData(dt);
        scorelistView.addView(addItem);
    }



    /**
     * The delegate is stored only after the storage and camera permissions are granted;
     * onActivityResult hands it the picked images.
     */
    void startGetImgs(GetImgsDelegate delegate){
        AppPermissionUtil.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                getImgsDelegate = delegate;
                Intent intent = new Intent(ReportActivity.this, ImageGridActivity.class);
                startActivityForResult(intent,10);
            }

            @Override
            public void onPermissionDenied() {

            }
        });

    }

    /**
     * Switches between the playback panel (true) and the record button with its hint (false).
     */
    void setHasRecord(Boolean hasR){
        if(hasR){
            recordcontent.setVisibility(View.VISIBLE);
            luyinBtn.setVisibility(View.GONE);
            luyindescTxt.setVisibility(View.GONE);
        }
        else {
            recordcontent.setVisibility(View.GONE);
            luyinBtn.setVisibility(View.VISIBLE);
            luyindescTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the PerformID/SelectValue pairs; the first ungraded item shows an error naming it and
     * makes the result null, e.g. A graded and B empty gives an error for B. An empty list gives
     * an empty array.
     */
    JsonArray getAftClsOdrPerformList()
    {
        boolean isComplete = true;

        JsonArray AftClsOdrPerformList = new JsonArray();

        for (LYConduct conduct : conductItems){
            if(conduct.SelectValue == null || conduct.SelectValue.length() == 0)
            {
                handleError("请对课程表现" + conduct.PerformName + "评价");
                isComplete = false;
                break;
            }
            JsonObject performItem = new JsonObject();
            performItem.addProperty("PerformID",conduct.PerformID);
            performItem.addProperty("SelectValue",conduct.SelectValue);
            AftClsOdrPerformList.add(performItem);
        }
        return isComplete?AftClsOdrPerformList:null;
    }


    /**
     * Collects the JSON of every ReportListView child, matched by simple class name so other
     * children are skipped.
     */
    JsonArray getMusicScoreDataListValue(){
        boolean isComplete = true;
        JsonArray MusicScoreDataList = new JsonArray();
        for(int i=0;i<scorelistView.getChildCount();i++) {
            View item = scorelistView.getChildAt(i);
            if(item.getClass().getSimpleName().equals("ReportListView")){
                ReportListView scoreItem = (ReportListView) item;
                ReportListView.RetrunData rd = scoreItem.getDataValue();
                // Missing comments block only sending: when PublishFlag is "1", a comment object
                // carrying an "error" key stops the loop and returns null, while saving with "0"
                // accepts it.
                if(PublishFlag.equals("1")){
                    JsonArray aftClsOdrCommentList = rd.jsonObject.get("AftClsOdrCommentList").getAsJsonArray();
                    for (JsonElement item2 : aftClsOdrCommentList){
                        JsonObject comment = item2.getAsJsonObject();
                        if(comment.has("error")){
                            handleError("请对练习情况" + comment.get("error").getAsString() + "评价");
                            isComplete = false;
                            break;
                        }
                    }
                }
                if(!isComplete) break;
                MusicScoreDataList.add(rd.jsonObject);
            }
        }
        return isComplete?MusicScoreDataList:null;
    }
    // 上传图片
    void preperUpload(){
        CustomProgressDialog.showLoading(this,"正在上传。。。请不要离开",false);
        UploadImg();

    }

    /**
     * Calls saveData once every UploadData has a url; an empty list counts as finished.
     */
    void UploadImg(){
        boolean isFinished = true;
        for (UploadData db:uploadImgs)
        {
            if(db.url ==null){
                isFinished = false;
                break;
            }
        }

        if(isFinished){
            saveData();
        }
    }

    /**
     * Validates scores first and conduct second, so only the first problem is reported; null means
     * stop, with the error already shown.
     */
    JsonObject checkData(){
        JsonObject sendData = new JsonObject();
        // The image list is reused, cleared on each check rather than replaced.
        if(null != uploadImgs){
            uploadImgs.clear();
        }
        else {
            uploadImgs = new ArrayList<>();
        }

        JsonArray MusicScoreDataList = getMusicScoreDataListValue();

        if(MusicScoreDataList == null){
            return null;
        }

        JsonArray AftClsOdrPerformList = getAftClsOdrPerformList();

        if(AftClsOdrPerformList == null){
            return null;
        }
        else {
            sendData.add("AftClsOdrPerformList",AftClsOdrPerformList);
        }
        // Pending images divert to the upload path and this pass returns null instead of data.
        if(uploadImgs.size() > 0 ){
            preperUpload();
            return null;
        }
        else {
            sendData.add("MusicScoreDataList",MusicScoreDataList);
        }
        // The returned object holds AftClsOdrPerformList, MusicScoreDataList, LessonID and
        // PublishFlag; saveData adds the record list.
        sendData.addProperty("LessonID",LessonID);
        sendData.addProperty("PublishFlag",PublishFlag);
        return sendData;
    }

    /**
     * Runs in two passes when a new recording exists: the first only starts voiceUpdate, whose
     * success calls this again with voiceUrl set.
     */
    void saveData(){

        if(shouldUpload()){
            return;
        }
        JsonObject sendData = checkData();

        if(sendData == null) return;

        CustomProgressDialog.showLoading(this);

        JsonArray AftClsOdrRecordList = new JsonArray();

        JsonObject itemData = new JsonObject();

        // voiceUrl may be an empty string here, which tells the server there is no recording.
        itemData.addProperty("RecordFile",voiceUrl);

        AftClsOdrRecordList.add(itemData);

        sendData.add("AftClsOdrRecordList",AftClsOdrRecordList);

        IonUtils.getJsonResultWithJson(this, NetWork.AftClsOdrUpdate, sendData, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                CustomProgressDialog.stopLoading();
                if(result!=null){
                    if(PublishFlag.equals("0")){
                        handleInfo("保存成功");
                    }
                    else {
                        handleInfo("发送成功");
                    }
                    // On success the caller gets 101 and the screen closes; on failure it stays
                    // open with the error shown.
                    setResult(101);
                    onBackPressed();

                }
                else {
                    LogUtil.elong("->",error);
                    handleError(error);
                }
            }
        });
    }


    /**
     * Uploads the local recording and keeps the first returned FileUrl; an empty FileUrlList
     * leaves voiceUrl null and saving stops there.
     */
    void voiceUpdate(){
        IonUtils.getJsonResultWithFile(this, NetWork.FileUploadServ, recodePath, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                if(result!=null){
                    LogUtil.elong("->",result.toString()+","+recodePath);
                    JsonObject data = result.get("Data").getAsJsonObject();
                    JsonArray FileUrlList = data.get("FileUrlList").getAsJsonArray();
                    if(FileUrlList.size() > 0){
                        JsonObject item = FileUrlList.get(0).getAsJsonObject();
                        voiceUrl = item.get("FileUrl").getAsString();
                        saveData();
                    }
                }
                else {
                    handleError(error);
                }

            }
        });
    }

    //语音判断
    boolean shouldUpload(){
        // Returns true only while a new local file still lacks an uploaded URL; otherwise it sets
        // voiceUrl to oldVoiceUrl, or "" when there is none.
        File f = new File(recodePath);
        if (f.isFile() && f.exists() ){
            if(voiceUrl != null) return false;
            voiceUpdate();
            return true;
        }
        else {
            if(oldVoiceUrl != null) {
                voiceUrl = oldVoiceUrl;
            }
            else {
                voiceUrl = "";
            }
        }

        return false;
    }



    /**
     * Shows a bottom sheet of LYGrades; choosing one writes its GradeID and GradeName into conduct
     * item posi and refreshes only that cell.
     */
    void alertJudge(int posi){
        TxtAdapter txtAdapter = new TxtAdapter(LYGrades);
        GradeAlert alert = new GradeAlert.Builder(this).setData(txtAdapter).create();
        txtAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                conductItems.get(posi).SelectValue = LYGrades.get(position).GradeID;
                conductItems.get(posi).SelectShowValue = LYGrades.get(position).GradeName;
                conductAdapter.notifyItemChanged(posi);
                alert.dismiss();
            }
        });
        // The window is fetched before show, but its gravity is set after show.
        Window window = alert.getWindow();
        alert.show();
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Image picker results come back under "extra_result_items" and go to the delegate saved by
     * startGetImgs; the request code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 回调
        if (data != null) {
            ArrayList images = (ArrayList) data.getSerializableExtra("extra_result_items");
            if (images.size() > 0) {
                getImgsDelegate.setImgs(images);
            }
        }
    }
}
