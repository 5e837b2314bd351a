/*
 * Lets the user rate an order, write a comment with emoticons, attach up to five uploaded photos
 * and send the result. initViews ties view-model streams to widgets (stars, send button, photos,
 * text, visibility of the rating and photo rows) and feeds edits back through the view model's
 * setters. Photos arrive from PhotoActivity in onActivityResult, go to viewModel.uploadImage, come
 * back one by one through onImageUploaded into the adapter, and every adapter change is pushed
 * back as the picture list. The send item calls viewModel.save, whose callback onFinish closes the
 * activity; loading is shown during uploads and saving and cleared on completion or error.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.photo.PhotoActivity;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.view.PasteEditText;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.main.view.emoji.ExpressionView;
import com.quanofen.model.entity.util.ImageUploadEntity;
import com.quanofen.viewmodel.order.OrderScoreViewModel;

import java.util.ArrayList;
import java.util.List;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxAdapter;
import not.rx.android.widget.RxTextView;

import rx.Observable;

import unnamed.DensityUtil;
import unnamed.UploadedPhotoGridAdapter;

/**
 * 订单评价模块
 */

public class OrderCommentFragment extends BaseFragment {


    @InjectView(R.id.ratingbar)
    protected RatingBar ratingBar;

    @InjectView(R.id.edit_comment)
    protected PasteEditText mEditTextContent;

    @InjectView(R.id.btn_emoticons)
    protected  ImageButton  emoBtn;
    @InjectView(R.id.ll_face_container)
    protected View emoView;
    /** 照片的适配器 */
    protected UploadedPhotoGridAdapter imageAdapter;

    @InjectView(R.id.gridview)
    protected GridView gridview;

    @InjectView(R.id.ll_rating)
    protected View ratingView;

    @InjectView(R.id.horizontialscrollview)
    protected HorizontalScrollView horizontalScrollView;

    protected TextView titleView;

