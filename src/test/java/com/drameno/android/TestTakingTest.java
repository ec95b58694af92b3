/*
 * Takes tests end to end under Robolectric. A test row from the backend data is handed to the
 * instructions screen, and Start opens the question screen. The tests then answer, skip, mark and
 * jump between questions, and check what reaches the backend and what stays in the device database
 * and preferences. Helpers wrap the repeated steps: building the instructions screen and waiting
 * for its web view to load, tapping Start and optionally picking a language, then opening the
 * started intent and waiting for the pager layout to show. Time moves only through the main
 * looper, and the countdown text is turned back into elapsed seconds so per-question times can be
 * compared with what was sent.
 */
package com.drameno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drameno.android.activities.Instructions;
import com.drameno.android.activities.MyTest;
import com.drameno.android.activities.NoInternetActivity;
import com.drameno.android.activities.TestPager;
import com.drameno.android.activities.TestPagerForSampleTypeTest;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.helper.DBHelper;
import com.drameno.android.helper.ThinkSaasServices;
import com.drameno.android.pojos.QuestionObject;
import com.drameno.android.pojos.TestResponse;
import com.drameno.stub.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Instructions, then taking a test in TestPager, against the backend stand-in. */
public class TestTakingTest extends AppTest {

    /**
     * Email the backend matches the user on. It is also the prefix of the per-test language
     * preference key, and the owner of the rows read through DBHelper.
     */
    static final String ASHA = "asha@institute.example";

    @Before
    public void signInAsha() {
        signIn(ASHA);
        // Same theme values the startup lookup saves for this client, so the screens under test
        // find a theme to apply.
        AppPreferenceManager.getInstance(app()).saveString("theme_backgroundColor", "#0163C6");
        AppPreferenceManager.getInstance(app()).saveString("theme_textColor", "0");
    }

    /** The test row as the active-test list hands it to Instructions (extra "TestObj"). */
    private TestResponse.TestDetail detail(String id) {
        // The row's JSON text drops its closing brace and gains a "status":"start" field, and is
        // wrapped in a data array so Gson can read it as a TestResponse. For example,
        // {"id":"501",...} becomes {"data":[{"id":"501",...,"status":"start"}]}. An id with no row
        // makes find return null, and the toString call then throws.
        String row = backend.find("tests", "id", id).toString();
        return new Gson().fromJson("{\"data\":[" + row.substring(0, row.length() - 1) + ",\"status\":\"start\"}]}", TestResponse.class).getData().get(0);
    }

