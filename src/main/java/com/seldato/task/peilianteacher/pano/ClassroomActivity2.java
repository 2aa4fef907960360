/*
 * Runs the teacher's side of a live one-to-one lesson: it joins an RTC channel, shows the
 * student's video, and sets up a shared whiteboard whose pages are the selected music score's
 * images. Lesson details from the server fill the score and textbook lists and set the student's
 * channel ID. Join, leave and page callbacks update the page label, signal icons and lesson timer.
 * Textbook videos play in a local VideoView while an "openVideo"/"stopVideo" message goes to the
 * student through the whiteboard. Tapping a mistake tag submits it to the server and drops its
 * image onto the whiteboard. The timer's elapsed time is saved per channel so it can resume later.
 */
package com.seldato.task.peilianteacher.pano;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.Application;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.DragView;
import com.seldato.task.peilianteacher.base.LogUtil;
import com.seldato.task.peilianteacher.base.view.RoundImageView;
import com.seldato.task.peilianteacher.bean.BaseData;
import com.seldato.task.peilianteacher.bean.LessonTextBook;
import com.seldato.task.peilianteacher.bean.MusicScore;
import com.seldato.task.peilianteacher.bean.MusicScoreContent;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebViewActivity;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.ui.adapter.TextAdapter;
import com.seldato.task.peilianteacher.ui.adapter.TextAdapter2;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.seldato.task.peilianteacher.utils.SaveImageUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pano.rtc.api.Constants;
import com.pano.rtc.api.IVideoRender;
import com.pano.rtc.api.RtcChannelConfig;
import com.pano.rtc.api.RtcView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import video.pano.RendererCommon;

public class ClassroomActivity2 extends WhiteboardActivity {

    /**
     * Lesson key taken from the launching intent and sent with every server request here.
     */
    String LessonID;
    /**
     * Student's RTC user ID. It stays 0 until the lesson details arrive, and the join, leave and
     * whiteboard message code compares against it.
     */
    int student1v1ID;

    /**
     * Score picker list, shown and hidden by the score button; it is filled from allMusicScores.
     */
    @BindView(R.id.musiclist)
    RecyclerView musiclistView;
    TextAdapter musiclistAdapter;

    @BindView(R.id.musiclist2)
    RecyclerView musiclistView2;
    TextAdapter2 musiclistAdapter2;

    /**
     * Both lists are handed to their adapters in setViews, so getData fills these same objects and
     * only needs to notify the adapters.
     */
    List<MusicScore> allMusicScores = new ArrayList<>();
    List<LessonTextBook> allLessonTextBook = new ArrayList<>();
    /**
     * Profile used when the local camera stream starts; the preview in openLocalVideoRender uses
     * HD720P instead.
     */
    Constants.VideoProfileType mLocalProfile=Constants.VideoProfileType.Standard;
    /**
     * Gates opening the local video render and starting local video. Set only through
     * setIsJoinedChannel so the signal icon stays in step.
     */
    boolean isJoinedChannel=false;

    ImageButton pageNextBtn, pagePrevBtn;
    MusicScore selectScore;

    /**
     * Whiteboard page shown, 1-based; it is mostly kept in step by onPageNumberChanged.
     */
    private int mCurrentPageNo = 1;
    /**
     * Page count of the selected score; the next button stops here.
     */
    private int mTotalPages = 1;
    /**
     * Page count the whiteboard itself reports. It can lag behind mTotalPages until pages are
     * added.
     */
    private int wTotalPages = 1;

    @BindView(R.id.micimg)
    ImageView micimg;

    @BindView(R.id.mic)
    LinearLayout mic;

    @BindView(R.id.teacherviewcontent)
    ConstraintLayout teacherviewcontent;
    /**
     * Current desired mic state; it is applied to the engine by setCanOpenMic.
     */
    boolean meeting = true;
    boolean canOpenMic = true;
    SimpeAdapter simpeAdapter;

    @BindView(R.id.studentavatar)
    RoundImageView studentavatarView;
    @BindView(R.id.teacheravatar)
    RoundImageView teacheravatarView;

    MediaController mMediaController;
    @BindView(R.id.videoview)
    VideoView videoView;

    @BindView(R.id.closevideobtn)
    Button closevideoBtn;

