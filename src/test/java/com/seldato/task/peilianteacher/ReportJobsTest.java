/*
 * Robolectric tests that drive the 陪练单 (lesson report) screens against the in-process backend and
 * then check the report JSON that backend stored. openList fills the `list` field, and tab and ids
 * read each tab's fragment and row ids through it, so tests that use those helpers call openList
 * first. In the report tests, grade, fillIn and submit are chained: grade taps an item and then a
 * grade in the dialog that item opens, and submit taps a button and then confirms. Voice and photo
 * tests grant permissions before following the helper activity the app starts, and give
 * ShadowMediaPlayer the media info it needs. The last test checks SelectView's JSON values
 * directly.
 */
package com.seldato.task.peilianteacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.seldato.task.peilianteacher.bean.TrainBean;
import com.seldato.task.peilianteacher.network.LocalHtml;
import com.seldato.task.peilianteacher.network.WebHtmlActivity;
import com.seldato.task.peilianteacher.ui.home.train.TrainListView;
import com.seldato.task.peilianteacher.ui.home.train.TrainSublistView;
import com.seldato.task.peilianteacher.ui.jiaowu.ReportActivity;
import com.seldato.task.peilianteacher.ui.jiaowu.ReportListView;
import com.seldato.task.peilianteacher.utils.RecorderVoiceUtil;
import com.seldato.task.peilianteacher.utils.RequestPermissionsHelpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.seldato.task.peilianteacher.base.SelectView;
import com.seldato.task.peilianteacher.bean.Comment;
import com.seldato.task.peilianteacher.bean.CommentOption;

public class ReportJobsTest extends AppTest {

    /**
     * Activity hosting TrainListView, set by openList or by the recreate test; tab, ids and
     * openFirstUnsent read through it, so they fail before it is set.
     */
    private PLFragmentsActivity list;

    /** The 陪练单 list as Home's "train" opens it, after its first load (this month). */
    private void openList() throws Exception {
        loginAs("13800000001", "123456");
        list = open("TrainListView");
        // yesterday's lessons: 5004 unsent, 5007 sent (seeded); in this month unless today is the 1st
        boolean inMonth = LocalDate.now().getDayOfMonth() > 1;
        waitFor(() -> ids(0).equals(inMonth ? List.of("5004") : List.of()) && ids(1).equals(inMonth ? List.of("5007") : List.of()));
    }

    private TrainSublistView tab(int index) {
        TrainListView trainList = (TrainListView) list.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds tab 0 (unsent rows) or tab 1 (sent rows), or gives null while that page has not
        // been created.
        return (TrainSublistView) trainList.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
    }

    private List<String> ids(int index) {
        List<String> ids = new ArrayList<>();
        // The null check lets waitFor poll before a page exists: ids then gives an empty list
        // instead of throwing.
        if (tab(index) != null) for (TrainBean row : tab(index).allItems) ids.add(row.LessonID);
        return ids;
    }

    /** ReportActivity as an unsent row opens it; waits for the report's details. */
    private static ReportActivity openReport(String lessonId) {
        // Sets the extras an unsent row passes, with didsend false, so the page opens in edit mode
        // rather than as a finished report.
        ReportActivity report = start(ReportActivity.class, new Intent().putExtra("LessonID", lessonId)
                .putExtra("didsend", false).putExtra("name", "小明").putExtra("time", "2026-01-01 19:00"));
        // Four items in list2 means the report details have loaded; taps made before that would
        // hit an empty list.
        waitFor(() -> ((RecyclerView) report.findViewById(R.id.list2)).getAdapter().getItemCount() == 4);
        return report;
    }

    /** Taps performance item `position`, then the grade in the bottom list. */
    private static void grade(ReportActivity report, int position, String gradeName) throws Exception {
        tap(row(report.findViewById(R.id.list2), position));
        // Picks the first view carrying gradeName in the dialog opened last, so this runs right
        // after the row tap that opens it.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), gradeName).get(0));
    }

