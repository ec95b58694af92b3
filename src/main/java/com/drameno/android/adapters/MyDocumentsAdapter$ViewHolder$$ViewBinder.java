/*
 * Binds the five widgets of a document row to its holder fields, and releases them again. bind
 * looks up each required id in the source view and casts it to the field's declared type, naming
 * the field in the report if the id is absent. unbind clears all five fields.
 */
package com.drameno.android.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drameno.android.R;

public class MyDocumentsAdapter$ViewHolder$$ViewBinder<T extends MyDocumentsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;

        // Each pair is a required lookup followed by a cast, so doc_image comes back as an
        // ImageView and the other four as TextViews.
        view = finder.findRequiredView(source, R.id.doc_name, "field 'doc_name'");
        target.doc_name = finder.castView(view, R.id.doc_name, "field 'doc_name'");

        view = finder.findRequiredView(source, R.id.doc_date, "field 'doc_date'");
        target.doc_date = finder.castView(view, R.id.doc_date, "field 'doc_date'");

        view = finder.findRequiredView(source, R.id.doc_image, "field 'doc_image'");
        target.doc_image = finder.castView(view, R.id.doc_image, "field 'doc_image'");

        view = finder.findRequiredView(source, R.id.doc_description, "field 'doc_description'");
        target.doc_description = finder.castView(view, R.id.doc_description, "field 'doc_description'");

        view = finder.findRequiredView(source, R.id.doc_download, "field 'doc_download'");
        target.doc_download = finder.castView(view, R.id.doc_download, "field 'doc_download'");

    }

    @Override
    public void unbind(T target) {

        // Nulling these lets the holder drop its references to the row's views.
        target.doc_name = null;
        target.doc_date = null;
        target.doc_image = null;
        target.doc_description = null;
        target.doc_download = null;
    }
}
