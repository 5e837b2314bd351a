/*
 * Edits the basic information of an activity (logo, background image, name, description, tags,
 * address and map location, start and end days, group, registration settings) and keeps it in step
 * with an ActivityEditViewModel. initViews injects the views, wires the clicks and subscribes in
 * both directions: edits are pushed into the view model's setters, and the view model's getters
 * update the views through small static Action1 classes. Screens opened for a result (map, group
 * list, tag picker, image picker and crop) report back through onActivityResult. That method
 * updates the views and passes the value on to the view model. setViewModel must be called before
 * initViews, because initViews dereferences viewModel.
 */
package com.quanofen.main.fragment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaiduMapActivity;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.contact.AddTagActivity;
import com.quanofen.main.activity.group.MyGroupListActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.BitmapUtil;
import com.quanofen.main.util.CropGridyImageUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.AutoLinearLayout;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.EditTimeView;
import com.quanofen.main.view.ExpandGridView;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.activity.ActivitySettingEntity;
import com.quanofen.model.entity.group.GroupEntity;
import com.quanofen.model.entity.util.ImageUploadEntity;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.activity.ActivityEditViewModel;

import java.util.ArrayList;
import java.util.List;

import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import unnamed.PhotoPicker;

public class BaseInfoFragment extends BaseFragment {
    /**
     * The background image. Its click calls pickImage, and uploaded results tagged "activityPic"
     * are shown here by showUploadedImage.
     */
    @InjectView(R.id.avatar_bg)
    GridyDraweeView avatarBg;
    /**
     * The activity logo. Its click calls takePhoto, and the cropped result is uploaded under the
     * module "activityLogo".
     */
    @InjectView(R.id.avatar)
    GridyDraweeView avatar;
  
    @InjectView(R.id.edit_name)
    EditText name;
    @InjectView(R.id.edit_desc)
    EditText desc;
    @InjectView(R.id.edit_registration_info)
    EditText registrationInfo;
    /**
     * Holds one view per tag, followed by a view with empty text that acts as the add button and
     * is kept as the last child.
     */
    @InjectView(R.id.viewgroup_tag)
    AutoLinearLayout tagViewGroup;
    @InjectView(R.id.edit_address_detail)
    EditText addressText;
    @InjectView(R.id.btn_map)
    ImageButton mapBtn;
  
    @InjectView(R.id.edit_time_start)
    EditTimeView editStartTime;
    @InjectView(R.id.edit_time_end)
    EditTimeView editEndTime;
    @InjectView(R.id.icon)
    GridyDraweeView groupIcon;
    @InjectView(R.id.text_change_group)
    TextView changeGroupText;

    /**
     * Stays null until the view model or the map screen supplies a value. openMap sends either a
     * search key or this object, depending on whether it is null.
     */
    public Location location;// 活动位置  

    /**
     * Stays null until the tag picker returns. It is sent back to that picker as the KEY_TAG extra
     * so the current choice is preloaded.
     */
    protected ArrayList<String> selectedTags;
    protected int pageMode = 1;
    protected String pendingText = "";

    /**
     * Created in initViews. onActivityResult uses it to crop picked or captured images.
     */
    PhotoPicker imagePicker;
    private ActivityEditViewModel viewModel;

    /**
     * With no location yet, the typed address is sent as a search key. Otherwise the address text
     * becomes the location's name (an empty field gives ""), and the whole location is sent.
     * Request code 3 is handled by case 3 in onActivityResult.
     */
    public void openMap(View view){
        Intent intent = new Intent(getActivity(), BaiduMapActivity.class);
        String address = addressText.getText().toString();
        if (location == null) {
            intent.putExtra("SEARCH_KEY", address);
        } else {
            // This changes the shared location object itself, not a copy, before the map screen
            // sees it.
            location.setLocationName(TextUtils.isEmpty(address) ? "" : address);
            intent.putExtra("LOCATION_KEY", location);
        }
        intent.putExtra("KEY_IS_ROUTE",false);
        startActivityForResult(intent, 3);
        getActivity().overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }

