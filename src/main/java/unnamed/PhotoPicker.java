/*
 * Starts image requests for a fragment or an activity. A chooser dialog leads to the camera or the
 * gallery, cropImage sends a chosen image to CropImageActivity, and openPhotoPicker opens
 * PhotoActivity for several images. attach must run first, since every method reads the activity.
 * All launches go through start, which prefers the fragment, so results arrive in its
 * onActivityResult when one is attached.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.CropImageActivity;
import com.quanofen.main.photo.PhotoActivity;

import java.io.File;

/**
 * 碎片里选图: 拍照或从相册取一张 (再裁剪), 或在 PhotoActivity 里多选. 结果回到碎片的
 * onActivityResult, 请求码同 BaseActivity (取图 1, 拍照 2, 裁剪 10), 多选为 1003.
 */
public class PhotoPicker {

    /**
     * Request code returned with the PhotoActivity result; BaseActivity's codes cover the other
     * three requests.
     */
    public static final int REQUEST_MULTI_PICK = 1003;

    private Activity activity;
    private Fragment fragment;
    /**
     * Set by capturePhoto before the camera opens and left in place afterwards, so the caller can
     * find the file once the capture result arrives. The camera writes there because the same Uri
     * is passed as EXTRA_OUTPUT.
     */
    public Uri photoUri;

    public PhotoPicker attach(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        return this;
    }

    private void start(Intent intent, int requestCode) {
        // With a null fragment the activity starts the request and receives the result itself.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void showChooser() {
        String[] items = activity.getResources().getStringArray(R.array.array_choose_phote);
        new AlertDialog.Builder(activity).setTitle(R.string.text_choose_photo)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The first list item opens the camera; every other index opens the
                        // gallery.
                        if (which == 0) {
                            capturePhoto();
                        } else {
                            pickImage();
                        }
                    }
                }).create().show();
    }

    private void capturePhoto() {
        File dir = new File(Environment.getExternalStorageDirectory(), BaseActivity.WORKER_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named by the current time in milliseconds, so each capture gets a new file in the worker
        // folder unless two start within the same millisecond.
        photoUri = Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        start(intent, BaseActivity.REQUEST_CAPTURE_IMAGE);
    }

    private void pickImage() {
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                BaseActivity.REQUEST_PICK_IMAGE);
    }

    public void cropImage(Uri uri, int output) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.setDataAndType(uri, "image/jpeg");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The same output value is set for width and height, with 1 for both aspect extras, so a
        // value of 300 asks for a 300 by 300 result.
        intent.putExtra("outputX", output);
        intent.putExtra("outputY", output);
        intent.putExtra("return-data", true);
        start(intent, BaseActivity.REQUEST_CROP_IMAGE);
    }

    /**
     * 多选图片, 最多 count 张.
     */
    public void openPhotoPicker(int count) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("KEY_HAS_COUNT", 0);
        intent.putExtra("KEY_COUNT", count);
        start(intent, REQUEST_MULTI_PICK);
    }
}
