/*
 * Builds one question_page view per bookmark when ViewPager asks, filling it from the
 * BookMarkSingleQuestionObject at that position. It uses SolutionQuestionPagerAdaptor's static
 * showEssay and addOptions helpers for the essay block and the option rows. The adapter keeps the
 * caller's list reference, so getCount follows changes made to it. The page view is also the key
 * returned to ViewPager, which isViewFromObject compares by identity and destroyItem removes.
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
import com.drameno.android.pojos.BookMarkSingleQuestionObject;

import java.util.ArrayList;

/**
 * Pages of the bookmarks: page i shows item i of the list BookMarkActivity filters in place (its
 * test, question number in that test, question, options, correct answer and solution).
 */
public class BookMarkQuestionPagerAdaptor extends PagerAdapter {

    private Context context;
    /**
     * The caller's list itself, so a filter that refills it changes what the pages show.
     */
    private ArrayList<BookMarkSingleQuestionObject> questions;

    public BookMarkQuestionPagerAdaptor(Context context, ArrayList<BookMarkSingleQuestionObject> questionObjectArrayList) {
        this.context = context;
        this.questions = questionObjectArrayList;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view, so identity is the test.
        return view == object;
    }

    /** The list is refilled in place on every filter and refetch, so every page is rebuilt. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so it can be filled before it is added below.
        View page = LayoutInflater.from(context).inflate(R.layout.question_page, container, false);
        BookMarkSingleQuestionObject question = questions.get(position);

        ((TextView) page.findViewById(R.id.page_title)).setText(question.getTEST_NAME());
        ((TextView) page.findViewById(R.id.page_qno)).setText("Question " + question.getSERIAL_NO());
        // The helper gets both the essay id and the essay text and decides from them how to show
        // the essay view.
        SolutionQuestionPagerAdaptor.showEssay((TextView) page.findViewById(R.id.page_essay), question.getESSAY_ID(), question.getEASSY_DETAILS());
        ((TextView) page.findViewById(R.id.page_question)).setText(Html.fromHtml(question.getQUESTION_TEXT()));
        // The eight OPT and eight OPTB values are passed in slot order, so option n lines up with
        // OPTBn.
        SolutionQuestionPagerAdaptor.addOptions(context, (LinearLayout) page.findViewById(R.id.page_options),
                new String[]{question.getOPT1(), question.getOPT2(), question.getOPT3(), question.getOPT4(), question.getOPT5(), question.getOPT6(), question.getOPT7(), question.getOPT8()},
                new String[]{question.getOPTB1(), question.getOPTB2(), question.getOPTB3(), question.getOPTB4(), question.getOPTB5(), question.getOPTB6(), question.getOPTB7(), question.getOPTB8()});
        ((TextView) page.findViewById(R.id.page_correct_answer)).setText("Correct answer: " + question.getCORRECT_ANSWER());
        ((TextView) page.findViewById(R.id.page_solution)).setText(TextUtils.concat("Solution: ", Html.fromHtml(question.getSOLUTION())));

        // ViewPager needs the page in the container before it is returned as the key.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so it can be removed directly.
        container.removeView((View) object);
    }
}
