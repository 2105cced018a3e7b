/*
 * Checks runtime permissions and filters a list down to those not yet granted, treating every
 * permission as granted before Android M.
 */
package com.lanbebex.tadpolelive.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 检查权限，大于M则检查
     * @param permissionName 要检查的权限
     */
    public static boolean hasPermission(Context context, String permissionName) {
        // Before API 23 permissions are granted at install time, so there is nothing to check at
        // runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            int result = ContextCompat.checkSelfPermission(context, permissionName);

            return !(result != PackageManager.PERMISSION_GRANTED);

        }

    }

    /**
     * 获取没有授权的权限
     * @param permission 要检查的权限
     * @return 没有授权的权限
     */
    public static String[] getDeniedPermissions(Context context,String[] permission) {

        // Denied names keep their input order. When all are granted the method returns an empty
        // array, never null.
        List<String> deniedPermissionList = new ArrayList<String>();
        for (String permissionName : permission) {
            boolean m = hasPermission(context,permissionName);
            if (!m) {
                deniedPermissionList.add(permissionName);
            }
        }
        String[] deniedPermissions = {};
        if (deniedPermissionList.size() > 0) {
            deniedPermissions = new String[deniedPermissionList.size()];
            for (int i = 0; i < deniedPermissionList.size(); i++) {
                deniedPermissions[i] = deniedPermissionList.get(i);
            }
        }
        return deniedPermissions;
    }

}
