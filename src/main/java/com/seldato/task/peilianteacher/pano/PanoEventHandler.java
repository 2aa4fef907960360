package com.seldato.task.peilianteacher.pano;

import com.pano.rtc.api.RtcEngineCallback;

/**
 * 引擎事件（频道、用户、音视频、设备）。Application 把引擎的每个回调在主线程转发给所有已注册的 handler。
 */
public interface PanoEventHandler extends RtcEngineCallback {
}
