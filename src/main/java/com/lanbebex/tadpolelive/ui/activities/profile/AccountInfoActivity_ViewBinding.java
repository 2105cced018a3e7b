/*
 * Connects AccountInfoActivity to its inflated layout. The constructor looks up seven required
 * TextView and RoundedImageView fields by id and attaches a click listener to seven rows, each
 * forwarding to target.onViewClicked. Each clickable view is kept in its own field so that unbind
 * can detach its listener later. unbind clears the activity's view fields and the listeners, and
 * may be called only once.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here marks the binding as already released.
   */
  private AccountInfoActivity target;

  private View backView;

  private View avatarLlyView;

  private View nicknameLlyView;

  private View genderLlyView;

  private View birthdayLlyView;

  private View cityLlyView;

  private View descLlyView;

  /**
   * findRequiredView and findRequiredViewAsType fail when an id is missing from source or has
   * another type, so the layout must contain every id used here.
   */
  @UiThread
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", RoundedImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on a row opens one
    // picker or screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_lly, "method 'onViewClicked'");
    avatarLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_lly, "method 'onViewClicked'");
    nicknameLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_lly, "method 'onViewClicked'");
    genderLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_lly, "method 'onViewClicked'");
    birthdayLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_lly, "method 'onViewClicked'");
    cityLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.desc_lly, "method 'onViewClicked'");
    descLlyView = view;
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
    AccountInfoActivity target = this.target;
    // A second call throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.avatarIv = null;
    target.nicknameTv = null;
    target.genderTv = null;
    target.birthdayTv = null;
    target.cityTv = null;
    target.descTv = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous classes.
    backView.setOnClickListener(null);
    backView = null;
    avatarLlyView.setOnClickListener(null);
    avatarLlyView = null;
    nicknameLlyView.setOnClickListener(null);
    nicknameLlyView = null;
    genderLlyView.setOnClickListener(null);
    genderLlyView = null;
    birthdayLlyView.setOnClickListener(null);
    birthdayLlyView = null;
    cityLlyView.setOnClickListener(null);
    cityLlyView = null;
    descLlyView.setOnClickListener(null);
    descLlyView = null;
  }
}
