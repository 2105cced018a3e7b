/*
 * Shows a weekly ranking card: a target gift's picture and name, two toggle labels, and up to
 * three ranked slots, each with an avatar, a nickname tagged with a level icon, a count text and a
 * streak badge. The constructor inflates the card layout, binds its views with ButterKnife and
 * renders the anchor list. Tapping tv_volvo or tv_anchor restyles both labels and re-renders from
 * the richer or the anchor list. Every render goes through setRankNum, which first resets all
 * slots with clear. The rankList field holds whichever list is currently shown.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.chat.span.LevelSpan;
import com.lanbebex.tadpolelive.chat.parser.LevelIcons;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.WeekStartInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class WeekStartLayout extends RelativeLayout {

    @BindView(R.id.iv_gift_avatar)
    ImageView iv_gift_avatar;
    @BindView(R.id.tv_gift_name)
    TextView tv_gift_name;
    @BindView(R.id.tv_volvo)
    TextView tv_volvo;
    @BindView(R.id.tv_anchor)
    TextView tv_anchor;
    @BindView(R.id.riv_head_first)
    RoundedImageView riv_head_first;
    @BindView(R.id.tv_first_anchor_name)
    TextView tv_first_anchor_name;
    @BindView(R.id.tv_first_anchor_num)
    TextView tv_first_anchor_num;
    @BindView(R.id.iv_first_right_num)
    ImageView iv_first_right_num;
    @BindView(R.id.riv_head_second)
    RoundedImageView riv_head_second;
    @BindView(R.id.tv_second_anchor_name)
    TextView tv_second_anchor_name;
    @BindView(R.id.tv_second_anchor_num)
    TextView tv_second_anchor_num;
    @BindView(R.id.iv_second_right_num)
    ImageView iv_second_right_num;
    @BindView(R.id.riv_head_third)
    RoundedImageView riv_head_third;
    @BindView(R.id.tv_third_anchor_name)
    TextView tv_third_anchor_name;
    @BindView(R.id.tv_third_anchor_num)
    TextView tv_third_anchor_num;
    @BindView(R.id.iv_third_right_num)
    ImageView iv_third_right_num;
    /**
     * List currently rendered. onViewClicked swaps it and setRankNum reads it, showing at most its
     * first three entries.
     */
    private List<WeekStartInfo.RankListBean> rankList;
    /**
     * Source of the list shown at first and again after tv_anchor is tapped. It must be non-null,
     * since the constructor dereferences it for both the list and the gift data.
     */
    private WeekStartInfo.AnchorBean anchor;
    /**
     * Source of the list shown after tv_volvo is tapped; the constructor only stores it.
     */
    private WeekStartInfo.RicherBean richer;

    /**
     * Binding must come before the gift image, the gift name and setRankNum touch the bound
     * fields, which are null until then. The layout is inflated with no parent, so its root layout
     * parameters are not applied. It is added to this view only after all slot content is set.
     */
    public WeekStartLayout(Context context, WeekStartInfo.AnchorBean anchor, WeekStartInfo.RicherBean richer) {
        super(context);
        this.anchor = anchor;
        this.richer = richer;
        rankList = this.anchor.getRankList();
        View v = LayoutInflater.from(context).inflate(R.layout.layout_week_start_list, null);
        ButterKnife.bind(this, v);
        // Gift picture and name come from the anchor's rank target data, so they stay the same
        // when the list is toggled.
        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), this.anchor.getRankTargetData().getPic(), iv_gift_avatar);
        tv_gift_name.setText(this.anchor.getRankTargetData().getName());
        setRankNum();
        addView(v);
    }

    public WeekStartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The tapped label gets app_main_color, text size 16 and bold; the other gets login_666, size
     * 12 and the default typeface. After each tap exactly one label looks selected.
     */
    @OnClick({R.id.tv_volvo, R.id.tv_anchor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_volvo:
                tv_volvo.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.app_main_color));
                tv_volvo.setTextSize(16);
                tv_volvo.setTypeface(Typeface.DEFAULT_BOLD);

                tv_anchor.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.login_666));
                tv_anchor.setTextSize(12);
                tv_anchor.setTypeface(Typeface.DEFAULT);
                // setRankNum clears all three slots first, so a richer list with one entry leaves
                // slots two and three showing the empty-slot text.
                rankList = richer.getRankList();
                setRankNum();
                break;
            case R.id.tv_anchor:
                tv_anchor.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.app_main_color));
                tv_anchor.setTextSize(16);
                tv_anchor.setTypeface(Typeface.DEFAULT_BOLD);

                tv_volvo.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.login_666));
                tv_volvo.setTextSize(12);
                tv_volvo.setTypeface(Typeface.DEFAULT);
                rankList = anchor.getRankList();
                setRankNum();
                break;
        }
    }

    /**
     * Fills slots in list order: index 0 goes to the first slot, 1 to the second and 2 to the
     * third, and later entries are ignored. A null or empty list leaves the state set by clear.
     */
    private void setRankNum() {
        clear();
        try {
            if (rankList != null) {
                for (int i = 0; i < rankList.size(); i++) {
                    if (i > 2) {
                        break;
                    }
                    WeekStartInfo.RankListBean rankListBean = rankList.get(i);
                    Context context = MainApplication.getInstance().getApplicationContext();
                    if (i == 0) {
                        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), rankListBean.getAvatar(), riv_head_first);
                        int level = rankListBean.getLevel();
                        // The level span below covers only the first of the two leading spaces,
                        // leaving the second between the span and the nickname.
                        SpannableString anchorName = new SpannableString("  " + rankListBean.getNickname());

                        // A user type of exactly ANCHOR gets an anchor level bitmap with the level
                        // capped at 39 and the 收到 count prefix. Every other type, null included,
                        // gets a user level bitmap with the level capped at 29 and the 送出 prefix.
                        // For example, an anchor at level 45 is drawn as 39, and a user at level
                        // 35 as 29.
                        if (TextUtils.equals("ANCHOR", rankListBean.getUserType())) {
                            if (level > 39) {
                                level = 39;
                            }
                            anchorName.setSpan(new LevelSpan(context,
                                    LevelIcons.getAnchorLevelBitmap(level, 13), 1), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_first_anchor_num.setText("收到" + rankListBean.getValue() + "个");
                        } else {
                            if (level > 29) {
                                level = 29;
                            }
                            anchorName.setSpan(new LevelSpan(context,
                                    LevelIcons.getUserLevelBitmap(level), 1), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_first_anchor_num.setText("送出" + rankListBean.getValue() + "个");
                        }
                        // Top gravity replaces the centered gravity that clear sets for the
                        // empty-slot text.
                        tv_first_anchor_name.setGravity(Gravity.TOP);

                        // The badge drawable is looked up by name from the streak count capped at
                        // 5. Times 8 looks up ic_continuity_x5 and times 3 looks up
                        // ic_continuity_x3. Only the upper bound is capped.
                        int times = rankListBean.getTimes();
                        if (times > 5) {
                            times = 5;
                        }
                        iv_first_right_num.setImageResource(CommonUtils.getDrawableId("ic_continuity_x" + times));

                        tv_first_anchor_name.setText(anchorName);
                    }
                    // Same steps as the first slot, applied to the second slot's views.
                    if (i == 1) {
                        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), rankListBean.getAvatar(), riv_head_second);
                        int level = rankListBean.getLevel();
                        SpannableString anchorName = new SpannableString("  " + rankListBean.getNickname());

                        if (TextUtils.equals("ANCHOR", rankListBean.getUserType())) {
                            if (level > 39) {
                                level = 39;
                            }
                            anchorName.setSpan(new LevelSpan(context,
                                    LevelIcons.getAnchorLevelBitmap(level, 13), 1), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_second_anchor_num.setText("收到" + rankListBean.getValue() + "个");
                        } else {
                            if (level > 29) {
                                level = 29;
                            }
                            anchorName.setSpan(new LevelSpan(context,
                                    LevelIcons.getUserLevelBitmap(level), 1), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_second_anchor_num.setText("送出" + rankListBean.getValue() + "个");
                        }
                        tv_second_anchor_name.setGravity(Gravity.TOP);
                        int times = rankListBean.getTimes();
                        if (times > 5) {
                            times = 5;
                        }
                        iv_second_right_num.setImageResource(CommonUtils.getDrawableId("ic_continuity_x" + times));

                        tv_second_anchor_name.setText(anchorName);
                    }
                    // Same steps for the third slot. Here the nickname string is built before the
                    // level is read, which does not change the result.
                    if (i == 2) {
                        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), rankListBean.getAvatar(), riv_head_third);
                        SpannableString anchorName = new SpannableString("  " + rankListBean.getNickname());
                        int level = rankListBean.getLevel();
                        if (TextUtils.equals("ANCHOR", rankListBean.getUserType())) {
                            if (level > 39) {
                                level = 39;
                            }
                            anchorName.setSpan(new LevelSpan(context,
                                    LevelIcons.getAnchorLevelBitmap(level, 13), 1), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_third_anchor_num.setText("收到" + rankListBean.getValue() + "个");
                        } else {
                            if (level > 29) {
                                level = 29;
                            }
                            anchorName.setSpan(new LevelSpan(context,
                                    LevelIcons.getUserLevelBitmap(level), 1), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_third_anchor_num.setText("送出" + rankListBean.getValue() + "个");
                        }

                        tv_third_anchor_name.setGravity(Gravity.TOP);
                        int times = rankListBean.getTimes();
                        if (times > 5) {
                            times = 5;
                        }
                        iv_third_right_num.setImageResource(CommonUtils.getDrawableId("ic_continuity_x" + times));

                        tv_third_anchor_name.setText(anchorName);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while filling is caught and printed, so slots filled before the
            // failure keep their new content and the remaining slots stay in the cleared state.
            e.printStackTrace();
        }
    }

    /**
     * 清除
     */
    private void clear() {
        // Resets all three slots to the empty state. Counts are emptied and badges are removed
        // with resource id 0. Names get the fixed empty-slot text, centered, and avatars get the
        // default picture. setRankNum relies on this so that a shorter list never leaves entries
        // from the previous one.
        tv_first_anchor_num.setText("");
        tv_second_anchor_num.setText("");
        tv_third_anchor_num.setText("");
        iv_first_right_num.setImageResource(0);
        iv_second_right_num.setImageResource(0);
        iv_third_right_num.setImageResource(0);

        tv_first_anchor_name.setText("虚位以待");
        tv_first_anchor_name.setGravity(Gravity.CENTER);
        tv_second_anchor_name.setText("虚位以待");
        tv_second_anchor_name.setGravity(Gravity.CENTER);
        tv_third_anchor_name.setText("虚位以待");
        tv_third_anchor_name.setGravity(Gravity.CENTER);

        riv_head_first.setImageResource(R.drawable.ic_default_avatar);
        riv_head_second.setImageResource(R.drawable.ic_default_avatar);
        riv_head_third.setImageResource(R.drawable.ic_default_avatar);

    }
}
