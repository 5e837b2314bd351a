/*
 * Lets the user crop an image handed in as the intent's data URI, then returns the saved file's
 * path. onCreate loads the image into the crop view, either from the URI's own path or from the
 * path that MediaStore resolves. It finishes cancelled if neither loads. Confirming runs ok(),
 * which saves the crop on a worker thread to a timestamped JPEG under
 * CropGridyImageUtil.imagePath. The result is posted to resultHandler, which returns the path on
 * the main thread or reports the failure and re-enables the confirm button. Cancel, back and the
 * cancel menu item all finish with RESULT_CANCELED.
 */
package com.quanofen.main.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.quanofen.main.R;
import com.quanofen.main.util.CropGridyImageUtil;
import com.quanofen.main.view.CropGridyImageView;

public class CropImageActivity extends BaseActivity {
    private Uri imageUri;
    private Button confirmButton;
    private CropGridyImageView cropImageView;
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_IS_WATER_MARK = "KEY_IS_WATER_MARK";

    /**
     * Returns the path from a file URI directly; otherwise it reads the MediaStore DATA column of
     * the first row. The empty string stays the result when there is no cursor, no such column or
     * no row.
     */
    public String getPathFromUri(Uri uri) {
        String filePath = "";
        if (uri != null && uri.getScheme().contains("file")) {
            filePath = uri.getPath().toString();
        } else {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(uri, projection, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                // On API 14 and above the cursor from managedQuery is left open for the activity's
                // managed-cursor handling.
                if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    public void cancel(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Saving may be slow, so it runs off the UI thread, to a path such as imagePath +
     * "Icon_<millis>.jpg". The message always goes to resultHandler. Its obj stays null when save
     * fails, which the handler treats as an error.
     */
    public void ok(View v) {
        new Thread() {
            @Override
            public void run() {
                String path = CropGridyImageUtil.imagePath + "Icon_" + System.currentTimeMillis() + ".jpg";
                Message message = new Message();
                if (cropImageView.save(path)) {
                    message.obj = path;
                }
                if (resultHandler != null) {
                    resultHandler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views. A non-empty path is returned under the "path" extra. Otherwise it shows an error
     * toast and restores the button and progress state.
     */
    final Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String path = (String) msg.obj;
            if (!TextUtils.isEmpty(path)) {
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showToast(getSelf().getString(R.string.txt_crop_image_error));
                confirmButton.setEnabled(true);
                setProgressVisible(false);
            }
        }
    };

    /**
     * Disables the button and shows progress before starting the save, so further taps are ignored
     * until a failed save re-enables it.
     */
    public class ConfirmClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            confirmButton.setEnabled(false);
            setProgressVisible(true);
            ok(v);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_layout);
        confirmButton = (Button) getSelf().findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener());

        cropImageView = (CropGridyImageView) findViewById(R.id.cropImg);

        // The watermark flag is only pushed to the view when the extra is true.
        boolean isWaterMark = getIntent().getBooleanExtra(EXTRA_IS_WATER_MARK,false);
        if (isWaterMark){
            cropImageView.setWaterMark(isWaterMark);
        }
        imageUri = getIntent().getData();
        if (imageUri != null) {
            String scheme = imageUri.getScheme();
            if (scheme.equals("file") || scheme.equals("content")) {
                String filePath = imageUri.getPath();
                // The raw URI path works for plain file URIs. For content URIs it usually fails,
                // so the MediaStore lookup is tried second.
                if (cropImageView.setPathImage(filePath) || cropImageView.setPathImage(getPathFromUri(imageUri))) {
                    return;
                }
            }
        }
        // Reached for a missing URI, another scheme, or an image that neither path could load.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_cancel) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else if (id == R.id.action_confirm) {
            // Starts the same background save as the confirm button, but leaves the button state
            // untouched.
            setProgressVisible(true);
            ok(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //拿到旋转的监听
    public void rotate(View view) {
        // An OutOfMemoryError while rotating is swallowed, so the image simply stays unrotated.
        try {
            if (cropImageView != null) {
                cropImageView.adjustPhotoRotation();
            }
        } catch (OutOfMemoryError e) {
        }
    }
}
