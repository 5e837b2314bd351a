/*
 * Runs the second step of opening a shop. It collects tags, scope, category, address, phone, a
 * location and an avatar image into the shop entity held by the host OpenShopActivity. One toolbar
 * menu item first opens BaiduMapActivity to pick a location. Once a location is chosen,
 * onSelectedObject relabels the item, and the next click logs an event, stores the location and
 * calls the fragment callback. Avatar images upload one at a time from a queue in picList. A text
 * snapshot taken in initViews lets shouldIntercept ask before leaving with unsaved changes.
 */
package com.quanofen.main.fragment.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.common.collect.Lists;
import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.Observable.GridyOperatorEditTextInput;
import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.lib.result.GCImageUploadResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaiduMapActivity;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.SearchPageActivity;
import com.quanofen.main.activity.shop.OpenShopActivity;
import com.quanofen.main.fragment.base.BaseToolbarFragment;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.GridyDraweeView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;

import unnamed.PhotoPicker;

/**
 * 输入地址
 */
public class OpenShopDescFragment extends BaseToolbarFragment implements BaseActivity.BackInterceptor{
    EditText tagsEdit;
    EditText scopeEdit;
    EditText categoryEdit;
    AutoCompleteTextView addressEdit;
    EditText telEdit;
    GridyDraweeView avatarView;
    View mapButton;

    private List<String> picList;
    OpenShopActivity shopActivity;
    int categoryId;
    protected String entityString = "";

    Location location;
    /**
     * Enables the toolbar item only when the first four entries of the emitted array are all
     * non-empty. It never disables the item, so clearing a field later leaves it enabled. It
     * relies on the item with id Menu.NONE that onActivityCreated adds.
     */
    Observer<String[]> fieldsObserver = new Observer<String[]>() {
        private void checkFieldsFilled(String[] fieldsValue) {
            if (fieldsValue[0].length() > 0 && fieldsValue[1].length() > 0 && fieldsValue[2].length() > 0 && fieldsValue[3].length() > 0) {
                toolbar.getMenu().findItem(Menu.NONE).setEnabled(true);
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(String[] editTextObservable) {
            checkFieldsFilled(editTextObservable);
        }
    };

    @Override
    public void initViews() {
        super.initViews();

        // The cast requires the host to be OpenShopActivity; any other host throws
        // ClassCastException here.
        shopActivity = (OpenShopActivity) getActivity();

        // 保存一份原始数据，做比较用
        entityString = Utils.getEntityString(shopActivity.getShopEntity());

        avatarView = (GridyDraweeView) getViewOrThrow(R.id.avatar);
        // An empty tag makes getPics return a one-element list holding "" until an upload
        // succeeds. getPics calls toString on this tag, so it must never be null.
        avatarView.setTag("");
        final PhotoPicker photoPicker = new PhotoPicker().attach(getActivity(), this);
        avatarView.setOnClickListener(v -> openPhotoPicker(photoPicker, v));

        categoryEdit = (EditText) findViewOrThrow(getView(), R.id.edit_category);
        // Opens the category search with request code 1000; onActivityResult reads the chosen
        // UICategory back for that code.
        categoryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchPageActivity.class);
                intent.putExtra("KEY_BOOLEAN", true);
                intent.putExtra("KEY_ENTITY", CategoryCache.getInitialize().getCategory(categoryId));
                intent.putExtra("isFromShop", true);
                startActivityForResult(intent, 1000);
                getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        });

        tagsEdit = (EditText) getView().findViewById(R.id.edit_tag);
        scopeEdit = (EditText) getView().findViewById(R.id.edit_zone);
        addressEdit = (AutoCompleteTextView) getView().findViewById(R.id.edit_address_detail);
        telEdit = (EditText) getView().findViewById(R.id.edit_tel);
        mapButton = getView().findViewById(R.id.btn_map);

        // 默认选中定位按钮
        mapButton.setSelected(true);
        // The phone field is left out of this list, so it does not affect enabling the toolbar
        // item and stays optional.
        List<EditText> inputs = new ArrayList<EditText>();
        inputs.add(tagsEdit);
        inputs.add(scopeEdit);
        inputs.add(addressEdit);
        inputs.add(categoryEdit);
        Observable.create(new GridyOperatorEditTextInput(inputs)).subscribe(fieldsObserver);

