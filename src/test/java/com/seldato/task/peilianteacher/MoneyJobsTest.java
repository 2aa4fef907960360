/*
 * Robolectric tests that walk a logged-in teacher through the money and account screens: grabbing
 * lessons, salary summaries, cash applications, bank cards, leave records and feedback. Each
 * screen is opened as a path on PLFragmentsActivity, and the tests read its views, toasts and
 * started intents. Tests drive taps and typing, then wait for asynchronous answers before
 * asserting. The backend's JSON data holds seeded state and also serves as a side channel. Tests
 * change it to stand in for another teacher or a web page, and read it to check what a submit
 * stored. Private helpers sum tab lists, pick rows in bottom sheets, find ViewPager tabs by
 * fragment tag and rebuild activities as the system would.
 */
package com.seldato.task.peilianteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seldato.task.peilianteacher.base.view.NaviBar;
import com.seldato.task.peilianteacher.base.view.OnelistFragment;
import com.seldato.task.peilianteacher.bean.BaseData;
import com.seldato.task.peilianteacher.bean.LYBankcard;
import com.seldato.task.peilianteacher.bean.LYCash;
import com.seldato.task.peilianteacher.network.LocalHtml;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebHtmlActivity;
import com.seldato.task.peilianteacher.network.WebViewActivity;
import com.seldato.task.peilianteacher.ui.jiaowu.QiangdanDetailView;
import com.seldato.task.peilianteacher.ui.jiaowu.QiangdanListView;
import com.seldato.task.peilianteacher.ui.my.AskleaveFragment;
import com.seldato.task.peilianteacher.ui.my.AskleaveListView;
import com.seldato.task.peilianteacher.ui.my.contacts.AoutContactFragment;
import com.seldato.task.peilianteacher.ui.my.salary.MySalaryFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Grab lessons, salary, cash, bank cards, leave and feedback, each started as MyFragment starts it:
 * PLFragmentsActivity with the screen's path.
 */
public class MoneyJobsTest extends AppTest {

    /**
     * Runs before every test, so each screen opens with a session for this phone number and
     * password.
     */
    @Before
    public void login() throws Exception {
        loginAs("13800000001", "123456");
    }

    @Test
    public void grabALessonFromTheGrabCenter() {
        // The grab center starts with two open lessons, and the wait holds until both have loaded.
        PLFragmentsActivity activity = open("QiangdanListView");
        QiangdanListView list = top(activity);
        waitFor(() -> list.allItems.size() == 2);
        View first = row(list.recyclerView, 0);
        // The list row shows the income with a yuan sign. The detail page shows the same amount as
        // 55.0, so the two screens format it differently. The second date line ends in the
        // instrument name.
        assertEquals("收入增加:¥55", text(first, R.id.income));
        assertTrue(text(first, R.id.date2).endsWith("钢琴"));

        // The right navigation button opens the grab rules as a web page at the NetWork.qiangdan
        // URL.
        tap(list.naviBar.rightBar);
        assertEquals(NetWork.qiangdan, next(activity, WebViewActivity.class).getStringExtra("url"));

        // The row's button pushes the detail fragment onto the same activity. Its fields fill in
        // only after its request answers, which is why the test waits on the title.
        tap(first.findViewById(R.id.btn));
        QiangdanDetailView detail = top(activity);
        View page = detail.getView();
        waitFor(() -> text(page, R.id.title).equals("钢琴陪练课"));
        assertEquals("小丽", text(page, R.id.name));
        assertEquals("收入增加:55.0", text(page, R.id.income));
        assertEquals("准备明年考钢琴四级", text(row(page.findViewById(R.id.list2), 0), R.id.desc));
        // Tapping a score row opens the local score page. The score's ID goes in a separate
        // urlParams extra as a query string, not inside the url extra.
        View score = row(page.findViewById(R.id.listview), 0);
        assertEquals("小星星", text(score, R.id.title));
        tap(score);
        Intent scorePage = next(activity, WebHtmlActivity.class);
        assertEquals("file:///android_asset/www/musicbookdetailteacher.html", scorePage.getStringExtra("url"));
        assertEquals("?MusicScoreID=301", scorePage.getStringExtra(WebHtmlActivity.urlParams));

        // After the success toast, backend lesson 5005 belongs to teacher 1001. The detail page
        // has been popped, and the list has reloaded down to the one remaining lesson, 5006.
        tap(page.findViewById(R.id.cfm));
        waitFor(() -> "抢单成功".equals(toast()));
        assertEquals(1001, lesson("5005").get("TeacherID").getAsInt());
        QiangdanListView back = top(activity);
        waitFor(() -> back.allItems.size() == 1);
        assertEquals("5006", back.allItems.get(0).LessonID);
    }

