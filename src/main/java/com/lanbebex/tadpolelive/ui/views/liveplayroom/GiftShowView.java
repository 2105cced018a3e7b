/*
 * Drives one on-screen gift banner. showGift fills the sender avatar, names, gift image and digit
 * images from the public gift field, slides the parked root view into place and staggers the
 * entrance animations, then after a short delay lays out the Lottie view and starts the first
 * combo. Each addCombo raises gift.count, redraws the count as digit bitmaps and replays the combo
 * animation. For typed gifts the Lottie start posts delayed handler messages that reveal the text,
 * badge and image, and the Lottie end schedules a fade. The comboRunning, showing and fadingOut
 * flags, read by isBusy, mark these phases, and fadeOut parks the view off-screen and reports to
 * the end listener so the instance can be reused.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.listener.GiftAnimationListener;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.util.NumberBitmapCache;
import com.lanbebex.tadpolelive.entity.LiveHome.GiftInfo;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 礼物显示控件
 *
 */
@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class GiftShowView {
    /**
     * Filled in by the caller before showGift. Its count is reset there and then added to by
     * addCombo, and a typeCount of -1 selects the plain layout with no Lottie, type badge or
     * continue image.
     */
    public GiftInfo gift = new GiftInfo();
    private Context context;
    private GiftAnimationListener endListener;
    private View rootView;

    private RoundedImageView headImage;
    private TextView nicknameText;
    private TextView giftNameText;
    private View backView;

    private LinearLayout giftNameLayout;
    private ImageView giftImage;

    private ImageView xImage;
    private LinearLayout numberLayout;
    private ImageView typeXImage;
    private RelativeLayout typeTextLayout;
    private LinearLayout typeNumberLayout;

    private ImageView continueImage;

    private RelativeLayout textRootLayout;
    private LottieAnimationView lottieView;
    private AnimatorListenerAdapter comboListener;

    private RelativeLayout rootLayout;
    private RelativeLayout textLayout;

    /**
     * Source of the digit bitmaps, called with a digit and a style index. Style 1 is used for
     * plain gift counts, style 2 for the type badge digits, and style 3 for the counts of typed
     * gifts.
     */
    private NumberBitmapCache digitBitmaps;
    //动画
    private Animation scaleAnimation;
    private Animation continueAnimation;
    private Animation numberAnimation;
    private Animation imageAnimation;
    /**
     * Phase flags read by isBusy, declared volatile so a read there sees the latest write from the
     * animation callbacks.
     */
    private volatile boolean comboRunning;
    private volatile boolean showing;
    private volatile boolean fadingOut;

    /**
     * What codes handled by handler. MSG_FADE_OUT is removed whenever a new combo begins, so a
     * pending fade cannot cut that combo short.
     */
    private final int MSG_FADE_OUT = 0;
    private final int MSG_SHOW_SCALE = 1;
    private final int MSG_SHOW_CONTINUE = 2;
    private final int MSG_SHOW_TYPE = 3;
    private final int MSG_SHOW_IMAGE = 4;

    /**
     * Delay in milliseconds between the end of a combo animation and the start of the fade. A new
     * combo that arrives within this window cancels the pending fade.
     */
    private int displayDuration = 2000;

    public GiftShowView(Context context) {
        this.context = context;
        initViews();
    }

    public void setEndListener(GiftAnimationListener listener) {
        endListener = listener;
    }

    public View getRootView() {
        return rootView;
    }

    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (rootView != null) {
            rootView.setLayoutParams(layoutParams);
        }
    }

    private void initViews() {
        // Inflated without a parent, so the caller has to add getRootView to a container. Starting
        // one screen width to the left keeps the banner hidden until showGift sets translationX to
        // 0.
        rootView = View.inflate(context, R.layout.item_gift, null);
        rootView.setTranslationX(-AppUtils.getScreenWidth());
        digitBitmaps = NumberBitmapCache.getInstance();

        // Loaded once and reused for every combo. The listener on scaleAnimation is replaced on
        // each use, because the plain path and the typed path need different end behaviour.
        continueAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_continue);
        numberAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_number);
        imageAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_image);
        scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_scale);

        backView = rootView.findViewById(R.id.back_view);
        headImage = (RoundedImageView) rootView.findViewById(R.id.iv_head);

        giftNameLayout = (LinearLayout) rootView.findViewById(R.id.layout_gift_name);
        nicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);
        giftNameText = (TextView) rootView.findViewById(R.id.tv_giftname);

        giftImage = (ImageView) rootView.findViewById(R.id.iv_gift);

        xImage = (ImageView) rootView.findViewById(R.id.iv_x);
        numberLayout = (LinearLayout) rootView.findViewById(R.id.layout_number);

        typeXImage = (ImageView) rootView.findViewById(R.id.iv_type_x);
        typeTextLayout = (RelativeLayout) rootView.findViewById(R.id.layout_type_text);
        typeNumberLayout = (LinearLayout) rootView.findViewById(R.id.layout_type_number);

        textRootLayout = (RelativeLayout) rootView.findViewById(R.id.layout_text_root);
        lottieView = (LottieAnimationView) rootView.findViewById(R.id.iv_lottie_animation);
        continueImage = (ImageView) rootView.findViewById(R.id.iv_continue);

        rootLayout = (RelativeLayout) rootView.findViewById(R.id.layout_root);
        textLayout = (RelativeLayout) rootView.findViewById(R.id.layout_text);
    }

     /**
      * True while the banner is entering, mid-combo or fading. Between the end of a combo and the
      * start of the fade all three flags are false, so during that display wait the banner reports
      * itself idle while it is still visible.
      */
     public boolean isBusy() {
        return comboRunning || showing || fadingOut;
    }

    /**
     * Bound to the main looper so the delayed messages from the Lottie listener can touch views.
     * It overrides dispatchMessage, so only the what codes below are acted on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_FADE_OUT:
                    fadeOut();
                    break;
                case MSG_SHOW_SCALE:
                    // This listener clears comboRunning 50 ms after the scale ends and does not
                    // schedule a fade. On this typed path the fade comes from the Lottie end
                    // listener instead.
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            comboRunning = true;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            new Handler(Looper.getMainLooper()).postDelayed(this::resetRunning, 50);
                        }

                        private void resetRunning() {
                            comboRunning = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    playAnimation(scaleAnimation, textLayout);
                    break;
                case MSG_SHOW_CONTINUE:
                    playAnimation(continueAnimation, continueImage);
                    break;
                case MSG_SHOW_TYPE:
                    playAnimation(numberAnimation, typeTextLayout);
                    break;
                case MSG_SHOW_IMAGE:
                    playAnimation(imageAnimation, giftImage);
                    break;
            }
        }
    };

    /**
     * lottiePosition becomes the amount of the first combo, passed through layoutLottie and
     * continueCombo to addCombo. For example, 3 shows a count of 3, while any value of 66 or more
     * shows 1.
     */
    public void showGift(int lottiePosition) {
        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(),
                gift.userUrl, headImage);

        nicknameText.setText(gift.userName);
        giftNameText.setText(gift.giftName);
        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(),
                gift.giftUrl, giftImage);

        // A typeCount of -1 means a plain gift: the continue image and type badge are removed from
        // the layout. Otherwise both stay INVISIBLE, keeping their space until the delayed
        // messages reveal them.
        if (gift.typeCount == -1) {
            continueImage.setVisibility(View.GONE);
            typeTextLayout.setVisibility(View.GONE);
            xImage.setImageBitmap(digitBitmaps.getNumberBitmap(10, 1));
        } else {
            continueImage.setVisibility(View.INVISIBLE);
            typeTextLayout.setVisibility(View.INVISIBLE);
            xImage.setImageBitmap(digitBitmaps.getNumberBitmap(10, 3));

            typeXImage.setImageBitmap(digitBitmaps.getNumberBitmap(10, 2));
            // Renders typeCount one digit at a time, reusing existing child ImageViews and adding
            // new ones as needed. For example, 125 with two children reuses both and adds a third.
            // Children left over from an earlier, longer value are set GONE.
            char[] typeDigits = String.valueOf(gift.typeCount).toCharArray();
            int digitLen = typeDigits.length;
            int childLen = typeNumberLayout.getChildCount();
            for (int i = 0; i < digitLen; i++) {
                // Each character is parsed on its own, so every character of the text must be a
                // digit 0–9.
                int num = Integer.parseInt(String.valueOf(typeDigits[i]));
                if (i < childLen) {
                    ImageView imageView = (ImageView) typeNumberLayout.getChildAt(i);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(digitBitmaps.getNumberBitmap(num, 2));
                } else {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageBitmap(digitBitmaps.getNumberBitmap(num, 2));
                    typeNumberLayout.addView(imageView);
                }
            }
            if (digitLen < childLen) {
                for (int i = digitLen; i < childLen; i++) {
                    ImageView child = (ImageView) typeNumberLayout.getChildAt(i);
                    child.setVisibility(View.GONE);
                }
            }
        }

        // Reset so a reused instance starts from zero. The digits read 1 until the first combo
        // adds its amount.
        gift.count = 0;

        updateCountDigits(String.valueOf(1));

        this.showing = true;
        textLayout.setVisibility(View.INVISIBLE);
        giftImage.setVisibility(View.INVISIBLE);

        // Brings the banner on-screen. The avatar and the two name views start fully transparent
        // so their delayed animations can fade them in.
        rootView.setTranslationX(0);
        //pre-set animation variants
        giftNameLayout.setAlpha(0);
        nicknameText.setAlpha(0);
        headImage.setAlpha(0);

        // After 380 ms the Lottie view is sized and the first combo begins. showing stays true
        // until that point.
        new Handler(Looper.getMainLooper()).postDelayed(() -> layoutLottie(lottiePosition), 380);

        // Entrance timing: the background slides in at once, the gift name at 80 ms, the nickname
        // at 125 ms and the avatar at 170 ms. Each one lasts 250 ms with a slight overshoot.
        scheduleHeadAnim();
        animateBackIn();
        scheduleNicknameAnim();
        scheduleGiftNameAnim();
    }

    private void layoutLottie(int position) {
        // Forces a measure and layout at screen width by 100 dp, so the Lottie view has a size
        // before the animation plays. The combo is posted so that it runs after this pass.
        lottieView.measure(AppUtils.getScreenWidth(), AppUtils.dpToPx(100.0F));
        lottieView.layout(lottieView.getLeft(), lottieView.getTop(),
                lottieView.getLeft() + AppUtils.getScreenWidth(),
                lottieView.getTop() + AppUtils.dpToPx(100.0F));

        lottieView.post(() -> continueCombo(position));
    }

    private void continueCombo(int position) {
        // addCombo sets comboRunning right after showing is cleared here, so isBusy stays true
        // across the handover.
        this.showing = false;
        addCombo(position);
    }

    private void scheduleGiftNameAnim() {
        new Handler(Looper.getMainLooper()).postDelayed(this::animateGiftNameIn, 80);
    }

    private void animateGiftNameIn() {
        ObjectAnimator objectAnimatorTranslate = ObjectAnimator.ofFloat(giftNameLayout, "translationX",
                -AppUtils.dpToPx(33.0F), 0);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(giftNameLayout, "alpha",
                0, 1);
        AnimatorSet animatorSetTranAlpha = new AnimatorSet();
        animatorSetTranAlpha.setDuration(250);
        animatorSetTranAlpha.setInterpolator(new OvershootInterpolator(1.2f));
        animatorSetTranAlpha.play(objectAnimatorTranslate).with(objectAnimatorAlpha);
        animatorSetTranAlpha.start();
    }

    private void scheduleNicknameAnim() {
        new Handler(Looper.getMainLooper()).postDelayed(this::animateNicknameIn, 125);
    }

    private void animateNicknameIn() {
        ObjectAnimator objectAnimatorTranslate = ObjectAnimator.ofFloat(nicknameText, "translationX",
                -AppUtils.dpToPx(33.0F), 0);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(nicknameText, "alpha",
                0, 1);
        AnimatorSet animatorSetTranAlpha = new AnimatorSet();
        animatorSetTranAlpha.setDuration(250);
        animatorSetTranAlpha.setInterpolator(new OvershootInterpolator(1.2f));
        animatorSetTranAlpha.play(objectAnimatorTranslate).with(objectAnimatorAlpha);
        animatorSetTranAlpha.start();
    }

    private void scheduleHeadAnim() {
        new Handler(Looper.getMainLooper()).postDelayed(this::animateHeadIn, 170);
    }

    private void animateHeadIn() {
        ObjectAnimator objectAnimatorTranslate = ObjectAnimator.ofFloat(headImage, "translationX",
                -headImage.getWidth(), 0);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(headImage, "alpha",
                0, 1);
        AnimatorSet animatorSetTranAlpha = new AnimatorSet();
        animatorSetTranAlpha.setDuration(250);
        animatorSetTranAlpha.setInterpolator(new OvershootInterpolator(1.2f));
        animatorSetTranAlpha.play(objectAnimatorTranslate).with(objectAnimatorAlpha);
        animatorSetTranAlpha.start();
    }

    private void animateBackIn() {
        ObjectAnimator objectAnimatorTranslate = ObjectAnimator.ofFloat(backView, "translationX",
                -AppUtils.getScreenWidth(), 0);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(backView, "alpha",
                0, 1);
        AnimatorSet animatorSetTranAlpha = new AnimatorSet();
        animatorSetTranAlpha.setDuration(250);
        animatorSetTranAlpha.setInterpolator(new OvershootInterpolator(1.2f));
        animatorSetTranAlpha.play(objectAnimatorTranslate).with(objectAnimatorAlpha);
        animatorSetTranAlpha.start();
    }

    /**
     * Amounts under 66 are added whole, and 66 or more add just 1. For example, with gift.count at
     * 5, an amount of 3 gives 8 and an amount of 99 gives 6. In both cases the digits are redrawn
     * and the combo animation is replayed.
     */
    public void addCombo(int count) {
        this.comboRunning = true;

        if (count < 66) {
            gift.count += count;
            updateCountDigits(String.valueOf(gift.count));
            showComboAnimation();
        } else {
            gift.count += 1;
            updateCountDigits(String.valueOf(gift.count));
            showComboAnimation();
        }
    }

    public void showComboAnimation() {
        // Cancels any pending fade so the banner stays up while combos keep coming.
        handler.removeMessages(MSG_FADE_OUT);
        this.comboRunning = true;

        if (gift.typeCount != -1) {
            if (lottieView.isAnimating()) {
                lottieView.cancelAnimation();
            }

            // Picks the Lottie asset by the number of digits in count: 0–9 use the first file,
            // 10–99 the second, 100–999 the third, and anything larger the fourth.
            if (gift.count < 10) {
                lottieView.setAnimation("tiao_1.json", LottieAnimationView.CacheStrategy.Weak);
            } else if (gift.count >= 10 && gift.count < 100) {
                lottieView.setAnimation("tiao_2.json", LottieAnimationView.CacheStrategy.Weak);
            } else if (gift.count >= 100 && gift.count < 1000) {
                lottieView.setAnimation("tiao_3.json", LottieAnimationView.CacheStrategy.Weak);
            } else {
                lottieView.setAnimation("tiao_4.json", LottieAnimationView.CacheStrategy.Weak);
            }

            // Removes the previous listener so one play does not post its delayed messages twice.
            if (comboListener != null) {
                lottieView.removeAnimatorListener(comboListener);
            }
            comboListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    // Reveal sequence after the Lottie animation starts: type badge and gift image
                    // at 420 ms, continue image at 540 ms, count scale at 670 ms. Hiding these
                    // views first lets each one reappear with its own animation on every combo.
                    handler.sendEmptyMessageDelayed(MSG_SHOW_SCALE, 670);
                    handler.sendEmptyMessageDelayed(MSG_SHOW_CONTINUE, 540);
                    handler.sendEmptyMessageDelayed(MSG_SHOW_TYPE, 420);
                    handler.sendEmptyMessageDelayed(MSG_SHOW_IMAGE, 420);

                    textLayout.setVisibility(View.INVISIBLE);
                    typeTextLayout.setVisibility(View.INVISIBLE);
                    continueImage.setVisibility(View.INVISIBLE);
                    giftImage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // The fade is timed from the Lottie end. comboRunning is cleared separately,
                    // by the scale listener set in handler.
                    handler.removeMessages(MSG_FADE_OUT);
                    handler.sendEmptyMessageDelayed(MSG_FADE_OUT, displayDuration);
                }
            };
            lottieView.addAnimatorListener(comboListener);
            lottieView.playAnimation();
        } else {
            // Plain gifts skip Lottie. The text and image show at once, the whole text block
            // scales, and the fade is scheduled from the end of that scale.
            textLayout.setVisibility(View.VISIBLE);
            giftImage.setVisibility(View.VISIBLE);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    comboRunning = false;
                    handler.removeMessages(MSG_FADE_OUT);
                    handler.sendEmptyMessageDelayed(MSG_FADE_OUT, displayDuration);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            textRootLayout.startAnimation(scaleAnimation);
        }
    }

    /**
     * Makes the view visible first, since these views are kept INVISIBLE between combos. Starting
     * the shared Animation on a view again restarts it.
     */
    public void playAnimation(Animation animation, View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /**
     * fadingOut keeps isBusy true through the 500 ms fade. At the end the view is parked
     * off-screen with its alpha restored to 1, so the next showGift starts from a known state, and
     * only then is endListener handed the gift and this instance.
     */
    public void fadeOut() {
        fadingOut = true;
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(rootView, "alpha",
                1, 0);
        objectAnimatorAlpha.setDuration(500);
        objectAnimatorAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadingOut = false;
                rootView.setTranslationX(-AppUtils.getScreenWidth());
                rootView.setAlpha(1f);

                if (endListener != null) {
                    endListener.onGiftFinished(gift, GiftShowView.this);
                }
            }
        });

        objectAnimatorAlpha.start();
    }

    /**
     * Uses the same reuse-and-hide scheme as the type digits. For example, going from 12 to 9
     * redraws child 0 and sets child 1 GONE.
     */
    public void updateCountDigits(String number) {
        char[] digits = number.toCharArray();
        int digitLen = digits.length;
        int childLen = numberLayout.getChildCount();
        for (int i  = 0; i < digitLen; i++) {
            int num = Integer.parseInt(String.valueOf(digits[i]));
            if (i < childLen) {
                ImageView imageView = (ImageView) numberLayout.getChildAt(i);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(digitBitmaps.getNumberBitmap(num, gift.typeCount == -1 ? 1 : 3));
            } else {
                ImageView imageView = new ImageView(context);
                imageView.setImageBitmap(digitBitmaps.getNumberBitmap(num, gift.typeCount == -1 ? 1 : 3));
                numberLayout.addView(imageView);
            }
        }
        if (digitLen < childLen) {
            for (int i = digitLen; i < childLen; i++) {
                ImageView imageView = (ImageView) numberLayout.getChildAt(i);
                imageView.setVisibility(View.GONE);
            }
        }

        //重新计算位置和布局大小
        rootLayout.measure(AppUtils.getScreenWidth(), AppUtils.dpToPx(50.0F));
        // Lays rootLayout out at screen width by 50 dp from its current left and top, so the
        // changed number of digits takes effect without waiting for a parent layout pass.
        rootLayout.layout(rootLayout.getLeft(), rootLayout.getTop(),
                rootLayout.getLeft() + AppUtils.getScreenWidth(),
                rootLayout.getTop() + AppUtils.dpToPx(50.0F));
    }
}
