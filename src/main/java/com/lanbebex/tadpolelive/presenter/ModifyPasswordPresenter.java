/*
 * Validates input for a password change and hands it to a password model, reporting results to the
 * view through response callbacks. sendBindCode asks the model to send a code to a phone number
 * and, on success, notifies the view with the tag "timer". changePassword first checks that both
 * new-password entries match, then asks the model to modify the password, and on success shows a
 * message and calls goBack.
 */
package com.lanbebex.tadpolelive.presenter;

import android.text.TextUtils;

import com.lanbebex.tadpolelive.model.ModifyPasswordModel;
import com.lanbebex.tadpolelive.model.imodel.IModifyPasswordModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.view.HistoryView;
import com.lanbebex.tadpolelive.util.CommonUtils;

public class ModifyPasswordPresenter extends BasePresenter<HistoryView> {
    private IModifyPasswordModel passwordModel;

    public ModifyPasswordPresenter(HistoryView view) {
        super(view);

        passwordModel = new ModifyPasswordModel();
    }

    public void sendBindCode(final String phone) {
        // An invalid number returns silently: no message is shown and no request is sent.
        if (!CommonUtils.isPhoneNumber(phone))
            return;

        passwordModel.doSendBindCode(phone, new OnResponseListener(){

            @Override
            public void onSuccessResponse(Object response) {
                handleSuccess((ApiResponse<Object>) response);
            }

            public void handleSuccess(ApiResponse<Object> response) {
                // The response body is ignored; only the "timer" tag with empty data reaches the
                // view.
                view.onDataReceived("", "timer");
            }

        });
    }

    public void changePassword(String phone, String code, String newPassword, String confirmPassword) {
        // TextUtils.equals treats two nulls as equal, so two null passwords pass this check and
        // reach the model.
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            view.showMessage("两个密码输入不一致,请重新输入");
            return;
        }

        passwordModel.doModifyPassword(phone, code, newPassword, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleSuccess((ApiResponse<String>) response);
            }

            public void handleSuccess(ApiResponse<String> response) {
                // Shows the message before goBack so it appears even if the view closes
                // in that callback.
                view.showMessage("修改成功");
                view.goBack();
            }
        });
    }
}
