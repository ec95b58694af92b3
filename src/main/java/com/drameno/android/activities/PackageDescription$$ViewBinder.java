/*
 * Binds the views of a PackageDescription screen to its fields. bind looks up each required view
 * by resource id in the given source, casts it to the field's declared type, and stores it on the
 * target. The buy button also gets a click listener that calls the target's buynowbtn_click.
 * unbind clears the same thirteen fields to null, so bind must run after the layout is inflated
 * and unbind after the views are no longer used.
 */
package com.drameno.android.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drameno.android.R;

public class PackageDescription$$ViewBinder<T extends com.drameno.android.activities.PackageDescription> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each quoted text is the description ButterKnife reports when a required view is missing or
    // has the wrong type, so a failure names the field it was filling.
    view = finder.findRequiredView(source, R.id.package_DescImg, "field 'package_DescImg'");
    target.package_DescImg = finder.castView(view, R.id.package_DescImg, "field 'package_DescImg'");
    view = finder.findRequiredView(source, R.id.package_desc_scroll_view, "field 'package_desc_scroll_view'");
    target.package_desc_scroll_view = finder.castView(view, R.id.package_desc_scroll_view, "field 'package_desc_scroll_view'");
    view = finder.findRequiredView(source, R.id.txt_package_Heading, "field 'txt_package_Heading'");
    target.txt_package_Heading = finder.castView(view, R.id.txt_package_Heading, "field 'txt_package_Heading'");
    view = finder.findRequiredView(source, R.id.txt_Validity, "field 'txt_Validity'");
    target.txt_Validity = finder.castView(view, R.id.txt_Validity, "field 'txt_Validity'");
    view = finder.findRequiredView(source, R.id.txt_totl_test, "field 'txt_totl_test'");
    target.txt_totl_test = finder.castView(view, R.id.txt_totl_test, "field 'txt_totl_test'");
    view = finder.findRequiredView(source, R.id.txt_decsription, "field 'txt_decsription'");
    target.txt_decsription = finder.castView(view, R.id.txt_decsription, "field 'txt_decsription'");
    view = finder.findRequiredView(source, R.id.txt_schedule, "field 'txt_schedule'");
    target.txt_schedule = finder.castView(view, R.id.txt_schedule, "field 'txt_schedule'");
    view = finder.findRequiredView(source, R.id.schedule_image, "field 'schedule_image'");
    target.schedule_image = finder.castView(view, R.id.schedule_image, "field 'schedule_image'");
    view = finder.findRequiredView(source, R.id.list_package, "field 'list_package'");
    target.list_package = finder.castView(view, R.id.list_package, "field 'list_package'");
    view = finder.findRequiredView(source, R.id.price_buy_now, "field 'price_buy_now'");
    target.price_buy_now = finder.castView(view, R.id.price_buy_now, "field 'price_buy_now'");
    view = finder.findRequiredView(source, R.id.txt_desc_costprice, "field 'txt_desc_costprice'");
    target.txt_desc_costprice = finder.castView(view, R.id.txt_desc_costprice, "field 'txt_desc_costprice'");
    view = finder.findRequiredView(source, R.id.txt_desc_mrp, "field 'txt_desc_mrp'");
    target.txt_desc_mrp = finder.castView(view, R.id.txt_desc_mrp, "field 'txt_desc_mrp'");
    // The description names both the field and the click method, because this single lookup serves
    // both the field assignment and the listener below.
    view = finder.findRequiredView(source, R.id.buynowbtn, "field 'buynowbtn' and method 'buynowbtn_click'");
    target.buynowbtn = finder.castView(view, R.id.buynowbtn, "field 'buynowbtn'");
    // DebouncingOnClickListener drops further clicks that arrive before its reset runs, so a rapid
    // double tap starts one checkout rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0) {
        target.buynowbtn_click();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field stops the target from holding the old views; the click listener
    // stays set on the button view itself.
    target.package_DescImg = null;
    target.package_desc_scroll_view = null;
    target.txt_package_Heading = null;
    target.txt_Validity = null;
    target.txt_totl_test = null;
    target.txt_decsription = null;
    target.txt_schedule = null;
    target.schedule_image = null;
    target.list_package = null;
    target.price_buy_now = null;
    target.txt_desc_costprice = null;
    target.txt_desc_mrp = null;
    target.buynowbtn = null;
  }
}
