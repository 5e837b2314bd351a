/*
 * Edits an existing shop's details (name, position, phone numbers, business scope, address with
 * map location, category, avatar), two-way bound to a ShopDetailEditViewModel. initViews looks up
 * the widgets and subscribes widgets to view-model streams, and the name, position, scope and
 * address inputs back to its setters, before calling bindUi. The view model must be set with
 * setViewModel before initViews runs. The map picker (request 0), photo picker and category search
 * (request 1000) report back through onActivityResult. Public static wrappers forward to private
 * instance methods that take the fragment as an argument.
 */
package com.quanofen.main.fragment.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanofen.lib.Observable.GridyOperatorEditTextInput;
import com.quanofen.lib.cache.CategoryCache;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaiduMapActivity;
import com.quanofen.main.activity.SearchPageActivity;
import com.quanofen.main.activity.shop.OpenShopActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.model.entity.util.ImageUploadEntity;
import com.quanofen.viewmodel.shop.ShopDetailEditViewModel;

import java.util.ArrayList;
import java.util.List;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;

import unnamed.OpenShopInfoAddPhoneAction;
import unnamed.OpenShopInfoAvatarAction;
import unnamed.OpenShopInfoCategoryClickAction;
import unnamed.OpenShopInfoCharSequenceFunc;
import unnamed.OpenShopInfoClickListener;
import unnamed.OpenShopInfoErrorAction;
import unnamed.OpenShopInfoFormatFunc;
import unnamed.OpenShopInfoImageUploadAction;
import unnamed.OpenShopInfoIntegerAction;
import unnamed.OpenShopInfoListAction;
import unnamed.OpenShopInfoListFunc;
import unnamed.OpenShopInfoLoadCompleteAction;
import unnamed.OpenShopInfoLocationAction;
import unnamed.OpenShopInfoLongAction;
import unnamed.OpenShopInfoMapClickAction;
import unnamed.OpenShopInfoStringAction;
import unnamed.OpenShopInfoTelAction;
import unnamed.OpenShopInfoTextMapper;
import unnamed.OpenShopInfoValidateFunc;
import unnamed.PhotoPicker;

/**
 * 信息编辑页面
 */
public class OpenShopInfoFragment extends BaseFragment {

    private Button resubmitButton;

    private View mapButton;

    private TextView reasonText;
    private AutoCompleteTextView addressInput;
    private EditText nameInput;
    private EditText positionInput;
    private EditText telInput;
    private EditText zoneInput;
    private EditText categoryInput;
    private LinearLayout phoneContainer;
    private ImageButton addPhoneButton;
    private GridyDraweeView avatarView;
    /**
     * Extra phone rows beyond telInput, in the order they were added; delete buttons remove rows
     * here and from phoneContainer, and joinPhoneNumbers reads them in this order.
     */
    private List<View> phoneViews;

    private OpenShopPhotoFragment photoFragment;

    private ShopDetailEditViewModel viewModel;

    /**
     * Set through applyLocation; onSelectedObject writes into this object rather than replacing
     * it, so it must already be set before a suggestion or map result arrives.
     */
    private Location location;

    /**
     * Read as a byte from the launching intent; the value 5 is the only one that shows the reason
     * section and accepts reason text.
     */
    private int shopCode;

    /**
     * Last category id shown or picked; openCategorySearch looks it up in CategoryCache to
     * preselect the category.
     */
    private int categoryId;

    private View reasonLayout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getByteExtra returns 0 when the extra is absent, so a missing code hides the reason
        // section.
        shopCode = getActivity().getIntent().getByteExtra("KEY_SHOP_CODE", (byte)0);

        if(shopCode == 5){
            reasonLayout.setVisibility(View.VISIBLE);
        }else {
            reasonLayout.setVisibility(View.GONE);
        }

