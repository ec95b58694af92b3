/*
 * Connects ResetPasswordActivity's fields and save action to its layout. bind looks up each of the
 * four views by id in source and casts it into the matching field of target. It also gives the
 * save button a click listener that calls SaveProfileData. unbind sets the same four fields back
 * to null.
 */
package com.drameno.android.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drameno.android.R;
import com.drameno.android.helper.RippleButton;

public class ResetPasswordActivity$$ViewBinder<T extends com.drameno.android.activities.ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not in the layout, so
    // every id here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.old_password_edit_text, "field 'old_password_edit_text'");
    target.old_password_edit_text = finder.castView(view, R.id.old_password_edit_text, "field 'old_password_edit_text'");
    view = finder.findRequiredView(source, R.id.new_password_edit_text, "field 'new_password_edit_text'");
    target.new_password_edit_text = finder.castView(view, R.id.new_password_edit_text, "field 'new_password_edit_text'");
    view = finder.findRequiredView(source, R.id.confirm_password_edit_text, "field 'confirm_password_edit_text'");
    target.confirm_password_edit_text = finder.castView(view, R.id.confirm_password_edit_text, "field 'confirm_password_edit_text'");
    view = finder.findRequiredView(source, R.id.btn_SaveRestPswdData, "field 'btn_SaveRestPswdData' and method 'SaveProfileData'");
    target.btn_SaveRestPswdData = finder.castView(view, R.id.btn_SaveRestPswdData, "field 'btn_SaveRestPswdData'");
    // Clicks go through a debouncing listener that ignores immediately repeated clicks before
    // calling SaveProfileData.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.SaveProfileData();
      }
    });
  }

  @Override public void unbind(T target) {
    target.old_password_edit_text = null;
    target.new_password_edit_text = null;
    target.confirm_password_edit_text = null;
    target.btn_SaveRestPswdData = null;
  }
}
