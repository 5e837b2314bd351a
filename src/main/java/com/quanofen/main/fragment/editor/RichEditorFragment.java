/*
 * Hosts a RichEditor web editor with bold, italic, quote, align and image buttons, and links it to
 * an HtmlEditViewModel. Picked photos are inserted at once with their local path and an MD5 key as
 * alt text, then queued for upload under the "htmlPic" module. bindViewModel wires four view-model
 * streams: per-image upload results, an upload-finished event, incoming HTML and upload error
 * entities. whenUploadCompleted, onImageUploadStarted and onActivityResult share waitingForUpload
 * and pendingAction, so a caller's action either runs after an immediate HTML push or waits for
 * the next upload-finished event. bindViewModel must run before whenUploadCompleted or a photo
 * result, since viewModel is used there without a null check.
 */
package com.quanofen.main.fragment.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.google.common.collect.Lists;
import com.quanofen.lib.common.MD5;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.photo.PhotoActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.model.entity.util.ImageUploadEntity;
import com.quanofen.viewmodel.HtmlEditViewModel;

import java.util.List;

import org.wordpress.android.editor.RichEditor;

import rx.Observable;
import rx.functions.Action0;

public class RichEditorFragment extends BaseFragment {
    private HtmlEditViewModel viewModel;
    private RichEditor editor;
    /**
     * Action handed to whenUploadCompleted while it waits; pushHtmlToModel runs it as the
     * onCompleted step of the HTML push.
     */
    private Action0 pendingAction;
    /**
     * Set true only by whenUploadCompleted when it defers, set false when a new batch is queued in
     * onActivityResult, and read by onImageUploadStarted.
     */
    public boolean waitingForUpload = false;

