/*
 * Binds the three TextViews of a notification row to a NotificationAdapter.ViewHolder and releases
 * them again. bind looks each view up by id in the row and casts it to the field's type; unbind
 * clears the same three fields.
 */
package com.drameno.android.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drameno.android.R;

/**
 * ButterKnife binder for the holder, kept by hand like the others (the build runs no annotation
 * processor).
 */
public class NotificationAdapter$ViewHolder$$ViewBinder<T extends NotificationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws if the id is missing from the row layout, and the quoted field name
     * goes into that error message; castView then casts the found View to the target field's
     * TextView type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.notification_title, "field 'notification_title'");
        target.notification_title = finder.castView(view, R.id.notification_title, "field 'notification_title'");

        view = finder.findRequiredView(source, R.id.notification_message, "field 'notification_message'");
        target.notification_message = finder.castView(view, R.id.notification_message, "field 'notification_message'");

        view = finder.findRequiredView(source, R.id.notification_date, "field 'notification_date'");
        target.notification_date = finder.castView(view, R.id.notification_date, "field 'notification_date'");
    }

    /**
     * Clears exactly the fields that bind set, so the holder no longer points at the row's views.
     */
    @Override
    public void unbind(T target) {
        target.notification_title = null;
        target.notification_message = null;
        target.notification_date = null;
    }
}
