/*
 * Runs the login screen, which holds a phone form and an account form, switches between them with
 * two tab labels, and starts the QQ, WeChat and other-login flows. initView routes the listed
 * clickable views to onClick and sets up both fragments. QQ login runs in stages. tencent.login
 * starts it, and onActivityResult passes the result to QqLoginListener. The listener stores openid
 * and token on the shared tencent instance, asks for the union id, and then calls loginWithQq. A
 * successful server login saves the account, posts LoginedEvent, may navigate to MainActivity, and
 * binds the stored device id to the returned user id.
 */
package com.lanbebex.tadpolelive.ui.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbebex.tadpolelive.MainActivity;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.presenter.LoginPresenter;
import com.lanbebex.tadpolelive.util.ActivityStackManager;
import com.lanbebex.tadpolelive.util.LogUtils;
import com.lanbebex.tadpolelive.util.PreferenceUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.wxapi.WxApiManager;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.events.WeiXinTokenEvent;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.fragments.LoginAccountFragment;
import com.lanbebex.tadpolelive.ui.fragments.LoginPhoneFragment;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_login_back)
    ImageView login_back_iv;
    @BindView(R.id.tv_login_phone)
    TextView login_phone_tv;
    @BindView(R.id.tv_login_account)
    TextView login_account_tv;
    @BindView(R.id.tv_login_sw)
    TextView login_sw_tv;
    @BindView(R.id.tv_login_wx)
    TextView tv_login_wx;
    @BindView(R.id.tv_login_qq)
    TextView tv_login_qq;
    @BindView(R.id.tv_noregister_tip)
    TextView tv_noregister_tip;
    @BindView(R.id.tv_go_live_home)
    TextView tv_go_live_home;
    @BindView(R.id.tv_login_forget_password)
    TextView phone_login_forget;
    @BindView(R.id.tv_phone_login_register)
    TextView phone_login_register;
    /**
     * Replaced on each QQ button press; QqLoginListener and loginWithQq later read token and
     * expiry from it, so they see the instance from the latest press.
     */
    private Tencent tencent;
    /**
     * Must be the listener that was passed to tencent.login, because onActivityResult hands the QQ
     * result to it. It stays null until the QQ button is first pressed.
     */
    private QqLoginListener qqListener;
    private FragmentManager fragmentManager;
    private LoginPhoneFragment phoneFragment;
    private LoginAccountFragment accountFragment;
    /**
     * Used only by initFragments; every later tab switch begins its own transaction.
     */
    private FragmentTransaction fragmentTransaction;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API level M the back icon gets a fixed top margin of 30 pixels. The cast needs the
        // icon's parent to be a RelativeLayout, and login_back_iv must already be bound when
        // super.onCreate returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) login_back_iv.getLayoutParams();
            layoutParams.topMargin = 30;
            login_back_iv.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initView() {
        login_phone_tv.setOnClickListener(this);
        login_account_tv.setOnClickListener(this);
        login_sw_tv.setOnClickListener(this);
        tv_login_wx.setOnClickListener(this);
        tv_login_qq.setOnClickListener(this);
        login_back_iv.setOnClickListener(this);
        phone_login_forget.setOnClickListener(this);
        phone_login_register.setOnClickListener(this);
        // Runs after the listeners are set but before any click can arrive, because onClick shows
        // and hides phoneFragment and accountFragment directly and needs both to exist.
        initFragments();
    }

    @Override
    public void onClick(final View v) {
        // Each tab case pairs a show/hide transaction with switchTab, so the visible form and the
        // highlighted label always match. commitAllowingStateLoss lets a switch go through even
        // after state is saved, but such a switch is not kept on restore.
        switch (v.getId()) {
            case R.id.tv_login_phone:
                final FragmentTransaction transaction1 = this.fragmentManager.beginTransaction().show(this.phoneFragment).hide(this.accountFragment);
                transaction1.commitAllowingStateLoss();
                this.switchTab(0);
                break;
            case R.id.tv_login_account:
                final FragmentTransaction transaction = this.fragmentManager.beginTransaction().show(this.accountFragment).hide(this.phoneFragment);
                transaction.commitAllowingStateLoss();
                this.switchTab(1);
                break;
            case R.id.tv_login_wx:
                WxApiManager.getInstance().login();
                break;
            case R.id.tv_login_sw:
                startActivity(new Intent(LoginActivity.this, ThirdLoginActivity.class));
                break;
            case R.id.tv_login_forget_password:
                openRetrieve();
                break;
            case R.id.iv_login_back:
                finish();
                break;
            case R.id.tv_phone_login_register:
                showPhoneLogin();
                break;
            case R.id.tv_login_qq:
                // Each press builds a new Tencent instance and listener, so a result that arrives
                // later is delivered to the newest listener.
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                qqListener = new QqLoginListener();
                tencent.login(this, "all", qqListener);
                break;
            default:
                break;
        }
    }

    /**
     * Saves the account before posting LoginedEvent, so code that handles the event can already
     * read the new account. If finishActivitiesAboveLivePlayRoom returns true, nothing more
     * happens here. Otherwise MainActivity is started with the given flags. This activity is not
     * finished in either case.
     */
    public void handleLoginResponse(ApiResponse<AccountInfo> response) {
        AppDataManager.saveAccountInfo(response.getData(), true, false);
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginedEvent());
        if (!ActivityStackManager.getInstance().finishActivitiesAboveLivePlayRoom()) {
            final Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.addFlags(603979776);
            LoginActivity.this.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        // 11101: result of the QQ login request
        if (requestCode == 11101) {
            // Passes along the qqListener set at the last QQ press; results with any other request
            // code are not handled here.
            Tencent.onActivityResultData(requestCode, resultCode, data, this.qqListener);
        }
    }

    /**
     * Looks up both fragments by tag first, so after recreation the fragments the manager restored
     * are reused instead of being added twice. Only the missing ones are created and added to
     * fl_login_edit. The commit always leaves the phone form shown and the account form hidden,
     * which matches tab 0.
     */
    private void initFragments() {
        this.fragmentManager = this.getSupportFragmentManager();
        this.phoneFragment = (LoginPhoneFragment) this.fragmentManager.findFragmentByTag("loginByPhone");
        this.accountFragment = (LoginAccountFragment) this.fragmentManager.findFragmentByTag("loginByAccount");
        this.fragmentTransaction = this.fragmentManager.beginTransaction();
        if (this.phoneFragment == null) {
            this.phoneFragment = new LoginPhoneFragment();
            this.fragmentTransaction.add(R.id.fl_login_edit, this.phoneFragment, "loginByPhone");
        }
        if (this.accountFragment == null) {
            this.accountFragment = new LoginAccountFragment();
            this.fragmentTransaction.add(R.id.fl_login_edit, this.accountFragment, "loginByAccount");
        }
        this.fragmentTransaction.show(this.phoneFragment).hide(this.accountFragment);
        this.fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * With i == 0 the phone label is highlighted (login_333, 20sp) and the account label dimmed
     * (login_666, 16sp); i == 1 does the reverse. Any other value leaves both labels as they are.
     */
    private void switchTab(final int i) {
        if (i == 0) {
            this.login_phone_tv.setTextColor(this.getResources().getColor(R.color.login_333));
            this.login_phone_tv.setTextSize(20.0f);
            this.login_account_tv.setTextColor(this.getResources().getColor(R.color.login_666));
            this.login_account_tv.setTextSize(16.0f);
        } else if (i == 1) {
            this.login_account_tv.setTextColor(this.getResources().getColor(R.color.login_333));
            this.login_account_tv.setTextSize(20.0f);
            this.login_phone_tv.setTextColor(this.getResources().getColor(R.color.login_666));
            this.login_phone_tv.setTextSize(16.0f);
        }
        // Tab 0 gives the no-register tip the value 0 and the forget and register links 8; any
        // other i swaps them, so the tip is never in the same state as the two links.
        this.tv_noregister_tip.setVisibility((i == 0) ? 0 : 8);
        this.phone_login_forget.setVisibility((i == 0) ? 8 : 0);
        this.phone_login_register.setVisibility((i == 0) ? 8 : 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLogin(final WeiXinTokenEvent event) {
        LogUtils.logDebug("vvdfv", event.getResult().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends no extras, so RetrieveActivity reads page as 0 and opens on its verification form.
     */
    public void openRetrieve() {
        startActivity(new Intent(this, RetrieveActivity.class));
    }

    /**
     * Same steps as the phone tab click; the register link calls this to bring the user back to
     * the phone form.
     */
    public void showPhoneLogin() {
        final FragmentTransaction transaction = fragmentManager.beginTransaction().show(phoneFragment).hide(accountFragment);
        transaction.commitAllowingStateLoss();
        switchTab(0);
    }

    /**
     * Starts this screen with no extras from any caller's context.
     */
    public static void start(final Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Receives the QQ login result that onActivityResult forwards. onComplete reads openid,
     * access_token and expires_in. A missing key throws JSONException, which is only printed, so
     * the flow stops with no message. Storing the three values on tencent is what lets getQQToken,
     * getAccessToken and getExpiresIn return them in the later steps.
     */
    private class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(final Object response) {
            try {
                final JSONObject obj = (JSONObject) response;
                final String openid = obj.getString("openid");
                tencent.setOpenId(openid);
                tencent.setAccessToken(obj.getString("access_token"), obj.getString("expires_in"));
                final com.tencent.connect.UnionInfo userInfo = new com.tencent.connect.UnionInfo(LoginActivity.this, LoginActivity.this.tencent.getQQToken());
                // Every failed outcome of the union id request (error, cancel, null response, or
                // missing unionid) shows a toast and logs nothing in. Only a found unionid reaches
                // loginWithQq, which gets the outer openid and the token and expiry read back from
                // tencent.
                userInfo.getUnionId(new IUiListener() {
                    @Override
                    public void onError(final UiError uiError) {
                        ToastUtils.showToastOnMainThread("ERROR");
                    }

                    @Override
                    public void onComplete(final Object response) {
                        if (response != null) {
                            final JSONObject json = (JSONObject) response;
                            try {
                                final String unionid = json.getString("unionid");
                                loginWithQq(openid, unionid, tencent.getAccessToken(), tencent.getExpiresIn());
                            } catch (Exception e) {
                                ToastUtils.showToastOnMainThread("no unionid");
                            }
                        } else {
                            ToastUtils.showToastOnMainThread("no unionid");
                        }
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showToastOnMainThread("no unionid");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Login errors and cancels are ignored, so the user sees no message for them.
         */
        @Override
        public void onError(final UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Sends user/openLogin with type qq, with expiresIn boxed as a long. On success,
     * response.getData() must be non-null, because both handleLoginResponse and the getUserId call
     * use it. A failure only logs its code.
     */
    public void loginWithQq(final String openid, final String unionid, final String accessToken, final long expiresIn) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "user/openLogin");
        map.put("accessToken", accessToken);
        map.put("expiresIn", expiresIn);
        map.put("openId", openid);
        map.put("platform", "android");
        map.put("type", "qq");
        map.put("unionId", unionid);
        ApiRequestManager.doOpenLogin(map).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<AccountInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                super.onSuccessResponse(response);
                handleLoginResponse(response);
                bindDevice(response.getData().getUserId());
            }

            @Override
            public void onMergeFailedResponse(int noUserCode, String error) {
                LogUtils.logDebug("QQLogin fail", noUserCode + "");
            }
        }));
    }

    /**
     * Reads the device id from encrypted preferences with "" as the default. Only a non-empty id
     * sends user/bindDevice, and its success or failure is only logged.
     */
    private void bindDevice(int userId) {
        String deviceId = PreferenceUtils.getEncryptedString("deviceId", "");
        if (!TextUtils.isEmpty(deviceId)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("action", "user/bindDevice");
            map.put("deviceNumer", deviceId);
            map.put("userId", userId);
            ApiRequestManager.doBindDevices(map).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<String>>() {
                @Override
                public void onSuccessResponse(ApiResponse<String> response) {
                    super.onSuccessResponse(response);
                    LogUtils.logDebug("bind", "QQ设备号绑定成功");
                }

                @Override
                public void onMergeFailedResponse(int code, String error) {
                    LogUtils.logDebug("bind", "QQ设备号绑定失败");
                }

            }));
        }
    }
}
