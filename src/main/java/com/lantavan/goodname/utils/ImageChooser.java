/*
 * Lets a user supply an image to a pending file-chooser callback, either by taking a photo or by
 * picking one from the media store. Outside code stores a callback in filePathCallback or
 * filePathCallbacks, calls showChooser, and forwards the host Activity's results to
 * onActivityResult, which answers whichever callback is set and then clears it. Cancelling the
 * dialog answers any set callback with null. openCamera records in cameraImageUri where the photo
 * will be written, and the camera branch of onActivityResult reads that field, so both calls must
 * go to the same instance.
 */
package com.lantavan.goodname.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.io.File;

public class ImageChooser {
    /**
     * Camera Permission Request Code
     * 摄像头权限请求码
     */
    public static final int REQUEST_CAMERA_PERMISSION = 3;
    /**
     * Photo Request Code
     * 拍照请求码
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Pick Photos Request Code
     * 挑选照片请求码
     */
    public static final int REQUEST_PICK_IMAGE = 2;
    /**
     * 保存拍照所生成的图片的 Uri
     */
    public Uri cameraImageUri;
    /**
     * 回传单个选中文件的 Uri
     */
    public ValueCallback<Uri> filePathCallback;
    /**
     * 返回由一个或多个 Uri 组成的选中文件数组
     */
    public ValueCallback<Uri[]> filePathCallbacks;

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and the
     * JVM's class initialization makes that creation happen once, even across threads.
     */
    private static class SingletonHolder {
        static final ImageChooser instance = new ImageChooser();
    }

    public static ImageChooser getInstance() {
        return SingletonHolder.instance;
    }

    public void showChooser(final Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setOnCancelListener(new CancelListener());

        alertDialog.setTitle("选择");
        CharSequence[] items = new CharSequence[]{"相机", "相册"};
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is the camera, and any other index opens the gallery. Without the CAMERA
                // permission this only asks for it and returns, leaving both callbacks pending;
                // opening the camera afterwards is up to whoever handles
                // REQUEST_CAMERA_PERMISSION.
                if (which == 0) {
                    // check permission
                    int code = android.support.v4.content.ContextCompat.checkSelfPermission(
                            activity, Manifest.permission.CAMERA);
                    if (code != PackageManager.PERMISSION_GRANTED) {
                        android.support.v4.app.ActivityCompat.requestPermissions(
                                activity, new String[] { Manifest.permission.CAMERA },
                                REQUEST_CAMERA_PERMISSION);
                    } else {
                        openCamera(activity);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            }
        });
        alertDialog.show();
    }

    /*
     * 对话框取消时, 回传空结果并清除回调
     */
    private class CancelListener implements DialogInterface.OnCancelListener {
        /**
         * Runs only when the dialog is cancelled, for example by back press or an outside touch,
         * and not when an item is chosen; after a choice the callbacks stay set until
         * onActivityResult.
         */
        @Override
        public void onCancel(DialogInterface dialog) {
            if(filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if(filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }

        }
    }

    /**
     * EXTRA_OUTPUT tells the camera app to write the full image to the new file, so the photo is
     * not read from the result Intent; the Uri kept in cameraImageUri is what onActivityResult
     * hands back.
     */
    public void openCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File file = FileUtil.createImageFile(activity.getApplicationContext());
        cameraImageUri = Uri.fromFile(file);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

        activity.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * Must be called from the host Activity's onActivityResult. Each branch answers at most one
     * callback, preferring the array form, and nulls it afterwards so a later result can't reach
     * it twice; request codes other than the two used here are ignored.
     */
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                if (filePathCallbacks != null) {
                    Uri[] results = new Uri[]{cameraImageUri};
                    filePathCallbacks.onReceiveValue(results);
                    filePathCallbacks = null;
                } else if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(cameraImageUri);
                    filePathCallback = null;
                }
            }
            else {
                if (filePathCallbacks != null) {
                    filePathCallbacks.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    filePathCallbacks = null;
                } else if (filePathCallback != null) {
                    // no photo was taken: the file made for it stays empty
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        } else if(requestCode == REQUEST_PICK_IMAGE) {
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                filePathCallbacks = null;
            } else if (filePathCallback != null) {
                Uri uri = null;
                // A non-OK result or null data yields null, so the single-Uri callback is still
                // answered when nothing was picked.
                if(data != null && resultCode == Activity.RESULT_OK)
                    uri = data.getData();
                filePathCallback.onReceiveValue(uri);
                filePathCallback = null;
            }
        }
    }

}
