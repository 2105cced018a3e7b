/*
 * Shows a confirmation screen after the green card is opened. It sets a fixed title, colours part
 * of the description orange, and closes itself when either the back icon or the confirm button is
 * tapped.
 */
package com.lanbebex.tadpolelive.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.R;

public class OpenSuccessActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.tv_description)
    TextView tv_description;

    /**
     * No extras are passed, so the screen needs nothing from its caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OpenSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_success;
    }

    @Override
    protected void initViews() {
        title_tv.setText("开通绿卡");
        SpannableString spannableString = new SpannableString("每月的这一天首次进入直播间会触发全站特效哦~");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF690E"));
        // Start 0 and exclusive end 6 colour the first six characters, the phrase about the day of
        // the month. The end index must stay within the text length.
        spannableString.setSpan(foregroundColorSpan, 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_description.setText(spannableString);
    }

    @OnClick({R.id.back_iv, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // Both ids share the same branch, so back and confirm behave identically.
        switch (view.getId()) {
            case R.id.back_iv:
            case R.id.tv_confirm:
                finish();
                break;
        }
    }
}
