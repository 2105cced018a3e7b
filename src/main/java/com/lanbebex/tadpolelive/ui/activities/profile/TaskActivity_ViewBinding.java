/*
 * Ties TaskActivity's annotated fields to views in the inflated layout and sends taps on the three
 * task tabs and the back button to onViewClicked. The constructor does the lookups and wiring;
 * unbind undoes it once, nulling the activity's fields and detaching every listener it set.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.tadpolelive.R;

public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private TaskActivity target;

  private View newerTaskView;

  private View dailyTaskView;

  private View dailySignView;

  private View backView;

  @UiThread
  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The view is looked up once and used both as the newerTaskTv field, cast to RadiusTextView,
    // and as the click target.
    view = Utils.findRequiredView(source, R.id.newer_task_tv, "field 'newerTaskTv' and method 'onViewClicked'");
    target.newerTaskTv = Utils.castView(view, R.id.newer_task_tv, "field 'newerTaskTv'", RadiusTextView.class);
    newerTaskView = view;
    // Rapid repeat taps are filtered by the debouncing listener, so they reach onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.daily_task_tv, "field 'dailyTaskTv' and method 'onViewClicked'");
    target.dailyTaskTv = Utils.castView(view, R.id.daily_task_tv, "field 'dailyTaskTv'", RadiusTextView.class);
    dailyTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.daily_sign_tv, "field 'signTv' and method 'onViewClicked'");
    target.signTv = Utils.castView(view, R.id.daily_sign_tv, "field 'signTv'", RadiusTextView.class);
    dailySignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // back_iv has no field on the activity; backView keeps it only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivity target = this.target;
    // Calling unbind twice throws instead of failing on the already-null handles.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.newerTaskTv = null;
    target.dailyTaskTv = null;
    target.signTv = null;
    target.vp = null;

    // Listeners are removed first, so the views stop calling into the activity before the handles
    // are dropped.
    newerTaskView.setOnClickListener(null);
    newerTaskView = null;
    dailyTaskView.setOnClickListener(null);
    dailyTaskView = null;
    dailySignView.setOnClickListener(null);
    dailySignView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
