/*
 * Drives the app's result screens under Robolectric against the backend that AppTest provides.
 * Each test seeds submissions or bookmarks and builds an activity from an Intent. It then waits
 * with settle until the backend reply shows on screen and idles the main looper with frame before
 * reading views. The helpers act as a user would: choose opens a single-choice dialog, taps a row
 * and confirms it, and pages, page and rows read pager or list contents back as text. The bookmark
 * test builds two solution screens and then the bookmark screen, so its later steps depend on the
 * bookmarks the earlier steps stored.
 */
package com.drameno.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drameno.android.activities.BookMarkActivity;
import com.drameno.android.activities.Reports;
import com.drameno.android.activities.SolutionReportPager;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.pojos.CompletedTestResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Reports (score card, subject and question reports), the solution review and the bookmarks. */
public class ResultsTest extends AppTest {

    /**
     * Test names as the backend reports them. The bookmark pages are compared against both, and
     * only MOCK's questions show up under the Hindi filter.
     */
    private static final String MOCK = "Physics and Chemistry Mock 0", POOL = "Maths Pool Test";

    /**
     * Runs before every test, so each test starts signed in with the same account and the same
     * theme preferences stored.
     */
    @Before
    public void signInAsha() {
        signIn("asha@institute.example");
        AppPreferenceManager.getInstance(app()).saveString("theme_backgroundColor", "#0163C6");
        AppPreferenceManager.getInstance(app()).saveString("theme_textColor", "0");
    }

    // ---- helpers ----

    /** A stored submission, as TestPager's saveTestData leaves one. */
    private void submit(String email, String testId, String response, String quesStatus, String timeDiff) {
        // Each answer field holds #-separated entries, one per question, so a four-question test
        // needs four entries in every field.
        backend.table("submissions").add(row("email", email, "testId", testId, "response", response,
                "quesStatus", quesStatus, "timeDiff", timeDiff, "date", "2026-11-21 09:00:00"));
    }

    /** A completed-test row as CompletedTestAdaptor holds it (parsed by Gson from the list reply). */
    private static CompletedTestResponse.CompletedTestDetail completed(String testId, String testName) {
        // Builds a one-item list reply and takes its single entry, so the object is made exactly
        // as Gson makes it from a real reply. The two names are pasted in unescaped, so they must
        // not contain a quote or a backslash.
        String json = "{\"data\":[{\"testId\":\"" + testId + "\",\"testName\":\"" + testName + "\",\"showReport\":\"1\",\"showReportsStr\":\"1#1#1\",\"multiLan\":\"1\"}]}";
        return new Gson().fromJson(json, CompletedTestResponse.class).getData().get(0);
    }

    /**
     * Fails the test with a ClassCastException if the view is not a TextView, and with a
     * NullPointerException if root holds no view with that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper by 600 ms of simulated time, so posted and delayed work runs before
     * the next read or tap.
     */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Opens a single-choice dialog, taps a row (or none, -1), then presses OK or Cancel. */
    private static void choose(View opener, int row, boolean ok) {
        // getLatestDialog returns the dialog shown most recently, so the opener must show an
        // AlertDialog for this cast to work.
        opener.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (row >= 0) {
            // Passing a null view only fires the list's item-click listener at that position. With
            // row -1 the dialog is confirmed with nothing tapped, which the tests use to check
            // that an earlier cancelled tap is forgotten.
            dialog.getListView().performItemClick(null, row, row);
        }
        dialog.getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        frame();
    }

