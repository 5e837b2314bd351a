/*
 * Edits the user's shop video: icon, link, title and an enabled switch. onCreate loads the
 * existing video with GetMyVideo and fills the form from the first entry, then records
 * lastSnapshot. Picking an icon uploads it through onLogoPathPicked. Confirm checks icon, link and
 * title in that order, then sends the UIVideo that initToolbar builds from the form with
 * GetMyOperateVideo. Success is handled on completion: a toast, then the activity finishes.
 */
package com.quanofen.main.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UIVideo;
import com.quanofen.main.R;
import com.quanofen.main.activity.group.BaseAddActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.switchbutton.SwitchButton;

import java.util.List;

import rx.Observer;

public class ShopVideoActivity extends BaseAddActivity {

    /**
     * Null until the load returns an entry or initToolbar creates one; after that the same object
     * is updated and sent.
     */
    UIVideo video;

    EditText urlEdit;

    EditText titleEdit;

    SwitchButton enableSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_video_layout);
        actionBar.setTitle(R.string.text_my_shop_video);
        avatar = (GridyDraweeView) findViewOrThrow(R.id.avatar);
        urlEdit = (EditText) findViewOrThrow(R.id.edit_name);
        titleEdit = (EditText) findViewOrThrow(R.id.edit_desc);
        enableSwitch = (SwitchButton)findViewOrThrow(R.id.checkbox);
        // New videos start enabled; a loaded video overwrites this.
        enableSwitch.setChecked(true);

        // Hidden when videoObserver reports data or an error.
        setProgressVisible(true);

        GCCoreManager.getInstance().GetMyVideo(videoObserver).Execute();

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoChooser();
            }
        });
        actionBar.setDisplayShowCustomEnabled(true);
        titleView.setText(R.string.text_my_shop_video);
        clickButton.setText(R.string.btn_confirm);
        clickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                // Only the first empty field is reported; with an icon set and a blank link, only
                // the link message appears.
                if (TextUtils.isEmpty(logoUrl)) {
                    DialogUtil.createDialogView(getSelf(), getString(R.string.error_null_message, getString(R.string.text_shop_video_icon)));
                } else if (TextUtils.isEmpty(urlEdit.getText())) {
                    DialogUtil.createDialogView(getSelf(), getString(R.string.error_null_message, getString(R.string.text_shop_video_link)));
                } else if (TextUtils.isEmpty(titleEdit.getText())) {
                    DialogUtil.createDialogView(getSelf(), getString(R.string.error_null_message, getString(R.string.text_shop_video_title)));
                } else {
                    setProgressVisible(true);
                    // initToolbar returns the UIVideo field, so the cast holds.
                    GCCoreManager.getInstance().GetMyOperateVideo(videoSubmitObserver, (UIVideo)initToolbar()).Execute();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Copies the current form into video on every call, changing the shared object; both submit
     * and refreshVideoString rely on this.
     */
    @Override
    public Object initToolbar() {
        if (video == null) {
            video = new UIVideo();
        }
        video.isEnable = enableSwitch.isChecked();
        video.logo = logoUrl;
        video.name = titleEdit.getText().toString();
        video.url = urlEdit.getText().toString();
        return video;
    }

    Observer<List<UIVideo>> videoObserver = new Observer<List<UIVideo>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            setProgressVisible(false);
            DialogUtil.createDialogView(getSelf(), getErrorMessage(e));
        }

        @Override
        public void onNext(List<UIVideo> videos) {
            setProgressVisible(false);

            // A null or empty list leaves the form at its defaults and video null, so submit
            // creates a new UIVideo.
            if (videos != null && videos.size() > 0) {
                video = videos.get(0);

                // The assignment inside load keeps logoUrl in step with the shown image so
                // validation and initToolbar see it.
                LoadImageUtil.Builder().imageOptions(R.drawable.icon_image_default_59, R.drawable.icon_image_default_59).load(logoUrl = video.logo).displayImage(avatar);
                urlEdit.setText(video.url);
                titleEdit.setText(video.name);
                enableSwitch.setChecked(video.isEnable);

                // Runs after all fields are filled, so the snapshot matches the loaded values.
                refreshVideoString();
            }
        }
    };

    Observer<String> videoSubmitObserver = new Observer<String>() {
        @Override
        public void onCompleted() {

            // Success is handled here, not in onNext, which only hides the progress.
            showToastRes(R.string.text_submit_success);
            finish();
            // Sets the exit animation for the finish above.
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }

        @Override
        public void onError(Throwable e) {

            DialogUtil.createDialogView(getSelf(), getErrorMessage(e));
            setProgressVisible(false);
        }

        @Override
        public void onNext(String string) {
            setProgressVisible(false);
        }
    };

    @Override
    public void onLogoPathPicked(String path) {
        // Passes the picked path with the "colonyLogo" category; logoUploadObserver handles the
        // upload result.
        GCCoreManager.getInstance().GetImageUploadFile(logoUploadObserver, path, "colonyLogo").Execute();
    }

    private void refreshVideoString() {
        // Also writes the form into video through initToolbar, then stores its string form as
        // lastSnapshot.
        lastSnapshot = Utils.getEntityString(initToolbar());
    }
}
