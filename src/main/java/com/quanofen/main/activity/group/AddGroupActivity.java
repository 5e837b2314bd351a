/*
 * Group add/edit screen built on BaseAddActivity. In add mode it starts from a blank entity; in
 * edit mode it fills the form from an entity passed in the intent, or one fetched by id through
 * groupObserver. fillForm copies entity fields into the shared views and records lastSnapshot.
 * initToolbar does the reverse, writing every field back into group before the submit button sends
 * a create or update through submitObserver. Logo uploads go through the base logoUploadObserver,
 * while gallery pictures are uploaded one at a time from the pendingImages queue, each finished or
 * failed upload starting the next.
 */
package com.quanofen.main.activity.group;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.result.GCGetGroupResult;
import com.quanofen.lib.result.GCImageUploadResult;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class AddGroupActivity extends BaseAddActivity {

    /**
     * Entity being edited. It is null only while an edit-mode fetch is pending, and during that
     * time initToolbar returns an empty string.
     */
    ActivityGroupEntity group;
    /**
     * Paths still to upload; the head of the list is the upload currently in flight.
     */
    private List<String> pendingImages;

    /**
     * Needs initViews to have run first, since it writes into the views and inserts tags ahead of
     * the add-tag chip placed there.
     */
    private void fillForm(ActivityGroupEntity group){
        chosenLocation = group.getLocation();
        // 展开TAG
        tags = splitToArrayList(group.getTags());
        int index=0;
        // Inserting at a rising index keeps tags in order ahead of the trailing add-tag chip: tags
        // [a, b] give [a, +] and then [a, b, +].
        for (String tag : tags) {
            tagContainer.addView(createTagView(tag),index);
            index++;
        }

        titleView.setText(R.string.title_edit_group);
        clickButton.setText(R.string.btn_done);

        // 身份识别
        strategy = group.getStrategy();
        // strategy is 1-based, and values below 1 fall back to the first option, so strategy 2
        // shows identityOptions[1] and strategy 0 shows identityOptions[0].
        String identity = (strategy-1>=0)?identityOptions[strategy-1]:identityOptions[0];
        identityText.setText(identity);

        logoUrl = group.getLogo();
        chosenLocation = group.getLocation();
        addressEdit.setText(group.getLocation().getLocationName());
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_group_default,R.drawable.icon_group_default).load(group.getLogo_s()).displayImage(avatar);
        // 群组名称
        nameEdit.setText(group.getName());
        // Shows the thumbnail list; collectPics later derives the submitted pictures from these
        // adapter items.
        imageAdapter.setList(group.getPics_s());
        imageAdapter.notifyDataSetChanged();

        // 群组简介
        descEdit.setText(group.getDescription());
        // 更新检测数据;
        lastSnapshot = Utils.getEntityString(initToolbar());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_layout);
        // Read before initViews, which uses isAddMode to decide whether to request a default logo.
        isAddMode = getIntent().getBooleanExtra("KEY_ADD",true);
        initViews();

        if(isAddMode){
            titleView.setText(R.string.title_add_group);
            group = new ActivityGroupEntity();

            tags = splitToArrayList("");
            // A selected map button marks that no location has been picked yet; choosing one
            // through autocomplete or the map clears it.
            mapButton.setSelected(true);
        }else {
            mapButton.setSelected(false);
            group = (ActivityGroupEntity) getIntent().getParcelableExtra("KEY_ENTITY");
            // With no entity passed in, the group is fetched by KEY_ID (0 when absent), and the
            // form stays empty until groupObserver fills it.
            if (group == null) {
                long gid = getIntent().getLongExtra("KEY_ID", 0);
                setProgressVisible(true);
                GCCoreManager.getInstance().GetMyCreateGroup(groupObserver, gid).Execute();
            } else {
                fillForm(group);
            }
        }

        clickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInput returns false only when every required field is present; when it
                // returns true it has already shown a dialog or opened the map picker.
                if(!validateInput()){
                    setViewDisableDelay(v);

                    GCCoreManager.getInstance().setConfigLocation(chosenLocation);
                    //执行提交行为
                    initToolbar();

                    // initToolbar has just copied the current form into group, so create and
                    // update send the edited values rather than the loaded ones.
                    if(isAddMode){
                        GCCoreManager.getInstance().GetMyCreateGroupCreate(submitObserver,group).Execute();
                    }else{
                        GCCoreManager.getInstance().GetMyCreateGroupUpdate(submitObserver,group).Execute();
                    }
                }
            }
        });
    }



    /**
     * Copies form state into group and returns it; because hasUnsavedChanges and the snapshots
     * serialize this result, every call also overwrites group's fields.
     */
    @Override
    public Object initToolbar() {
        if(group == null){
            return "";
        }
        // 群组标签
        group.setTags(joinWithSpaces(tags));
        // 群组logo
        group.setLogo(logoUrl);
        // 群组名称
        group.setName(nameEdit.getText().toString());
        // 群组简介
        group.setDescription(descEdit.getText().toString());
        // 群组图片
        group.setPics(collectPics());
        //认证方式
        group.setStrategy(strategy);
        // Without a chosen location the entity keeps its previous location; otherwise the typed
        // address text replaces that location's name.
        if(chosenLocation!=null) {
            chosenLocation.setLocationName(addressEdit.getText().toString());
            group.setLocation(chosenLocation);
        }
        return group;
    }

    /**
     * Checks logo, name, address text, description and then a chosen location, stopping at the
     * first gap, and returns true when a check fails.
     */
    public boolean validateInput() {
        if(TextUtils.isEmpty(logoUrl)){
            DialogUtil.createDialogView(getSelf(),
                    getString(R.string.group_icon)+getString(R.string.toast_un_upload));
            return true;
        }
        if(TextUtils.isEmpty(nameEdit.getText())){
            DialogUtil.createDialogView(getSelf(),
                    getString(R.string.text_group_name)+getString(R.string.toast_un_finish));
            return true;
        }

        if(TextUtils.isEmpty(addressEdit.getText())) {
            DialogUtil.createDialogView(getSelf(),
                    getString(R.string.text_address)+getString(R.string.toast_un_finish));
            return true;
        }

        if(TextUtils.isEmpty(descEdit.getText())){
            DialogUtil.createDialogView(getSelf(),
                    getString(R.string.text_group_desc_)+getString(R.string.toast_un_finish));
            return true;
        }
        // Address text alone is not enough: with no coordinates picked, it opens the map picker
        // through the map button's click handler.
        if(chosenLocation==null){
            //需要获取地址
            mapButton.performClick();
            return true;
        }
        return false;
    }

    /**
     * Raw Observer, so onNext casts to GCGetGroupResult; an error hides progress and shows a
     * toast, leaving the form empty.
     */
    Observer<GCGetGroupResult> groupObserver =new Observer() {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            setProgressVisible(false);
            showToast(getErrorMessage(e));
        }

        public void onGroupLoaded(GCGetGroupResult result) {
            setProgressVisible(false);
            // group is set before fillForm so that later initToolbar calls write into the loaded
            // entity.
            group = result.getGroup();
            fillForm(result.getGroup());
        }

        @Override
        public void onNext(Object o) {
            onGroupLoaded((GCGetGroupResult) o);
        }

    };

    @Override
    public void onLogoBitmapReady(Bitmap bitmap) {
        // The upload result goes to the base logoUploadObserver, which stores the URL in logoUrl
        // and hides progress.
        GCCoreManager.getInstance().GetImageUploadFile(logoUploadObserver, bitmap,"colonyLogo").Execute();
    }

    @Override
    public void onImagesPicked(List<String> photoList) {
        // A null or empty selection returns before progress is shown.
        if(photoList==null || photoList.size()==0)
            return;
        setProgressVisible(true);
        // Copied so that removals leave the caller's list alone. Uploads run one at a time from
        // the head: for [a, b, c], a finishing removes a and starts b, and c finishing empties the
        // queue and hides progress.
        pendingImages = new ArrayList<>();
        pendingImages.addAll(photoList);
        uploadImage(pendingImages.get(0));
    }

    /**
     * Remembers its own path so the terminal callback can remove exactly that entry from
     * pendingImages.
     */
    class ImageUploadObserver implements Observer<GCImageUploadResult> {
        private String imagePath;

        public ImageUploadObserver (String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public void onCompleted() {
            onImageUploaded(imagePath);
        }

        /**
         * A failed upload still advances the queue, so one bad file does not stall the rest; only
         * successful uploads reach the adapter.
         */
        @Override
        public void onError(Throwable e) {
            onImageUploaded(imagePath);
        }

        @Override
        public void onNext(GCImageUploadResult result) {
            onImageUploadResult(result);
        }

        /**
         * Adds the returned URL to the grid, the only place where gallery uploads reach
         * imageAdapter.
         */
        public void onImageUploadResult(GCImageUploadResult result){
            imageAdapter.insertItem(result.getImageUrl());
            imageAdapter.notifyDataSetChanged();
        }

    }

    private void uploadImage(String imgPath){
        GCCoreManager.getInstance().GetImageUpload(new ImageUploadObserver(imgPath), imgPath,"colonyPic").Execute();
    }

    private void onImageUploaded (String imgPath) {
        // Removes only the first matching entry; a null path matches nothing, and a duplicated
        // path is uploaded again once it becomes the head.
        for (int i=0; i<pendingImages.size(); i++) {
            String imagePath = pendingImages.get(i);
            if (imgPath != null && imgPath.equals(imagePath)) {
                pendingImages.remove(i);
                break;
            }
        }
        if (pendingImages.size() > 0)
            uploadImage(pendingImages.get(0));
        else
            setProgressVisible(false);
    }

    @Override
    public void onLogoPathPicked(String path) {
        // Same upload as onLogoBitmapReady but from a file path, used when the crop result carries
        // a path instead of a bitmap.
        GCCoreManager.getInstance().GetImageUploadFile(logoUploadObserver, path,"colonyLogo").Execute();
    }

}