    /** Grades items 0..count-1 "优秀" and answers both comments of every section. */
    private static void fillIn(ReportActivity report, int count) throws Exception {
        // Grades only items 0..count-1, so fillIn(report, 3) leaves the fourth item ungraded for
        // the check test.
        for (int i = 0; i < count; i++) grade(report, i, "优秀");
        for (String option : new String[]{"完成得很好", "节奏", "音准"}) {
            // Tapping every match answers the same options in each section; in section 301 that
            // stores comment 11 as option 111 (完成得很好) and comment 12 as options 121,122 (节奏, 音准).
            for (View v : withText(report.findViewById(R.id.scorelist), option)) tap(v);
        }
    }

    /** Taps save or send and confirms. */
    private static void submit(ReportActivity report, int button) throws Exception {
        tap(report.findViewById(button));
        // The send and save buttons open a confirm dialog, and nothing is submitted until its
        // positive button is tapped.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private JsonObject stored(String lessonId) {
        // Gives null for a lesson that has never been saved or sent, which the check test relies
        // on.
        return backend.data.getAsJsonObject("reports").getAsJsonObject(lessonId);
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Answers the permission helper the app starts, all permissions having been granted. */
    private static void grantAndFollow(Activity activity, String... permissions) {
        // Granting first means the helper the app started finds every permission granted when it
        // is launched, so it goes straight on to the recording or picking step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        start(RequestPermissionsHelpActivity.class, next(activity, RequestPermissionsHelpActivity.class));
    }

    @Test
    public void monthPickerReloadsBothTabsAndRowsOpenTheReport() throws Exception {
        openList();
        // The month button reads year, 年, two-digit month, 月, so January 2026 shows as 2026年01月.
        assertEquals(LocalDate.now().getYear() + "年" + String.format("%02d", LocalDate.now().getMonthValue()) + "月",
                text(list.findViewById(R.id.fragment_content), R.id.timebtn));
        // Thirty-five days back always lies in an earlier month, because no month is longer than
        // 31 days; lesson 5008 is the one unsent row there.
        LocalDate earlier = LocalDate.now().minusDays(35);
        pickMonth(list.findViewById(R.id.timebtn), earlier);
        waitFor(() -> ids(0).equals(List.of("5008")) && ids(1).isEmpty());
        assertEquals(earlier.getYear() + "年" + String.format("%02d", earlier.getMonthValue()) + "月",
                text(list.findViewById(R.id.fragment_content), R.id.timebtn));
        // Picking yesterday's month brings the seeded rows back even when today is the 1st.
        pickMonth(list.findViewById(R.id.timebtn), LocalDate.now().minusDays(1));
        waitFor(() -> ids(0).equals(List.of("5004")) && ids(1).equals(List.of("5007")));

        assertEquals("编辑陪练单", text(row(tab(0).recyclerView, 0), R.id.btn));
        tap(row(tab(0).recyclerView, 0).findViewById(R.id.btn));
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        // Request code 100 ties the editor's result to this list; sentReportMovesToTheSentTab
        // feeds result 101 back under it.
        assertEquals(100, edit.requestCode);
        assertEquals(ReportActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("5004", edit.intent.getStringExtra("LessonID"));
        assertEquals("小明", edit.intent.getStringExtra("name"));
        // Defaulting to true makes this pass only if the row really put didsend=false.
        assertFalse(edit.intent.getBooleanExtra("didsend", true));
    }

    @Test
    public void recreatedListKeepsBothTabsAndItsMonthPicker() throws Exception {
        loginAs("13800000001", "123456");
        // Recreates the activity through its controller before picking a month, so both tabs must
        // reattach and load again after recreation.
        list = opened(new Intent().putExtra("path", "TrainListView")).recreate().get();
        pickMonth(list.findViewById(R.id.timebtn), LocalDate.now().minusDays(1));
        waitFor(() -> ids(0).equals(List.of("5004")) && ids(1).equals(List.of("5007")));
    }

    @Test
    public void sentReportMovesToTheSentTab() throws Exception {
        openList();
        pickMonth(list.findViewById(R.id.timebtn), LocalDate.now().minusDays(1));
        waitFor(() -> ids(0).equals(List.of("5004")));
        tap(row(tab(0).recyclerView, 0).findViewById(R.id.btn));
        // The started intent is kept so its result can be handed back to the list later.
        Intent edit = shadowOf(list).getNextStartedActivity();
        ReportActivity report = start(ReportActivity.class, edit);
        waitFor(() -> ((RecyclerView) report.findViewById(R.id.list2)).getAdapter().getItemCount() == 4);
        assertEquals(1, withText(report.findViewById(R.id.scorelist), "小星星").size());

        fillIn(report, 4);
        // Regrading item 3 replaces its 优秀 with 良好, so exactly one 良好 is shown.
        grade(report, 3, "良好");
        assertEquals(1, withText(report.findViewById(R.id.list2), "良好").size());
        submit(report, R.id.cfm);
        waitFor(() -> "发送成功".equals(toast()));
        // Result code 101 is what the list treats as a sent report; it is fed back further down.
        assertEquals(101, shadowOf(report).getResultCode());
        assertTrue(report.isFinishing());
        JsonObject sent = stored("5004");
        assertEquals(1, sent.get("PublishStatus").getAsInt());
        // Grades are stored per item id as letters: items 1 to 3, graded 优秀, give A, and item 4,
        // graded 良好, gives B.
        assertEquals("{\"1\":\"A\",\"2\":\"A\",\"3\":\"A\",\"4\":\"B\"}", sent.get("Performs").toString());
        assertEquals("{\"11\":\"111\",\"12\":\"121,122\"}", sent.getAsJsonObject("Scores").getAsJsonObject("301").get("Comments").toString());

        shadowOf(list).receiveResult(edit, 101, null);
        // After the result the list reloads: 5004 leaves the unsent tab and follows 5007 in the
        // sent tab.
        waitFor(() -> ids(0).isEmpty() && ids(1).equals(List.of("5007", "5004")));
    }

    @Test
    public void reportChecksBeforeSendingAndSavingADraft() throws Exception {
        loginAs("13800000001", "123456");
        ReportActivity report = openReport("5004");
        // Item 3 is left ungraded, so sending stops with a toast naming 手型坐姿.
        fillIn(report, 3);
        submit(report, R.id.cfm);
        assertEquals("请对课程表现手型坐姿评价", toast());
        grade(report, 3, "一般");
        // Tapping the first 节奏 and 音准 again clears them in the first section, leaving its comment
        // 12 empty, so the next send asks for 练习情况需要加强.
        tap(withText(report.findViewById(R.id.scorelist), "节奏").get(0));
        tap(withText(report.findViewById(R.id.scorelist), "音准").get(0));
        submit(report, R.id.cfm);
        assertEquals("请对练习情况需要加强评价", toast());
        // The failed checks stored nothing.
        assertNull(stored("5004"));

        // a draft may leave comments open; it comes back when the report is opened again
        submit(report, R.id.save);
        waitFor(() -> "保存成功".equals(toast()));
        assertEquals(0, stored("5004").get("PublishStatus").getAsInt());
        ReportActivity again = openReport("5004");
        assertEquals(3, withText(again.findViewById(R.id.list2), "优秀").size());
        assertEquals(1, withText(again.findViewById(R.id.list2), "一般").size());
        // 指法 is option 123 of comment 12 and 基本完成 is option 112 of comment 11, which replaces 111;
        // the send therefore stores {"11":"112","12":"123"}.
        tap(withText(again.findViewById(R.id.scorelist), "指法").get(0));
        // a single-choice comment swaps its choice
        tap(withText(again.findViewById(R.id.scorelist), "基本完成").get(0));
        submit(again, R.id.cfm);
        waitFor(() -> "发送成功".equals(toast()));
        assertEquals("{\"11\":\"112\",\"12\":\"123\"}",
                stored("5004").getAsJsonObject("Scores").getAsJsonObject("301").get("Comments").toString());
    }

    @Test
    public void voiceCommentIsRecordedPlayedAndUploadedOnSave() throws Exception {
        loginAs("13800000001", "123456");
        ReportActivity report = openReport("5004");
        // The report's recording path in filesDir; the test writes the recorded bytes there
        // itself.
        File voice = new File(report.getFilesDir(), "reportrecordtest.mp3");
        // Fixed bytes used as the file content, later compared with what the upload serves back.
        byte[] sound = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '};
        TextView timer = report.findViewById(R.id.luyintime);
        TextView length = report.findViewById(R.id.playvoicetext);

        tap(report.findViewById(R.id.luyin));
        // The first tap only launches the permission helper; denying RECORD_AUDIO finishes it
        // without starting a recording.
        RequestPermissionsHelpActivity helper = start(RequestPermissionsHelpActivity.class, next(report, RequestPermissionsHelpActivity.class));
        ShadowActivity.PermissionsRequest asked = shadowOf(helper).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        helper.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(helper.isFinishing());
        assertEquals(View.VISIBLE, report.findViewById(R.id.luyin).getVisibility());  // denied: no recording

        tap(report.findViewById(R.id.luyin));
        grantAndFollow(report, Manifest.permission.RECORD_AUDIO);
        assertEquals(View.VISIBLE, report.findViewById(R.id.recordingcontent).getVisibility());
        assertEquals("点击停止录音", text(report.getWindow().getDecorView(), R.id.luyindesc));
        Files.write(voice.toPath(), sound);  // what the microphone recorded
        idle(2500);
        assertEquals("00:03", timer.getText().toString());
        tap(report.findViewById(R.id.luyindesc));
        // Stopping shows the recorded panel, whose length label copies the timer's last value.
        assertEquals(View.VISIBLE, report.findViewById(R.id.recordcontent).getVisibility());
        String recorded = timer.getText().toString();
        assertEquals(recorded, length.getText().toString());

        // Registers a 2500 ms duration with no preparation delay for this path, so the shadow
        // player can load the file that playvoice hands it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2500, 0));
        tap(report.findViewById(R.id.playvoice));
        // While playing, the label counts from 00:01; after the 2500 ms clip ends, 3000 ms later,
        // it shows the recorded length again.
        assertEquals("00:01", length.getText().toString());
        idle(3000);
        assertEquals(recorded, length.getText().toString());  // played to the end

        // recordvoice starts a new recording in place of the current one.
        tap(report.findViewById(R.id.recordvoice));
        assertEquals(View.VISIBLE, report.findViewById(R.id.recordingcontent).getVisibility());
        tap(report.findViewById(R.id.luyindesc));
        assertEquals(View.VISIBLE, report.findViewById(R.id.recordcontent).getVisibility());
        tap(report.findViewById(R.id.deletevocie));
        // Deleting removes the file and brings back the start button.
        assertFalse(voice.exists());
        assertEquals(View.VISIBLE, report.findViewById(R.id.luyin).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.recordcontent).getVisibility());

        tap(report.findViewById(R.id.luyin));
        grantAndFollow(report, Manifest.permission.RECORD_AUDIO);
        Files.write(voice.toPath(), sound);
        tap(report.findViewById(R.id.luyindesc));
        fillIn(report, 4);
        submit(report, R.id.save);
        waitFor(() -> "保存成功".equals(toast()));
        String url = stored("5004").get("RecordFile").getAsString();
        // A save uploads the recording first and stores the URL under the backend's files/ path;
        // the download must match the bytes written.
        assertTrue(url.startsWith(backend.url() + "files/"));
        assertArrayEquals(sound, download(url));
    }

    @Test
    public void reRecordingAfterASaveThatFailedItsChecksSendsTheNewRecording() throws Exception {
        loginAs("13800000001", "123456");
        ReportActivity report = openReport("5004");
        File voice = new File(report.getFilesDir(), "reportrecordtest.mp3");
        tap(report.findViewById(R.id.luyin));
        grantAndFollow(report, Manifest.permission.RECORD_AUDIO);
        // The first recording holds {1}, the second {2}; only the second may end up in RecordFile.
        Files.write(voice.toPath(), new byte[]{1});
        tap(report.findViewById(R.id.luyindesc));
        // nothing graded: the recording is uploaded, then the checks stop the save
        submit(report, R.id.save);
        waitFor(() -> toast() != null && toast().startsWith("请对课程表现"));
        tap(report.findViewById(R.id.recordvoice));
        Files.write(voice.toPath(), new byte[]{2});
        tap(report.findViewById(R.id.luyindesc));
        fillIn(report, 4);
        submit(report, R.id.save);
        waitFor(() -> "保存成功".equals(toast()));
        assertArrayEquals(new byte[]{2}, download(stored("5004").get("RecordFile").getAsString()));
    }

    @Test
    public void leavingWhileRecordingStopsTheRecorderAndItsTimer() throws Exception {
        loginAs("13800000001", "123456");
        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("LessonID", "5004")).setup();
        ReportActivity report = controller.get();
        tap(report.findViewById(R.id.luyin));
        grantAndFollow(report, Manifest.permission.RECORD_AUDIO);
        report.onBackPressed();
        controller.pause().stop().destroy();
        // The timer text is read after destroy; an unchanged value 3000 ms later shows its updates
        // stopped.
        String shown = text(report.getWindow().getDecorView(), R.id.luyintime);
        idle(3000);
        assertEquals(shown, text(report.getWindow().getDecorView(), R.id.luyintime));
        // Reflection on the names recorderUtil and mRecorder; renaming either field breaks this
        // test. A null mRecorder means the recorder was released.
        Field util = ReportActivity.class.getDeclaredField("recorderUtil");
        Field recorder = RecorderVoiceUtil.class.getDeclaredField("mRecorder");
        util.setAccessible(true);
        recorder.setAccessible(true);
        assertNull(recorder.get(util.get(report)));
    }

