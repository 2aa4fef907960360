/*
 * Runs a teacher-side session screen that joins a real-time channel, opens a shared whiteboard
 * over a video view, and renders a remote user's video. initData reads the launch intent,
 * initializes rtcView, gets the engine from the Application (creating it if absent), then joins
 * the channel, which also sets up the whiteboard. Engine and whiteboard events reach this activity
 * through the two handler interfaces it registers with the Application. Of those callbacks, only
 * onUserVideoStart has a body: it stops local video and subscribes the remote user into rtcView.
 * onDestroy leaves the channel and unregisters both handlers, so mRtcEngine must already be set by
 * then.
 */
package com.seldato.task.peilianteacher.pano;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldato.task.peilianteacher.Application;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.activity.BaseActivity;
import com.pano.rtc.api.Constants;
import com.pano.rtc.api.RtcChannelConfig;
import com.pano.rtc.api.RtcEngine;
import com.pano.rtc.api.RtcMediaStatsObserver;
import com.pano.rtc.api.RtcView;
import com.pano.rtc.api.RtcWbView;
import com.pano.rtc.api.RtcWhiteboard;
import com.pano.rtc.api.model.stats.RtcAudioRecvStats;
import com.pano.rtc.api.model.stats.RtcAudioSendStats;
import com.pano.rtc.api.model.stats.RtcSystemStats;
import com.pano.rtc.api.model.stats.RtcVideoBweStats;
import com.pano.rtc.api.model.stats.RtcVideoRecvStats;
import com.pano.rtc.api.model.stats.RtcVideoSendStats;

import video.pano.RendererCommon;

/**
 * Receives media, statistics and whiteboard callbacks; apart from onUserVideoStart, every callback
 * body here is empty.
 */
public class WhiteboardActivity extends BaseActivity implements PanoEventHandler, RtcMediaStatsObserver,  PanoWhiteboardHandler {
    //
    // configurables
    //
    protected boolean mLoudspeaker = true;  // speaker or earphone
    protected boolean mFrontCamera = true;  // front or back camera

    //
    // keys for bundle and intent
    //
    public final static String kAppToken = "app_token";
    /**
     * configFromIntent reads this key together with kUserID, kAppToken and kUserName into the m*
     * fields below.
     */
    public final static String kChannelID = "channel_id";
    public final static String kUserID = "user_id";
    public final static String kMode1v1 = "mode1v1";
    public final static String kStudentName = "kStudentName";
    public final static String kUserName = "user_name";

    //
    // initial value from intent
    //
    protected String mAppToken = "";
    protected String mChannelId = "";
    /**
     * Replaced by configFromIntent, which falls back to 1 when the intent has no user_id extra.
     */
    protected long mUserId = 0;
    protected String mUserName = "";

    /**
     * Assigned in setEngine; joinChannel, leaveChannel and the video methods all dereference it,
     * so setEngine must run first.
     */
    RtcEngine mRtcEngine;
    /**
     * Assigned in setWhiteboard and set back to null in leaveChannel.
     */
    public RtcWhiteboard mWhiteboard;  // 白板实例
    public RtcWbView panoCoursePageView;  // 白板页面实例
    private final static String TAG = "VideoCall";

    /**
     * ButterKnife-bound views, filled in by WhiteboardActivity_ViewBinding and set to null again
     * by its unbind.
     */
    @BindView(R.id.large_size_view) RtcView rtcView; // 视频窗口
    @BindView(R.id.content) FrameLayout contentView;
    @BindView(R.id.signal1) ImageView signal1;
    @BindView(R.id.signal2) ImageView signal2;
    @BindView(R.id.text_page) TextView text_page;
    @BindView(R.id.reclerview) RecyclerView reclerview;
    @BindView(R.id.pencil_img)
    ImageView pencil_img;
    @BindView(R.id.eraser_img)
    ImageView eraser_img;

