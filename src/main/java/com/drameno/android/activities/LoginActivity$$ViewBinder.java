/*
 * Connects LoginActivity's layout to its fields. bind looks up each required view by id in source,
 * casts it into the matching target field, and hooks clicks on the login button, sign-up row and
 * forgot-password text to the activity's handlers. unbind clears the same nine fields, so the
 * activity no longer holds its views.
 */
package com.drameno.android.activities;

import android.view.View;

import com.drameno.android.R;

public class LoginActivity$$ViewBinder<T extends com.drameno.android.activities.LoginActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is absent, so the
   * layout must contain all nine ids. castView then assigns the view as the field's declared type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email_TextInputLayout, "field 'email_TextInputLayout'");
    target.email_TextInputLayout = finder.castView(view, R.id.email_TextInputLayout, "field 'email_TextInputLayout'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
    view = finder.findRequiredView(source, R.id.password_TextInputLayout, "field 'password_TextInputLayout'");
    target.password_TextInputLayout = finder.castView(view, R.id.password_TextInputLayout, "field 'password_TextInputLayout'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'Loginbtn_click'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    // The listener goes on the view just stored in btn_login. Its debouncing base ignores rapid
    // repeat taps, so a quick double tap calls Loginbtn_click once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Loginbtn_click();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_sign_up, "field 'll_sign_up' and method 'SignUp_click'");
    target.ll_sign_up = finder.castView(view, R.id.ll_sign_up, "field 'll_sign_up'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.SignUp_click();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd' and method 'Frgtpswd_click'");
    target.tv_forget_pwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tv_forget_pwd'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Frgtpswd_click();
        }
      });
    // These last two views get only a field, with no click handler.
    view = finder.findRequiredView(source, R.id.tv_dont_have_account, "field 'tv_dont_have_account'");
    target.tv_dont_have_account = finder.castView(view, R.id.tv_dont_have_account, "field 'tv_dont_have_account'");
    view = finder.findRequiredView(source, R.id.tv_sign_in_only, "field 'tv_sign_in_only'");
    target.tv_sign_in_only = finder.castView(view, R.id.tv_sign_in_only, "field 'tv_sign_in_only'");
  }

  /**
   * Nulls every field that bind set. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.email_TextInputLayout = null;
    target.et_email = null;
    target.password_TextInputLayout = null;
    target.et_password = null;
    target.btn_login = null;
    target.ll_sign_up = null;
    target.tv_forget_pwd = null;
    target.tv_dont_have_account = null;
    target.tv_sign_in_only = null;
  }
}
