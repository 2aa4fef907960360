package com.seldato.task.peilianteacher.pano;

import com.pano.rtc.api.RtcWhiteboard;

/**
 * 白板事件（页码、快照、消息、文档）。Application 把白板的每个回调在主线程转发给所有已注册的 handler。
 */
public interface PanoWhiteboardHandler extends RtcWhiteboard.Callback {
}
