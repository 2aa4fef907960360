/*
 * Stand-in for the Pano RTC SDK (com.pano.rtc.api), which no registry serves: only the members
 * this app calls. It keeps the tool type, the pages (with their background images), the images
 * added onto each page (undo takes the last one back) and the messages sent, and writes snapshots
 * as plain white PNG files. Nothing is drawn and nothing is delivered, as there is no renderer
 * and no cloud service; strokes are not kept. Events go to the callback on the main looper, after
 * the call that caused them has returned.
 */
package com.pano.rtc.api;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RtcWhiteboard {

    // 白板事件
    public interface Callback {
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

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private Constants.WBToolType toolType = Constants.WBToolType.Select;
    // 每页的背景图地址，null 表示空白页
    private final List<String> pages = new ArrayList<>();
    // 每页上添加的图片地址，与 pages 一一对应
    private final List<List<String>> pageImages = new ArrayList<>();
    // 已发出的消息（对方用户 ID 与内容），没有云服务，不会送达
    private final List<String> sentMessages = new ArrayList<>();
    // 当前页，从 1 开始；没有页时为 0
    private int currentPage = 0;

    RtcWhiteboard() {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Constants.QResult open(RtcWbView view) {
        return Constants.QResult.OK;
    }

    public Constants.QResult setRoleType(Constants.WBRoleType roleType) {
        return Constants.QResult.OK;
    }

    public Constants.QResult setToolType(Constants.WBToolType toolType) {
        this.toolType = toolType;
        return Constants.QResult.OK;
    }

    public Constants.QResult setLineWidth(int width) {
        return Constants.QResult.OK;
    }

    public Constants.QResult setForegroundColor(float r, float g, float b, float a) {
        return Constants.QResult.OK;
    }

    public Constants.QResult setBackgroundColor(float r, float g, float b, float a) {
        return Constants.QResult.OK;
    }

    public Constants.QResult setFontSize(int size) {
        return Constants.QResult.OK;
    }

    /**
     * Appends a blank page. With autoSwitch the new page becomes the current one; the first page
     * of an empty board always does.
     */
    public Constants.QResult addPage(boolean autoSwitch) {
        pages.add(null);
        pageImages.add(new ArrayList<>());
        if (autoSwitch || currentPage == 0) {
            currentPage = pages.size();
        }
        notifyPageNumber();
        return Constants.QResult.OK;
    }

    public int getTotalNumberOfPages() {
        return pages.size();
    }

    // 应用只在有这一页时翻页
    public Constants.QResult gotoPage(int pageNo) {
        currentPage = pageNo;
        notifyPageNumber();
        return Constants.QResult.OK;
    }

    public Constants.QResult nextPage() {
        return gotoPage(currentPage + 1);
    }

    public Constants.QResult prevPage() {
        return gotoPage(currentPage - 1);
    }

    /**
     * The images become the board's pages, one page per image in list order, shown from page 1.
     * The pages held before are dropped.
     */
    public Constants.QResult addBackgroundImages(List<String> urls) {
        pages.clear();
        pages.addAll(urls);
        pageImages.clear();
        for (int i = 0; i < urls.size(); i++) {
            pageImages.add(new ArrayList<>());
        }
        final String fileId = UUID.randomUUID().toString();
        mainHandler.post(() -> callback.onAddBackgroundImages(Constants.QResult.OK, fileId));
        return gotoPage(1);
    }

    // 清除所有页上添加的内容（应用只这样清）；页面和背景图保持不变
    public Constants.QResult clearContents(boolean curPage, Constants.WBClearType type) {
        for (List<String> images : pageImages) {
            images.clear();
        }
        return Constants.QResult.OK;
    }

    public Constants.QResult addImageFile(String url) {
        pageImages.get(currentPage - 1).add(url);
        mainHandler.post(() -> callback.onContentUpdated());
        return Constants.QResult.OK;
    }

    // 撤销当前页上最后添加的内容
    public Constants.QResult undo() {
        List<String> images = pageImages.get(currentPage - 1);
        if (images.isEmpty()) {
            return Constants.QResult.Failed;
        }
        images.remove(images.size() - 1);
        mainHandler.post(() -> callback.onContentUpdated());
        return Constants.QResult.OK;
    }

    public Constants.QResult sendMessage(long userId, byte[] data) {
        sentMessages.add(userId + ":" + new String(data, StandardCharsets.UTF_8));
        return Constants.QResult.OK;
    }

    /**
     * Writes a white 1280x720 PNG at path and reports the same result through onSnapshotComplete.
     */
    public Constants.QResult snapshot(Constants.WBSnapshotMode mode, final String path) {
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Constants.QResult result;
        try (FileOutputStream out = new FileOutputStream(path)) {
            result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    ? Constants.QResult.OK : Constants.QResult.Failed;
        } catch (IOException e) {
            result = Constants.QResult.Failed;
        }
        final Constants.QResult done = result;
        mainHandler.post(() -> callback.onSnapshotComplete(done, path));
        return result;
    }

    // --- what the board holds (a real board shows it; here a test reads it) ---

    public Constants.WBToolType getToolType() {
        return toolType;
    }

    /** The background image of each page, null for a blank page. */
    public List<String> getBackgroundImages() {
        return new ArrayList<>(pages);
    }

    /** The images added onto the current page, oldest first. */
    public List<String> getPageImages() {
        return new ArrayList<>(pageImages.get(currentPage - 1));
    }

    /** The messages sent, each as "userId:text". */
    public List<String> getSentMessages() {
        return new ArrayList<>(sentMessages);
    }

    // 回调投递到主线程，在当前调用返回之后执行
    private void notifyPageNumber() {
        final int cur = currentPage;
        final int total = pages.size();
        mainHandler.post(() -> callback.onPageNumberChanged(cur, total));
    }
}
