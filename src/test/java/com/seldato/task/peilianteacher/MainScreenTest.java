/*
 * Tests the main screen's three tabs, the bridge web pages, settings, and the logout and
 * account-cancel flows, along with the host activity's result and route rules. Tests log in
 * through loginAs, start MainActivity and read each tab's root view by its index in the fragment
 * manager. They then tap buttons and check the intent each one starts: its class and its "url",
 * "title" and "path" extras. Several tests change the backend fixture, such as a lesson's Day or
 * OverFlag or a teacher's status, before a pull or a resume, to prove the screen asks the server
 * again. Results are fed back with receiveResult to walk the chain from page to settings to
 * MainActivity to LoginActivity.
 */
package com.seldato.task.peilianteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldato.task.peilianteacher.network.LocalHtml;
import com.seldato.task.peilianteacher.network.LocalWebViewActivity;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebHtmlActivity;
import com.seldato.task.peilianteacher.network.WebViewActivity;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.ui.home.LessonDetailView;
import com.seldato.task.peilianteacher.ui.home.LessonScheduleFragment;
import com.seldato.task.peilianteacher.ui.home.ReadLessonReqView;
import com.seldato.task.peilianteacher.ui.home.ReadscoreView;
import com.seldato.task.peilianteacher.ui.home.message.MessageCenterFragment;
import com.seldato.task.peilianteacher.ui.home.train.TrainListView;
import com.seldato.task.peilianteacher.ui.jiaowu.NewsListView;
import com.seldato.task.peilianteacher.ui.jiaowu.QiangdanListView;
import com.seldato.task.peilianteacher.ui.jiaowu.jiaocai.JiaocaiSearchFragment;
import com.seldato.task.peilianteacher.ui.login.LoginActivity;
import com.seldato.task.peilianteacher.ui.my.AskleaveFragment;
import com.seldato.task.peilianteacher.ui.my.MyBankcardFragment;
import com.seldato.task.peilianteacher.ui.my.SettingFragment;
import com.seldato.task.peilianteacher.ui.my.contacts.AoutContactFragment;
import com.seldato.task.peilianteacher.ui.my.salary.MySalaryFragment;
import com.seldato.task.peilianteacher.ui.my.tixian.TixianFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MainScreenTest extends AppTest {

    private MainActivity main(String mobile, String password) throws Exception {
        // Logs in first so MainActivity opens on this account's profile; 13800000001 is the formal
        // teacher 王老师, and 13800000002 is the teacher still in training.
        loginAs(mobile, password);
        return start(MainActivity.class, new Intent());
    }

    private static View tab(MainActivity main, int index) {
        // Index follows the order the tabs' fragments were added: 0 home, 1 教务, 2 我的;
        // requireView() throws if that tab's view was never created.
        return main.getSupportFragmentManager().getFragments().get(index).requireView();
    }

    /** Taps a view and answers the activity it started. */
    private static Intent opens(Activity from, View view) {
        tap(view);
        // getNextStartedActivity() takes the oldest started intent not yet read, or null if the
        // tap started nothing, so each call checks only this tap.
        return shadowOf(from).getNextStartedActivity();
    }

    private static void assertOpens(Intent intent, Class<?> type, String extra, String value) {
        // Compares the target by class name, since the intent holds a ComponentName rather than a
        // Class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }

    private static void assertPage(Intent intent, Class<?> type, String url, String title) {
        assertOpens(intent, type, "url", url);
        assertEquals(title, intent.getStringExtra("title"));
    }

    private static int rows(View root) {
        RecyclerView list = root.findViewById(R.id.list_recycler);
        // Looks up only R.id.list_recycler, so callers must pass the root that holds that list.
        return list.getAdapter().getItemCount();
    }

    private static String asset(String name) throws Exception {
        // Reads a bundled page as UTF-8 so tests can check what it calls through the bridge; the
        // try block closes the stream.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // --- home tab ---

    @Test
    public void homeTabShowsTheNameAndTodaysLessonsAndRefreshesOnPull() throws Exception {
        MainActivity main = main("13800000001", "123456");
        View home = tab(main, 0);
        // The home heading counts today's lessons: two in the fixture.
        waitFor(() -> text(home, R.id.todaylesson).equals("今日待上课程 (2)"));
        assertEquals("王老师", text(home, R.id.myname));
        RecyclerView list = home.findViewById(R.id.list_recycler);
        View row = row(list, 0);
        assertEquals("钢琴陪练课", text(row, R.id.title));
        assertEquals("小明", text(row, R.id.name));
        // The second indicator tab is present but only toasts 敬请期待.
        tap(all(home.findViewById(R.id.magic_indicator), TextView.class).get(1));
        assertEquals("敬请期待", toast());

        // Moving lesson 5003 to today in the backend and then pulling down by 400 px must reload
        // the count to three.
        lesson("5003").addProperty("Day", 0);
        pull(home.findViewById(R.id.easylayout), 400);
        waitFor(() -> text(home, R.id.todaylesson).equals("今日待上课程 (3)"));

        // After the reload 5003 is in row 0, and its button opens its detail under "LessonID".
        Intent detail = opens(main, row(list, 0).findViewById(R.id.updatebtn));
        assertOpens(detail, PLFragmentsActivity.class, "path", "LessonDetailView");
        assertEquals("5003", detail.getStringExtra("LessonID"));
    }

    @Test
    public void recreatedHomeTabRefreshesWhenALessonWasGrabbed() throws Exception {
        loginAs("13800000001", "123456");
        // The activity is recreated straight after setup, so the resume check runs on a rebuilt
        // MainActivity and its restored tabs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().recreate();
        lesson("5003").addProperty("Day", 0);
        UserDefault.def(controller.get()).homechange = true;  // as QiangdanDetailView sets it
        // With homechange set, the next resume must reload today's lessons and count 5003 as the
        // third.
        controller.pause().resume();
        waitFor(() -> text(tab(controller.get(), 0), R.id.todaylesson).equals("今日待上课程 (3)"));
    }

    @Test
    public void homeButtonsOpenTrainAndTheDialer() throws Exception {
        MainActivity main = main("13800000001", "123456");
        View home = tab(main, 0);
        assertOpens(opens(main, home.findViewById(R.id.train)), PLFragmentsActivity.class, "path", "TrainListView");
        Intent call = opens(main, home.findViewById(R.id.kefu));
        // The support button uses ACTION_DIAL, which opens the dialer with the number and places
        // no call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void teacherInTrainingFollowsTheBundledPageUntilIsEnd() throws Exception {
        MainActivity main = main("13800000002", "654321");
        View home = tab(main, 0);
        // This teacher is not formal, so the unformal banner shows on both the home and 我的 tabs.
        assertEquals(View.VISIBLE, home.findViewById(R.id.unformalview).getVisibility());
        assertEquals(View.VISIBLE, tab(main, 2).findViewById(R.id.unformalview).getVisibility());
        tap(home.findViewById(R.id.topeixun));
        Intent intent = next(main, PeixunActivity.class);
        PeixunActivity page = start(PeixunActivity.class, intent);
        assertEquals("file:///android_asset/www/rzstep.html", shadowOf(page.webView).getLastLoadedUrl());
        assertFalse(page.webView.getSettings().getAllowFileAccess());
        String html = asset("www/rzstep.html");
        // The page must contain each bridge call the activity answers: postMessage, the changeurl,
        // toSelectMinstr and isEnd messages, setToken and getData.
        for (String part : new String[]{"AppModel.postMessage", "'changeurl'", "'toSelectMinstr'", "'isEnd'", "setToken", "getData"}) {
            assertTrue(part, html.contains(part));
        }

        // a step opens its page for a result; coming back from it reloads this page's data
        page.postMessage("{\"path\":\"changeurl\",\"url\":\"toSelectMinstr\"}");
        // changeurl starts the named step, _htmlHost + url + ".html", for a result with request
        // code 103.
        ShadowActivity.IntentForResult step = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(103, step.requestCode);
        assertEquals(NetWork._htmlHost + "toSelectMinstr.html", step.intent.getStringExtra("url"));
        // Coming back with result code 104 makes the page run vm.getData() again.
        shadowOf(page).receiveResult(step.intent, 104, null);
        assertEquals("vm.getData()", shadowOf(page.webView).getLastEvaluatedJavascript());

        // the server has made the teacher formal by the end of the training
        backend.data.getAsJsonArray("teachers").get(1).getAsJsonObject().addProperty("TeachingStatus", "1");
        // isEnd must close the training page and start MainActivity again; the saved profile then
        // reports the teacher as formal, from the server's updated TeachingStatus.
        page.postMessage("{\"path\":\"isEnd\"}");
        waitFor(page::isFinishing);
        next(page, MainActivity.class);
        assertTrue(UserDefault.def(page).getUserData().isformal());
    }

    // --- 教务 tab ---

    @Test
    public void jiaowuTabShowsTheThreeNewestNewsAndOpensThem() throws Exception {
        MainActivity main = main("13800000001", "123456");
        tap(main.findViewById(R.id.tab_jiaowu));
        View jiaowu = tab(main, 1);
        // isShown() is true only when the view and all its ancestors are visible, so it proves the
        // tab switch took place.
        assertTrue(jiaowu.isShown());
        RecyclerView list = jiaowu.findViewById(R.id.list);
        // Only the three newest of the fixture's news appear on the tab.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("冬季陪练课排课安排通知", text(row(list, 0), R.id.title));
        String news = NetWork.host + "AppnServ/Page/EduMana/CompanyNews/";
        // An in-app item opens NewsCont.aspx by NewsID under the 公司动态 title; an item with its own
        // link opens that link with no title; more opens the full list page.
        assertPage(opens(main, row(list, 0)), WebViewActivity.class, news + "NewsCont.aspx?NewsID=7001", "公司动态");
        assertPage(opens(main, row(list, 1)), WebViewActivity.class, "https://pages.example/whiteboard-intro.html", null);
        assertPage(opens(main, jiaowu.findViewById(R.id.more)), WebViewActivity.class, news + "Default.aspx", "公司动态");
    }

    @Test
    public void jiaowuTabShowsTheNewsOnceWhenItsViewIsMadeAgain() throws Exception {
        MainActivity main = main("13800000001", "123456");
        Fragment jiaowu = main.getSupportFragmentManager().getFragments().get(1);
        // Detaching and attaching destroys and rebuilds the fragment's view while keeping the
        // fragment, so its view setup runs a second time.
        main.getSupportFragmentManager().beginTransaction().detach(jiaowu).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(jiaowu).commitNow();
        RecyclerView list = jiaowu.requireView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        // After the list reaches three, settle() lets any second load finish; exactly three shows
        // the news were not appended twice.
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void documentButtonsOpenTheirPages() throws Exception {
        MainActivity main = main("13800000001", "123456");
        View jiaowu = tab(main, 1);
        // Each guide button opens a fixed NetWork address under its own title.
        assertPage(opens(main, jiaowu.findViewById(R.id.zhinan)), WebViewActivity.class, NetWork.zhinan, "教学指南");
        assertPage(opens(main, jiaowu.findViewById(R.id.gongneng2)), WebViewActivity.class, NetWork.gongneng, "功能介绍");
        assertPage(opens(main, jiaowu.findViewById(R.id.gongneng3)), WebViewActivity.class, NetWork.guizhang, "规章制度");
        assertPage(opens(main, jiaowu.findViewById(R.id.gongneng4)), WebViewActivity.class, NetWork.hezuoxieyi, "合作协议");
    }

    @Test
    public void newsListPagesThroughAllNews() throws Exception {
        loginAs("13800000001", "123456");
        // The full news list opens through the route table under path NewsListView.
        PLFragmentsActivity host = open("NewsListView");
        View view = top(host).requireView();
        assertEquals("公司动态", text(view, R.id.navigation_title));
        // The first page holds 20 items; scrolling to the end and pulling up by 400 px fetches the
        // next page, three more for 23.
        waitFor(() -> rows(view) == 20);
        RecyclerView list = view.findViewById(R.id.list_recycler);
        list.scrollToPosition(19);
        idle(100);
        pull(view.findViewById(R.id.easylayout), -400);
        waitFor(() -> rows(view) == 23);
        assertEquals("平台服务协议更新公告", text(row(list, 22), R.id.title));
        // A list item opens the bundled newsdetail page and passes its NewsID as the urlParams
        // extra: 7023 for the last row.
        Intent detail = opens(host, row(list, 22));
        assertOpens(detail, WebHtmlActivity.class, "url", LocalHtml.getUrl(LocalHtml.LocalHtmlType.newsdetail));
        assertEquals("?NewsID=7023", detail.getStringExtra(WebHtmlActivity.urlParams));
    }

    // --- 我的 tab ---

    @Test
    public void myTabShowsTheTeachingFiguresAndCertifiedInstruments() throws Exception {
        // finished lessons: formal 5001 and 5003 and trial 5002 today, formal 5004 last year
        for (String id : new String[]{"5001", "5002", "5003", "5004"}) lesson(id).addProperty("OverFlag", "1");
        // Each lesson gets an explicit OverFlag, so a fixture default cannot change the counts.
        for (String id : new String[]{"5007", "5008"}) lesson(id).addProperty("OverFlag", "0");
        lesson("5003").addProperty("Day", 0);
        // -400 days puts 5004 more than a year back.
        lesson("5004").addProperty("Day", -400);
        MainActivity main = main("13800000001", "123456");
        tap(main.findViewById(R.id.tab_my));
        View my = tab(main, 2);
        assertTrue(my.isShown() && !tab(main, 0).isShown());
        assertEquals("王老师", text(my, R.id.myname));
        assertEquals(View.GONE, my.findViewById(R.id.unformalview).getVisibility());
        // Consistent with the note above: value1 and value2 read 2 (formal 5001 and 5003) and
        // value3 and value4 read 1 (trial 5002), while 5004 lies out of range.
        waitFor(() -> text(my, R.id.value1).equals("2"));
        assertEquals("2", text(my, R.id.value2));
        assertEquals("1", text(my, R.id.value3));
        assertEquals("1", text(my, R.id.value4));
        RecyclerView certs = my.findViewById(R.id.certlist);
        // Certified instruments are listed as instrument-grade pairs, two for this teacher.
        waitFor(() -> certs.getAdapter().getItemCount() == 2);
        assertEquals("钢琴-钢琴十级", text(row(certs, 0), R.id.text));
        assertEquals("小提琴-小提琴九级", text(row(certs, 1), R.id.text));

        // Bringing 5004 to today and pulling down reloads the figures, and value1 and value2 rise
        // to 3.
        lesson("5004").addProperty("Day", 0);
        pull(my.findViewById(R.id.easylayout), 400);
        waitFor(() -> text(my, R.id.value1).equals("3"));
        assertEquals("3", text(my, R.id.value2));
    }

    @Test
    public void myTabButtonsOpenWhatTheCodeSends() throws Exception {
        // Uses the teacher in training; the record pages below carry its TeacherID, 1002.
        MainActivity main = main("13800000002", "654321");
        tap(main.findViewById(R.id.tab_my));
        View my = tab(main, 2);
        // Each row pairs a 我的 button with the route path its PLFragmentsActivity intent must
        // carry.
        Object[][] screens = {
                {R.id.readmsg, "MessageCenterFragment"}, {R.id.peilian, "TrainListView"},
                {R.id.qiangdan, "QiangdanListView"}, {R.id.xinzi, "MySalaryFragment"},
                {R.id.schedule, "LessonScheduleFragment"}, {R.id.wodeyinhangka, "MyBankcardFragment"},
                {R.id.yijian, "AoutContactFragment"}};
        for (Object[] screen : screens) {
            assertOpens(opens(main, my.findViewById((int) screen[0])), PLFragmentsActivity.class, "path", (String) screen[1]);
        }
        String pages = NetWork._htmlHost;
        assertPage(opens(main, my.findViewById(R.id.xinchouzhidu)), WebHtmlActivity.class, NetWork.xinchouzhidu, "薪酬制度");
        // The slot page's intent is kept so it can be started below to test its bridge.
        Intent slots = opens(main, my.findViewById(R.id.changemyschedule));
        assertPage(slots, WebHtmlActivity.class, pages + "myschedule.html", "我的时段");
        assertPage(opens(main, my.findViewById(R.id.changelist)), WebHtmlActivity.class, pages + "changelist.html", "修改记录");
        // Record and certification pages are remote, with the teacher id appended as a query.
        assertPage(opens(main, my.findViewById(R.id.shouke)), WebViewActivity.class, NetWork.Showke + "?TeacherID=1002", "授课记录");
        assertPage(opens(main, my.findViewById(R.id.shouketiyan)), WebViewActivity.class, NetWork.Showketiyan + "?TeacherID=1002", "授课记录（体验）");
        assertPage(opens(main, my.findViewById(R.id.renzheng)), WebViewActivity.class, NetWork.Yueqirenzheng + "?TeacherID=1002", "乐器认证");
        Intent call = opens(main, my.findViewById(R.id.kefu));
        assertEquals("tel:4000000000", call.getDataString());

        // 我的时段 opens the slot picker through the bridge
        WebHtmlActivity page = start(WebHtmlActivity.class, slots);
        // toselectschedule sent from the slot page must open selectschedule.html under the title
        // 选择.
        page.postMessage("{\"path\":\"toselectschedule\"}");
        assertPage(shadowOf(page).getNextStartedActivity(), WebHtmlActivity.class, pages + "selectschedule.html", "选择");
    }

    @Test
    public void bridgePagesKeepToTheAppsOwnPages() throws Exception {
        WebHtmlActivity page = start(WebHtmlActivity.class, new Intent().putExtra("url", NetWork._htmlHost + "myschedule.html"));
        // Mixed content is never allowed, so an https page here cannot load http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());
        // a link to the app's pages opens in place, one to another site in the browser
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // A link under _htmlHost is loaded in the same WebView.
        client.shouldOverrideUrlLoading(page.webView, NetWork._htmlHost + "selectschedule.html");
        assertEquals(NetWork._htmlHost + "selectschedule.html", shadowOf(page.webView).getLastLoadedUrl());
        // A link to another site returns true, so the WebView does not load it (the last loaded
        // URL stays put); an ACTION_VIEW intent hands it to the browser instead.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://www.example.com/"));
        assertEquals(NetWork._htmlHost + "selectschedule.html", shadowOf(page.webView).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/", browser.getDataString());

        // a downloaded file opened through the bridge's openurl: no bridge, and no reach past itself
        page.postMessage("{\"path\":\"openurl\",\"url\":\"file:///sdcard/Download/notes.html\"}");
        WebHtmlActivity file = start(WebHtmlActivity.class, shadowOf(page).getNextStartedActivity());
        assertNull(shadowOf(file.webView).getJavascriptInterface("AppModel"));
        assertFalse(file.webView.getSettings().getAllowFileAccess());
        assertFalse(file.webView.getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void fileInputIsAnsweredWhenThePermissionIsDenied() throws Exception {
        WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("url", NetWork.about));
        List<Uri[]> answers = new ArrayList<>();
        // Opening the file chooser requests permissions; answers collects each value the page's
        // callback receives.
        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, answers::add, null);
        // Denying the request must still answer the chooser exactly once, with null, so the page's
        // file input is not left waiting for a result.
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void localPageBackNaviIsHandledOnTheMainThread() throws Exception {
        LocalWebViewActivity page = start(LocalWebViewActivity.class, new Intent().putExtra("url", "newsdetail"));
        Thread[] handledOn = new Thread[1];
        // Added last, this callback is the first one the dispatcher calls on back, and it records
        // the thread it runs on.
        page.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handledOn[0] = Thread.currentThread();
            }
        });
        // fromBridge makes the post the way a bridge message comes in; the back press must still
        // be handled on the main looper's thread, where UI work has to run.
        fromBridge(() -> page.postMessage("{\"path\":\"onBackNavi\"}"));
        assertEquals(Looper.getMainLooper().getThread(), handledOn[0]);
    }

    @Test
    public void networkTestToastsTheResult() throws Exception {
        MainActivity main = main("13800000001", "123456");
        View test = tab(main, 2).findViewById(R.id.qiangjia);
        // network() switches the test's connectivity; the qiangjia button reports each state in a
        // toast.
        network(true);
        tap(test);
        assertEquals("网络连接正常", toast());
        network(false);
        tap(test);
        assertEquals("网络连接失败，请检查网络", toast());
    }

    // --- settings ---

    private ShadowActivity.IntentForResult openSettings(MainActivity main) {
        tap(main.findViewById(R.id.tab_my));
        tap(tab(main, 2).findViewById(R.id.setting));
        // Settings is started for a result, which MainActivity handles in the logout tests.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void settingsOpenTheirPages() throws Exception {
        PLFragmentsActivity settings = start(PLFragmentsActivity.class, openSettings(main("13800000001", "123456")).intent);
        assertEquals("version:1.6", text(settings.findViewById(R.id.fragment_content), R.id.version));
        assertPage(opens(settings, settings.findViewById(R.id.about)), WebViewActivity.class, NetWork.about, "关于我们");
        assertPage(opens(settings, settings.findViewById(R.id.xieyi)), WebViewActivity.class, NetWork.UserRegist, "服务协议");
        assertPage(opens(settings, settings.findViewById(R.id.privaty)), WebViewActivity.class, NetWork.UserPrivacy, "隐私协议");
    }

    @Test
    public void clearCacheToasts() throws Exception {
        PLFragmentsActivity settings = start(PLFragmentsActivity.class, openSettings(main("13800000001", "123456")).intent);
        tap(settings.findViewById(R.id.clearmem));
        assertEquals("已清除缓存！", toast());
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        MainActivity main = main("13800000001", "123456");
        ShadowActivity.IntentForResult started = openSettings(main);
        PLFragmentsActivity settings = start(PLFragmentsActivity.class, started.intent);
        // loginout finishes settings at once and clears the session.
        tap(settings.findViewById(R.id.loginout));
        assertTrue(settings.isFinishing());
        assertFalse(UserDefault.def(main).isLogin());
        // nothing of the teacher who left is read back before the next login saves a profile
        assertNull(UserDefault.def(main).getUserData().TeacherName);

        // Feeding settings' result code back to MainActivity must finish it and open LoginActivity
        // on path login, with needReload set.
        shadowOf(main).receiveResult(started.intent, shadowOf(settings).getResultCode(), null);
        assertTrue(main.isFinishing());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertOpens(login, LoginActivity.class, "path", "login");
        assertTrue(login.getBooleanExtra("needReload", false));
    }

    @Test
    public void cancelAccountPageCancelsOnTheServerThenLogsOut() throws Exception {
        MainActivity main = main("13800000001", "123456");
        ShadowActivity.IntentForResult fromMain = openSettings(main);
        PLFragmentsActivity settings = start(PLFragmentsActivity.class, fromMain.intent);
        tap(settings.findViewById(R.id.unregist));
        // unregist opens the bundled cancelaccount page for a result, with request code 99.
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(99, started.requestCode);
        assertPage(started.intent, WebHtmlActivity.class, "file:///android_asset/www/cancelaccount.html", "注销账号");
        String html = asset("www/cancelaccount.html");
        String path = "AppnServ/API/UserCenter/Settings/CancelAccount";
        // The page must post cancelAccount through the bridge, take its token through setToken,
        // and call the CancelAccount API itself.
        assertTrue(html.contains("AppModel.postMessage") && html.contains("'cancelAccount'") && html.contains("setToken") && html.contains(path));

        WebHtmlActivity page = start(WebHtmlActivity.class, started.intent);
        assertEquals(started.intent.getStringExtra("url"), shadowOf(page.webView).getLastLoadedUrl());
        // the page's request, with the fields the app injects through vm.setToken
        JsonObject t = JsonParser.parseString((String) field(page, "initMsg")).getAsJsonObject();
        // The form mirrors what the page sends; only OpToken is URL-encoded, so reserved
        // characters in a token survive the form body.
        String body = "TeacherID=" + t.get("TeacherID").getAsString() + "&OpToken=" + URLEncoder.encode(t.get("OpToken").getAsString(), "UTF-8")
                + "&ApplnVersion=" + t.get("ApplnVersion").getAsString() + "&ApplnCategory=" + t.get("ApplnCategory").getAsString()
                + "&AccessChannel=" + t.get("AccessChannel").getAsString();
        // The first call cancels the account (RetCode 0).
        assertEquals(0, post(t.get("url").getAsString() + path, body).get("RetCode").getAsInt());
        // the old token is refused from now on
        assertEquals("登录已失效，请重新登录", post(t.get("url").getAsString() + path, body).get("RetMsg").getAsString());
        // cancelAccount finishes the page with a result that settings turns into RESULT_LOGOUT for
        // MainActivity, logging out on the way.
        page.postMessage("{\"path\":\"cancelAccount\"}");
        assertTrue(page.isFinishing());
        shadowOf(settings).receiveResult(started.intent, shadowOf(page).getResultCode(), null);
        assertTrue(settings.isFinishing());
        assertEquals(PLFragmentsActivity.RESULT_LOGOUT, shadowOf(settings).getResultCode());
        assertFalse(UserDefault.def(settings).isLogin());

        shadowOf(main).receiveResult(fromMain.intent, shadowOf(settings).getResultCode(), null);
        assertOpens(shadowOf(main).getNextStartedActivity(), LoginActivity.class, "path", "login");
        // A later password login for the cancelled number answers 该账号已注销.
        assertEquals("该账号已注销", passwordLogin("13800000001", "123456"));
    }

    /** Posts a form to the backend as a page's XMLHttpRequest does; answers the JSON answer. */
    private static JsonObject post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // setDoOutput(true) makes the request a POST; getInputStream() throws on an error status,
        // so a failing call fails the test instead of parsing an error body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // --- rules of the hosts ---

    @Test
    public void hostResultsOnlyLogOutOnAccountCancelled() throws Exception {
        PLFragmentsActivity settings = start(PLFragmentsActivity.class, openSettings(main("13800000001", "123456")).intent);
        tap(settings.findViewById(R.id.unregist));
        Intent page = shadowOf(settings).getNextStartedActivityForResult().intent;
        // back from the cancel page, or a refresh result meant for another screen: nothing happens
        shadowOf(settings).receiveResult(page, Activity.RESULT_CANCELED, null);
        shadowOf(settings).receiveResult(page, 102, null);
        assertFalse(settings.isFinishing());
        assertTrue(UserDefault.def(settings).isLogin());
    }

    @Test
    public void mainRefreshesTodaysLessonsWhenSettingsOrLeaveComeBack() throws Exception {
        MainActivity main = main("13800000001", "123456");
        waitFor(() -> text(tab(main, 0), R.id.todaylesson).equals("今日待上课程 (2)"));
        tap(tab(main, 2).findViewById(R.id.qingjiashenqing));
        // The leave page is started for a result, on path AskleaveFragment.
        Intent leave = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("AskleaveFragment", leave.getStringExtra("path"));
        lesson("5003").addProperty("Day", 0);
        // Even a cancelled return reloads the home tab, which now counts 5003 for three, and
        // MainActivity stays open.
        shadowOf(main).receiveResult(leave, Activity.RESULT_CANCELED, null);
        waitFor(() -> text(tab(main, 0), R.id.todaylesson).equals("今日待上课程 (3)"));
        assertFalse(main.isFinishing());
    }

    /** Rule: each path builds its fragment, with the lesson id from the extra its newInstance reads. */
    @Test
    public void routeTableBuildsEachPathsFragmentWithItsExtra() throws Exception {
        loginAs("13800000001", "123456");
        // One host carries both spellings of the lesson id with different values, 5001 and 5002,
        // so each fragment shows which one it reads.
        PLFragmentsActivity host = open("SettingFragment", "LessonID", "5001", "lessonid", "5002");
        Class<?>[] routes = {MessageCenterFragment.class, SettingFragment.class, TrainListView.class,
                QiangdanListView.class, MySalaryFragment.class, AskleaveFragment.class, LessonScheduleFragment.class,
                MyBankcardFragment.class, AoutContactFragment.class, JiaocaiSearchFragment.class, LessonDetailView.class,
                ReadscoreView.class, ReadLessonReqView.class, TixianFragment.class, NewsListView.class};
        for (Class<?> route : routes) {
            // getFragment must return, for each route's simple class name, an instance of exactly
            // that class.
            assertEquals(route, host.getFragment(route.getSimpleName()).getClass());
        }
        // Detail and search read "LessonID" (5001); scores and requirements read "lessonid"
        // (5002).
        assertEquals("5001", field(host.getFragment("LessonDetailView"), "lessonid"));
        assertEquals("5001", field(host.getFragment("JiaocaiSearchFragment"), "LessonID"));
        assertEquals("5002", field(host.getFragment("ReadscoreView"), "lessonid"));
        assertEquals("5002", field(host.getFragment("ReadLessonReqView"), "lessonid"));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's runtime class, not its superclasses, so the
        // field must be declared there; setAccessible lets the test read private fields.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
