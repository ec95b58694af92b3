/*
 * Connects the registration screen's layout to a RegistrationActivity by looking up each view by
 * resource id, casting it to the type of the matching activity field, and storing it there. Four
 * of the views also get click listeners that call no-argument handler methods on the activity.
 * bind must run after the layout exists, because every lookup is required and a missing id stops
 * binding. unbind clears the same fields in the same order, so the two methods must be kept in
 * step whenever a view is added or removed.
 */
package com.drameno.android.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drameno.android.R;

/**
 * Works for RegistrationActivity or any subclass of it. It writes the activity's fields directly
 * from outside that class, so none of those fields can be private.
 */
public class RegistrationActivity$$ViewBinder<T extends com.drameno.android.activities.RegistrationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides what source is, such as the activity itself or a root view, and does the
   * lookup and the cast. A single local view variable is reused for every lookup. Each field is
   * handled with the same two steps: find the view by id, then cast and assign it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is not in the inflated layout.
    // The quoted description names the field in that error. Fields assigned before a failure stay
    // set, and those after it stay unset.
    view = finder.findRequiredView(source, R.id.registermainscrollview, "field 'registermainscrollview'");
    // castView converts the found view to the declared type of registermainscrollview. If the
    // layout's widget is of another type, the cast fails, and the error is labelled with this same
    // description.
    target.registermainscrollview = finder.castView(view, R.id.registermainscrollview, "field 'registermainscrollview'");
    // From here, each form entry comes as a pair: first its wrapping input layout, then the edit
    // field inside it. Both ids must exist, even for entries the screen may not show.
    view = finder.findRequiredView(source, R.id.username_textInputLayout, "field 'username_textInputLayout'");
    target.username_textInputLayout = finder.castView(view, R.id.username_textInputLayout, "field 'username_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_Username, "field 'et_Username'");
    target.et_Username = finder.castView(view, R.id.et_Username, "field 'et_Username'");
    view = finder.findRequiredView(source, R.id.email_textInputLayout, "field 'email_textInputLayout'");
    target.email_textInputLayout = finder.castView(view, R.id.email_textInputLayout, "field 'email_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
    view = finder.findRequiredView(source, R.id.mobilenumber_textInputLayout, "field 'mobilenumber_textInputLayout'");
    target.mobilenumber_textInputLayout = finder.castView(view, R.id.mobilenumber_textInputLayout, "field 'mobilenumber_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_mobilenumber, "field 'et_mobilenumber'");
    target.et_mobilenumber = finder.castView(view, R.id.et_mobilenumber, "field 'et_mobilenumber'");
    view = finder.findRequiredView(source, R.id.password_textInputLayout, "field 'password_textInputLayout'");
    target.password_textInputLayout = finder.castView(view, R.id.password_textInputLayout, "field 'password_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    // The confirm field keeps its own id, et_confirm_password, which differs from the naming of
    // the layout above it. This line and the next still pair them, because pairing follows the
    // field assignments, not the id names.
    view = finder.findRequiredView(source, R.id.confirmpassword_textInputLayout, "field 'confirmpassword_textInputLayout'");
    target.confirmpassword_textInputLayout = finder.castView(view, R.id.confirmpassword_textInputLayout, "field 'confirmpassword_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'et_confirm_password'");
    target.et_confirm_password = finder.castView(view, R.id.et_confirm_password, "field 'et_confirm_password'");
    view = finder.findRequiredView(source, R.id.course_textInputLayout, "field 'course_textInputLayout'");
    target.course_textInputLayout = finder.castView(view, R.id.course_textInputLayout, "field 'course_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_course, "field 'et_course'");
    target.et_course = finder.castView(view, R.id.et_course, "field 'et_course'");
    view = finder.findRequiredView(source, R.id.gender_textInputLayout, "field 'gender_textInputLayout'");
    target.gender_textInputLayout = finder.castView(view, R.id.gender_textInputLayout, "field 'gender_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_gender, "field 'et_gender'");
    target.et_gender = finder.castView(view, R.id.et_gender, "field 'et_gender'");
    view = finder.findRequiredView(source, R.id.address_textInputLayout, "field 'address_textInputLayout'");
    target.address_textInputLayout = finder.castView(view, R.id.address_textInputLayout, "field 'address_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.country_textInputLayout, "field 'country_textInputLayout'");
    target.country_textInputLayout = finder.castView(view, R.id.country_textInputLayout, "field 'country_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_country, "field 'et_country'");
    target.et_country = finder.castView(view, R.id.et_country, "field 'et_country'");
    view = finder.findRequiredView(source, R.id.state_textInputLayout, "field 'state_textInputLayout'");
    target.state_textInputLayout = finder.castView(view, R.id.state_textInputLayout, "field 'state_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_state, "field 'et_state'");
    target.et_state = finder.castView(view, R.id.et_state, "field 'et_state'");
    view = finder.findRequiredView(source, R.id.city_textInputLayout, "field 'city_textInputLayout'");
    target.city_textInputLayout = finder.castView(view, R.id.city_textInputLayout, "field 'city_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_city, "field 'et_city'");
    target.et_city = finder.castView(view, R.id.et_city, "field 'et_city'");
    view = finder.findRequiredView(source, R.id.zipcode_textInputLayout, "field 'zipcode_textInputLayout'");
    target.zipcode_textInputLayout = finder.castView(view, R.id.zipcode_textInputLayout, "field 'zipcode_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_zipcode, "field 'et_zipcode'");
    target.et_zipcode = finder.castView(view, R.id.et_zipcode, "field 'et_zipcode'");
    // The alternate number is bound as its own pair, separate from the main mobile number pair
    // above. Each of its two views needs its own id.
    view = finder.findRequiredView(source, R.id.alternate_mobilenumber_textInputLayout, "field 'alternate_mobilenumber_textInputLayout'");
    target.alternate_mobilenumber_textInputLayout = finder.castView(view, R.id.alternate_mobilenumber_textInputLayout, "field 'alternate_mobilenumber_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_alternate_mobilenumber, "field 'et_alternate_mobilenumber'");
    target.et_alternate_mobilenumber = finder.castView(view, R.id.et_alternate_mobilenumber, "field 'et_alternate_mobilenumber'");
    view = finder.findRequiredView(source, R.id.enrollment_number_textInputLayout, "field 'enrollment_number_textInputLayout'");
    target.enrollment_number_textInputLayout = finder.castView(view, R.id.enrollment_number_textInputLayout, "field 'enrollment_number_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_enrollment_number, "field 'et_enrollment_number'");
    target.et_enrollment_number = finder.castView(view, R.id.et_enrollment_number, "field 'et_enrollment_number'");
    // extra1 through extra3 follow the same find-and-cast pattern. They are bound whether or not
    // the activity uses them, so their ids must stay in the layout.
    view = finder.findRequiredView(source, R.id.extra1_textInputLayout, "field 'extra1_textInputLayout'");
    target.extra1_textInputLayout = finder.castView(view, R.id.extra1_textInputLayout, "field 'extra1_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_extra1, "field 'et_extra1'");
    target.et_extra1 = finder.castView(view, R.id.et_extra1, "field 'et_extra1'");
    view = finder.findRequiredView(source, R.id.extra2_textInputLayout, "field 'extra2_textInputLayout'");
    target.extra2_textInputLayout = finder.castView(view, R.id.extra2_textInputLayout, "field 'extra2_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_extra2, "field 'et_extra2'");
    target.et_extra2 = finder.castView(view, R.id.et_extra2, "field 'et_extra2'");
    view = finder.findRequiredView(source, R.id.extra3_textInputLayout, "field 'extra3_textInputLayout'");
    target.extra3_textInputLayout = finder.castView(view, R.id.extra3_textInputLayout, "field 'extra3_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_extra3, "field 'et_extra3'");
    target.et_extra3 = finder.castView(view, R.id.et_extra3, "field 'et_extra3'");
    view = finder.findRequiredView(source, R.id.dob_textInputLayout, "field 'dob_textInputLayout'");
    target.dob_textInputLayout = finder.castView(view, R.id.dob_textInputLayout, "field 'dob_textInputLayout'");
    view = finder.findRequiredView(source, R.id.et_dob, "field 'et_dob'");
    target.et_dob = finder.castView(view, R.id.et_dob, "field 'et_dob'");
    // The photo area binds an image view and a text view with no listeners. Clicks are handled
    // only by photo_browse below.
    view = finder.findRequiredView(source, R.id.userphoto_imageView, "field 'userphoto_imageView'");
    target.userphoto_imageView = finder.castView(view, R.id.userphoto_imageView, "field 'userphoto_imageView'");
    view = finder.findRequiredView(source, R.id.userphoto_textView, "field 'userphoto_textView'");
    target.userphoto_textView = finder.castView(view, R.id.userphoto_textView, "field 'userphoto_textView'");
    // Here the description names both the field and the click method, so a missing photo_browse
    // view reports both the field and the listener it could not attach.
    view = finder.findRequiredView(source, R.id.photo_browse, "field 'photo_browse' and method 'photo_browse_click'");
    target.photo_browse = finder.castView(view, R.id.photo_browse, "field 'photo_browse'");
    // The listener is attached while view still refers to photo_browse, before the next lookup
    // reassigns the variable. The anonymous class captures target, which is why the bind parameter
    // is declared final. DebouncingOnClickListener drops rapid repeated taps and forwards the
    // others to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view p0 is not passed on, so photo_browse_click must take no arguments.
        target.photo_browse_click();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_privacypolicy, "field 'll_privacypolicy'");
    target.ll_privacypolicy = finder.castView(view, R.id.ll_privacypolicy, "field 'll_privacypolicy'");
    view = finder.findRequiredView(source, R.id.tv_privacypolicy, "field 'tv_privacypolicy'");
    target.tv_privacypolicy = finder.castView(view, R.id.tv_privacypolicy, "field 'tv_privacypolicy'");
    // Only the link text view gets a click handler. The container and the plain text view bound
    // just above have none.
    view = finder.findRequiredView(source, R.id.tv_privacypolicy_link, "field 'tv_privacypolicy_link' and method 'tv_privacypolicy_link_click'");
    target.tv_privacypolicy_link = finder.castView(view, R.id.tv_privacypolicy_link, "field 'tv_privacypolicy_link'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_privacypolicy_link_click();
      }
    });
    // Taps on the register button go to Registerbtn_click through the same debouncing wrapper.
    // This guards the handler against quick double taps.
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'Registerbtn_click'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Registerbtn_click();
      }
    });
    // The listener sits on the ll_sign_in container, so a tap anywhere inside it calls
    // SignIn_click.
    view = finder.findRequiredView(source, R.id.ll_sign_in, "field 'll_sign_in' and method 'SignIn_click'");
    target.ll_sign_in = finder.castView(view, R.id.ll_sign_in, "field 'll_sign_in'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SignIn_click();
      }
    });
    // The description uses the field name rather than the id. A missing tv_sign_in view is
    // therefore reported as field 'tv_sign_up'.
    view = finder.findRequiredView(source, R.id.tv_sign_in, "field 'tv_sign_up'");
    target.tv_sign_up = finder.castView(view, R.id.tv_sign_in, "field 'tv_sign_up'");
    view = finder.findRequiredView(source, R.id.tv_sign_in_only, "field 'tv_sign_in_only'");
    target.tv_sign_in_only = finder.castView(view, R.id.tv_sign_in_only, "field 'tv_sign_in_only'");
  }

  /**
   * Clears every field that bind assigned, so the activity no longer holds the views. The click
   * listeners set in bind stay on their views; only the fields are set to null. Reading any of
   * these fields after this call gives null.
   */
  @Override public void unbind(T target) {
    // The order matches bind. A field added to bind also needs a line here, or its view stays
    // referenced after unbind.
    target.registermainscrollview = null;
    target.username_textInputLayout = null;
    target.et_Username = null;
    target.email_textInputLayout = null;
    target.et_email = null;
    target.mobilenumber_textInputLayout = null;
    target.et_mobilenumber = null;
    target.password_textInputLayout = null;
    target.et_password = null;
    target.confirmpassword_textInputLayout = null;
    target.et_confirm_password = null;
    target.course_textInputLayout = null;
    target.et_course = null;
    target.gender_textInputLayout = null;
    target.et_gender = null;
    target.address_textInputLayout = null;
    target.et_address = null;
    target.country_textInputLayout = null;
    target.et_country = null;
    target.state_textInputLayout = null;
    target.et_state = null;
    target.city_textInputLayout = null;
    target.et_city = null;
    target.zipcode_textInputLayout = null;
    target.et_zipcode = null;
    target.alternate_mobilenumber_textInputLayout = null;
    target.et_alternate_mobilenumber = null;
    target.enrollment_number_textInputLayout = null;
    target.et_enrollment_number = null;
    target.extra1_textInputLayout = null;
    target.et_extra1 = null;
    target.extra2_textInputLayout = null;
    target.et_extra2 = null;
    target.extra3_textInputLayout = null;
    target.et_extra3 = null;
    target.dob_textInputLayout = null;
    target.et_dob = null;
    target.userphoto_imageView = null;
    target.userphoto_textView = null;
    // Only the field is cleared here. The debouncing listener on this view still refers to target
    // until the view itself is discarded.
    target.photo_browse = null;
    target.ll_privacypolicy = null;
    target.tv_privacypolicy = null;
    target.tv_privacypolicy_link = null;
    target.btn_register = null;
    target.ll_sign_in = null;
    // This clears the field that bind filled from the tv_sign_in id. The clearing goes by field
    // name, not by id.
    target.tv_sign_up = null;
    target.tv_sign_in_only = null;
  }
}
