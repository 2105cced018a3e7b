/*
 * Sends the two requests of a password change by verification code: first it asks the server to
 * send a code to a phone number, then it submits that number, the code and a new password. Each
 * method packs its fields into a HashMap whose "action" entry names the server operation. It
 * passes that map to ApiRequestManager and subscribes an ApiSubscriberObserver built around the
 * caller's listener, so results reach the caller only through that listener.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.model.imodel.IModifyPasswordModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.util.CommonUtils;

import java.util.HashMap;

public class ModifyPasswordModel implements IModifyPasswordModel {

    @Override
    public void doSendBindCode(String mobileNumber, OnResponseListener<ApiResponse<Object>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // Concatenating with "" turns a null number into the text "null" rather than a null value.
        map.put("mobileNumber", "" + mobileNumber);
        map.put("action", "user/sendCodeForRegister");
        ApiRequestManager.doGetRegisterCode(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<Object>>(listener));
    }

    @Override
    public void doModifyPassword(String mobile, String code, String password, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // The password goes through CommonUtils.md5 before it is put in the map, so the raw text
        // is never placed in this request.
        map.put("password", CommonUtils.md5(password));
        map.put("code", code);
        map.put("action", "user/updatePassword");
        ApiRequestManager.doModifyPassword(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }
}
