package com.seldato.task.peilianteacher;

import android.os.Handler;
import android.os.Looper;

import com.pano.rtc.api.Constants;
import com.pano.rtc.api.RtcEngine;
import com.pano.rtc.api.RtcEngineCallback;
import com.pano.rtc.api.RtcEngineConfig;
import com.pano.rtc.api.RtcWhiteboard;
import com.seldato.task.peilianteacher.Config.Config;
import com.seldato.task.peilianteacher.pano.PanoEventHandler;
import com.seldato.task.peilianteacher.pano.PanoWhiteboardHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有全局唯一的 RtcEngine，并把引擎和白板的回调在主线程转发给已注册的 handler。
 */
public class Application extends android.app.Application {

    private RtcEngine mPanoEngine;
    private final List<PanoEventHandler> mEventHandlers = new ArrayList<>();
    private final List<PanoWhiteboardHandler> mWhiteboardHandlers = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private interface EventCall {
        void call(PanoEventHandler handler);
    }

    private interface WhiteboardCall {
        void call(PanoWhiteboardHandler handler);
    }

    // 未初始化时返回 null
    public RtcEngine getPanoEngine() {
        return mPanoEngine;
    }

    // 只创建一次引擎
    public void initPanoEngine() {
        if (mPanoEngine != null) {
            return;
        }
        RtcEngineConfig config = new RtcEngineConfig();
        config.appId = Config.PanoAppId;
        config.server = Config.PanoServer;
        config.context = getApplicationContext();
        config.callback = new EngineCallback();
        mPanoEngine = RtcEngine.create(config);
        mPanoEngine.getWhiteboard().setCallback(new WhiteboardCallback());
    }

    public void registerEventHandler(PanoEventHandler handler) {
        if (!mEventHandlers.contains(handler)) {
            mEventHandlers.add(handler);
        }
    }

    public void removeEventHandler(PanoEventHandler handler) {
        mEventHandlers.remove(handler);
    }

    public void registerWhiteboardHandler(PanoWhiteboardHandler handler) {
        if (!mWhiteboardHandlers.contains(handler)) {
            mWhiteboardHandlers.add(handler);
        }
    }

    public void removeWhiteboardHandler(PanoWhiteboardHandler handler) {
        mWhiteboardHandlers.remove(handler);
    }

