/*
 * Stand-in for the Pano RTC SDK (com.pano.rtc.api), which no registry serves: only the members
 * this app calls. There is no media device and no cloud service: audio and video calls are
 * accepted and answer OK, and a join or leave is confirmed on the callback (main looper) without
 * any network. No other user ever appears in the channel by itself: a peer's event (a student
 * joining, leaving, starting video) is a call on getCallback(), which only the host or a test makes.
 */
package com.pano.rtc.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class RtcEngine {

    // 引擎需要的运行时权限
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RtcEngineCallback callback;
    private final RtcWhiteboard whiteboard = new RtcWhiteboard();

    private RtcEngine(RtcEngineCallback callback) {
        this.callback = callback;
    }

    public static RtcEngine create(RtcEngineConfig config) {
        return new RtcEngine(config.callback);
    }

    /**
     * Returns the permissions the engine needs that are not granted yet; empty when all are.
     */
    public static List<String> checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** The callback the engine was created with, for the host or a test to send a peer's event. */
    public RtcEngineCallback getCallback() {
        return callback;
    }

    public RtcWhiteboard getWhiteboard() {
        return whiteboard;
    }

    public Constants.QResult joinChannel(String token, String channelId, long userId, RtcChannelConfig config) {
        mainHandler.post(() -> callback.onChannelJoinConfirm(Constants.QResult.OK));
        return Constants.QResult.OK;
    }

    public Constants.QResult leaveChannel() {
        mainHandler.post(() -> callback.onChannelLeaveIndication(Constants.QResult.OK));
        return Constants.QResult.OK;
    }

    public Constants.QResult setLoudspeakerStatus(boolean enable) {
        return Constants.QResult.OK;
    }

    public Constants.QResult startAudio() {
        return Constants.QResult.OK;
    }

    public Constants.QResult stopAudio() {
        return Constants.QResult.OK;
    }

    public Constants.QResult muteAudio() {
        return Constants.QResult.OK;
    }

    public Constants.QResult unmuteAudio() {
        return Constants.QResult.OK;
    }

    public Constants.QResult setLocalVideoRender(IVideoRender render) {
        return Constants.QResult.OK;
    }

    public Constants.QResult startPreview(Constants.VideoProfileType profile, boolean frontCamera) {
        return Constants.QResult.OK;
    }

    public Constants.QResult stopPreview() {
        return Constants.QResult.OK;
    }

    public Constants.QResult startVideo(Constants.VideoProfileType profile, boolean frontCamera) {
        return Constants.QResult.OK;
    }

    public Constants.QResult stopVideo() {
        return Constants.QResult.OK;
    }

    public Constants.QResult setRemoteVideoRender(long userId, IVideoRender render) {
        return Constants.QResult.OK;
    }

    public Constants.QResult subscribeVideo(long userId, Constants.VideoProfileType profile) {
        return Constants.QResult.OK;
    }

    public Constants.QResult unsubscribeVideo(long userId) {
        return Constants.QResult.OK;
    }
}
