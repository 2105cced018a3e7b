/*
 * Drives the account-info screen reached from the My tab's logged-in header through its avatar,
 * text and picker editors, and checks what the screen shows and what the server keeps. Each test
 * registers a fresh account and opens the screen with openAccountInfo. It then plays the outside
 * apps' part by answering the activities the screen starts for a result: the album picker, the
 * camera and the UCrop cropper. Helpers write small one-colour JPEGs so picks, shots and crops
 * have real, distinct bytes to compare, and find digs picker widgets out of dialog view trees.
 * Server round trips are awaited, so the checks that follow read state after the request has
 * settled.
 */
package com.lanbebex.tadpolelive.my;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.ui.activities.profile.AccountInfoActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.AccountInfoEditActivity;
import com.lanbebex.tadpolelive.ui.fragments.MyFragment;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Avatar, nickname and signature, gender, birthday and city: all from the My tab's header. */
public class ProfileEditTest extends MyTestBase {

    /**
     * Reaches the screen as a user would: the My tab, then its logged-in header row, and the
     * screen that click started is taken over through follow as an AccountInfoActivity.
     */
    private static AccountInfoActivity openAccountInfo() {
        MyFragment my = openMyTab();
        click(my.getView().findViewById(R.id.logined_rtly));
        return follow(my.getActivity(), AccountInfoActivity.class);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the activity has no view with that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Draws a 64 by 64 bitmap of a single colour and writes it as a JPEG at quality 100. Different
     * colours give the album pick, the camera shot and the crop different bytes, so a test can
     * tell which of them reached the server.
     */
    private static void jpeg(OutputStream out, int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
    }

    private static File jpeg(File file, int color) throws Exception {
        // Missing folders are created first, because FileOutputStream fails on a path whose parent
        // directory does not exist.
        file.getParentFile().mkdirs();
        // The stream is closed before the file is returned, so the bytes are on disk when the
        // caller reads the file or hands out its path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            jpeg(out, color);
        }
        return file;
    }

    /**
     * Depth-first, pre-order search that includes the root: the first view of the given type wins,
     * children are tried in index order, and null comes back when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What UCrop hands back: the cropped file written to the output the app asked for. */
    private static Uri crop(AccountInfoActivity info, int color) throws Exception {
        // The next activity started for a result must be the cropper. Taking it off the queue
        // means a later getNextStartedActivityForResult sees only what is started after it.
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The output is a file Uri, so its path is written directly, as UCrop would write the crop
        // there before answering.
        jpeg(new File(output.getPath()), color);
        // Answers the REQUEST_CROP call with RESULT_OK and the same output Uri; the tests then
        // check the avatar shown and the upload that follow this result.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        return output;
    }

