/*
 * Profile requests for the signed-in user: social counts, avatar upload, nickname and general
 * account fields. All of them take the user id from MainApplication's account info when called and
 * route the response to the listener through ApiSubscriberObserver. The avatar path differs: its
 * text fields are turned into RequestBody values, and the image is sent as a multipart part named
 * "avatar". Its MIME type is read from the file header or, failing that, from the file extension.
 */
package com.lanbebex.tadpolelive.model;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.entity.server.profile.AvatarInfo;
import com.lanbebex.tadpolelive.entity.server.profile.SocialData;
import com.lanbebex.tadpolelive.model.imodel.IMyModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyModel implements IMyModel {

    @Override
    public void doQuerySocialData(OnResponseListener<ApiResponse<SocialData>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        map.put("action", "user/getUserSocialNumber");
        ApiRequestManager.doQuerySocialData(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<SocialData>>(listener));
    }

    @Override
    public void doModifyAvatar(File file, OnResponseListener<ApiResponse<AvatarInfo>> listener) {
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        map.put("action", "user/modifyAvatar");
        // params holds userId and action as RequestBody values; they are built first so they
        // travel beside the file part in the doModifyAvatar call.
        HashMap<String,RequestBody> params = ApiRequestManager.getFixedRequestBodyParams2(map);
        //获取文件的类型 如png jpg
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only reads the image header and fills
        // outMimeType and the size fields; no bitmap is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(),options);
        String mimeType = options.outMimeType;
        // outMimeType stays empty when the file can't be decoded as an image, and then the type is
        // taken from the name: /x/photo.jpeg gives "image/jpeg". With no dot in the path, index is
        // -1 and the whole path follows "image/".
        if(TextUtils.isEmpty(mimeType)){
            String path = file.getAbsolutePath();
            int index = path.lastIndexOf(".");
            mimeType = "image/" + path.substring(index + 1);
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse(mimeType), file);
        ApiRequestManager.doModifyAvatar(MultipartBody.Part.createFormData("avatar", file.getName(), requestFile), params)
                .subscribe(new ApiSubscriberObserver<ApiResponse<AvatarInfo>>(listener));
    }

    @Override
    public void doModifyAccountInfo(HashMap<String, Object> map, OnResponseListener<ApiResponse<String>> listener) {
        // The caller's map is changed in place: userId and action are added, replacing any entries
        // the caller had under those keys.
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        map.put("action", "user/modifyUserInfo");
        ApiRequestManager.doModifyAccountInfo(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

    @Override
    public void doModifyNickName(String nickname, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        map.put("action", "user/modifyNickname");
        map.put("nickname", nickname);
        ApiRequestManager.doModifyNickName(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

}