    @Test
    public void grabbingALessonThatIsGoneShowsTheServersMessage() {
        PLFragmentsActivity activity = open("QiangdanListView");
        QiangdanListView list = top(activity);
        waitFor(() -> list.allItems.size() == 2);
        tap(row(list.recyclerView, 1).findViewById(R.id.btn));
        QiangdanDetailView detail = top(activity);
        waitFor(() -> text(detail.getView(), R.id.title).equals("小提琴陪练课"));
        // another teacher takes it meanwhile
        lesson("5006").addProperty("TeacherID", 1002);
        // The server refuses because the lesson's TeacherID is already taken. The detail page
        // stays on top instead of returning to the list.
        tap(detail.getView().findViewById(R.id.cfm));
        waitFor(() -> "手慢了，该课程已被其他老师抢走".equals(toast()));
        assertTrue(top(activity) instanceof QiangdanDetailView);
    }

    /**
     * Adds the title of every loaded item as a decimal. A title that is not a number throws
     * NumberFormatException. BigDecimal keeps amounts exact where a double could round.
     */
    private static BigDecimal sum(OnelistFragment<BaseData> list) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BaseData item : list.allItems) sum = sum.add(new BigDecimal(item.title));
        return sum;
    }

    /** The summary shows the sums of the four lists, and the total is base + reward - fines. */
    @SuppressWarnings("unchecked")
    private static void assertSummaryMatchesLists(MySalaryFragment salary, String total) {
        View page = salary.getView();
        // The ids line up with the pager tabs by index. Tabs 0 and 1 (keshi, jiangli) add to the
        // total, and tabs 2 and 3 (qingjia, chufa) subtract from it.
        int[] ids = {R.id.keshi, R.id.jiangli, R.id.qingjia, R.id.chufa};
        ViewPager pager = page.findViewById(R.id.viewpager);
        BigDecimal expected = BigDecimal.ZERO;
        for (int i = 0; i < 4; i++) {
            // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>.
            // That tag is how a tab's list is found without holding a reference to it.
            String tag = "android:switcher:" + R.id.viewpager + ":" + i;
            // a tab's list is made when it is first shown
            if (salary.getChildFragmentManager().findFragmentByTag(tag) == null) pager.setCurrentItem(i);
            OnelistFragment<BaseData> list = (OnelistFragment<BaseData>) salary.getChildFragmentManager().findFragmentByTag(tag);
            // A lambda cannot assign a local variable, so this one-element array lets it keep the
            // sum it compared. The wait ends once the list's sum equals the number in that tab's
            // summary field. The comparison uses compareTo, so 180 and 180.00 count as equal.
            BigDecimal[] listSum = new BigDecimal[1];
            int id = ids[i];
            waitFor(() -> (listSum[0] = sum(list)).compareTo(new BigDecimal(text(page, id))) == 0);
            // For example, tab sums of 150, 50, 10 and 10 give 150 + 50 - 10 - 10 = 180, the total
            // this test expects for the current month.
            expected = i < 2 ? expected.add(listSum[0]) : expected.subtract(listSum[0]);
        }
        assertEquals(total, text(page, R.id.allmoney));
        // Checks the formula as well as the text: the displayed total must equal base plus reward
        // minus leave and fines, as the lists add up.
        assertEquals(0, expected.compareTo(new BigDecimal(total)));
    }

    @Test
    public void salaryShowsTheMonthsSummaryAndLists() {
        PLFragmentsActivity activity = open("MySalaryFragment");
        MySalaryFragment salary = top(activity);
        // The total stays empty until the summary request answers, so both assertions below wait
        // on it.
        waitFor(() -> !text(salary.getView(), R.id.allmoney).isEmpty());
        assertSummaryMatchesLists(salary, "180");
        // The rule link's URL is read from the next started activity without checking that
        // activity's class.
        tap(salary.getView().findViewById(R.id.guize));
        assertEquals(NetWork.SalaryRule, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // Picking last month reloads the summary. The time field then shows the month as
        // year.month, and that month's total is 260.
        LocalDate last = LocalDate.now().minusMonths(1);
        pickMonth(salary.getView().findViewById(R.id.time), last);
        assertEquals(last.format(DateTimeFormatter.ofPattern("yyyy.MM")), text(salary.getView(), R.id.time));
        waitFor(() -> text(salary.getView(), R.id.allmoney).equals("260"));
        assertSummaryMatchesLists(salary, "260");
    }

    /** PLFragmentsActivity on a path as open(path) starts it, recreated as the system does once the view shows a text. */
    private static PLFragmentsActivity recreated(String path, int shown) {
        // opened returns the controller rather than the activity, so recreate can be called later.
        // recreate destroys and rebuilds the activity with saved state, as on a configuration
        // change.
        ActivityController<PLFragmentsActivity> controller = opened(new Intent().putExtra("path", path));
        // Waits until the given field shows text, so the rebuild happens after the first data has
        // loaded rather than while its request is pending.
        waitFor(() -> !text(top(controller.get()).getView(), shown).isEmpty());
        return controller.recreate().get();
    }

    @Test
    public void salaryRecreatedByTheSystemKeepsItsListsAndTakesAPickedMonth() {
        // After recreation, the fragment on top is the rebuilt one. Picking a month there must
        // still reach the restored tab fragments, which assertSummaryMatchesLists finds by tag.
        MySalaryFragment salary = top(recreated("MySalaryFragment", R.id.allmoney));
        pickMonth(salary.getView().findViewById(R.id.time), LocalDate.now().minusMonths(1));
        waitFor(() -> text(salary.getView(), R.id.allmoney).equals("260"));
        assertSummaryMatchesLists(salary, "260");
    }

    /** Taps a field until its DialogPlus sheet shows (once its choices have come), then the row with a text. */
    private static void pickInSheet(PLFragmentsActivity activity, View field, String label) {
        // The sheet is searched in the activity's decor view because it is added to the window,
        // not to the form.
        View decor = activity.getWindow().getDecorView();
        // The tap repeats inside the wait because the sheet only appears once its choices have
        // come. The loop ends as soon as any ListView exists in the window.
        waitFor(() -> {
            tap(field);
            return !all(decor, ListView.class).isEmpty();
        });
        ListView sheet = (ListView) all(decor, ListView.class).get(0);
        // Each row is built from the adapter instead of read from the screen, so rows scrolled out
        // of view match too. Rows without a bankcard_name view are skipped.
        for (int i = 0; i < sheet.getAdapter().getCount(); i++) {
            View item = sheet.getAdapter().getView(i, null, sheet);
            TextView name = item.findViewById(R.id.bankcard_name);
            if (name != null && name.getText().toString().equals(label)) {
                // Clicks the matching row, using its position as the id. idle(0) then runs before
                // returning, so the caller can read the field straight away.
                sheet.performItemClick(item, i, i);
                idle(0);
                return;
            }
        }
        // No row carried the label, so the label itself becomes the failure message.
        throw new AssertionError(label);
    }

    @SuppressWarnings("unchecked")
    private static OnelistFragment<LYCash> cashTab(Fragment tixian, int tab) {
        // Returns the cash screen's list on one tab, found by its pager tag, or null if that tab's
        // fragment has not been made yet. Tab 0 receives new applications; tab 1 starts with the
        // older ICBC record.
        return (OnelistFragment<LYCash>) tixian.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
    }

    @Test
    public void applyForCashFromTheMyTabShowsInTheFirstTabAndChangesTheTotals() throws InterruptedException {
        // Starts from the main screen to check the real route. The My tab is the third fragment,
        // and its withdraw entry starts PLFragmentsActivity with path TixianFragment. The test
        // then opens that same intent.
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.tab_my));
        tap(main.getSupportFragmentManager().getFragments().get(2).requireView().findViewById(R.id.wodetixian));
        Intent route = next(main, PLFragmentsActivity.class);
        assertEquals("TixianFragment", route.getStringExtra("path"));
        PLFragmentsActivity activity = open(route);
        Fragment tixian = top(activity);
        View page = tixian.getView();
        // Before any new application, the summary shows a total of 440 with 200 already cashed.
        waitFor(() -> text(page, R.id.allmoney).equals("440") && text(page, R.id.didincash).equals("200"));
        waitFor(() -> cashTab(tixian, 1).allItems.size() == 1);
        assertEquals("中国工商银行(尾号7890)", cashTab(tixian, 1).allItems.get(0).BankAccNote);
        // what a pull up does: the next page, which is empty; no record comes twice
        cashTab(tixian, 1).getItems(true);
        // settle lets the page request answer. The count must stay at 1, so the empty next page
        // adds nothing and the record is not repeated.
        settle();
        assertEquals(1, cashTab(tixian, 1).allItems.size());
        assertEquals(0, cashTab(tixian, 0).allItems.size());

        // On the cash screen, the qingjia button opens the application form.
        tap(page.findViewById(R.id.qingjia));
        View form = top(activity).getView();
        type(form, R.id.money, "100");
        type(form, R.id.tips, "本月课时费");
        pickInSheet(activity, form.findViewById(R.id.bankcard), "6222021234567890(中国工商银行)");
        assertEquals("6222021234567890(中国工商银行)", text(form, R.id.bankcard));
        tap(form.findViewById(R.id.cfm));
        // After success, the form is popped back to the same cash fragment instance, and tab 0
        // gains the new application of 100.
        waitFor(() -> "添加成功".equals(toast()));
        assertEquals(tixian, top(activity));
        waitFor(() -> cashTab(tixian, 0).allItems.size() == 1);
        assertEquals("100", cashTab(tixian, 0).allItems.get(0).CashAmount);

        // Opening the screen again reads fresh totals. Cashed rises from 200 to 300 by the new
        // 100, while the total stays at 440.
        View reopened = top(open("TixianFragment")).getView();
        waitFor(() -> text(reopened, R.id.allmoney).equals("440") && text(reopened, R.id.didincash).equals("300"));
    }

    /** From the cash screen: an application for 100 to the ICBC card, sent. */
    private static void applyFor100(PLFragmentsActivity activity, Fragment tixian) {
        tap(tixian.getView().findViewById(R.id.qingjia));
        View form = top(activity).getView();
        type(form, R.id.money, "100");
        pickInSheet(activity, form.findViewById(R.id.bankcard), "6222021234567890(中国工商银行)");
        // the answer waits on the main looper, so a back press right after comes before it
        click(form.findViewById(R.id.cfm));
    }

    @Test
    public void cashAnsweredAfterTheUserLeftTheFormStaysOnTheCashScreen() {
        PLFragmentsActivity activity = open("TixianFragment");
        Fragment tixian = top(activity);
        applyFor100(activity, tixian);
        // Back is pressed while the application is still in flight, so the form is gone when the
        // success answer arrives. The cash fragment must still be on top, and the activity must
        // not finish.
        activity.onBackPressed();
        waitFor(() -> "添加成功".equals(toast()));
        assertEquals(tixian, top(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cashRecreatedByTheSystemShowsANewApplicationInTheFirstTab() {
        // The cash screen is recreated once its total shows. A new application must still reach
        // tab 0 of the rebuilt fragment.
        PLFragmentsActivity activity = recreated("TixianFragment", R.id.allmoney);
        Fragment tixian = top(activity);
        applyFor100(activity, tixian);
        waitFor(() -> cashTab(tixian, 0).allItems.size() == 1);
    }

    @Test
    public void cashChecksTheAmountAndCardAndRefusesMoreThanTheBalance() {
        PLFragmentsActivity activity = open("TixianFragment");
        tap(top(activity).getView().findViewById(R.id.qingjia));
        View form = top(activity).getView();
        // Each pair is an input and its expected toast. Empty input and 12.5 give the same
        // malformed-amount toast, 0 counts as missing, and a valid 100 with no card stops at the
        // account. The input doubles as the assertion message, so a failing case names itself.
        String[][] cases = {{"", "请输入正确金额"}, {"0", "请输入金额"}, {"12.5", "请输入正确金额"}, {"100", "请选择账号"}};
        for (String[] c : cases) {
            type(form, R.id.money, c[0]);
            tap(form.findViewById(R.id.cfm));
            assertEquals(c[0], c[1], toast());
        }
        pickInSheet(activity, form.findViewById(R.id.bankcard), "6222021234567890(中国工商银行)");
        // 240 is the withdrawable amount named in the refusal, and 241 is the smallest whole
        // amount above it. The server refuses, and the form stays on top.
        type(form, R.id.money, "241");
        tap(form.findViewById(R.id.cfm));
        waitFor(() -> "可提现余额不足，当前可提现240元".equals(toast()));
        assertEquals(form, top(activity).getView());
    }

    @Test
    public void addABankCardThenDeleteIt() {
        PLFragmentsActivity activity = open("MyBankcardFragment");
        OnelistFragment<LYBankcard> cards = top(activity);
        // The one seeded card shows with its middle digits masked, keeping the first four and the
        // last four.
        waitFor(() -> cards.allItems.size() == 1);
        assertEquals("6222 **** **** 7890", text(row(cards.recyclerView, 0), R.id.cardno));

        tap(cards.getView().findViewById(R.id.addd));
        View form = top(activity).getView();
        // After saving, the 16-digit number 6214830012345678 shows as 6214 **** **** 5678.
        type(form, R.id.cardno, "6214830012345678");
        pickInSheet(activity, form.findViewById(R.id.bankname), "招商银行");
        type(form, R.id.bankaccname, "北京朝阳支行");
        type(form, R.id.phone, "13800000001");
        tap(form.findViewById(R.id.addd));
        waitFor(() -> "添加成功".equals(toast()));
        assertEquals(cards, top(activity));
        waitFor(() -> cards.allItems.size() == 2);
        View added = row(cards.recyclerView, 1);
        assertEquals("招商银行", text(added, R.id.bankname));
        assertEquals("6214 **** **** 5678", text(added, R.id.cardno));

        // Deleting asks for confirmation in an AlertDialog. The positive button removes the new
        // card, so only the ICBC card remains.
        tap(added.findViewById(R.id.delete));
        assertEquals("是否删除这张银行卡？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> cards.allItems.size() == 1 && cards.allItems.get(0).BankName.equals("中国工商银行"));
    }

    @Test
    public void bankCardFormChecksEachField() {
        PLFragmentsActivity activity = open("MyBankcardFragment");
        tap(top(activity).getView().findViewById(R.id.addd));
        View form = top(activity).getView();
        // Card-number checks run first. Empty input is refused, then a 9-digit number is rejected
        // as wrong. A 10-digit number passes that check and stops at the missing bank.
        String[][] cases = {{"", "请输入卡号"}, {"621483001", "请输入正确的卡号"}, {"6214830012", "请选择银行"}};
        for (String[] c : cases) {
            type(form, R.id.cardno, c[0]);
            tap(form.findViewById(R.id.addd));
            assertEquals(c[1], toast());
        }
        pickInSheet(activity, form.findViewById(R.id.bankname), "中国建设银行");
        // Each row holds a branch name, a phone and a toast: missing branch, then missing phone,
        // then a 10-digit phone rejected. The form is never submitted.
        String[][] more = {{"", "", "请输入开户行名称"}, {"上海分行", "", "请输入银行卡绑定手机号"}, {"上海分行", "1380000000", "请输入正确的手机号"}};
        for (String[] c : more) {
            type(form, R.id.bankaccname, c[0]);
            type(form, R.id.phone, c[1]);
            tap(form.findViewById(R.id.addd));
            assertEquals(c[2], toast());
        }
    }

    @Test
    public void leaveRecordsRulesApplyAndMonth() {
        PLFragmentsActivity activity = open("AskleaveFragment");
        AskleaveFragment leave = top(activity);
        View page = leave.getView();
        // The first pager tab holds the records. This month has two, which show in the four
        // counters as one forward leave and one sick leave.
        AskleaveListView records = leave.getFragmentSub(0);
        waitFor(() -> records.allItems.size() == 2);
        assertEquals("1 0 0 1", text(page, R.id.forward) + " " + text(page, R.id.temporary) + " "
                + text(page, R.id.urgent) + " " + text(page, R.id.sickLeave));
        View first = row(records.recyclerView, 0);
        assertEquals("家中有事", text(first, R.id.title1));
        // The row's time line is built from the instrument, the lesson date (the 3rd of the
        // current month), the hour range and a trailing newline.
        assertEquals("钢琴 " + LocalDate.now().withDayOfMonth(3) + " 19:00 ~ 20:00\n", text(first, R.id.title4));

        tap(leave.naviBar.rightBar);
        assertEquals(NetWork.LeaveRules, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // The apply button starts the local askleave page for a result, with request code 99. The
        // test then plays that page's part itself.
        tap(page.findViewById(R.id.qingjia));
        ShadowActivity.IntentForResult apply = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(99, apply.requestCode);
        assertEquals(LocalHtml.getUrl(LocalHtml.LocalHtmlType.askleave), apply.intent.getStringExtra("url"));
        // what the askleave page files with the server before it answers onBackWithRefesh
        JsonObject filed = backend.data.getAsJsonArray("leaveApplies").get(0).getAsJsonObject().deepCopy();
        filed.addProperty("ApplyID", "704");
        filed.addProperty("LeaveType", "Temporary");
        backend.data.getAsJsonArray("leaveApplies").add(filed);
        // The page is started from the captured intent and sent the bridge message, so it finishes
        // with a result. That result is handed back to the leave screen by hand. The refresh it
        // triggers shows three records and one temporary leave.
        WebHtmlActivity form = start(WebHtmlActivity.class, apply.intent);
        form.postMessage("{\"path\":\"onBackWithRefesh\"}");
        assertTrue(form.isFinishing());
        shadowOf(activity).receiveResult(apply.intent, shadowOf(form).getResultCode(), null);
        waitFor(() -> records.allItems.size() == 3 && text(page, R.id.temporary).equals("1"));

        LocalDate last = LocalDate.now().minusMonths(1);
        // Picking last month changes the heading. After onRresh, the list reloads and shows the
        // single record from that month.
        pickMonth(page.findViewById(R.id.dateselect), last);
        assertEquals(last.getMonthValue() + "月份请假申请", text(page, R.id.titletext));
        records.onRresh();
        waitFor(() -> records.allItems.size() == 1 && records.allItems.get(0).ReasonName.equals("临时出差"));
    }

    @Test
    public void leaveRecreatedByTheSystemShowsAndRefreshesItsRecords() {
        // The screen is recreated once the forward counter shows. getFragmentSub must then return
        // the same tab fragment the pager restored by tag, with its two records kept and still
        // able to refresh.
        AskleaveFragment leave = top(recreated("AskleaveFragment", R.id.forward));
        waitFor(() -> text(leave.getView(), R.id.forward).equals("1"));
        AskleaveListView records = leave.getFragmentSub(0);
        assertEquals(records, leave.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0"));
        assertEquals(2, records.allItems.size());
        records.onRresh();
        waitFor(() -> records.allItems.size() == 2);
    }

    /** Opens a feedback subject from the subject list, its options loaded. */
    private static View subject(PLFragmentsActivity activity, int position, String title, int options) {
        // The subject list has three entries. Opening one shows its title in the navigation bar,
        // then the test waits until the option list reaches the expected count, which is 0 for a
        // subject without options.
        OnelistFragment<BaseData> subjects = top(activity);
        waitFor(() -> subjects.allItems.size() == 3);
        row(subjects.recyclerView, position).performClick();
        Fragment detail = top(activity);
        assertEquals(title, ((NaviBar) detail.getView().findViewById(R.id.navi)).titleView.getText().toString());
        RecyclerView list = detail.getView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == options);
        return detail.getView();
    }

    /**
     * Returns the most recently stored feedback, or throws if none has been stored.
     */
    private JsonObject lastFeedback() {
        JsonArray feedbacks = backend.data.getAsJsonArray("feedbacks");
        return feedbacks.get(feedbacks.size() - 1).getAsJsonObject();
    }

    @Test
    public void submitFeedback() {
        PLFragmentsActivity activity = open("AoutContactFragment");
        View form = subject(activity, 0, "上课问题", 3);
        View option = row(form.findViewById(R.id.list), 1);
        assertEquals("画面不清", text(option, R.id.title));
        // Selecting the second option stores its ID 12 as the only element of OptionIDs.
        option.performClick();
        type(form, R.id.detail, "上课时学生那边画面模糊");
        type(form, R.id.tips, "希望能调高清晰度");
        tap(form.findViewById(R.id.cfm));
        waitFor(() -> "提交成功".equals(toast()));
        assertTrue(top(activity) instanceof AoutContactFragment);
        JsonObject stored = lastFeedback();
        assertEquals("1", stored.get("SubjectID").getAsString());
        assertEquals("[\"12\"]", stored.get("OptionIDs").toString());
        assertEquals("上课时学生那边画面模糊", stored.get("QuestionDetails").getAsString());
        assertEquals("希望能调高清晰度", stored.get("Suggestions").getAsString());
    }

    @Test
    public void feedbackNeedsDetailsAndAnOptionWhereTheSubjectHasOptions() {
        PLFragmentsActivity activity = open("AoutContactFragment");
        View form = subject(activity, 0, "上课问题", 3);
        // Details are checked before options. An empty form asks for details first, and a form
        // with details but no option then asks for an option.
        tap(form.findViewById(R.id.cfm));
        assertEquals("请填写详情", toast());
        type(form, R.id.detail, "声音断断续续");
        tap(form.findViewById(R.id.cfm));
        assertEquals("至少选择一个问题类型", toast());
        activity.onBackPressed();

        // A subject with no options hides the question section and submits with details alone. It
        // becomes the only stored feedback, under subject 3.
        View noOptions = subject(activity, 2, "其他建议", 0);
        waitFor(() -> noOptions.findViewById(R.id.question).getVisibility() == View.GONE);
        type(noOptions, R.id.detail, "希望增加夜间课程");
        tap(noOptions.findViewById(R.id.cfm));
        waitFor(() -> "提交成功".equals(toast()));
        assertEquals(1, backend.data.getAsJsonArray("feedbacks").size());
        assertEquals("3", lastFeedback().get("SubjectID").getAsString());
    }
}
