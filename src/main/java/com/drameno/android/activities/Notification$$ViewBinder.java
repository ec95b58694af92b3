package com.drameno.android.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.drameno.android.R;

public class Notification$$ViewBinder<T extends Notification> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the layout, so both ids must stay in
   * R.layout.notification.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_list_view, "field 'notification_list_view'");
    target.notification_list_view = (ListView) finder.castView(view, R.id.notification_list_view, "field 'notification_list_view'");
    view = finder.findRequiredView(source, R.id.ll_no_notification, "field 'll_no_notification'");
    target.ll_no_notification = (LinearLayout) finder.castView(view, R.id.ll_no_notification, "field 'll_no_notification'");
  }

  /**
   * Nulls both fields so the activity stops holding its views after unbind.
   */
  @Override public void unbind(T target) {
    target.notification_list_view = null;
    target.ll_no_notification = null;
  }
}
