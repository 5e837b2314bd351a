/*
 * Shared base for the add/edit form screens: it wires up the common views, tag chips, location
 * picking, identity choice, logo and picture grid, and routes picker results back to subclass
 * hooks. Subclasses implement initToolbar to copy the form into their entity, and override
 * onLogoBitmapReady, onLogoPathPicked and onImagesPicked to start uploads. A serialized snapshot
 * of initToolbar's result is taken at the first onStart, and it can be retaken by subclasses or
 * defaultLogoObserver. onBackPressed compares against that snapshot before discarding edits.
 * Subclasses must call setContentView and set isAddMode before initViews, and submitObserver
 * closes the screen on completion.
 */
package com.quanofen.main.activity.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.result.GCImageUploadResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaiduMapActivity;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.contact.AddTagActivity;
import com.quanofen.main.adapter.GridyImageViewEditAdapter;
import com.quanofen.main.fragment.contact.GroupListFragment;
import com.quanofen.main.photo.PhotoActivity;
import com.quanofen.main.util.BitmapUtil;
import com.quanofen.main.util.CropGridyImageUtil;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.AutoLinearLayout;
import com.quanofen.main.view.CustomScrollView;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.dragview.DynamicGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Observer;

import unnamed.BaseAddSubmitSuccessDialogClick;
import unnamed.BaseAddKeepGoingDialogClick;
import unnamed.BaseAddAbandonDialogClickListener;
import unnamed.BaseAddSubmitFailedDialogClick;
import unnamed.BaseAddDialogDismissListener;
import unnamed.BaseAddFocusChangeListener;
import unnamed.BaseAddItemClickListener;
import unnamed.BaseAddItemLongClickListener;
import unnamed.BaseAddTouchListener;

/**
 * 活动，群组添加父类
 */
public abstract class  BaseAddActivity extends BaseActivity {

    /**
     * Holds the tag chips; the empty-text add-tag chip stays last and real tags are inserted
     * before it.
     */
    protected AutoLinearLayout tagContainer;
    protected View tagLayout;
    /**
     * Null until the user picks a place from autocomplete or the map; validateInput refuses to
     * submit without it.
     */
    protected Location chosenLocation;
    protected DialogInterface.OnClickListener unusedClickListener;
    protected TextView changePhotoText;
    protected View mapButton;
    protected DynamicGridView gridView;
    protected CustomScrollView scrollView;
    public GridyDraweeView avatar;
    protected GridyImageViewEditAdapter imageAdapter;
    protected EditText nameEdit;
    protected EditText descEdit;
    protected AutoCompleteTextView addressEdit;
    protected TextView identityText;
    /**
     * Current tag list, passed to AddTagActivity and replaced by the list it returns.
     */
    protected ArrayList<String> tags;
    protected boolean isAddMode;
    /**
     * Empty until a logo upload or a default logo fills it, and validateInput treats empty as
     * missing.
     */
    public String logoUrl = "";
    /**
     * 1-based index into identityOptions; the initial 1 matches the first option that initViews
     * shows.
     */
    protected int strategy = 1;
    protected String[] identityOptions;