        final List<Location> locations = setupLocationAutoComplete(addressEdit);
        // The position i indexes the list returned by setupLocationAutoComplete, so that list must
        // stay aligned with the adapter's rows.
        addressEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                location = locations.get(i);
                onSelectedObject(location);
                mapButton.setSelected(false);
            }
        });


    }

    /**
     * Stores the location and clears the map button's selection. After 300 ms it relabels the
     * toolbar item to the submit text. onNextClicked compares that label with the "next" text to
     * choose between opening the map and finishing, so this relabelling is what switches the flow.
     */
    @Override
    public void onSelectedObject(Object object) {
        mapButton.setSelected(false);
        location = (Location) object;

        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(getText(R.string.title_open_shop) + "(2/2)");
                toolbar.getMenu().findItem(Menu.NONE).setTitle(R.string.btn_submit);
            }
        },300);
    }

    /**
     * 提交图片列表并显示最后一张
     */
    public void addImages(List<String> imageUrls) {
        // Null or empty input returns before setLoading(true), so no loading state is left on.
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }

        setLoading(true);
        // Copies the list into the shared queue; each finished upload removes its path, and
        // onUploadDone starts the next one.
        picList = new ArrayList<String>();
        picList.addAll(imageUrls);

        uploadImage(picList.get(0));
    }

    /**
     * 上传图片
     */
    private void uploadImage(String url) {
        GCCoreManager.getInstance().GetImageUpload(new ImageUploadObserver(url), url, "userPic").Execute();
    }

    /**
     * Reports one upload. Both onCompleted and onError call onUploadDone, so a failed image still
     * leaves the queue and the next upload starts.
     */
    class ImageUploadObserver implements Observer<GCImageUploadResult>{
        /**
         * 当前图片路径
         */
        private String imagePath;

        public ImageUploadObserver(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public void onCompleted() {
            onUploadDone(imagePath);
        }

        @Override
        public void onError(Throwable e) {
            onUploadDone(imagePath);
        }

        @Override
        public void onNext(GCImageUploadResult imageUploadResult) {
            onImageUploaded(imageUploadResult);
        }

        public void onImageUploaded(GCImageUploadResult result){
            // Each successful upload replaces the avatar, so after several uploads the last
            // successful image is shown. The tag keeps that remote URL for getPics.
            LoadImageUtil.Builder().load(result.getImageUrl()).imageOptions(R.color.background_color,R.color.background_color).displayImage(avatarView);
            avatarView.setTag(result.getImageUrl());
        }
    }

    private void onUploadDone(String imagePath) {
        // Removes only the first entry equal to the finished path. Uploads always start from index
        // 0, so this is normally the head. Example: with queue [a, b], finishing a leaves [b] and
        // starts b; finishing b leaves [] and clears loading.
        for (int i = 0; i < picList.size(); i++) {
            String uploadedImage = picList.get(i);

            if (imagePath != null && imagePath.equals(uploadedImage)) {
                picList.remove(i);
                break;
            }
        }

        if (picList.size() > 0) {
            uploadImage(picList.get(0));
        }else {
            // 已经上传完成
            setLoading(false);
        }
    }

    /**
     * Calls collectShopInfo, which writes the current field values into the shared entity before
     * serialising it. It reports changes when that string does not appear inside the snapshot
     * taken in initViews.
     */
    public boolean hasUnsavedChanges() {
        String originalEntityString = Utils.getEntityString(collectShopInfo());
        return !entityString.contains(originalEntityString);
    }

    public Object collectShopInfo() {
        shopActivity.getShopEntity().setTags(tagsEdit.getText().toString());
        shopActivity.getShopEntity().setScope(scopeEdit.getText().toString());
        // The phone is written only when non-empty, so clearing the field keeps whatever phone the
        // entity already had.
        if (!TextUtils.isEmpty(telEdit.getText())) {
            shopActivity.getShopEntity().setTel(telEdit.getText().toString());
        }
        shopActivity.getShopEntity().setAddress(addressEdit.getText().toString());
        shopActivity.getShopEntity().setPics(getPics());
        shopActivity.getShopEntity().categoryId = categoryId;

        // When a location exists, the address text becomes its name before it is stored on the
        // entity.
        if (null != location) {
            location.setLocationName(addressEdit.getText().toString());
            shopActivity.getShopEntity().setLocation(location);
        }
        // Returns the same entity instance owned by the activity, not a copy.
        return shopActivity.getShopEntity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is assigned before delegating to the base class's onCreateView.
        layoutResId = R.layout.fragment_shop_desc_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean shouldIntercept() {
        // Returning true consumes the back action while the dialog is shown. The dialog's
        // callbacks are dismissAndFinish, which dismisses and finishes the activity, and
        // dismissDialogAlt, which only dismisses it.
        if (hasUnsavedChanges()) {
            DialogUtil.createDialogView(getActivity(), R.string.btn_abandon, R.string.dialog_msg_fixed_stay, this::dismissAndFinish, R.string.btn_abandon, OpenShopDescFragment::dismissDialogAlt, R.string.btn_keep_going).show();
            return true;
        }
        return false;
    }

    public List<String> getPics(){
        return Lists.newArrayList(avatarView.getTag().toString());
    }

    public void dismissAndFinish(DialogInterface dialog, int id) {
        dialog.dismiss();
        getActivity().finish();
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        toolbar.setTitle(getText(R.string.title_open_shop) + "(2/2)");
        // Adds the single menu item, with id Menu.NONE, that fieldsObserver, onSelectedObject and
        // onNextClicked look up. It starts with the "next" label.
        toolbar.getMenu().add(Menu.NONE, Menu.NONE, 0, R.string.btn_next).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(this::onNextClicked);

        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapButton.setFocusable(true);
                Intent intent = new Intent(getActivity(), BaiduMapActivity.class);
                String keyword = addressEdit.getText().toString();
                // With no location yet, the map is opened with the typed text as a search keyword;
                // otherwise the existing location is passed, renamed to the typed text. Its result
                // comes back under request code 0.
                if (null == location) {
                    intent.putExtra("SEARCH_KEY", keyword);
                } else {
                    location.setLocationName(TextUtils.isEmpty(keyword) ? "" : keyword);
                    intent.putExtra("LOCATION_KEY", location);
                }

                intent.putExtra("KEY_IS_ROUTE", false);
                startActivityForResult(intent, 0);
            }
        });

        // The initial state checks tags, scope and address only, unlike fieldsObserver, which also
        // requires the category.
        if (tagsEdit.getText().length() > 0 && scopeEdit.getText().length() > 0 && addressEdit.getText().length() > 0) {
            toolbar.getMenu().findItem(Menu.NONE).setEnabled(true);
        }else {
            toolbar.getMenu().findItem(Menu.NONE).setEnabled(false);
        }

        hideKeyboard();
    }

    public static void dismissDialogAlt(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    public boolean onNextClicked(MenuItem item) {
        // Writes the field values into the entity before either branch, so the entity is current
        // when the callback runs.
        collectShopInfo();
        collectShopInfo();

        // The label test selects the branch: "next" still showing means no location has been
        // chosen through onSelectedObject.
        if (toolbar.getMenu().findItem(Menu.NONE).getTitle().toString().equalsIgnoreCase(getString(R.string.btn_next))) {
            Intent intent = new Intent(getActivity(), BaiduMapActivity.class);
            if (null == location) {
                intent.putExtra("SEARCH_KEY", addressEdit.getText().toString());
            } else {
                intent.putExtra("LOCATION_KEY", location);
            }
            intent.putExtra("KEY_IS_ROUTE", false);
            startActivityForResult(intent, 0);
        } else {
            GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.My, "click", true, new Object[]{"完成开店流程", "OpenShopDescFragment"});
            GCCoreManager.getInstance().setConfigLocation(location);
            callback.onFragmentAction();
        }

        return false;
    }

    public static void openPhotoPicker(PhotoPicker photoPicker, View v) {
        photoPicker.openPhotoPicker(2 - 1);
    }
    /**
     * Handles three request codes: 0 for the map, PhotoPicker.REQUEST_MULTI_PICK for images and
     * 1000 for the category.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            Location location = data.getParcelableExtra("LOCATION_KEY");
            onSelectedObject(location);
            // An address the user already typed is kept; the location name fills the field only
            // when it is empty.
            if (TextUtils.isEmpty(addressEdit.getText())) {
               addressEdit.setText(location.getLocationName());
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_MULTI_PICK) {
            if (data == null) {
                return;
            }

            List<String> images = data.getStringArrayListExtra("KEY_IMAGES");
            // This local list shadows the field; addImages copies it into the field queue. Paths
            // of four characters or fewer are dropped, so "a.jp" is skipped and "a.jpg" is kept.
            List<String> picList = new ArrayList<>();
            for (String photo : images) {
                if (photo.length()>4){
                    picList.add(photo);
                }
            }
            addImages(picList);
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            final UICategory entity = (UICategory) data.getParcelableExtra("KEY_ENTITY");
            categoryId = entity.id;
            // Shows "attrName>name" when attrName is set, for example "Food>Noodles", or just the
            // name otherwise. The id is also written straight to the entity.
            categoryEdit.setText((TextUtils.isEmpty(entity.attrName) ? "" : entity.attrName + ">")+ entity.name);

            shopActivity.getShopEntity().categoryId = entity.id;

        }

    }

}
