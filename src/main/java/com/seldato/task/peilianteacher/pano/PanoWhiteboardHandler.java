package com.seldato.task.peilianteacher.pano;

import com.pano.rtc.api.Constants;

/**
 * 白板事件（页码、快照、消息、文档）。Application 把白板的每个回调在主线程转发给所有已注册的 handler。
 */
public interface PanoWhiteboardHandler {
    void onPageNumberChanged(int curPage, int totalPages);

    void onImageStateChanged(String url, Constants.WBImageState state);

    void onViewScaleChanged(float scale);

    void onRoleTypeChanged(Constants.WBRoleType newRole);

    void onContentUpdated();

    void onSnapshotComplete(Constants.QResult result, String filename);

    void onMessage(long userId, byte[] bytes);

    void onAddBackgroundImages(Constants.QResult result, String fileId);

    void onDocTranscodeStatus(Constants.QResult result, String fileId, int progress, int totalPages);

    void onCreateDoc(Constants.QResult result, String fileId);

    void onDeleteDoc(Constants.QResult result, String fileId);

    void onSwitchDoc(Constants.QResult result, String fileId);
}
