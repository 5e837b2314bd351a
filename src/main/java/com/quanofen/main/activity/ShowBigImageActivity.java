/*
 * Hosts a single image fragment. When the intent carries KEY_MESSAGE, that parcelable is forwarded
 * under KEY_ARRAY to a fragment that downloads and shows the image; otherwise a QR fragment is
 * shown with no arguments.
 */
package com.quanofen.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quanofen.main.R;
import com.quanofen.main.fragment.image.ImageDownQRFragment;
import com.quanofen.main.fragment.image.ImageDownloadBigFragment;

/**
 * 看大图: 聊天图片(KEY_MESSAGE)下载后显示; 否则按 KEY_TYPE (shop/user/order_confirm/createFaceOrder) 显示二维码.
 */
public class ShowBigImageActivity extends BaseNoToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        // On re-creation the fragment manager restores the earlier fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState != null) return;
        Fragment fragment;
        if (getIntent().hasExtra("KEY_MESSAGE")) {
            fragment = new ImageDownloadBigFragment();
            Bundle args = new Bundle();
            args.putParcelable("KEY_ARRAY", getIntent().getParcelableExtra("KEY_MESSAGE"));
            fragment.setArguments(args);
        } else {
            fragment = new ImageDownQRFragment();
        }
        // Uses replace with the class name as tag, so frame_holder holds at most one fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, fragment, fragment.getClass().getName())
                .commit();
    }
}
