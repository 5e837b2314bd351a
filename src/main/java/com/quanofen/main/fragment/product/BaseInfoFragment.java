/*
 * Edits a product's base info by binding name, description, price, on-sale state, category, tags
 * and images in both directions with a MyProductEditViewModel. subscribeBound pushes view model
 * values into the views. subscribeBoundSimple sends user edits back through the view model's
 * setters. setViewModel must run before initViews, because initViews subscribes to the view model
 * straight away. Other screens are opened for the category list (1000), photos and tags (1004),
 * and onActivityResult turns their results into a catalog refresh, an image upload or a rebuilt
 * tag row.
 */
package com.quanofen.main.fragment.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.contact.AddTagActivity;
import com.quanofen.main.adapter.GridyImageViewEditAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.fragment.shop.ProductCategoryListFragment;
import com.quanofen.main.photo.PhotoActivity;
import com.quanofen.main.view.AutoLinearLayout;
import com.quanofen.main.view.dragview.DynamicGridView;
import com.quanofen.model.entity.util.ImageUploadEntity;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.shop.MyProductEditViewModel;

import java.util.ArrayList;
import java.util.List;

import not.rx.android.widget.RxAdapter;
import not.rx.android.widget.RxAdapterView;
import not.rx.android.widget.RxRadioGroup;
import not.rx.android.widget.RxTextView;

import rx.Observable;

import unnamed.PhotoPicker;

public class BaseInfoFragment extends BaseFragment {

    private MyProductEditViewModel viewModel;

    @InjectView(R.id.edit_name)
    EditText name;
    @InjectView(R.id.edit_desc)
    EditText desc;
    @InjectView(R.id.edit_registration_price)
    EditText price;
    @InjectView(R.id.radiogroup)
    RadioGroup radioGroup;
    @InjectView(R.id.text_identity)
    Spinner spinner;
    @InjectView(R.id.viewgroup_tag)
    AutoLinearLayout tagViewGroup;
    @InjectView(R.id.gridview)
    DynamicGridView gridView;
    @InjectView(R.id.btn_add)
    Button addBtn;
    PhotoPicker helper;

    /**
     * This is null until the first tag result arrives, so the first add-tag click sends a null
     * "KEY_TAG" extra.
     */
    protected ArrayList<String> selectedTags;
    protected int selectedMode = 1;

    private GridyImageViewEditAdapter imageAdapter;


    /**
     * Opens the category list for the current user's id. A RESULT_OK reply to request 1000 makes
     * onActivityResult refresh the catalog.
     */
    private void startCategoryPicker(View v) {
        Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        intent.putExtra("KEY_FRAGMENT", ProductCategoryListFragment.class);
        intent.putExtra("KEY_ID", GCCoreManager.getInstance().getUserInfo().getUserId());
        startActivityForResult(intent, 1000);
    }

    public void appendServiceImage(ImageUploadEntity uploadImageEntity){
        // Only images whose module is "servicePic" are added, which is the module onActivityResult
        // passes to uploadImage.
        if(uploadImageEntity.imageModule.equals("servicePic")){
            imageAdapter.insertItem(uploadImageEntity.uploadImageSrc);
            imageAdapter.notifyDataSetChanged();
        }
    }

