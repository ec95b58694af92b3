/*
 * Connects the ProfileDetail fragment to the views of its inflated layout. bind looks up thirteen
 * views by resource id in the given source, casts each one to the type of the matching fragment
 * field and stores it there, and sends taps on the save button to SaveProfileData. unbind clears
 * the same fields. bind must run before the fragment reads any of these fields, which
 * ProfileDetail does by calling ButterKnife.bind right after inflating.
 */
package com.drameno.android.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drameno.android.R;
import com.drameno.android.helper.RippleButton;

public class ProfileDetail$$ViewBinder<T extends ProfileDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error that names the quoted field when the id is absent from the
    // layout. A missing view therefore fails at bind time instead of leaving a null field to fail
    // later.
    view = finder.findRequiredView(source, R.id.student_name_edit_text, "field 'student_name_edit_text'");
    // castView casts the found view to the field's declared type. It gets the same id and
    // description, so a view of the wrong type is reported against this field.
    target.student_name_edit_text = finder.castView(view, R.id.student_name_edit_text, "field 'student_name_edit_text'");
    view = finder.findRequiredView(source, R.id.mobile_edit_text, "field 'mobile_edit_text'");
    target.mobile_edit_text = finder.castView(view, R.id.mobile_edit_text, "field 'mobile_edit_text'");
    view = finder.findRequiredView(source, R.id.address_edit_text, "field 'address_edit_text'");
    target.address_edit_text = finder.castView(view, R.id.address_edit_text, "field 'address_edit_text'");
    view = finder.findRequiredView(source, R.id.zipcode_edit_text, "field 'zipcode_edit_text'");
    target.zipcode_edit_text = finder.castView(view, R.id.zipcode_edit_text, "field 'zipcode_edit_text'");
    view = finder.findRequiredView(source, R.id.group_rl, "field 'group_rl'");
    target.group_rl = finder.castView(view, R.id.group_rl, "field 'group_rl'");
    view = finder.findRequiredView(source, R.id.group_edit_text, "field 'group_edit_text'");
    target.group_edit_text = finder.castView(view, R.id.group_edit_text, "field 'group_edit_text'");
    view = finder.findRequiredView(source, R.id.country_rl, "field 'country_rl'");
    target.country_rl = finder.castView(view, R.id.country_rl, "field 'country_rl'");
    view = finder.findRequiredView(source, R.id.country_edit_text, "field 'country_edit_text'");
    target.country_edit_text = finder.castView(view, R.id.country_edit_text, "field 'country_edit_text'");
    view = finder.findRequiredView(source, R.id.state_rl, "field 'state_rl'");
    target.state_rl = finder.castView(view, R.id.state_rl, "field 'state_rl'");
    view = finder.findRequiredView(source, R.id.state_edit_text, "field 'state_edit_text'");
    target.state_edit_text = finder.castView(view, R.id.state_edit_text, "field 'state_edit_text'");
    view = finder.findRequiredView(source, R.id.city_rl, "field 'city_rl'");
    target.city_rl = finder.castView(view, R.id.city_rl, "field 'city_rl'");
    view = finder.findRequiredView(source, R.id.city_edit_text, "field 'city_edit_text'");
    target.city_edit_text = finder.castView(view, R.id.city_edit_text, "field 'city_edit_text'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.btn_SaveProfileData, "field 'btn_SaveProfileData' and method 'SaveProfileData'");
    target.btn_SaveProfileData = finder.castView(view, R.id.btn_SaveProfileData, "field 'btn_SaveProfileData'");
    // The debouncing listener drops taps that arrive before it has re-enabled itself after the
    // previous tap, then forwards the rest to the fragment's save method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SaveProfileData();
      }
    });
  }

  /**
   * Sets every bound field back to null so the fragment holds no references to views once its view
   * hierarchy is released. Click listeners already set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.student_name_edit_text = null;
    target.mobile_edit_text = null;
    target.address_edit_text = null;
    target.zipcode_edit_text = null;
    target.group_rl = null;
    target.group_edit_text = null;
    target.country_rl = null;
    target.country_edit_text = null;
    target.state_rl = null;
    target.state_edit_text = null;
    target.city_rl = null;
    target.city_edit_text = null;
    target.btn_SaveProfileData = null;
  }
}
