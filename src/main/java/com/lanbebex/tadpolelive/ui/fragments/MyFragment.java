/*
 * Fragment showing the user's profile header, switching between a logged-out prompt and the
 * account's nickname, ID, avatar, levels and coin balance according to MainApplication's login
 * state. refreshUserInfo redraws the header from MainApplication's account info plus values from
 * UserInfoPresenter, and runs on first load and on login, logout and account-reload events. While
 * logged in it also asks the presenter for social data. SocialData passed to onDataReceived fills
 * the follow and fan counts and raises expiry badges on the ticket, package and fragment entries.
 * Tapping one of those entries clears its badge and opens its screen, and most entries first
 * require checkLoggedIn to pass.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.UserInfoPresenter;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.entity.events.FetchAccountInfoAndSocailDataEvent;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.events.LogoutEvent;
import com.lanbebex.tadpolelive.entity.events.ReloadAccountInfoEvent;
import com.lanbebex.tadpolelive.entity.events.ReloadMoneyEvent;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AvatarInfo;
import com.lanbebex.tadpolelive.entity.server.profile.SocialData;
import com.lanbebex.tadpolelive.ui.view.BaseView;
import com.lanbebex.tadpolelive.ui.activities.login.LoginActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.AccountInfoActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.ChoiceFanTicketActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.HistoryRecordActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.MyAnchorActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.MyFragmentActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.MyPackageActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.RechargeListActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.SettingsActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.ShoppingActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.TaskActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BaseView so UserInfoPresenter, which receives this fragment in its constructor, can
 * hand results back; the only result handled here is SocialData in onDataReceived.
 */