    @BindView(R.id.wbSurfaceViewcontent)
    FrameLayout wbSurfaceViewcontent;
    @BindView(R.id.camera_img)
    ImageView camera_imgView;
    @BindView(R.id.counttime)
    Chronometer counttimeView;

    /**
     * Elapsed lesson time in milliseconds that the timer resumes from. It is loaded per channel
     * and rewritten each time the count stops.
     */
    int stopTime;
    boolean isCameraOn=false;

    /**
     * Keeps the joined flag and the teacher's signal icon in step.
     */
    void setIsJoinedChannel(boolean value){
        isJoinedChannel = value;
        if (value == true){
            signal1.setImageDrawable(getDrawable(R.mipmap.signal));
        }else{
            signal1.setImageDrawable(getDrawable(R.mipmap.nosignal));
        }
    }

    /**
     * Only records the camera state and swaps its icon; the click handler starts or stops the
     * actual video.
     */
    void setIsCameraOn(boolean value){
        isCameraOn = value;
        if (value == true){
            camera_imgView.setImageDrawable(getDrawable(R.mipmap.shexiangtou_on));
        }else{
            camera_imgView.setImageDrawable(getDrawable(R.mipmap.shexiangtou_off));
        }
    }

    /**
     * Mutes or unmutes the engine's audio to match the flag and swaps the mic icon, so the flag
     * and the engine always change together.
     */
    void setCanOpenMic(boolean value){
        canOpenMic = value;
        if (value == true){
            mRtcEngine.unmuteAudio();
            micimg.setBackgroundResource(R.mipmap.mic);
        }else{
            mRtcEngine.muteAudio();
            micimg.setBackgroundResource(R.mipmap.mic_off);
        }
    }

    /**
     * Runs before initData, so LessonID is set before any request uses it.
     */
    @Override
    public void configFromIntent(Intent intent) {
        super.configFromIntent(intent);
        LessonID = intent.getStringExtra("LessonID");
    }

