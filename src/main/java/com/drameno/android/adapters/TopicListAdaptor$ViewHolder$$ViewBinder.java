/*
 * Finds the thirteen TextViews of one topic-report row by resource id and stores them in the
 * matching fields of TopicListAdaptor.ViewHolder, and unbind clears those same fields. ButterKnife
 * uses this binder for the holder class when the holder's constructor calls ButterKnife.bind(this,
 * view). The inflated row is passed as source, so every id listed here must exist in that row
 * layout.
 */
package com.drameno.android.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drameno.android.R;

/**
 * Each holder field is written directly from outside the holder, so those fields must not be
 * private. The bound T lets the binder serve the holder or a subclass of it.
 */
public class TopicListAdaptor$ViewHolder$$ViewBinder<T extends TopicListAdaptor.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair of calls first finds the view,
    // failing with the quoted field description if the id is absent from source, then casts it to
    // TextView, failing with the same description if the view is of another type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.topic_name, "field 'topic_name'");
    target.topic_name = (TextView) finder.castView(view, R.id.topic_name, "field 'topic_name'");
    view = (View) finder.findRequiredView(source, R.id.marks, "field 'marks'");
    target.marks = (TextView) finder.castView(view, R.id.marks, "field 'marks'");
    view = (View) finder.findRequiredView(source, R.id.left_marks, "field 'left_marks'");
    target.left_marks = (TextView) finder.castView(view, R.id.left_marks, "field 'left_marks'");
    view = (View) finder.findRequiredView(source, R.id.correct, "field 'correct'");
    target.correct = (TextView) finder.castView(view, R.id.correct, "field 'correct'");
    view = (View) finder.findRequiredView(source, R.id.incorrect, "field 'incorrect'");
    target.incorrect = (TextView) finder.castView(view, R.id.incorrect, "field 'incorrect'");
    view = (View) finder.findRequiredView(source, R.id.left_questions, "field 'left_questions'");
    target.left_questions = (TextView) finder.castView(view, R.id.left_questions, "field 'left_questions'");
    view = (View) finder.findRequiredView(source, R.id.questions, "field 'questions'");
    target.questions = (TextView) finder.castView(view, R.id.questions, "field 'questions'");
    view = (View) finder.findRequiredView(source, R.id.tv_marks, "field 'tv_marks'");
    target.tv_marks = (TextView) finder.castView(view, R.id.tv_marks, "field 'tv_marks'");
    view = (View) finder.findRequiredView(source, R.id.tv_questions, "field 'tv_questions'");
    target.tv_questions = (TextView) finder.castView(view, R.id.tv_questions, "field 'tv_questions'");
    view = (View) finder.findRequiredView(source, R.id.tv_left_marks, "field 'tv_left_marks'");
    target.tv_left_marks = (TextView) finder.castView(view, R.id.tv_left_marks, "field 'tv_left_marks'");
    view = (View) finder.findRequiredView(source, R.id.tv_left_questions, "field 'tv_left_questions'");
    target.tv_left_questions = (TextView) finder.castView(view, R.id.tv_left_questions, "field 'tv_left_questions'");
    view = (View) finder.findRequiredView(source, R.id.tv_correct, "field 'tv_correct'");
    target.tv_correct = (TextView) finder.castView(view, R.id.tv_correct, "field 'tv_correct'");
    view = (View) finder.findRequiredView(source, R.id.tv_incorrect, "field 'tv_incorrect'");
    target.tv_incorrect = (TextView) finder.castView(view, R.id.tv_incorrect, "field 'tv_incorrect'");
  }

  /**
   * Sets all thirteen references back to null so the holder no longer keeps the row's views; it
   * clears exactly the fields that bind filled, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.topic_name = null;
    target.marks = null;
    target.left_marks = null;
    target.correct = null;
    target.incorrect = null;
    target.left_questions = null;
    target.questions = null;
    target.tv_marks = null;
    target.tv_questions = null;
    target.tv_left_marks = null;
    target.tv_left_questions = null;
    target.tv_correct = null;
    target.tv_incorrect = null;
  }
}
