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

    // 快照图片的固定尺寸
    private static final int SNAPSHOT_WIDTH = 1280;
    private static final int SNAPSHOT_HEIGHT = 720;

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

    public Constants.WBToolType getToolType() {
        return toolType;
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

    public Constants.QResult gotoPage(int pageNo) {
        if (pageNo < 1 || pageNo > pages.size()) {
            return Constants.QResult.InvalidArgs;
        }
        if (pageNo != currentPage) {
            currentPage = pageNo;
            notifyPageNumber();
        }
        return Constants.QResult.OK;
    }

    public Constants.QResult nextPage() {
        if (currentPage >= pages.size()) {
            return Constants.QResult.Failed;
        }
        currentPage++;
        notifyPageNumber();
        return Constants.QResult.OK;
    }

    public Constants.QResult prevPage() {
        if (currentPage <= 1) {
            return Constants.QResult.Failed;
        }
        currentPage--;
        notifyPageNumber();
        return Constants.QResult.OK;
    }

    /**
     * The images become the board's pages, one page per image in list order, shown from page 1.
     * The pages held before are dropped.
     */
    public Constants.QResult addBackgroundImages(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return Constants.QResult.InvalidArgs;
        }
        pages.clear();
        pages.addAll(urls);
        pageImages.clear();
        for (int i = 0; i < urls.size(); i++) {
            pageImages.add(new ArrayList<>());
        }
        currentPage = 1;
        final String fileId = UUID.randomUUID().toString();
        post(() -> callback.onAddBackgroundImages(Constants.QResult.OK, fileId));
        notifyPageNumber();
        return Constants.QResult.OK;
    }

    // 清除当前页或所有页上添加的内容；页面和背景图保持不变
    public Constants.QResult clearContents(boolean curPage, Constants.WBClearType type) {
        for (int i = 0; i < pageImages.size(); i++) {
            if (!curPage || i == currentPage - 1) {
                pageImages.get(i).clear();
            }
        }
        return Constants.QResult.OK;
    }

    public Constants.QResult addImageFile(String url) {
        if (currentPage == 0 || url == null) {
            return Constants.QResult.InvalidArgs;
        }
        pageImages.get(currentPage - 1).add(url);
        post(() -> callback.onContentUpdated());
        return Constants.QResult.OK;
    }

    // 撤销当前页上最后添加的内容
    public Constants.QResult undo() {
        if (currentPage == 0 || pageImages.get(currentPage - 1).isEmpty()) {
            return Constants.QResult.Failed;
        }
        List<String> images = pageImages.get(currentPage - 1);
        images.remove(images.size() - 1);
        post(() -> callback.onContentUpdated());
        return Constants.QResult.OK;
    }

    public Constants.QResult sendMessage(long userId, byte[] data) {
        sentMessages.add(userId + ":" + new String(data, StandardCharsets.UTF_8));
        return Constants.QResult.OK;
    }

    // --- what the board holds (a real board shows it; here the host or a test reads it) ---

    public int getCurrentPageNumber() {
        return currentPage;
    }

    /** The background image of each page, null for a blank page. */
    public List<String> getBackgroundImages() {
        return new ArrayList<>(pages);
    }

    /** The images added onto the current page, oldest first. */
    public List<String> getPageImages() {
        return currentPage == 0 ? new ArrayList<>() : new ArrayList<>(pageImages.get(currentPage - 1));
    }

    /** The messages sent, each as "userId:text". */
    public List<String> getSentMessages() {
        return new ArrayList<>(sentMessages);
    }

    /**
     * Writes a white PNG of a fixed size at path and reports the same result through
     * onSnapshotComplete.
     */
    public Constants.QResult snapshot(Constants.WBSnapshotMode mode, final String path) {
        if (path == null || path.isEmpty()) {
            return Constants.QResult.InvalidArgs;
        }
        Bitmap bitmap = Bitmap.createBitmap(SNAPSHOT_WIDTH, SNAPSHOT_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Constants.QResult result;
        try (FileOutputStream out = new FileOutputStream(path)) {
            result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    ? Constants.QResult.OK : Constants.QResult.Failed;
        } catch (IOException e) {
            result = Constants.QResult.Failed;
        } finally {
            bitmap.recycle();
        }
        final Constants.QResult done = result;
        post(() -> callback.onSnapshotComplete(done, path));
        return result;
    }

    private void notifyPageNumber() {
        final int cur = currentPage;
        final int total = pages.size();
        post(() -> callback.onPageNumberChanged(cur, total));
    }

    // 回调一律投递到主线程，在当前调用返回之后执行
    private void post(final Runnable event) {
        mainHandler.post(() -> {
            if (callback != null) {
                event.run();
            }
        });
    }
}
