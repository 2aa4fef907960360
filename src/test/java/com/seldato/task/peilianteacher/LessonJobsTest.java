/*
 * Drives a logged-in teacher's lesson screens under Robolectric and checks what they show and what
 * they start. The screens covered are the schedule and its date grid, a lesson's detail and
 * textbook removal, score pages, requirements, the textbook catalogue and search, and the message
 * center. Every test runs after login() and uses inherited helpers to start activities, tap views,
 * wait for asynchronous answers and read the fake backend's data. Screens are reached either by
 * tapping through MainActivity or by opening PLFragmentsActivity on a "path" extra. The checks
 * follow data from the backend fixture into list rows, and from those rows into the intents they
 * start.
 */
package com.seldato.task.peilianteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.seldato.task.peilianteacher.bean.DateData;
import com.seldato.task.peilianteacher.bean.LYLesson;
import com.seldato.task.peilianteacher.bean.TextBook;
import com.seldato.task.peilianteacher.network.WebHtmlActivity;
import com.seldato.task.peilianteacher.pano.ClassroomActivity2;
import com.seldato.task.peilianteacher.ui.home.LessonDetailView;
import com.seldato.task.peilianteacher.ui.home.LessonScheduleFragment;
import com.seldato.task.peilianteacher.ui.home.ReadLessonReqView;
import com.seldato.task.peilianteacher.ui.home.ReadscoreView;
import com.seldato.task.peilianteacher.ui.home.message.MessageCenterFragment;
import com.seldato.task.peilianteacher.ui.home.message.MessageListEduView;
import com.seldato.task.peilianteacher.ui.home.message.MessageListLessonView;
import com.seldato.task.peilianteacher.ui.jiaowu.jiaocai.JiaocaiActivity;
import com.seldato.task.peilianteacher.ui.jiaowu.jiaocai.JiaocaiSearchFragment;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LessonJobsTest extends AppTest {

    @Before
    public void login() throws Exception {
        // Runs before each test so every screen's requests go out with this account's session; the
        // grid test below counts only lessons with TeacherID 1001 as this teacher's.
        loginAs("13800000001", "123456");
    }

    /** Taps a button of MainActivity's home tab and starts the PLFragmentsActivity it asks for. */
    private PLFragmentsActivity fromHome(int button, String path) {
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(button));
        // The host is started with the very intent the tap produced, after its "path" is checked,
        // so any extras the button added reach the fragment as they would in the app.
        return start(PLFragmentsActivity.class, next(main, PLFragmentsActivity.class, path));
    }

    /** The intent `from` started, checked for its activity class and "path". */
    private static Intent next(Activity from, Class<?> type, String path) {
        // The class is checked by the two-argument overload; passing a null path asserts the
        // intent has no "path" extra, as for JiaocaiActivity.
        Intent next = next(from, type);
        assertEquals(path, next.getStringExtra("path"));
        return next;
    }

    private static List<?> rows(RecyclerView list) {
        // Assumes the list's adapter is a BaseQuickAdapter; getData() is its backing list, so the
        // count is of loaded items, not of rows laid out on screen.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** PLFragmentsActivity on a path and a lesson id extra, as open() starts it, with its controller. */
    private static ActivityController<PLFragmentsActivity> opened(String path, String extra) {
        // Always uses lesson 5001; the returned controller lets a test pause, resume or recreate
        // the host afterwards.
        return opened(new Intent().putExtra("path", path).putExtra(extra, "5001"));
    }

    /** The tab titles of a MagicIndicator, in order. */
    private static List<View> titles(View view) {
        // Order is whatever all() returns while walking the indicator's view tree, which these
        // tests index as tab order, e.g. get(1) for the second tab.
        return all(view, IPagerTitleView.class);
    }

    // --- lesson schedule ---

    @Test
    public void scheduleListsTheLessonsExpandsAndARowOpensItsDetail() {
        // Reaches the schedule through the home tab's kebiao button, so the button's path and the
        // route table are checked together.
        PLFragmentsActivity activity = fromHome(R.id.kebiao, "LessonScheduleFragment");
        assertTrue(top(activity) instanceof LessonScheduleFragment);
        RecyclerView list = activity.findViewById(R.id.listview);
        // Six rows are this teacher's lessons in the fixture; waitFor lets the asynchronous load
        // finish before any row is read.
        waitFor(() -> rows(list).size() == 6);
        assertEquals("钢琴陪练课", text(row(list, 3), R.id.title));

        View grid = activity.findViewById(R.id.datelist);
        // reviewdatebtn toggles the date grid between expanded (70dp) and collapsed (35dp);
        // heights are compared in pixels through dip2px so the check holds at any density, and
        // idle(1000) lets the new height land before it is read.
        tap(activity.findViewById(R.id.reviewdatebtn));
        idle(1000);
        assertEquals(UIUtil.dip2px(activity, 70), grid.getLayoutParams().height);
        tap(activity.findViewById(R.id.reviewdatebtn));
        idle(1000);
        assertEquals(UIUtil.dip2px(activity, 35), grid.getLayoutParams().height);

        // by time: 5008 a month ago, 5004 and 5007 yesterday, 5001 and 5002 today, 5003 the day after tomorrow
        tap(row(list, 5).findViewById(R.id.updatebtn));
        // The tap pushes LessonDetailView onto the same host, so top() now answers the detail
        // fragment; by the order above, row 5 is lesson 5003, whose student is 小刚.
        View detail = top(activity).getView();
        assertTrue(top(activity) instanceof LessonDetailView);
        waitFor(() -> text(detail, R.id.title3).equals("学生  小刚  12   男"));
    }

    /** Rule: a 14-day grid from this week's Monday, today and the lesson days marked; a tap filters. */
    @Test
    public void scheduleGridMarksTodayAndLessonDaysAndFiltersByDay() {
        // Opened directly by path, skipping the home tab, since only the grid and list are checked
        // here.
        PLFragmentsActivity activity = open("LessonScheduleFragment");
        RecyclerView grid = activity.findViewById(R.id.datelist);
        RecyclerView list = activity.findViewById(R.id.listview);
        waitFor(() -> rows(list).size() == 6);

        LocalDate today = LocalDate.now();
        // getValue() runs from 1 for Monday to 7 for Sunday, so on a Wednesday (3) this steps back
        // 2 days and on a Monday it steps back 0.
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        Set<String> lessonDays = new HashSet<>();
        // Expected lesson days come from the fixture itself: each lesson's "Day" is an offset from
        // today, formatted the same way DateData.formatData is.
        for (JsonElement e : backend.data.getAsJsonArray("lessons")) {
            // toString() prints the element as JSON, so this matches only a numeric TeacherID; a
            // string value would print with its quotes and be skipped.
            if (e.getAsJsonObject().get("TeacherID").toString().equals("1001")) {
                lessonDays.add(today.plusDays(e.getAsJsonObject().get("Day").getAsInt()).format(DateTimeFormatter.BASIC_ISO_DATE));
            }
        }
        List<?> days = rows(grid);
        assertEquals(14, days.size());
        // The grid starts on Monday, so today sits at its weekday index: 0 on Monday, 6 on Sunday;
        // todayIndex + 2 is then at most 8, inside the 14 cells.
        int todayIndex = today.getDayOfWeek().getValue() - 1;
        for (int i = 0; i < 14; i++) {
            DateData day = (DateData) days.get(i);
            LocalDate date = monday.plusDays(i);
            assertEquals(date.format(DateTimeFormatter.BASIC_ISO_DATE), day.formatData);
            assertEquals(String.valueOf(date.getDayOfMonth()), day.title);
            assertEquals(date.equals(today), day.istoday);
            // enble marks a day that has a lesson, and the dot must follow it: VISIBLE for a
            // lesson day, INVISIBLE (keeping its space) otherwise.
            assertEquals(lessonDays.contains(day.formatData), day.enble);
            assertEquals(day.enble ? View.VISIBLE : View.INVISIBLE, row(grid, i).findViewById(R.id.dot).getVisibility());
        }

        // the day after tomorrow has lesson 5003 only
        tap(row(grid, todayIndex + 2));
        // The list now holds only the tapped day's lessons.
        assertEquals(1, rows(list).size());
        assertEquals("5003", ((LYLesson) rows(list).get(0)).LessonID);
        // a day without lessons is not taken
        tap(row(grid, todayIndex + 1));
        // The earlier day's filter is kept, so the list still shows lesson 5003's single row.
        assertEquals(1, rows(list).size());
        // today shows them all again
        tap(row(grid, todayIndex));
        // Today's cell resets the filter to all six lessons, not only today's own two.
        assertEquals(6, rows(list).size());
    }

    // --- lesson detail, removing its textbooks ---

    @Test
    public void lessonDetailShowsTheLessonAndOpensItsPages() {
        // Opens lesson 5001, which the fixture gives two textbooks.
        PLFragmentsActivity activity = open("LessonDetailView", "LessonID", "5001");
        View view = top(activity).getView();
        RecyclerView list = view.findViewById(R.id.list);
        waitFor(() -> rows(list).size() == 2);
        // Only the time is fixed; the date part moves with today, so just the suffix is compared.
        assertTrue(text(view, R.id.title1).endsWith(" 19:00"));
        assertEquals("课程  钢琴  30分钟", text(view, R.id.title2));
        assertEquals("学生  小明  8   男", text(view, R.id.title3));
        assertEquals("小星星", text(row(list, 0), R.id.subtitle));

        tap(view.findViewById(R.id.reg));
        // The score and requirement pages take the id under lowercase "lessonid", while the
        // textbook screen below takes "LessonID" and carries no "path".
        assertEquals("5001", next(activity, PLFragmentsActivity.class, "ReadLessonReqView").getStringExtra("lessonid"));
        tap(view.findViewById(R.id.readscore));
        assertEquals("5001", next(activity, PLFragmentsActivity.class, "ReadscoreView").getStringExtra("lessonid"));
        tap(view.findViewById(R.id.updatebtn));
        assertEquals("5001", next(activity, JiaocaiActivity.class, null).getStringExtra("LessonID"));
    }

    @Test
    public void deletingASelectedTextbookRemovesItFromTheLesson() {
        PLFragmentsActivity activity = open("LessonDetailView", "LessonID", "5001");
        View view = top(activity).getView();
        RecyclerView list = view.findViewById(R.id.list);
        waitFor(() -> rows(list).size() == 2);
        // editbtn enters selection mode; only then does each row offer its selectdBtn.
        tap(view.findViewById(R.id.editbtn));
        tap(row(list, 0).findViewById(R.id.selectdBtn));
        tap(view.findViewById(R.id.deletebtn));
        // Deletion is confirmed through an AlertDialog; its positive button sends the removal to
        // the backend.
        assertEquals("确定删除？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Once the answer arrives, the first textbook, 小星星, is gone and 欢乐颂 is left; editbtn
        // reading 编辑 again shows edit mode has ended.
        waitFor(() -> rows(list).size() == 1);
        assertEquals("欢乐颂", text(row(list, 0), R.id.subtitle));
        assertEquals("编辑", text(view, R.id.editbtn));

        // it stays deleted for a new look at the lesson
        View again = top(open("LessonDetailView", "LessonID", "5001")).getView();
        // A second host loads from the backend, so a single row here proves the server kept the
        // removal, not just the adapter.
        waitFor(() -> rows(again.findViewById(R.id.list)).size() == 1);
    }

    @Test
    public void lessonDetailRowsStayUsableWhileItReloadsOnResume() {
        ActivityController<PLFragmentsActivity> controller = opened("LessonDetailView", "LessonID");
        View view = top(controller.get()).getView();
        RecyclerView list = view.findViewById(R.id.list);
        waitFor(() -> rows(list).size() == 2);
        tap(view.findViewById(R.id.editbtn));
        // The select button is taken from the row before the pause, so the tap below hits a view
        // laid out before the reload.
        View select = row(list, 0).findViewById(R.id.selectdBtn);
        // back from another screen: a row tapped before the reload's answer is still there
        controller.pause().resume();
        // pause().resume() makes the fragment load again; tapping the earlier row must not throw,
        // and the list must settle back at two rows.
        tap(select);
        waitFor(() -> rows(list).size() == 2);
    }

    /** The system makes the lesson's pages again (rotation, a restored process), not their factory. */
    @Test
    public void lessonPagesKeepTheirLessonWhenRecreated() {
        // recreate() destroys the host and restores its fragments, so each page must still find
        // lesson 5001; each is judged by what its load fills in: the student line, two requirement
        // rows, two score tabs.
        View detail = top(opened("LessonDetailView", "LessonID").recreate().get()).getView();
        waitFor(() -> text(detail, R.id.title3).equals("学生  小明  8   男"));
        PLFragmentsActivity req = opened("ReadLessonReqView", "lessonid").recreate().get();
        waitFor(() -> rows(req.findViewById(R.id.list)).size() == 2);
        PLFragmentsActivity scores = opened("ReadscoreView", "lessonid").recreate().get();
        waitFor(() -> titles(scores.findViewById(R.id.magic_indicator)).size() == 2);
    }

    /** Rule: delete asks only with a selection, edit only with textbooks, cancel keeps them. */
    @Test
    public void deleteNeedsASelectionAndAConfirm() {
        // Lesson 5003 has no textbooks, so the nodata view shows, and pressing edit must not bring
        // up the delete button.
        View empty = top(open("LessonDetailView", "LessonID", "5003")).getView();
        waitFor(() -> empty.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        tap(empty.findViewById(R.id.editbtn));
        assertEquals(View.GONE, empty.findViewById(R.id.deletebtn).getVisibility());

        View view = top(open("LessonDetailView", "LessonID", "5001")).getView();
        RecyclerView list = view.findViewById(R.id.list);
        waitFor(() -> rows(list).size() == 2);
        tap(view.findViewById(R.id.editbtn));
        tap(view.findViewById(R.id.deletebtn));
        // No dialog has been shown in this test so far, so null proves that delete with nothing
        // selected asked nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // allselect marks both textbooks; the negative button then dismisses the dialog without
        // deleting.
        tap(view.findViewById(R.id.allselect));
        tap(view.findViewById(R.id.deletebtn));
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // idle(500) gives any request that went out time to reach the backend before its data is
        // read; both textbooks remain.
        idle(500);
        assertEquals(2, lesson("5001").getAsJsonArray("TextBooks").size());
    }

    // --- music scores ---

    @Test
    public void scoresShowOneTabPerScoreAndItsPagesInTheBanner() {
        PLFragmentsActivity activity = open("ReadscoreView", "lessonid", "5001");
        assertTrue(top(activity) instanceof ReadscoreView);
        // The banner's pager is its first child view; its adapter counts the current score's
        // pages.
        ViewPager pages = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner_splash_content)).getChildAt(0);
        waitFor(() -> titles(activity.findViewById(R.id.magic_indicator)).size() == 2);
        // Score one has two pages; tapping the second tab swaps the banner to score two's single
        // page.
        assertEquals(2, pages.getAdapter().getCount());
        tap(titles(activity.findViewById(R.id.magic_indicator)).get(1));
        assertEquals(1, pages.getAdapter().getCount());
    }

    // --- student requirements ---

    @Test
    public void requirementsShowTheNoteAndTheChosenOptions() {
        // Requirements page for 5001: a free-text note in R.id.req and the chosen options as list
        // rows.
        PLFragmentsActivity activity = open("ReadLessonReqView", "lessonid", "5001");
        assertTrue(top(activity) instanceof ReadLessonReqView);
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> rows(list).size() == 2);
        assertTrue(text(activity.getWindow().getDecorView(), R.id.req).startsWith("孩子下周要参加学校演出"));
        assertEquals("练习节奏", text(row(list, 1), R.id.text));
    }

    // --- textbooks ---

    @Test
    public void textbooksBrowseByCatalogueChipAndPageAndOpenAWork() {
        JiaocaiActivity activity = start(JiaocaiActivity.class, new Intent().putExtra("LessonID", "5001"));
        // Three catalogue tabs come from the backend, the first named 钢琴.
        waitFor(() -> titles(activity.findViewById(R.id.magic_indicator)).size() == 3);
        assertEquals("钢琴", ((TextView) titles(activity.findViewById(R.id.magic_indicator)).get(0)).getText().toString());
        // Page 0 of the pager is its first child here, holding the first catalogue's list.
        View page = ((ViewPager) activity.findViewById(R.id.vp_FindFragment_pager)).getChildAt(0);
        RecyclerView list = page.findViewById(R.id.list_recycler);
        // A page holds 20 works; scrolling to row 19 and pulling up by 300 px asks for the next
        // page, which adds the last two for 22 in all.
        waitFor(() -> rows(list).size() == 20);
        list.scrollToPosition(19);
        idle(100);
        pull(page.findViewById(R.id.easylayout), -300);
        waitFor(() -> rows(list).size() == 22);
        assertEquals("拜厄 第22条", ((TextBook) rows(list).get(21)).TextBookOpusName);

        // Each page has its own chip indicator; chip 1 narrows the list to three works.
        tap(titles(page.findViewById(R.id.magic_indicator)).get(1));
        waitFor(() -> rows(list).size() == 3);
        tap(row(list, 1));
        Intent web = next(activity, WebHtmlActivity.class);
        assertTrue(web.getStringExtra("url").endsWith("textbook.html"));
        // Parameters are the work, the lesson from the intent and the chip's CatalogID, 102 here.
        assertEquals("?TextBookOpusID=602&LessonID=5001&CatalogID=102", web.getStringExtra("urlParams"));
    }

    @Test
    public void textbookPagesComeBackWhenTheScreenIsRecreated() {
        // setup() takes the activity through create, start and resume, so recreate() below starts
        // from a shown screen.
        ActivityController<JiaocaiActivity> controller = Robolectric.buildActivity(JiaocaiActivity.class, new Intent().putExtra("LessonID", "5001")).setup();
        waitFor(() -> titles(controller.get().findViewById(R.id.magic_indicator)).size() == 3);
        idle(100);
        JiaocaiActivity activity = controller.recreate().get();
        waitFor(() -> titles(activity.findViewById(R.id.magic_indicator)).size() == 3);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; looking
        // the page up by that tag gets the fragment the system restored instead of a new one.
        View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_FindFragment_pager + ":0").getView();
        RecyclerView list = page.findViewById(R.id.list_recycler);
        waitFor(() -> rows(list).size() == 20);
        assertEquals(2, titles(page.findViewById(R.id.magic_indicator)).size());
        tap(row(list, 1));
        // Row 1 of the restored first catalogue carries CatalogID 101, and the lesson id survives
        // the recreate.
        assertTrue(next(activity, WebHtmlActivity.class).getStringExtra("urlParams").endsWith("&LessonID=5001&CatalogID=101"));
    }

    @Test
    public void textbookSearchFindsByNameAndSendsNothingWhenEmpty() throws Exception {
        JiaocaiActivity jiaocai = start(JiaocaiActivity.class, new Intent().putExtra("LessonID", "5001"));
        tap(jiaocai.findViewById(R.id.search));
        // The search button hands the lesson id on, as "LessonID", to a JiaocaiSearchFragment
        // page.
        Intent search = next(jiaocai, PLFragmentsActivity.class, "JiaocaiSearchFragment");
        assertEquals("5001", search.getStringExtra("LessonID"));
        PLFragmentsActivity activity = start(PLFragmentsActivity.class, search);
        assertTrue(top(activity) instanceof JiaocaiSearchFragment);
        RecyclerView list = activity.findViewById(R.id.list_recycler);
        // an empty search would list every work; it sends nothing
        tap(activity.findViewById(R.id.navigation_rightbar));
        // settle() drains pending work, so zero rows means no answer arrived to fill the list.
        settle();
        assertEquals(0, rows(list).size());

        type(activity, R.id.seachedit, "欢乐");
        tap(activity.findViewById(R.id.navigation_rightbar));
        // 欢乐 matches one work, 欢乐颂 (602); unlike a catalogue row, its page parameters carry no
        // CatalogID.
        waitFor(() -> rows(list).size() == 1);
        tap(row(list, 0));
        Intent web = next(activity, WebHtmlActivity.class);
        assertTrue(web.getStringExtra("url").endsWith("textbook.html"));
        assertEquals("?TextBookOpusID=602&LessonID=5001", web.getStringExtra("urlParams"));
    }

    // --- messages ---

    @Test
    public void messagesListBothTabsAndTheirRowsGoOn() throws InterruptedException {
        // Microphone and camera are granted to the app before any screen starts, ahead of entering
        // the classroom from a message row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        PLFragmentsActivity activity = fromHome(R.id.readmsg, "MessageCenterFragment");
        Fragment center = top(activity);
        assertTrue(center instanceof MessageCenterFragment);
        MessageListLessonView lessons = null;
        MessageListEduView edu = null;
        // Both message lists are child fragments of the center; they are picked out by type, not
        // by position.
        for (Fragment f : center.getChildFragmentManager().getFragments()) {
            if (f instanceof MessageListLessonView) lessons = (MessageListLessonView) f;
            if (f instanceof MessageListEduView) edu = (MessageListEduView) f;
        }
        RecyclerView lessonList = lessons.recyclerView;
        // The lesson tab loads three notices.
        waitFor(() -> rows(lessonList).size() == 3);
        // what a pull up does: the next page, which is empty; no row comes twice
        lessons.getItems(true);
        settle();
        assertEquals(3, rows(lessonList).size());
        assertEquals("待上课程通知", text(row(lessonList, 0), R.id.title));
        assertEquals("30分钟", text(row(lessonList, 0), R.id.durat));
        // a lesson of today enters its classroom; a later one is refused by the server
        tap(row(lessonList, 0).findViewById(R.id.updatebtn));
        // Row 0's lesson, today's 5001, starts ClassroomActivity2 with its channel id and its
        // lesson id.
        Intent classroom = next(activity, ClassroomActivity2.class);
        assertEquals("ch5001", classroom.getStringExtra("channel_id"));
        assertEquals("5001", classroom.getStringExtra("LessonID"));
        tap(row(lessonList, 2).findViewById(R.id.updatebtn));
        // The refusal arrives as a toast carrying the server's message, so waitFor polls until it
        // appears.
        waitFor(() -> "未到上课时间".equals(toast()));

        // Tapping the second title moves the pager to page 1, the education notices.
        tap(titles(activity.findViewById(R.id.magic_indicator)).get(1));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView eduList = edu.recyclerView;
        waitFor(() -> rows(eduList).size() == 2);
        assertEquals("时段修改通知", text(row(eduList, 0), R.id.title));
        tap(row(eduList, 1).findViewById(R.id.updatebtn));
        // Row 1's button starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(row(eduList, 0).findViewById(R.id.updatebtn));
        // Row 0, a time-slot change, opens the change detail page for PeriodID 801 under the title
        // 修改详情.
        Intent web = next(activity, WebHtmlActivity.class);
        assertEquals("修改详情", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("myscheduleChangeDetail.html"));
        assertEquals("?PeriodID=801", web.getStringExtra("urlParams"));
    }
}
