/*
 * Binds each widget of an all-tests list row to its holder field, and clears the fields again.
 * bind looks up every id in the source view and casts it to the field's declared type. The quoted
 * field name is the text ButterKnife reports when a required id is missing from the row. unbind
 * nulls the same seven fields, so the holder stops referring to the row's views.
 */
package com.drameno.android.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drameno.android.R;

public class AllTestAdaptor$ViewHolder$$ViewBinder<T extends AllTestAdaptor.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.testdatetime, "field 'testdatetime'");
        target.testdatetime = finder.castView(view, R.id.testdatetime, "field 'testdatetime'");
        view = finder.findRequiredView(source, R.id.testname, "field 'testname'");
        target.testname = finder.castView(view, R.id.testname, "field 'testname'");
        view = finder.findRequiredView(source, R.id.sampletesttype_img, "field 'sampletesttype_img'");
        target.sampletesttype_img = finder.castView(view, R.id.sampletesttype_img, "field 'sampletesttype_img'");
        view = finder.findRequiredView(source, R.id.txt_min, "field 'txt_min'");
        target.txt_min = finder.castView(view, R.id.txt_min, "field 'txt_min'");
        view = finder.findRequiredView(source, R.id.txt_ques, "field 'txt_ques'");
        target.txt_ques = finder.castView(view, R.id.txt_ques, "field 'txt_ques'");
        view = finder.findRequiredView(source, R.id.txt_starttest, "field 'txt_starttest'");
        target.txt_starttest = finder.castView(view, R.id.txt_starttest, "field 'txt_starttest'");
        // vline2 is declared as a plain View, so the found view is stored as it is, with no cast.
        view = finder.findRequiredView(source, R.id.vline2, "field 'vline2'");
        target.vline2 = view;
    }

    @Override
    public void unbind(T target) {

        // Each field set in bind is reset here, so every reference bind made is dropped.
        target.testdatetime = null;
        target.testname = null;
        target.sampletesttype_img = null;
        target.txt_min = null;
        target.txt_ques = null;
        target.txt_starttest = null;
        target.vline2 = null;
    }
}
