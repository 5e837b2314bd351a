/*
 * Embeds the WordPress-based EditorFragment and drives its ZSSEditor JavaScript API to insert
 * picked photos, show upload progress, swap local images for remote ones, remove failed ones, and
 * push content into HtmlEditViewModel. onAttach creates the child editor once and registers this
 * fragment as its listener; initViews places it into the frame holder, and
 * onEditorFragmentInitialized configures it once the editor is ready. Each image is keyed by the
 * MD5 of its local path, and that key ties insertion, progress, replacement and removal together.
 * waitingForUpload and pendingAction let whenUploadCompleted defer a caller's action until the
 * next upload-finished event, with onActivityResult clearing the flag when a new batch is queued.
 */
package com.quanofen.main.fragment.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.quanofen.lib.common.MD5;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.photo.PhotoActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.model.entity.util.ImageUploadEntity;
import com.quanofen.viewmodel.HtmlEditViewModel;

import java.util.List;

import org.wordpress.android.editor.EditorFragmentAbstract;
import org.wordpress.android.util.helpers.MediaFile;

import rx.Observable;
import rx.functions.Action0;

public class WebEditorFragment extends BaseFragment implements EditorFragmentAbstract.EditorFragmentListener {
    /**
     * Created in onAttach and kept on later re-attachment, so the same editor instance is placed
     * again by initViews.
     */
    private EditorFragment editorFragment;
    private HtmlEditViewModel viewModel;
    private Action0 pendingAction;

    public boolean waitingForUpload = false;