    /** The report of the first 未发送 row, opened from its button, after its details came. */
    private ReportActivity openFirstUnsent() {
        // Needs `list` opened, with an unsent row at the top of tab 0.
        tap(row(tab(0).recyclerView, 0).findViewById(R.id.btn));
        ReportActivity report = start(ReportActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> ((RecyclerView) report.findViewById(R.id.list2)).getAdapter().getItemCount() == 4);
        return report;
    }

    @Test
    public void voiceCommentOfADraftIsKeptPlayedAndSentFromTheReopenedReport() throws Exception {
        openList();
        pickMonth(list.findViewById(R.id.timebtn), LocalDate.now().minusDays(1));
        waitFor(() -> ids(0).equals(List.of("5004")));
        ReportActivity report = openFirstUnsent();
        tap(report.findViewById(R.id.luyin));
        grantAndFollow(report, Manifest.permission.RECORD_AUDIO);
        Files.write(new File(report.getFilesDir(), "reportrecordtest.mp3").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        tap(report.findViewById(R.id.luyindesc));
        fillIn(report, 4);
        submit(report, R.id.save);
        waitFor(() -> "保存成功".equals(toast()));
        String url = stored("5004").get("RecordFile").getAsString();

        ReportActivity played = openFirstUnsent();
        assertEquals(View.VISIBLE, played.findViewById(R.id.recordcontent).getVisibility());
        // The reopened report plays from the stored URL rather than the local file, so the media
        // info is registered for that URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2500, 0));
        tap(played.findViewById(R.id.playvoice));
        // Reads the private mediaPlayer field by name to see that playback really started.
        Field player = ReportActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(played)).isPlaying());
        // recording anew after playing it can still be stopped; left without saving
        tap(played.findViewById(R.id.recordvoice));
        tap(played.findViewById(R.id.luyindesc));
        assertEquals(View.VISIBLE, played.findViewById(R.id.recordcontent).getVisibility());

