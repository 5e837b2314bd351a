/*
 * Runs the form for creating or editing a seckill entry and keeps its fields two-way bound to
 * SecKillEditViewModel through Rx subscriptions made in initViews. A product is picked in
 * ProductListChooseFragment and comes back through onEventMainThread. That call stores the product
 * in the view model, then later blurs a strip of the avatar image into the form background.
 * Confirm checks the times first, then shows a preview dialog filled from the view model's entity
 * observables; accepting it calls viewModel.add. Delete follows the same dialog path through
 * viewModel.delete, and both successes set RESULT_OK and go back.
 */
package com.quanofen.main.fragment.seckill;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.fragment.product.ProductListChooseFragment;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.view.CycleView;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.EditTimeView;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.drawable.Blur;
import com.quanofen.main.view.text.MaterialEditText;
import com.quanofen.model.entity.seckill.SecKillEntity;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.seckill.SecKillEditViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.functions.Action1;

/**
 * Every view field here is injected in initViews and cleared by ButterKnife.reset in
 * onDestroyView, so it is null outside that window; the delayed blur task checks layout and avatar
 * for that reason.
 */
public class BaseSecKillEditDetailFragment extends BaseFragment {

    @InjectView(R.id.layout)
    LinearLayout layout;
    @InjectView(R.id.edit_name)
    MaterialEditText editName;
    @InjectView(R.id.edit_price)
    MaterialEditText editPrice;
    @InjectView(R.id.edit_count)
    MaterialEditText editCount;
    @InjectView(R.id.edit_note)
    MaterialEditText editNote;
    @InjectView(R.id.edit_start_date)
    EditTimeView editStartDate;
    @InjectView(R.id.edit_end_date)
    EditTimeView editEndDate;
    @InjectView(R.id.btn_confirm)
    Button btnConfirm;
    @InjectView(R.id.btn_del)
    Button btnDel;
    @InjectView(R.id.text_name)
    TextView textName;
    @InjectView(R.id.text1)
    TextView text1;
    @InjectView(R.id.text_price)
    TextView textPrice;
    @InjectView(R.id.text_tips)
    TextView textTips;
    @InjectView(R.id.view_beginTime)
    View        viewBeginTime;
    @InjectView(R.id.avatar)
    GridyDraweeView avatar;
    @InjectView(R.id.text_group_count)
    TextView textGroupCount;


    /**
     * initViews and onDestroyView both dereference this without a null check, so it must be
     * assigned before initViews runs.
     */
    protected SecKillEditViewModel viewModel;
    /**
     * Read from the activity intent extra "KEY_BOOLEAN"; false when the extra is absent.
     */
    boolean isEditMode;
    /**
     * Read from the intent extra "KEY_ID"; null when the extra is absent.
     */
    String seckillId;

