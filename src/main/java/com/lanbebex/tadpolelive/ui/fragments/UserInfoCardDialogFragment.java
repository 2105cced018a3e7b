/*
 * Shows a dialog card for one user in a live room. Arguments supply the room, user and anchor ids,
 * the view is inflated and bound, and each resume requests the user's room profile and fills the
 * card from the response. The response sets the avatar, name, ID, location, level icons with
 * remaining-experience text, one or two rows of badge images led by a royal-level icon, and which
 * action buttons appear depending on whether the user is an anchor. Taps on the action views go to
 * a host listener set with setActionListener, together with the id and the nickname shown. The
 * muted and special flags taken from the response are passed along with the "more" action.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.DensityUtils;
import com.lanbebex.tadpolelive.util.ListUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomSingleUserInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;

public class UserInfoCardDialogFragment extends BaseTransparentDialogFragment {
    /**
     * Callbacks the host implements. Each one receives the card's userId, and those that take a
     * name receive the nickname text the card shows at the moment of the tap.
     */
    public interface OnUserCardActionListener {
        void onFollowClick(int userId);

        void onPrivateClick(int userId, String userName);

        void onMoreClick(int userId, boolean isSpecialUser, String userName, boolean isMuted);

        void onCallClick(int uid, String userName);

        void onGiftClick(int uid, String userName);

        void onLiveHomeClick(int uid, String userName);
    }

    /**
     * Set through setActionListener. onViewClicked calls it without a null check, so the host must
     * set it before the card can be tapped.
     */
    private OnUserCardActionListener actionListener;

    /**
     * Filled from the argument bundle in setArguments, and left at 0 when an argument is missing.
     * programId and userId are the request parameters in loadUserInfo.
     */
    private int programId = 0;
    private int userId = 0;
    /**
     * Compared with userId to decide whether the gift view shows. A value of 0 means no anchor was
     * given, and both comparisons then treat the user as not the anchor.
     */
    private int anchorId = 0;
    /**
     * Set to true only when a non-anchor's identity in the response equals 41. It stays false
     * until the response arrives and is handed to onMoreClick.
     */
    private boolean isSpecialUser = false;
    /**
     * Comes from the "isFollowAnchor" argument. It is used only to restyle the follow view when
     * the shown user is an anchor.
     */
    private boolean isFollowingAnchor = false;

    /**
     * Copied from the response, so onMoreClick receives false for taps made before the data
     * arrives.
     */
    private boolean isMuted = false;

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views.
     */
    private Unbinder unbinder;

    /**
     * The fields below are filled by id when onCreateView binds the layout, and they return to
     * null after onDestroyView.
     */
    @BindView(R.id.iv_info_card_avatar)
    RoundedImageView avatarImage;

    @BindView(R.id.tv_info_card_nickname)
    TextView nickname;

    @BindView(R.id.pretty_id_lly)
    LinearLayout prettyIdLly;

    @BindView(R.id.tv_info_card_user_id)
    TextView userId_tv;

    @BindView(R.id.tv_info_card_location)
    TextView location;

    @BindView(R.id.tv_info_card_player_update)
    TextView playerUpdate;

    @BindView(R.id.tv_info_card_user_update)
    TextView userUpdate;

    @BindView(R.id.tv_info_card_message)
    TextView message;
    @BindView(R.id.iv_info_card_more)
    ImageView iv_info_card_more;

    @BindView(R.id.iv_info_card_player_level)
    ImageView player_level_iv;

    @BindView(R.id.iv_info_card_user_level)
    ImageView user_level_iv;

    @BindView(R.id.ll_medal_image)
    LinearLayout ll_medal_image;

    @BindView(R.id.ll_medal_image2)
    LinearLayout ll_medal_image2;

    @BindView(R.id.tv_info_card_call)
    TextView tv_info_card_call;

    @BindView(R.id.tv_info_card_gift)
    TextView tv_info_card_gift;

    @BindView(R.id.tv_info_card_follow)
    TextView tv_info_card_follow;

    @BindView(R.id.tv_info_card_live_home)
    TextView tv_info_card_live_home;

    @BindView(R.id.tv_info_card_private)
    TextView tv_info_card_private;

    /**
     * Made visible only when the first medal row ends up with no badge and no royal icon.
     */
    @BindView(R.id.tv_xunzhang_empty)
    TextView tv_xunzhang_empty;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // With a null bundle every id stays 0 and following stays false. This must run before the
        // view is created, because onCreateView reads userId and anchorId.
        if (args != null) {
            programId = args.getInt("programId", 0);
            userId = args.getInt("userId", 0);
            isFollowingAnchor = args.getBoolean("isFollowAnchor", false);
            anchorId = args.getInt("anchorId", 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume, so returning to the dialog fetches and rebinds the
        // card again. The views exist by then because onCreateView runs before onResume.
        loadUserInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with attachToRoot false; the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_user_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        // On the viewer's own card, the more menu is hidden when userId matches the logged-in
        // account id held by MainApplication.
        if (userId == MainApplication.getInstance().getAccountInfo().getUserId()) {
            iv_info_card_more.setVisibility(View.GONE);
        }
        //如果userId 是主播id 则不显示赠送礼物
        if(anchorId > 0 && anchorId == userId){
            if(tv_info_card_gift.getVisibility() == View.VISIBLE){
                tv_info_card_gift.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @OnClick({R.id.iv_info_card_more, R.id.tv_info_card_private, R.id.tv_info_card_call,
            R.id.tv_info_card_gift, R.id.tv_info_card_follow, R.id.tv_info_card_live_home})
    public void onViewClicked(View view) {
        // Each case forwards userId, and every case except follow also forwards the nickname as
        // currently displayed. Before the response arrives, that is whatever text the layout
        // holds.
        switch (view.getId()) {
            case R.id.iv_info_card_more:
                actionListener.onMoreClick(userId, isSpecialUser, nickname.getText().toString(), isMuted);
                break;
            case R.id.tv_info_card_private:
                actionListener.onPrivateClick(userId, nickname.getText().toString());
                break;
            case R.id.tv_info_card_call:
                actionListener.onCallClick(userId, nickname.getText().toString());
                break;
            case R.id.tv_info_card_gift:
                actionListener.onGiftClick(userId, nickname.getText().toString());
                break;
            case R.id.tv_info_card_follow:
                actionListener.onFollowClick(userId);
                break;
            case R.id.tv_info_card_live_home:
                actionListener.onLiveHomeClick(userId, nickname.getText().toString());
                break;
        }
    }

    private void loadUserInfo() {
        // "action" carries the endpoint path inside the parameter map. programId and userId come
        // from the arguments, so setArguments must have run first.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "room/getRoomSingleUser");
        params.put("programId", programId);
        params.put("userId", userId);
        ApiRequestManager.getUserRoomSingle(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        // The listener receives a plain Object, which is cast unchecked to the
                        // room-user response type.
                        bindUserInfo((ApiResponse<RoomSingleUserInfo>) response);
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String msg) {
                        // Failures get only the base handling, and the card keeps its layout
                        // defaults.
                        super.onMergeFailedResponse(code, msg);
                    }

                    // Runs on the response and touches views directly. Any exception while
                    // binding is caught and printed, which leaves the
                    // card partly filled.
                    public void bindUserInfo(ApiResponse<RoomSingleUserInfo> response) {
                        super.onSuccessResponse(response);
                        // When data is null the card stays unchanged, because every binding step
                        // sits inside the null check.
                        RoomSingleUserInfo userInfo = response.getData();
                        if (userInfo != null) {
                            try {
                                isMuted = userInfo.isMuted();
                                ImageLoadUtils.loadUrlImage(getActivity(), userInfo.getAvatar(), avatarImage);
                                nickname.setText(userInfo.getNickName());
                                userId_tv.setText("ID:" + userInfo.getUserId());
                                location.setText(userInfo.getProvince() + userInfo.getCity());
                                message.setText(userInfo.getIntroduce());
                                for (RoomSingleUserInfo.LevelListBean level : response.getData().getLevelList()) {
                                    // Remaining experience is the needed value minus the held
                                    // value of the first exp entry. For example, 5000 needed and
                                    // 1200 held gives 3800. An empty or missing exp list gives 0.
                                    long upLeft = ListUtils.isNotEmpty(level.getExpList()) ? level.getExpList().get(0).getSjNeedExpValue() - level.getExpList().get(0).getSjExpvalue() : 0;
                                    // The anchor level applies only when the user type is also
                                    // ANCHOR. Otherwise the anchor-level views keep their layout
                                    // visibility.
                                    if (TextUtils.equals("ANCHOR_LEVEL", level.getLevelType()) && TextUtils.equals("ANCHOR", userInfo.getUserType())) {
                                        if (playerUpdate.getVisibility() == View.GONE) {
                                            playerUpdate.setVisibility(View.VISIBLE);
                                        }
                                        if (player_level_iv.getVisibility() == View.GONE) {
                                            player_level_iv.setVisibility(View.VISIBLE);
                                        }
                                        Context context = MainApplication.getInstance().getApplicationContext();
                                        // The drawable is looked up by name at runtime from
                                        // "anchor_level_" plus the level passed through
                                        // CommonUtils.min with 39. A level of 39 or more shows the
                                        // fixed full-level text instead of
                                        // buildUpgradeText(upLeft).
                                        int resID = context.getResources().getIdentifier("anchor_level_" + CommonUtils.min(level.getLevelValue(), 39), "drawable", context.getPackageName());
                                        player_level_iv.setImageResource(resID);
                                        playerUpdate.setText(level.getLevelValue() >= 39 ? "等级已满" : buildUpgradeText(upLeft));
                                    } else if (TextUtils.equals("USER_LEVEL", level.getLevelType())) {
                                        Context context = MainApplication.getInstance().getApplicationContext();
                                        // User levels use 29 as the limit. Level 29 and above
                                        // shows the fixed full-level text, lower levels show the
                                        // remaining experience, and the drawable name is built the
                                        // same way from "user_level_".
                                        userUpdate.setText(level.getLevelValue() >= 29 ? "等级已满" : buildUpgradeText(upLeft));
                                        int resID = context.getResources()
                                                .getIdentifier("user_level_" + CommonUtils.min(level.getLevelValue(), 29), "drawable", context.getPackageName());
                                        user_level_iv.setImageResource(resID);
                                    }
                                }
                                // Both rows are emptied first because each resume rebinds the
                                // card. Without this, badges from earlier responses would pile up.
                                ll_medal_image.removeAllViews();
                                ll_medal_image2.removeAllViews();
                                // A value of -1 means no royal level. getRoyalLevel also returns
                                // -1 when the list has no ROYAL_LEVEL entry.
                                int showlevel = -1;
                                if (ListUtils.isNotEmpty(userInfo.getLevelList())) {
                                    showlevel = getRoyalLevel(userInfo.getLevelList());
                                }
                                if (ListUtils.isNotEmpty(userInfo.getBadgeList())) {
                                    // One slot is reserved for the royal icon added later. A royal
                                    // level of 3 gives showsum 4, and no royal level gives 5.
                                    int showsum = 5 - (showlevel > 0 ? 1 : 0);
                                    for (RoomSingleUserInfo.BadgeListBean iconlists : userInfo.getBadgeList()) {
                                        ImageView childrenImageView = new ImageView(MainApplication.getInstance().getApplicationContext());
                                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(30.0F), AppUtils.dpToPx(20.0F));
                                        childrenImageView.setLayoutParams(imageParams);
                                        ll_medal_image.addView(childrenImageView);
                                        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), iconlists.getGoodsIcon(), childrenImageView);
                                        // The check comes after the add, so the first row holds at
                                        // most showsum badge images.
                                        if (ll_medal_image.getChildCount() >= showsum) {
                                            break;
                                        }
                                    }
                                    // The second row takes badges from index 4 onward and stops at
                                    // five images. For example, 12 badges fill it with indices 4
                                    // through 8.
                                    if (userInfo.getBadgeList().size() > 4) {
                                        for (int i = 4; i < userInfo.getBadgeList().size(); i++) {
                                            ImageView childrenImageView = new ImageView(MainApplication.getInstance().getApplicationContext());
                                            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(30.0F), AppUtils.dpToPx(20.0F));
                                            childrenImageView.setLayoutParams(imageParams);
                                            ll_medal_image2.addView(childrenImageView);
                                            ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), userInfo.getBadgeList().get(i).getGoodsIcon(), childrenImageView);
                                            if (ll_medal_image2.getChildCount() >= 5) {
                                                break;
                                            }
                                        }
                                    }
                                }
                                // The royal icon goes in at index 0 of the first row, with a 3dp
                                // right margin. Levels above 8 reuse noble_8: level 12 gives
                                // noble_8, and level 3 gives noble_3.
                                if (showlevel > 0) {
                                    int resId;
                                    Context context1 = MainApplication.getInstance().getApplicationContext();
                                    ImageView ivView = new ImageView(MainApplication.getInstance().getApplicationContext());
                                    if(showlevel > 8){
                                        resId = context1.getResources().getIdentifier("noble_8", "drawable", context1.getPackageName());
                                    }else{
                                        resId = context1.getResources().getIdentifier("noble_" + showlevel, "drawable", context1.getPackageName());
                                    }
                                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(30.0F), AppUtils.dpToPx(20.0F));
                                    imageParams.rightMargin =  DensityUtils.dpToPx(context1, 3.0F);
                                    ivView.setLayoutParams(imageParams);
                                    ivView.setImageResource(resId);
                                    ll_medal_image.addView(ivView, 0);
                                }
                                // This check follows the royal insert, so a royal level with no
                                // badges still keeps the empty text hidden.
                                if (ll_medal_image.getChildCount() <= 0) {
                                    tv_xunzhang_empty.setVisibility(View.VISIBLE);
                                }
                                // A positive pretty number replaces the "ID:" text with the bare
                                // number in white, shown on the pretty background with its icon.
                                if (userInfo.getPrettyNum() > 0) {
                                    prettyIdLly.setVisibility(View.VISIBLE);
                                    prettyIdLly.findViewById(R.id.pretty_iv).setVisibility(View.VISIBLE);
                                    userId_tv.setText(String.valueOf(userInfo.getPrettyNum()));
                                    userId_tv.setTextColor(Color.parseColor("#FFFFFF"));
                                    prettyIdLly.setBackgroundResource(R.drawable.shape_pretty_bg);
                                }
                                // For an anchor, the follow view only changes when the argument
                                // says the viewer follows: it gets fixed text, a normal typeface
                                // and the login_666 colour. For any other user the gift, follow
                                // and live-home views are hidden.
                                if (TextUtils.equals("ANCHOR", response.getData().getUserType())) {
                                    if (isFollowingAnchor) {
                                        tv_info_card_follow.setText("已关注");
                                        tv_info_card_follow.setTypeface(Typeface.create(tv_info_card_follow.getTypeface(), Typeface.NORMAL));
                                        tv_info_card_follow.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.login_666));
                                    }
                                } else {
                                    tv_info_card_gift.setVisibility(View.GONE);
                                    tv_info_card_follow.setVisibility(View.GONE);
                                    tv_info_card_live_home.setVisibility(View.GONE);
                                    if (response.getData().getIdentity() == 41) {
                                        isSpecialUser = true;
                                    }
                                }
                                // This runs after the user-type branch, so for the room's own
                                // anchor the gift view ends up visible even when the branch above
                                // hid it.
                                if (anchorId != 0 && anchorId == userId) {
                                    tv_info_card_gift.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    private String buildUpgradeText(long value) {
        // Values of 10000 or more are shown in units of 10000 with integer division and a "w"
        // suffix. So 25000 becomes "2w", 19999 becomes "1w", and 9999 stays "9999".
        String upgradeValue = value >= 10000 ? value / 10000 + "w" : value + "";
        return "升级还差" + upgradeValue + "经验值";
    }

    private int getRoyalLevel(List<RoomSingleUserInfo.LevelListBean> levelList) {
        // The first ROYAL_LEVEL entry wins, and later entries of that type are ignored.
        for (RoomSingleUserInfo.LevelListBean levelBean : levelList) {
            if (TextUtils.equals("ROYAL_LEVEL", levelBean.getLevelType())) {
                return levelBean.getLevelValue();
            }
        }
        return -1;
    }

    public void setActionListener(OnUserCardActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field and removes the click listeners set during binding in
        // onCreateView.
        unbinder.unbind();
    }

}
