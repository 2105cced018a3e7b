/*
 * Connects LineAudienceDialogFragment to its layout: the constructor looks up the pager, both
 * header lines and four text views into the fragment's fields, and makes each of the four text
 * views call onViewClicked when tapped. unbind clears the fragment's fields and the four
 * listeners, and it may run only once.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class LineAudienceDialogFragment_ViewBinding implements Unbinder {
  private LineAudienceDialogFragment target;

  /**
   * The four clickable views are kept here only so unbind can detach their listeners.
   */
  private View tvLineNumView;

  private View tvLineManagerNumView;

  private View tvLineAudienceView;

  private View tvLineManagerView;

  @UiThread
  public LineAudienceDialogFragment_ViewBinding(LineAudienceDialogFragment target,
      View source) {
    this.target = target;

    target.line_audience_vp = Utils.findRequiredViewAsType(source, R.id.vp_line_audience, "field 'line_audience_vp'", ViewPager.class);
    View view;
    // A required lookup throws when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_line_num, "field 'tv_line_num' and method 'onViewClicked'");
    target.tv_line_num = Utils.castView(view, R.id.tv_line_num, "field 'tv_line_num'", TextView.class);
    tvLineNumView = view;
    // The debouncing listener lets only one of several quick taps reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_line_manager_num, "field 'tv_line_manager_num' and method 'onViewClicked'");
    target.tv_line_manager_num = Utils.castView(view, R.id.tv_line_manager_num, "field 'tv_line_manager_num'", TextView.class);
    tvLineManagerNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The header lines are bound as plain views with no listener, since the fragment only changes
    // their visibility.
    target.line_left = Utils.findRequiredView(source, R.id.v_line_head_left, "field 'line_left'");
    target.line_right = Utils.findRequiredView(source, R.id.v_line_head_right, "field 'line_right'");
    view = Utils.findRequiredView(source, R.id.tv_line_audience, "field 'tv_line_audience' and method 'onViewClicked'");
    target.tv_line_audience = Utils.castView(view, R.id.tv_line_audience, "field 'tv_line_audience'", TextView.class);
    tvLineAudienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_line_manager, "field 'tv_line_manager' and method 'onViewClicked'");
    target.tv_line_manager = Utils.castView(view, R.id.tv_line_manager, "field 'tv_line_manager'", TextView.class);
    tvLineManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LineAudienceDialogFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw rather than touch views
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line_audience_vp = null;
    target.tv_line_num = null;
    target.tv_line_manager_num = null;
    target.line_left = null;
    target.line_right = null;
    target.tv_line_audience = null;
    target.tv_line_manager = null;

    // Detaching the listeners drops the views' references to this binding and, through it, to the
    // fragment.
    tvLineNumView.setOnClickListener(null);
    tvLineNumView = null;
    tvLineManagerNumView.setOnClickListener(null);
    tvLineManagerNumView = null;
    tvLineAudienceView.setOnClickListener(null);
    tvLineAudienceView = null;
    tvLineManagerView.setOnClickListener(null);
    tvLineManagerView = null;
  }
}