    private Instructions instructions(String id) throws Exception {
        Intent intent = new Intent(app(), Instructions.class).putExtra("TestObj", detail(id));
        Instructions activity = Robolectric.buildActivity(Instructions.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.instructionwebview);
        // The instructions are ready once HTML has been loaded into the web view; until then,
        // later checks on the screen would race the load.
        settle(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return activity;
    }

    /** Taps Start (and, where asked, picks the language), then opens the test screen it starts. */
    private TestPager start(Instructions activity, int language) throws Exception {
        activity.findViewById(R.id.btn_Start).performClick();
        // Language 0 means no dialog is expected, as for a single-language test. Otherwise the
        // radio button with that view id is checked first, so the choice is in place before the
        // group's child at index 4 is clicked.
        if (language != 0) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            RadioGroup group = dialog.findViewById(R.id.radio_group);
            group.check(language);
            group.getChildAt(4).performClick();
        }
        // Start must finish the instructions screen as it starts the test screen. The started
        // intent is then popped and opened as a new activity.
        assertTrue(activity.isFinishing());
        return open(shadowOf(activity).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private TestPager open(Intent intent) throws Exception {
        // The started class varies between TestPager and its sample-test subclass, so it is read
        // from the intent. The unchecked cast holds only when the intent names TestPager or a
        // subclass of it.
        Class<? extends TestPager> screen = (Class<? extends TestPager>) Class.forName(intent.getComponent().getClassName());
        TestPager pager = Robolectric.buildActivity(screen, intent).setup().get();
        // The pager's root layout turning visible is taken as the sign that its questions are
        // loaded and the first one is shown.
        settle(() -> pager.findViewById(R.id.activity_test_pager_rl).getVisibility() == View.VISIBLE);
        return pager;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Options are looked up by view ids equal to their numbers, so answer(pager, 2) clicks the
     * radio button whose id is 2. The resume test reads that same id back as the checked button.
     */
    private void answer(TestPager pager, int option) {
        ((RadioButton) pager.findViewById(option)).performClick();
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Seconds counted down so far, as the timer shows them (the test lasts 30 minutes). */
    private int elapsed(TestPager pager) {
        // Expects the timer as minutes:seconds counting down from 30:00. For example, 29:57 gives
        // 1800 - 29*60 - 57 = 3 seconds elapsed. Text in any other format makes parseInt throw or
        // the index go out of range.
        String[] left = text(pager, R.id.timer_txt).split(":");
        return 1800 - Integer.parseInt(left[0]) * 60 - Integer.parseInt(left[1]);
    }

    private void spend(int seconds) {
        // Runs every main-looper task due within that many seconds, which is how both the
        // countdown and the time spent on a question move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private int calls(String action) {
        // Counts over every request the backend has recorded since it was last reset, whatever its
        // outcome.
        int count = 0;
        for (Backend.Request request : backend.calls) {
            if (request.action.equals(action)) {
                count++;
            }
        }
        return count;
    }

    private List<QuestionObject> stored(String testId) {
        // Reads the questions the app saved in its local database for this test and user. The list
        // is empty once a submitted test has been cleared.
        return new DBHelper(app()).getAllTestData(testId, ASHA);
    }

    @Test
    public void instructionsShowTheTestAndRefuseWhenNoAttemptsAreLeft() throws Exception {
        Instructions activity = instructions("501");
        WebView web = activity.findViewById(R.id.instructionwebview);
        // The loaded HTML must carry the test's instructions, and no attempts-left alert may show
        // for a test this user has not used up.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Each right answer gives 4 marks"));
        assertFalse(alertShown("Test Left is 0. Contact to your admin"));

        // 505: two attempts, asha has submitted it once; a second submission uses the last one up.
        backend.table("submissions").add(new JsonParser().parse(backend.find("submissions", "email", ASHA, "testId", "NTA1").toString()));
        Instructions used = instructions("505");
        settle(() -> alertShown("Test Left is 0. Contact to your admin"));
        // With no attempts left, Start must open nothing. Only the alert's positive button is
        // expected to close the screen.
        click(used, R.id.btn_Start);
        assertNull(shadowOf(used).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(used::isFinishing);
    }

    @Test
    public void aFileTestIsTakenSubmittedAndScored() throws Exception {
        // 501 has two languages: the dialog's default (English) is picked and kept for the test.
        TestPager pager = start(instructions("501"), R.id.eng);
        // The chosen language is kept under the email, "?" and the stored test id. All four
        // questions are written to the local database before the first one is shown.
        assertEquals("English", pref(ASHA + "?NTAx"));
        assertEquals(4, stored("NTAx").size());
        assertEquals("Q1. A car covers 100 m in 20 s. Its speed is", text(pager, R.id.question_txt));
        assertEquals("Physics", text(pager, R.id.subject_txt));
        assertEquals("30:00", text(pager, R.id.timer_txt));
        assertEquals(4, ((RadioGroup) pager.findViewById(R.id.options_group)).getChildCount());

        // first is the whole countdown so far, all of it spent on question 1. second is the
        // difference of two readings, so it counts only the time spent on question 2. Questions 3
        // and 4 are answered with no looper time passing, so their submitted times are 0.
        spend(3);
        int first = elapsed(pager);
        assertTrue(first > 0);
        answer(pager, 1);                      // right
        click(pager, R.id.btn_next);
        spend(3);                              // question 2 is seen and skipped
        int second = elapsed(pager) - first;
        click(pager, R.id.btn_next);
        assertEquals("Chemistry", text(pager, R.id.subject_txt));
        answer(pager, 2);                      // wrong
        // Marking for review writes both the mark and the chosen option to that question's stored
        // row (index 2 is question 3) at once, without waiting for submit. Question 1's row
        // already holds its time, as text.
        click(pager, R.id.chk_markreview);
        assertEquals("1", stored("NTAx").get(2).getQN_REVIEW_MARK());
        assertEquals("2", stored("NTAx").get(2).getSTUDENT_ANSWER_RESPONSE());
        assertEquals("" + first, stored("NTAx").get(0).getQN_TIME_TAKEN());

        // The review grid: question 4 is still remaining.
        click(pager, R.id.gotoreviewtxt);
        // Expected counts: remaining 1 (question 4, never shown), attempted 2 (questions 1 and 3),
        // skipped 1 (question 2, shown and left unanswered).
        assertEquals("1", text(pager, R.id.quesRemaintxt));
        assertEquals("2", text(pager, R.id.quesattemptedtxt));
        assertEquals("1", text(pager, R.id.quesskippedtxt));
        GridView grid = pager.findViewById(R.id.reviewgridView);
        // populateItems makes the adapter create the grid's child views, so the cell at position 3
        // (question 4) exists to be clicked. The click is expected to hide the review panel and
        // show that question.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(View.GONE, pager.findViewById(R.id.reviewpagerl).getVisibility());
        assertTrue(text(pager, R.id.question_txt).startsWith("Q4."));
        answer(pager, 2);                      // right
        click(pager, R.id.btn_submit);

        settle(() -> pager.isFinishing());
        JsonObject submission = backend.findAll("submissions", "email", ASHA, "testId", "NTAx").get(0);
        // Each field joins one entry per question with "#", in order. response holds the option
        // picked, or 0 for none. quesStatus holds "a" for answered, even when marked for review,
        // and "l" for unanswered. timeDiff holds the seconds spent on each question. The score is
        // 4 for question 1 right, minus 1 for question 3 wrong, plus 4 for question 4 right.
        assertEquals("1#0#2#2", submission.get("response").getAsString());
        assertEquals("a#l#a#a", submission.get("quesStatus").getAsString());
        assertEquals(first + "#" + second + "#0#0", submission.get("timeDiff").getAsString());
        assertEquals("7", submission.get("score").getAsString());   // 4 - 1 + 4
        // After the submit, the backend's temporary progress must be cleared exactly once and no
        // progress row may remain. The local rows must be gone too, and two flags must be saved as
        // "1" before the home list opens.
        assertEquals(1, calls("clearTempTest"));
        assertNull(backend.find("progress", "email", ASHA, "testId", "NTAx"));
        assertEquals(0, stored("NTAx").size());
        assertEquals("1", pref("testsubmitornot"));
        assertEquals("1", pref("directtocompleted"));
        assertEquals(MyTest.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void questionsComeFromTheChosenLanguagesFileOrFromThePool() throws Exception {
        TestPager hindi = start(instructions("501"), R.id.hindi);
        assertEquals("Hindi", pref(ASHA + "?NTAx"));
        // The Hindi choice must show the Hindi question text. The same file is then fetched by
        // name with the saved clientId, through the service the app uses for question files, to
        // show that the text comes from that file.
        assertTrue(text(hindi, R.id.question_txt).startsWith("Q1. एक कार 20 सेकंड में 100 मीटर"));
        String file = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(app()).getQuestionsAWS(pref("clientId"), "Mobile_H501.json").execute().body();
        assertTrue(file.contains("एक कार 20 सेकंड में 100 मीटर"));

        // 502 is a pool test in one language: no dialog, questions from jsonForTestQuiz.
        TestPager pool = start(instructions("502"), 0);
        assertEquals("Q1. If 2x = 10, x is", text(pool, R.id.question_txt));
        // The newest recorded call must be the pool fetch, and its language parameter must have
        // been sent as "1".
        Backend.Request quiz = backend.calls.get(backend.calls.size() - 1);
        assertEquals("jsonForTestQuiz", quiz.action);
        assertEquals("1", quiz.param("language"));

        // 506 is a sample test (type "3").
        TestPager sample = start(instructions("506"), R.id.eng);
        // This test must open the sample-test subclass of the pager, and its three questions are
        // stored locally like any other test's.
        assertTrue(sample instanceof TestPagerForSampleTypeTest);
        assertEquals(3, stored("NTA2").size());
    }

    @Test
    public void aTestLeftUnsubmittedIsIncompleteAndResumes() throws Exception {
        TestPager pager = start(instructions("502"), 0);
        // The intent is kept so the same test can be opened again later as a fresh activity.
        Intent intent = pager.getIntent();
        answer(pager, 2);
        click(pager, R.id.chk_markreview);
        spend(5);
        String left = text(pager, R.id.timer_txt);
        int spent = elapsed(pager);
        assertTrue(spent > 0);
        // Going back leaves the test unsubmitted. The pager is expected to send its progress, and
        // the test waits until that row reaches the backend. Only question 1 was shown, so it
        // carries the answer, "a" and all the time spent; the other two carry 0 and "l".
        pager.onBackPressed();
        assertTrue(pager.isFinishing());
        settle(() -> backend.find("progress", "email", ASHA, "testId", "NTAy") != null);
        JsonObject progress = backend.find("progress", "email", ASHA, "testId", "NTAy");
        assertEquals("2#0#0", progress.get("response").getAsString());
        assertEquals("a#l#l", progress.get("quesStatus").getAsString());
        assertEquals(spent + "#0#0", progress.get("timeDiff").getAsString());

        // Opened again, it resumes from the stored questions: answer, mark and time spent.
        TestPager resumed = open(intent);
        // The reopened test must use its stored rows, so the pool fetch is still counted only
        // once. The option, the review mark and the timer reading must all come back as they were
        // left.
        assertEquals(1, calls("jsonForTestQuiz"));
        assertEquals(3, stored("NTAy").size());
        assertEquals(2, ((RadioGroup) resumed.findViewById(R.id.options_group)).getCheckedRadioButtonId());
        assertTrue(((CheckBox) resumed.findViewById(R.id.chk_markreview)).isChecked());
        assertEquals(left, text(resumed, R.id.timer_txt));
    }

    @Test
    public void progressThatCouldNotBeSentIsResentByInstructions() throws Exception {
        TestPager pager = start(instructions("502"), 0);
        answer(pager, 2);
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The original network info is kept so it can be restored. With no active network, the
        // back press must not reach the backend. Instead the request body is kept in preferences
        // under email#testId#updateTestData.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pager.onBackPressed();
        String key = ASHA + "#NTAy#updateTestData";
        assertTrue(pref(key).contains("\"action\":\"updateTestData\""));
        assertEquals(0, calls("updateTestData"));

        // Opened still offline, it offers the no-internet screen, whose OK sends the progress first.
        Instructions offline = Robolectric.buildActivity(Instructions.class, new Intent(app(), Instructions.class).putExtra("TestObj", detail("502"))).setup().get();
        ShadowActivity.IntentForResult noInternet = shadowOf(offline).getNextStartedActivityForResult();
        assertEquals(NoInternetActivity.class.getName(), noInternet.intent.getComponent().getClassName());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(offline).receiveResult(noInternet.intent, Activity.RESULT_OK, null);
        WebView web = offline.findViewById(R.id.instructionwebview);
        settle(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The kept request must be sent exactly once and its key emptied. The backend then holds
        // the progress with the answer given before going offline.
        assertEquals("", pref(key));
        assertEquals(1, calls("updateTestData"));
        assertEquals("2#0#0", backend.find("progress", "email", ASHA, "testId", "NTAy").get("response").getAsString());
    }
}