    @Override
    public void initViews() {

        // Uses the activity's fragment manager; commitAllowingStateLoss lets the replace go
        // through after state is saved, though it may then be lost on restore.
        getActivity().getFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_frame_holder, editorFragment, EditorFragment.class.getName())
                .commitAllowingStateLoss();
        // Only subscribes when bindViewModel has already run, since viewModel is still null
        // otherwise.
        if (viewModel != null) {
            subscribeBound(viewModel.getHtml(), this::reloadContent);
        }
    }

    public void bindViewModel(HtmlEditViewModel viewModel) {
        this.viewModel = viewModel;
        subscribeBound(viewModel.getImageUploadNext(), this::handleImageEntity);
        subscribeBound(viewModel.getImageUploadCompleted(), event -> onImageUploadStarted(viewModel, event));
        subscribeBound(viewModel.getHtml(), this::loadContent);
        subscribeBound(viewModel.getImageUploadErrorEntity(), entity -> onImageUploadCompleted(viewModel, entity));
    }

    public void markImageUploadDone(String imageKey) {

        String script = String.format("ZSSEditor.markImageUploadDone('%s')", imageKey);
        // Every ZSSEditor call in this class runs through the child editor's WebView, so
        // editorFragment must be created and initialized first.
        editorFragment.getWebView().execJavaScriptFromString(script);
    }

    private void handleImageEntity(ImageUploadEntity uploadImageEntity) {
        // Only "htmlPic" entities belong to this editor; a null imageModule would throw here.
        if (uploadImageEntity.imageModule.equals("htmlPic")) {
            final String imageUrl = LoadImageUtil.getUriImage(uploadImageEntity.uploadImageSrc);
            // Progress is set to 100, then replaceLocalImage swaps the local image for the remote
            // URL after a delay.
            setImageProgress(MD5.toMD5(uploadImageEntity.imageSrc), 100);
            replaceLocalImage(MD5.toMD5(uploadImageEntity.imageSrc), imageUrl);
        }
    }

    private void onImageUploadCompleted(HtmlEditViewModel viewModel, ImageUploadEntity uploadImageEntity) {
        // Only "htmlPic" failures clear loading, remove the keyed image and clear the error.
        if (uploadImageEntity != null && "htmlPic".equals(uploadImageEntity.imageModule)) {
            setLoading(false);
            removeImage(MD5.toMD5(uploadImageEntity.imageSrc));
            viewModel.clearError();
        }
    }

    public void setImageProgress(String imageKey, int progress) {
        String script = String.format("ZSSEditor.setProgressOnImage('%s', %d)", imageKey, progress);
        editorFragment.getWebView().execJavaScriptFromString(script);
    }

    public void insertLocalImage(String imageRemoteUrl, String path) {
        // Both values are placed inside single quotes in the script, with the key first and the
        // local path second.
        String script = String.format("ZSSEditor.insertLocalImage('%s', '%s')", imageRemoteUrl, path);
        editorFragment.getWebView().execJavaScriptFromString(script);
    }

    public void whenUploadCompleted(Action0 action0) {

        // When isUploadImageCompleted() returns true, loading is shown and action0 waits in
        // pendingAction for onImageUploadStarted.
        if (viewModel.isUploadImageCompleted()) {
            setLoading(true);
            waitingForUpload = true;
            pendingAction = action0;
        } else {
            // When uploads are completed, current content is pushed at once and action0 runs
            // on completion.
            Observable.just(getEditorFragment().getContent().toString())
                    .subscribe(viewModel.setHtml(),WebEditorFragment::onImageError,action0);
        }
    }

    public void removeImage(String imageKey) {
        String script = String.format("ZSSEditor.removeImage('%s')", imageKey);
        editorFragment.getWebView().execJavaScriptFromString(script);
    }

    public void markImageUploadFailed(String imageKey) {

        String s = String.format("ZSSEditor.markImageUploadFailed('%s')", imageKey);
        editorFragment.getWebView().execJavaScriptFromString(s);
    }

    public EditorFragment getEditorFragment() {

        return editorFragment;
    }

    public void replaceLocalImage(String imageRemoteUrl, String path) {
        String script = String.format("ZSSEditor.replaceLocalImageWithRemoteImage('%s', '%s')", imageRemoteUrl, path);
        // With no view, the replacement is dropped rather than scheduled.
        if (getView() != null) {
            // After 3000 ms, executeScript performs the replacement and then marks the image done,
            // provided the view still exists.
            getView().postDelayed(() -> executeScript(script, imageRemoteUrl),3000);
        }
    }

    private void onImageUploadStarted(HtmlEditViewModel viewModel, Object event) {

        // Only a deferred request pushes content here, and pendingAction runs as onCompleted after
        // the push.
        if (waitingForUpload) {

            Observable.just(getEditorFragment().getContent().toString())
                    .subscribe(viewModel.setHtml(), WebEditorFragment::onHtmlError, pendingAction);
        }
    }

    private void reloadContent(String content) {
        if (!TextUtils.isEmpty(content) && getEditorFragment() != null) {
            // onDomLoaded is called after setContent so the parent editor handles the new content
            // as freshly loaded.
            getEditorFragment().setContent(content);
            getEditorFragment().onDomLoaded();
        }
    }

    private void loadContent(String content) {

        if (!TextUtils.isEmpty(content) && getEditorFragment()!=null) {
            // Same steps as reloadContent, reached through the subscription made in bindViewModel.
            getEditorFragment().setContent(content);
            getEditorFragment().onDomLoaded();
        }
    }

    private static void onHtmlError(Throwable throwable) {

    }

    private static void onImageError(Throwable throwable) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An existing child editor is reused across re-attachment instead of being recreated.
        if (editorFragment == null) {
            editorFragment = new EditorFragment();
        }
        // Re-registered on every attach so editor callbacks such as onEditorFragmentInitialized
        // and onAddMediaClicked reach this instance.
        editorFragment.setEditorFragmentListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.activity_frame_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    private boolean focusContent(View view, MotionEvent motionEvent) {

        // Returns false after focusing the editable field, so the WebView still handles the touch
        // itself.
        editorFragment.getWebView().execJavaScriptFromString("ZSSEditor.focusContentEditableField()");
        return false;
    }

    @Override
    public void onEditorFragmentInitialized() {
        editorFragment.setFeaturedImageSupported(true);
        // The editor caps inserted images at a width of 600, passed as a string.
        editorFragment.setBlogSettingMaxImageWidth("600");
        editorFragment.setContentPlaceholder(getString(R.string.hint_add_words));
        editorFragment.getWebView().setOnTouchListener(this::focusContent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped before onAttach has created the child editor.
        if(isVisibleToUser && editorFragment!=null){
            editorFragment.getWebView().execJavaScriptFromString("ZSSEditor.focusContentEditableField()");
        }
    }

    private void executeScript(String script, String imageKey) {
        // Guards against the fragment's view being gone by the time the 3 s delay ends.
        if (getView() != null) {
            editorFragment.getWebView().execJavaScriptFromString(script);
            markImageUploadDone(imageKey);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSettingsClicked() {

    }

    @Override
    public void onAddMediaClicked() {

        Intent intent = new Intent(getActivity(), PhotoActivity.class);
        intent.putExtra("KEY_HAS_COUNT",0);
        intent.putExtra("KEY_COUNT",10);
        // Request code 2003 is matched in onActivityResult; the picker starts with zero chosen and
        // allows up to 10.
        getParentFragment().startActivityForResult(intent, 2003);
    }

    private boolean insertLocalImageWithProgress(String alt, String image) {
        // Concatenating with "" turns a null key into "null"; progress starts at 80 and
        // handleImageEntity later sets 100.
        insertLocalImage(""+alt, image);
        setImageProgress("" + alt, 80);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 2003:
                        if (data == null) {
                            return;
                        }
                        List<String> filePaths = data.getStringArrayListExtra("KEY_IMAGES");
                        List<String> filePathList = Lists.newArrayList();
                        for (String filePath : filePaths) {
                            // Paths of four characters or fewer are skipped: "a.jp" is dropped,
                            // "/a.jpg" is kept.
                            if (filePath.length() > 4) {
                                // The MD5 of the path is the key under which the local image is
                                // inserted and later replaced or removed.
                                insertLocalImageWithProgress(MD5.toMD5(filePath), filePath);
                                filePathList.add(filePath);
                            }
                        }
                        // Only a non-empty batch starts the "htmlPic" upload and clears the
                        // waiting flag.
                        if (filePathList.size() > 0) {
                            viewModel.uploadImageNoSort(filePathList, "htmlPic");
                            waitingForUpload = false;
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void saveMediaFile(MediaFile mediaFile) {

    }
}
