/*
 * Drives the home screen under Robolectric against the in-memory backend from the base test class.
 * Each test signs a student in, builds the home activity and waits for its pager to get an
 * adapter. It then reads the four tabs, the drawer menu and header, and the intents the screen
 * starts. Helpers turn each tab into one comparable string: they switch the pager, idle the main
 * looper and look up the attached fragment of that tab's class. The controller field keeps the
 * built activity's lifecycle, so a test can pause and resume the same screen.
 */
package com.drameno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drameno.android.activities.Instructions;
import com.drameno.android.activities.LoginActivity;
import com.drameno.android.activities.MyTest;
import com.drameno.android.activities.Reports;
import com.drameno.android.activities.ResetPasswordActivity;
import com.drameno.android.activities.SolutionReportPager;
import com.drameno.android.activities.SplashActivity;
import com.drameno.android.fragments.ActiveTest;
import com.drameno.android.fragments.CompletedTest;
import com.drameno.android.fragments.MissedTest;
import com.drameno.android.fragments.UpcomingTest;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.helper.DBHelper;
import com.drameno.android.pojos.CompletedTestResponse;
import com.drameno.android.pojos.TestResponse;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class HomeTest extends AppTest {

    /**
     * TABS and LISTS are parallel arrays indexed by pager position. Index i gives the fragment
     * class on page i and the id of that fragment's list view, so both arrays must keep the
     * pager's page order.
     */
    private static final Class<?>[] TABS = {ActiveTest.class, UpcomingTest.class, MissedTest.class, CompletedTest.class};
    private static final int[] LISTS = {R.id.lst_active_test, R.id.lst_upcomming_test, R.id.lst_missed_test, R.id.lst_complete_test};

    /**
     * Set by home() on each call; tests that pause and resume use it after home() has run.
     */
    private ActivityController<MyTest> controller;

    /**
     * Signs in before building, so the activity finds a stored session when it is created. It then
     * waits until the pager has an adapter, since the tab fragments exist only after that. Each
     * call replaces the controller field.
     */
    private MyTest home(String email) throws Exception {
        signIn(email);
        controller = Robolectric.buildActivity(MyTest.class).setup();
        MyTest home = controller.get();
        settle(() -> pager(home).getAdapter() != null);
        return home;
    }

    private ViewPager pager(MyTest home) {
        return home.findViewById(R.id.viewpager);
    }

    /** The decoded test ids listed on tab i, or "empty" when its empty view shows instead. */
    private String tab(MyTest home, int i) {
        View view = tabView(home, i);
        ListView list = view.findViewById(LISTS[i]);
        // The empty view and the list are checked as a pair: when the no-test view shows, the list
        // must be gone, otherwise the helper fails instead of reporting "empty".
        if (view.findViewById(R.id.ll_no_test).getVisibility() == View.VISIBLE) {
            assertEquals(View.GONE, list.getVisibility());
            return "empty";
        }
        List<String> ids = new ArrayList<>();
        // Items are read in adapter order, so the joined string also tells the order the tab lists
        // them in.
        Adapter adapter = list.getAdapter();
        for (int p = 0; p < adapter.getCount(); p++) {
            Object item = adapter.getItem(p);
            // Only two item types are expected: TestDetail for the active, upcoming and missed
            // tabs and CompletedTestDetail for the completed tab; any other type fails the cast.
            // Ids arrive Base64-encoded and are decoded as UTF-8 before joining with commas.
            String id = item instanceof TestResponse.TestDetail ? ((TestResponse.TestDetail) item).getTestId()
                    : ((CompletedTestResponse.CompletedTestDetail) item).getTestId();
            ids.add(new String(Base64.getDecoder().decode(id), StandardCharsets.UTF_8));
        }
        return String.join(",", ids);
    }

    private View tabView(MyTest home, int i) {
        // Selecting the page and idling the looper lets the pager attach that page's fragment. The
        // loop returns the view of the first fragment of the tab's class that has one, and fails
        // the test when none does.
        pager(home).setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == TABS[i] && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("tab " + i + " not shown");
    }

    private String tabs(MyTest home) {
        // Reads tabs 0 to 3 in order, switching the pager for each, so after a call the pager
        // rests on the last tab. A result has the shape "a,b | c | empty | d".
        return tab(home, 0) + " | " + tab(home, 1) + " | " + tab(home, 2) + " | " + tab(home, 3);
    }

    /** A fresh row of tab i's list at position p (as the list draws it). */
    private View row(MyTest home, int i, int p) {
        // Passing null as the convert view makes the adapter inflate and bind a new row for
        // position p. Its labels and click listeners therefore reflect the adapter's current data,
        // not a recycled view.
        ListView list = tabView(home, i).findViewById(LISTS[i]);
        return list.getAdapter().getView(p, null, list);
    }

    private void chooseInDrawer(MyTest home, String title) {
        // Searches every top-level drawer item's submenu for an item whose title equals the text.
        // It fires the first match through performIdentifierAction, then idles the looper so the
        // selection's handler runs before the caller asserts. A title found nowhere fails the
        // test.
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        for (int group = 0; group < menu.size(); group++) {
            Menu sub = menu.getItem(group).getSubMenu();
            for (int i = 0; i < sub.size(); i++) {
                MenuItem item = sub.getItem(i);
                if (item.getTitle().toString().equals(title)) {
                    menu.performIdentifierAction(item.getItemId(), 0);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }

    private String checkedCategories(MyTest home) {
        // Joins the titles of the checked items of the categories submenu in menu order; no
        // checked item gives an empty string.
        Menu categories = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_categories).getSubMenu();
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            if (categories.getItem(i).isChecked()) {
                checked.add(categories.getItem(i).getTitle().toString());
            }
        }
        return String.join(",", checked);
    }

    private String header(MyTest home, int id) {
        // Reads text from the drawer's first header view, so the name, email and batch checks see
        // what the drawer shows rather than the stored preferences.
        return ((TextView) ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id)).getText().toString();
    }

    private JsonObject test(String id) {
        // Returns the backend's record for one test. The rows test adds properties to it before
        // the home screen is built, so the screen's requests see them.
        return backend.find("tests", "id", id);
    }

    @Test
    public void homeShowsEachTabAndTheCategoriesNarrowThem() throws Exception {
        MyTest home = home("asha@institute.example");
        List<String> actions = new ArrayList<>();
        backend.calls.forEach(call -> actions.add(call.action));
        // The first load must have sent all three actions; on failure the message prints the
        // actions actually recorded.
        assertTrue(actions.toString(), actions.containsAll(List.of("getTestDetail", "getReportsList", "getCategoryAndNotification")));
        // The category preference holds its initial value until a drawer category is chosen; it
        // changes to "1" once Science is picked below.
        assertEquals("9108", pref("CAT_ID"));
        assertEquals("501,502,506 | 503 | 504 | 505", tabs(home));
        // The completed-test response is also cached in preferences. The fields of its first
        // record are joined with spaces, so each position in the expected string is one getter's
        // value, in the order the getters are listed.
        CompletedTestResponse.CompletedTestDetail done = AppPreferenceManager.getInstance(app()).getCompletedTestObject("COMPLETED_TEST_DETAIL").getData().get(0);
        assertEquals("2 1 1 7 16 1 1#1#1 1",
                String.join(" ", done.getRightQue(), done.getWrong(), done.getLeftQue(), done.getTestMarks(), done.getTotalMarks(),
                        done.getRank(), done.getShowReportsStr(), done.getTestCategory()));
        assertEquals("Asha Rao", header(home, R.id.header_name));
        assertEquals("asha@institute.example", header(home, R.id.header_email));

        // The categories submenu is filled by a later response, so the test waits until it has
        // three entries before reading which one is checked.
        settle(() -> ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_categories).getSubMenu().size() == 3);
        assertEquals("All Tests", checkedCategories(home));
        // Choosing a category stores its id, checks only that entry and refilters all four tabs. A
        // tab with nothing left shows its empty view, and choosing All Tests brings back the first
        // listing.
        chooseInDrawer(home, "Science");
        assertEquals("1", pref("CAT_ID"));
        assertEquals("Science", checkedCategories(home));
        assertEquals("501 | 503 | empty | 505", tabs(home));
        chooseInDrawer(home, "Mathematics");
        assertEquals("Mathematics", checkedCategories(home));
        assertEquals("502,506 | empty | 504 | empty", tabs(home));
        chooseInDrawer(home, "All Tests");
        assertEquals("All Tests", checkedCategories(home));
        assertEquals("501,502,506 | 503 | 504 | 505", tabs(home));
    }

    @Test
    public void aStudentOfAnotherCourseSeesItsOwnAndGrantedTestsAndEmptyTabs() throws Exception {
        // The grant gives the second student access to a test outside their own course. The
        // expected string shows the tabs with it included, and with the missed and completed tabs
        // empty.
        backend.table("grants").add(row("email", "ravi@institute.example", "testId", "NTAz"));
        MyTest home = home("ravi@institute.example");
        assertEquals("511 | 503 | empty | empty", tabs(home));
    }

    @Test
    public void startedAndSubmittedTestsAndTheFlagsOnResume() throws Exception {
        // A progress row marks a test as started for this student. Its row in the active tab must
        // read RESUME, while the next, unstarted row reads START.
        backend.table("progress").add(row("email", "asha@institute.example", "testId", "NTAx"));
        MyTest home = home("asha@institute.example");
        assertEquals("RESUME", ((TextView) row(home, 0, 0).findViewById(R.id.txt_starttest)).getText().toString());
        assertEquals("START", ((TextView) row(home, 0, 1).findViewById(R.id.txt_starttest)).getText().toString());

        // A submission plus the flags written to the app's shared preferences stand for a finished
        // test and an edited profile. On the next resume the screen must reload, move the
        // submitted test to the completed tab, show the new name and batch in the header, and
        // reset each flag to "0".
        backend.table("submissions").add(row("email", "asha@institute.example", "testId", "NTAy", "response", "2#2#1",
                "quesStatus", "a#a#a", "timeDiff", "5#5#5", "date", "2026-12-01 10:00:00"));
        app().getSharedPreferences("drameno", Context.MODE_PRIVATE).edit().putString("testsubmitornot", "1").putString("directtocompleted", "1")
                .putString("profileupdateornot", "1").putString("userName", "Asha R").putString("userbatch", "Evening").commit();
        pager(home).setCurrentItem(0);
        // The call count taken before pausing lets settle wait for at least two new requests
        // caused by the flags.
        int calls = backend.calls.size();
        controller.pause().resume();
        settle(() -> backend.calls.size() >= calls + 2 && tab(home, 3).equals("502,505"));
        assertEquals(3, pager(home).getCurrentItem());
        assertEquals("501,506 | 503 | 504 | 502,505", tabs(home));
        assertEquals("Asha R", header(home, R.id.header_name));
        assertEquals("Evening", header(home, R.id.header_batch));
        assertEquals("0 0 0", pref("testsubmitornot") + " " + pref("directtocompleted") + " " + pref("profileupdateornot"));

        // With the flags cleared, a second pause and resume must send nothing.
        int after = backend.calls.size();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(after, backend.calls.size());
    }

    @Test
    public void rowsOpenInstructionsAndReportsOrSayTheyAreNotPublished() throws Exception {
        // Marking one test unpublished and one test without a report before signing in makes the
        // rows show the INACTIVE label and the not-published alerts.
        test("502").addProperty("publish", "0");
        test("504").addProperty("showReport", "0");
        // This submission puts a second test into the completed tab, ahead of the seeded one.
        backend.table("submissions").add(row("email", "asha@institute.example", "testId", "NTA0", "response", "2#2#2",
                "quesStatus", "a#a#a", "timeDiff", "5#5#5", "date", "2026-12-01 10:00:00"));
        MyTest home = home("asha@institute.example");

        // Starting an active test opens Instructions with the selected TestDetail as a
        // serializable extra; its id is still the encoded form.
        row(home, 0, 0).findViewById(R.id.txt_starttest).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Instructions.class.getName(), started.getComponent().getClassName());
        assertEquals("NTAx", ((TestResponse.TestDetail) started.getSerializableExtra("TestObj")).getTestId());
        TextView unpublished = row(home, 0, 1).findViewById(R.id.txt_starttest);
        assertEquals("INACTIVE", unpublished.getText().toString());
        // An unpublished test's button shows an alert instead of starting an activity.
        unpublished.performClick();
        assertTrue(alertShown("Test is not published by admin"));

        assertEquals("504,505", tab(home, 3));
        View notPublished = row(home, 3, 0);
        // On a row whose report is hidden, both analysis and solution only show the alert. The
        // null check confirms no activity was queued by either click.
        notPublished.findViewById(R.id.analysis).performClick();
        notPublished.findViewById(R.id.solution).performClick();
        assertTrue(alertShown("This report is not published yet."));
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        View done = row(home, 3, 1);
        done.findViewById(R.id.analysis).performClick();
        started = shadowOf(home).getNextStartedActivity();
        assertEquals(Reports.class.getName(), started.getComponent().getClassName());
        assertEquals("NTA1", ((CompletedTestResponse.CompletedTestDetail) started.getSerializableExtra("CompletedTestObj")).getTestId());
        // Solution first asks for a language: the list click selects position 1 and the positive
        // button confirms. The started SolutionReportPager then carries "Hindi" and the test under
        // the TestObj key, while Reports used CompletedTestObj.
        done.findViewById(R.id.solution).performClick();
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        languages.getListView().performItemClick(null, 1, 1);
        languages.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(home).getNextStartedActivity();
        assertEquals(SolutionReportPager.class.getName(), started.getComponent().getClassName());
        assertEquals("Hindi", started.getStringExtra("language"));
        assertEquals("NTA1", ((CompletedTestResponse.CompletedTestDetail) started.getSerializableExtra("TestObj")).getTestId());
    }

    @Test
    public void logoutClearsTheSessionAndSplashThenOpensSignIn() throws Exception {
        MyTest home = home("asha@institute.example");
        // Rows for the same test but two different students are inserted directly, so the logout
        // check can show that only the signed-in student's rows are deleted.
        DBHelper db = new DBHelper(app());
        for (String email : new String[]{"asha@institute.example", "ravi@institute.example"}) {
            ContentValues values = new ContentValues();
            values.put("TEST_ID", "NTAx");
            values.put("STUDENT_EMAILID", email);
            db.getWritableDatabase().insert("TEST_QUESTION", null, values);
        }
        // Reset Password only starts its screen and keeps the session, which is why logout can
        // still be tested afterwards.
        chooseInDrawer(home, "Reset Password");
        assertEquals(ResetPasswordActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        chooseInDrawer(home, "Logout");
        // Concatenating the four preferences and expecting an empty string checks that all of them
        // are empty in one assertion.
        assertEquals("", pref("ACCESS_TOKEN") + pref("userEmail") + pref("userName") + pref("TEST_DETAIL"));
        assertEquals(0, db.getRowsCount("select * from TEST_QUESTION where STUDENT_EMAILID = 'asha@institute.example'"));
        assertEquals(1, db.getRowsCount("select * from TEST_QUESTION"));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // Sign-in starts with FLAG_ACTIVITY_CLEAR_TASK and home is finishing, so back cannot
        // return to the signed-out home screen.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());

        // A fresh splash after logout has its looper clock advanced by 1100 ms to pass its delay.
        // With no stored token, it must then finish and open sign-in.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        settle(splash::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerEntriesAndAPushMessageOpenTheirScreens() throws Exception {
        MyTest home = home("asha@institute.example");
        // Each pair is a drawer title and the simple class name of the activity it must start. The
        // loop waits until a start is queued before reading it.
        String[][] entries = {{"Bookmarks", "BookMarkActivity"}, {"Profile Detail", "EditProfile"}, {"Edit Profile", "UserEditProfileActivity"},
                {"Buy Product", "BuyPackage"}, {"Notifications", "Notification"}, {"My Documents", "MyDocumentsActivity"}};
        for (String[] entry : entries) {
            chooseInDrawer(home, entry[0]);
            settle(() -> shadowOf(home).peekNextStartedActivity() != null);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals("com.drameno.android.activities." + entry[1], started.getComponent().getClassName());
        }
        // Building home with the extra comefrom set to "pushnotification" must forward straight to
        // the Notification screen.
        MyTest pushed = Robolectric.buildActivity(MyTest.class, new Intent(app(), MyTest.class).putExtra("comefrom", "pushnotification")).setup().get();
        assertEquals("com.drameno.android.activities.Notification", shadowOf(pushed).getNextStartedActivity().getComponent().getClassName());
    }
}
