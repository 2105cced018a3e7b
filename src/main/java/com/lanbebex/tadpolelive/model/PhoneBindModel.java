/*
 * Binds a phone number to the current account by code. doSendBindCode asks for a code with the
 * same action and request call that ModifyPasswordModel uses. doBindPhone sends the number, the
 * code and the current user id. checkOldPhone sends the same three fields under a separate action.
 * All results come back only through the listener.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.model.imodel.IPhoneBindModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class PhoneBindModel implements IPhoneBindModel {
    @Override
    public void doSendBindCode(String mobileNumber, OnResponseListener<ApiResponse<Object>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobileNumber", "" + mobileNumber);
        map.put("action", "user/sendCodeForRegister");
        ApiRequestManager.doGetRegisterCode(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<Object>>(listener));
    }

    @Override
    public void doBindPhone(String mobile, String code, boolean isRegister, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // Prefixing "" turns a null number into the text "null". checkOldPhone puts mobile without
        // this, so a null there stays null in the map.
        map.put("mobile", "" + mobile);
        // The user id is read from the account info at call time, so the number is bound to
        // whichever account is current then.
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        map.put("code", code);
        map.put("action", "user/bindMobileByCode");
        ApiRequestManager.doBindPhone(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

    @Override
    public void checkOldPhone(String mobile, String code, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        map.put("code", code);
        map.put("action", "user/bindMobileVerifyOld");
        ApiRequestManager.checkOldPhone(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }
}