        ReportActivity again = openFirstUnsent();
        submit(again, R.id.cfm);
        waitFor(() -> "发送成功".equals(toast()));
        // The recording made after reopening was never saved, so sending keeps the draft's URL.
        assertEquals(url, stored("5004").get("RecordFile").getAsString());
    }

    @Test
    public void pickedPhotoIsUploadedShownFirstAndSent() throws Exception {
        loginAs("13800000001", "123456");
        ReportActivity report = openReport("5004");
        // The first section in scorelist is the report section whose photo grid is tested.
        ReportListView section = (ReportListView) ((ViewGroup) report.findViewById(R.id.scorelist)).getChildAt(0);
        RecyclerView grid = section.findViewById(R.id.imglist);
        List<String> urls = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            // The grid's last cell is the add cell, whatever the number of photos.
            tap(row(grid, grid.getAdapter().getItemCount() - 1));
            grantAndFollow(report, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            Intent pick = next(report, ImageGridActivity.class);
            File photo = new File(report.getCacheDir(), name);
            Files.write(photo.toPath(), name.getBytes());
            ImageItem picked = new ImageItem();
            picked.uri = Uri.fromFile(photo);
            // Delivers the picker's result as ImageGridActivity would, with a one-item list.
            shadowOf(report).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                    new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(picked))));
            // Photos plus the add cell: one pick gives 2 entries, two picks give 3.
            int count = urls.size() + 2;
            waitFor(() -> section.getImgs().size() == count);
            String url = section.getImgs().get(0).url;
            assertArrayEquals(name.getBytes(), download(url));
            // Each new photo is shown first, so its URL is put at the front; after both picks urls
            // is [b, a].
            urls.add(0, url);
        }
        assertTrue(section.getImgs().get(2).isAdd);

        // Deleting the first cell removes b.png, leaving a.png's URL (urls.get(1)) first, and that
        // is the only picture sent.
        tap(row(grid, 0).findViewById(R.id.delete));
        assertEquals(urls.get(1), section.getImgs().get(0).url);
        fillIn(report, 4);
        submit(report, R.id.cfm);
        waitFor(() -> "发送成功".equals(toast()));
        assertEquals("[\"" + urls.get(1) + "\"]", stored("5004").getAsJsonObject("Scores").getAsJsonObject("301").get("Pictures").toString());
    }

    @Test
    public void sentRowOpensTheReportPage() throws Exception {
        openList();
        pickMonth(list.findViewById(R.id.timebtn), LocalDate.now().minusDays(1));
        waitFor(() -> ids(1).equals(List.of("5007")));
        // Sent rows show a view button instead of edit.
        assertEquals("查看陪练单", text(row(tab(1).recyclerView, 0), R.id.btn));
        tap(row(tab(1).recyclerView, 0).findViewById(R.id.btn));
        Intent page = next(list, WebHtmlActivity.class);
        assertEquals("陪练报告", page.getStringExtra("title"));
        WebHtmlActivity web = start(WebHtmlActivity.class, page);
        // The report page is the plreport local page with the lesson id as its query.
        assertEquals(LocalHtml.getUrl(LocalHtml.LocalHtmlType.plreport) + "?LessonID=5007",
                shadowOf(web.webView).getLastLoadedUrl());
    }

    /** Rule: SelectView's values, single and multiple choice, with "error" while nothing is chosen. */
    @Test
    public void selectViewValues() {
        SelectView one = new SelectView(RuntimeEnvironment.getApplication());
        // Mode "0" is single choice; the preset 112 is reported before any click.
        one.setData(comment("0", "112"));
        assertEquals("{\"CommentID\":\"11\",\"SelectValue\":\"112\"}", one.getValues().toString());
        withText(one, "a").get(0).performClick();
        assertEquals("111", one.getValues().get("SelectValue").getAsString());
        // Clicking the chosen option again clears it: the value becomes empty, and error carries
        // the comment's name.
        withText(one, "a").get(0).performClick();
        assertEquals("{\"CommentID\":\"11\",\"SelectValue\":\"\",\"error\":\"完成情况\"}", one.getValues().toString());

        SelectView many = new SelectView(RuntimeEnvironment.getApplication());
        many.setData(comment("1", ""));
        assertEquals("完成情况", many.getValues().get("error").getAsString());
        // c is toggled on and then off again, leaving a and b, which give 111,112.
        for (String option : new String[]{"c", "a", "b", "c"}) withText(many, option).get(0).performClick();
        assertEquals("{\"CommentID\":\"11\",\"SelectValue\":\"111,112\"}", many.getValues().toString());
    }

    private static Comment comment(String mode, String value) {
        Comment comment = new Comment();
        comment.CommentID = "11";
        comment.CommentName = "完成情况";
        comment.SelectMode = mode;
        comment.SelectValue = value;
        comment.AftClsOdrCommentOptionList = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            CommentOption option = new CommentOption();
            // Option ids are 111, 112 and 113 for a, b and c, matching the ids asserted above.
            option.OptionID = "11" + (comment.AftClsOdrCommentOptionList.size() + 1);
            option.OptionName = name;
            comment.AftClsOdrCommentOptionList.add(option);
        }
        return comment;
    }
}