    /** The row index of a name in the dialog the opener shows (then cancelled). */
    private static int rowOf(View opener, String name) {
        opener.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int row = -1;
        // The loop does not stop at a match, so with duplicate names the last row wins. An absent
        // name returns -1, which choose then treats as no tap.
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(dialog.getListView().getAdapter().getItem(i)))) {
                row = i;
            }
        }
        // Cancelling closes the dialog without a choice, so whatever the opener filters stays as
        // it was.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return row;
    }

    /** The question texts of the pages a question pager has built, sorted. */
    private static List<String> pages(ViewGroup pager, int id) {
        List<String> texts = new ArrayList<>();
        // Only the pages the pager has built are children, not every adapter item. Sorting makes
        // the result independent of child order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            texts.add(text(pager.getChildAt(i), id));
        }
        Collections.sort(texts);
        return texts;
    }

    /**
     * Returns the first built page whose number text starts with qno, and throws AssertionError
     * when none does.
     */
    private static View page(ViewGroup pager, String qno) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.page_qno).startsWith(qno)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + qno);
    }

    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh through getView with a null convertView, so every adapter
            // item is read, not only the rows laid out on screen.
            texts.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }

    /**
     * The Intent carries the completed-test object and the language, and the wait ends once the
     * pager's root layout turns visible.
     */
    private SolutionReportPager solutions(String testId, String testName, String language) throws Exception {
        Intent intent = new Intent(app(), SolutionReportPager.class)
                .putExtra("TestObj", completed(testId, testName)).putExtra("language", language);
        SolutionReportPager activity = Robolectric.buildActivity(SolutionReportPager.class, intent).setup().get();
        settle(() -> activity.findViewById(R.id.activity_solutionreport_pager_rl).getVisibility() == View.VISIBLE);
        frame();
        return activity;
    }

    // ---- Reports ----

    @Test
    public void reportsShowScoreCardSubjectsTopicsAndFilteredQuestions() throws Exception {
        // Seeds a second candidate who attempted all four questions at 30 sec each. This is the
        // other result that rank, percentile and the topper line compare against.
        submit("ravi@institute.example", "NTA1", "1#2#1#2", "a#a#a#a", "30#30#30#30");
        Intent intent = new Intent(app(), Reports.class).putExtra("CompletedTestObj", completed("NTA1", MOCK));
        Reports reports = Robolectric.buildActivity(Reports.class, intent).setup().get();
        // The three tabs are in place only after the report reply is handled, so the reads below
        // wait for them.
        settle(() -> ((TabLayout) reports.findViewById(R.id.tabs)).getTabCount() == 3);
        frame();
        assertEquals(MOCK, text(reports.getWindow().getDecorView(), R.id.test_name));
        assertEquals("2026-11-20 10:30:00", text(reports.getWindow().getDecorView(), R.id.test_date));

        // Score card: right 1 and 4 (+4 each), wrong 2 (-1), 3 left; Ravi's 16 ranks first.
        assertEquals("7 / 16", text(reports.getWindow().getDecorView(), R.id.sc_score));
        // With two candidates and 16 above 7, the rank is 2 of 2 and the percentile 50.
        assertEquals("2 / 2", text(reports.getWindow().getDecorView(), R.id.sc_rank));
        assertEquals("50", text(reports.getWindow().getDecorView(), R.id.sc_percentile));
        // 7 of 16 marks is 43.75%, and 2 correct of 3 attempted gives 66.67% accuracy.
        assertEquals("43.75%", text(reports.getWindow().getDecorView(), R.id.sc_percentage));
        assertEquals("66.67%", text(reports.getWindow().getDecorView(), R.id.sc_accuracy));
        assertEquals("Correct 2   Incorrect 1   Left 1   Total 4", text(reports.getWindow().getDecorView(), R.id.sc_questions));
        // The three parts, 65 + 35 + 20, add up to the 120 seconds spent.
        assertEquals("120 sec of 30 min   (productive 65, unproductive 35, idle 20)", text(reports.getWindow().getDecorView(), R.id.sc_time));

        // Subject report: each subject with its topics.
        RecyclerView subjects = reports.findViewById(R.id.subject_report_list);
        // One adapter item per subject: Physics at 0, Chemistry at 1.
        assertEquals(2, subjects.getAdapter().getItemCount());
        RecyclerView.ViewHolder physics = subjects.getAdapter().createViewHolder(subjects, 0);
        subjects.getAdapter().bindViewHolder(physics, 0);
        assertEquals("Physics", text(physics.itemView, R.id.subject_name));
        // Physics holds questions 1 and 2. The +4 for the right one and -1 for the wrong one make
        // 3 of 8, which is 37.50%.
        assertEquals("Marks: 3 / 8   (+4  -1  left 0)", text(physics.itemView, R.id.subject_marks));
        assertEquals("Rank 2   Percentile 50   Percentage 37.50%   Topper marks 8", text(physics.itemView, R.id.subject_rank));
        ViewGroup topics = physics.itemView.findViewById(R.id.subject_topics);
        assertEquals(2, topics.getChildCount());
        // Child 1 is the Force topic. Its -1 mark is drawn in the colour checked below.
        assertEquals("Force", text(topics.getChildAt(1), R.id.topic_name));
        assertEquals("-1", text(topics.getChildAt(1), R.id.marks));
        assertEquals(Color.parseColor("#FF7A79"), ((TextView) topics.getChildAt(1).findViewById(R.id.marks)).getCurrentTextColor());
        assertEquals("1", text(topics.getChildAt(1), R.id.incorrect));
        // A second holder of the same view type is bound to position 1, so each subject is checked
        // on its own view.
        RecyclerView.ViewHolder chemistry = subjects.getAdapter().createViewHolder(subjects, 0);
        subjects.getAdapter().bindViewHolder(chemistry, 1);
        assertEquals("Correct 1   Incorrect 0   Left 1   Attempted 1", text(chemistry.itemView, R.id.subject_questions));

        // Question report and its filters; a number keeps its place in the test.
        ((ViewPager) reports.findViewById(R.id.viewpager_reports)).setCurrentItem(2, false);
        frame();
        ListView list = reports.findViewById(R.id.questionreport_list);
        View filter = reports.findViewById(R.id.filterrl_questionreport);
        assertEquals(4, list.getAdapter().getCount());
        // The filter rows, as the assertions show them, are 0 all, 1 correct, 2 incorrect and 3
        // left. The rows that stay keep their question numbers.
        choose(filter, 2, true);
        assertEquals(Arrays.asList("Question No. 2"), rows(list, R.id.qr_number));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Incorrect", text(row, R.id.qr_status));
        assertEquals("Your answer: 3   Correct answer: 2", text(row, R.id.qr_answers));
        // The topper line comes from the seeded candidate, who answered 2 in 30 sec for 4 marks.
        assertEquals("Topper: answer 2, 30 sec, marks 4", text(row, R.id.qr_topper));
        choose(filter, 3, true);
        assertEquals(Arrays.asList("Question No. 3"), rows(list, R.id.qr_number));
        choose(filter, 0, true);
        assertEquals(4, list.getAdapter().getCount());
        choose(filter, 1, true);
        assertEquals(Arrays.asList("Question No. 1", "Question No. 4"), rows(list, R.id.qr_number));

        // A row tapped and then cancelled is not applied by a later OK that taps nothing.
        choose(filter, 3, false);
        choose(filter, -1, true);
        assertEquals(Arrays.asList("Question No. 1", "Question No. 4"), rows(list, R.id.qr_number));
    }

    // ---- solutions ----

    @Test
    public void solutionsShowAnswersAndSolutionsReviewGridAndSubjectJump() throws Exception {
        SolutionReportPager activity = solutions("NTA1", MOCK, "English");
        ViewGroup pager = activity.findViewById(R.id.test_pager);
        TextView subject = activity.findViewById(R.id.subject_txt);
        // The subject label reads Physics on question 1 and, later, Chemistry on question 4.
        View first = page(pager, "Question 1 of 4");
        assertEquals("A car covers 100 m in 20 s. Its speed is", text(first, R.id.page_question));
        assertEquals("Physics", subject.getText().toString());

        // Each next tap moves one page. frame lets the pager build the new child so page can find
        // it.
        activity.findViewById(R.id.img_nextbtn).performClick();
        frame();
        View second = page(pager, "Question 2 of 4");
        assertEquals("Your answer: 3", text(second, R.id.page_answer));
        assertEquals("Correct answer: 2", text(second, R.id.page_correct_answer));
        assertEquals("Incorrect · 35 sec", text(second, R.id.page_status));
        assertEquals("Solution: Force is measured in newtons.", text(second, R.id.page_solution));
        // Options are children of page_options in order, so child 2 is the third option.
        assertEquals("3. Watt", ((TextView) ((ViewGroup) second.findViewById(R.id.page_options)).getChildAt(2)).getText().toString());
        activity.findViewById(R.id.img_nextbtn).performClick();
        frame();
        View third = page(pager, "Question 3 of 4");
        assertEquals("Your answer: Not answered", text(third, R.id.page_answer));
        assertEquals("Skipped · 20 sec", text(third, R.id.page_status));

        // Review grid: remaining = left with no time, attempted = not left, skipped = left with time.
        activity.findViewById(R.id.gotoreviewtxt).performClick();
        assertEquals("0", text(activity.getWindow().getDecorView(), R.id.quesRemaintxt));
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.quesattemptedtxt));
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.quesskippedtxt));
        GridView grid = activity.findViewById(R.id.reviewgridView);
        assertEquals("4", text(grid.getAdapter().getView(3, null, grid), R.id.review_qno_txt));
        // Tapping grid position 3, which is question 4, closes the review panel and moves the
        // pager to index 3.
        grid.performItemClick(null, 3, 3);
        frame();
        assertEquals(View.GONE, activity.findViewById(R.id.reviewpagerl).getVisibility());
        assertEquals(3, ((ViewPager) pager).getCurrentItem());
        assertEquals("Chemistry", subject.getText().toString());

        // A subject tapped and then cancelled is not applied by a later OK; the OK on
        // Chemistry goes to its first question (3), not to Physics.
        choose(subject, 0, false);
        choose(subject, -1, true);
        assertEquals(2, ((ViewPager) pager).getCurrentItem());
        assertEquals("Chemistry", subject.getText().toString());
        choose(subject, 0, true);
        assertEquals(0, ((ViewPager) pager).getCurrentItem());
    }

    @Test
    public void solutionsShowTheHindiFiles() throws Exception {
        // The same test opened with the Hindi language shows Hindi texts, while the answer and
        // status lines stay in English.
        SolutionReportPager activity = solutions("NTA1", MOCK, "Hindi");
        View first = page(activity.findViewById(R.id.test_pager), "Question 1 of 4");
        assertEquals("एक कार 20 सेकंड में 100 मीटर चलती है। उसकी गति है", text(first, R.id.page_question));
        assertEquals("Your answer: 1", text(first, R.id.page_answer));
        assertEquals("Correct · 40 sec", text(first, R.id.page_status));
        assertEquals("Solution: गति = 100/20 = 5 मी/से।", text(first, R.id.page_solution));
    }

    // ---- bookmarks ----

    private void bookmark(SolutionReportPager activity, String testId, String expected) throws Exception {
        // Toggles the bookmark of the shown question. It then waits until the backend row for the
        // test holds the expected value and the button is enabled again, so the next tap cannot
        // land while a request is still pending.
        activity.findViewById(R.id.img_checkbtn).performClick();
        // The button is enabled again when the reply has reached the app.
        settle(() -> {
            // In these tests the stored value follows the bookmarked question: 2 after moving to
            // the second page, 1 on the first page, and empty after removal.
            JsonObject row = backend.find("bookmarks", "email", "asha@institute.example", "testId", testId);
            return row != null && row.get("bookmark").getAsString().equals(expected) && activity.findViewById(R.id.img_checkbtn).isEnabled();
        });
        frame();
    }

    @Test
    public void bookmarksFromSolutionsShowFilterAndGo() throws Exception {
        SolutionReportPager mock = solutions("NTA1", MOCK, "English");
        mock.findViewById(R.id.img_nextbtn).performClick();
        frame();
        bookmark(mock, "NTA1", "2");
        // The drawable is identified by the resource it was created from, which shows the selected
        // bookmark image.
        assertEquals(R.mipmap.bookmark_selected_white, shadowOf(((ImageView) mock.findViewById(R.id.img_checkbtn)).getDrawable()).getCreatedFromResId());
        // Seeds a submission of the second test for this account before its solutions are opened.
        submit("asha@institute.example", "NTAy", "2#1#0", "a#a#l", "10#10#0");
        bookmark(solutions("NTAy", POOL, "English"), "NTAy", "1");

        BookMarkActivity activity = Robolectric.buildActivity(BookMarkActivity.class).setup().get();
        settle(() -> activity.findViewById(R.id.mainbookmark_rl).getVisibility() == View.VISIBLE);
        frame();
        ViewPager pager = activity.findViewById(R.id.test_pager);
        View language = activity.findViewById(R.id.language_filter_dropdown);
        View testName = activity.findViewById(R.id.test_name_filter_dropdown);
        // Each list is sorted on its own, so these two asserts do not pair questions with titles.
        assertEquals(Arrays.asList("If 2x = 10, x is", "The unit of force is"), pages(pager, R.id.page_question));
        assertEquals(Arrays.asList(POOL, MOCK), pages(pager, R.id.page_title));

        // Language: the pool test is English only.
        choose(language, 1, true);
        assertEquals("Hindi", text(activity.getWindow().getDecorView(), R.id.language_filter_dropdown));
        assertEquals(Arrays.asList("बल का मात्रक है"), pages(pager, R.id.page_question));
        assertEquals("Solution: बल न्यूटन में मापा जाता है।", text(pager.getChildAt(0), R.id.page_solution));
        choose(language, 0, false);
        choose(language, -1, true);
        assertEquals(Arrays.asList("बल का मात्रक है"), pages(pager, R.id.page_question));
        // Row 0 is English, and both bookmarks come back.
        choose(language, 0, true);
        assertEquals(2, pager.getAdapter().getCount());

        // Test name.
        choose(testName, rowOf(testName, POOL), true);
        assertEquals(POOL, text(activity.getWindow().getDecorView(), R.id.test_name_filter_dropdown));
        assertEquals(Arrays.asList("If 2x = 10, x is"), pages(pager, R.id.page_question));
        choose(testName, 0, false);
        choose(testName, -1, true);
        assertEquals(Arrays.asList("If 2x = 10, x is"), pages(pager, R.id.page_question));

        // Removing the shown bookmark takes it away; the last removal leaves the empty panel.
        activity.findViewById(R.id.img_checkbtn).performClick();
        // With the pool filter on, removing its only bookmark leaves no pages. The backend row
        // stays but its bookmark value becomes empty.
        settle(() -> pager.getAdapter().getCount() == 0);
        assertEquals("", backend.find("bookmarks", "testId", "NTAy").get("bookmark").getAsString());
        // Row 0 widens the test-name filter again, so the mock's bookmark shows.
        choose(testName, 0, true);
        assertEquals(Arrays.asList("The unit of force is"), pages(pager, R.id.page_question));
        activity.findViewById(R.id.img_checkbtn).performClick();
        // Once the last bookmark is removed, the empty panel becomes visible.
        settle(() -> activity.findViewById(R.id.ll_no_bookmark).getVisibility() == View.VISIBLE);
        assertEquals("", backend.find("bookmarks", "testId", "NTA1").get("bookmark").getAsString());
    }
}
