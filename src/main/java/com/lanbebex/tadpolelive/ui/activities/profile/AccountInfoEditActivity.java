/*
 * Edits one text field of the account, either the nickname or the introduction, chosen by the
 * "type_edit" extra that start puts into the Intent. The type goes to a UserInfoPresenter, which
 * also supplies the title, the length limit and the save. The input is prefilled from
 * MainApplication's cached AccountInfo, and a counter tracks its weighted length. Saving runs
 * through presenter.saveEdit, and a Message delivered to onDataReceived closes the screen.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.UserInfoPresenter;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.DensityUtils;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;

/**
 * @desc 个人资料修改
 */
public class AccountInfoEditActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.complete_tv)
    TextView completeTv;
    @BindView(R.id.input_rtly)
    RadiusRelativeLayout inputRtly;
    @BindView(R.id.text_et)
    EditText textEt;
    @BindView(R.id.number_tv)
    TextView numberTv;
    private UserInfoPresenter presenter;

    /**
     * type is compared against "type_name_edit" and "type_desc_edit"; any other value leaves the
     * box empty and without a hint.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, AccountInfoEditActivity.class);
        intent.putExtra("type_edit", type);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The presenter is built here because initListeners and initViews both read it.
        String editType = getIntent().getStringExtra("type_edit");
        presenter = new UserInfoPresenter(this);
        presenter.setEditType(editType);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        completeTv.setVisibility(View.VISIBLE);
        // The introduction gets a taller 200 dp box; the nickname keeps the height from the
        // layout.
        if (TextUtils.equals(presenter.getEditType(), "type_desc_edit")) {
            ViewGroup.LayoutParams layoutParams = inputRtly.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(this, 200.0F);
            inputRtly.setLayoutParams(layoutParams);
        }
        textEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // On empty text the method returns early and the counter keeps its previous value.
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                int l = text.length();
                int hans = CommonUtils.countNonAsciiChars(text);
                // hans comes from CommonUtils.countNonAsciiChars, and the remaining characters
                // count half each, rounded down: with l = 3 and hans = 1, words is 1 + 2/2 = 2;
                // with l = 3 and hans = 0, it is 1.
                int words = hans + (l - hans) / 2; // 2个英文字母等于一个中文字
                int limit = presenter.getMaxLength();
                // Going over the limit only shows a toast; the text is not cut here.
                if (words > limit) { // 超出字数限制时提示
                    showToast("文字最多" + limit + "个字");
                }
                numberTv.setText(words + "/" + limit);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        String text = "";
        String editType = presenter.getEditType();
        if ("type_name_edit".equals(editType)) {
            text = MainApplication.getInstance().getAccountInfo().getNickname();
        } else if ("type_desc_edit".equals(editType)) {
            text = MainApplication.getInstance().getAccountInfo().getIntroduce();
            textEt.setHint("填写个人资料，获得更多的关注");
        }
        // setText runs after the watcher is attached, so a prefilled value fills the counter; an
        // empty value hits the early return, hence the explicit "0/limit" below.
        textEt.setText(text);
        textEt.setSelection(!TextUtils.isEmpty(text) ? text.length() : 0);
        if (TextUtils.isEmpty(text)) {
            numberTv.setText("0/" + presenter.getMaxLength());
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText(presenter.getTitle());

        completeTv.setText("保存");
        completeTv.setTextColor(Color.parseColor("#1CD388"));
    }

    @OnClick({R.id.back_iv, R.id.complete_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back_iv: {
                goBack();
            }break;
            case R.id.complete_tv: {
                // Sends the raw text, untrimmed; the screen closes only when onDataReceived gets a
                // Message back.
                presenter.saveEdit(textEt.getText().toString());
            }break;
        }
    }

    @Override
    public void onDataReceived(Object data, String action) {
        super.onDataReceived(data, action);
        if (data instanceof Message) {
            goBack();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_info_edit;
    }
}
