package com.drameno.android.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drameno.android.R;

/**
 * Binds eleven views and two click handlers for PackageCheckout. Each id must exist in the bound
 * layout, or findRequiredView throws.
 */
public class PackageCheckout$$ViewBinder<T extends PackageCheckout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_coupon_code, "field 'tv_coupon_code'");
    target.tv_coupon_code = (TextView) finder.castView(view, R.id.tv_coupon_code, "field 'tv_coupon_code'");
    view = finder.findRequiredView(source, R.id.et_enter_code, "field 'et_enter_code'");
    target.et_enter_code = (EditText) finder.castView(view, R.id.et_enter_code, "field 'et_enter_code'");
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tv_apply' and method 'ApplyCoupon_Click'");
    target.tv_apply = (TextView) finder.castView(view, R.id.tv_apply, "field 'tv_apply'");
    // DebouncingOnClickListener ignores further taps on debounced views until the main thread
    // re-enables them, so a quick double tap triggers one apply.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ApplyCoupon_Click();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_package_name, "field 'tv_package_name'");
    target.tv_package_name = (TextView) finder.castView(view, R.id.tv_package_name, "field 'tv_package_name'");
    view = finder.findRequiredView(source, R.id.package_cost, "field 'package_cost'");
    target.package_cost = (TextView) finder.castView(view, R.id.package_cost, "field 'package_cost'");
    view = finder.findRequiredView(source, R.id.package_cost_value, "field 'package_cost_value'");
    target.package_cost_value = (TextView) finder.castView(view, R.id.package_cost_value, "field 'package_cost_value'");
    view = finder.findRequiredView(source, R.id.discount, "field 'discount'");
    target.discount = (TextView) finder.castView(view, R.id.discount, "field 'discount'");
    view = finder.findRequiredView(source, R.id.discount_value, "field 'discount_value'");
    target.discount_value = (TextView) finder.castView(view, R.id.discount_value, "field 'discount_value'");
    view = finder.findRequiredView(source, R.id.sub_total, "field 'sub_total'");
    target.sub_total = (TextView) finder.castView(view, R.id.sub_total, "field 'sub_total'");
    view = finder.findRequiredView(source, R.id.sub_total_value, "field 'sub_total_value'");
    target.sub_total_value = (TextView) finder.castView(view, R.id.sub_total_value, "field 'sub_total_value'");
    view = finder.findRequiredView(source, R.id.paynowtextView, "field 'paynowtextView' and method 'Paynowtextview_Click'");
    target.paynowtextView = (TextView) finder.castView(view, R.id.paynowtextView, "field 'paynowtextView'");
    // The same debounce stops a quick double tap from sending salePackage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Paynowtextview_Click();
      }
    });
  }

  /**
   * Nulls every bound field so the activity stops referencing its views after unbind.
   */
  @Override public void unbind(T target) {
    target.tv_coupon_code = null;
    target.et_enter_code = null;
    target.tv_apply = null;
    target.tv_package_name = null;
    target.package_cost = null;
    target.package_cost_value = null;
    target.discount = null;
    target.discount_value = null;
    target.sub_total = null;
    target.sub_total_value = null;
    target.paynowtextView = null;
  }
}
