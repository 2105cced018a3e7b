/*
 * Runs the account requests through a LoginModel and reports each outcome to the LoginView: code
 * requests end in onCodeSent, code checks and password resets in onRequestSuccess, and the four
 * sign-in paths in onLoginSuccess, while each failure goes to onRequestFailed with the server code
 * and message. After a sign-in succeeds it binds the stored device id to the returned user id.
 * Only register, and quickLogin for a non-first sign-in, store the account and post a LoginedEvent
 * here.
 */
package com.lanbebex.tadpolelive.presenter;

import android.text.TextUtils;

import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.LoginModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.view.BaseView;
import com.lanbebex.tadpolelive.ui.view.LoginView;
import com.lanbebex.tadpolelive.util.LogUtils;
import com.lanbebex.tadpolelive.util.PreferenceUtils;

public class LoginPresenter extends BasePresenter {

    private LoginModel loginModel;

    /**
     * The same object as view, kept under its LoginView type.
     */
    private LoginView loginView;

    public LoginPresenter(BaseView view) {

        super(view);
        loginModel = new LoginModel();
        // The view passed in must implement LoginView, otherwise this cast throws
        // ClassCastException.
        loginView = (LoginView) view;
    }

    /**
     * 功能描述: 通过账号密码登录
     *
     * @param phone : 手机号
     * @param password : 密码
     */
    public void login(final String phone, String password) {

        // loginModel is assigned in the constructor; each entry point still returns quietly if it
        // is null.
        if (loginModel == null) {
            return;
        }

        // phone is final because the listener below reads it to set the user name on the returned
        // account.
        loginModel.doLogin(phone, password, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<AccountInfo>) response);
            }

            public void handleResponse(ApiResponse<AccountInfo> response) {
                super.onSuccessResponse(response);

                // The returned account gets the phone as its user name before the view sees it;
                // this needs the response to carry data.
                response.getData().setUserName(phone);
                // Password login only notifies the view and binds the device; nothing is saved or
                // posted here.
                loginView.onLoginSuccess(response);

                // 登录完成
                bindDevice(response.getData().getUserId());
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {

                loginView.onRequestFailed(code, message);
            }
        });
    }

    /**
     * 获取注册验证码
     * @param phone
     */
    public void requestRegisterCode(String phone) {

        if (loginModel == null) {
            return;
        }

        // On success only the fact that a code was sent reaches the view; the response body is not
        // used.
        loginModel.doGetCodeForRegister(phone, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<Object>) response);
            }

            public void handleResponse(ApiResponse<Object> response) {
                super.onSuccessResponse(response);

                loginView.onCodeSent();
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {

                loginView.onRequestFailed(code, message);
            }
        });
    }

    /**
     * 获取忘记密码验证码
     * @param phone
     */
    public void requestForgetCode(String phone) {

        if (loginModel == null) {
            return;
        }

        // Same flow as the register code request, using the forgot-password request.
        loginModel.doGetCodeForForgetPassword(phone, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<Object>) response);
            }

            public void handleResponse(ApiResponse<Object> response) {
                super.onSuccessResponse(response);

                loginView.onCodeSent();
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {

                loginView.onRequestFailed(code, message);
            }
        });
    }

    /**
     * 验证验证码是否正确
     * @param phone
     * @param code
     */
    public void checkCode(String phone, String code){

        if (loginModel == null) {
            return;
        }

        loginModel.doCheckCode(phone, code, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<Object>) response);
            }

            public void handleResponse(ApiResponse<Object> response) {
                super.onSuccessResponse(response);

                // The raw response is passed on to the view unchanged.
                loginView.onRequestSuccess(response);
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {

                loginView.onRequestFailed(code, message);
            }
        });
    }

    /**
     * 重置密码
     * @param phone
     * @param code
     * @param password
     */
    public void updatePassword(String phone, String code, String password) {

        if (loginModel == null) {
            return;
        }

        // Resetting sends the phone, the verification code and the new password in one request.
        loginModel.doUpdatePassword(phone, code, password, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<Object>) response);
            }

            public void handleResponse(ApiResponse<Object> response) {
                super.onSuccessResponse(response);

                loginView.onRequestSuccess(response);
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {

                loginView.onRequestFailed(code, message);
            }
        });
    }

    /**
     * 手机号注册
     * @param phone
     * @param nickName
     * @param password
     */
    public void register(final String phone, String nickName, String password) {

        if (loginModel == null) {
            return;
        }

        // phone is final for the same reason as in login.
        loginModel.doRegister(phone, nickName, password, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<AccountInfo>) response);
            }

            public void handleResponse(ApiResponse<AccountInfo> response) {
                super.onSuccessResponse(response);

                response.getData().setUserName(phone);

                // 登录完成
                saveAccountAndNotify(response.getData());

                loginView.onLoginSuccess(response);

                // 设备号绑定
                bindDevice(response.getData().getUserId());
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {

                loginView.onRequestFailed(code, message);
            }
        });
    }

    /**
     * 快速登陆
     * @param phone
     * @param code
     */
    public void quickLogin(final String phone, String code) {

        if (loginModel == null) {
            return;
        }

        loginModel.doQuickLogin(phone, code, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<AccountInfo>) response);
            }

            public void handleResponse(ApiResponse<AccountInfo> response) {
                super.onSuccessResponse(response);

                response.getData().setUserName(phone);

                // 登录完成, 非首次登录才保存用户信息
                if (response.getData().getIsFirst() != 1) {
                    saveAccountAndNotify(response.getData());
                }

                loginView.onLoginSuccess(response);

                // 设备号绑定
                bindDevice(response.getData().getUserId());
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {

                loginView.onRequestFailed(code, message);
            }
        });
    }

    /**
     * SW平台登录
     * @param phone
     * @param code
     */
    public void loginBySw(final String phone, String code) {

        if (loginModel == null) {
            return;
        }

        loginModel.doLoginBySW(phone, code, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<AccountInfo>) response);
            }

            public void handleResponse(ApiResponse<AccountInfo> response) {
                super.onSuccessResponse(response);

                // As with password login, nothing is saved or posted here; the view and the device
                // binding are the only follow-ups.
                response.getData().setUserName(phone);

                loginView.onLoginSuccess(response);

                // 设备号绑定
                bindDevice(response.getData().getUserId());
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {

                loginView.onRequestFailed(code, message);
            }
        });
    }

    /*
    * 功能描述: 保存帐号信息并通知登录成功
    * */
    private void saveAccountAndNotify(AccountInfo accountInfo) {

        // 保存用户信息
        AppDataManager.saveAccountInfo(accountInfo, true, false);

        // The event is posted only after the save call has run.
        LogUtils.logDebug("login","presenter");

        // 通知更新数据
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginedEvent());
    }

    /**
     * 功能描述: 绑定设备号
     */
    private void bindDevice (int userId) {

        if (loginModel == null) {
            return;
        }

        // The device id comes from encrypted preferences with "" as default; with none stored no
        // bind request is made.
        String deviceId = PreferenceUtils.getEncryptedString("deviceId", "");
        if (!TextUtils.isEmpty(deviceId)) {
            // Bind results only reach the log; a failed bind does not affect the login that
            // already finished.
            loginModel.bindDevices(userId, deviceId, new OnResponseListener() {

                @Override
                public void onSuccessResponse(Object response) {
                    handleResponse((ApiResponse<String>) response);
                }

                public void handleResponse(ApiResponse<String> response) {
                    super.onSuccessResponse(response);

                    LogUtils.logDebug("bind", "设备号绑定成功");
                }

                @Override
                public void onMergeFailedResponse(int code, String message) {
                    LogUtils.logDebug("bind", "设备号绑定失败");
                }
            });
        }
    }

}