    /**
     * Created in onAttach, so it already exists when initViews subscribes to its streams.
     */
    private OrderScoreViewModel viewModel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new OrderScoreViewModel(this);
    }

    @Override
    public void initViews() {
        // Must run after the view exists; until then every @InjectView field is null.
        ButterKnife.inject(this, getView());
        emoBtn.setBackgroundDrawable(DrawableHelper.newSelector(getActivity(), R.drawable.ic_emoji_32, R.drawable.ic_emoji_32_selected));

        /** 评论加图片 */
        imageAdapter = new UploadedPhotoGridAdapter(getActivity(), 5);
        imageAdapter.setFragment(this);
        imageAdapter.setImageSize(R.dimen.size_avatar);
        // The capacity of five is given both to the constructor and to setMaxCount.
        imageAdapter.setMaxCount(5);

        // setSendEnabled reaches this item by position 0 rather than by its id, so it relies on
        // this being the first item in the toolbar menu.
        MenuItem complete = toolbar.getMenu().add(Menu.NONE, 0, Menu.NONE,com.quanofen.main.R.string.button_send);
        complete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);


        toolbar.setOnMenuItemClickListener(this::submitComment);

        new ExpressionView(getActivity(), emoView).setEditTextContent(mEditTextContent);

        //评分
        ratingBar.setOnRatingBarChangeListener(this::applyRating);
        // The view model holds the score in half stars, so setRatingStars halves it and
        // applyRating doubles the bar's value.
        subscribeBound(viewModel.getScore(),this::setRatingStars);
        subscribeBound(viewModel.getIsCheck(),this::setSendEnabled);
        subscribeBound(viewModel.getPics(),this::addImages);
        subscribeBound(viewModel.getComment(),this::setCommentText);
        subscribeBound(viewModel.getIsImage(), RxView.visibility(horizontalScrollView));
        // Each edit reaches the view model as a plain String; text coming the other way is set
        // through setCommentText.
        subscribeBoundSimple(RxTextView.textChanges(mEditTextContent).map(OrderCommentFragment::asText),viewModel.setComment());
        // Caps the comment at 200 characters; longer typed or pasted input is truncated.
        mEditTextContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        subscribeBound(viewModel.getRatingBar(), RxView.visibility(ratingView));

        subscribeBound(viewModel.getImageUploadError(), this::showErrorMessage);
        subscribeBound(viewModel.getImageUploadCompleted(),this::onImageUploadCompleted);
        subscribeBound(viewModel.getImageUploadNext(), this::onImageUploaded);

        // Every adapter data change, including the notifyDataSetChanged in onImageUploaded, sends
        // the adapter's current picture list to the view model.
        subscribeBoundSimple(RxAdapter.dataChanges(imageAdapter).map(OrderCommentFragment::imagesOf),viewModel.setPics());
        subscribeBoundSimple(viewModel.getError(), this::showErrorToast);
        gridview.setAdapter(imageAdapter);
        mEditTextContent.setOnFocusChangeListener(this::onCommentFocusChanged);
        mEditTextContent.setOnClickListener(this::updateEmoView);
        emoBtn.setOnClickListener(this::toggleEmoticons);

        /** 初始化 图片 */
        updateGridLayout();


        // Called last, once every stream is subscribed; missing extras fall back to id 0, a null
        // entity string and type 0.
        viewModel.bindUi(getActivity().getIntent().getLongExtra("KEY_ID", 0L),
                getActivity().getIntent().getStringExtra("KEY_ENTITY"),
                getActivity().getIntent().getIntExtra("KEY_TYPE",0));
    }

    /**
     * The button's selected state doubles as the open flag for the emoticon panel; opening hides
     * the keyboard first so the two do not overlap.
     */
    public void toggleEmoticons(View view){
        emoBtn.setSelected(!emoBtn.isSelected());
        if(emoBtn.isSelected()){
            hideKeyboard();
            emoView.setVisibility(View.VISIBLE);
        }else {
            emoView.setVisibility(View.GONE);
        }
    }

    public void updateEmoView(View view){
        emoView.setVisibility(View.GONE);
    }

    // 输入框获得焦点时收起表情面板
    public void onCommentFocusChanged(View view, boolean hasFocus){
        if (hasFocus) {
            emoView.setVisibility(View.GONE);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored in the inherited field before super.onCreateView runs, so the base class builds
        // this screen's layout.
        layoutResId = R.layout.activity_comment_frame_layout;

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void applyRating(RatingBar ratingBar, float rating, boolean fromUser){
        // Ratings below half a star are raised to 0.5, so the score sent is never under 1: a
        // rating of 0 becomes 0.5 and then 1, while 3.5 becomes 7.
        if (rating < 0.5f) {
            rating = 0.5f;
            ratingBar.setRating(0.5f);
        }
        Observable.just(rating)
                .map(OrderCommentFragment::toStarCount)
                .subscribe(viewModel.setScore());
    }

    public void onImageUploaded(ImageUploadEntity data){
        // Only uploads tagged "orderPic", the module onActivityResult passes to uploadImage, are
        // added; results for other modules are ignored.
        if ("orderPic".equals(data.imageModule)) {
            imageAdapter.addImage(data.uploadImageSrc);
            imageAdapter.notifyDataSetChanged();
            updateGridLayout();
        }
    }

    //发送按钮是否可用
    public void setSendEnabled(Boolean send){
        toolbar.getMenu().getItem(0).setEnabled(send);
    }

    //评分星数
    public void setRatingStars(Integer stars){
        // Turns half-star units back into the bar's scale, e.g. 7 becomes 3.5 stars.
        ratingBar.setRating((float)stars/2);
    }

    //评论内容
    public void setCommentText(String str){
        mEditTextContent.setText(SmileUtils.getSmiledText(getBaseActivity(), str),
                TextView.BufferType.SPANNABLE);
    }

    public void addImages(List list){
        imageAdapter.setImages(list);
        updateGridLayout();
    }

    /**
     * Lays the grid out as one row: one column per image and a width of count × (67 + 4) dp, so
     * the surrounding HorizontalScrollView scrolls it. With 3 images the width is 213 dp; with
     * none both width and column count are 0.
     */
    private void updateGridLayout(){
        // DensityUtil converts through a static context, which must be set before any dpToPx call
        // below.
        DensityUtil.context = getActivity();
        int columnW = 67;
        int spaceW = 4;
        int count = imageAdapter.getCount();
        int contentWidth = DensityUtil.dpToPx(count * columnW + (count * spaceW));
        int itemWidth = DensityUtil.dpToPx((float) columnW);
        LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams(contentWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        gridview.setLayoutParams(params);
        gridview.setColumnWidth(itemWidth);
        gridview.setHorizontalSpacing(DensityUtil.dpToPx((float) spaceW));
        gridview.setVerticalSpacing(DensityUtil.dpToPx((float) spaceW));
        gridview.setNumColumns(count);
    }

    public static Integer toStarCount(Float number){
        // Doubles and truncates toward zero, e.g. 4.5 gives 9 and 2.3 gives 4.
        return (int) (number * 2);
    }


    public static String asText(CharSequence cs){
        return cs.toString();
    }

    public static ArrayList<String> imagesOf(UploadedPhotoGridAdapter adapter) {
        return adapter.getPics();
    }

    /**
     * The item is not checked, so any toolbar item click saves; returning true consumes the click,
     * and loading stays on until onFinish or an error.
     */
    public boolean submitComment(MenuItem item){
        setLoading(true);
        viewModel.save(this::onFinish);
        return true;
    }

    public void onFinish(){
        setLoading(false);
        getActivity().finish();
    }

    /**
     * Only clears loading; the images themselves arrive one at a time through onImageUploaded.
     */
    private void onImageUploadCompleted(Object data){
        setLoading(false);
    }

    public void showErrorMessage(Throwable e){
        setLoading(false);
        // A null error only clears loading; a real one is shown and then cleared in the view
        // model.
        if(e != null) {
            showLongToast(getErrorMessage(e));
            viewModel.clearError();
        }
    }

    public void showErrorToast(Throwable e){
        setLoading(false);
        if(e != null) {
            showLongToast(getErrorMessage(e));
            viewModel.clearError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results of the photo request start an upload.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case PhotoActivity.REQUEST_CODE_PHOTO:
                    if(data != null) {
                        List<String> images = new ArrayList<String>();
                        List<String> listData = data.getStringArrayListExtra("KEY_IMAGES");
                        for ( String item :listData){
                            // Paths of four characters or fewer are dropped before upload.
                            if(item.length() > 4)images.add(item);
                        }
                        // Loading stays on until the view model reports completion or an error for
                        // this upload.
                        setLoading(true);
                        viewModel.uploadImage(images,"orderPic");
                    }
                    break;

            }
        }
    }

}
