package com.drameno.android.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.drameno.android.R;

public class MyDocumentsActivity$$ViewBinder<T extends MyDocumentsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if either id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mydocuments_list_view, "field 'mydocuments_list_view'");
    target.mydocuments_list_view = finder.castView(view, R.id.mydocuments_list_view, "field 'mydocuments_list_view'");
    view = finder.findRequiredView(source, R.id.ll_no_mydocuments, "field 'll_no_mydocuments'");
    target.ll_no_mydocuments = finder.castView(view, R.id.ll_no_mydocuments, "field 'll_no_mydocuments'");
  }

  /**
   * Clears the view references held by the target.
   */
  @Override public void unbind(T target) {
    target.mydocuments_list_view = null;
    target.ll_no_mydocuments = null;
  }
}
