/*
 * Builds app dialogs: a confirm box, a loading spinner, bottom sheets for picking a photo source
 * or a gender, an upgrade prompt and a privacy notice. Each method inflates a layout into a Dialog
 * with a custom style, wires click listeners and cancel rules, and returns the dialog without
 * showing it, so callers must call show() and later dismiss it. With no listener, the confirm and
 * privacy dialogs fall back to private helpers that only dismiss. The sheets and the upgrade
 * prompt pass taps to a single caller listener.
 */
package com.lanbebex.tadpolelive.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;

public class DialogUtils {

    /**
     * An empty left or right text falls back to the default cancel and confirm labels. A supplied
     * listener replaces the default dismiss entirely, so it must dismiss the dialog itself.
     */
    public static Dialog showConfirmDialog(Context context, String title, String message,
                                           String leftText, String rightText,
                                           View.OnClickListener leftOnClickListener,
                                           View.OnClickListener rightOnClickListener,
                                           boolean cancelable) {

        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        dialog.addContentView(contentView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView titleTv = contentView.findViewById(R.id.title);
        TextView messageTv = contentView.findViewById(R.id.message);
        TextView leftTv = contentView.findViewById(R.id.left_tv);
        TextView rightTv = contentView.findViewById(R.id.right_tv);

        titleTv.setText(title);
        messageTv.setText(message);
        leftTv.setText(TextUtils.isEmpty(leftText) ? "取消" : leftText);
        rightTv.setText(TextUtils.isEmpty(rightText) ? "确定" : rightText);

        // The cast relies on the message view's parent in dialog_confirm being a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) messageTv.getLayoutParams();
        // With no title the message gets a 32 dp top margin to fill the freed space, against 20 dp
        // below a visible title.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
            params.topMargin = DensityUtils.dpToPx(context, 32);
            messageTv.setLayoutParams(params);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            params.topMargin = DensityUtils.dpToPx(context, 20);
            messageTv.setLayoutParams(params);
        }

        if (leftOnClickListener == null) {
            // Default action when the caller gives no listener: only dismiss the dialog.
            leftTv.setOnClickListener(v -> { dismissOnCancel(dialog, v); });
        } else {
            leftTv.setOnClickListener(leftOnClickListener);
        }
        if (rightOnClickListener == null) {
            rightTv.setOnClickListener(v -> {
                dismissOnConfirm(dialog, v);
            });
        } else {
            rightTv.setOnClickListener(rightOnClickListener);
        }

        // Both cancel paths are set together, so the back key and an outside touch always behave
        // the same way.
        if (cancelable) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    /**
     * Shared dismiss action for the confirm dialog's buttons when the caller passes no listener.
     */
    private static void dismissOnCancel(Dialog dialog,View view){
        dialog.dismiss();
    }

    private static void dismissOnConfirm(Dialog dialog,View view){
        dialog.dismiss();
    }

    /**
     * Returns a 70 by 70 dp dialog over a transparent window with a light 0.1 dim. Neither the
     * back key nor an outside touch closes it, so only code calling dismiss can.
     */
    public static Dialog showLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_loading, null);
        dialog.addContentView(contentView,new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 70), DensityUtils.dpToPx(context,70)));
        ImageView loadingIv = contentView.findViewById(R.id.loading_iv);
        ImageLoadUtils.loadResourceImage(context, R.drawable.loading, loadingIv);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.1f);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog showPicSelectDialog(Activity activity, View.OnClickListener onClickListener) {
        Dialog dialog = new Dialog(activity, R.style.bottomToUpDialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_pic_select, null);
        // Width is the screen width minus 20 dp, leaving about 10 dp on each side once centered,
        // and the height is fixed at 181 dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth(activity)-DensityUtils.dpToPx(activity,20), DensityUtils.dpToPx(activity,181));

        // All three options share one listener, which must tell them apart by view id and dismiss
        // the dialog itself, cancel included.
        contentView.findViewById(R.id.take_photo_tv).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.choose_photo_tv).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.cancel_tv).setOnClickListener(onClickListener);

        dialog.setContentView(contentView, params);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // With bottom gravity, y lifts the sheet 10 dp above the screen's bottom edge.
        lp.y = DensityUtils.dpToPx(activity,10);
        window.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static Dialog showGenderDialog(Activity activity, View.OnClickListener onClickListener) {
        Dialog dialog = new Dialog(activity, R.style.bottomToUpDialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_gender, null);
        // Unlike the photo sheet, this sheet spans the full screen width and sits flush at the
        // bottom with y set to 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth(activity), DensityUtils.dpToPx(activity,214));

        contentView.findViewById(R.id.gender_male_tv).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.gender_female_tv).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.cancel_tv).setOnClickListener(onClickListener);

        dialog.setContentView(contentView, params);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        window.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Returns an upgrade prompt of fixed 270 by 340 dp that shows the version as V plus the given
     * string, so 2.1 appears as V2.1.
     */
    public static Dialog showAppUpgradeDialog(Activity activity, String desc, boolean update, String version, View.OnClickListener onClickListener) {
        Dialog dialog = new Dialog(activity, R.style.Theme_CustomDialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_appupgrade, null);
        dialog.addContentView(contentView,new RelativeLayout.LayoutParams(DensityUtils.dpToPx(activity,270), DensityUtils.dpToPx(activity,340)));

        // The close icon dismisses even when update is true, so for a forced upgrade only the back
        // key is blocked.
        contentView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        contentView.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the OK tap to the caller's listener with the OK view. The dialog stays
                // open unless that listener dismisses it.
                onClickListener.onClick(contentView.findViewById(R.id.ok_tv));
            }
        });

        ((TextView) contentView.findViewById(R.id.version_tv)).setText("V"+version);
        ((TextView) contentView.findViewById(R.id.desc_tv)).setText(desc);

        // When update is true the back key cannot cancel; outside touches never cancel this
        // dialog.
        dialog.setCancelable(!update);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Follows the same listener and cancel rules as showConfirmDialog, except that an empty
     * leftText hides the left button and its divider, leaving only the confirm button.
     */
    public static Dialog showPrivacyDialog(Context context, String title, String message,
                                           String leftText, String rightText,
                                           View.OnClickListener leftOnClickListener,
                                           View.OnClickListener rightOnClickListener,
                                           boolean cancelable) {

        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null);
        dialog.addContentView(contentView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView messageTv = contentView.findViewById(R.id.message);
        TextView leftTv = contentView.findViewById(R.id.left_tv);
        TextView rightTv = contentView.findViewById(R.id.right_tv);
        View lineView = contentView.findViewById(R.id.line);

        messageTv.setText(message);
        leftTv.setText(TextUtils.isEmpty(leftText) ? "取消" : leftText);
        leftTv.setVisibility(TextUtils.isEmpty(leftText) ? View.GONE : View.VISIBLE);
        // The divider copies the left button's visibility, so it never shows next to a hidden
        // button.
        lineView.setVisibility(leftTv.getVisibility());
        rightTv.setText(TextUtils.isEmpty(rightText) ? "确定" : rightText);

        if (leftOnClickListener == null) {
            leftTv.setOnClickListener(v -> {
                dismissOnPrivacyCancel(dialog, v);
            });
        } else {
            leftTv.setOnClickListener(leftOnClickListener);
        }

        if (rightOnClickListener == null) {
            rightTv.setOnClickListener(v -> {
                dismissOnPrivacyConfirm(dialog, v);
            });
        } else {
            rightTv.setOnClickListener(rightOnClickListener);
        }

        if (cancelable) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    private static void dismissOnPrivacyCancel(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void dismissOnPrivacyConfirm(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
