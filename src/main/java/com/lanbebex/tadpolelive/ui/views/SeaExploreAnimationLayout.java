/*
 * Shows a ten-slot prize board for one exploration level and runs a spinning highlight across the
 * slots. The ExploreInfo constructor takes the gift list, award id and a level from 0 to 2, and
 * binds the inflated layout with ButterKnife. refreshAwards then sets the level's background, slot
 * frames and text colour, and fills in the icons and the 'x' counts. Tapping the start image hands
 * the award id to the listener. animateToPosition cycles a highlight frame around the slots and
 * keeps the start image disabled until the animation ends or is cancelled.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.ExploreInfo;

import java.util.List;

public class SeaExploreAnimationLayout extends FrameLayout {

    @BindView(R.id.iv_award_one)
    ImageView iv_award_one;
    @BindView(R.id.iv_award_two)
    ImageView iv_award_two;
    @BindView(R.id.iv_award_three)
    ImageView iv_award_three;
    @BindView(R.id.iv_award_four)
    ImageView iv_award_four;
    @BindView(R.id.iv_award_five)
    ImageView iv_award_five;
    @BindView(R.id.iv_award_six)
    ImageView iv_award_six;
    @BindView(R.id.iv_award_seven)
    ImageView iv_award_seven;
    @BindView(R.id.iv_award_eight)
    ImageView iv_award_eight;
    @BindView(R.id.iv_award_nine)
    ImageView iv_award_nine;
    @BindView(R.id.iv_award_ten)
    ImageView iv_award_ten;
    @BindView(R.id.iv_explore_start)
    ImageView iv_explore_start;
    @BindView(R.id.tv_award_one_num)
    TextView tv_award_one_num;
    @BindView(R.id.tv_award_two_num)
    TextView tv_award_two_num;
    @BindView(R.id.tv_award_three_num)
    TextView tv_award_three_num;
    @BindView(R.id.tv_award_four_num)
    TextView tv_award_four_num;
    @BindView(R.id.tv_award_five_num)
    TextView tv_award_five_num;
    @BindView(R.id.tv_award_six_num)
    TextView tv_award_six_num;
    @BindView(R.id.tv_award_seven_num)
    TextView tv_award_seven_num;
    @BindView(R.id.tv_award_eight_num)
    TextView tv_award_eight_num;
    @BindView(R.id.tv_award_nine_num)
    TextView tv_award_nine_num;
    @BindView(R.id.tv_award_ten_num)
    TextView tv_award_ten_num;
    @BindView(R.id.iv_bg_explore_one)
    ImageView iv_bg_explore_one;
    /**
     * Called with no null check from the click handler and from every animator callback, so
     * setOnStartExploreListener must run before a tap or an animateToPosition call.
     */
    private OnStartExploreListener mListener;
    /**
     * The value the next spin starts counting from. After each start it holds the last target, not
     * the +50 end value.
     */
    private int mLastValue = 0;

    public SeaExploreAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Level index. It chooses the background, slot frame and count colour; values other than 0, 1
     * or 2 get the level-0 frame and colour and no background.
     */
    private int mType;
    /**
     * The board reads indices 0 to 9 of this list, so it needs at least ten entries, and any extra
     * entries are never shown.
     */
    private List<ExploreInfo.GiftListBean> mGiftList;
    /**
     * Passed back to the listener when the start image is tapped.
     */
    private int mAwardId;

    public SeaExploreAnimationLayout(Context context, ExploreInfo type, int level) {
        super(context);

        mType = level;
        mGiftList = type.getGiftList();
        mAwardId = type.getAwardId();

        // Inflated with no root, then added to this frame after refreshAwards has filled it.
        View mContentView = LayoutInflater.from(context).inflate(R.layout.layout_first_explore_animation, null);
        // Assigns the annotated fields and the click handler from the inflated tree. This must
        // come before refreshAwards, which writes to those views.
        ButterKnife.bind(this, mContentView);

        refreshAwards();
        addView(mContentView);
    }

    /**
     * Only reports mAwardId; the spin itself begins when animateToPosition is called.
     */
    @OnClick(R.id.iv_explore_start)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_explore_start:
                mListener.onStartExplore(mAwardId);
                break;
        }
    }

    //更新十个奖品显示
    private void refreshAwards() {
        //更新背景图片
        switch (mType) {
            // Each level loads its own background; any other level leaves this image untouched.
            case 0:
                ImageLoadUtils.loadResourceImage(MainApplication.getInstance().getApplicationContext(), R.drawable.bg_first_explore_content, iv_bg_explore_one);
                break;
            case 1:
                ImageLoadUtils.loadResourceImage(MainApplication.getInstance().getApplicationContext(), R.drawable.bg_second_explore_content, iv_bg_explore_one);
                break;
            case 2:
                ImageLoadUtils.loadResourceImage(MainApplication.getInstance().getApplicationContext(), R.drawable.bg_third_explore_content, iv_bg_explore_one);
                break;
        }

        // Frames are reset before the size check, so even a short gift list shows the level's slot
        // frames.
        resetAwardBackgrounds();

        // A list with nine or fewer gifts returns here and leaves icons and counts blank, since
        // the code below reads indices 0 to 9.
        if (mGiftList.size() <= 9) {
            return;
        }

        //更新物品图片
        Context mContext = MainApplication.getInstance().getApplicationContext();
        // Slot n shows the icon of gift n-1, loaded from its URL.
        ImageLoadUtils.loadUrlImage(mContext, mGiftList.get(0).getIcon(), iv_award_one);
        ImageLoadUtils.loadUrlImage(mContext, mGiftList.get(1).getIcon(), iv_award_two);
        ImageLoadUtils.loadUrlImage(mContext, mGiftList.get(2).getIcon(), iv_award_three);
        ImageLoadUtils.loadUrlImage(mContext, mGiftList.get(3).getIcon(), iv_award_four);
        ImageLoadUtils.loadUrlImage(mContext, mGiftList.get(4).getIcon(), iv_award_five);
        ImageLoadUtils.loadUrlImage(mContext, mGiftList.get(5).getIcon(), iv_award_six);
        ImageLoadUtils.loadUrlImage(mContext, mGiftList.get(6).getIcon(), iv_award_seven);
        ImageLoadUtils.loadUrlImage(mContext, mGiftList.get(7).getIcon(), iv_award_eight);
        ImageLoadUtils.loadUrlImage(mContext, mGiftList.get(8).getIcon(), iv_award_nine);
        ImageLoadUtils.loadUrlImage(mContext, mGiftList.get(9).getIcon(), iv_award_ten);
        // Count colour by level: color_004 for level 0 and any unknown level, color_ff2 for 1,
        // color_e10 for 2.
        int textColorRes = R.color.color_004;
        if (mType == 1) {
            textColorRes = R.color.color_ff2;
        } else if (mType == 2) {
            textColorRes = R.color.color_e10;
        }
        tv_award_one_num.setTextColor(mContext.getResources().getColor(textColorRes));
        tv_award_two_num.setTextColor(mContext.getResources().getColor(textColorRes));
        tv_award_three_num.setTextColor(mContext.getResources().getColor(textColorRes));
        tv_award_four_num.setTextColor(mContext.getResources().getColor(textColorRes));
        tv_award_five_num.setTextColor(mContext.getResources().getColor(textColorRes));
        tv_award_six_num.setTextColor(mContext.getResources().getColor(textColorRes));
        tv_award_seven_num.setTextColor(mContext.getResources().getColor(textColorRes));
        tv_award_eight_num.setTextColor(mContext.getResources().getColor(textColorRes));
        tv_award_nine_num.setTextColor(mContext.getResources().getColor(textColorRes));
        tv_award_ten_num.setTextColor(mContext.getResources().getColor(textColorRes));
        // Each count reads 'x' plus the gift's num, so a num of 5 shows as x5.
        tv_award_one_num.setText("x" + mGiftList.get(0).getNum());
        tv_award_two_num.setText("x" + mGiftList.get(1).getNum());
        tv_award_three_num.setText("x" + mGiftList.get(2).getNum());
        tv_award_four_num.setText("x" + mGiftList.get(3).getNum());
        tv_award_five_num.setText("x" + mGiftList.get(4).getNum());
        tv_award_six_num.setText("x" + mGiftList.get(5).getNum());
        tv_award_seven_num.setText("x" + mGiftList.get(6).getNum());
        tv_award_eight_num.setText("x" + mGiftList.get(7).getNum());
        tv_award_nine_num.setText("x" + mGiftList.get(8).getNum());
        tv_award_ten_num.setText("x" + mGiftList.get(9).getNum());

    }

    /**
     * Counts from mLastValue up to targetPosition + 50 over 5.5 seconds on a fast-out slow-in
     * curve. Each value modulo 10 picks the lit slot, so the highlight laps the board several
     * times and stops on slot targetPosition % 10. With mLastValue 0 and target 3 it counts 0 to
     * 53, about five laps, ending on iv_award_four, and the next spin starts from 3.
     */
    public void animateToPosition(int targetPosition) {
        ValueAnimator animator = ValueAnimator
                .ofInt(mLastValue, targetPosition + 50)
                .setDuration(5500);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) (animation.getAnimatedValue());
                // Wraps the running count onto the ten slots; for example 37 lights index 7, which
                // is iv_award_eight.
                value = value % 10;
                highlightAward(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Disabled for the whole spin, so the start image cannot report another start
                // while it runs.
                iv_explore_start.setEnabled(false);
                mListener.onExploreBegin();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener hears the end before the button is re-enabled; onAnimationCancel
                // uses the opposite order.
                mListener.onExploreEnd();
                iv_explore_start.setEnabled(true);
            }

            // Animator.cancel also fires onAnimationEnd afterwards, so a cancelled spin reports
            // onExploreCancel and then onExploreEnd.
            @Override
            public void onAnimationCancel(Animator animation) {
                iv_explore_start.setEnabled(true);
                mListener.onExploreCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

        // Set as soon as the spin starts. A second call made before this spin ends counts from
        // this target, not from the slot that is lit on screen.
        mLastValue = targetPosition;
    }

    /**
     * Resets every slot to the level frame first, so only one slot carries the choice frame; an
     * index outside 0 to 9 leaves all slots plain.
     */
    private void highlightAward(int index) {
        resetAwardBackgrounds();
        switch (index) {
            case 0:
                iv_award_one.setBackgroundResource(R.drawable.ic_explore_choice);
                break;
            case 1:
                iv_award_two.setBackgroundResource(R.drawable.ic_explore_choice);
                break;
            case 2:
                iv_award_three.setBackgroundResource(R.drawable.ic_explore_choice);
                break;
            case 3:
                iv_award_four.setBackgroundResource(R.drawable.ic_explore_choice);
                break;
            case 4:
                iv_award_five.setBackgroundResource(R.drawable.ic_explore_choice);
                break;
            case 5:
                iv_award_six.setBackgroundResource(R.drawable.ic_explore_choice);
                break;
            case 6:
                iv_award_seven.setBackgroundResource(R.drawable.ic_explore_choice);
                break;
            case 7:
                iv_award_eight.setBackgroundResource(R.drawable.ic_explore_choice);
                break;
            case 8:
                iv_award_nine.setBackgroundResource(R.drawable.ic_explore_choice);
                break;
            case 9:
                iv_award_ten.setBackgroundResource(R.drawable.ic_explore_choice);
                break;
            default:
                break;
        }

    }

    /**
     * Frame per level: ic_explore_one for 0 and any unknown level, ic_explore_two for 1,
     * ic_explore_three for 2. It is applied to all ten slots.
     */
    private void resetAwardBackgrounds() {
        int defaultRes = R.drawable.ic_explore_one;
        if (mType == 1) {
            defaultRes = R.drawable.ic_explore_two;
        } else if (mType == 2) {
            defaultRes = R.drawable.ic_explore_three;
        }

        iv_award_one.setBackgroundResource(defaultRes);
        iv_award_two.setBackgroundResource(defaultRes);
        iv_award_three.setBackgroundResource(defaultRes);
        iv_award_four.setBackgroundResource(defaultRes);
        iv_award_five.setBackgroundResource(defaultRes);
        iv_award_six.setBackgroundResource(defaultRes);
        iv_award_seven.setBackgroundResource(defaultRes);
        iv_award_eight.setBackgroundResource(defaultRes);
        iv_award_nine.setBackgroundResource(defaultRes);
        iv_award_ten.setBackgroundResource(defaultRes);
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnStartExploreListener(OnStartExploreListener listener) {
        this.mListener = listener;
    }

    /**
     * onStartExplore comes from a tap. The other three come from the spin: begin then end, or
     * begin, cancel, end when the spin is cancelled.
     */
    public interface OnStartExploreListener {

        void onExploreBegin();

        void onExploreEnd();
        void onExploreCancel();

        void onStartExplore(int id);
    }
}
