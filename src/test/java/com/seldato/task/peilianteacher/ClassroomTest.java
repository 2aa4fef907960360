/*
 * Drives the teacher's live classroom screen and the pieces around it through Robolectric: most
 * tests log in against the backend, open lesson 5001's detail and follow its "joinclass" tap to a
 * ClassroomActivity2 intent, then build that activity themselves. The engine's callback and
 * whiteboard are reached through the Application, so a test can fake SDK events, such as a student
 * joining, and read back what the screen drew, sent or switched. The helpers must run in order:
 * joinClass() produces the intent, enterClassroom() builds and waits on it, and `room` keeps the
 * controller for later lifecycle steps. The device-test dialog and the Application's forwarding of
 * events to registered handlers are checked with the same helpers.
 */
package com.seldato.task.peilianteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pano.rtc.api.Constants;
import com.pano.rtc.api.RtcEngineCallback;
import com.pano.rtc.api.RtcWhiteboard;
import com.seldato.task.peilianteacher.base.DragView;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebViewActivity;
import com.seldato.task.peilianteacher.pano.ClassroomActivity2;
import com.seldato.task.peilianteacher.pano.WhiteboardActivity;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.ui.views.DeviceTest;
import com.seldato.task.peilianteacher.utils.RequestPermissionsHelpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import static org.junit.Assert.assertSame;
import android.os.Looper;
import com.pano.rtc.api.RtcChannelConfig;
import com.pano.rtc.api.RtcEngine;
import com.seldato.task.peilianteacher.pano.PanoEventHandler;
import com.seldato.task.peilianteacher.pano.PanoWhiteboardHandler;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;

public class ClassroomTest extends AppTest {

    /**
     * Kept in a field so a test can pause, stop or destroy the classroom after a helper has built
     * it; stays null in tests that build no classroom.
     */
    private ActivityController<ClassroomActivity2> room;

    /**
     * The app's own Application subclass, which owns the Pano engine that these tests drive and
     * read.
     */
    private static Application app() {
        return (Application) RuntimeEnvironment.getApplication();
    }

    /** The engine's callback, as the SDK calls it. */
    private static RtcEngineCallback events() {
        // Calling its methods directly fakes an SDK event; whatever handlers the Application holds
        // at that moment hear it.
        return app().getPanoEngine().getCallback();
    }

    private static RtcWhiteboard board() {
        // One whiteboard per engine, so its image lists and sent messages accumulate over every
        // step of the same test.
        return app().getPanoEngine().getWhiteboard();
    }

