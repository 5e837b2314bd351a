/*
 * Shows an empty FrameLayout and launches the camera once, naming the output file in photoPath
 * before the intent goes out. photoPath is written to the saved state and read back in
 * onActivityCreated, so a recreated fragment keeps waiting for the same file instead of launching
 * a second capture. onActivityResult then checks the request code, the result and the file on disk
 * before handing the path to the host.
 */
package com.quanofen.main.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;

/**
 * 拍照: 打开相机, 照片存到 takePhotoPath 所在的文件夹, 拍好后加入 PhotoActivity 的已选栏.
 */
public class PhotoImageFragment extends Fragment {

    /**
     * Only the parent folder of this path is used here; this class never writes a file named
     * photo.jpg.
     */
    public static final String takePhotoPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "gridy" + File.separator + "camera" + File.separator + "photo.jpg";

    /**
     * Request code checked in onActivityResult so that only this capture's result is handled.
     */
    private static final int REQUEST_TAKE_PHOTO = 3001;

    private String photoPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A saved path means the camera was already launched before recreation; returning here
        // keeps that path for the result and avoids opening the camera again.
        if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
            photoPath = savedInstanceState.getString("photoPath");
            return;
        }
        File dir = new File(takePhotoPath).getParentFile();
        // The folder has to exist before the camera is asked to write into it.
        dir.mkdirs();
        // Named by the current time in milliseconds, so each launch writes a new file rather than
        // overwriting an earlier photo.
        photoPath = new File(dir, System.currentTimeMillis() + ".jpg").getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        // resolveActivity returns null when no app can handle the capture intent; nothing is
        // launched then and the fragment stays empty.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The exists check skips a success result for which no file was written at the requested
        // path. The cast needs the host to be PhotoActivity.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK && new File(photoPath).exists()) {
            ((PhotoActivity) getActivity()).addPhoto(photoPath);
        }
    }
}