    // handler 会操作界面，所以总在主线程执行
    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mMainHandler.post(task);
        }
    }

    // 遍历副本，handler 在回调中注销自己也不影响本次转发
    private void dispatchEvent(EventCall call) {
        runOnMain(() -> {
            for (PanoEventHandler handler : new ArrayList<>(mEventHandlers)) {
                call.call(handler);
            }
        });
    }

    private void dispatchWhiteboard(WhiteboardCall call) {
        runOnMain(() -> {
            for (PanoWhiteboardHandler handler : new ArrayList<>(mWhiteboardHandlers)) {
                call.call(handler);
            }
        });
    }

    private class EngineCallback implements RtcEngineCallback {
        @Override
        public void onChannelJoinConfirm(Constants.QResult result) {
            dispatchEvent(h -> h.onChannelJoinConfirm(result));
        }

        @Override
        public void onChannelLeaveIndication(Constants.QResult result) {
            dispatchEvent(h -> h.onChannelLeaveIndication(result));
        }

        @Override
        public void onChannelCountDown(long remain) {
            dispatchEvent(h -> h.onChannelCountDown(remain));
        }

        @Override
        public void onChannelFailover(Constants.FailoverState state) {
            dispatchEvent(h -> h.onChannelFailover(state));
        }

        @Override
        public void onUserJoinIndication(long userId, String userName) {
            dispatchEvent(h -> h.onUserJoinIndication(userId, userName));
        }

        @Override
        public void onUserLeaveIndication(long userId, Constants.UserLeaveReason reason) {
            dispatchEvent(h -> h.onUserLeaveIndication(userId, reason));
        }

        @Override
        public void onUserAudioStart(long userId) {
            dispatchEvent(h -> h.onUserAudioStart(userId));
        }

        @Override
        public void onUserAudioStop(long userId) {
            dispatchEvent(h -> h.onUserAudioStop(userId));
        }

        @Override
        public void onUserAudioMute(long userId) {
            dispatchEvent(h -> h.onUserAudioMute(userId));
        }

        @Override
        public void onUserAudioUnmute(long userId) {
            dispatchEvent(h -> h.onUserAudioUnmute(userId));
        }

        @Override
        public void onUserAudioSubscribe(long userId, Constants.MediaSubscribeResult result) {
            dispatchEvent(h -> h.onUserAudioSubscribe(userId, result));
        }

        @Override
        public void onUserVideoStart(long userId, Constants.VideoProfileType maxProfile) {
            dispatchEvent(h -> h.onUserVideoStart(userId, maxProfile));
        }

        @Override
        public void onUserVideoStop(long userId) {
            dispatchEvent(h -> h.onUserVideoStop(userId));
        }

        @Override
        public void onUserVideoMute(long userId) {
            dispatchEvent(h -> h.onUserVideoMute(userId));
        }

        @Override
        public void onUserVideoUnmute(long userId) {
            dispatchEvent(h -> h.onUserVideoUnmute(userId));
        }

        @Override
        public void onUserVideoSubscribe(long userId, Constants.MediaSubscribeResult result) {
            dispatchEvent(h -> h.onUserVideoSubscribe(userId, result));
        }

        @Override
        public void onUserScreenStart(long userId) {
            dispatchEvent(h -> h.onUserScreenStart(userId));
        }

        @Override
        public void onUserScreenStop(long userId) {
            dispatchEvent(h -> h.onUserScreenStop(userId));
        }

        @Override
        public void onUserScreenMute(long userId) {
            dispatchEvent(h -> h.onUserScreenMute(userId));
        }

        @Override
        public void onUserScreenUnmute(long userId) {
            dispatchEvent(h -> h.onUserScreenUnmute(userId));
        }

        @Override
        public void onUserScreenSubscribe(long userId, Constants.MediaSubscribeResult result) {
            dispatchEvent(h -> h.onUserScreenSubscribe(userId, result));
        }

        @Override
        public void onWhiteboardAvailable() {
            dispatchEvent(h -> h.onWhiteboardAvailable());
        }

        @Override
        public void onWhiteboardUnavailable() {
            dispatchEvent(h -> h.onWhiteboardUnavailable());
        }

        @Override
        public void onWhiteboardStart() {
            dispatchEvent(h -> h.onWhiteboardStart());
        }

        @Override
        public void onWhiteboardStop() {
            dispatchEvent(h -> h.onWhiteboardStop());
        }

        @Override
        public void onFirstAudioDataReceived(long userId) {
            dispatchEvent(h -> h.onFirstAudioDataReceived(userId));
        }

        @Override
        public void onFirstVideoDataReceived(long userId) {
            dispatchEvent(h -> h.onFirstVideoDataReceived(userId));
        }

        @Override
        public void onFirstScreenDataReceived(long userId) {
            dispatchEvent(h -> h.onFirstScreenDataReceived(userId));
        }

        @Override
        public void onAudioDeviceStateChanged(String deviceId, Constants.AudioDeviceType type, Constants.AudioDeviceState state) {
            dispatchEvent(h -> h.onAudioDeviceStateChanged(deviceId, type, state));
        }

        @Override
        public void onVideoDeviceStateChanged(String deviceId, Constants.VideoDeviceType type, Constants.VideoDeviceState state) {
            dispatchEvent(h -> h.onVideoDeviceStateChanged(deviceId, type, state));
        }

        @Override
        public void onActiveSpeakerListUpdated(long[] userIds) {
            dispatchEvent(h -> h.onActiveSpeakerListUpdated(userIds));
        }

        @Override
        public void onVideoSnapshotCompleted(boolean succeed, long userId, String filename) {
            dispatchEvent(h -> h.onVideoSnapshotCompleted(succeed, userId, filename));
        }
    }

    private class WhiteboardCallback implements RtcWhiteboard.Callback {
        @Override
        public void onPageNumberChanged(int curPage, int totalPages) {
            dispatchWhiteboard(h -> h.onPageNumberChanged(curPage, totalPages));
        }

        @Override
        public void onImageStateChanged(String url, Constants.WBImageState state) {
            dispatchWhiteboard(h -> h.onImageStateChanged(url, state));
        }

        @Override
        public void onViewScaleChanged(float scale) {
            dispatchWhiteboard(h -> h.onViewScaleChanged(scale));
        }

        @Override
        public void onRoleTypeChanged(Constants.WBRoleType newRole) {
            dispatchWhiteboard(h -> h.onRoleTypeChanged(newRole));
        }

        @Override
        public void onContentUpdated() {
            dispatchWhiteboard(h -> h.onContentUpdated());
        }

        @Override
        public void onSnapshotComplete(Constants.QResult result, String filename) {
            dispatchWhiteboard(h -> h.onSnapshotComplete(result, filename));
        }

        @Override
        public void onMessage(long userId, byte[] bytes) {
            dispatchWhiteboard(h -> h.onMessage(userId, bytes));
        }

        @Override
        public void onAddBackgroundImages(Constants.QResult result, String fileId) {
            dispatchWhiteboard(h -> h.onAddBackgroundImages(result, fileId));
        }

        @Override
        public void onDocTranscodeStatus(Constants.QResult result, String fileId, int progress, int totalPages) {
            dispatchWhiteboard(h -> h.onDocTranscodeStatus(result, fileId, progress, totalPages));
        }

        @Override
        public void onCreateDoc(Constants.QResult result, String fileId) {
            dispatchWhiteboard(h -> h.onCreateDoc(result, fileId));
        }

        @Override
        public void onDeleteDoc(Constants.QResult result, String fileId) {
            dispatchWhiteboard(h -> h.onDeleteDoc(result, fileId));
        }

        @Override
        public void onSwitchDoc(Constants.QResult result, String fileId) {
            dispatchWhiteboard(h -> h.onSwitchDoc(result, fileId));
        }
    }
}