    /**
     * setViews must run before getData so the adapters already wrap the lists that the response
     * fills.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setViews();
        getData();
        readLiveTeachSign();
        // The saved time is read before the join's events can arrive on the main thread, so the
        // timer can resume from it when the student's join starts the count.
        stopTime = UserDefault.def(this).getRecordTime(mChannelId);
    }

    /**
     * Fetches the lesson details that drive the rest of the screen: the student's ID, both
     * avatars, the score list and the textbook list.
     */
    void getData(){
        Map<String, String> params = new HashMap<>();
        params.put("LessonID", LessonID);
        IonUtils.getJsonResult(this, NetWork.GetLiveLessonDetails, params, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                if (result != null){
                    try {
                        JsonObject Data = result.get("Data").getAsJsonObject();
                        // The RTC ID is the server UserID plus a fixed offset, so UserID 123
                        // becomes 40000123.
                        student1v1ID = Data.get("UserID").getAsInt() + 40000000;
                        // A student who joined before these details arrived is greeted now.
                        if (joinedBeforeDetails.containsKey((long) student1v1ID)) {
                            onUserJoinIndication(student1v1ID, joinedBeforeDetails.remove((long) student1v1ID));
                        }

                        // A missing field or a JSON null here makes getAsString throw, which lands
                        // in the catch below.
                        String UserHeadPortraitFile = Data.get("UserHeadPortraitFile").getAsString();
                        String TeacherHeadPortraitFile = Data.get("TeacherHeadPortraitFile").getAsString();
                        Glide.with(ClassroomActivity2.this).load(TeacherHeadPortraitFile).into(teacheravatarView);
                        Glide.with(ClassroomActivity2.this).load(UserHeadPortraitFile).into(studentavatarView);

                        // Items are appended, not replaced, to lists the adapters already hold.
                        JsonArray MusicScoreList = Data.get("MusicScoreList").getAsJsonArray();
                        Gson gson = new Gson();
                        for (JsonElement value : MusicScoreList){
                            allMusicScores.add(gson.fromJson(value, MusicScore.class));
                        }

                        JsonArray LessonTextBookList = Data.get("LessonTextBookList").getAsJsonArray();
                        for (JsonElement value : LessonTextBookList){
                            allLessonTextBook.add(gson.fromJson(value, LessonTextBook.class));
                        }

                        // Both adapters are created together in setViews, so checking one covers
                        // both.
                        if (musiclistAdapter != null){
                            musiclistAdapter.notifyDataSetChanged();
                            musiclistAdapter2.notifyDataSetChanged();
                        }

                        // The first score is selected both here and in setWhiteboard, because the
                        // lesson details and the whiteboard setup complete independently; here
                        // only once the whiteboard is set.
                        if (allMusicScores.size() != 0 && mWhiteboard != null){
                            setSelectScore(allMusicScores.get(0));
                        }

                    }catch (Exception e){
                        // Any parse failure ends here with a generic message. Entries appended
                        // before the failure stay in the lists.
                        handleError("获取数据失败");
                    }

                }else{
                    handleError(error);
                }
            }
        });
    }

    /**
     * Mistake tags for the grid, rebuilt on each successful fetch. title holds the sign name and
     * desc1 holds its image file.
     */
    ArrayList<BaseData> baseDatas = new ArrayList<>();
    /**
     * Loads the mistake tags and builds the grid adapter from them. When result is null nothing is
     * shown and the grid stays unset.
     */
    void readLiveTeachSign(){
        Map<String, String> params = new HashMap<>();
        params.put("LessonID", LessonID);
        IonUtils.getJsonResult(this, NetWork.ReadLiveTeachSign, params, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                if (result != null){
                    baseDatas = new ArrayList<>();
                    // The response is expected to be Data.LiveTeachSignList, an array of objects
                    // with SignName and SignImageFile.
                    JsonArray dataArray = result.get("Data").getAsJsonObject().get("LiveTeachSignList").getAsJsonArray();
                    for (JsonElement value : dataArray){
                        BaseData b = new BaseData();
                        b.title = value.getAsJsonObject().get("SignName").getAsString();
                        b.desc1 = value.getAsJsonObject().get("SignImageFile").getAsString();
                        baseDatas.add(b);
                    }
                    // A new adapter is built over the fresh list instead of notifying the old one,
                    // because baseDatas was replaced above.
                    setAdapter();
                }
            }
        });
    }



    /**
     * Tears down local media and views in the same order as leaveChannel, but keeps the event and
     * whiteboard handlers registered. It then joins again and reloads the details.
     */
    void reJoinChannel(){
        mRtcEngine.stopPreview();
        mRtcEngine.stopVideo();
        mRtcEngine.stopAudio();
        releaseView();
        mRtcEngine.leaveChannel();
        joinChannel();
        getData();
    }

    /**
     * A true return only means the engine accepted the join request. The outcome arrives later in
     * onChannelJoinConfirm.
     */
    @Override
    boolean joinChannel() {
        RtcChannelConfig config = new RtcChannelConfig();
        config.userName = mUserName;
        config.mode_1v1 = false;
        config.serviceFlags = 3;
        // Audio from every user is received without per-user subscribes, unlike video, which is
        // subscribed in onUserVideoStart.
        config.subscribeAudioAll = true;
        Constants.QResult result = mRtcEngine.joinChannel(mAppToken, mChannelId, mUserId, config);
        // On a rejected request a toast shows the result code, and no confirm callback handling
        // runs for it.
        if (result != Constants.QResult.OK) {
            Log.e("err", result.toString());
            Toast.makeText(this, "joinChannel failed, result=" + result, Toast.LENGTH_LONG).show();
            return false;
        }
        LogUtil.elong("->","joinChannel success");
        return true;
    }

    /**
     * Audio, mic state and the whiteboard are set up only after the join is confirmed, since each
     * needs an active channel.
     */
    @Override
    public void onChannelJoinConfirm(Constants.QResult result) {

        if(result == Constants.QResult.OK) {
            mRtcEngine.startAudio();
            // Re-applies the current mic flag so the engine's mute state matches it after audio
            // starts.
            setCanOpenMic(canOpenMic);
            setIsJoinedChannel(true);
            // Whiteboard setup follows the joined flag, so camera actions allowed by the flag can
            // run alongside it.
            setWhiteboard();
        } else {
            Toast.makeText(this,"加入频道失败",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Prepares the whiteboard after the parent sets it up: it records the page count, wipes old
     * content and loads the first score if the details are already here.
     */
    @Override
    void setWhiteboard() {
        super.setWhiteboard();
        // Read before clearing so toNextPage knows which pages already exist.
        wTotalPages = mWhiteboard.getTotalNumberOfPages();
        mWhiteboard.clearContents(false, Constants.WBClearType.All);
        if (allMusicScores.size() != 0){
            setSelectScore(allMusicScores.get(0));
        }
    }

    /**
     * Returns false without touching the engine if the view is null or the channel is not joined.
     * Otherwise it binds the view and starts a 720p preview.
     */
    boolean openLocalVideoRender(RtcView renderView) {
        if(renderView == null || !isJoinedChannel) {
            return false;
        }

        // The front camera image is mirrored so the teacher sees it like a mirror.
        renderView.setMirror(mFrontCamera);
        mRtcEngine.setLocalVideoRender(renderView);

        Constants.QResult result = mRtcEngine.startPreview(Constants.VideoProfileType.HD720P, mFrontCamera);
        if(result == Constants.QResult.OK){
            return true;
        }
        return false;
    }

    // Users who joined before the lesson details set student1v1ID, with their accounts.
    Map<Long, String> joinedBeforeDetails = new HashMap<>();

    @Override
    public void onUserJoinIndication(long userId, String account) {
        // Only the student's ID updates the signal icon and the timer. Other users joining are
        // ignored here. Until the lesson details give the student's ID, each join is kept for them.
        if (student1v1ID == 0) {
            joinedBeforeDetails.put(userId, account);
        }
        if(userId == student1v1ID){
            signal2.setImageDrawable(getDrawable(R.mipmap.signal));
            handleInfo(account + "加入频道");
            // startCount toggles, so a join starts the timer when it is stopped and resumes from
            // stopTime.
            startCount();
        }
    }

    /**
     * Shows the video container and renders the given user into the single rtcView. Any user whose
     * video starts replaces what the view shows.
     */
    @Override
    public boolean subscribeUserVideo(long userId, Constants.VideoProfileType profile) {
        teacherviewcontent.setVisibility(View.VISIBLE);
        mRtcEngine.setRemoteVideoRender(userId, rtcView);
        rtcView.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FILL);
        Constants.QResult result = mRtcEngine.subscribeVideo(userId, profile);//订阅userId对应的视频流
        if (result == Constants.QResult.OK) {
            return true;
        } else {
            Toast.makeText(this, "subscribeUserVideo failed, userId=" + userId + ", result=" + result, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    @Override
    public void onUserVideoStart(long userId, Constants.VideoProfileType profile) {
        subscribeUserVideo(userId, profile);//用户的视频开始推流时回调，默认订阅该用户
    }

    /**
     * Hides the container, then unsubscribes and detaches the renderer so rtcView stops receiving
     * frames for this user.
     */
    @Override
    public void onUserVideoStop(long userId) {
        teacherviewcontent.setVisibility(View.GONE);
        mRtcEngine.unsubscribeVideo(userId);//用户的视频停止推流，
        mRtcEngine.setRemoteVideoRender(userId, null);
    }

    @Override
    public void onUserLeaveIndication(long userId, Constants.UserLeaveReason reason) {
        // Dropping the user here keeps a join and leave that both happen before the details arrive
        // from being greeted later.
        joinedBeforeDetails.remove(userId);
        if (userId == student1v1ID){
            signal2.setImageDrawable(getDrawable(R.mipmap.nosignal));
            mRtcEngine.unsubscribeVideo(userId);
            handleInfo("学生离开教室");
            // For the student this toggle stops the timer and saves the elapsed time for the
            // channel.
            startCount();
        }
    }

    /**
     * Only a successful leave clears the joined flag; any other result leaves the flag and icon
     * unchanged.
     */
    @Override
    public void onChannelLeaveIndication(Constants.QResult result) {
        if(result == Constants.QResult.OK) {
            setIsJoinedChannel(false);
        }
    }


    /**
     * Replaces the whiteboard content with the score's pages, one background image per
     * MusicScoreContent. For example, a score with 4 content files sets mTotalPages to 4 and the
     * label to "1/4" once the board has pages. The current page number is not reset here; the list
     * click resets it first.
     */
    private void setSelectScore(MusicScore score) {
        selectScore = score;
        setLessonPages(selectScore.MusicScoreContentList.size());
        mWhiteboard.clearContents(false, Constants.WBClearType.All);
        List<String> urls = new ArrayList<String>();
        for(MusicScoreContent content : selectScore.MusicScoreContentList){
            urls.add(content.MusicScoreFile);
        }
        // The image URLs keep the score's content order, so page n shows the nth file.
        mWhiteboard.addBackgroundImages(urls);
        int count = mWhiteboard.getTotalNumberOfPages();
        // If the board reports no pages after the images are added, a blank page is added instead
        // of going to page 1.
        if(count >= 1) {
            mWhiteboard.gotoPage(1);
            updatePageNumberAndScore();
        }else {
            mWhiteboard.addPage(true);
        }
    }

    /**
     * Shows the current page over the score's page count, e.g. "2/4", not the whiteboard's own
     * count.
     */
    public void updatePageNumberAndScore() {
        text_page.setText(mCurrentPageNo + "/" + mTotalPages);
    }

    private void setLessonPages(int pages) {
        mTotalPages = pages;
    }

    /**
     * Stops at the score's last page. If the board already has a page beyond the current one it
     * moves forward, otherwise it adds one. For example, with 3 score pages, 2 board pages and
     * page 2 shown, 2 < 3 passes but 2 < 2 fails, so a page is added. mCurrentPageNo itself is
     * updated by onPageNumberChanged.
     */
    private void toNextPage() {
        if(mCurrentPageNo >= mTotalPages) {
            return;
        }

        if(mCurrentPageNo < wTotalPages) {
            mWhiteboard.nextPage();
        } else {
            mWhiteboard.addPage(true);
        }
    }

    /**
     * Stops at page 1. The local decrement is overwritten by the absolute number when
     * onPageNumberChanged arrives.
     */
    private void toPrevPage() {
        if(mCurrentPageNo <= 1) {
            return;
        }
        mWhiteboard.prevPage();
        mCurrentPageNo--;
    }

    /**
     * Whiteboard callback giving the absolute page number and page count; it is the main source
     * for both page fields and the label.
     */
    @Override
    public void onPageNumberChanged(int pageno, int totalPages) {
        wTotalPages = totalPages;
        mCurrentPageNo = pageno;
        updatePageNumberAndScore();
    }

    /**
     * Wires the page buttons, the mic toggle and both picker lists. It is called once from
     * initData, before any data arrives.
     */
    private void setViews(){
        pagePrevBtn = findViewById(R.id.btn_page_prev);
        pageNextBtn = findViewById(R.id.btn_page_next);
        pageNextBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toNextPage();
            }
        });
        pagePrevBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toPrevPage();
            }
        });

        // Each tap flips the mic flag, which also mutes or unmutes the engine.
        mic.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setCanOpenMic(!canOpenMic);
            }
        });

        musiclistView.setLayoutManager(new LinearLayoutManager(this));
        musiclistAdapter = new TextAdapter(allMusicScores);
        musiclistView.setAdapter(musiclistAdapter);
        // Score taps are ignored until the whiteboard is available, since setSelectScore draws on
        // it. A valid tap resets to page 1, loads the score and hides the list.
        musiclistAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if(!isWhiteboardAvailable) {
                    return;
                }
                mCurrentPageNo = 1;
                setSelectScore(allMusicScores.get(position));
                musiclistView.setVisibility(View.GONE);
            }
        });

        musiclistView2.setLayoutManager(new LinearLayoutManager(this));
        musiclistAdapter2 = new TextAdapter2(allLessonTextBook);
        musiclistView2.setAdapter(musiclistAdapter2);
        // A textbook tap tells the student to open the same media URL, then plays it locally.
        musiclistAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The message is JSON text, {"method":"openVideo","url":...}, sent as bytes to the
                // student's ID only.
                JsonObject jsonObject= new JsonObject();
                jsonObject.addProperty("method", "openVideo");
                jsonObject.addProperty("url", allLessonTextBook.get(position).MediaFile);
                if(isWhiteboardAvailable) {
                    mWhiteboard.sendMessage(student1v1ID, jsonObject.toString().getBytes());
                }
                musiclistView2.setVisibility(View.GONE);

                // Local playback runs even when the whiteboard is unavailable and no message was
                // sent.
                playVideo(allLessonTextBook.get(position).MediaFile);
            }
        });
    }


    /**
     * Accepts any URL containing "mp4" anywhere in it, and rejects null with an info message. It
     * swaps the whiteboard area for the video and starts playing from the start.
     */
    void playVideo(String url){
        if (url == null||!url.contains("mp4")){
            handleInfo("视频文件错误，请联系系统运营方");
            return;
        }
        wbSurfaceViewcontent.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        closevideoBtn.setVisibility(View.VISIBLE);
        // VideoView draws on its own surface, so it is raised above the window's other content to
        // be visible.
        videoView.setZOrderMediaOverlay(true);
        videoView.setZOrderOnTop(true);
        // A new controller is created for each video and attached before playback starts.
        mMediaController = new MediaController(this);
        videoView.setVideoPath(url);
        videoView.setMediaController(mMediaController);
        videoView.seekTo(0);
        videoView.requestFocus();
        videoView.start();
    }

    /**
     * Restores the whiteboard area, stops playback and tells the student to stop too. No message
     * is sent when the whiteboard is unavailable.
     */
    void closeVideo(){
        closevideoBtn.setVisibility(View.INVISIBLE);
        wbSurfaceViewcontent.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.INVISIBLE);
        videoView.stopPlayback();

        JsonObject jsonObject= new JsonObject();
        jsonObject.addProperty("method", "stopVideo");
        if(isWhiteboardAvailable) {
            mWhiteboard.sendMessage(student1v1ID, jsonObject.toString().getBytes());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_whiteboard;
    }


    /**
     * Current drawing tool, Path by default; the pencil and eraser buttons toggle against it.
     */
    Constants.WBToolType selectedToolType = Constants.WBToolType.Path;

    /**
     * Ignored while the whiteboard is unavailable. Otherwise it sets the tool and updates both
     * icons, e.g. Path selects the pencil icon and resets the eraser icon, and Select resets both.
     */
    void setSelectedToolType(Constants.WBToolType toolType){

        if(!isWhiteboardAvailable){
            return;
        }
        selectedToolType = toolType;

        if (toolType == Constants.WBToolType.Select) {
            mWhiteboard.setToolType(Constants.WBToolType.Select);
            pencil_img.setImageDrawable(getDrawable(R.mipmap.huabi));
            eraser_img.setImageDrawable(getDrawable(R.mipmap.xiangpi));
        } else if (toolType == Constants.WBToolType.Path) {
            mWhiteboard.setToolType(Constants.WBToolType.Path);
            pencil_img.setImageDrawable(getDrawable(R.mipmap.huabi_selected));
            eraser_img.setImageDrawable(getDrawable(R.mipmap.xiangpi));
        }else if (toolType == Constants.WBToolType.Eraser) {
            mWhiteboard.setToolType(Constants.WBToolType.Eraser);
            pencil_img.setImageDrawable(getDrawable(R.mipmap.huabi));
            eraser_img.setImageDrawable(getDrawable(R.mipmap.xiangpi_selected));
        }

    }

    /**
     * One handler for the toolbar buttons; the whiteboard actions return early while the
     * whiteboard is unavailable.
     */
    @OnClick({R.id.pencil,R.id.eraser,R.id.undo, R.id.snp,R.id.score,R.id.question,R.id.close,R.id.yanshi,R.id.camera,R.id.closevideobtn})
    void click(View view){
        switch (view.getId()){
            case R.id.camera:
                // The flag is flipped first, so the branch below acts on the new state.
                setIsCameraOn(!isCameraOn);
                if (isCameraOn == true){
                    // A fresh draggable view is created each time the camera is turned on.
                    selfView = null;
                    createSelfView();
                    // Local video is started only when the preview opened. That needs a joined
                    // channel and a non-null view, otherwise an error message is shown.
                    if (openLocalVideoRender(selfView) == true){
                        startUpdateVideo();
                    }else{
                        handleError("未知错误！");
                    }
                }else{
                    // Turning off removes the floating view from the layout before stopping the
                    // local render.
                    if (selfView != null)
                        contentView.removeView(selfView);
                    stopLocalVideoRender();
                }
                break;
            case R.id.pencil:
                if(!isWhiteboardAvailable) {
                    return;
                }
                // The pencil toggles between drawing and selecting; from the eraser it goes
                // straight to drawing.
                if (selectedToolType == Constants.WBToolType.Path){
                    setSelectedToolType(Constants.WBToolType.Select);
                }else{
                    setSelectedToolType(Constants.WBToolType.Path);
                }

                break;
            case R.id.eraser:
                if(!isWhiteboardAvailable) {
                    return;
                }
                // The eraser toggles between erasing and selecting, mirroring the pencil.
                if (selectedToolType == Constants.WBToolType.Eraser){
                    setSelectedToolType(Constants.WBToolType.Select);
                }else{
                    setSelectedToolType(Constants.WBToolType.Eraser);
                }
                break;
            case R.id.undo:
                if(!isWhiteboardAvailable) {
                    return;
                }
                mWhiteboard.undo();
                break;
            case R.id.snp:
                if(!isWhiteboardAvailable) {
                    return;
                }
                // An empty file name skips the snapshot with no message.
                String path = SaveImageUtil.getName();
                if(!path.isEmpty()) {
                    // Saves the whole board to the path. The message reports the call's result,
                    // and onSnapshotComplete reports again when the save finishes.
                    Constants.QResult result = mWhiteboard.snapshot(Constants.WBSnapshotMode.All, path);
                    if(result == Constants.QResult.OK) {
                        handleError("已保存到相册！");
                    } else {
                        handleError("保存失败！");
                    }
                }
                break;
            case R.id.score:
                // Shows or hides the score list; GONE is the only state treated as hidden.
                if (musiclistView.getVisibility() == View.GONE){
                    musiclistView.setVisibility(View.VISIBLE);
                }else{
                    musiclistView.setVisibility(View.GONE);
                }
                break;
                case R.id.question:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("url", NetWork.CAOZUO);
                intent1.putExtra("title", "操作说明");
                startActivity(intent1);
                break;
            case R.id.close:
                onBackPressed();
                break;
            // Toggles the textbook list and always hides the score list, so the two never show
            // together from this button.
            case R.id.yanshi:
                if (musiclistView2.getVisibility() == View.GONE){
                    musiclistView2.setVisibility(View.VISIBLE);
                }else{
                    musiclistView2.setVisibility(View.GONE);
                }
                musiclistView.setVisibility(View.GONE);
                break;
            case R.id.closevideobtn:
                closeVideo();
                break;
        }
    }

    /**
     * Floating local camera preview. It is recreated on each camera-on and released in
     * releaseView.
     */
    DragView selfView;
    /**
     * Starts sending local video only while joined, using mLocalProfile and the current camera
     * facing.
     */
    void startUpdateVideo(){
        if(isJoinedChannel) {
            mRtcEngine.startVideo(mLocalProfile,mFrontCamera);
        }
    }

    /**
     * Builds a 250x400 pixel draggable render view at the DragView's own margins. It is added as
     * the last child so it is drawn above its siblings.
     */
    private void createSelfView() {
        selfView = new DragView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(250, 400);
        params.leftMargin = selfView.leftMargin;
        params.topMargin = selfView.topMargin;
        selfView.setLayoutParams(params);
        contentView.addView(selfView, contentView.getChildCount());
        selfView.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FILL);
        selfView.init(new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {
            }

            @Override
            public void onFrameResolutionChanged(int width, int height, int rotation) {
            }
        });
        // The view is a separate surface, so it is also raised to draw above the window.
        selfView.setZOrderOnTop(true);
    }

    /**
     * Called when a whiteboard snapshot finishes writing to path.
     */
    @Override
    public void onSnapshotComplete(Constants.QResult result, String path) {
        if(result == Constants.QResult.OK) {
            // The media scanner broadcast lets the gallery pick up the saved file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" + path)));
            handleInfo("保存图片成功");
        } else {
            handleInfo("保存图片失败");
        }
    }

    /**
     * Stops preview, video and audio and releases the render views before leaving, then
     * unregisters both handlers and drops the whiteboard reference.
     */
    @Override
    void leaveChannel() {
        mRtcEngine.stopPreview();
        mRtcEngine.stopVideo();
        mRtcEngine.stopAudio();
        releaseView();
        mRtcEngine.leaveChannel();

        Application application = (Application) getApplication();
        application.removeWhiteboardHandler(this);

        mWhiteboard = null;
        application.removeEventHandler(this);

        // Toggles the timer, so a running count stops and its time is saved for the channel.
        startCount();
    }

    /**
     * rtcView is always released; selfView only exists once the camera has been turned on.
     */
    void releaseView(){
        rtcView.release();
        if(selfView != null)
            selfView.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Flips the timer between running and stopped. Starting sets the base so the display resumes
     * from stopTime; stopping reads the display back and saves it for the channel.
     */
    void startCount(){
        isCounting = !isCounting;
        if (isCounting == true){
            // Backdating the base by stopTime makes the chronometer show the saved time at once.
            // For example, stopTime 90000 shows 01:30 and counts on.
            counttimeView.setBase(SystemClock.elapsedRealtime() - stopTime);
            counttimeView.start();
        }else{
            // The stored time comes from the displayed text, so it has whole-second precision.
            stopTime = convertStringToMilliseconds(counttimeView.getText().toString());
            UserDefault.def(this).saveTime(mChannelId, stopTime);
            counttimeView.stop();
        }
    }

    boolean isCounting = false;
    /**
     * Folds each colon-separated field into seconds. For example, "01:30" gives 1*60+30 = 90
     * seconds, 90000 ms, and "1:02:03" gives 3723 seconds. A non-numeric field throws
     * NumberFormatException.
     */
    int convertStringToMilliseconds(String timeString) {
        String[] parts = timeString.split(":");
        // Accepts both "MM:SS" and "H:MM:SS"
        int totalSeconds = 0;
        for (String part : parts) {
            totalSeconds = totalSeconds * 60 + Integer.parseInt(part);
        }
        return totalSeconds * 1000; // Convert seconds to milliseconds
    }

    /**
     * Grid adapter for mistake tags that highlights one selected item.
     */
    class SimpeAdapter  extends BaseQuickAdapter<BaseData, BaseViewHolder>{

        /**
         * Position of the highlighted tag, or -1 when none is selected.
         */
        int didselected = -1;

        public SimpeAdapter(List<BaseData> data) {
            super(R.layout.list_text, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BaseData item) {
            helper.setText(R.id.title,item.title);
            TextView title = helper.getView(R.id.title);
            // Rows are recycled, so every row sets its colour: the selected one uses colorPrimary
            // and the rest opaque black.
            if (helper.getAdapterPosition() == didselected){
                title.setTextColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
            }else{
                helper.setTextColor(R.id.title,0xff000000);
            }
        }
    }

    /**
     * Submits the named mistake against the current score, and does nothing until a score has been
     * selected.
     */
    void addError(String MistName){

        if (selectScore == null){
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("LessonID", LessonID);
        params.put("MusicScoreID",selectScore.MusicScoreID);
        params.put("MistName", MistName);
        IonUtils.getJsonResult(this, NetWork.LessonPracMistSubmit, params, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                if (result!= null){
                    // A successful submit clears the highlight; on failure the tag stays
                    // highlighted and the error is shown.
                    simpeAdapter.didselected = -1;
                    simpeAdapter.notifyDataSetChanged();
                }else{
                    handleError(error);
                }
            }
        });
    }

    /**
     * Builds a 4-column grid over the current tags and rebinds it, replacing any earlier adapter.
     */
    void setAdapter() {
        reclerview.setLayoutManager(new GridLayoutManager(this,4));
        simpeAdapter = new SimpeAdapter(baseDatas);
        reclerview.setAdapter(simpeAdapter);
        simpeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping the highlighted tag only clears it and sends nothing. Tapping another
                // tag highlights it, submits it and adds its image.
                if (simpeAdapter.didselected == position){
                    simpeAdapter.didselected = -1;
                }else{
                    simpeAdapter.didselected = position;

                    addError(baseDatas.get(position).title);
                    if(isWhiteboardAvailable) {
                        // desc1 holds the tag's SignImageFile, which is placed onto the
                        // whiteboard.
                        mWhiteboard.addImageFile(baseDatas.get(position).desc1);
                    }

                }
                simpeAdapter.notifyDataSetChanged();
            }
        });
    }
}