        // Copies the current name and position into the host activity's shop entity before pushing
        // the photo step. The cast requires the host to be an OpenShopActivity, and photoFragment
        // is created once and reused on later clicks.
        resubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoFragment == null) {
                    photoFragment = new OpenShopPhotoFragment();
                }
                OpenShopActivity activity = (OpenShopActivity) getActivity();
                activity.getShopEntity().setName(nameInput.getText().toString());
                activity.getShopEntity().setTitle(positionInput.getText().toString());
                addFragmentWithBackStack(photoFragment, true);
            }
        });

        hideKeyboard();
    }

    @Override
    public void initViews() {
        avatarView = (GridyDraweeView) getViewOrThrow(R.id.avatar);
        // An empty tag means no avatar has been uploaded yet; loadUploadedImage replaces it with
        // the uploaded image URL.
        avatarView.setTag("");

        // The picker is attached to both the activity and this fragment; its REQUEST_MULTI_PICK
        // result is handled in onActivityResult.
        PhotoPicker photoPicker = new PhotoPicker().attach(getActivity(), this);
        avatarView.setOnClickListener(OpenShopInfoClickListener.create(photoPicker));

        phoneContainer = (LinearLayout) getViewOrThrow(R.id.ll_add);
        addPhoneButton = (ImageButton) getViewOrThrow(R.id.btn_add);

        // Hidden until a phone row is added by the add button or applyPhoneList loads more than
        // one number.
        phoneContainer.setVisibility(View.GONE);


        nameInput = (EditText) getView().findViewById(R.id.edit_name);
        positionInput =  (EditText) getView().findViewById(R.id.edit_position);
        telInput = (EditText) getView().findViewById(R.id.edit_tel);
        zoneInput = (EditText) getView().findViewById(R.id.edit_zone);
        categoryInput = (EditText) getView().findViewById(R.id.edit_category);

        addressInput = (AutoCompleteTextView) getView().findViewById(R.id.edit_address_detail);
        reasonText = (TextView) getView().findViewById(R.id.text_reason);
        resubmitButton = (Button) getView().findViewById(R.id.btn_resubmit);
        reasonLayout = getView().findViewById(R.id.ll_reason);

        mapButton = getView().findViewById(R.id.btn_map);
        subscribeBoundSimple(RxView.clicks(mapButton),OpenShopInfoMapClickAction.create(this) );

        // The dropdown click position indexes this list, so it must be the same list the
        // suggestions adapter shows.
        final List suggestions = setupLocationAutoComplete(addressInput);

        addressInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
                onSelectedObject(suggestions.get(location));

            }
        });

        subscribeBoundSimple(RxView.clicks(addPhoneButton),OpenShopInfoAddPhoneAction.create(this));

        subscribeBoundSimple(RxView.clicks(categoryInput),OpenShopInfoCategoryClickAction.create(this));

        // Created before the view-model subscriptions below, because phone updates from the view
        // model can add rows to this list.
        phoneViews = new ArrayList<>();

        // The order here fixes the indices the observer checks: position, name, address, zone,
        // category.
        ArrayList<EditText> array = new ArrayList<>();
        array.add(positionInput);
        array.add(nameInput);
        array.add(addressInput);
        array.add(zoneInput);
        array.add(categoryInput);

        Observable.create(new GridyOperatorEditTextInput(array)).subscribe(observer);

        // The subscriptions from here to getLoadComplete push view-model values into the widgets;
        // the textChanges subscriptions further down push edits back to the view model.
        subscribeBound(viewModel.getPics(), OpenShopInfoListAction.create(this));

        subscribeBound(viewModel.getName(), RxTextView.text(nameInput));

        subscribeBound(viewModel.getTitle(), RxTextView.text(positionInput));

        subscribeBound(viewModel.getTel(), phoneChangeListener());

        subscribeBound(viewModel.getScope(), RxTextView.text(zoneInput));

        subscribeBound(viewModel.getAddress(), RxTextView.text(addressInput));

        subscribeBound(viewModel.getId(), OpenShopInfoLongAction.create(this));

        subscribeBound(viewModel.getCategoryId(), OpenShopInfoIntegerAction.create(this));

        subscribeBound(viewModel.getLocation(), OpenShopInfoLocationAction.create(this));

        subscribeBound(viewModel.getUnapprovedReason(), OpenShopInfoStringAction.create(this));

        subscribeBoundSimple(RxTextView.textChanges(nameInput).map(OpenShopInfoTextMapper.getInstance()), viewModel.setName() );

        subscribeBoundSimple(RxTextView.textChanges(positionInput).map(OpenShopInfoCharSequenceFunc.getInstance()), viewModel.setTitle());

        subscribeBoundSimple(RxTextView.textChanges(zoneInput).map(OpenShopInfoFormatFunc.getInstance()), viewModel.setScope());

        subscribeBoundSimple(RxTextView.textChanges(addressInput).map(OpenShopInfoValidateFunc.getInstance()), viewModel.setAddress());


        subscribeBound(viewModel.getError(), OpenShopInfoErrorAction.create(this));

        subscribeBound(viewModel.getLoadComplete(), OpenShopInfoLoadCompleteAction.create(this));

        subscribeBound(viewModel.getImageUploadNext(), OpenShopInfoImageUploadAction.create(this));

        // Called only after every subscription above is in place.
        viewModel.bindUi();
    }

    private void hideLoading(Object v){
        setLoading(false);
    }

    public void setViewModel(ShopDetailEditViewModel viewModel) {
        this.viewModel = viewModel;

    }



    /**
     * Only uploads tagged with the "colonyPic" module are handled, which is the module
     * onActivityResult passes to uploadImage. The URL is displayed, stored in the avatar tag and
     * pushed to the view model's pictures.
     */
    private void loadUploadedImage(ImageUploadEntity image) {

        if(image.imageModule.equals("colonyPic")){
            LoadImageUtil.Builder().load(image.uploadImageSrc)
                    .imageOptions(R.color.background_color, R.color.background_color)
                    .displayImage(avatarView);

            avatarView.setTag(image.uploadImageSrc);

            Observable.just(image.uploadImageSrc).subscribe(viewModel.setPics());
        }
    }

    /**
     * Takes the coordinates from the chosen location but keeps the name from the current address
     * text, mutating the shared location field.
     */
    @Override
    public void onSelectedObject(Object o){
        Location location =(Location) o;
        this.location.setLocationName(addressInput.getText().toString());
        this.location.setLatitude(location.getLatitude());
        this.location.setLongitude(location.getLongitude());

    }

    /**
     * Text is "attrName>name", or just the name when attrName is empty. For example, attrName
     * "Food" and name "Noodles" give "Food>Noodles". categoryId is updated even when the cache has
     * no entry, in which case the text is left unchanged.
     */
    private void showCategory(Integer category){

        UICategory mem = CategoryCache.getInitialize().getCategory(category);
        categoryId = category;
        if(mem != null){
            categoryInput.setText( (TextUtils.isEmpty(mem.attrName)?"":mem.attrName+">")+mem.name );
        }

    }

    /**
     * Any id emission makes the resubmit button visible; the id's value is ignored.
     */
    private void showResubmit(Long id){
        Observable.just(true).subscribe(RxView.visibility(resubmitButton));
    }

    /**
     * Inflated with attachToRoot false and added explicitly at the end. The delete button's tag
     * holds its row, so one listener can remove that row from both phoneViews and the container.
     */
    public void addPhoneRow(String phone){
        View rowView = getLayoutInflater(null).inflate(R.layout.row_add_new_phone_layout, phoneContainer, false);
        phoneViews.add(rowView);
        View delButton = findViewOrThrow(rowView, R.id.btn_del);
        delButton.setTag(rowView);
        EditText edit = (EditText)findViewOrThrow(rowView, R.id.edit_tel);
        edit.setText("" + phone );
        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = (View) v.getTag();
                phoneViews.remove(view);
                phoneContainer.removeView(view);
            }
        });
        phoneContainer.addView(rowView);
    }

    public Action1<String> phoneChangeListener(){
        return OpenShopInfoTelAction.create(this);
    }

    /**
     * Joins the main number and then each non-empty extra row with commas, trimming the trailing
     * comma. For example, tel "123" with rows "456" and "" gives "123,456"; an empty tel with row
     * "456" gives "456"; no numbers give "".
     */
    public String joinPhoneNumbers(){
        StringBuffer sb = new StringBuffer();
        boolean hasPhone = false;
        if(telInput.getText().length()>0){
            sb.append(telInput.getText().toString());
            sb.append(",");
            hasPhone = true;
        }
        if (phoneViews.size()>0) {
            for (View view : phoneViews){
                String strPhone = ((EditText)findViewOrThrow(view, R.id.edit_tel)).getText().toString();
                if(!TextUtils.isEmpty(strPhone)){
                    sb.append(strPhone);
                    sb.append(",");
                    hasPhone = true;
                }
            }
        }
        // hasPhone is true only when at least one number and its comma were appended, so removing
        // the last character always drops a comma.
        return hasPhone?sb.substring(0,sb.length()-1):sb.toString();
    }

    /**
     * Plain toString conversion; the three public converters below do exactly the same.
     */
    public static String stringFromSequence(CharSequence s){
        return sequenceToString(s);
    }

    private static String sequenceToString(CharSequence s) {
        return s.toString();
    }

    public static String plainTextOf(CharSequence s){
        return toPlainString(s);
    }

    private static String toPlainString(CharSequence s) {
        return s.toString();
    }

    public static String asTextString(CharSequence cs){
        return textOf(cs);
    }

    private static String textOf(CharSequence cs) {
        return cs.toString();
    }

    public static String textFromSequence(CharSequence cs){
        return sequenceText(cs);
    }

    private static String sequenceText(CharSequence cs) {
        return cs.toString();
    }

    public static String firstImageOf(List list){
        return firstOrEmpty(list);
    }

    /**
     * Returns the first element cast to String, or "" for an empty list.
     */
    private static String firstOrEmpty(List list){
        return list.size() > 0 ? (String) list.get(0) : "";
    }

    public static void applyLocation(OpenShopInfoFragment frg,Location location) {
        frg.setLocation(location);
    }

    private void setLocation(Location location){
        this.location = location;

    }

    public static void showPhoneSection(OpenShopInfoFragment frg, Object v){
        frg.showPhoneSection(v);
    }

    /**
     * The argument is ignored; each call reveals the container and appends one empty phone row.
     */
    private void showPhoneSection(Object v){
        phoneContainer.setVisibility(View.VISIBLE);
        addPhoneRow("");
    }

    /**
     * The view is ignored; the picker is opened with the argument 1.
     */
    private static void selectImageMode(PhotoPicker picker,View view){
        picker.openPhotoPicker(1);
    }

    public static void openImagePicker(PhotoPicker picker,View view){
        selectImageMode(picker, view);
    }

    /**
     * Sends a new Location holding the saved coordinates, named from the current address text (""
     * when blank); no location extra is sent until one has been set. Request code 0 is matched by
     * the map branch of onActivityResult.
     */
    private void openMap(Object v){
        Intent intent = new Intent(getActivity(), BaiduMapActivity.class);
        if(location != null){
            Location location1 = new Location();
            location1.setLocationName(location.getLocationName());
            location1.setLatitude(location.getLatitude());
            location1.setLongitude(location.getLongitude());
            String address  = addressInput.getText().toString();
            location1.setLocationName(TextUtils.isEmpty(address)?"":address);
            intent.putExtra("LOCATION_KEY",location1 );
        }

        //不显示路线
        intent.putExtra("KEY_IS_ROUTE", false);
        startActivityForResult(intent,0);
        mapButton.requestFocus();
    }

    public static void openMapFromObject(OpenShopInfoFragment frg,Object v){
        frg.openMap(v);
    }

    public static void applyReasonText(OpenShopInfoFragment frg,String text){
        frg.applyReasonText(text);
    }
    /**
     * Uses the same shopCode check as the reason section's visibility, so the text is only written
     * when that section is shown.
     */
    private void applyReasonText(String text){

        if(shopCode == 5 ){
            Observable.just(text).subscribe(RxTextView.textString(reasonText));
        }

    }

    public static void applyPhoneList(OpenShopInfoFragment frg,String phoneList) {
        frg.applyPhoneList(phoneList);
    }

    /**
     * The first number goes into telInput and each further one becomes an extra row. For example,
     * three numbers give the first in telInput and two rows, and the container is shown only when
     * there is more than one. An empty list leaves every field unchanged.
     */
    private void applyPhoneList(String phoneList){

        List<String> list = ImageStringToList.toListImage(phoneList);
        if(list.size() > 0){
            telInput.setText("" + list.get(0));

            if (list.size() > 1) {
                phoneContainer.setVisibility(View.VISIBLE);
            }
            for (int i = 1; i < list.size(); i++) {
                addPhoneRow(list.get(i));
            }
        }
    }

    public static void loadAvatar(OpenShopInfoFragment frg,String avatar){
        frg.loadAvatar(avatar);
    }


    private void loadAvatar(String avatar) {
        LoadImageUtil.Builder().load(avatar).displayImage(avatarView);
    }

    public static void launchCategoryPicker(OpenShopInfoFragment frg,Object v){
        frg.openCategorySearch(v);
    }

    /**
     * Passes the cached entry for the current categoryId to preselect it; request code 1000 is
     * matched in onActivityResult.
     */
    private void openCategorySearch(Object v) {
        Intent  intent = new Intent(getActivity(), SearchPageActivity.class);
        intent.putExtra("KEY_BOOLEAN", true);
        intent.putExtra("KEY_ENTITY", CategoryCache.getInitialize().getCategory(categoryId));
        intent.putExtra("isFromShop", true);
        startActivityForResult(intent, 1000);
        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

    }

    public static void handleImageList(OpenShopInfoFragment frg,List list){
        frg.bindPhotos(list);
    }


    /**
     * Transforms the picture list with OpenShopInfoListFunc and hands the result to the avatar
     * action.
     */
    private void bindPhotos(List list){

        Observable.just(list)
                .map(OpenShopInfoListFunc.getInstance())
                .subscribe(OpenShopInfoAvatarAction.create(this));
    }

    public static void handleError(OpenShopInfoFragment frg,Throwable e){
        frg.showErrorToast(e);
    }

    /**
     * Loading is cleared even for a null error. After the toast, clearError resets the view
     * model's error.
     */
    private void showErrorToast(Throwable error){
        setLoading(false);
        if(error != null) {
            showLongToast(getErrorMessage(error));
            viewModel.clearError();
        }
    }

    /**
     * Receives the current texts of the five inputs in the order of the array built in initViews;
     * completion and errors are ignored.
     */
    Observer<String[]> observer = new Observer<String[]>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(String[] params) {
            checkFields(params) ;
        }

        public void checkFields(String[] params){

            // The menu item with id 0 is enabled only when all five fields are non-empty.
            if( (params[0].length() > 0 )&& (params[1].length() > 0) && (params[2].length() > 0) && (params[3].length() > 0) && (params[4].length() > 0))
            {
                toolbar.getMenu().findItem(0).setEnabled(true);
            } else {
                toolbar.getMenu().findItem(0).setEnabled(false);
            }
        }
    };

    public static void applyUploadImage(OpenShopInfoFragment frg,ImageUploadEntity image){
        frg.loadUploadedImage(image);
    }

    public static void applyCategoryId(OpenShopInfoFragment frg, Integer id) {
       frg.showCategory(id);
    }

    public static void applyResubmitVisibility(OpenShopInfoFragment frg, Long id) {
        frg.showResubmit(id);
    }

    public static void hideFragmentLoading(OpenShopInfoFragment frg,Object v){
        frg.hideLoading(v);
    }

    /**
     * Handles three request codes: 0 from the map, PhotoPicker.REQUEST_MULTI_PICK from the photo
     * picker and 1000 from category search.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            Location result = (Location) data.getParcelableExtra("LOCATION_KEY");
            onSelectedObject(result);
            // The map's place name fills the address only when the user has not typed one; the
            // coordinates are always applied.
            if (TextUtils.isEmpty(addressInput.getText())) {
                addressInput.setText(result.getLocationName());
            }
            Observable.just(result).subscribe(viewModel.setLocation());
        }
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_MULTI_PICK) {
            if (data == null) {
                return;
            }
            List<String> images = data.getStringArrayListExtra("KEY_IMAGES");
            List<String> list = new ArrayList<>();
            for (String path : images) {
                // Only paths longer than four characters are uploaded, so a path such as "a.jp" is
                // dropped.
                if (path.length() > 4) {
                    list.add(path);
                }
            }
            viewModel.uploadImage(list, "colonyPic");
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            UICategory category = (UICategory) data.getParcelableExtra("KEY_ENTITY");
            categoryId = category.id;
            // Uses the same "attrName>name" format as showCategory, then pushes the new id to the
            // view model.
            categoryInput.setText( (TextUtils.isEmpty(category.attrName)?"":category.attrName+">")+category.name );
            Observable.just(Integer.valueOf(category.id)).subscribe(viewModel.setCategoryId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreateView so the base call uses this fragment's layout.
        layoutResId = R.layout.fragment_shop_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
