package com.drameno.android.activities;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drameno.android.R;

/**
 * Butter Knife view binder for UserEditProfileActivity. Butter Knife locates it by the target
 * class name plus "$$ViewBinder", so renaming either one breaks binding. Because T is bounded by
 * the activity, subclasses reuse these bindings.
 */
public class UserEditProfileActivity$$ViewBinder<T extends UserEditProfileActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws if an id is absent from source. The quoted description names the
     * field in that error, and castView reports the same text when the view's type doesn't match
     * the field. Every view here is required, so the layout must contain all of them.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.registermainscrollview, "field 'registermainscrollview'");
        target.registermainscrollview = finder.castView(view, R.id.registermainscrollview, "field 'registermainscrollview'");
        view = finder.findRequiredView(source, R.id.username_textInputLayout, "field 'username_textInputLayout'");
        target.username_textInputLayout = finder.castView(view, R.id.username_textInputLayout, "field 'username_textInputLayout'");
        view = finder.findRequiredView(source, R.id.et_Username, "field 'et_Username'");
        target.et_Username = finder.castView(view, R.id.et_Username, "field 'et_Username'");
        view = finder.findRequiredView(source, R.id.mobilenumber_textInputLayout, "field 'mobilenumber_textInputLayout'");
        target.mobilenumber_textInputLayout = finder.castView(view, R.id.mobilenumber_textInputLayout, "field 'mobilenumber_textInputLayout'");
        view = finder.findRequiredView(source, R.id.et_mobilenumber, "field 'et_mobilenumber'");
        target.et_mobilenumber = finder.castView(view, R.id.et_mobilenumber, "field 'et_mobilenumber'");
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
        view = finder.findRequiredView(source, R.id.alternate_mobilenumber_textInputLayout, "field 'alternate_mobilenumber_textInputLayout'");
        target.alternate_mobilenumber_textInputLayout = finder.castView(view, R.id.alternate_mobilenumber_textInputLayout, "field 'alternate_mobilenumber_textInputLayout'");
        view = finder.findRequiredView(source, R.id.et_alternate_mobilenumber, "field 'et_alternate_mobilenumber'");
        target.et_alternate_mobilenumber = finder.castView(view, R.id.et_alternate_mobilenumber, "field 'et_alternate_mobilenumber'");
        // The extra1 to extra3 inputs are required like the rest, so the layout must define them
        // even when they stay hidden or unused.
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
        // The description names both the field and the click method, because a missing btn_submit
        // breaks both bindings at once.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'btn_submit_click'");
        target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        // Debouncing ignores further clicks until the main thread re-enables it, so a rapid double
        // tap calls btn_submit_click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.btn_submit_click();
            }
        });
    }

    /**
     * unbind clears every field assigned in bind, so the activity stops holding the views. A field
     * bound in bind but not nulled here would still hold its view after unbind.
     */
    @Override public void unbind(T target) {
        target.registermainscrollview = null;
        target.username_textInputLayout = null;
        target.et_Username = null;
        target.mobilenumber_textInputLayout = null;
        target.et_mobilenumber = null;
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
        target.extra1_textInputLayout = null;
        target.et_extra1 = null;
        target.extra2_textInputLayout = null;
        target.et_extra2 = null;
        target.extra3_textInputLayout = null;
        target.et_extra3 = null;
        target.dob_textInputLayout = null;
        target.et_dob = null;
        target.btn_submit = null;
    }
}
