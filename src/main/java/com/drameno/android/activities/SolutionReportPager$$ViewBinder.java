/*
 * Connects the twelve annotated view fields of the solution report activity to views in its
 * layout, and later releases them. bind looks up each view by its resource id through the finder
 * and casts it to the field's declared type before assigning it. unbind sets the same twelve
 * fields back to null. The two methods must list the same fields: a field that bind fills but
 * unbind skips keeps holding its view after unbinding.
 */
package com.drameno.android.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drameno.android.R;

/**
 * The type parameter is bounded by the activity so both methods can assign its package-visible
 * fields directly, with no reflection.
 */
public class SolutionReportPager$$ViewBinder<T extends com.drameno.android.activities.SolutionReportPager> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so if the layout lacks any of these ids, ButterKnife fails
   * here rather than leaving a null field for later code to trip on. The quoted text only names
   * the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bottom_icons, "field 'll_bottom_icons'");
    target.ll_bottom_icons = finder.castView(view, R.id.ll_bottom_icons, "field 'll_bottom_icons'");
    view = finder.findRequiredView(source, R.id.img_previousbtn, "field 'img_previousbtn'");
    target.img_previousbtn = finder.castView(view, R.id.img_previousbtn, "field 'img_previousbtn'");
    view = finder.findRequiredView(source, R.id.img_checkbtn, "field 'img_checkbtn'");
    target.img_checkbtn = finder.castView(view, R.id.img_checkbtn, "field 'img_checkbtn'");
    view = finder.findRequiredView(source, R.id.img_nextbtn, "field 'img_nextbtn'");
    target.img_nextbtn = finder.castView(view, R.id.img_nextbtn, "field 'img_nextbtn'");
    view = finder.findRequiredView(source, R.id.gotoreviewtxt, "field 'gotoreviewtxt'");
    target.gotoreviewtxt = finder.castView(view, R.id.gotoreviewtxt, "field 'gotoreviewtxt'");
    view = finder.findRequiredView(source, R.id.reviewpagerl, "field 'reviewpagerl'");
    target.reviewpagerl = finder.castView(view, R.id.reviewpagerl, "field 'reviewpagerl'");
    view = finder.findRequiredView(source, R.id.reviewgridView, "field 'reviewgridView'");
    target.reviewgridView = finder.castView(view, R.id.reviewgridView, "field 'reviewgridView'");
    view = finder.findRequiredView(source, R.id.quesRemaintxt, "field 'quesRemaintxt'");
    target.quesRemaintxt = finder.castView(view, R.id.quesRemaintxt, "field 'quesRemaintxt'");
    view = finder.findRequiredView(source, R.id.quesattemptedtxt, "field 'quesattemptedtxt'");
    target.quesattemptedtxt = finder.castView(view, R.id.quesattemptedtxt, "field 'quesattemptedtxt'");
    view = finder.findRequiredView(source, R.id.quesskippedtxt, "field 'quesskippedtxt'");
    target.quesskippedtxt = finder.castView(view, R.id.quesskippedtxt, "field 'quesskippedtxt'");
    view = finder.findRequiredView(source, R.id.subject_txt, "field 'subject_txt'");
    target.subject_txt = finder.castView(view, R.id.subject_txt, "field 'subject_txt'");
    view = finder.findRequiredView(source, R.id.activity_solutionreport_pager_rl, "field 'activity_solutionreport_pager_rl'");
    target.activity_solutionreport_pager_rl = finder.castView(view, R.id.activity_solutionreport_pager_rl, "field 'activity_solutionreport_pager_rl'");
  }

  /**
   * Clears the same fields that bind filled, in the same order, so the activity no longer keeps
   * references to views of a released layout.
   */
  @Override public void unbind(T target) {
    target.ll_bottom_icons = null;
    target.img_previousbtn = null;
    target.img_checkbtn = null;
    target.img_nextbtn = null;
    target.gotoreviewtxt = null;
    target.reviewpagerl = null;
    target.reviewgridView = null;
    target.quesRemaintxt = null;
    target.quesattemptedtxt = null;
    target.quesskippedtxt = null;
    target.subject_txt = null;
    target.activity_solutionreport_pager_rl = null;
  }
}