    @Override
    public void initViews() {
        // Injection reads getView(), so initViews only works after onCreateView has returned the
        // inflated layout.
        ButterKnife.inject(this, getView());
        toolbar.setTitle(R.string.btn_send_seckill);
        LoadImageUtil.Builder().load(R.drawable.ic_add_sec_kill).displayImage(avatar);
        avatar.setOnClickListener(this::chooseProduct);

        isEditMode = getActivity().getIntent().getBooleanExtra("KEY_BOOLEAN", false);
        seckillId = getActivity().getIntent().getStringExtra("KEY_ID");

        btnConfirm.setOnClickListener(this::onConfirmClick);

        btnDel.setOnClickListener(this::onDeleteClick);

        // Drops whatever subscriptions were held before, so the bindings added below are the only
        // ones alive.
        subscriptions.clear();

        // The name cannot be typed until a product is chosen; tapping it opens the chooser
        // instead, and bindProduct later unlocks it.
        editName.setFocusableInTouchMode(false);
        editName.setOnClickListener(this::chooseProductFromName);

        // These three lines carry edits from the views into the view model; the count helper is
        // given 999 as its limit.
        subscribeBoundSimple(RxUtil.textChangePriceNotFocusChange(editPrice), viewModel.setPrice());
        subscribeBoundSimple(RxUtil.textChangeInteger(editCount, 999), viewModel.setCount());
        subscribeBoundSimple(RxTextView.textChanges(editName).map(BaseSecKillEditDetailFragment::asText), viewModel.setName());

        editName.setHint(R.string.hint_click_selected_product);
        // Android applies InputFilters to setText as well, so a name longer than 20 characters
        // coming from the view model is cut to 20.
        editName.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)
        });

        editNote.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(200)
        });

        editStartDate.setType(EditTimeView.Type.DAY);
        editStartDate.setTitle(R.string.title_seckill_start_time);
        editStartDate.setFocusableInTouchMode(false);

        editEndDate.setType(EditTimeView.Type.DAY);
        editEndDate.setTitle(R.string.title_seckill_end_time);
        editEndDate.setFocusableInTouchMode(false);

        // Default note text, set before the note is bound to viewModel.setDesc below.
        editNote.setText(R.string.text_seckill_private);

        subscribeBoundSimple(RxUtil.editTime(editStartDate), viewModel.setBeginTime());
        subscribeBoundSimple(RxUtil.editTime(editEndDate), viewModel.setEndTime());
        subscribeBoundSimple(RxTextView.textChanges(editNote).map(BaseSecKillEditDetailFragment::asText), viewModel.setDesc());

        // Prices arrive as a Long. setPriceText turns a negative value into an empty field rather
        // than showing a number.
        subscribeBound(viewModel.getPrice(),     priceAction(editPrice));
        // These bindings carry values the other way, from the view model into the same views.
        subscribeBound(viewModel.getCount(),      RxTextView.text(editCount));
        subscribeBound(viewModel.getName(),        RxTextView.text(editName));
        subscribeBound(viewModel.getDesc(),       RxTextView.text(editNote));
        subscribeBound(viewModel.getBeginTime(),   RxUtil.timeLong(editStartDate));
        subscribeBound(viewModel.getEndTime(),     RxUtil.timeLong(editEndDate));

        subscribeBound(viewModel.getProduct(), this::bindProduct);

        // Hidden at start; setTipsVisible is inverted, so passing false is what shows the tips.
        textTips.setVisibility(View.GONE);

        subscribeBound(viewModel.getIsCheckPrice(), this::setTipsVisible);


        // The confirm button's enabled state follows the view model's isSubmit stream.
        subscribeBound(viewModel.getIsSubmit(), RxView.enabled(btnConfirm));


    }

    private static Action1<Long> priceAction(TextView view){
        return price -> setPriceText(view, price);
    }

    /**
     * Action run when add succeeds; this default ends the screen through onSubmitSuccess.
     */
    protected Action1<SecKillEntity> submitAction(){
        return this::onSubmitSuccess;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the super call so the value is in place when the base implementation
        // runs.
        layoutResId = R.layout.fragment_seckill_edit_detail_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Called after the views are reset, so the view model is released last.
        viewModel.onDestroy();

    }

    /**
     * Null selections are ignored. Otherwise the product is stored first, and the blur runs 1000
     * ms later, after the new logo has had time to load; the view may be destroyed within that
     * delay, hence the null checks.
     */
    public void onEventMainThread(ProductListChooseFragment.ProductSelection productSelection) {
        if (productSelection != null) {
            Observable.just(productSelection).subscribe(viewModel.setProduct());
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (layout != null && avatar != null) {
                        captureAvatarBlur();
                    }
                }
            }, 1000);
        }
    }

    public static void noOp() {
        //no-op
    }

    /**
     * Crops the bottom strip of the avatar's drawing cache, as wide and tall as layout. Example:
     * avatar layout height 600 and layout height 200 give a crop starting at y 400 with height
     * 200. The region must lie inside the cache bitmap, or Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    public void captureAvatarBlur() {
        avatar.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(avatar.getDrawingCache(),
                0, avatar.getLayoutHeight() - layout.getMeasuredHeight(),
                layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // blurring is done off the UI thread
        new Thread(() -> blurBackground(bitmap)).start();
    }

    public void blurBackground(Bitmap bitmap) {
        // Runs on the worker thread with blur radius 24; the result is posted back because views
        // may only be touched on the main thread.
        Bitmap blurBitmap = Blur.fastBlur(getActivity(), bitmap, 24);

        getActivity().runOnUiThread(() -> applyBackground(blurBitmap));
    }

    /**
     * Lays the half-transparent colour over the blurred image with SRC_OVER. It then frees the
     * drawing cache that captureAvatarBlur enabled, so the enable and release span the thread hop.
     */
    public void applyBackground(Bitmap blurBitmap) {
        Drawable drawable = new BitmapDrawable(getResources(), blurBitmap);
        drawable.setColorFilter(getResources().getColor(R.color.color_transparent_half), PorterDuff.Mode.SRC_OVER);
        layout.setBackgroundDrawable(drawable);
        avatar.destroyDrawingCache();
    }

    private Action1<Integer> countChangeAction(){
        return this::setGroupCount;
    }

    public void chooseProduct(View view) {
        hideKeyboard();
        addFragmentWithBackStack(new ProductListChooseFragment(), true);
    }

    /**
     * isCheckTime returns a string resource id when the times are invalid; a positive id is shown
     * as a message, and any other value opens the confirmation preview.
     */
    public void onConfirmClick(View v) {
        hideKeyboard();

        Integer isCheckTime = viewModel.isCheckTime();
        if (isCheckTime > 0) {
            DialogUtil.createDialogView(getActivity(), getString(isCheckTime));
        } else {
            showAddConfirmDialog();
        }
    }

    public static void dismissAddDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Hides the tips while the request runs. It then passes submitAction for success,
     * showErrorToast for failure and noOp for completion.
     */
    public void confirmAdd(DialogInterface dialog, int which) {
        setTipsVisible(true);
        viewModel.add(
                submitAction(),
                this::showErrorToast,
                BaseSecKillEditDetailFragment::noOp
        );
    }

    /**
     * Reuses the list row layout as a preview of the entry, with its edit button hidden. Each view
     * model observable writes one field of the holder.
     */
    private void showAddConfirmDialog() {
        View layout = View.inflate(getContext(), R.layout.row_seckill_layout, null);
        ViewHolder viewHolder = new ViewHolder(layout);

        viewHolder.btnEdit.setVisibility(View.GONE);

        // Sizes are given explicitly in SP; the delete dialog uses the one-argument setTextSize,
        // which also means SP.
        viewHolder.textStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        viewHolder.textCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        viewModel.getEntityLogo().subscribe(url -> loadAvatarImageForAdd(viewHolder, url));
        viewModel.getEntityName().subscribe(RxUtil.textHtml(viewHolder.textName));
        viewModel.getEntityCount().map(this::quantityText).subscribe(RxUtil.textHtml(viewHolder.textStatus));

        viewHolder.textCount.setTextColor(getResources().getColor(R.color.color_text_333));
        viewHolder.textStatus.setTextColor(getResources().getColor(R.color.color_text_333));

        viewModel.getEntityPrice().map(BaseSecKillEditDetailFragment::redPriceHtmlForAdd).subscribe(RxUtil.textHtml(viewHolder.textPrice));

        // setFlags replaces the paint's whole flag set with STRIKE_THRU_TEXT_FLAG alone.
        viewHolder.textProductPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.textProductPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        viewModel.getEntityProductPrice().map(BaseSecKillEditDetailFragment::grayPriceHtmlForAdd).subscribe(RxUtil.textHtml(viewHolder.textProductPrice));
        viewModel.getEntityPriceDiscount().map(this::discountText).subscribe(RxUtil.textHtml(viewHolder.textCount));
        viewModel.getEntityTime().subscribe(RxUtil.textHtml(viewHolder.textTime));

        // Cancel only dismisses; the confirm button leads to confirmAdd.
        DialogUtil.createDialogView(getContext(), R.string.dialog_title_confirm_seckill, layout,
                BaseSecKillEditDetailFragment::dismissAddDialog,
                R.string.btn_cancel,
                this::confirmAdd, R.string.btn_confirm_seckill).show();
    }

    public static void emptyViewAction(View v) {
        //no-op
    }

    /**
     * Converts the CharSequence from text-change streams into the String the view model setters
     * take.
     */
    public static String asText(CharSequence count) {
        return count.toString();
    }

    /**
     * Builds an HTML font tag, which RxUtil.textHtml renders; the add and delete variants produce
     * identical output.
     */
    public static String redPriceHtmlForDelete(Long price) {
        return "<font color='#FF0000'>￥" + PriceUtil.formatPriceInteger(price) + "</font>";
    }

    /**
     * An empty or null discount gives an empty string, so no bare unit is shown; otherwise the
     * unit is appended, as in "8.5" plus unit_discount.
     */
    public String discountText(String text) {
        return TextUtils.isEmpty(text) ? "" : text + getString(R.string.unit_discount);
    }

    /**
     * Plain string concatenation, so a null count gives "null" followed by the unit.
     */
    public String quantityText(Integer count) {
        return count + getString(R.string.unit_quantity);
    }

    /**
     * Inverted: false makes the tips visible and true hides them; a null argument throws on
     * unboxing.
     */
    public void setTipsVisible(Boolean isShow) {
        if (!isShow) {
            textTips.setVisibility(View.VISIBLE);
        } else {
            textTips.setVisibility(View.GONE);
        }
    }

    public static void loadAvatarImageForAdd(ViewHolder viewHolder, String url) {
        LoadImageUtil.Builder().load(url).displayImage(viewHolder.avatar);
    }

    public static void loadAvatarImageForDelete(ViewHolder viewHolder, String url) {
        LoadImageUtil.Builder().load(url).displayImage(viewHolder.avatar);
    }

    public static String redPriceHtmlForAdd(Long price) {
        return "<font color='#FF0000'>￥" + PriceUtil.formatPriceInteger(price) + "</font>";
    }

    public static String grayPriceHtmlForAdd(Long price) {
        return "<font color='#999999'>￥" + PriceUtil.formatPriceInteger(price) + "</font>";
    }

    public static String grayPriceHtmlForDelete(Long price) {
        return "<font color='#999999'>￥" + PriceUtil.formatPriceInteger(price) + "</font>";
    }

    /**
     * Shows the tips, reports RESULT_OK to the calling activity and leaves through the back
     * action.
     */
    public void onSubmitSuccess(SecKillEntity secKillEntity) {
        setTipsVisible(false);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().onBackPressed();
    }


    /**
     * Negative values clear the field and zero is written as a plain "0". Positive values go
     * through PriceUtil.toPriceDouble and then getPrecent. A null priceLong throws on unboxing.
     */
    public static void setPriceText(TextView textPrice, Long priceLong) {
        if (priceLong < 0) {
            textPrice.setText("");
        } else if (priceLong == 0) {
            textPrice.setText("0");
        } else {
            textPrice.setText(PriceUtil.getPrecent(PriceUtil.toPriceDouble(priceLong)));
        }
    }

    /**
     * Used for delete failures; it makes the tips visible and shows a dialog only when a throwable
     * is given.
     */
    public void showErrorMessage(Throwable throwable) {
        setTipsVisible(false);
        if (throwable != null) {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
        }
    }

    /**
     * Used for add failures and behaves the same as showErrorMessage.
     */
    public void showErrorToast(Throwable throwable) {
        setTipsVisible(false);
        if (throwable != null) {
            DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
        }
    }

    public static void dismissDeleteDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Completion action of delete; it ends the screen the same way as onSubmitSuccess.
     */
    public void onDeleteSuccess() {
        setTipsVisible(false);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().onBackPressed();
    }

    /**
     * Unlocks the name field for typing and makes its click listener a no-op. It then shows the
     * product's logo, name and price.
     */
    public void bindProduct(ProductListChooseFragment.ProductSelection productSelection) {
        editName.setHint("");
        editName.setOnClickListener(BaseSecKillEditDetailFragment::emptyViewAction);
        editName.setFocusableInTouchMode(true);
        LoadImageUtil.Builder().load(productSelection.logo).displayImage(avatar);
        textName.setText(productSelection.name);
        // The product price goes through a formatting action, unlike the edit price, which uses
        // setPriceText.
        Observable.just(productSelection.price).subscribe(RxUtil.textPrecent(textPrice));
        // Stores the selection in the view model as well, the same call onEventMainThread makes.
        Observable.just(productSelection).subscribe(viewModel.setProduct());
    }

    public void chooseProductFromName(View v) {
        hideKeyboard();
        addFragmentWithBackStack(new ProductListChooseFragment(), true);
    }

    /**
     * Hides the keyboard, then opens the delete preview dialog.
     */
    public void onDeleteClick(View v) {
        hideKeyboard();
        showDeleteConfirmDialog();
    }

    /**
     * Mirrors showAddConfirmDialog with the delete title and button; the accept button leads to
     * confirmDelete.
     */
    private void showDeleteConfirmDialog() {
        View layout = View.inflate(getContext(), R.layout.row_seckill_layout, null);
        ViewHolder viewHolder = new ViewHolder(layout);
        viewHolder.btnEdit.setVisibility(View.GONE);

        viewHolder.textStatus.setTextSize(16);
        viewHolder.textCount.setTextSize(16);

        viewHolder.textCount.setTextColor(getResources().getColor(R.color.color_text_333));
        viewHolder.textStatus.setTextColor(getResources().getColor(R.color.color_text_333));

        viewModel.getEntityLogo().subscribe(url -> loadAvatarImageForDelete(viewHolder, url));
        viewModel.getEntityName().subscribe(RxUtil.textHtml(viewHolder.textName));
        viewModel.getEntityCount().map(this::quantityText).subscribe(RxUtil.textHtml(viewHolder.textStatus));

        viewHolder.textCount.setTextColor(getResources().getColor(R.color.color_text_333));
        viewHolder.textStatus.setTextColor(getResources().getColor(R.color.color_text_333));

        viewModel.getEntityPrice().map(BaseSecKillEditDetailFragment::redPriceHtmlForDelete).subscribe(RxUtil.textHtml(viewHolder.textPrice));

        viewHolder.textProductPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.textProductPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        viewModel.getEntityProductPrice().map(BaseSecKillEditDetailFragment::grayPriceHtmlForDelete).subscribe(RxUtil.textHtml(viewHolder.textProductPrice));
        viewModel.getEntityPriceDiscount().map(this::discountText).subscribe(RxUtil.textHtml(viewHolder.textCount));
        viewModel.getEntityTime().subscribe(RxUtil.textHtml(viewHolder.textTime));

        DialogUtil.createDialogView(getContext(), R.string.dialog_title_del_seckill, layout,
                BaseSecKillEditDetailFragment::dismissDeleteDialog,
                R.string.btn_cancel,
                this::confirmDelete, R.string.btn_del).show();
    }

    /**
     * The failure path goes to showErrorMessage and completion goes to onDeleteSuccess; the tips
     * are hidden while the request runs.
     */
    public void confirmDelete(DialogInterface dialog, int which) {
        setTipsVisible(true);
        viewModel.delete(
                this::showErrorMessage,
                this::onDeleteSuccess
        );
    }

    /**
     * Shows the formatted count only when it is above zero; for example, 3 fills
     * format_group_count with 3, while 0 or a negative count hides the view.
     */
    private void setGroupCount(Integer groupCount) {
        if (groupCount > 0) {
            textGroupCount.setVisibility(View.VISIBLE);
            textGroupCount.setText(getString(R.string.format_group_count, groupCount));
        } else {
            textGroupCount.setVisibility(View.GONE);
        }
    }

    /**
     * Static form of setGroupCount that takes the fragment as an explicit argument.
     */
    public static void setGroupCount(BaseSecKillEditDetailFragment fragment, Integer groupCount) {
        fragment.setGroupCount(groupCount);
    }

    /**
     * Binds the views of row_seckill_layout for the add and delete preview dialogs; each dialog
     * builds a fresh holder from a newly inflated layout.
     */
    public class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.text_name)
        TextView textName;
        @InjectView(R.id.text_time)
        TextView textTime;
        @InjectView(R.id.text_status)
        TextView textStatus;
        @InjectView(R.id.text_count)
        TextView textCount;
        @InjectView(R.id.text_price)
        TextView textPrice;
        @InjectView(R.id.text_product_price)
        TextView textProductPrice;
        @InjectView(R.id.avatar)
        CycleView avatar;
        @InjectView(R.id.btn_edit)
        ImageButton btnEdit;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

}
