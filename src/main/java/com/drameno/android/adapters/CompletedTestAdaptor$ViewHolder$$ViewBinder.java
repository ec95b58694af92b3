/*
 * Binds the five widgets of a completed-test row to its holder fields, and releases them again.
 * bind finds each required id in the source view and casts it to the field's type; the quoted
 * field name is what gets reported if the row lacks that id. unbind sets the same five fields back
 * to null.
 */
package com.drameno.android.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drameno.android.R;

public class CompletedTestAdaptor$ViewHolder$$ViewBinder<T extends CompletedTestAdaptor.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sampletesttype_img, "field 'sampletesttype_img'");
        target.sampletesttype_img = finder.castView(view, R.id.sampletesttype_img, "field 'sampletesttype_img'");
        view = finder.findRequiredView(source, R.id.testdatetime, "field 'testdatetime'");
        target.testdatetime = finder.castView(view, R.id.testdatetime, "field 'testdatetime'");
        view = finder.findRequiredView(source, R.id.testname, "field 'testname'");
        target.testname = finder.castView(view, R.id.testname, "field 'testname'");

        // The two action labels are bound the same way as the row's text fields, by a required
        // lookup and then a cast.
        view = finder.findRequiredView(source, R.id.solution, "field 'solution'");
        target.solution = finder.castView(view, R.id.solution, "field 'solution'");
        view = finder.findRequiredView(source, R.id.analysis, "field 'analysis'");
        target.analysis = finder.castView(view, R.id.analysis, "field 'analysis'");
    }

    @Override
    public void unbind(T target) {

        // Nulling these drops the holder's references to the row's views once the target is
        // unbound.
        target.sampletesttype_img = null;
        target.testdatetime = null;
        target.testname = null;
        target.solution = null;
        target.analysis = null;
    }
}
