/*
 * Shows the signed-in account's profile (avatar, nickname, gender, birthday, province and city,
 * introduction) and lets the user change each item, with the saving done by a UserInfoPresenter.
 * Every row click, and every click inside the avatar and gender dialogs, goes through
 * onViewClicked, which opens a picker, a dialog or AccountInfoEditActivity. A new avatar comes
 * from the EasyPhotos album (request code 1) or the camera (request code 0). onActivityResult
 * sends it into a uCrop session, and the crop result is handed to the presenter. refreshInfo
 * redraws the rows from MainApplication's cached AccountInfo on first display, after a DialogUtils
 * result in onDataReceived, and on a ReloadAccountInfoEvent.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.UserInfoPresenter;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.util.DensityUtils;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.util.GlideImageLoader;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.util.PermissionUtils;
import com.lanbebex.tadpolelive.entity.events.ReloadAccountInfoEvent;
import com.lanbebex.tadpolelive.entity.local.Province;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 个人资料编辑
 */
public class AccountInfoActivity extends BaseActivity<UserInfoPresenter> {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.avatar_iv)
    RoundedImageView avatarIv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.gender_tv)
    TextView genderTv;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    /**
     * Created in initPresenter; initViews, refreshInfo and every picker read it, so it must exist
     * before the views are initialised.
     */
    private UserInfoPresenter presenter;

    /**
     * Passes no extras, because everything shown is read from MainApplication's cached account.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountInfoActivity.class));
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new UserInfoPresenter(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleTv.setText("编辑资料");

        refreshInfo();
    }
    /**
     * The binding class wires only the seven ids in the annotation; the photo, cancel and gender
     * ids below arrive here only when the avatar or gender dialog forwards its own clicks.
     */
    @OnClick({R.id.back_iv, R.id.avatar_lly, R.id.nickname_lly
            , R.id.gender_lly , R.id.birthday_lly, R.id.city_lly, R.id.desc_lly})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back_iv: {
                goBack();
            }break;
            case R.id.avatar_lly: {
                showAvatarPicker();
            }break;
            case R.id.nickname_lly: {
                // The nickname and the introduction are edited on a separate screen, keyed by the
                // type string that AccountInfoEditActivity compares against.
                AccountInfoEditActivity.start(this, "type_name_edit");
            }break;
            case R.id.gender_lly: {
                showGenderPicker();
            }break;
            case R.id.birthday_lly: {
                showBirthdayPicker();
            }break;
            case R.id.city_lly: {
                showCityPicker();
            }break;
            case R.id.desc_lly: {
                AccountInfoEditActivity.start(this, "type_desc_edit");
            }break;
            case R.id.choose_photo_tv: { // 选择照片
                // If any storage permission is still denied, it is requested and the album is not
                // opened on this tap; the user must tap again after granting.
                String[] permissions = PermissionUtils.getDeniedPermissions(AccountInfoActivity.this
                        , new String[] {
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        });
                if (permissions.length > 0) {
                    requestPermission(null, permissions);
                    showToast("请开启读写权限");
                    return;
                }

                choosePhoto();
            }break;
            case R.id.take_photo_tv: { // 拍摄照片
                // Same gate as the album plus CAMERA; any denied entry ends the tap after the
                // request.
                String[] permissions = PermissionUtils.getDeniedPermissions(AccountInfoActivity.this
                        , new String[] {
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        });
                if (permissions.length > 0) {
                    requestPermission(null, permissions);
                    showToast("请开启摄像头权限和写权限");
                    return;
                }

                takePhoto();
            }break;
            case R.id.cancel_tv: {
                dismissDialog();
            }break;
            case R.id.gender_male_tv: {
                presenter.modifyGender(true);
            }break;
            case R.id.gender_female_tv: {
                presenter.modifyGender(false);
            }break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the EasyPhotos album started in choosePhoto; a cancelled result or a
        // null Intent matches no branch and does nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK
                && data != null) {

            // EasyPhotos returns both Photo objects and plain path strings; choosePhoto limits the
            // selection to one, so only index 0 of each is used.
            ArrayList<Photo> photos = data.getParcelableArrayListExtra(
                    "keyOfEasyPhotosResult");

            ArrayList<String> paths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");


            Photo photo = null;
            if (photos.size() >= 1) {
                photo = photos.get(0);
            }

            // Stays empty when no path came back; the Photo's own path is preferred below when its
            // file exists.
            String originPath = "";
            if (paths.size() >= 1) {
                originPath = paths.get(0);
            }

            // The crop output goes to the app image dir under the source's base name plus
            // "crop.jpg", e.g. /storage/DCIM/IMG_5.jpg gives <imageDir>/IMG_5crop.jpg. The path
            // must contain a '.' after its last '/', otherwise substring gets an end index before
            // its start.
            String destPath = AppUtils.getImageDir(this)
                    + File.separator + originPath.substring(originPath.lastIndexOf("/") + 1
                    , originPath.lastIndexOf(".")) + "crop.jpg";
            Uri originUri = null;
            // A local file path is used when that file exists on disk; otherwise the returned path
            // string is parsed as a Uri as it is.
            if (photo != null && !TextUtils.isEmpty(photo.path) && new File(photo.path).exists()) {
                originUri = Uri.fromFile(new File(photo.path));
            }else {
                originUri = Uri.parse(originPath);
            }

            // Gallery crops are capped at the screen width in both directions.
            startCrop(originUri, Uri.parse(destPath), DensityUtils.getScreenWidth(this),
                    DensityUtils.getScreenWidth(this));
        } else if (requestCode == 0
                && resultCode == Activity.RESULT_OK) {

            // Request code 0 is the camera launched by takePhoto. The file is rebuilt from
            // getAvatarFileName, which must name the same file that takePhoto passed as
            // EXTRA_OUTPUT. No Intent is checked, because the capture is written to that file.
            File file = new File(AppUtils.getImageDir(this)
                    , presenter.getAvatarFileName());

            // Same base-name-plus-"crop.jpg" rule as the gallery branch, e.g. avatar_1.jpg gives
            // <imageDir>/avatar_1crop.jpg.
            String destPath =
                    AppUtils.getImageDir(this) + File.separator + file.getAbsolutePath()
                    .substring(file.getAbsolutePath().lastIndexOf("/") + 1
                    , file.getAbsolutePath().lastIndexOf(".")) + "crop.jpg";

            // Camera crops use a fixed 800 by 800 maximum instead of the screen width.
            startCrop(Uri.fromFile(file), Uri.parse(destPath)
                    , 800, 800);
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // Runs whatever the result code is, so a cancelled crop also reaches the presenter,
            // with data possibly null.
            presenter.handleCropResult(data, avatarIv);
        }
    }

    @Override
    public void onDataReceived(Object data, String action) {
        // Only a DialogUtils instance as data triggers the close and redraw; any other payload is
        // ignored here.
        if (data instanceof DialogUtils) {
            dismissDialog();
            refreshInfo();
        }
    }
    /**
     * Called by EventBus when a ReloadAccountInfoEvent is posted while this activity is registered
     * as a subscriber.
     */
    @Subscribe
    public void onReceivedReloadAccountEvent(ReloadAccountInfoEvent event) {
        // 刷新用户资料
        refreshInfo();
    }

    /**
     * Reads MainApplication's cached AccountInfo, so it shows only what is already stored there;
     * that info must not be null.
     */
    private void refreshInfo() {
        AccountInfo info = MainApplication.getInstance().getAccountInfo();
        ImageLoadUtils.loadUrlImage(this, info.getAvatar(), avatarIv);
        nicknameTv.setText(info.getNickname());
        // Gender 0 shows nothing, 1 shows male (男), and any other value shows female (女).
        genderTv.setText(info.getGender() == 0 ? "" : (info.getGender() == 1 ? "男" : "女"));
        birthdayTv.setText(presenter.formatBirthday(info.getBirthday()));
        // Province and city are joined with two spaces; either may be missing, and a city on its
        // own is shown without the spaces.
        String address = "";
        if (!TextUtils.isEmpty(info.getProvince())) {
            address = address + info.getProvince() + "  ";
        }
        if (!TextUtils.isEmpty(info.getCity())) {
            address = address + info.getCity();
        }
        cityTv.setText(address);

        descTv.setText(!TextUtils.isEmpty(info.getIntroduce()) ? info.getIntroduce() : "");
    }

    /**
     * 显示头像选择弹框
     */
    private void showAvatarPicker() {
        // Every dialog on this screen shares the dialog field, so the open one is closed before
        // the field is replaced.
        dismissDialog();
        dialog = DialogUtils.showPicSelectDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses onViewClicked for the dialog's buttons, then closes the dialog once the
                // action has started.
                onViewClicked(view);
                dismissDialog();
            }
        });
        dialog.show();
    }

    /**
     * 显示性别选择弹框
     */
    private void showGenderPicker() {
        dismissDialog();
        dialog = DialogUtils.showGenderDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the avatar dialog, this one is not dismissed here; onDataReceived closes it
                // after the gender is saved.
                onViewClicked(view);
            }
        });
        dialog.show();
    }

    /**
     * 拍照
     */
    private  void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri photoUri;

        // The capture target gets a fresh name from createAvatarFileName; onActivityResult later
        // finds the file through getAvatarFileName.
        File outputFile = new File(AppUtils.getImageDir(MainApplication.getInstance())
                , presenter.createAvatarFileName());

        //判断android版本，5.0及以上通过provider访问
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            photoUri = Uri.fromFile(outputFile);
        } else {
            // From Lollipop on, the camera receives a FileProvider content Uri; the authority
            // packageName + ".provider" must match a provider declared in the manifest, or
            // getUriForFile throws.
            photoUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".provider",
                    outputFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        // Request code 0 is the value onActivityResult checks for the camera branch.
        startActivityForResult(intent, 0);
    }

    /**
     * 选择照片
     */
    private void choosePhoto() {

        // Opens the album with a single-photo limit and the puzzle menu off; the result arrives in
        // onActivityResult under request code 1. This authority differs from the one takePhoto
        // uses, so both providers must be declared.
        EasyPhotos.createAlbum(this, false, GlideImageLoader.getInstance())
                .setFileProviderAuthority("com.lanbebex.tadpolelive.fileprovider")
                .setCount(1)
                .setPuzzleMenu(false)
                .start(1);
    }

    /**
     * Starts uCrop from source to dest with JPEG output at quality 100, the crop grid and bottom
     * controls shown, and 1:1 as the only aspect option. width and height only cap the output
     * size, and the result returns to onActivityResult as UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri source, Uri dest, int width, int height) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setShowCropGrid(true);
        options.setHideBottomControls(false);
        options.setAllowedGestures(3,0,3);
        //裁剪比例列表 第一个为默认选中
        options.setAspectRatioOptions(0,
                new AspectRatio("1:1",1,1));
        int themeColor = Color.parseColor("#424242");
        int statusBarColor = Color.parseColor("#424242");
        int widgetColor = Color.parseColor("#424242");
        options.setToolbarColor(statusBarColor);
        options.setStatusBarColor(themeColor);
        options.setActiveWidgetColor(widgetColor);

        UCrop.of(source, dest)
                .withMaxResultSize(width, height)
                .withOptions(options)
                .start(this);
    }

    private void showCityPicker() {
        // When the presenter has no province list, the picker is not shown at all.
        final List<Province> provinces = presenter.getProvinces();
        if (provinces == null) {
            return;
        }

        // cities is indexed like provinces: cities.get(i) holds the city names of
        // provinces.get(i), and the selection callback relies on this.
        final ArrayList<ArrayList<String>> cities = presenter.getCityList();
        // Must run before the builder reads getProvinceIndex and getCityIndex, which preselect the
        // wheels.
        presenter.initCityIndex();

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this , new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 and options2 are the chosen province and city positions, turned back
                // into names before saving.
                String provinceText = provinces.get(options1).getPickerViewText();
                String cityText = cities.get(options1).get(options2);
                Log.d("address:", provinceText + " " + cityText);
                presenter.modifyLocation(provinceText, cityText);
            }
        }).setTitleText("省市选择")
                .setCancelColor(Color.parseColor("#1CD388"))
                .setSubmitColor(Color.parseColor("#1CD388"))
                .setDividerColor(getResources().getColor(R.color.login_333))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSelectOptions(presenter.getProvinceIndex()
                        , presenter.getCityIndex())
                .build();

        pvOptions.setPicker(provinces, cities);
        pvOptions.show();
    }

    private void showBirthdayPicker() {
        Calendar old = Calendar.getInstance();
        // The picker opens on the stored birthday; the presenter supplies three parts, passed to
        // Calendar.set as year, month and day.
        old.set(presenter.getBirthdayPart(1)
                , presenter.getBirthdayPart(2)
                , presenter.getBirthdayPart(3));

        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so this lower bound is 23 February 1970.
        startDate.set(1970,1,23);

        Calendar endDate = Calendar.getInstance();
        // Adding 1 to the zero-based month puts the upper bound one month past today; Calendar
        // rolls December over, so 5 December becomes 5 January of the next year.
        endDate.set(endDate.get(Calendar.YEAR)
                , endDate.get(Calendar.MONTH) + 1, endDate.get(Calendar.DAY_OF_MONTH));

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // setType lets the user pick only year, month and day, but the value is sent in
                // this pattern with a time part.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateStr = format.format(date);
                presenter.modifyBirthday(dateStr);
            }
        }).setDate(old)
                .setCancelColor(Color.parseColor("#1CD388"))
                .setSubmitColor(Color.parseColor("#1CD388"))
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(getResources().getColor(R.color.login_333))
                .isCenterLabel(false)
                .build();

        pvTime.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_info;
    }
}
