/*
 * Binds the Instructions screen's start button. bind looks up the required view, stores it in the
 * target's field and sends its clicks through a debouncing listener to btn_Start_Click. unbind
 * clears the field.
 */
package com.drameno.android.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drameno.android.R;

public class Instructions$$ViewBinder<T extends Instructions> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_Start, "field 'btn_Start' and method 'btn_Start_Click'");
    target.btn_Start = finder.castView(view, R.id.btn_Start, "field 'btn_Start'");
    // Debouncing drops rapid repeat taps on the start button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_Start_Click();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btn_Start = null;
  }
}
