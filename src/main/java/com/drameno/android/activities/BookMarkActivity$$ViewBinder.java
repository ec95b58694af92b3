/*
 * Wires eight views of the bookmark screen onto fields of a BookMarkActivity target and clears
 * them again. bind looks up each required view by resource id in the given source, casts it to the
 * field's declared type and assigns it. unbind nulls the same eight fields, so the target stops
 * holding the views. bind must run before the fields are used, and unbind undoes it.
 */
package com.drameno.android.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drameno.android.R;

public class BookMarkActivity$$ViewBinder<T extends BookMarkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when no view with that id exists in source, using the quoted field
   * description in its message; castView takes its target type from the field being assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each find is followed at once by the cast into
    // its field.
    View view;
    view = finder.findRequiredView(source, R.id.ll_bottom_icons, "field 'll_bottom_icons'");
    target.ll_bottom_icons = finder.castView(view, R.id.ll_bottom_icons, "field 'll_bottom_icons'");
    view = finder.findRequiredView(source, R.id.img_previousbtn, "field 'img_previousbtn'");
    target.img_previousbtn = finder.castView(view, R.id.img_previousbtn, "field 'img_previousbtn'");
    view = finder.findRequiredView(source, R.id.img_checkbtn, "field 'img_checkbtn'");
    target.img_checkbtn = finder.castView(view, R.id.img_checkbtn, "field 'img_checkbtn'");
    view = finder.findRequiredView(source, R.id.img_nextbtn, "field 'img_nextbtn'");
    target.img_nextbtn = finder.castView(view, R.id.img_nextbtn, "field 'img_nextbtn'");
    view = finder.findRequiredView(source, R.id.language_filter_dropdown, "field 'language_filter_dropdown'");
    target.language_filter_dropdown = finder.castView(view, R.id.language_filter_dropdown, "field 'language_filter_dropdown'");
    view = finder.findRequiredView(source, R.id.test_name_filter_dropdown, "field 'test_name_filter_dropdown'");
    target.test_name_filter_dropdown = finder.castView(view, R.id.test_name_filter_dropdown, "field 'test_name_filter_dropdown'");
    view = finder.findRequiredView(source, R.id.mainbookmark_rl, "field 'mainbookmark_rl'");
    target.mainbookmark_rl = finder.castView(view, R.id.mainbookmark_rl, "field 'mainbookmark_rl'");
    view = finder.findRequiredView(source, R.id.ll_no_bookmark, "field 'll_no_bookmark'");
    target.ll_no_bookmark = finder.castView(view, R.id.ll_no_bookmark, "field 'll_no_bookmark'");
  }

  /**
   * Resets exactly the fields that bind set, in the same order, so no view reference outlives the
   * binding.
   */
  @Override public void unbind(T target) {
    target.ll_bottom_icons = null;
    target.img_previousbtn = null;
    target.img_checkbtn = null;
    target.img_nextbtn = null;
    target.language_filter_dropdown = null;
    target.test_name_filter_dropdown = null;
    target.mainbookmark_rl = null;
    target.ll_no_bookmark = null;
  }
}