public class MyFragment extends BaseFragment implements BaseView {
    @BindView(R.id.logined_rtly)
    RelativeLayout loginedRtly;
    @BindView(R.id.unlogin_rtly)
    RelativeLayout unloginRtly;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.id_tv)
    TextView idTv;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.level_lly)
    LinearLayout levelLly;
    @BindView(R.id.level_iv)
    ImageView levelIv;
    @BindView(R.id.anchor_level_iv)
    ImageView anchorLevelIv;
    @BindView(R.id.level_up_tip_tv)
    TextView levelUpTipTv;
    @BindView(R.id.level_right_arrow_iv)
    ImageView levelRightArrowIv;
    @BindView(R.id.anchor_lly)
    LinearLayout anchorLly;
    @BindView(R.id.coin_lly)
    LinearLayout coinLly;
    @BindView(R.id.my_ticket)
    RelativeLayout my_ticket;
    @BindView(R.id.my_package)
    RelativeLayout my_package;
    @BindView(R.id.my_fragment)
    RelativeLayout my_fragment;
    @BindView(R.id.settings_lly)
    LinearLayout settingsLly;
    @BindView(R.id.shopping_lly)
    LinearLayout shopping_lly;
    @BindView(R.id.task_lly)
    LinearLayout taskLly;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.recharge_tv)
    TextView rechargeTv;
    @BindView(R.id.coin_right_arrow_iv)
    ImageView coinRightArrowIv;
    @BindView(R.id.attention_number_tv)
    TextView attentionNumberTv;
    @BindView(R.id.fans_number_tv)
    TextView fansNumberTv;
    @BindView(R.id.history_anchor_lly)
    LinearLayout historyAnchorLly;

    /**
     * Red dot shown on the ticket entry when SocialData reports a coupon about to expire; it is
     * paired with tv_ticket_tips and cleared together with it by resetRedDot.
     */
    @BindView(R.id.iv_ticket_red)
    ImageView iv_ticket_red;
    /**
     * Package-entry red dot, raised for a raffle ticket about to expire and paired with
     * tv_package_tips.
     */
    @BindView(R.id.iv_package_red)
    ImageView iv_package_red;
    /**
     * Fragment-entry red dot, raised for debris about to expire and paired with tv_fragment_tips.
     */
    @BindView(R.id.iv_fragment_red)
    ImageView iv_fragment_red;

    @BindView(R.id.tv_ticket_tips)
    TextView tv_ticket_tips;
    @BindView(R.id.tv_package_tips)
    TextView tv_package_tips;
    @BindView(R.id.tv_fragment_tips)
    TextView tv_fragment_tips;

    /**
     * Created in initPresenter and used by refreshUserInfo and the refresh event, so any path that
     * reaches it before initPresenter would throw NullPointerException.
     */
    private UserInfoPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new UserInfoPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Draws the header once for the current login state; later changes arrive through the
        // subscribed events below.
        refreshUserInfo();
    }

    /**
     * One handler for all header and menu taps, dispatched on view id. Entries guarded by
     * checkLoggedIn return early and send a logged-out user to LoginActivity instead of their own
     * screen.
     */
    @OnClick({R.id.unlogin_rtly, R.id.logined_rtly, R.id.level_lly, R.id.anchor_lly,
            R.id.history_anchor_lly, R.id.coin_lly, R.id.settings_lly, R.id.my_package, R.id.my_ticket, R.id.my_fragment, R.id.recharge_tv, R.id.shopping_lly, R.id.task_lly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.unlogin_rtly:
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.logined_rtly:
                // No login check is needed here because refreshUserInfo makes this layout visible
                // only while logged in.
                if (getActivity() != null) AccountInfoActivity.start(getActivity());
                break;
            case R.id.level_lly:
                if (!checkLoggedIn()) return;
                break;
            case R.id.anchor_lly:
                if (!checkLoggedIn()) return;
                if (getActivity() != null)
                    MyAnchorActivity.start(getActivity());
                break;
            case R.id.coin_lly:
                if (!checkLoggedIn()) return;
                break;
            case R.id.my_ticket:
                if (!checkLoggedIn()) return;
                // The badge is cleared on tap, before the screen opens; nothing else in this class
                // hides it, and only a later SocialData with the flag set shows it again.
                resetRedDot(iv_ticket_red, tv_ticket_tips);
                if (getActivity() != null)
                    ChoiceFanTicketActivity.start(getActivity(), 0);
                break;
            case R.id.my_package:
                if (!checkLoggedIn()) return;
                resetRedDot(iv_package_red, tv_package_tips);
                if (getActivity() != null)
                    MyPackageActivity.start(getActivity());
                break;
            case R.id.my_fragment:
                if (!checkLoggedIn()) return;
                resetRedDot(iv_fragment_red, tv_fragment_tips);
                if (getActivity() != null)
                    MyFragmentActivity.start(getActivity());
                break;
            case R.id.history_anchor_lly:
                if (!checkLoggedIn()) return;
                if (getActivity() != null)
                    HistoryRecordActivity.start(getActivity());
                break;
            case R.id.recharge_tv:
                // Not guarded by checkLoggedIn, but refreshUserInfo hides recharge_tv while logged
                // out.
                if (getActivity() != null)
                    RechargeListActivity.start(getActivity());
                break;
            case R.id.settings_lly:
                if (getActivity() != null)
                    SettingsActivity.start((Context) getActivity());
                break;
            case R.id.shopping_lly:
                if (!checkLoggedIn()) return;

                if (getActivity() != null)
                    ShoppingActivity.start(getActivity());
                break;
            case R.id.task_lly:
                if (!checkLoggedIn()) return;
                if (getActivity() != null)
                    TaskActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onDataReceived(Object object, String action) {
        super.onDataReceived(object, action);
        if (object instanceof SocialData) {
            SocialData socialData = (SocialData) object;
            // Appending an empty string turns the count into text, so the CharSequence overload of
            // setText is used.
            attentionNumberTv.setText(socialData.getFocusNumber() + "");
            fansNumberTv.setText(socialData.getFansNumber() + "");

            if (socialData.isHasRaffleTicketWillExp()) {
                // Only a GONE badge is switched to VISIBLE, so an INVISIBLE one stays hidden.
                if (iv_package_red.getVisibility() == View.GONE) {
                    iv_package_red.setVisibility(View.VISIBLE);
                }

                if (tv_package_tips.getVisibility() == View.GONE) {
                    tv_package_tips.setVisibility(View.VISIBLE);
                }
            }

            if (socialData.isHasDebrisWillExp()) {
                if (iv_fragment_red.getVisibility() == View.GONE) {
                    iv_fragment_red.setVisibility(View.VISIBLE);
                }

                if (tv_fragment_tips.getVisibility() == View.GONE) {
                    tv_fragment_tips.setVisibility(View.VISIBLE);
                }
            }

            if (socialData.isHasCouponWillExp()) {
                if (iv_ticket_red.getVisibility() == View.GONE) {
                    iv_ticket_red.setVisibility(View.VISIBLE);
                }

                if (tv_ticket_tips.getVisibility() == View.GONE) {
                    tv_ticket_tips.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Login, logout and account reload all redraw the whole header from MainApplication's state.
     * Without a threadMode, EventBus calls these on the thread that posted the event.
     */
    @Subscribe
    public void onReceivedLoginedEvent(LoginedEvent event) {
        refreshUserInfo();
    }

    @Subscribe
    public void onReceivedLogoutEvent(LogoutEvent event) {
        refreshUserInfo();
    }

    @Subscribe
    public void onReceivedReloadAccountEvent(ReloadAccountInfoEvent event) {
        refreshUserInfo();
    }

    @Subscribe
    public void onReceivedAvatarUpdateEvent(AvatarInfo avatarInfo) {
        // Subscribed by event type, so any AvatarInfo posted on the bus reloads the header avatar
        // from its URL.
        ImageLoadUtils.loadUrlImage(this.getActivity(), avatarInfo.getAvatar(), avatarIv);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadMoney(ReloadMoneyEvent event) {
        boolean isLoggedIn = MainApplication.getInstance().isLoggedIn();
        // Shows the event's coin count with comma grouping via CommonUtils.formatNumber, or clears
        // the text when logged out.
        moneyTv.setText(isLoggedIn ? CommonUtils.formatNumber(((ReloadMoneyEvent) event).getCoin(), ",") : "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedFetchAccountInfoAndSocialDataEvent(FetchAccountInfoAndSocailDataEvent event) {
        // Delegates to the presenter; MAIN thread mode means this runs on the UI thread whatever
        // thread posted the event.
        presenter.refresh();
    }

    /**
     * Redraws the header for the current login state. Login-only data (name, ID, avatar, level
     * icons, remaining experience) is set only when logged in, while the visibility lines after
     * the if run in both states, so logging out hides those views without clearing their text.
     * Logging in also requests social data.
     */
    private void refreshUserInfo() {
        boolean isLoggedIn = MainApplication.getInstance().isLoggedIn();
        unloginRtly.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        loginedRtly.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        // Fetched before the login check because the user-type test below uses it in both states.
        AccountInfo accountInfo = MainApplication.getInstance().getAccountInfo();
        if (isLoggedIn) {
            nicknameTv.setText(accountInfo.getNickname());
            idTv.setText("ID:" + accountInfo.getUserId());
            ImageLoadUtils.loadUrlImage(getActivity(), accountInfo.getAvatar(), avatarIv);
            levelIv.setImageResource(presenter.getUserLevel());
            anchorLevelIv.setImageResource(presenter.getAnchorLevel());
            // %1$s is a positional placeholder filled with the presenter's remaining-experience
            // value.
            levelUpTipTv.setText(String.format("升级还差经验%1$s", presenter.getRemainingExp()));
            presenter.loadSocialData();
        }
        levelUpTipTv.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        // The arrows take the opposite state to the level and recharge views: they are shown only
        // while logged out.
        levelRightArrowIv.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        levelIv.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        // TextUtils.equals is null-safe, so a missing user type hides the anchor level icon; only
        // the exact string "ANCHOR" shows it.
        anchorLevelIv.setVisibility(TextUtils.equals("ANCHOR", accountInfo.getUserType()) ? View.VISIBLE : View.GONE);
        rechargeTv.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        coinRightArrowIv.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        // The balance comes from the presenter here, while reloadMoney sets it from an event's
        // coin value.
        moneyTv.setText(isLoggedIn ? presenter.getFormattedCoin() : "");
    }

    /**
     * Hides a badge icon and its tip text together; views that are already hidden are left alone.
     */
    private void resetRedDot(ImageView iv, TextView tv) {
        if (iv.getVisibility() == View.VISIBLE) {

            iv.setVisibility(View.GONE);
        }

        if (tv.getVisibility() == View.VISIBLE) {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when logged in. Otherwise it starts LoginActivity and returns false, and every
     * caller in onViewClicked then returns at once, so the target screen is not opened.
     */
    private boolean checkLoggedIn() {
        if (!MainApplication.getInstance().isLoggedIn()) {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        }
        return true;
    }
}