    public void onSettingsClicked(View view) {
        loadSettings();
    }

    /**
     * Request code 20000 comes back to onActivityResult, which reads a group entity from the
     * KEY_ENTITY extra.
     */
    public void openGroupList(View view){
        Intent intent = new Intent(getActivity(), MyGroupListActivity.class);
        intent.putExtra("KEY_BOOLEAN",true);
        startActivityForResult(intent, 20000);
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Wired to the background image's click.
     */
    public void pickImage(View view) {
        imagePicker.openPhotoPicker(1);
    }

    /**
     * Wired to the logo's click.
     */
    public void takePhoto(View view) {
        imagePicker.showChooser();
    }

    /**
     * Called with each group emitted by viewModel.getGroup(). The default group icon is the
     * placeholder while the logo loads.
     */
    public void showGroup(GroupEntity groupEntity){
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_group_default).load(groupEntity.logo).displayImage(groupIcon);
        changeGroupText.setText(groupEntity.name);
    }

    /**
     * Chooses by imageModule: "activityLogo" updates the logo view and the view model's logo, and
     * "activityPic" updates the background view and its pics. Any other module is ignored. These
     * strings match the ones passed to uploadImage in onActivityResult.
     */
    public void showUploadedImage(ImageUploadEntity result) {
        if ("activityLogo".equals(result.imageModule)) {
            LoadImageUtil.Builder().imageOptions(R.drawable.icon_image_default_59,R.drawable.icon_image_default_59).load(result.uploadImageSrc).displayImage(avatar);
            // Observable.just emits the single value and completes when subscribed, so the setter
            // action receives it right away.
            Observable.just(result.uploadImageSrc).subscribe(viewModel.setLogo());
        } else if ("activityPic".equals(result.imageModule)) {
            LoadImageUtil.Builder().load(result.uploadImageSrc).imageOptions(R.drawable.ic_activity_bg).displayImage(avatarBg);
            Observable.just(result.uploadImageSrc).subscribe(viewModel.setPics());
        }
    }

    /**
     * Turns the loading state on and asks the view model for the registration settings. On success
     * showSettingsDialog turns loading off, and on error showErrorToast does. The completion
     * callback does nothing.
     */
    private void loadSettings() {
        setLoading(true);
        viewModel.getSetting(new Action1<List<ActivitySettingEntity>>() {
            @Override
            public void call(List<ActivitySettingEntity> activitySettingEntities) {
                showSettingsDialog(activitySettingEntities);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showErrorToast(throwable);
            }
        }, new Action0() {
            @Override
            public void call() {
                // 完成时无需处理
            }
        });
    }

    public static void noOp() {
    }

    /**
     * Loading is turned off even for a null throwable, but the error dialog appears only when
     * there is one.
     */
    public void showErrorToast(final Throwable e) {
        setLoading(false);
        if (e != null) {
            DialogUtil.createDialogView(getActivity(),getErrorMessage(e));
        }
    }


    /**
     * Adapter for the settings grid. The checked state is not stored here: it lives in the
     * GridView's getCheckedItemPositions array, and each row reads it again in getView.
     */
    public class SettingsAdapter extends ArrayListAdapter {
        public SettingsAdapter(Context context) {
            super(context);
        }

        /**
         * Flips the checked flag for the position. A position with no entry reads as false, so the
         * first tap on it sets true. notifyDataSetChanged then redraws the rows so each checkbox
         * shows the new state.
         */
        public void toggleItem(ViewGroup parent, int position, View view) {
            GridView gridView = (GridView) parent;
            gridView.getCheckedItemPositions().put(position, !gridView.getCheckedItemPositions().get(position));
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View view, final ViewGroup parent) {
            // A new row is inflated on every call and the recycled view is ignored, so the
            // listener and checked state are always set fresh.
            view = inflater.inflate(R.layout.row_gridview_regitration_info_layout, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleItem(parent, position, v);
                }
            });
            TextView title = (TextView) view.findViewById(R.id.title);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            Object item = getItem(position);

