/*
 * Binds the reset-password fragment to its inflated layout. bind finds each required view by id in
 * the source, casts it into the fragment's field, and routes save-button clicks to
 * SaveProfileData; unbind nulls the same four fields so the fragment stops referencing the views.
 */
package com.drameno.android.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drameno.android.R;
import com.drameno.android.helper.RippleButton;

public class ResetPassword$$ViewBinder<T extends ResetPassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.old_password_edit_text, "field 'old_password_edit_text'");
    target.old_password_edit_text = finder.castView(view, R.id.old_password_edit_text, "field 'old_password_edit_text'");
    view = finder.findRequiredView(source, R.id.new_password_edit_text, "field 'new_password_edit_text'");
    target.new_password_edit_text = finder.castView(view, R.id.new_password_edit_text, "field 'new_password_edit_text'");
    view = finder.findRequiredView(source, R.id.confirm_password_edit_text, "field 'confirm_password_edit_text'");
    target.confirm_password_edit_text = finder.castView(view, R.id.confirm_password_edit_text, "field 'confirm_password_edit_text'");
    // The failure message names both the field and the click method, because a missing button
    // breaks both.
    view = finder.findRequiredView(source, R.id.btn_SaveRestPswdData, "field 'btn_SaveRestPswdData' and method 'SaveProfileData'");
    target.btn_SaveRestPswdData = finder.castView(view, R.id.btn_SaveRestPswdData, "field 'btn_SaveRestPswdData'");
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap does not start
    // two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.SaveProfileData();
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned; the click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.old_password_edit_text = null;
    target.new_password_edit_text = null;
    target.confirm_password_edit_text = null;
    target.btn_SaveRestPswdData = null;
  }
}