    private void finishAfterDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
        getSelf().finish();
    }

    /**
     * Takes the entry at position from the given suggestion list as the chosen location and clears
     * the map button's selected state.
     */
    private void selectLocation(List<Location> cachedSuggestions, AdapterView<?> parent, View v, int position, long id) {
        chosenLocation = cachedSuggestions.get(position);
        mapButton.setSelected(false);
    }

    /**
     * Any touch on the scroll view leaves drag-edit mode; returning false leaves the event
     * unconsumed, so scrolling still works.
     */
    private boolean onGridTouch(View v, MotionEvent event) {
        gridView.stopEditMode();
        imageAdapter.setEditMode(false);
        return false;
    }

    /**
     * Only the grid losing focus ends edit mode; focus changes on other views are ignored.
     */
    private void handleFocusChange(View v, boolean hasFocus) {
        if (v==gridView) {
            if (!hasFocus) {
                gridView.stopEditMode();
                imageAdapter.setEditMode(false);
            }
        }
    }

    /**
     * A long press turns on the adapter's edit mode and starts dragging at the pressed cell;
     * returning true consumes the press so no click follows.
     */
    private boolean onGridItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        imageAdapter.setEditMode(true);
        gridView.startEditMode(position);
        return true;
    }

    /**
     * Reruns the activity's back handling, so the same edit-mode and unsaved-change checks apply
     * again.
     */
    private void handleBackPressed(DialogInterface dialog) {
        getSelf().onBackPressed();
    }

    private static void dismissDialogOnDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissDialogOnClose(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissDialogQuietly(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Public static entry points that forward to the private handlers above, so code outside the
     * class can reach them given the activity instance.
     */
    public static void dismissDialogOnNegative(DialogInterface dialog, int which) {
        dismissDialogOnClose(dialog, which);
    }

    public static void dismissDialogOnPositive(DialogInterface dialog, int which) {
        dismissDialogQuietly(dialog, which);
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dismissDialogOnDismiss(dialog, which);
    }

    /**
     * Same forwarding pattern, taking the activity as the first argument.
     */
    public static void onDialogDismissFinish(BaseAddActivity baseAddActivity, DialogInterface dialog, int which) {
        baseAddActivity.finishAfterDismiss(dialog, which);
    }

    public static boolean onGridTouchStatic(BaseAddActivity baseAddActivity, View v, MotionEvent event) {
        return baseAddActivity.onGridTouch(v,event);
    }

    public static void onEditFocusChanged(BaseAddActivity baseAddActivity, View v, boolean hasFocus) {
        baseAddActivity.handleFocusChange(v,hasFocus);
    }

    public static boolean onGridItemLongClickStatic(BaseAddActivity baseAddActivity, AdapterView<?> parent, View view, int position, long id) {
        return baseAddActivity.onGridItemLongClick(parent,view,position,id);
    }

    public static void handleDialogBack(BaseAddActivity baseAddActivity, DialogInterface dialog) {
        baseAddActivity.handleBackPressed(dialog);
    }

    public static void onLocationItemSelected(BaseAddActivity baseAddActivity, List<Location> cachedSuggestions, AdapterView<?> parent, View v, int position, long id) {
        baseAddActivity.selectLocation(cachedSuggestions,parent,v,position,id);
    }

    /**
     * Request codes for startActivityForResult; onActivityResult also handles 10, 1004 and
     * PhotoActivity.REQUEST_CODE_PHOTO.
     */
    public static final int REQUEST_PICK_IMAGE2 = 1;
    public static final int REQUEST_CAPTURE_IMAGE2 = 2;
    public static final int REQUEST_LOCATION = 3;          // 用于选择地址

    /**
     * Must copy the current form state into the subclass entity and return it; its serialized form
     * drives lastSnapshot and hasUnsavedChanges.
     */
    public abstract Object initToolbar();

    /**
     * Serializes the current form and reports a change unless lastSnapshot contains that string;
     * calling it also writes form values into the entity through initToolbar.
     */
    public boolean hasUnsavedChanges(){
        return !lastSnapshot.contains(Utils.getEntityString(initToolbar()));
    }

    /**
     * The abandon button uses a listener bound to this activity, while keep-going uses a shared
     * instance.
     */
    protected void showAbandonDialog() {
        DialogUtil.createDialogView(getSelf(),R.string.btn_abandon,
                R.string.dialog_msg_fixed_stay, BaseAddAbandonDialogClickListener.create(this),
                R.string.btn_abandon,
                BaseAddKeepGoingDialogClick.getInstance(),
                R.string.btn_keep_going).show();

    }

    protected void showSubmitSuccessDialog() {
        AlertDialog dialog = DialogUtil.createDialogView(getSelf(),getString(R.string.text_submit_success),
                BaseAddSubmitSuccessDialogClick.getInstance(), R.string.btn_confirm);
        // The dismiss listener fires however the dialog closes, including back or an outside
        // touch, not only through the confirm button.
        dialog.setOnDismissListener(BaseAddDialogDismissListener.create(this));
        dialog.show();
    }

    protected void showSubmitFailedDialog() {
        DialogUtil.createDialogView(getSelf(), getString(R.string.text_submit_failed), BaseAddSubmitFailedDialogClick.getInstance(), R.string.btn_confirm).show();
    }

    /**
     * onNext only hides progress. onCompleted posts a group-list refresh event, sets RESULT_OK and
     * finishes. onError hides progress, shows a toast and leaves the form open for another try.
     */
    public Observer<Boolean> submitObserver = new Observer<Boolean>() {

        public void onSubmitted(Boolean result) {
            setProgressVisible(false);
        }

        @Override
        public void onCompleted() {
            EventBusUtil.getInitialize().post(new GroupListFragment.GroupRefreshEvent());
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            setProgressVisible(false);
            showToast(getErrorMessage(e));
        }

        @Override
        public void onNext(Boolean result) {
            onSubmitted(result);
        }
    };

    /**
     * Requires setContentView first because it looks up views, and isAddMode set first because it
     * decides the default-logo request.
     */
    protected void initViews() {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        clickButton.setText(R.string.btn_submit);

        identityOptions = getResources().getStringArray(R.array.array_identity_verify);
        // These three use findViewOrThrow and the rest use findViewById; addressEdit, mapButton
        // and identityText are null-checked below before their listeners are attached.
        gridView = (DynamicGridView) findViewOrThrow(R.id.gridview_pic);
        scrollView = (CustomScrollView) findViewOrThrow(R.id.scrollview);
        avatar = (GridyDraweeView) findViewOrThrow(R.id.avatar);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        descEdit = (EditText) findViewById(R.id.edit_desc);

        tagLayout = findViewById(R.id.ll_tag);
        tagContainer = (AutoLinearLayout) findViewById(R.id.viewgroup_tag);


        changePhotoText = (TextView) findViewById(R.id.text_change);
        addressEdit = (AutoCompleteTextView) findViewById(R.id.edit_address_detail);
        identityText = (TextView) findViewById(R.id.text_identity);

        mapButton = findViewById(R.id.btn_map);

        // The empty-text chip acts as the add-tag button; real tags are later inserted at indexes
        // before it.
        tagContainer.addView(createTagView(""));

        if (addressEdit!=null) {
            // The same suggestion list is handed to the item-click listener, so a clicked position
            // indexes into it.
            List<Location> cachedSuggestions = setupLocationAutoComplete(addressEdit);
            addressEdit.setOnItemClickListener(BaseAddItemClickListener.create(this,cachedSuggestions));
        }

        // Starts with 4 columns, which the type checks below override; the column count then also
        // tells which screen this is.
        imageAdapter = new GridyImageViewEditAdapter(getSelf(), new ArrayList<String>(), 4);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(imageAdapter);
        scrollView.mCurrentView = gridView;
        gridView.setOnFocusChangeListener(BaseAddFocusChangeListener.create(this));
        scrollView.setOnTouchListener(BaseAddTouchListener.create(this));

        gridView.setOnItemLongClickListener(BaseAddItemLongClickListener.create(this));

        if (getSelf() instanceof AddActivityActivity) {
            imageAdapter.setColumnCount(2);
        }
        if (getSelf() instanceof AddGroupActivity) {
            imageAdapter.setColumnCount(3);
        }
        if (getSelf() instanceof AddProductActivity) {
            imageAdapter.setColumnCount(1);
        }
        // Only in add mode: 2 columns request a default activity logo and 3 a default group logo,
        // and defaultLogoObserver handles both replies.
        if (imageAdapter.getColumnCount() == 2 && isAddMode) {
            GCCoreManager.getInstance().GetDefaultActivityLogo(defaultLogoObserver).Execute();
        } else if (imageAdapter.getColumnCount() == 3 && isAddMode) {
            GCCoreManager.getInstance().GetDefaultGroupLogo(defaultLogoObserver).Execute();
        }

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoChooser();
            }
        });

        changePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the avatar's click, so both views open the same photo chooser.
                avatar.performClick();
            }
        });

        if(mapButton != null){
            mapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text;
                    Intent intent = new Intent(getSelf(), BaiduMapActivity.class);
                    text = addressEdit.getText().toString();
                    // With no location yet, the typed text is sent as a search key. Otherwise the
                    // current location, renamed to the typed text, is sent so the map opens on it.
                    if(chosenLocation == null){
                        intent.putExtra("SEARCH_KEY", text);
                    }else{
                        chosenLocation.setLocationName(TextUtils.isEmpty(text)? "":text);
                        intent.putExtra("LOCATION_KEY", chosenLocation);
                    }
                    // REORDER_TO_FRONT brings an existing map activity forward instead of creating
                    // another.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("KEY_IS_ROUTE",false);
                    startActivityForResult(intent, REQUEST_LOCATION);
                    getSelf().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
            });
        }

        if(identityText != null){
            // Matches strategy's initial value of 1.
            identityText.setText(identityOptions[0]);
            identityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createIdentityDialog().show();
                }
            });
        }


    }

    /**
     * Converts the grid's items through ImageStringToList.thumb2Pics, and subclasses submit the
     * resulting list.
     */
    public List<String> collectPics() {
        return ImageStringToList.thumb2Pics(imageAdapter.getDataItems());
    }

    public AlertDialog createIdentityDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_identity_verify);
        // strategy is 1-based and the dialog index is 0-based: picking the second option (which =
        // 1) sets strategy to 2, and strategy 2 preselects index 1.
        builder.setSingleChoiceItems(identityOptions, strategy-1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                identityText.setText(identityOptions[which]);
                strategy = which + 1;
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Default no-op hooks for subclasses to override with uploads. onActivityResult shows progress
     * before calling the logo hooks, so the upload observer is what hides it.
     */
    public void onLogoBitmapReady(Bitmap bitmap) {};

    public void onImagesPicked(List<String> photoList){};

    public void onLogoPathPicked(String path){};

    /**
     * Raw Observer cast in onNext; on error only progress is hidden, and logoUrl keeps its old
     * value.
     */
    public Observer<GCImageUploadResult> logoUploadObserver = new Observer() {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            setProgressVisible(false);
        }

        public void onLogoUploaded(GCImageUploadResult result) {
            setProgressVisible(false);
            logoUrl = result.getImageUrl();
            LoadImageUtil.Builder().imageOptions(R.drawable.icon_image_default_59,R.drawable.icon_image_default_59).load(logoUrl).displayImage(avatar);

        }

        @Override
        public void onNext(Object o) {
            onLogoUploaded((GCImageUploadResult) o);
        }

    };

    /**
     * Errors are ignored, leaving the avatar and logoUrl as they were.
     */
    public Observer<List<String>> defaultLogoObserver = new Observer() {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        public void onDefaultLogosLoaded(List<String> list) {
            if (list!=null && list.size()>0) {
                // Uniform index in [0, size): with 5 logos, idx is 0 to 4.
                int idx = (new Random()).nextInt(list.size());
                // Fills logoUrl only if it is still empty, so a logo uploaded before this reply
                // arrives is kept, though the avatar below still shows the default.
                if (TextUtils.isEmpty(logoUrl))
                    logoUrl = list.get(idx);
                // Retaking the snapshot makes the default logo part of the starting state, so
                // backing out right away asks nothing.
                lastSnapshot = Utils.getEntityString(initToolbar());

                if(imageAdapter.getColumnCount() == 3)
                    LoadImageUtil.Builder().imageOptions(R.drawable.icon_group_default,R.drawable.icon_group_default).load(list.get(idx)).displayImage(avatar);
                else if(imageAdapter.getColumnCount() == 2)
                    LoadImageUtil.Builder().imageOptions(R.drawable.icon_activity_default,R.drawable.icon_activity_default).load(list.get(idx)).displayImage(avatar);
            }
        }

        @Override
        public void onNext(Object o) {
            onDefaultLogosLoaded((List<String>) o);
        }

    };

    /**
     * The tag text is stored as the checkbox's tag. Only the empty-text chip reacts to clicks,
     * opening AddTagActivity with the current tags under request 1004.
     */
    public View createTagView(String tagText){
        View rootView = View.inflate(getSelf(), R.layout.checkbox,null);
        CheckBox cb = (CheckBox) rootView.findViewById(R.id.checkbox);

        if(TextUtils.isEmpty(tagText)){
            cb.setBackgroundResource(R.drawable.btn_add_tag_selector);
        }else{
            cb.setBackgroundResource(R.drawable.btn_blue_mark_background_selector);
        }
        cb.setTag(tagText);

        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty((CharSequence)v.getTag())) {
                    Intent intent = new Intent(getSelf(), AddTagActivity.class);
                    intent.putExtra("KEY_TAG", tags);
                    startActivityForResult(intent, 1004);
                }
            }
        });

        cb.setText(tagText);
        return rootView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE2:
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        // Picked images are cropped at 300, and a null Uri skips cropping.
                        cropImage(imageUri, 300);
                    }
                    break;

                case REQUEST_CAPTURE_IMAGE2:
                    cropImage(photoUri, 300);
                    break;

                // Cropped logo: prefers the returned Uri, then a "data" bitmap in the extras, then
                // a "path" string. Progress is shown first and hidden here only when the extras
                // hold neither a bitmap nor a path.
                case 10:
                    Bundle extras = data.getExtras();
                    Uri imageUri2 = data.getData();

                    avatar.setVisibility(View.VISIBLE);

                    setProgressVisible(true);//上传图片开始

                    if (imageUri2 != null) {
                        Bitmap result = BitmapUtil.decodeUriAsBitmap(getSelf(), imageUri2);
                        avatar.setImageBitmap(result);
                        onLogoBitmapReady(result);
                    } else if (extras != null) {
                        Bitmap result = (Bitmap) extras.getParcelable("data");
                        if (result == null) {
                            String imgPath = data.getStringExtra("path");
                            if(!TextUtils.isEmpty(imgPath)) {
                                // The 150x150 bitmap is loaded into result, but the upload goes by
                                // path through onLogoPathPicked.
                                result = CropGridyImageUtil.getBitmapFromFile(imgPath, 150, 150);
                                onLogoPathPicked(imgPath);
                            } else
                                setProgressVisible(false);//上传图片失败
                        } else {
                            avatar.setImageBitmap(result);
                            onLogoBitmapReady(result);

                        }
                    }
                    break;
                case 1004:
                    if (data != null) {

                        // Rebuilds the chips from the returned list: clear them, re-add the
                        // add-tag chip, then insert each tag ahead of it.
                        tagContainer.removeAllViews();
                        tagContainer.addView(createTagView(""));
                        int index = 0;
                        tags = data.getStringArrayListExtra("KEY_TAG");
                        for (String tag : tags) {
                            tagContainer.addView(createTagView(tag),index);
                            index++;
                        }
                    }
                    break;
                case PhotoActivity.REQUEST_CODE_PHOTO:
                    // Images picked for upload
                    if (data != null) {
                        // Entries of four characters or fewer are dropped before the rest go to
                        // onImagesPicked, so "abcd" is dropped and "a.png" is kept.
                        List<String> photoList =data.getStringArrayListExtra("KEY_IMAGES");
                        List<String> tempList = new ArrayList<String>();
                        for (String element : photoList) {
                            if (element.length() > 4)
                                tempList.add(element);
                        }
                        onImagesPicked(tempList);
                    }
                    break;

                case REQUEST_LOCATION:
                    Location tempLocation = data.getParcelableExtra("LOCATION_KEY");
                    // With a location already chosen, only its coordinates are replaced, and its
                    // name changes only when the address field is empty, so typed text wins over
                    // the map's name.
                    if(chosenLocation != null){
                        chosenLocation.setLatitude(tempLocation.getLatitude());
                        chosenLocation.setLongitude(tempLocation.getLongitude());
                        if (TextUtils.isEmpty(addressEdit.getText())) {
                            chosenLocation.setLocationName(tempLocation.getLocationName());
                            addressEdit.setText(chosenLocation.getLocationName());
                        }
                    }else{
                        chosenLocation = tempLocation;
                        if (TextUtils.isEmpty(addressEdit.getText())) {
                            addressEdit.setText(chosenLocation.getLocationName());
                        }
                    }
                    // Clears the "no location" mark that add mode sets.
                    mapButton.setSelected(false);
                    break;
            }
    }


    }

    @Override
    public void onBackPressed() {
        // Back unwinds in order: leave drag-edit, then adapter edit mode, then ask about unsaved
        // changes, and only then close.
        if (gridView!=null && gridView.isEditMode()) {
            gridView.stopEditMode();
            imageAdapter.setEditMode(false);
        } else if (imageAdapter!=null && imageAdapter.isEditMode()) {
            imageAdapter.setEditMode(false);
        } else if (hasUnsavedChanges()) {
            showAbandonDialog();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Serialized form state that hasUnsavedChanges compares against; it stays empty until the
     * first snapshot.
     */
    public String lastSnapshot = "";

    /**
     * Guards onStart so that later restarts, such as returning from the map or tag screens, don't
     * overwrite the snapshot with edited state.
     */
    private boolean snapshotTaken = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
                // The snapshot is taken before the first start only. In edit mode with an entity it
                // overwrites the one made in fillForm using the same form state.
                if (!snapshotTaken) {
                    lastSnapshot = Utils.getEntityString(initToolbar());
                    snapshotTaken = true;
                }
        super.onStart();
    }
}
