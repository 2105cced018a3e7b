/*
 * Binds the views of MainSearchActivity's layout into the activity's fields and wires clicks on
 * the cancel text view to the activity's onViewClicked. The constructor looks up every view by id
 * in the given root, and Butter Knife fails at once if a view is absent or has the wrong type.
 * unbind reverses the work by nulling those fields and detaching the listener, and it may run only
 * once.
 */
package com.lanbebex.tadpolelive.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class MainSearchActivity_ViewBinding implements Unbinder {
  private MainSearchActivity target;

  private View cancelView;

  @UiThread
  public MainSearchActivity_ViewBinding(MainSearchActivity target, View view) {
    this.target = target;

    // The description string is used only in the exception Butter Knife raises when the id is
    // missing from the layout, and it names both the field and the click method that need the
    // view.
    View cancelview = Utils.findRequiredView(view, R.id.tv_search_cancel, "field 'tv_search_cancel' and method 'onViewClicked'");
    target.tv_search_cancel = Utils.castView(cancelview,R.id.tv_search_cancel,"field 'tv_search_cancel'",TextView.class);
    // Kept here so that unbind can remove the click listener later.
    cancelView = cancelview;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_search_input = Utils.findRequiredViewAsType(view, R.id.et_search_input, "field 'et_search_input'", EditText.class);
    target.rv_hot_word = Utils.findRequiredViewAsType(view, R.id.rv_hot_word, "field 'rv_hot_word'", RecyclerView.class);
    target.rv_guess_like = Utils.findRequiredViewAsType(view, R.id.rv_guess_like, "field 'rv_guess_like'", RecyclerView.class);
    target.tv_hot_search_title = Utils.findRequiredViewAsType(view, R.id.tv_hot_search_title, "field 'tv_hot_search_title'", TextView.class);
    target.tv_guess_like = Utils.findRequiredViewAsType(view, R.id.tv_guess_like, "field 'tv_guess_like'", TextView.class);
    target.tv_result_tip = Utils.findRequiredViewAsType(view, R.id.tv_result_tip, "field 'tv_result_tip'", TextView.class);
    target.rv_search_result = Utils.findRequiredViewAsType(view, R.id.rv_search_result, "field 'rv_search_result'", RecyclerView.class);
    target.tv_search_empty = Utils.findRequiredViewAsType(view, R.id.tv_search_empty, "field 'tv_search_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSearchActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search_cancel = null;
    target.et_search_input = null;
    target.rv_hot_word = null;
    target.rv_guess_like = null;
    target.tv_hot_search_title = null;
    target.tv_guess_like = null;
    target.tv_result_tip = null;
    target.rv_search_result = null;
    target.tv_search_empty = null;

    // Removing the listener stops a late click from reaching an activity whose fields are now
    // null.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
