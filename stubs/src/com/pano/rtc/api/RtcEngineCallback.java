/*
 * Stand-in for the Pano RTC SDK (com.pano.rtc.api), which no registry serves: only the members
 * this app calls. Engine events. The stand-in itself sends only onChannelJoinConfirm and
 * onChannelLeaveIndication; the others come from other users or devices, which it does not have.
 */
package com.pano.rtc.api;

public interface RtcEngineCallback {
    void onChannelJoinConfirm(Constants.QResult result);

    void onChannelLeaveIndication(Constants.QResult result);

    void onChannelCountDown(long remain);

    void onChannelFailover(Constants.FailoverState state);

    void onUserJoinIndication(long userId, String userName);

    void onUserLeaveIndication(long userId, Constants.UserLeaveReason reason);

    void onUserAudioStart(long userId);

    void onUserAudioStop(long userId);

    void onUserAudioMute(long userId);

    void onUserAudioUnmute(long userId);

    void onUserAudioSubscribe(long userId, Constants.MediaSubscribeResult result);

    void onUserVideoStart(long userId, Constants.VideoProfileType maxProfile);

    void onUserVideoStop(long userId);

    void onUserVideoMute(long userId);

    void onUserVideoUnmute(long userId);

    void onUserVideoSubscribe(long userId, Constants.MediaSubscribeResult result);

    void onUserScreenStart(long userId);

    void onUserScreenStop(long userId);

    void onUserScreenMute(long userId);

    void onUserScreenUnmute(long userId);

    void onUserScreenSubscribe(long userId, Constants.MediaSubscribeResult result);

    void onWhiteboardAvailable();

    void onWhiteboardUnavailable();

    void onWhiteboardStart();

    void onWhiteboardStop();

    void onFirstAudioDataReceived(long userId);

    void onFirstVideoDataReceived(long userId);

    void onFirstScreenDataReceived(long userId);

    void onAudioDeviceStateChanged(String deviceId, Constants.AudioDeviceType type, Constants.AudioDeviceState state);

    void onVideoDeviceStateChanged(String deviceId, Constants.VideoDeviceType type, Constants.VideoDeviceState state);

    void onActiveSpeakerListUpdated(long[] userIds);

    void onVideoSnapshotCompleted(boolean succeed, long userId, String filename);
}