    @Test
    public void avatarFromAlbumIsCroppedUploadedAndShown() throws Exception {
        AccountInfo account = registerAndLogin(freshMobile(), "123456");
        AccountInfoActivity info = openAccountInfo();
        // Storage permissions are granted before the chooser opens, so choosing from the album
        // starts the picker at once. In the camera test, missing permissions first bring a toast
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info.findViewById(R.id.avatar_lly));
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_photo_tv).performClick();

        IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        // The album picker is started with request code 1; the answer below is tied to that
        // request through album.intent.
        assertEquals(1, album.requestCode);
        // The red file in the cache directory stands for the photo picked in the album.
        String picked = jpeg(new File(info.getCacheDir(), "IMG_1.jpg"), Color.RED).getPath();
        // The pick is given both as a Photo list and as a path list under the two EasyPhotos
        // extras, so the screen finds it whichever of the two it reads.
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, new ArrayList<>(Collections.singletonList(new Photo(picked))))
                .putStringArrayListExtra(EasyPhotos.RESULT_PATHS, new ArrayList<>(Collections.singletonList(picked))));
        Uri cropped = crop(info, Color.BLUE);
        // The crop output keeps the picked file's name with "crop" inserted before the extension,
        // in the app's image directory: IMG_1.jpg becomes IMG_1crop.jpg.
        assertEquals(AppUtils.getImageDir(info) + "/IMG_1crop.jpg", cropped.getPath());
        // The avatar view holds a RoundedDrawable. The path its source bitmap was decoded from,
        // recorded by Robolectric's bitmap shadow, shows that the view displays the cropped file
        // and not the picked one.
        Bitmap shown = ((RoundedDrawable) ((ImageView) info.findViewById(R.id.avatar_iv)).getDrawable()).getSourceBitmap();
        assertEquals(cropped.getPath(), shadowOf(shown).getCreatedFromPath());

        // The new avatar URL must begin with the server base, img/avatar/, the user id and an
        // underscore; nothing after the underscore is checked.
        String avatarPrefix = server().getBaseUrl() + "img/avatar/" + account.getUserId() + "_";
        await("user/modifyAvatar", () -> MainApplication.getInstance().getAccountInfo().getAvatar().startsWith(avatarPrefix));
        assertEquals("修改成功", lastToast());
        // Downloading the stored avatar URL and comparing it byte for byte with the cropped file
        // shows that the crop was uploaded unchanged.
        try (InputStream in = new URL(MainApplication.getInstance().getAccountInfo().getAvatar()).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            assertArrayEquals(Files.readAllBytes(new File(cropped.getPath()).toPath()), bytes.toByteArray());
        }
    }

    @Test
    public void cameraShotGoesToCropAndPermissionsAreAskedFirst() throws Exception {
        AccountInfo account = registerAndLogin(freshMobile(), "123456");
        AccountInfoActivity info = openAccountInfo();
        click(info.findViewById(R.id.avatar_lly));
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_tv).performClick();
        // With no camera or storage permission, tapping take-photo first shows a toast asking for
        // both.
        assertEquals("请开启摄像头权限和写权限", lastToast());
        // The refused path also starts an activity for a result, with request code 100. Taking it
        // off the queue here keeps it from being read as the camera intent further down.
        assertEquals(100, shadowOf(info).getNextStartedActivityForResult().requestCode);
        // A runtime permission request that includes CAMERA is made as well.
        assertTrue(Arrays.asList(shadowOf(info).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With all three permissions granted, the second tap goes straight to the camera.
        click(info.findViewById(R.id.avatar_lly));
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_tv).performClick();
        IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri target = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets a content Uri from the app's own provider, whose authority is the
        // package name plus ".provider". The camera writes into a file the app chose, not into a
        // place of its own.
        assertEquals(info.getPackageName() + ".provider", target.getAuthority());
        // the camera app writes its shot through the Uri it is handed
        ByteArrayOutputStream shot = new ByteArrayOutputStream();
        jpeg(shot, Color.GREEN);
        // Writing through the content resolver puts the bytes into the file behind the provider
        // Uri, as the camera app would.
        try (OutputStream out = info.getContentResolver().openOutputStream(target)) {
            out.write(shot.toByteArray());
        }
        // The camera answers with no data Intent, so the screen has to take the shot from the file
        // it named itself.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // peek leaves the crop request on the queue, so crop() below can still take and answer it.
        IntentForResult crop = shadowOf(info).peekNextStartedActivityForResult();
        Uri input = crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // The crop input is the very file the camera wrote: its bytes equal the green shot.
        assertArrayEquals(shot.toByteArray(), Files.readAllBytes(new File(input.getPath()).toPath()));
        // The crop request caps the output at 800 pixels wide.
        assertEquals(800, crop.intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        Uri cropped = crop(info, Color.BLUE);
        // Same naming rule as the album path, "crop" before .jpg. Note that replace would change
        // every ".jpg" in the path, not just the last one.
        assertEquals(input.getPath().replace(".jpg", "crop.jpg"), cropped.getPath());
        String avatarPrefix = server().getBaseUrl() + "img/avatar/" + account.getUserId() + "_";
        // Waits until the camera-made crop has been uploaded and stored as the avatar.
        await("user/modifyAvatar", () -> MainApplication.getInstance().getAccountInfo().getAvatar().startsWith(avatarPrefix));

        // a crop whose file is gone uploads nothing
        click(info.findViewById(R.id.avatar_lly));
        // A third round: take-photo again, with the camera answered at once and no file written.
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_tv).performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The crop is answered with an output Uri pointing at gone.jpg, a file that is never
        // created.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(new File(info.getCacheDir(), "gone.jpg"))));
        // The missing crop file ends in this toast; only the toast is checked here.
        assertEquals("剪切后图片未找到", lastToast());
    }

    @Test
    public void nicknameAndSignatureAreSaved() {
        registerAndLogin(freshMobile(), "123456");
        AccountInfoActivity info = openAccountInfo();
        click(info.findViewById(R.id.nickname_lly));
        // The nickname row opens the shared text editor; its title tells which field is being
        // edited.
        AccountInfoEditActivity edit = follow(info, AccountInfoEditActivity.class);
        assertEquals("昵称", text(edit, R.id.title_tv));
        ((EditText) edit.findViewById(R.id.text_et)).setText("新的昵称");
        // Completing the edit sends the new nickname.
        click(edit.findViewById(R.id.complete_tv));
        // The editor finishes only after user/modifyNickname has answered, so waiting for that
        // makes sure the request went through.
        await("user/modifyNickname", edit::isFinishing);
        // The account screen shows the new nickname only after its data is read again.
        await("the account from user/getUserInfo", () -> "新的昵称".equals(text(info, R.id.nickname_tv)));

        // The signature row opens the same editor activity, and its save goes through
        // user/modifyUserInfo instead of modifyNickname.
        click(info.findViewById(R.id.desc_lly));
        edit = follow(info, AccountInfoEditActivity.class);
        ((EditText) edit.findViewById(R.id.text_et)).setText("每天都开心");
        click(edit.findViewById(R.id.complete_tv));
        await("user/modifyUserInfo", edit::isFinishing);
        assertEquals("修改成功", lastToast());
        await("the account from user/getUserInfo", () -> "每天都开心".equals(text(info, R.id.desc_tv)));
    }

    @Test
    public void emptyOrTooLongNicknameIsRefused() {
        AccountInfo account = registerAndLogin(freshMobile(), "123456");
        AccountInfoActivity info = openAccountInfo();
        click(info.findViewById(R.id.nickname_lly));
        AccountInfoEditActivity edit = follow(info, AccountInfoEditActivity.class);
        EditText input = edit.findViewById(R.id.text_et);
        // An empty nickname is refused with a toast, and no request is sent.
        input.setText("");
        click(edit.findViewById(R.id.complete_tv));
        assertEquals("昵称不能为空", lastToast());
        // 11 characters, over the 10 allowed (the server would take them)
        input.setText("一二三四五六七八九十百");
        click(edit.findViewById(R.id.complete_tv));
        assertEquals("文字最多10个字", lastToast());
        // The counter shows length over limit, 11/10, while the text stays in the field.
        assertEquals("11/10", text(edit, R.id.number_tv));
        // The condition is true at once; the await only gives any stray server answer a chance to
        // land before the editor and the stored nickname are checked.
        await("any late answer", () -> true);
        assertFalse(edit.isFinishing());
        // The app's current account still has the nickname it registered with, so neither refused
        // input changed it.
        assertEquals(account.getNickname(), MainApplication.getInstance().getAccountInfo().getNickname());
    }

    @Test
    public void genderBirthdayAndCityThroughThePickers() {
        registerAndLogin(freshMobile(), "123456");
        AccountInfoActivity info = openAccountInfo();
        click(info.findViewById(R.id.gender_lly));
        Dialog genders = ShadowDialog.getLatestDialog();
        // Picking female saves the gender, and the label then shows the matching text.
        genders.findViewById(R.id.gender_female_tv).performClick();
        await("user/modifyUserInfo gender", () -> "女".equals(text(info, R.id.gender_tv)));
        // The gender dialog closes by itself after the pick.
        assertFalse(genders.isShowing());

        click(info.findViewById(R.id.birthday_lly));
        AlertDialog dates = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so updateDate(2001, 5, 9) is 9 June, shown as
        // 2001-06-09.
        find(dates.getWindow().getDecorView(), DatePicker.class).updateDate(2001, 5, 9);
        // Only the positive button saves the chosen date.
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("user/modifyUserInfo birthday", () -> "2001-06-09".equals(text(info, R.id.birthday_tv)));
        assertFalse(dates.isShowing());

        click(info.findViewById(R.id.city_lly));
        AlertDialog places = (AlertDialog) ShadowDialog.getLatestDialog();
        // The two wheels are the first NumberPicker in the dialog and its sibling under the same
        // parent: child 0 holds the provinces and child 1 the cities, by position.
        ViewGroup wheels = (ViewGroup) find(places.getWindow().getDecorView(), NumberPicker.class).getParent();
        NumberPicker provinces = (NumberPicker) wheels.getChildAt(0);
        NumberPicker cities = (NumberPicker) wheels.getChildAt(1);
        // The province is whatever the wheel opens on; the test does not move it.
        String province = provinces.getDisplayedValues()[provinces.getValue()];
        // City index 1 needs that province to have at least two cities, or getDisplayedValues()[1]
        // would fail.
        cities.setValue(1);
        String city = cities.getDisplayedValues()[1];
        places.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The city label joins province and city with two spaces, while the stored account keeps
        // only the city name.
        await("user/modifyUserInfo city", () -> (province + "  " + city).equals(text(info, R.id.city_tv)));
        assertEquals(city, MainApplication.getInstance().getAccountInfo().getCity());

        // the picker opens again on the saved province and city
        click(info.findViewById(R.id.city_lly));
        ViewGroup again = (ViewGroup) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).getParent();
        // On reopening, the city wheel is back on index 1 and the province wheel on the province
        // saved before.
        assertEquals(1, ((NumberPicker) again.getChildAt(1)).getValue());
        assertTrue(((NumberPicker) again.getChildAt(0)).getDisplayedValues()[((NumberPicker) again.getChildAt(0)).getValue()].equals(province));
    }
}
