/*
 * Builds one ViewPager page per question for the solution review. The constructor splits the
 * student's answers, statuses and times out of the raw JSON reply into arrays indexed by question
 * position. instantiateItem inflates a fresh page, fills it with the question, its passage and
 * options (through showEssay and addOptions), the student's result where the arrays reach that
 * position, the correct answer and the solution, then adds it to the container. destroyItem
 * removes the same view, and isViewFromObject matches on that identity.
 */
package com.drameno.android.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameno.android.R;
import com.drameno.android.pojos.QuestionObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Pages of the solution review: page p shows question p with the student's answer, status and
 * time (read from studentResponse of the raw getAllSolutionService reply, by the same position),
 * the correct answer and solution p.
 */
public class SolutionQuestionPagerAdaptor extends PagerAdapter {

    private Context context;
    private ArrayList<QuestionObject> questions;
    private ArrayList<String> solutions;
    /**
     * Parallel to questions by position. All three stay null if the reply cannot be parsed.
     */
    private String[] responses, statuses, times;

    public SolutionQuestionPagerAdaptor(Context context, String getAllSolutionServiceresponseData, ArrayList<QuestionObject> questionObjectArrayList, ArrayList<String> questionMobileSolutionArrayList) {
        this.context = context;
        this.questions = questionObjectArrayList;
        this.solutions = questionMobileSolutionArrayList;
        try {
            // Reads studentResponse.data from the reply; a missing key throws JSONException, which
            // is caught below.
            JSONObject data = new JSONObject(getAllSolutionServiceresponseData).getJSONObject("studentResponse").getJSONObject("data");
            // Each field is one "#"-separated string. String.split drops trailing empty entries,
            // so "A#B##" gives ["A", "B"], and an array can be shorter than the question list.
            responses = data.getString("response").split("#");
            statuses = data.getString("quesStatus").split("#");
            times = data.getString("timeDiff").split("#");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new page is inflated for each position; pages are not reused.
        View page = LayoutInflater.from(context).inflate(R.layout.question_page, container, false);
        QuestionObject question = questions.get(position);

        ((TextView) page.findViewById(R.id.page_title)).setText(question.getSUBJECT_NAME());
        ((TextView) page.findViewById(R.id.page_qno)).setText("Question " + (position + 1) + " of " + questions.size()
                + "   (+" + question.getRIGHT_MARKS() + " / -" + question.getWRONG_MARKS() + ")");
        // Passes the passage through only when ESSAY_ID names a real essay, so the view otherwise
        // keeps its layout visibility.
        showEssay((TextView) page.findViewById(R.id.page_essay), question.getESSAY_ID(), question.getEASSY_DETAILS());
        ((TextView) page.findViewById(R.id.page_question)).setText(Html.fromHtml(question.getQUESTION_TEXT()));
        addOptions(context, (LinearLayout) page.findViewById(R.id.page_options),
                new String[]{question.getOPT1(), question.getOPT2(), question.getOPT3(), question.getOPT4(), question.getOPT5(), question.getOPT6(), question.getOPT7(), question.getOPT8()},
                new String[]{question.getOPTB1(), question.getOPTB2(), question.getOPTB3(), question.getOPTB4(), question.getOPTB5(), question.getOPTB6(), question.getOPTB7(), question.getOPTB8()});

        // Status "l" is a question left unanswered: skipped if time was spent on it, else never
        // visited (the activity's review grid uses the same rule).
        if (statuses != null && position < statuses.length) {
            String status = statuses[position].trim();
            // responses is indexed by the same position, so it must be at least as long as
            // statuses.
            String answer = responses[position].trim();
            // A missing time counts as "0". For an "l" status that makes the page read "Not
            // visited · 0 sec".
            String time = position < times.length ? times[position].trim() : "0";
            TextView answerView = (TextView) page.findViewById(R.id.page_answer);
            TextView statusView = (TextView) page.findViewById(R.id.page_status);
            answerView.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.VISIBLE);
            if (status.equalsIgnoreCase("l")) {
                answerView.setText("Your answer: Not answered");
                statusView.setText((time.equals("0") ? "Not visited" : "Skipped") + " · " + time + " sec");
            } else {
                answerView.setText("Your answer: " + answer);
                // Correctness is worked out by comparing the answer text with CORRECT_ANSWER,
                // trimmed and ignoring case, not from the status code. For example, "b" against "B
                // " shows "Correct". A null CORRECT_ANSWER throws NullPointerException.
                statusView.setText((answer.equalsIgnoreCase(question.getCORRECT_ANSWER().trim()) ? "Correct" : "Incorrect") + " · " + time + " sec");
            }
        }
        ((TextView) page.findViewById(R.id.page_correct_answer)).setText("Correct answer: " + question.getCORRECT_ANSWER());
        // The solution list may be shorter than the question list; pages past its end leave the
        // solution view as it was inflated.
        if (position < solutions.size()) {
            ((TextView) page.findViewById(R.id.page_solution)).setText(TextUtils.concat("Solution: ", Html.fromHtml(solutions.get(position))));
        }

        // The page is added to the container here, and the returned view is the key that
        // isViewFromObject and destroyItem receive later.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    /** Shows the passage of a comprehension question; ESSAY_ID "0" or empty means none. */
    static void showEssay(TextView view, String essayId, String details) {
        // A null, blank or "0" id leaves the view as it was, so it is only ever made visible,
        // never hidden.
        if (essayId != null && !essayId.trim().isEmpty() && !essayId.trim().equals("0")) {
            view.setText(Html.fromHtml(details));
            view.setVisibility(View.VISIBLE);
        }
    }

    /** One row per non-empty option, numbered from 1, with its second column (OPTB) if any. */
    static void addOptions(Context context, LinearLayout container, String[] options, String[] optionsB) {
        // Numbering follows the array index, not the count of rows shown. With OPT3 empty, the
        // rows read "1.", "2.", "4.".
        for (int i = 0; i < options.length; i++) {
            if (options[i] != null && !options[i].trim().isEmpty()) {
                TextView option = new TextView(context);
                CharSequence text = TextUtils.concat((i + 1) + ". ", Html.fromHtml(options[i]));
                // optionsB must be at least as long as options, because it is read at the same
                // index.
                if (optionsB[i] != null && !optionsB[i].trim().isEmpty()) {
                    text = TextUtils.concat(text, "   |   ", Html.fromHtml(optionsB[i]));
                }
                option.setText(text);
                // Padding is set in pixels, not dp.
                option.setPadding(0, 4, 0, 4);
                container.addView(option);
            }
        }
    }
}
