/*
 * Backs the user profile screens: it edits gender, avatar, nickname, introduction, location and
 * birthday through the model, and after each successful edit updates the cached account in
 * MainApplication and asks AppDataManager to query account info again. It also supplies display
 * values read from that cached account, such as birthday parts, coin text, level icons and
 * remaining experience, plus province and city picker data parsed from the places.json asset.
 * editType, set by the screen, decides which edit saveEdit runs and which title and length limit
 * apply. getCityList and the two index getters return their initial values until getProvinces has
 * parsed the asset.
 */
package com.lanbebex.tadpolelive.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.local.City;
import com.lanbebex.tadpolelive.entity.local.Province;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AvatarInfo;
import com.lanbebex.tadpolelive.entity.server.profile.SocialData;
import com.lanbebex.tadpolelive.model.MyModel;
import com.lanbebex.tadpolelive.model.imodel.IMyModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.view.BaseView;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.chat.parser.LevelIcons;
import com.yalantis.ucrop.UCrop;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UserInfoPresenter extends BasePresenter {
    private IMyModel myModel;
    /**
     * Compared against "type_name_edit" and "type_desc_edit"; any other value, including null,
     * makes saveEdit do nothing and gives the default title and limit.
     */
    private String editType;

    /**
     * Null until getProvinces parses the asset successfully, then reused on every later call.
     */
    private List<Province> provinces;
    /**
     * One inner list of city names per province, in the same order as provinces; stays empty until
     * initCityIndex builds a non-empty list.
     */
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    /**
     * Starting picker selections, kept when the account's province or city matches no entry.
     */
    private int provinceIndex = 4;
    private int cityIndex = 0;

    /**
     * A timestamp-based file name, created on first use by getAvatarFileName or replaced by
     * createAvatarFileName.
     */
    private String avatarFileName;

    public UserInfoPresenter(BaseView view) {
        super(view);

        this.myModel = new MyModel();
    }

    public void loadSocialData() {
        myModel.doQuerySocialData(new OnResponseListener(false){

            @Override
            public void onSuccessResponse(Object response) {
                handleSuccess((ApiResponse<SocialData>) response);
            }

            public void handleSuccess(ApiResponse<SocialData> response) {
                view.onDataReceived(response.getData(), "");
            }
        });
    }

    public void modifyGender(final boolean isMale) {
        HashMap<String, Object> params = new HashMap<>();
        // isMale sends 1 and otherwise 2; the same mapping is written to the cached account on
        // success.
        params.put("gender", isMale ? 1 : 2);

        myModel.doModifyAccountInfo(params, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleSuccess((ApiResponse<String>) response);
            }

            public void handleSuccess(ApiResponse<String> response) {
                // Writes the cached account directly and also starts a fresh account query with a
                // null callback.
                MainApplication.getInstance().getAccountInfo().setGender(isMale ? 1 : 2);
                AppDataManager.getInstance().doQueryAccountInfo(null);

                // The payload is a new DialogUtils with an empty tag; location and birthday edits
                // send the same kind of object, while nickname and introduction edits send a new
                // Message.
                view.onDataReceived(new DialogUtils(), "");
                view.showMessage("修改成功");
            }
        });
    }

    private void uploadAvatar(String avatarPath) {
        File avatarFile = new File(avatarPath);
        if (!avatarFile.exists()) {
            view.showMessage("上传的头像文件不存在");
        }

        myModel.doModifyAvatar(avatarFile, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleSuccess((ApiResponse<AvatarInfo>) response);
            }

            public void handleSuccess(ApiResponse<AvatarInfo> response) {
                MainApplication.getInstance().getAccountInfo().setAvatar(response.getData().getAvatar());
                // Posts the AvatarInfo on the default EventBus after the cached avatar is updated,
                // so subscribers read the new value.
                EventBus.getDefault().post(response.getData());

                view.showMessage("修改成功");
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMessage) {
                // Uses the server's message when it has one, otherwise a generic upload-failed
                // message.
                view.showMessage(TextUtils.isEmpty(errorMessage) ? "上传失败，请重新上传" : errorMessage);
            }
        });
    }

    private void modifyIntroduce(final String introduce) {
        int length = introduce.length();
        int nonAsciiCount = CommonUtils.countNonAsciiChars(introduce);
        // The limit comes from getMaxLength and so from the current editType, not from which
        // method is running; when called through saveEdit the two match.
        int maxLength = getMaxLength();

        // ASCII characters count as half a character
        int limitLength = nonAsciiCount + (length - nonAsciiCount) / 2;
        // Example: 4 ASCII letters and 3 other characters give length 7, nonAsciiCount 3 and a
        // limit count of 3 + 4/2 = 5. Integer division rounds down, so 21 ASCII letters count as
        // 10.
        if (limitLength > maxLength) {
            view.showMessage("文字最多" + maxLength + "个字");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("introduce", introduce);

        myModel.doModifyAccountInfo(params, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleSuccess((ApiResponse<String>) response);
            }

            public void handleSuccess(ApiResponse<String> response) {
                MainApplication.getInstance().getAccountInfo().setIntroduce(introduce);
                AppDataManager.getInstance().doQueryAccountInfo(null);

                view.showMessage("修改成功");
                view.onDataReceived(new Message(), "");
            }
        });
    }

    public void modifyNickName(final String nickname) {
        // Only nicknames are rejected when empty; modifyIntroduce has no such check and accepts an
        // empty string.
        if (TextUtils.isEmpty(nickname)) {
            view.showMessage("昵称不能为空");
            return;
        }

        int length = nickname.length();
        int nonAsciiCount = CommonUtils.countNonAsciiChars(nickname);
        int maxLength = getMaxLength();

        // ASCII characters count as half a character
        int limitLength = nonAsciiCount + (length - nonAsciiCount) / 2;
        if (limitLength > maxLength) {
            view.showMessage("文字最多" + maxLength + "个字");
            return;
        }

        myModel.doModifyNickName(nickname, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleSuccess((ApiResponse<String>) response);
            }

            public void handleSuccess(ApiResponse<String> response) {
                MainApplication.getInstance().getAccountInfo().setNickname(nickname);
                AppDataManager.getInstance().doQueryAccountInfo(null);

                view.showMessage("修改成功");
                view.onDataReceived(new Message(), "");
            }
        });
    }

    public void modifyLocation(final String province, final String city) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("province", province);
        params.put("city", city);

        myModel.doModifyAccountInfo(params, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleSuccess((ApiResponse<String>) response);
            }

            public void handleSuccess(ApiResponse<String> response) {
                MainApplication.getInstance().getAccountInfo().setProvince(province);
                MainApplication.getInstance().getAccountInfo().setCity(city);

                view.onDataReceived(new DialogUtils(), "");
                AppDataManager.getInstance().doQueryAccountInfo(null);
                view.showMessage("修改成功");
            }
        });
    }

    public void modifyBirthday(final String birthday) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("birthday", birthday);

        myModel.doModifyAccountInfo(params, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleSuccess((ApiResponse<String>) response);
            }

            public void handleSuccess(ApiResponse<String> response) {
                MainApplication.getInstance().getAccountInfo().setBirthday(birthday);

                view.onDataReceived(new DialogUtils(), "");
                AppDataManager.getInstance().doQueryAccountInfo(null);
                view.showMessage("修改成功");
            }
        });
    }

    public void saveEdit(String value) {
        // Dispatches on editType; for any other value the input is dropped without a message.
        if (TextUtils.equals(editType, "type_name_edit")) {
            this.modifyNickName(value);
        } else if (TextUtils.equals(editType, "type_desc_edit")) {
            this.modifyIntroduce(value);
        }
    }

    public void refresh() {
        // Skips both queries when no user is logged in.
        if (!MainApplication.getInstance().isLoggedIn())
            return;

        AppDataManager.getInstance().doQueryAccountInfo(null);
        loadSocialData();
    }

    public String getEditType() {
        return editType;
    }

    public void setEditType(String editType) {
        this.editType = editType;
    }

    public String getTitle() {
        String title = "个人资料";

        if (TextUtils.equals(editType, "type_name_edit")) {
            title = "昵称";
        } else if (TextUtils.equals(editType, "type_desc_edit")) {
            title = "个性签名";
        }

        return title;
    }

    public String formatBirthday(String birthday) {
        String birthdayText = "";
        // Null, empty or invalid input yields an empty string. Valid input is parsed and
        // re-formatted as yyyy-MM-dd, and SimpleDateFormat.parse ignores text after the date, so
        // any trailing part is dropped.
        if (TextUtils.isEmpty(birthday) || !CommonUtils.isValidDateTime(birthday))
            return birthdayText;

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date birthsayDate = format.parse(birthday);
            birthdayText = format.format(birthsayDate);
        } catch (Exception e) {
            birthdayText = "";
        }

        return birthdayText;
    }

    // part 1 is the year, part 2 the zero-based month, anything else the day
    public int getBirthdayPart(int part) {
        String userBirthday =  MainApplication.getInstance().getAccountInfo().getBirthday();
        boolean isValidDate = !TextUtils.isEmpty(userBirthday) && CommonUtils.isValidDateTime(userBirthday);

        try {
            if (part == 1) {
                // The fixed offsets assume the yyyy-MM-dd layout: "1990-05-20" gives 1990 here, 5
                // - 1 = 4 for part 2 and 20 for any other part.
                return isValidDate ? Integer.parseInt(userBirthday.substring(0, 4)) : 1997;
            } else if (part == 2) {
                return isValidDate ? Integer.parseInt(userBirthday.substring(5, 7)) - 1 : 3;
            } else {
                return isValidDate ? Integer.parseInt(userBirthday.substring(8, 10)) : 3;
            }
        } catch (Exception e) {
            e.printStackTrace();

            // A parse or substring failure falls back to 1997 for the year and 3 for month or day,
            // the same values used when no valid date is stored.
            return part == 1 ? 1997 : 3;
        }
    }

    public int getMaxLength() {
        int maxLen = 60;

        if (TextUtils.equals(editType, "type_name_edit")) {
            // 10 for nicknames, 50 for introductions and 60 otherwise; the edit methods compare
            // these against their weighted character count.
            maxLen = 10;
        } else if (TextUtils.equals(editType, "type_desc_edit")) {
            maxLen = 50;
        }

        return maxLen;
    }

    public static String getFormattedCoin() {
        AccountInfo.WealthBean wealth = MainApplication.getInstance().getAccountInfo().getWealth();
        // A missing wealth object shows "0"; otherwise the coin amount is formatted with "," as
        // the separator.
        if (wealth != null)
            return CommonUtils.formatNumber(wealth.getCoin(), ",");
        else
            return "0";
    }

    public int getUserLevel() {
        return LevelIcons.getUserLevelRes(getLevelValue(true));
    }

    public int getAnchorLevel() {
        return LevelIcons.getAnchorLevelRes(getLevelValue(false));
    }

    private int getLevelValue(boolean isUserLevel) {
        int levelValue = 0;

        AccountInfo accountInfo = MainApplication.getInstance().getAccountInfo();
        // Takes the first entry whose type is USER_LEVEL or ANCHOR_LEVEL, as requested; returns 0
        // when the list is null, empty or has no such entry.
        if (accountInfo.getLevelList() != null && accountInfo.getLevelList().size() > 0) {
            for (AccountInfo.LevelListBean level : accountInfo.getLevelList()) {
                if (isUserLevel && TextUtils.equals(level.getLevelType(), "USER_LEVEL")) {
                    levelValue = level.getLevelValue();
                    break;
                } else if (!isUserLevel && TextUtils.equals(level.getLevelType(), "ANCHOR_LEVEL")) {
                    levelValue = level.getLevelValue();
                    break;
                }
            }
        }

        return levelValue;
    }

    public String getRemainingExp() {
        long remainingExp = 0;
        AccountInfo accountInfo = MainApplication.getInstance().getAccountInfo();
        if (accountInfo.getLevelList() != null && accountInfo.getLevelList().size() > 0) {
            // Every USER_LEVEL entry is visited without breaking, so if several exist, the last
            // one whose first experience entry is USER_EXP sets the result.
            for (AccountInfo.LevelListBean levelInfo : accountInfo.getLevelList()) {
                if (!TextUtils.equals(levelInfo.getLevelType(), "USER_LEVEL"))
                    continue;

                if (levelInfo.getExpList() != null) {
                    // only the first experience entry is considered
                    Iterator<AccountInfo.LevelListBean.ExpListBean> expIterator = levelInfo.getExpList().iterator();
                    if (expIterator.hasNext()) {
                        AccountInfo.LevelListBean.ExpListBean expInfo = expIterator.next();
                        if (TextUtils.equals(expInfo.getExpType(), "USER_EXP")) {
                            // Example: a needed value of 1500 and a current value of 1200 leave
                            // 300.
                            remainingExp = expInfo.getSjNeedExpValue() - expInfo.getSjExpvalue();
                        }
                    }
                }
            }
        }

        // Zero or a negative result shows nothing; a positive one is formatted by
        // formatCountWithUnit with the pattern "0.00".
        return remainingExp <= 0 ? "" : CommonUtils.formatCountWithUnit(remainingExp, "0.00");
    }

    public void handleCropResult(Intent cropResult, ImageView ivAvatar) {
        if (cropResult == null)
            return;

        // UCrop.getOutput reads the cropped image's Uri from the result intent; without one there
        // is nothing to show or upload.
        final Uri resultUri = UCrop.getOutput(cropResult);
        if (resultUri == null)
            return;

        // isFileExists shows its own message when the path is empty or missing, and this else
        // branch then adds the crop-specific one.
        if (isFileExists(resultUri.getPath())) {
            File file = new File(resultUri.getPath());
            if (!file.exists())
                return;

            // The preview is set before the upload starts, so the view shows the new image
            // whatever the upload result.
            Bitmap thumbnailBitmap = BitmapFactory.decodeFile(resultUri.getPath());
            ivAvatar.setImageBitmap(thumbnailBitmap);

            uploadAvatar(resultUri.getPath());
        } else {
            view.showMessage("剪切后图片未找到");
        }
    }

    public String createAvatarFileName() {
        avatarFileName = "";
        // The name is the current epoch milliseconds plus ".jpg". The image directory is created
        // if absent, but the value returned is the bare name, not a full path.
        avatarFileName = new Date().getTime() + ".jpg";
        File imageDir = new File(AppUtils.getImageDir(MainApplication.getInstance()));
        if (!imageDir.exists())
            imageDir.mkdirs();

        return avatarFileName;
    }

    public String getAvatarFileName() {
        // Creates a name on first use, so callers always get a non-empty value.
        if (TextUtils.isEmpty(avatarFileName))
            createAvatarFileName();

        return avatarFileName;
    }

    public boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            view.showMessage("图片不存在");
            return false;
        }

        return true;
    }

    public List<Province> getProvinces() {
        if (provinces != null)
            return provinces;

        try {
            // Parsed with fastjson into Province objects; an IOException leaves provinces null, so
            // the next call reads the asset again.
            InputStream inputStream = MainApplication.getInstance().getAssets().open("places.json");
            ArrayList<Province> provinces = new ArrayList<>();
            String placesJson = CommonUtils.readStreamToString(inputStream);
            this.provinces = JSON.parseArray(placesJson, Province.class);

            // Runs right after parsing because initCityIndex iterates this.provinces.
            initCityIndex();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return provinces;
    }

    public void initCityIndex() {
        ArrayList<ArrayList<String>> cityList = new ArrayList<>();
        String provinceName = MainApplication.getInstance().getAccountInfo().getProvince();
        String cityName = MainApplication.getInstance().getAccountInfo().getCity();

        int index = -1;
        // index mirrors each province's position. provinceIndex and cityIndex are overwritten on
        // every match, so with duplicate names the last match wins. Cities are matched in every
        // province, not only the selected one, so a city name shared by two provinces takes its
        // position in the later one.
        for (Province province : this.provinces) {
            index += 1;
            if (TextUtils.equals(province.getProvince(), provinceName))
                this.provinceIndex = index;

            ArrayList<String> tmpCityList = new ArrayList<>();
            int cityIndex = -1;
            for (City city : province.getCity()) {
                cityIndex += 1;
                if (TextUtils.equals(city.getValue(), cityName))
                    this.cityIndex = cityIndex;

                tmpCityList.add(city.getValue());
            }

            cityList.add(tmpCityList);
        }

        // An empty province list leaves the previous cityList in place.
        if (cityList.size() > 0)
            this.cityList = cityList;
    }

    public ArrayList<ArrayList<String>> getCityList() {
        return this.cityList;
    }

    public int getProvinceIndex() {
        return provinceIndex;
    }

    public int getCityIndex() {
        return cityIndex;
    }
}
