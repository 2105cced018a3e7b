/*
 * Connects the layout's six option rows to CardMoreFragment. The constructor finds each row by id,
 * casts it to TextView into the matching fragment field, keeps its own reference, and installs a
 * debouncing click listener that forwards to onViewClicked. unbind nulls the fragment fields,
 * detaches each listener and drops its references, and throws IllegalStateException if called
 * again once target is cleared.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class CardMoreFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the bindings as already cleared.
   */
  private CardMoreFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still remove the listeners after nulling
   * those fields.
   */
  private View tvChoice1View;
  private View tvChoice2View;
  private View tvChoice3View;
  private View tvChoice4View;
  private View tvChoice5View;
  private View tvChoiceCancelView;

  @UiThread
  public CardMoreFragment_ViewBinding(final CardMoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id, naming the field and method from this
    // description, so a layout missing any row fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.tv_choice_1, "field 'tv_choice_1' and method 'onViewClicked'");
    target.tv_choice_1 = Utils.castView(view, R.id.tv_choice_1, "field 'tv_choice_1'", TextView.class);
    tvChoice1View = view;
    // DebouncingOnClickListener ignores a click that comes before the reset posted by the
    // previously accepted click has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice_2, "field 'tv_choice_2' and method 'onViewClicked'");
    target.tv_choice_2 = Utils.castView(view, R.id.tv_choice_2, "field 'tv_choice_2'", TextView.class);
    tvChoice2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice_3, "field 'tv_choice_3' and method 'onViewClicked'");
    target.tv_choice_3 = Utils.castView(view, R.id.tv_choice_3, "field 'tv_choice_3'", TextView.class);
    tvChoice3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice_4, "field 'tv_choice_4' and method 'onViewClicked'");
    target.tv_choice_4 = Utils.castView(view, R.id.tv_choice_4, "field 'tv_choice_4'", TextView.class);
    tvChoice4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice_5, "field 'tv_choice_5' and method 'onViewClicked'");
    target.tv_choice_5 = Utils.castView(view, R.id.tv_choice_5, "field 'tv_choice_5'", TextView.class);
    tvChoice5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice_cancel, "field 'tv_choice_cancel' and method 'onViewClicked'");
    target.tv_choice_cancel = Utils.castView(view, R.id.tv_choice_cancel, "field 'tv_choice_cancel'", TextView.class);
    tvChoiceCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before clearing the field, so the fragment's rows can still be nulled
    // through it.
    CardMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_choice_1 = null;
    target.tv_choice_2 = null;
    target.tv_choice_3 = null;
    target.tv_choice_4 = null;
    target.tv_choice_5 = null;
    target.tv_choice_cancel = null;

    // Detaching removes the callbacks that reference target, so the views no longer keep the
    // fragment reachable through them.
    tvChoice1View.setOnClickListener(null);
    tvChoice1View = null;
    tvChoice2View.setOnClickListener(null);
    tvChoice2View = null;
    tvChoice3View.setOnClickListener(null);
    tvChoice3View = null;
    tvChoice4View.setOnClickListener(null);
    tvChoice4View = null;
    tvChoice5View.setOnClickListener(null);
    tvChoice5View = null;
    tvChoiceCancelView.setOnClickListener(null);
    tvChoiceCancelView = null;
  }
}
