/*
 * Makes an empty jpg, named by the current millisecond, in the app's external Pictures directory
 * for a camera app to fill.
 */
package com.lantavan.goodname.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 新建一个空的 jpg 文件, 供相机应用通过 Uri.fromFile 写入照片
     */
    public static File createImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