    @Override
    public void initViews() {
        editor = (RichEditor) getViewOrThrow(R.id.editor);
        final View view = getView();
        ((ImageButton) view.findViewById(R.id.format_bar_button_bold)).setOnClickListener(this::bold);
        ((ImageButton) view.findViewById(R.id.format_bar_button_italic)).setOnClickListener(this::italic);
        ((ImageButton) view.findViewById(R.id.format_bar_button_quote)).setOnClickListener(this::quote);
        ((ImageButton) view.findViewById(R.id.format_bar_button_ul)).setOnClickListener(this::alignLeft);
        ImageButton linkButton  = ((ImageButton) view.findViewById(R.id.format_bar_button_media));
        linkButton.setOnClickListener(this::launchPhotoPicker);
        // setWebContentsDebuggingEnabled only exists from API 19, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            editor.setWebContentsDebuggingEnabled(false);
        }
        editor.setPlaceholder(getString(R.string.hint_add_words));
        // The touch handler forces the soft keyboard open but returns false, so the editor still
        // receives the touch and places the caret.
        editor.setOnTouchListener((v, event) -> showKeyboardOnTouch(view, v, event));
    }

    private boolean showKeyboardOnTouch(View parentView, View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(parentView, InputMethodManager.SHOW_FORCED);
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before initViews has assigned editor, so focusing is
        // skipped while it is still null.
        if(isVisibleToUser && editor!=null){
            editor.focusEditor();
        }
    }

    public void bindViewModel(HtmlEditViewModel viewModel) {
        this.viewModel = viewModel;
        // Each subscription is bound through BaseFragment, and the upload-finished and error
        // handlers capture the same viewModel instance passed here.
        subscribeBound(viewModel.getImageUploadNext(), this::handleImageEntity);
        subscribeBound(viewModel.getImageUploadCompleted(), event -> onImageUploadStarted(viewModel, event));
        subscribeBound(viewModel.getHtml(), this::setEditorHtml);
        subscribeBound(viewModel.getImageUploadErrorEntity(), entity -> onImageUploadCompleted(viewModel, entity));
    }

    public void markImageUploadDone(String imageKey) {

        String script = String.format("ZSSEditor.markImageUploadDone('%s')", imageKey);
    }

    /** 上传html图片文件 */
    private void uploadImageFile(ImageUploadEntity uploadImageEntity,String path) {
        String imageUrl = path;
        // The image is keyed by the MD5 of imageSrc, the same hashing used for the alt text when
        // the local image was inserted.
        editor.uploadImage(MD5.toMD5(uploadImageEntity.imageSrc),imageUrl);
    }

    /** 处理上传图片 */
    private void handleImageEntity(final ImageUploadEntity uploadImageEntity) {
        // Only "htmlPic" entities belong to this editor; a null imageModule would throw here.
        if (uploadImageEntity.imageModule.equals("htmlPic")) {
            final String imageUrl = LoadImageUtil.getUriImage(uploadImageEntity.uploadImageSrc);
            setImageProgress(MD5.toMD5(uploadImageEntity.imageSrc), 100);
            // Posted on the editor's queue so the upload call runs 100 ms later on the UI thread,
            // after the progress step.
            editor.postDelayed(() -> uploadImageFile(uploadImageEntity, imageUrl), 100);
        }
    }


    private void setEditorHtml(String str) {
        // Null or empty HTML is ignored, so an empty emission never wipes existing editor content.
        if (!TextUtils.isEmpty(str)) {
            editor.setHtml(str);
        }
    }

    private static void onHtmlError(Throwable throwable) {
    }

    // 加粗
    private void bold(View view){
        editor.setBold();
    }

    // 斜体
    private void italic(View view){
        editor.setItalic();
    }

    // 引用
    private void quote(View view){
        editor.setBlockquote();
    }

    // 左对齐
    private void alignLeft(View view){
        editor.setAlignLeft();
    }

    // 选择图片
    private void launchPhotoPicker(View view) {

        Intent intent = new Intent(getActivity(), PhotoActivity.class);
        // The picker starts with zero already chosen and allows up to 10; request code 2003 is
        // matched in onActivityResult.
        intent.putExtra("KEY_HAS_COUNT",0);
        intent.putExtra("KEY_COUNT",10);
        // Launched from the parent fragment, so the result reaches this fragment only if the
        // parent forwards it.
        getParentFragment().startActivityForResult(intent, 2003);
    }

    // html上传
    private void pushHtmlToModel(HtmlEditViewModel viewModel) {

        // Emits the current HTML once into the view model's setHtml consumer, then runs
        // pendingAction as onCompleted; errors go to the empty onHtmlError.
        Observable.just(editor.getHtml())
                .subscribe(viewModel.setHtml(),RichEditorFragment::onHtmlError,pendingAction);
    }

    // 插入图片和定焦
    private boolean insertImageAndFocus(String alt, String image) {
        editor.focusEditor();
        editor.insertImage(alt, image, "");
        return true;
    }

    private static void onImageError(Throwable throwable) {
    }

    private void onImageUploadStarted(HtmlEditViewModel viewModel, Object event) {
        // Menu item id 2 is shown in onActivityResult when a batch starts uploading and hidden
        // again once uploads report in.
        toolbar.getMenu().findItem(2).setVisible(false);
        if (waitingForUpload) {
            // The 500 ms delay gives the editor time before its HTML is read and pushed with
            // pendingAction.
            editor.postDelayed(() -> pushHtmlToModel(viewModel), 500);
        }
    }

    private void pushHtmlThen(Action0 action0) {
        Observable.just(editor.getHtml().toString())
                .subscribe(viewModel.setHtml(), RichEditorFragment::onImageError, action0);
    }

    private void onImageUploadCompleted(HtmlEditViewModel viewModel, ImageUploadEntity uploadImageEntity) {
        // Entities from any module hide menu item 2, but only "htmlPic" ones reset loading, remove
        // the placeholder image and clear the view model's error.
        if (uploadImageEntity != null){
            toolbar.getMenu().findItem(2).setVisible(false);
            // "htmlPic" failures clear loading and error state and remove the image; failures from
            // other modules are left alone.
            if ("htmlPic".equals(uploadImageEntity.imageModule)) {
                setLoading(false);
                removeImage(MD5.toMD5(uploadImageEntity.imageSrc));
                viewModel.clearError();
            }
        }
    }

    public void whenUploadCompleted(Action0 action0) {
        // When isUploadImageCompleted() returns true, loading is shown and action0 is stored for
        // onImageUploadStarted; otherwise the HTML is pushed after 500 ms and action0 runs when
        // that push completes.
        if (viewModel.isUploadImageCompleted()) {
            setLoading(true);
            waitingForUpload = true;
            pendingAction = action0;
        } else {
            editor.postDelayed(() -> pushHtmlThen(action0),500);
        }
    }

    public RichEditor getEditor() {

        return editor;
    }

    public void setImageProgress(String imageKey, int progress) {
        String script = String.format("ZSSEditor.setProgressOnImage('%s', %d)", imageKey, progress);
    }

    public void removeImage(String imageKey) {

        String script = String.format("ZSSEditor.removeImage('%s')", imageKey);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 2003 is handled; other codes fall through both switches
        // untouched.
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
                        // Paths of four characters or fewer are skipped: "a.jp" (4) is dropped,
                        // "/a.jpg" (6) is kept.
                        if (filePath.length() > 4) {
                            // The MD5 of the path becomes the alt text, the key later used for
                            // progress and removal.
                            insertImageAndFocus(MD5.toMD5(filePath), filePath);
                            filePathList.add(filePath);
                        }
                    }
                    // Only a non-empty batch shows the upload menu item, starts the upload and
                    // clears the waiting flag.
                    if (filePathList.size()>0){
                        toolbar.getMenu().findItem(2).setVisible(true);
                        viewModel.uploadImageNoSort(filePathList,"htmlPic");
                        waitingForUpload = false;
                    }
                    break;
            }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Chosen before delegating, so BaseFragment.onCreateView builds this fragment from the
        // rich editor layout.
        layoutResId = R.layout.richer_layout;
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