            // Items that are not ActivitySettingEntity keep the title the layout gives them.
            if (item instanceof ActivitySettingEntity) {
                title.setText(((ActivitySettingEntity)item).name);
            }

            title.setBackgroundDrawable(DrawableHelper.createShapeWithStrokeDrawable(getResources().getColor(R.color.color_transparent),
                    getResources().getColor(R.color.color_text_888),16));
            // The checkbox itself does not take clicks, so only the row's listener changes state.
            // A direct tap would otherwise flip the box without updating the grid's checked array.
            checkBox.setClickable(false);
            GridView gridView = (GridView) parent;
            checkBox.setChecked(gridView.getCheckedItemPositions().get(position));
            if(gridView.getCheckedItemPositions().get(position)){
                checkBox.setBackgroundDrawable(getDrawableWithBounds(R.drawable.ic_checked_blue_20));
            }else{
                checkBox.setBackgroundResource(R.color.color_transparent);
            }
            return view;
        }
    }
    /**
     * Builds a three-column multi-choice grid with padding p = 8dp, doubled on the left only (at
     * density 2, p is 16px and the left padding 32px). It marks each entity's saved selection and
     * shows the grid in a dialog. Cancel only dismisses; confirm hands the same list and grid to
     * saveSettings.
     */
    public void showSettingsDialog(List<ActivitySettingEntity> list){
        setLoading(false);
        ExpandGridView gridView = new ExpandGridView(getContext());
        gridView.setNumColumns(3);
        int p = Utils.dip2px(getContext(), 8);
        gridView.setPadding(p * 2, p, p, p);
        gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        SettingsAdapter adapter = new SettingsAdapter(getContext());
        adapter.setData(list);
        gridView.setAdapter(adapter);
        // Marks rows from the saved flags. For example, flags true, false, true check positions 0
        // and 2 and put position 1 as false.
        for(int i=0;i<list.size();i++){
            ActivitySettingEntity entity = list.get(i);
            gridView.getCheckedItemPositions().put(i,entity.selected);
        }
        DialogUtil.createDialogView(getContext(),
                gridView,
                DialogDismissListener.getInstance(),
                R.string.btn_cancel,
                DialogListener.create(this, list, gridView),
                R.string.btn_confirm
                ).show();
    }
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    /**
     * A single shared listener that only dismisses the dialog, used for the cancel button.
     */
    static class DialogDismissListener implements DialogInterface.OnClickListener {
        static final DialogInterface.OnClickListener instance = new DialogDismissListener();
        static DialogInterface.OnClickListener getInstance() { return instance; }
        @Override
        public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
    }
    /**
     * Keeps the fragment, list and grid so that on confirm saveSettings can read the checked state
     * the user left in the grid.
     */
    static class DialogListener implements DialogInterface.OnClickListener {
        BaseInfoFragment baseInfoFragment;
        List<ActivitySettingEntity> list;
        ExpandGridView gridView;
        DialogListener(BaseInfoFragment baseInfoFragment,List<ActivitySettingEntity> list,ExpandGridView gridView){
            this.baseInfoFragment = baseInfoFragment;
            this.list = list;
            this.gridView = gridView;
        }
        static DialogInterface.OnClickListener create(BaseInfoFragment baseInfoFragment,List<ActivitySettingEntity> list,ExpandGridView gridView) {
            return new DialogListener(baseInfoFragment, list, gridView);
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            baseInfoFragment.saveSettings(list, gridView, dialog, which);
        }
    }
    /**
     * Clears every entity's selected flag first, then copies each entry of the grid's checked
     * array back onto the entity at that position. The whole list is then sent to the view model
     * and the dialog closed. Example: four entities with checked entries {1: true, 3: false} leave
     * only entity 1 selected. Every key must be a valid index into list, which holds because the
     * grid was filled from this same list.
     */
    public void saveSettings(List<ActivitySettingEntity> list,ExpandGridView gridView,DialogInterface dialog,int which){
        for(int i=0;i<list.size();i++){
            ActivitySettingEntity entity = list.get(i);
            entity.selected = false;
        }
        // The array is indexed by entry, so keyAt gives the position each entry stands for.
        for(int i=0;i<gridView.getCheckedItemPositions().size();i++){
            int position = gridView.getCheckedItemPositions().keyAt(i);
            boolean selected = gridView.getCheckedItemPositions().get(position);
            ActivitySettingEntity entity = list.get(position);
            entity.selected = selected;
        }
       Observable.just(list).subscribe(viewModel.setSettings());
        dialog.dismiss();
    }

    @Override
    public void initViews() {
        // The injected fields are null until this runs, so every view access below must come after
        // it.
        ButterKnife.inject(this, getView());

        imagePicker = new PhotoPicker().attach(getActivity(), this);
        avatarBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(v);

            }
        });
        avatarBg.setPlaceholderScaleType(ScalingUtils.ScaleType.FIT_XY);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(v);
            }
        });
        // At first the tag area holds only the empty-text add button.
        tagViewGroup.addView(createTagView(""));

        // The map button starts selected. Case 3 of onActivityResult clears it once a location
        // comes back from the map.
        mapBtn.setSelected(true);
        mapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMap(v);
            }
        });
        // Turning off touch focus makes a tap run the click listener, which opens the settings
        // dialog, instead of starting text editing. The two time fields below are set up the same
        // way.
        registrationInfo.setFocusableInTouchMode(false);
        registrationInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSettingsClicked(v);
            }
        });
        // The group icon shows the add image until a group is chosen or emitted by the view model.
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_add_little).load(R.drawable.icon_add_little).displayImage(groupIcon);
        editStartTime.setFocusableInTouchMode(false);
        editStartTime.setType(EditTimeView.Type.DAY);
        editEndTime.setFocusableInTouchMode(false);
        editEndTime.setType(EditTimeView.Type.DAY);
        groupIcon.setRoundedCornerRadius(Utils.dip2px(getContext(), 8));
        ((View)groupIcon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroupList(v);
            }
        });

        // Edits to views: name, description, both times and address are each mapped to a String
        // where needed and fed into the matching view model setter.
        subscribeBoundSimple(RxTextView.textChanges(name).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence sequence) { return sequence.toString(); }
        }), viewModel.setName());
        subscribeBoundSimple(RxTextView.textChanges(desc).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence sequence) { return sequence.toString(); }
        }), viewModel.setDescription());
        subscribeBoundSimple(RxUtil.editTime(editStartTime), viewModel.setFromTime());
        subscribeBoundSimple(RxUtil.editTime(editEndTime), viewModel.setToTime());
        subscribeBoundSimple(RxTextView.textChanges(addressText).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence sequence) { return sequence.toString(); }
        }), viewModel.setAddress());
        // View model to views: each getter's values go to a view's text setter or to a static
        // action that calls one method of this fragment.
        subscribeBound(viewModel.getImageUploadNext(), ImageUploadAction.create(this));
        subscribeBound(viewModel.getPics(), PicsAction.create(this));
        subscribeBound(viewModel.getLogo(), LogoAction.create(this));
        subscribeBound(viewModel.getName(), RxTextView.text(name));
        subscribeBound(viewModel.getDescription(), RxTextView.text(desc));
        subscribeBound(viewModel.getFromTime(), RxUtil.editTimeTextDate(editStartTime));
        subscribeBound(viewModel.getToTime(), RxUtil.editTimeTextDate(editEndTime));
        subscribeBound(viewModel.getLocation(), LocationAction.create(this));
        subscribeBound(viewModel.getAddress(), RxTextView.text(addressText));
        subscribeBound(viewModel.getTags(), TagsAction.create(this));
        subscribeBound(viewModel.getGroup(), GroupAction.create(this));
        subscribeBound(viewModel.getSettingsStr(), SettingsStrAction.create(this));
    }

    public static String textOf(CharSequence sequence) {
        return sequence.toString();
    }

    public static String textValue(CharSequence sequence) {
        return sequence.toString();
    }

    public static String textAsString(CharSequence sequence) {
        return sequence.toString();
    }

    public void setRegistrationInfo(String str){
        registrationInfo.setText(str);
    }
    /**
     * Each of these static actions keeps the fragment and passes every value to one fragment
     * method. create is a plain factory for the action.
     */
    static class PicsAction implements Action1<String> {
        BaseInfoFragment fragment;
        PicsAction(BaseInfoFragment fragment) { this.fragment = fragment; }
        static PicsAction create(BaseInfoFragment fragment) { return new PicsAction(fragment); }
        @Override
        public void call(String s) { fragment.showAvatarBg(s); }
    }

    static class LogoAction implements Action1<String> {
        BaseInfoFragment fragment;
        LogoAction(BaseInfoFragment fragment) { this.fragment = fragment; }
        static LogoAction create(BaseInfoFragment fragment) { return new LogoAction(fragment); }
        @Override
        public void call(String s) { fragment.showActivityAvatar(s); }
    }
    static class TagsAction implements Action1<String> {
        BaseInfoFragment fragment;
        TagsAction(BaseInfoFragment fragment) { this.fragment = fragment; }
        static TagsAction create(BaseInfoFragment fragment) { return new TagsAction(fragment); }
        @Override
        public void call(String s) { fragment.showTags(s); }
    }

    static class SettingsStrAction implements Action1<String> {
        BaseInfoFragment fragment;
        SettingsStrAction(BaseInfoFragment fragment) { this.fragment = fragment; }
        static SettingsStrAction create(BaseInfoFragment fragment) { return new SettingsStrAction(fragment); }
        @Override
        public void call(String s) { fragment.setRegistrationInfo(s); }
    }
    static class LocationAction implements Action1<Location> {
        BaseInfoFragment fragment;
        LocationAction(BaseInfoFragment fragment) { this.fragment = fragment; }
        static LocationAction create(BaseInfoFragment fragment) { return new LocationAction(fragment); }
        @Override
        public void call(Location location) { fragment.setLocation(location); }
    }
    static class GroupAction implements Action1<GroupEntity> {
        BaseInfoFragment fragment;
        GroupAction(BaseInfoFragment fragment) { this.fragment = fragment; }
        static GroupAction create(BaseInfoFragment fragment) { return new GroupAction(fragment); }
        @Override
        public void call(GroupEntity groupEntity) { fragment.showGroup(groupEntity); }
    }
    static class ImageUploadAction implements Action1<ImageUploadEntity> {
        BaseInfoFragment fragment;
        ImageUploadAction(BaseInfoFragment fragment) { this.fragment = fragment; }
        static ImageUploadAction create(BaseInfoFragment fragment) { return new ImageUploadAction(fragment); }
        @Override
        public void call(ImageUploadEntity imageUploadEntity) { fragment.showUploadedImage(imageUploadEntity); }
    }
    /**
     * The string is turned into a list of image strings, with null and repeated entries left out,
     * and only the first entry is shown. When the list is null or empty, an empty source is loaded
     * with the same ic_activity_bg option.
     */
    public void showAvatarBg(String imageStr){
        List<String> list = ImageStringToList.toListNotNullNotRepeatImage(imageStr);
        if (list != null&&list.size()!=0) {
            LoadImageUtil.Builder().imageOptions(R.drawable.ic_activity_bg).load(list.get(0)).displayImage(avatarBg);
        }else{
            LoadImageUtil.Builder().imageOptions(R.drawable.ic_activity_bg).load("").displayImage(avatarBg);
        }
    }
    public void showActivityAvatar(String avatarStr){
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_activity_default,R.drawable.icon_activity_default).load(avatarStr).displayImage(avatar);
    }
    /**
     * An empty string leaves the current tag views as they are. Otherwise the tags are split on
     * single spaces and empty pieces are skipped, so "a  b" gives "a", "", "b" and adds two tags.
     * Each tag is inserted at index i, before the add button, giving the order [a, b, add].
     */
    public void showTags(String tags){
        if (!TextUtils.isEmpty(tags)) {
            int i = 0;
            String[] tagsArray = tags.split(" ");
            tagViewGroup.removeAllViews();
            tagViewGroup.addView(createTagView(""));
            for (String s : tagsArray) {
                if (!TextUtils.isEmpty(s)) {
                    // 标签插在添加按钮之前
                    tagViewGroup.addView(createTagView(s), i);
                    i++;
                }
            }
        }
    }

    /**
     * An empty string makes the add button, whose click opens AddTagActivity with request code
     * 1004. A non-empty string makes a tag chip, and its click does nothing because its tag text
     * is not empty.
     */
    public View createTagView(String str) {
        View view = View.inflate(getActivity(), R.layout.checkbox, null);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        if (TextUtils.isEmpty(str)) {
            checkBox.setBackgroundResource(R.drawable.btn_add_tag_selector);

        } else {
            checkBox.setBackgroundResource(R.drawable.btn_blue_mark_background_selector);
        }
        checkBox.setTag(str);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty((String) view.getTag())) {
                    Intent intent = new Intent(getActivity(), AddTagActivity.class);
                    intent.putExtra("KEY_TAG", selectedTags);
                    startActivityForResult(intent, 1004);
                }
            }
        });
        checkBox.setText(str);
        return view;
    }

    /**
     * Must be called before initViews, loadSettings and any result handling, since all of them use
     * viewModel without a null check.
     */
    public void setViewModel(ActivityEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * When the fragment becomes visible to the user, this hides the keyboard and asks for a new
     * layout. The isVisible and getView checks skip that while the view does not exist yet. super
     * is called last in both cases.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // 可见.
            if (isVisible()) {
                if (getView() != null) {
                    hideKeyboard();
                    getView().requestLayout();
                }
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Only RESULT_OK results are handled. The request code selects the branch, and each branch
     * updates views and then forwards the value to the view model.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            List<String> list;
            switch(requestCode){
                // A picked image URI is cropped at size 300. A null URI is ignored.
                case BaseActivity.REQUEST_PICK_IMAGE:
                    Uri uri = data.getData();
                    if (uri != null) {
                        imagePicker.cropImage(uri, 300);
                    }
                    break;
                case BaseActivity.REQUEST_CAPTURE_IMAGE:
                    // A captured photo is cropped from the URI the picker keeps in photoUri.
                    imagePicker.cropImage(imagePicker.photoUri, 300);
                    break;
                // If a location already exists, only its latitude and longitude are copied, and
                // its name changes only when the address field is empty. Otherwise the returned
                // location replaces the field. In both cases the map button is deselected and the
                // location sent to the view model.
                case 3://活动位置Activity
                    Location location1 = data.getParcelableExtra("LOCATION_KEY");
                    if (location != null) {
                        location.setLatitude(location1.getLatitude());
                        location.setLongitude(location1.getLongitude());
                        if (TextUtils.isEmpty(addressText.getText())) {
                            location.setLocationName(location1.getLocationName());
                            addressText.setText(location.getLocationName());
                        }
                    } else {
                        this.location = location1;
                        if (TextUtils.isEmpty(addressText.getText())) {
                            addressText.setText(location.getLocationName());
                        }
                    }
                    mapBtn.setSelected(false);
                    Observable.just(location).subscribe(viewModel.setLocation());
                    break;
                // The cropped logo is looked for in order: the result URI, then a "data" bitmap in
                // the extras, then a "path" file. For a path, a 150x150 preview is shown and the
                // path itself is uploaded. Loading is turned off only when the path is empty too.
                // A successful upload comes back through getImageUploadNext to showUploadedImage.
                case BaseActivity.REQUEST_CROP_IMAGE://头像
                    Bundle bundle = data.getExtras();

                    Uri uri1 = data.getData();
                    avatar.setVisibility(View.VISIBLE);
                    setLoading(true);
                    if (uri1 != null) {
                        Bitmap bitmap = BitmapUtil.decodeUriAsBitmap(getActivity(), uri1);
                        avatar.setImageBitmap(bitmap);
                        viewModel.uploadImage(bitmap, "activityLogo");
                    } else if (bundle != null) {
                        Bitmap drawable = bundle.getParcelable("data");
                        if (drawable == null) {
                            String path = data.getStringExtra("path");
                            if (!TextUtils.isEmpty(path)) {
                                Bitmap cropBitmap = CropGridyImageUtil.getBitmapFromFile(path, 150, 150);
                                avatar.setImageBitmap(cropBitmap);
                                viewModel.uploadImage(path, "activityLogo");
                            }else{
                                setLoading(false);
                            }
                        } else {
                            avatar.setImageBitmap(drawable);
                            viewModel.uploadImage(drawable, "activityLogo");
                        }
                    }
                    break;
                // Keeps only paths longer than four characters, so "a.jpg" (five) is kept and
                // ".png" (four) is dropped. The rest are uploaded as "activityPic".
                case PhotoPicker.REQUEST_MULTI_PICK://背景图片
                    if (data != null) {
                        List<String> images = data.getStringArrayListExtra("KEY_IMAGES");
                        list = new ArrayList<>();
                        for (String path : images) {
                            if (path.length() > 4) {
                                list.add(path);
                            }
                        }
                        setLoading(true);
                        viewModel.uploadImage(list, "activityPic");
                    }
                    break;
                // Rebuilds the tag views from the returned list, with the add button last. The
                // list is stored in selectedTags so the next tag picker starts from it, then
                // joined into one string for the view model.
                case 1004:
                    if (data != null) {
                        int i = 0;
                        tagViewGroup.removeAllViews();
                        tagViewGroup.addView(createTagView(""));
                        selectedTags = data.getStringArrayListExtra("KEY_TAG");
                        for (String t : selectedTags) {
                            tagViewGroup.addView(createTagView(t), i);
                            i++;
                        }
                        Observable.just(selectedTags).map(new Func1<ArrayList<String>, String>() {
                            @Override
                            public String call(ArrayList<String> tags) {
                                return ImageStringToList.setTagToString(tags);
                            }
                        }).subscribe(viewModel.setTags());
                    }
                    break;
                // Shows the chosen group's small logo and name, then sends the whole entity to the
                // view model.
                case 20000:
                    ActivityGroupEntity activityGroupEntity = data.getParcelableExtra("KEY_ENTITY");
                    LoadImageUtil.Builder().imageOptions(R.drawable.icon_group_default).load(activityGroupEntity.getLogo_s()).displayImage(groupIcon);
                    changeGroupText.setText(activityGroupEntity.getName());
                    Observable.just(activityGroupEntity).subscribe(viewModel.setGroup());
                    break;
            }
        }
    }

    public static String tagsToString(ArrayList<String> tags) {
        return ImageStringToList.setTagToString(tags);
    }

    /**
     * The layout id must be set before super, because the base class inflates the layout from
     * layoutResId.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 由父类加载此布局
        layoutResId = R.layout.activity_add_activity_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