    // 白板是否已打开
    boolean isWhiteboardAvailable = false;
    @Override
    public void initData(Bundle bundle) {
        // Must run before joinChannel, which builds the channel config from mUserName, mChannelId,
        // mAppToken and mUserId.
        configFromIntent(getIntent());

        // Prepares the view that subscribeUserVideo later gives the engine as the remote render
        // target; both renderer callbacks do nothing.
        rtcView.init(new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {

            }

            @Override
            public void onFrameResolutionChanged(int width, int height, int rotation) {
            }
        });
        // Registers the event handler and sets mRtcEngine before the join, so events raised by
        // joining can reach this activity.
        setEngine();
        joinChannel();
    }

    /**
     * Registers this activity for engine events first, then takes the Application's shared engine.
     * If none exists yet, it creates one and reads it again.
     */
    void setEngine(){
        Application application = (Application) getApplication();
        // register event handler
        application.registerEventHandler(this);

        mRtcEngine = application.getPanoEngine();   // 获取全局的RtcEngine
        if (mRtcEngine == null) {
            application.initPanoEngine();
            mRtcEngine = application.getPanoEngine();
        }
        // set speaker on/off
        mRtcEngine.setLoudspeakerStatus(mLoudspeaker);
    }

    public void configFromIntent(Intent intent)
    {
        mUserId = intent.getLongExtra(kUserID, 1);
        // String extras come back null when they are absent from the intent.
        mChannelId = intent.getStringExtra(kChannelID);
        mAppToken = intent.getStringExtra(kAppToken);
        mUserName = intent.getStringExtra(kUserName);

    }
    /**
     * Registers for whiteboard events and gets the whiteboard from the Application's engine. It
     * opens the whiteboard on the wbSurfaceView surface and then applies tool, colour, font and
     * role settings. It ends by adding one page.
     */
    void setWhiteboard(){
        // set event handler
        Application application = (Application) getApplication();
        application.registerWhiteboardHandler(this);
        mWhiteboard = application.getPanoEngine().getWhiteboard();
        panoCoursePageView = findViewById(R.id.wbSurfaceView);
        // Places the whiteboard surface above other media surfaces in the window, so drawing stays
        // visible over video.
        panoCoursePageView.setZOrderMediaOverlay(true);
        mWhiteboard.open(panoCoursePageView);
        isWhiteboardAvailable = true;

        // 白板属性设置
        mWhiteboard.setRoleType(Constants.WBRoleType.Attendee);             // 进白板后的角色类型:观众
        mWhiteboard.setToolType(Constants.WBToolType.Select);               // 进白板后默认工具
        mWhiteboard.setLineWidth(10);                                                  // 画笔的形宽
        mWhiteboard.setForegroundColor(0.5f, 0.15f, 0.33f, 1.0f);                      // 画笔的前景色
        mWhiteboard.setBackgroundColor(0.75f, 0.75f, 0.75f, 1.0f);                     // 白板的背景色
        mWhiteboard.setFontSize(36);                                                   // 默认文本框的文本字体大小

        // 设置角色类型(RoleType): 老师设置为主持人(Admin)
        mWhiteboard.setRoleType(Constants.WBRoleType.Admin);
        // Runs after the role is switched to Admin, the last role set in this method.
        mWhiteboard.addPage(false);  // false表示白板页为空白页
    }

    /**
     * Joins with a fixed 1v1 configuration and subscribes to all audio. It returns false and shows
     * a toast when the engine reports anything other than OK.
     */
    boolean joinChannel() {
        RtcChannelConfig config = new RtcChannelConfig();
        config.userName = mUserName;
        // Set to true on every join; the kMode1v1 intent key is not read here.
        config.mode_1v1 = true;

        config.serviceFlags = 3;
        config.subscribeAudioAll = true;
        Constants.QResult result = mRtcEngine.joinChannel(mAppToken, mChannelId, mUserId, config);   // 登录频道
        // Runs before the result is checked, so the whiteboard is set up whether or not the join
        // call returned OK.
        setWhiteboard();
        if (result != Constants.QResult.OK) {
            Log.e("err", result.toString());
            Toast.makeText(this, "joinChannel failed, result=" + result, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Stops local preview, outgoing video and audio before leaving the channel. The whiteboard
     * and event handlers are removed here.
     */
    void leaveChannel() {
        // Called only from onDestroy.
        mRtcEngine.stopPreview();
        mRtcEngine.stopVideo();
        mRtcEngine.stopAudio();
        mRtcEngine.leaveChannel();

        ((Application) getApplication()).removeWhiteboardHandler(this);
        mWhiteboard = null;
        ((Application) getApplication()).removeEventHandler(this);

    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, while the Application still holds this activity as a
        // registered handler.
        leaveChannel();
        super.onDestroy();
    }

    //
    // stop local preview
    //
    void stopLocalVideoRender() {
        // Detaches the local render target first, then stops the preview and sending of local
        // video.
        mRtcEngine.setLocalVideoRender(null);
        mRtcEngine.stopPreview();
        mRtcEngine.stopVideo();  // 停止发送本地视频
    }

    /**
     * Stops local video, points the remote user's video at rtcView, then subscribes at the
     * requested profile. Any user subscribed here is drawn into that same single view. On a non-OK
     * result it logs a warning, shows a toast and returns false.
     */
    public boolean subscribeUserVideo(long userId, Constants.VideoProfileType type) {
        stopLocalVideoRender();
        mRtcEngine.setRemoteVideoRender(userId, rtcView);
        Constants.QResult result = mRtcEngine.subscribeVideo(userId, type);
        if (result == Constants.QResult.OK) {
            return true;
        }
        String msg = "subscribeUserVideo failed, userId=" + userId + ", result=" + result;
        Log.w(TAG, msg);
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    public void onUserVideoStart(long userId, Constants.VideoProfileType type) {
        // Subscribes as soon as a remote user starts video, using the profile type the engine
        // reports; the boolean result is dropped.
        subscribeUserVideo(userId, type);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every view id used by the binding class, as well as
        // wbSurfaceView for setWhiteboard.
        return R.layout.activity_whiteboard;
    }

    /**
     * Statistics callbacks from RtcMediaStatsObserver; none of them records or shows anything.
     */
    @Override
    public void onAudioRecvStats(RtcAudioRecvStats stats) {

    }

    @Override
    public void onAudioSendStats(RtcAudioSendStats stats) {

    }

    @Override
    public void onSystemStats(RtcSystemStats stats) {

    }

    @Override
    public void onVideoRecvStats(RtcVideoRecvStats stats) {

    }

    @Override
    public void onVideoSendStats(RtcVideoSendStats stats) {

    }

    @Override
    public void onScreenRecvStats(RtcVideoRecvStats stats) {

    }

    @Override
    public void onScreenSendStats(RtcVideoSendStats stats) {

    }

    @Override
    public void onVideoBweStats(RtcVideoBweStats stats) {

    }

    @Override
    public void onFirstAudioDataReceived(long userId) {

    }

    @Override
    public void onFirstScreenDataReceived(long userId) {

    }

    @Override
    public void onFirstVideoDataReceived(long userId) {

    }

    @Override
    public void onActiveSpeakerListUpdated(long[] userIds) {

    }

    @Override
    public void onAudioDeviceStateChanged(String deviceId, Constants.AudioDeviceType audioDeviceType, Constants.AudioDeviceState audioDeviceState) {

    }

    @Override
    public void onUserAudioStart(long userId) {

    }

    @Override
    public void onUserAudioStop(long userId) {

    }

    @Override
    public void onUserAudioMute(long userId) {

    }

    @Override
    public void onUserAudioUnmute(long userId) {

    }

    @Override
    public void onUserAudioSubscribe(long userId, Constants.MediaSubscribeResult result) {

    }

    @Override
    public void onVideoDeviceStateChanged(String deviceId, Constants.VideoDeviceType videoDeviceType, Constants.VideoDeviceState videoDeviceState) {

    }

    @Override
    public void onUserVideoStop(long userId) {

    }

    @Override
    public void onUserVideoMute(long userId) {

    }

    @Override
    public void onUserVideoUnmute(long userId) {

    }

    @Override
    public void onUserVideoSubscribe(long userId, Constants.MediaSubscribeResult result) {

    }

    @Override
    public void onUserScreenStop(long userId) {

    }

    @Override
    public void onUserScreenStart(long userId) {

    }

    @Override
    public void onUserScreenMute(long userId) {

    }

    @Override
    public void onUserScreenUnmute(long userId) {

    }

    @Override
    public void onUserScreenSubscribe(long userId, Constants.MediaSubscribeResult result) {

    }

    /**
     * Channel lifecycle callbacks; join confirmation, leave and failover cause no change here.
     */
    @Override
    public void onChannelFailover(Constants.FailoverState state) {

    }

    @Override
    public void onUserJoinIndication(long userId, String account) {

    }

    @Override
    public void onUserLeaveIndication(long userId, Constants.UserLeaveReason userLeaveReason) {

    }

    @Override
    public void onChannelJoinConfirm(Constants.QResult qResult) {

    }

    @Override
    public void onChannelCountDown(long remain) {

    }

    @Override
    public void onChannelLeaveIndication(Constants.QResult qResult) {

    }

    @Override
    public void onSnapshotComplete(Constants.QResult qResult, String path) {

    }

    @Override
    public void onVideoSnapshotCompleted(boolean succeed, long userId, String filename) {

    }

    /**
     * Whiteboard event callbacks arrive through the handler registered in setWhiteboard. None of
     * them changes isWhiteboardAvailable or any view.
     */
    @Override
    public void onWhiteboardStart() {

    }

    @Override
    public void onWhiteboardStop() {

    }

    @Override
    public void onWhiteboardAvailable() {

    }

    @Override
    public void onWhiteboardUnavailable() {

    }

    @Override
    public void onMessage(long userId, byte[] bytes) {

    }

    @Override
    public void onContentUpdated() {

    }

    @Override
    public void onViewScaleChanged(float scale) {

    }

    @Override
    public void onPageNumberChanged(int pageno, int totalPages) {

    }

    @Override
    public void onDocTranscodeStatus(Constants.QResult qResult, String fileId, int progress, int totalPages) {

    }

    @Override
    public void onAddBackgroundImages(Constants.QResult qResult, String fileId) {

    }

    @Override
    public void onImageStateChanged(String url, Constants.WBImageState wbImageState) {

    }

    @Override
    public void onRoleTypeChanged(Constants.WBRoleType wbRoleType) {

    }

    @Override
    public void onCreateDoc(Constants.QResult qResult, String fileId) {

    }

    @Override
    public void onSwitchDoc(Constants.QResult qResult, String fileId) {

    }

    @Override
    public void onDeleteDoc(Constants.QResult qResult, String fileId) {

    }
}
