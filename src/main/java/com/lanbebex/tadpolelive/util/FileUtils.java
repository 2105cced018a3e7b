/*
 * Small file helpers that extract the last path segment, delete a file or a whole directory tree,
 * and check whether a name exists at the top level of the app's assets.
 */
package com.lanbebex.tadpolelive.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Returns the text after the last slash: a/b/c.jpg gives c.jpg, a/b/ gives an empty string,
     * and a path with no slash gives null.
     */
    public static String getFileName(String path) {
        int i = path.lastIndexOf("/");
        if(i != -1) {
            return path.substring(i+1, path.length());
        }else
            return null;
    }


    public static void deleteRecursively(String path) {
        File f = new File(path);
        if (f.exists()) {
            File[] files = f.listFiles();
            // Children are removed first because File.delete fails on a non-empty directory. For a
            // plain file listFiles returns null, so only the file itself is deleted, and a missing
            // path does nothing.
            if (files != null) for (File file : files) {
                if (file.isDirectory()) {
                    deleteRecursively(file.getAbsolutePath());
                } else {
                    file.delete();
                }
            }
            f.delete();
        }
    }

    /**
     * 判断当前assets目下是否有这个文件
     * fileName 形式：main.config
     * context 上下文：MainActivity.this
     */
    public static boolean assetExists(String fileName,Context context) {
        AssetManager am = context.getAssets();
        try {
            // Only the assets root is listed, so a file inside a subfolder is never found, and an
            // IOException also ends in false.
            String[] list = am.list("");
            for(int i = 0; i<list.length; i++) {
                if(list[i].equals(fileName.trim())) {
                    System.out.println(fileName+"文件存在！！！！");
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("不存在！");
        return false;
    }
}
