/*
 * Drives the phone-binding screen through three steps held in bindStep: binding a first number,
 * verifying the old number before a change, and setting the new number. Input is checked here
 * before the model is called, and results go back to the view through showMessage, onDataReceived
 * or goBack. submitPhone is the single entry point from the screen and chooses the request from
 * bindStep. Because bindStep defaults to 1, setBindStep must run before submitPhone for steps 2
 * and 3.
 */
package com.lanbebex.tadpolelive.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.model.PhoneBindModel;
import com.lanbebex.tadpolelive.model.imodel.IPhoneBindModel;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.tadpolelive.ui.view.HistoryView;
import com.lanbebex.tadpolelive.util.CommonUtils;

public class PhoneBindPresenter  extends BasePresenter<HistoryView> {
    private IPhoneBindModel phoneBindModel;
    /**
     * Any value other than 1 or 2 gets the step-3 texts in getButtonText.
     */
    private int bindStep = 1;  // 1: 绑定手机，2: 更换手机号（验证旧手机），3：设置新手机

    public PhoneBindPresenter(HistoryView view) {
        super(view);
        this.phoneBindModel = new PhoneBindModel();
    }

    /**
     * The empty check comes before the format rule, so empty input gets its own message. On
     * success the view is signalled with two empty strings rather than with data.
     */
    public void sendBindCode(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            view.showMessage("请输入手机号");
            return;
        }
        if (!CommonUtils.isPhoneNumber(phone)) {
            view.showMessage("手机号不符合规则");
            return;
        }
        phoneBindModel.doSendBindCode(phone, new OnResponseListener() {
            public void onSuccessResponse(Object o) {
                view.onDataReceived("", "");
            }

            public void onMergeFailedResponse(int code, String msg) {
                view.showMessage("发送验证码失败，请重试");
            }
        });
    }

    public void bindPhone(final String mobile, String bindCode) {
        phoneBindModel.doBindPhone(mobile, bindCode, true, new OnResponseListener() {
            public void onSuccessResponse(Object o) {
                // The cached account is updated locally first so that screens read the new number
                // at once. A full account refresh is then started with no listener.
                MainApplication.getInstance().getAccountInfo().setMobile(mobile);
                MainApplication.getInstance().getAccountInfo().setMobileStatus("BIND");
                // 刷新账户信息
                AppDataManager.getInstance().doQueryAccountInfo(null);
                view.goBack();
            }

            public void onMergeFailedResponse(int code, String msg) {
                String s = "绑定失败";
                // A message from the server wins; the fixed text is shown only when the server
                // sends none.
                view.showMessage(TextUtils.isEmpty(msg) ? s : msg);
            }
        });
    }

    /**
     * 校验旧手机号，通过后进入设置新手机
     */

    public void checkOldPhone(final Activity activity, final String phone, String bindCode) {
        phoneBindModel.checkOldPhone(phone, bindCode, new OnResponseListener() {
            public void onSuccessResponse(Object o) {
                // Starts the bind screen with 3, the new-number step value, then closes this
                // screen.
                PhoneBindActivity.start(activity, 3);
                view.goBack();
            }
        });
    }

    public void submitPhone(Activity activity, String phone, String bindCode) {
        if (bindStep == 2) {
            checkOldPhone(activity, phone, bindCode);
        } else {
            // In step 3 a number equal to the cached mobile is rejected before any request is
            // sent. Step 1 and any other value go straight to bindPhone.
            if (bindStep == 3 && TextUtils.equals(phone, MainApplication.getInstance().getAccountInfo().getMobile())) {
                view.showMessage("新旧手机号不能相同");
                return;
            }
            bindPhone(phone, bindCode);
        }
    }

    /******* 绑定步骤 *******/
    public int getBindStep() {
        return bindStep;
    }

    public void setBindStep(int bindStep) {
        this.bindStep = bindStep;
    }

    /**
     * isTitle chooses between the screen title and the button label.
     */
    public String getButtonText(boolean isTitle) {
        if (bindStep == 1) {
            return isTitle ? "绑定手机" : "绑定";
        } else if (bindStep == 2) {
            return isTitle ? "更换手机号" : "下一步";
        } else {
            return isTitle ? "设置新手机" : "绑定";
        }
    }
}