    private void setImageList(List list){
        imageAdapter.setList(list);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the spinner with the catalog names and sends each later selection to setCatalogId.
     */
    private void bindSpinner(List<String> list){
        Observable.just(list).subscribe(RxUtil.spinner(spinner));
        RxUtil.spinnerSelected(spinner).subscribe(viewModel.setCatalogId());
    }

    /**
     * A value of 1 checks btn_1 and any other value checks btn_2, which is the reverse of
     * radioIdToIndex. For example, 0 checks btn_2, and that maps back to 0.
     */
    public void checkRadio(Integer checkState){
        if(checkState==1) {
            Observable.just(new Integer(R.id.btn_1)).subscribe(RxRadioGroup.checked(radioGroup));
        } else {
            Observable.just(new Integer(R.id.btn_2)).subscribe(RxRadioGroup.checked(radioGroup));
        }
    }

    @Override
    public void initViews() {
        ButterKnife.inject(this, getView());
        helper = new PhotoPicker().attach(getActivity(), this);

        // A tag view with an empty string acts as the add-tag button; see createTagView.
        tagViewGroup.addView(createTagView(""));

        //imageView
        imageAdapter = new GridyImageViewEditAdapter(getActivity(), new ArrayList(), 4);
        imageAdapter.setFragment(this);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(imageAdapter);

        gridView.setWobbleInEditMode(false);
        // A long press starts edit mode at the pressed cell, which lets that cell be dragged.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                gridView.startEditMode(position);
                return true;
            }
        });

        gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                // Edit mode ends on the first position change, so each drag moves a cell by a
                // single step.
                gridView.stopEditMode();
            }
        });

        addBtn.setOnClickListener(this::startCategoryPicker);

        subscribeBound(viewModel.getCatalogs(), this::bindSpinner);
        subscribeBound(viewModel.getCatalogId(), RxAdapterView.selection(spinner));
        subscribeBound(viewModel.getName(), RxTextView.text(name));
        subscribeBound(viewModel.getDescription(), RxTextView.text(desc));
        subscribeBound(viewModel.getPrice(), RxUtil.textRMB(price));
        subscribeBound(viewModel.getPics(), this::setImageList);
        // Every notifyDataSetChanged on the image adapter sends its current items to setPics,
        // including the calls made by appendServiceImage and setImageList.
        subscribeBoundSimple(RxAdapter.dataChanges(imageAdapter).map(BaseInfoFragment::adapterItems), viewModel.setPics());
        subscribeBound(viewModel.getOnsale(), this::checkRadio);
        subscribeBound(viewModel.getTags(), this::renderTags);
        subscribeBound(viewModel.getImageUploadNext(), this::appendServiceImage);

        subscribeBoundSimple(RxTextView.textChanges(name).map(BaseInfoFragment::stringValue), viewModel.setName());
        subscribeBoundSimple(RxTextView.textChanges(desc).map(BaseInfoFragment::stringOf), viewModel.setDescription());
        subscribeBoundSimple(RxUtil.textChangePrice(price), viewModel.setPrice());
        // The checked radio id is turned into 1 or 0 before it reaches the view model.
        subscribeBoundSimple(RxRadioGroup.checkedChanges(radioGroup).map(BaseInfoFragment::radioIdToIndex), viewModel.setoOnsale());
    }

    private static Integer radioIdToIndex(Integer checkID){
        // Any id other than btn_1, including the -1 a cleared group reports, maps to 0.
        return checkID==R.id.btn_1?1:0;
    }

    public void setViewModel(MyProductEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    setLoading(true);
                    // A single empty string is emitted only to trigger the catalog refresh.
                    Observable.just("").subscribe(viewModel.refreshCatalog());
                    break;
                case PhotoActivity.REQUEST_CODE_PHOTO:
                    if(data!=null){

                        List<String> imgs = data.getStringArrayListExtra("KEY_IMAGES");
                        List<String> res = new ArrayList<>();
                        for(String url : imgs)
                        {
                            // Only paths longer than 4 characters are kept. For example, "a.jpg"
                            // (5 characters) is kept, and ".jpg" (4 characters) is dropped.
                            if(url.length() > 4)
                                res.add(url);
                        }
                        setLoading(true);
                        viewModel.uploadImage(res, "servicePic");
                    }

                    break;
                case 1004:
                    if (data != null) {
                        // The row is rebuilt with the add-tag view first, and each tag is then
                        // inserted at index 0, 1, 2 and so on. The add view therefore ends up
                        // last: for tags ["a", "b"] the row reads a, b, add.
                        tagViewGroup.removeAllViews();
                        tagViewGroup.addView(createTagView(""));
                        selectedTags = data.getStringArrayListExtra("KEY_TAG");
                        int index = 0;
                        for(String tag : selectedTags) {
                            tagViewGroup.addView(createTagView(tag), index);
                            index++;
                        }
                        // The same list that is kept in selectedTags is sent to the view model.
                        Observable.just(selectedTags).subscribe(viewModel.setTags());
                    }
                    break;
            }
        }
    }

    public static String stringValue(CharSequence obj){
        return obj.toString();
    }

    public static String stringOf(CharSequence obj){
        return obj.toString();
    }

    /**
     * Splits on single spaces and skips the empty pieces that repeated spaces produce. For
     * example, "red  blue" gives red, blue, then the add view. An empty or null string leaves the
     * row unchanged, and selectedTags is not updated here.
     */
    public void renderTags(String tags) {
        if(!TextUtils.isEmpty(tags)) {
            String[] results = tags.split(" ");
            tagViewGroup.removeAllViews();
            tagViewGroup.addView(createTagView(""));
            int index = 0;

            for(String tag : results) {
                if(!TextUtils.isEmpty(tag)) {
                    tagViewGroup.addView(createTagView(tag), index++);
                }
            }

        }
    }

    public static List<String> adapterItems(GridyImageViewEditAdapter adpater){
        return adpater.getDataItems();
    }

    /**
     * The checkbox's tag holds the tag text. An empty text gets the add background and opens
     * AddTagActivity with the current selectedTags on click. A non-empty tag gets the blue mark
     * background, and the listener starts nothing for it.
     */
    public View createTagView(String tagStr) {
        View v = View.inflate(getActivity(), R.layout.checkbox, null);
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);

        if (TextUtils.isEmpty(tagStr))
            checkBox.setBackgroundResource(R.drawable.btn_add_tag_selector);
        else
            checkBox.setBackgroundResource(R.drawable.btn_blue_mark_background_selector);

        checkBox.setTag(tagStr);

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty((CharSequence) v.getTag())) {
                    Intent intent = new Intent(getActivity(), AddTagActivity.class);
                    intent.putExtra("KEY_TAG", selectedTags);
                    startActivityForResult(intent, 1004);
                }
            }
        });

        checkBox.setText(tagStr);
        return v;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set before delegating so that the base call inflates the product form.
        layoutResId = R.layout.activity_add_product_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
