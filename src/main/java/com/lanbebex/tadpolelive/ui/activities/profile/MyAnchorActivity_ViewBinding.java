/*
 * Connects MyAnchorActivity to its layout. The constructor assigns the title, the four
 * RadiusTextView tabs and the ViewPager to the activity's fields. It sets a debounced listener on
 * each tab and on the back icon, and every listener forwards to onViewClicked. The five clickable
 * views are kept so unbind can remove their listeners; unbind also sets the six activity fields to
 * null and throws if called a second time.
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

public class MyAnchorActivity_ViewBinding implements Unbinder {
  private MyAnchorActivity target;

  /**
   * Stored apart from the activity fields because unbind nulls those first and still needs these
   * views to detach listeners.
   */
  private View attentionView;
  private View guardView;
  private View loveView;
  private View managerView;
  private View backView;

  @UiThread
  public MyAnchorActivity_ViewBinding(MyAnchorActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.attention_tv, "field 'attentionTv' and method 'onViewClicked'");
    // castView checks the type, so the attention_tv view in the layout must be a RadiusTextView
    // for the activity's setTabSelected to reach its delegate.
    target.attentionTv = Utils.castView(view, R.id.attention_tv, "field 'attentionTv'", RadiusTextView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guard_tv, "field 'guardTv' and method 'onViewClicked'");
    target.guardTv = Utils.castView(view, R.id.guard_tv, "field 'guardTv'", RadiusTextView.class);
    guardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.love_tv, "field 'loveTv' and method 'onViewClicked'");
    target.loveTv = Utils.castView(view, R.id.love_tv, "field 'loveTv'", RadiusTextView.class);
    loveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_tv, "field 'managerTv' and method 'onViewClicked'");
    target.managerTv = Utils.castView(view, R.id.manager_tv, "field 'managerTv'", RadiusTextView.class);
    managerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener goes on the pager here; the activity wires its page changes itself.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // back_iv has no activity field, so only the reference kept for listener removal is stored.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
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
    MyAnchorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind throw, even if a step below
    // fails.
    this.target = null;

    target.titleTv = null;
    target.attentionTv = null;
    target.guardTv = null;
    target.loveTv = null;
    target.managerTv = null;
    target.vp = null;

    // Detaching drops each view's reference to the anonymous listener that captures the activity.
    attentionView.setOnClickListener(null);
    attentionView = null;
    guardView.setOnClickListener(null);
    guardView = null;
    loveView.setOnClickListener(null);
    loveView = null;
    managerView.setOnClickListener(null);
    managerView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