    private static int icon(ImageView view) {
        // Reads the drawable, not the background, so the mic check further down reads
        // getBackground() itself.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(Dialog dialog, int id) {
        // Searches the dialog's decor view, which covers its whole content, and reuses
        // AppTest.text(View, int).
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** From lesson 5001's detail, "joinclass": the classroom it starts. */
    private Intent joinClass() throws Exception {
        // The later assertions on user id 1001 and the name expect this account.
        loginAs("13800000001", "123456");
        // Granted before the tap; the device-test helper grants only RECORD_AUDIO.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // open() resumes the detail screen with its window shown; the lesson's data arrives
        // asynchronously, and next() below waits it out.
        PLFragmentsActivity detail = open("LessonDetailView", "LessonID", "5001");
        tap(detail.findViewById(R.id.joinclass));
        // next() polls for about 500 looper turns and fails unless the started class is
        // ClassroomActivity2; the intent is only returned, never started, so callers build the
        // activity themselves.
        return next(detail, ClassroomActivity2.class);
    }

    /** The classroom of joinClass() started, joined with its data. */
    private ClassroomActivity2 enterClassroom() throws Exception {
        // setup() runs create, start, postCreate, resume and visible on the intent that the detail
        // screen produced.
        room = Robolectric.buildActivity(ClassroomActivity2.class, joinClass()).setup();
        // the window manager's word that the window is shown, which the host leaves out (the
        // timer ticks only in a shown window)
        Object root = room.get().getWindow().getDecorView().getParent();
        root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
        ClassroomActivity2 activity = room.get();
        RecyclerView signs = activity.findViewById(R.id.reclerview);
        // Both conditions are needed: a test may tap either the page buttons or the sign rows
        // next, and each depends on its own data.
        waitFor(() -> "1/2".equals(text(activity.getWindow().getDecorView(), R.id.text_page))
                && signs.getAdapter() != null && signs.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void joinClassFromTheLessonDetailOpensTheJoinedClassroom() throws Exception {
        ClassroomActivity2 activity = enterClassroom();
        Intent intent = activity.getIntent();
        assertEquals("ch5001", intent.getStringExtra("channel_id"));
        assertEquals(1001, intent.getLongExtra("user_id", 0));
        assertEquals("王老师", intent.getStringExtra("user_name"));
        assertEquals("小明", intent.getStringExtra("kStudentName"));
        assertEquals("5001", intent.getStringExtra("LessonID"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
        // The first signal icon shows the signal state right after the join.
        assertEquals(R.mipmap.signal, icon(activity.findViewById(R.id.signal1)));
        // the first score's two pages are the whiteboard's backgrounds
        assertEquals(2, board().getBackgroundImages().size());
        assertTrue(board().getBackgroundImages().get(0).endsWith("files/score.png"));
        // Two scores in the score list and eight signs in the sign list, as the backend holds for
        // lesson 5001.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.musiclist)).getAdapter().getItemCount());
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.reclerview)).getAdapter().getItemCount());
    }

    @Test
    public void onboardingPageJoinsClassOrShowsTheRefusal() throws Exception {
        loginAs("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Started without extras; the first message is posted on the test thread, the second
        // through fromBridge.
        PeixunActivity page = start(PeixunActivity.class, new Intent());
        // the onboarding page's bridge message, for a lesson two days ahead
        page.postMessage("{\"path\":\"joinClass\",\"lessonid\":\"5003\"}");
        // Lesson 5003 is not due yet, so the only result is the refusal toast and nothing is
        // started.
        waitFor(() -> "未到上课时间".equals(toast()));
        assertNull(shadowOf(page).getNextStartedActivity());
        // fromBridge runs the call on its own thread, joins it, then idles the main looper, so the
        // start is queued before next() looks.
        fromBridge(() -> page.postMessage("{\"path\":\"joinClass\",\"lessonid\":\"5001\"}"));
        Intent intent = next(page, ClassroomActivity2.class);
        assertEquals("ch5001", intent.getStringExtra("channel_id"));
        assertEquals("5001", intent.getStringExtra("LessonID"));
    }

    @Test
    public void closeLeavesTheChannelAndUnregisters() throws Exception {
        ClassroomActivity2 activity = enterClassroom();
        // tap() clears OnMultiClickListener's last-click time and idles, so the close handler has
        // run by the isFinishing check.
        tap(activity.findViewById(R.id.close));
        assertTrue(activity.isFinishing());
        // Finishes the lifecycle so the destroy step runs; the event after it then shows the
        // screen no longer listens.
        room.pause().stop().destroy();
        // a student arriving now reaches no screen
        events().onUserJoinIndication(2001 + 40000000, "小明");
        idle(0);
        assertEquals(R.mipmap.nosignal, icon(activity.findViewById(R.id.signal2)));
    }

    /** Before the join is confirmed there is no whiteboard yet: its buttons and rows wait for it. */
    @Test
    public void whiteboardButtonsWaitForTheJoin() throws Exception {
        // Only create() runs: no start, resume or join confirmation.
        room = Robolectric.buildActivity(ClassroomActivity2.class, joinClass()).create();
        ClassroomActivity2 activity = room.get();
        // Undo and snapshot tapped now must neither throw nor finish the activity.
        for (int id : new int[]{R.id.undo, R.id.snp}) {
            tap(activity.findViewById(id));
        }
        assertFalse(activity.isFinishing());
    }

    /** The whiteboard screen on its own: joined on opening, with a page to draw on; left on closing. */
    @Test
    public void whiteboardScreenJoinsOnOpeningAndLeavesOnClosing() throws Exception {
        // The whiteboard screen takes token, channel, user id and name only from extras keyed by
        // its own constants; no login happens here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhiteboardActivity.class)
                .putExtra(WhiteboardActivity.kAppToken, "token").putExtra(WhiteboardActivity.kChannelID, "ch5001")
                .putExtra(WhiteboardActivity.kUserID, 1001L).putExtra(WhiteboardActivity.kUserName, "王老师");
        ActivityController<WhiteboardActivity> screen = Robolectric.buildActivity(WhiteboardActivity.class, intent).setup();
        // A single background slot holding null: the new page has no image behind it.
        assertEquals(Arrays.asList((String) null), board().getBackgroundImages());
        List<String> heard = new ArrayList<>();
        // The proxy answers equals by identity so the Application can compare handlers, and
        // records the name of every other call.
        app().registerEventHandler((PanoEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{PanoEventHandler.class},
                (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : heard.add(method.getName())));
        screen.pause().stop().destroy();
        idle(0);
        // Registered after opening, so the join is already past; destroying the screen yields
        // exactly one leave indication.
        assertEquals(Arrays.asList("onChannelLeaveIndication"), heard);
    }

    @Test
    public void whiteboardToolsUndoPagesAndScores() throws Exception {
        ClassroomActivity2 activity = enterClassroom();
        ImageView pencil = activity.findViewById(R.id.pencil_img);
        ImageView eraser = activity.findViewById(R.id.eraser_img);
        // Each tool tap swaps both the board's tool and the two icons; tapping the pencil again
        // while Path is active turns to Select.
        tap(activity.findViewById(R.id.eraser));
        assertEquals("Eraser", board().getToolType().name());
        assertEquals(R.mipmap.xiangpi_selected, icon(eraser));
        assertEquals(R.mipmap.huabi, icon(pencil));
        tap(activity.findViewById(R.id.pencil));
        assertEquals("Path", board().getToolType().name());
        assertEquals(R.mipmap.huabi_selected, icon(pencil));
        assertEquals(R.mipmap.xiangpi, icon(eraser));
        tap(activity.findViewById(R.id.pencil));
        assertEquals("Select", board().getToolType().name());

        TextView page = activity.findViewById(R.id.text_page);
        // Paging stops at the last page: a second next tap keeps 2/2.
        tap(activity.findViewById(R.id.btn_page_next));
        assertEquals("2/2", page.getText().toString());
        tap(activity.findViewById(R.id.btn_page_next));
        assertEquals("2/2", page.getText().toString());
        tap(activity.findViewById(R.id.btn_page_prev));
        assertEquals("1/2", page.getText().toString());

        // a sign put on the page is taken back
        tap(row(activity.findViewById(R.id.reclerview), 0));
        assertEquals(1, board().getPageImages().size());
        tap(activity.findViewById(R.id.undo));
        assertTrue(board().getPageImages().isEmpty());

        // the second score, 302, has one page
        RecyclerView scores = activity.findViewById(R.id.musiclist);
        // The score button shows the list; choosing a row hides it and reloads the backgrounds,
        // one per score page, so the counter resets to 1/1.
        tap(activity.findViewById(R.id.score));
        assertEquals(View.VISIBLE, scores.getVisibility());
        tap(row(scores, 1));
        assertEquals(View.GONE, scores.getVisibility());
        assertEquals("1/1", page.getText().toString());
        assertEquals(1, board().getBackgroundImages().size());
    }

    @Test
    public void snapshotSavesAPicture() throws Exception {
        ClassroomActivity2 activity = enterClassroom();
        // showedToast searches every toast shown so far, while toast() reads only the latest, so
        // the two checks see different toasts.
        tap(activity.findViewById(R.id.snp));
        assertTrue(ShadowToast.showedToast("已保存到相册！"));
        assertEquals("保存图片成功", toast());
        // The saved picture's path comes from the last broadcast the activity sent, and the file
        // must hold some bytes.
        List<Intent> sent = shadowOf(activity).getBroadcastIntents();
        String path = sent.get(sent.size() - 1).getData().getPath();
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void demonstrationVideoIsSentAndPlayed() throws Exception {
        ClassroomActivity2 activity = enterClassroom();
        RecyclerView videos = activity.findViewById(R.id.musiclist2);
        // A video row both messages the peer through the whiteboard and plays the file locally,
        // hiding the whiteboard surface meanwhile.
        tap(activity.findViewById(R.id.yanshi));
        assertEquals(View.VISIBLE, videos.getVisibility());
        tap(row(videos, 0));
        String url = backend.url() + "files/demo.mp4";
        // The prefix 40002001 equals the 2001 + 40000000 id that the student's events use in this
        // class; the JSON body carries the file's full URL under the backend's base.
        assertEquals("40002001:{\"method\":\"openVideo\",\"url\":\"" + url + "\"}", board().getSentMessages().get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoview).getVisibility());
        assertEquals(url, shadowOf((android.widget.VideoView) activity.findViewById(R.id.videoview)).getVideoPath());
        assertEquals(View.GONE, activity.findViewById(R.id.wbSurfaceViewcontent).getVisibility());
        tap(activity.findViewById(R.id.closevideobtn));
        // Closing the video sends stopVideo as the second message and shows the whiteboard surface
        // again.
        assertEquals("40002001:{\"method\":\"stopVideo\"}", board().getSentMessages().get(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wbSurfaceViewcontent).getVisibility());
    }

    @Test
    public void signMarksAMistake() throws Exception {
        ClassroomActivity2 activity = enterClassroom();
        RecyclerView signs = activity.findViewById(R.id.reclerview);
        tap(row(signs, 1));
        // its image is put on the whiteboard; once stored, the highlight clears
        assertEquals(1, board().getPageImages().size());
        // The mistake reaches the backend asynchronously, so it is awaited first; each colour poll
        // calls row(), which measures and lays the list out again.
        waitFor(() -> backend.data.getAsJsonArray("lessonMistakes").size() == 1);
        waitFor(() -> ((TextView) row(signs, 1).findViewById(R.id.title)).getCurrentTextColor() == 0xFF000000);
        // Exactly three keys in this order: the lesson, the current score 301 and the sign's name.
        assertEquals("{\"LessonID\":\"5001\",\"MusicScoreID\":\"301\",\"MistName\":\"音准错误\"}",
                backend.data.getAsJsonArray("lessonMistakes").get(0).toString());
    }

    @Test
    public void cameraAndMicToggleWithTheirIcons() throws Exception {
        ClassroomActivity2 activity = enterClassroom();
        ImageView mic = activity.findViewById(R.id.micimg);
        // The mic icon is the ImageView's background, so icon() cannot read it.
        tap(activity.findViewById(R.id.mic));
        assertEquals(R.mipmap.mic_off, shadowOf(mic.getBackground()).getCreatedFromResId());
        tap(activity.findViewById(R.id.mic));
        assertEquals(R.mipmap.mic, shadowOf(mic.getBackground()).getCreatedFromResId());

        FrameLayout content = activity.findViewById(R.id.content);
        ImageView camera = activity.findViewById(R.id.camera_img);
        assertEquals(R.mipmap.shexiangtou_off, icon(camera));
        // Turning the camera on adds a DragView preview as the last child of the content frame.
        tap(activity.findViewById(R.id.camera));
        assertEquals(R.mipmap.shexiangtou_on, icon(camera));
        DragView preview = (DragView) content.getChildAt(content.getChildCount() - 1);
        // Fixes the frame at 1000 by 800 so the drag limits have known bounds.
        content.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1000, 800);
        // dragged by the finger, and kept inside the classroom
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) preview.getLayoutParams();
        int left = at.leftMargin, top = at.topMargin;
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 100, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 600, 150, 0));
        assertEquals(left + 100, at.leftMargin);
        assertEquals(top + 50, at.topMargin);
        // Worked example: the move from (500,100) to (600,150) shifted the margins by +100 and
        // +50; this far move to (5000,5000) is clamped to a left of 750 and a top of 400.
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 5000, 5000, 0));
        assertEquals(1000 - 250, at.leftMargin);
        assertEquals(800 - 400, at.topMargin);
        tap(activity.findViewById(R.id.camera));
        assertEquals(R.mipmap.shexiangtou_off, icon(camera));
        // Turning the camera off removes the preview from the frame, not just hides it.
        assertEquals(-1, content.indexOfChild(preview));
    }

    @Test
    public void guideOpensItsPage() throws Exception {
        ClassroomActivity2 activity = enterClassroom();
        tap(activity.findViewById(R.id.question));
        Intent next = next(activity, WebViewActivity.class);
        assertEquals(NetWork.CAOZUO, next.getStringExtra("url"));
        assertEquals("操作说明", next.getStringExtra("title"));
    }

    /**
     * Players made during one test, in creation order, filled by the listener set in
     * deviceTestAtPlayback; JUnit makes a fresh test instance, so a fresh list, for each test
     * method.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** 我的 → "jiance", RECORD_AUDIO granted: the dialog, past its intro, up to the playback question. */
    private Dialog deviceTestAtPlayback() throws Exception {
        loginAs("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The jiance entry starts RequestPermissionsHelpActivity; that intent is started by hand,
        // and the device-test dialog it opens is the latest dialog.
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.tab_my));
        tap(main.findViewById(R.id.jiance));
        start(RequestPermissionsHelpActivity.class, next(main, RequestPermissionsHelpActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeviceTest && dialog.isShowing());
        // Each test-button tap moves one step: the intro text, then the microphone title, then
        // recording, when the button reads 停止录音.
        tap(dialog.findViewById(R.id.test));
        assertEquals("为确保您能正常上课,现在进行声音测试", text(dialog, R.id.desc));
        tap(dialog.findViewById(R.id.test));
        assertEquals("手机话筒测试", text(dialog, R.id.title));
        tap(dialog.findViewById(R.id.test));
        assertEquals("停止录音", text(dialog, R.id.test));
        // what the recorder wrote plays back for two seconds
        String recording = new File(main.getFilesDir(), "audiorecordtest.3gp").getAbsolutePath();
        // Registered as 2000 ms of media before the stop tap, so the player the dialog creates for
        // the recording can be prepared and started under ShadowMediaPlayer.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        tap(dialog.findViewById(R.id.test));
        assertEquals(DataSource.toDataSource(recording), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
        assertEquals("无声音", text(dialog, R.id.btn1));
        assertEquals("有声音", text(dialog, R.id.btn2));
        return dialog;
    }

    @Test
    public void deviceTestRunsFromTheIntroToPassed() throws Exception {
        network(true);
        Dialog dialog = deviceTestAtPlayback();
        // 有声音 confirms playback; two more taps on the test button reach the success title and then
        // close the dialog.
        tap(dialog.findViewById(R.id.btn2));
        assertEquals("恭喜你!话筒与扬声器测试已通过", text(dialog, R.id.desc));
        tap(dialog.findViewById(R.id.test));
        assertEquals("设备检测成功", text(dialog, R.id.title));
        assertEquals("恭喜你!测试已通过", text(dialog, R.id.desc));
        tap(dialog.findViewById(R.id.test));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedDeviceTestShowsTheCustomerServicePhone() throws Exception {
        // An unvalidated network makes the last step of the check fail.
        network(false);
        Dialog dialog = deviceTestAtPlayback();
        // Two 无声音 taps lead to the customer-service alert.
        tap(dialog.findViewById(R.id.btn1));
        tap(dialog.findViewById(R.id.btn1));
        assertEquals("请拨打客服电话4000000000，将有专人为您服务", phoneMessage());
        // again: recording and playback, then the network fails
        tap(dialog.findViewById(R.id.btn2));
        assertEquals("手机话筒测试", text(dialog, R.id.title));
        tap(dialog.findViewById(R.id.test));
        tap(dialog.findViewById(R.id.test));
        tap(dialog.findViewById(R.id.btn2));
        tap(dialog.findViewById(R.id.test));
        assertEquals("不可用的网络", text(dialog, R.id.title));
        tap(dialog.findViewById(R.id.btn1));
        assertEquals("请拨打客服电话4000000000，将有专人为您服务", phoneMessage());
        network(true);
        // With the network validated, btn2 retries the check, which now passes.
        tap(dialog.findViewById(R.id.btn2));
        assertEquals("恭喜你!测试已通过", text(dialog, R.id.desc));
    }

    @Test
    public void closingTheDeviceTestReleasesItsPlayer() throws Exception {
        Dialog dialog = deviceTestAtPlayback();
        tap(dialog.findViewById(R.id.close));
        assertFalse(dialog.isShowing());
        // Closing while playback runs leaves the captured player in ShadowMediaPlayer's END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    private static String phoneMessage() {
        // The framework AlertDialog, unlike the androidx one AppTest's helpers use; dismissing it
        // lets the next alert be the latest dialog.
        android.app.AlertDialog alert = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        alert.dismiss();
        return message;
    }

    @Test
    public void studentJoiningStartsAndLeavingPausesTheTimer() throws Exception {
        ClassroomActivity2 activity = enterClassroom();
        ImageView signal = activity.findViewById(R.id.signal2);
        TextView timer = activity.findViewById(R.id.counttime);
        // another user in the channel changes nothing
        events().onUserJoinIndication(2002 + 40000000, "小红");
        idle(0);
        assertEquals(R.mipmap.nosignal, icon(signal));
        // the SDK calls from its own thread; the screen hears it on the main thread
        Thread sdk = new Thread(() -> events().onUserJoinIndication(2001 + 40000000, "小明"));
        sdk.start();
        sdk.join();
        idle(0);
        assertEquals(R.mipmap.signal, icon(signal));
        assertEquals("小明加入频道", toast());
        // the student's video shows beside the whiteboard while it is sent
        View video = activity.findViewById(R.id.teacherviewcontent);
        events().onUserVideoStart(2001 + 40000000, Constants.VideoProfileType.Standard);
        idle(0);
        assertEquals(View.VISIBLE, video.getVisibility());
        events().onUserVideoStop(2001 + 40000000);
        idle(0);
        assertEquals(View.GONE, video.getVisibility());
        // 3.5 s after the student joined, the timer shows whole seconds elapsed: 00:03.
        idle(3500);
        assertEquals("00:03", timer.getText().toString());
        // On leave the elapsed 3000 ms is stored for ch5001 and the timer stops, so another 3 s of
        // idle leaves 00:03.
        events().onUserLeaveIndication(2001 + 40000000, null);
        idle(0);
        assertEquals(R.mipmap.nosignal, icon(signal));
        assertEquals("学生离开教室", toast());
        assertEquals(3000, UserDefault.def(activity).getRecordTime("ch5001"));
        idle(3000);
        assertEquals("00:03", timer.getText().toString());
        // coming back, the student's time goes on from there
        events().onUserJoinIndication(2001 + 40000000, "小明");
        // Worked example: the stored 3000 ms plus 2500 ms of idle makes 5.5 s, shown as 00:05.
        idle(2500);
        assertEquals("00:05", timer.getText().toString());
    }

    @Test
    public void studentAlreadyInTheChannelIsGreetedOnceTheLessonDetailsArrive() throws Exception {
        room = Robolectric.buildActivity(ClassroomActivity2.class, joinClass()).create();
        // the SDK tells of the student already there before the lesson's details are in
        events().onUserJoinIndication(2001 + 40000000, "小明");
        // Start and resume only now; waitFor gives the classroom time to load before the greeting
        // and signal icon are checked.
        ClassroomActivity2 activity = room.start().resume().get();
        waitFor(() -> icon(activity.findViewById(R.id.signal2)) == R.mipmap.signal);
        assertEquals("小明加入频道", toast());
    }

    /** Rule: one engine; handlers get each event once, on the main thread, until they are removed. */
    @Test
    public void applicationForwardsEventsToTheRegisteredHandlersOnTheMainThread() throws Exception {
        Application app = app();
        // A second initPanoEngine call keeps the same engine instance.
        app.initPanoEngine();
        RtcEngine engine = app.getPanoEngine();
        app.initPanoEngine();
        assertSame(engine, app.getPanoEngine());
        List<String> calls = new ArrayList<>();
        // One recorder for both proxies: equals by identity and a fixed hashCode keep lookups and
        // removal working, and each other call is recorded, tagged " off main" when it runs off
        // the main looper.
        InvocationHandler record = (proxy, method, args) -> {
            if (method.getName().equals("equals")) return proxy == args[0];
            if (method.getName().equals("hashCode")) return 0;
            calls.add(method.getName() + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off main"));
            return null;
        };
        PanoEventHandler events = (PanoEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{PanoEventHandler.class}, record);
        PanoWhiteboardHandler board = (PanoWhiteboardHandler) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{PanoWhiteboardHandler.class}, record);
        // Removing a handler never registered, then registering it twice, must not double
        // deliveries: each event is recorded once below.
        app.removeEventHandler(events);
        app.registerEventHandler(events);
        app.registerEventHandler(events);
        app.registerWhiteboardHandler(board);
        Thread peer = new Thread(() -> engine.getCallback().onUserJoinIndication(40002001, "小明"));
        peer.start();
        peer.join();
        // The event from another thread is not run yet; nothing is recorded until the main looper
        // idles.
        assertTrue(calls.isEmpty());
        engine.joinChannel("token", "ch5001", 1001, new RtcChannelConfig());
        engine.getWhiteboard().addPage(true);
        shadowOf(Looper.getMainLooper()).idle();
        // All three events arrive in order on the main thread, so none carries the " off main"
        // tag.
        assertEquals(Arrays.asList("onUserJoinIndication", "onChannelJoinConfirm", "onPageNumberChanged"), calls);
        app.removeEventHandler(events);
        app.removeWhiteboardHandler(board);
        engine.leaveChannel();
        engine.getWhiteboard().addPage(true);
        shadowOf(Looper.getMainLooper()).idle();
        // After removal, the leave and the new page reach neither handler, so the count stays at
        // 3.
        assertEquals(3, calls.size());
    }
}
