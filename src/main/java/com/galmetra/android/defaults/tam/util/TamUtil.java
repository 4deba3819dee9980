/*
 * openCamera creates a target file, starts the camera with a FileProvider URI pointing at it and
 * returns the file's path right away. openSystemAlbum starts the system picker. Both results come
 * back through the activity's onActivityResult, keyed by the DisConstants request codes.
 */
package com.galmetra.android.defaults.tam.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.galmetra.android.defaults.dis.constants.DisConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照与系统相册
 */
public class TamUtil {

    /**
     * 打开相机，照片存入一个新文件；返回持有该文件路径的列表
     */
    public static ArrayList<String> openCamera(Activity activity) {
        // This is the app's own external pictures folder. It is null when external storage is
        // unavailable, and then the internal files folder is used instead.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        // Creates the folder if it is missing, so the camera has somewhere to write.
        dir.mkdirs();
        // The millisecond timestamp keeps file names distinct between separate captures.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 相机应用经 FileProvider 写入本应用的文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        // Gives the camera app permission to write to the content URI. The FileProvider authority
        // used above must match package name + ".fileprovider" as declared for the app.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, DisConstants.CAMERA_REQUEST_CODE);
        // The path is returned before any photo exists. The caller keeps it and reads the file
        // once CAMERA_REQUEST_CODE reports success.
        ArrayList<String> list = new ArrayList<>();
        list.add(file.getAbsolutePath());
        return list;
    }

    /**
     * 打开系统相册选图；cameraList、photoList 由调用方在返回结果后填写
     */
    public static void openSystemAlbum(Activity activity, List<String> cameraList, List<String> photoList) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The chosen image comes back in onActivityResult under IMAGE_REQUEST_CODE.
        activity.startActivityForResult(intent, DisConstants.IMAGE_REQUEST_CODE);
    }
}
