/*
 * Shows one flash-sale item and lets the user try to buy it. On attach the fragment creates a view
 * model and a list adapter; initViews then subscribes every header view to one of the view model's
 * observables and finally calls bind with the id from the activity intent. The status stream
 * decides whether the confirm button is enabled, a click starts secKill, and the result code
 * picked by showResultDialog decides which dialog appears and what its button does. The public
 * static methods forward to private instance methods, letting classes outside the fragment reach
 * them with an explicit instance. Views are cleared by ButterKnife.reset in onDestroyView, after
 * which the view model is destroyed.
 */
package com.quanofen.main.fragment.seckill;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.activity.order.OrderDetailActivity;
import com.quanofen.main.activity.shop.ProductDetailActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.drawable.Blur;
import com.quanofen.main.view.text.TimeTextView;
import com.quanofen.model.entity.seckill.ProductSecKill;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.seckill.SecKillDetailViewModel;

import java.util.Calendar;

import not.rx.android.view.RxView;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

import unnamed.SecKillDetailIdAction;
import unnamed.DetailCountdownAction;
import unnamed.DetailBoolAction;
import unnamed.DetailErrorAction;
import unnamed.DetailVoidAction;
import unnamed.DetailProductAction;
import unnamed.DialogClickHandler;
import unnamed.DialogActionClickHandler;
import unnamed.DialogViewClickHandler;
import unnamed.DialogActionViewClickHandler;
import unnamed.DetailButtonStatusAction;
import unnamed.DetailRunnable;
import unnamed.DetailStringSingleton;
import unnamed.DetailErrorSingleton;
import unnamed.DetailTitleSingleton;
import unnamed.DetailErrorLogSingleton;
import unnamed.DetailVoidSingleton;
import unnamed.DetailRefreshSingleton;
import unnamed.DetailProductNoArgAction;
import unnamed.DetailStopSingleton;
import unnamed.DetailPauseSingleton;
import unnamed.DetailResumeSingleton;
import unnamed.DetailLongAction;
import unnamed.DetailReloadSingleton;
import unnamed.DetailCloseSingleton;
import unnamed.DetailOpenProductDetailAction;
import unnamed.DetailOpenShopAction;
import unnamed.DetailDismissRunnable;
import unnamed.DetailDrawableRunnable;
import unnamed.DetailObjectAction;
import unnamed.DetailFailureAction;
import unnamed.DetailStartSingleton;
import unnamed.DetailIdAction;
import unnamed.DetailStringAction;
import unnamed.DetailNameAction;
import unnamed.DetailLocationAction;
import unnamed.DetailStringFunc;
import unnamed.DetailCountAction;

/**
 * 秒杀详情
 */
public class SecKillDetailFragment extends BaseFragment {

    /**
     * Header container: it receives the click that opens the shop and the blurred background built
     * in blurAvatarBackground.
     */
    @InjectView(R.id.layout)
    RelativeLayout layout;
    /**
     * Full background image; a bottom strip of its drawing cache is blurred into the header
     * background.
     */
    @InjectView(R.id.avatar_bg)
    GridyDraweeView avatarBg;
    @InjectView(R.id.avatar)
    GridyDraweeView avatar;
    @InjectView(R.id.text_name)
    TextView textName;
    @InjectView(R.id.text_distance)
    TextView textDistance;
    @InjectView(R.id.text_detail)
    TextView textDetail;
    @InjectView(R.id.text_price)
    TextView textPrice;
    /**
     * Shared by both countdowns: startEndCountdown sets end times and startCountdown sets begin
     * times on this same view.
     */
    @InjectView(R.id.text_time)
    TimeTextView textTime;
    @InjectView(R.id.text_desc)
    TextView textDesc;
    @InjectView(R.id.text_note)
    TextView textNote;
    @InjectView(R.id.text_header)
    TextView textHeader;
    /**
     * Despite the field name this is a ListView; it receives the adapter only in initAdapter.
     */
    @InjectView(android.R.id.list)
    ListView superRecyclerView;
    @InjectView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Drawn with strike-through, set once in initViews before its price subscription.
     */
    @InjectView(R.id.text_product_price)
    TextView textProductPrice;
    @InjectView(R.id.text_discount)
    TextView textDiscount;

    /**
     * Created in onAttach from the context and destroyed in onDestroyView; also read by the row
     * adapter.
     */
    private SecKillDetailViewModel viewModel;

    /**
     * Created in onAttach but attached to the list only when initAdapter runs.
     */
    private DetailAdapter adapter;

    /**
     * Both objects are created here, before the view exists, so initViews can subscribe to the
     * view model and hand it the adapter.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewModel = new SecKillDetailViewModel(context);
        adapter = new DetailAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited layout id is assigned first, then the base fragment builds and returns the
        // view.
        layoutResId = R.layout.fragment_seckill_detail_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are cleared before the view model is torn down; any late emission that reaches a
        // view-dependent method must therefore tolerate null fields, as blurAvatarBackground and
        // setBlurredBackground do.
        ButterKnife.reset(this);
        viewModel.onDestroy();
    }

    @Override
    public void initViews() {

        // Must come first: every line below reads injected fields.
        ButterKnife.inject(this, getView());

        toolbar.setTitle(R.string.text_seckill_detail);

        // Button state comes only from this status stream; see updateButtonStatus for how each
        // code maps to text and enabled state.
        subscribeBound(viewModel.getStatus(), createStatusAction());

        subscribeBound(viewModel.getId(), SecKillDetailIdAction.create(this));

        // The runnable is queued on the header layout and runs on the main thread about 1000 ms
        // later.
        layout.postDelayed(DetailRunnable.of(this), 1000);

        subscribeBound(viewModel.getShopId(), DetailLongAction.of(this));

        subscribeBound(viewModel.getProductId(), DetailIdAction.of(this));

        subscribeBound(viewModel.getImage(), DetailStringAction.of(this));

        subscribeBound(viewModel.getUserLogo(), DetailNameAction.of(this));

        subscribeBound(viewModel.getName(), RxUtil.textHtml(textDetail));

        subscribeBound(viewModel.getProductName(), RxUtil.textHtml(textName));

        subscribeBound(viewModel.getLocation(), DetailLocationAction.of(this));

        subscribeBound(viewModel.getPrice(), RxUtil.textPrice(textPrice));

        // Set once here so every value later pushed by the product price subscription is drawn
        // crossed out.
        textProductPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        subscribeBound(viewModel.getProductPrice(), RxUtil.textPrice(textProductPrice));

        subscribeBound(viewModel.getDiscount(), RxUtil.textHtml(textDiscount));

        subscribeBound(viewModel.getTips(), RxUtil.textHtml(textDesc));

        subscribeBound(viewModel.getDescription(), RxUtil.textHtml(textNote));

        // The kill count is turned into a string by the mapping function before it is written as
        // HTML into the header text.
        subscribeBound(viewModel.getKillCount().map(DetailStringFunc.of(this)), RxUtil.textHtml(textHeader));

        subscribeBound(viewModel.getEndSecends(), DetailCountAction.of(this));

        subscribeBound(viewModel.getStartSecends(), DetailCountdownAction.of(this));

        subscribeBound(viewModel.getIsBought(), DetailBoolAction.of(this));

        // Observable.just emits the adapter once and synchronously, so the view model receives it
        // through the action returned by setAdapter before bind is called.
        Observable.just(adapter).subscribe(viewModel.setAdapter());

        // The button stays disabled, and loading stays visible, until a status of 4 arrives or an
        // error or the adapter setup clears loading.
        btnConfirm.setEnabled(false);
        setLoading(true);
        // The item id comes from the activity's intent under KEY_ID; when the extra is missing the
        // value 0 is passed.
        viewModel.bind(getActivity().getIntent().getLongExtra("KEY_ID", 0),
                DetailErrorAction.of(this),
                DetailVoidAction.of(this));
    }

    /**
     * isBought is unboxed, so it must not be null; false leaves the screen unchanged and true
     * shows a single message dialog.
     */
    private void showBoughtDialog(Boolean isBought) {
        if (isBought) {
            DialogUtil.createDialogView(getActivity(),R.string.dialog_mes_seckill_title_isBought);
        }
    }

    /**
     * Loading is cleared even when throwable is null; only a non-null error produces a dialog,
     * using the text from getErrorMessage.
     */
    private void showErrorDialog(Throwable throwable) {
        setLoading(false);
        if (throwable != null) {
            String errorText = getErrorMessage(throwable);

            DialogUtil.createDialogView(getActivity(),errorText);

        }
    }

    /**
     * Every call first resets the button to disabled with the red background, so no earlier status
     * can leave it enabled. Only status 4 enables it; status 7 keeps it disabled and switches to
     * the gray background; any code not listed, such as 0 or 6, falls to default and shows the
     * seckill_status_6 text. For example, a status of 4 gives an enabled red button with
     * seckill_detail_status_4, while 7 gives a disabled gray one. A null status would fail when
     * unboxed for the switch.
     */
    private void updateButtonStatus(Integer status) {
        btnConfirm.setEnabled(false);
        btnConfirm.setBackgroundResource(R.drawable.btn_red_background_selector);

        // The initial -1 is never used, because every branch, including default, assigns a string
        // id.
        Integer value = -1;

        switch (status) {
            case 2:
                value = R.string.seckill_status_2;
                onStatusLocked();
                break;
            case 3:
                value = R.string.seckill_status_3;
                break;
            case 5:
                value = R.string.seckill_status_5;
                break;
            case 1:
                value = R.string.seckill_status_1;
                break;
            case 4:
                value = R.string.seckill_detail_status_4;
                btnConfirm.setEnabled(true);
                btnConfirm.setBackgroundResource(R.drawable.btn_red_background_selector);
                break;
            case 7:
                value = R.string.seckill_detail_status_7;
                btnConfirm.setBackgroundResource(R.drawable.btn_gray_background_selector);
                break;
            default:
                value = R.string.seckill_status_6;
                break;
        }

        btnConfirm.setText(value);
    }

    private void bindConfirmClick(Long productId) {
        RxView.clicks(btnConfirm).subscribe(DetailObjectAction.of(this));
    }

    /**
     * The click payload is ignored; loading is shown until one of the secKill callbacks ends it.
     */
    private void startSecKill(Object o) {
        setLoading(true);
        viewModel.secKill(createKillAction(), DetailFailureAction.of(this), DetailStartSingleton.get());
    }

    private Action1<Integer> createStatusAction() {
        return DetailButtonStatusAction.of(this);
    }

    //--------------------------------------secKill-start--------------------------------------------

    private Action1<ProductSecKill> createKillAction() {
        return DetailProductAction.of(this);
    }

    /**
     * Maps the purchase result code to dialog text and a button action. Codes 0, 1, 20, 30, 40 and
     * 50 each get their own title, message and button text; any other code except 10 uses the
     * default texts with the close action. For example result 1 shows the oy title, result_1
     * message and btn_en, with the refresh action. kill must not be null, since its result field
     * is read directly.
     */
    private void showResultDialog(ProductSecKill kill) {

        setLoading(false);

        String title = null;
        String msg = null;
        String buttonText = null;
        // Action used only by code 0; every other listed code replaces it.
        Action0 action = DetailVoidSingleton.get();


        switch (kill.result) {
            case 0:
                title = getString(R.string.dialog_title_seckill_result_0);
                msg = getString(R.string.dialog_msg_seckill_result_0);
                buttonText = getString(R.string.btn_en);
                break;
            case 1:
                title = getString(R.string.dialog_title_seckill_oy);
                msg = getString(R.string.dialog_msg_seckill_result_1);
                buttonText = getString(R.string.btn_en);
                action = DetailRefreshSingleton.get();
                break;
            case 20:
                title = getString(R.string.dialog_title_seckill_oy);
                msg = getString(R.string.dialog_msg_seckill_result_20);
                buttonText = getString(R.string.btn_heng);
                action = DetailStopSingleton.get();
                break;
            case 30:
                title = getString(R.string.dialog_title_seckill_oy);
                msg = getString(R.string.dialog_msg_seckill_result_30);
                buttonText = getString(R.string.btn_en);
                action = DetailPauseSingleton.get();
                break;
            case 40:
                title = getString(R.string.dialog_title_seckill_wasai);
                msg = getString(R.string.dialog_msg_seckill_result_40);
                buttonText = getString(R.string.btn_haoya);
                action = DetailResumeSingleton.get();
                break;
            case 50:
                title = getString(R.string.dialog_title_seckill_oy);
                msg = getString(R.string.dialog_msg_seckill_result_50);
                buttonText = getString(R.string.btn_heng);
                action = DetailReloadSingleton.get();
                break;
            default:
                title = getString(R.string.dialog_title_seckill_oy);
                msg = getString(R.string.dialog_msg_seckill_result_60);
                buttonText = getString(R.string.btn_heng);
                action = DetailCloseSingleton.get();
                break;
            // Although written after default, this label still matches 10 by value; it shows the
            // purchase dialog instead and returns so showMessageDialog is not called.
            case 10:
                action = DetailProductNoArgAction.of(this, kill);
                showPurchaseResultDialog(kill.price, action);
                return;
        }

        showMessageDialog(title, msg, buttonText, action);
    }

    /**
     * Builds the success dialog from its own layout: the content is set and shown first so
     * findViewById can reach its views. The card gets a white background with 15 dp rounded
     * corners, and a click listener sits on the card's parent. When price is 0 or less the price
     * text is hidden and the no-price message and see button replace the defaults; otherwise the
     * price is formatted as an integer and the message shrinks to 13 sp. The button handler
     * receives both the dialog and the action.
     */
    private void showPurchaseResultDialog(final long price, Action0 action) {

        int dp15 = Utils.dip2px(getContext(), 15);
        // 底层view
        final Dialog dialog = new Dialog(getActivity(), R.style.seckill_dialog);
        dialog.setContentView(R.layout.dialog_seckill_msg_kill_layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // R.id.layout here is looked up in the dialog's content, not the fragment's header layout
        // field.
        View parent = (View) dialog.findViewById(R.id.layout).getParent();

        parent.setOnClickListener(DialogViewClickHandler.of(dialog));

        TextView text1 = (TextView) dialog.findViewById(R.id.text1);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.WHITE);
        gd.setCornerRadius(dp15);

        dialog.findViewById(R.id.layout).setBackgroundDrawable(gd);

        text1.setBackgroundResource(R.drawable.shape_yellow_half_oval_background);

        String title = getString(R.string.dialog_title_seckill_result_10);
        text1.setText(title);

        TextView textMsg = (TextView) dialog.findViewById(R.id.text_msg);
        String msg = getString(R.string.dialog_msg_seckill_result_10);

        textMsg.setText(msg);

        TextView textPrice = (TextView) dialog.findViewById(R.id.text_price);

        Button btn = (Button) dialog.findViewById(R.id.btn_confirm);

        String buttonText = getString(R.string.btn_dialog_seckill_pay);

        btn.setText(buttonText);

        if (price <= 0) {
            textPrice.setVisibility(View.GONE);
            textMsg.setText(getString(R.string.dialog_msg_seckill_result_10_not_price));
            btn.setText(getString(R.string.btn_dialog_seckill_see));
        } else {
            textPrice.setText(PriceUtil.formatPriceInteger(price));
            textMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }

        btn.setOnClickListener(DialogActionViewClickHandler.of(dialog, action));
    }

    /**
     * Same card construction as the purchase dialog, but with a plain message layout and no price
     * view. A null title, message or button text is shown as an empty string, so the dialog never
     * receives a null text.
     */
    private void showMessageDialog(String title, String msg, String buttonText, Action0 action) {
        int dp15 = Utils.dip2px(getContext(), 15);

        // 底层view
        final Dialog dialog = new Dialog(getActivity(), R.style.seckill_dialog);
        dialog.setContentView(R.layout.dialog_seckill_msg_layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        View parent = (View) dialog.findViewById(R.id.layout).getParent();

        parent.setOnClickListener(DialogClickHandler.of(dialog));

        TextView text1 = (TextView) dialog.findViewById(R.id.text1);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.WHITE);
        gd.setCornerRadius(dp15);

        dialog.findViewById(R.id.layout).setBackgroundDrawable(gd);

        text1.setBackgroundResource(R.drawable.shape_yellow_half_oval_background);

        text1.setText(title == null ? "" : title);

        TextView textMsg = (TextView) dialog.findViewById(R.id.text_msg);

        textMsg.setText(msg == null ? "" : msg);

        Button btn = (Button) dialog.findViewById(R.id.btn_confirm);

        btn.setText(buttonText == null ? "" : buttonText);

        btn.setOnClickListener(DialogActionClickHandler.of(dialog, action));
    }

    //---------------------------------------secKill-end---------------------------------------------

    private void bindDetailClick(final Long shopId) {
        RxView.clicks(textDetail).subscribe(DetailOpenProductDetailAction.of(this, shopId));
    }

    private void bindLayoutClick(final Long shopId) {
        RxView.clicks(layout).subscribe(DetailOpenShopAction.of(this, shopId));
    }

    /**
     * seconds is the time left until the end: the end time becomes now plus seconds, so 90 sets an
     * end 90 s from now. Zero or negative values change nothing. The timer is started only if it
     * is not already running, so later values just update the times.
     */
    private void startEndCountdown(Integer seconds) {
        if (seconds > 0) {

            Calendar endTime = Calendar.getInstance();
            endTime.add(Calendar.SECOND, seconds);

            textTime.setEndTimes(Calendar.getInstance().getTimeInMillis(), endTime.getTimeInMillis());

            if (!textTime.isRun()) {
                textTime.run();
            }
        }
    }

    /**
     * seconds is the time already elapsed: the begin time becomes now minus seconds, so 30 sets a
     * begin time 30 s in the past and the current time as the second argument. Zero or negative
     * values change nothing.
     */
    private void startCountdown(Integer seconds) {
        if (seconds > 0) {

            Calendar startTime = Calendar.getInstance();
            startTime.add(Calendar.SECOND, -seconds);

            textTime.setBeginTimes(startTime.getTimeInMillis(), Calendar.getInstance().getTimeInMillis());

            if (!textTime.isRun()) {
                textTime.run();
            }
        }
    }

    private void loadAvatarImage(String image) {
        LoadImageUtil.Builder().load(image).displayImage(avatar);
    }

    private void loadBackgroundImage(String image) {
        LoadImageUtil.Builder().load(image).displayImage(avatarBg);
    }

    /**
     * Returns early when the view is reset or the fragment is detached. It crops the bottom band
     * of the background cache that is as tall as the avatar and as wide as the header: with a
     * background 300 px high and an avatar 100 px high, rows 200 to 299 are taken. The band is
     * blurred with radius 24 and tinted half transparent. Bitmap.createBitmap throws if that
     * rectangle exceeds the cache bitmap. The drawable is applied through runOnUiThread, which
     * runs it directly when already on the main thread and otherwise posts it there.
     */
    private void blurAvatarBackground() {
        if (avatarBg == null || getActivity() == null) {
            return;
        }
        avatarBg.setDrawingCacheEnabled(true);
        Bitmap first = avatarBg.getDrawingCache();
        Bitmap second = Bitmap.createBitmap(first, 0,
                avatarBg.getLayoutHeight() - avatar.getLayoutHeight(),
                layout.getMeasuredWidth(),
                avatar.getLayoutHeight());
        Bitmap blurred = Blur.fastBlur(getActivity(), second, 24);
        Drawable drawable = new BitmapDrawable(getResources(), blurred);
        drawable.setColorFilter(getResources().getColor(R.color.color_transparent_half), PorterDuff.Mode.SRC_OVER);

        getActivity().runOnUiThread(DetailDrawableRunnable.of(this, drawable));
    }

    private void startLoadingThread() {
        // The runnable runs on a new background thread, not on the main thread.
        Thread thread = new Thread(DetailDismissRunnable.of(this));
        thread.start();
    }

    /**
     * layout is null after onDestroyView, so a late blur result is dropped. The drawing cache
     * enabled during the blur is released only here, after it has been applied.
     */
    private void setBlurredBackground(Drawable drawable) {
        if (layout == null) {
            return;
        }
        layout.setBackgroundDrawable(drawable);
        avatarBg.destroyDrawingCache();
    }

    private void onStatusLocked() {

    }

    /**
     * location must not be null; the distance is computed from its latitude and longitude and
     * written once as HTML into the distance text.
     */
    private void showDistance(Location location) {
        Observable.just(Utils.getDistance(location.getLatitude(), location.getLongitude(), true))
                .subscribe(RxUtil.textHtml(textDistance));
    }

    /**
     * Ends the loading state and attaches the adapter; the list field must already be injected.
     */
    private void initAdapter() {
        setLoading(false);
        superRecyclerView.setAdapter(adapter);
    }

    private static void onLoadingDone() {

    }

    private void openProductDetail(Long productId, Object o) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        // Uses the same KEY_ID key this screen reads from its own intent, carrying the product id.
        intent.putExtra("KEY_ID", productId);
        startActivity(intent);
    }

    private void openOrderDetail(ProductSecKill kill) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("KEY_ID", kill.orderId);
        startActivity(intent);
        // The current activity is finished after the order screen starts, so going back does not
        // return here.
        getActivity().finish();
    }

    private void openCategory(Long shopId, Object o) {
        getBaseActivity().openShopDetail(shopId);
    }

    private static void logDebug(String text) {
    }

    private static void logStackTrace(Throwable e) {
    }

    private static void logInfo(String text) {
    }

    private static void logException(Throwable e) {
    }

    /**
     * Same behaviour as showErrorDialog: loading is always cleared, and a dialog appears only for
     * a non-null error.
     */
    private void showSecKillError(Throwable e) {
        setLoading(false);

        if (e != null) {
            String errorText = getErrorMessage(e);

            DialogUtil.createDialogView(getActivity(),errorText);

        }
    }

    private static void onOrderPaid() {

    }

    private static void onTimerStop() {

    }

    private static void onTimerStart() {

    }

    private static void onUserCancel() {

    }

    private static void onSecKillStart() {

    }

    private static void onPageReset() {

    }

    private static void onRefresh() {

    }

    /**
     * The dialog is dismissed and the view argument is ignored; closeDialog below behaves the same
     * way.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void closeDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * A null dialog is tolerated. Observable.just emits a single empty string and then completes,
     * so action runs once as the completion callback after the item is delivered.
     */
    private static void dismissDialogAndRun(final Dialog dialog, Action0 action, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }

        Observable.just("").subscribe(DetailStringSingleton.get(), DetailErrorSingleton.get(), action);
    }

    /**
     * Same sequence as dismissDialogAndRun, using different singleton callbacks for the item and
     * for errors.
     */
    private static void dismissDialogWithAction(final Dialog dialog, Action0 action, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }

        Observable.just("").subscribe(DetailTitleSingleton.get(), DetailErrorLogSingleton.get(), action);
    }

    /**
     * The static entry points below take the dialog, and the action where there is one, explicitly
     * because they hold no fragment instance.
     */
    public static void onDialogClick(final Dialog dialog, View v) {
        dismissDialog(dialog, v);
    }

    public static void onDialogConfirmClick(final Dialog dialog, Action0 action, View view) {
        dismissDialogWithAction(dialog, action, view);

    }

    public static void dismissDialogSilently(final Dialog dialog, View v) {
        closeDialog(dialog, v);
    }

    public static void runDialogAction(Dialog dialog, final Action0 action, View view) {
        dismissDialogAndRun(dialog, action, view);
    }

    /**
     * Prefixes the text with the seckill log string resource; it needs an attached fragment for
     * getString.
     */
    private String buildLogText(String text) {
        return getString(R.string.text_seckill_log) + text;
    }

    public static void notifyLoadComplete() {
        onLoadingDone();
    }

    public static void showErrorToast(Throwable e) {
        logException(e);
    }

    public static void logText(String text) {
        logDebug(text);
    }

    public static void notifyTimerStart() {
        onTimerStart();
    }

    public static void notifySecKillStart() {
        onSecKillStart();
    }

    public static void notifyUserCancel() {
        onUserCancel();
    }

    public static void notifyTimerStop() {
        onTimerStop();
    }

    public static void notifyOrderPaid() {
        onOrderPaid();
    }

    public static void notifyPageReset() {
        onPageReset();
    }

    /**
     * From here on each static method forwards to a private instance method of the given fragment,
     * so instance must not be null.
     */
    public static void blurAvatarBackgroundFor(SecKillDetailFragment instance) {
        instance.blurAvatarBackground();
    }

    public static void logWarning(String text) {
        logInfo(text);
    }

    public static void initAdapterFor(SecKillDetailFragment instance) {
        instance.initAdapter();
    }

    public static void notifyRefresh() {
        onRefresh();
    }

    public static String buildLogTextFor(SecKillDetailFragment instance, String text) {
        return instance.buildLogText(text);
    }

    public static void logError(Throwable e) {
        logStackTrace(e);
    }

    public static void startLoading(SecKillDetailFragment instance) {
        instance.startLoadingThread();
    }

    /**
     * Forwards a status code to updateButtonStatus, which owns all button text and enabled-state
     * rules.
     */
    public static void applyButtonStatus(SecKillDetailFragment instance, Integer integer) {
        instance.updateButtonStatus(integer);
    }

    public static void applyCountdown(SecKillDetailFragment instance, Integer integer) {
        instance.startCountdown(integer);
    }

    public static void applyLayoutClick(SecKillDetailFragment instance, Long shopId) {
        instance.bindLayoutClick(shopId);
    }

    public static void applyConfirmClick(SecKillDetailFragment instance, Long productId) {
        instance.bindConfirmClick(productId);
    }

    public static void applyProductDetail(SecKillDetailFragment instance, Long productId, Object unit) {
        instance.openProductDetail(productId, unit);
    }

    public static void applyStartSecKill(SecKillDetailFragment instance, Object unit) {
        instance.startSecKill(unit);
    }

    /**
     * The id passed here reaches openShopDetail through openCategory.
     */
    public static void applyCategory(SecKillDetailFragment instance, Long categoryId, Object unit) {
        instance.openCategory(categoryId, unit);
    }

    public static void applyOrderDetail(SecKillDetailFragment instance, ProductSecKill kill) {
        instance.openOrderDetail(kill);
    }

    public static void applyAvatarImage(SecKillDetailFragment instance, String image) {
        instance.loadAvatarImage(image);
    }

    public static void applyBackgroundImage(SecKillDetailFragment instance, String image) {
        instance.loadBackgroundImage(image);
    }

    public static void applyErrorMessage(SecKillDetailFragment instance, Throwable e) {
        instance.showSecKillError(e);
    }

    public static void applyDistance(SecKillDetailFragment instance, Location location) {
        instance.showDistance(location);
    }

    /**
     * Forwards to startEndCountdown, treating the integer as seconds remaining until the end time.
     */
    public static void applyKillStatus(SecKillDetailFragment instance, Integer integer) {
        instance.startEndCountdown(integer);
    }

    public static void applyDetailClick(SecKillDetailFragment instance, Long shopId) {
        instance.bindDetailClick(shopId);
    }

    /**
     * Forwards a purchase result to showResultDialog, which picks the dialog by result code.
     */
    public static void applyKillInfo(SecKillDetailFragment instance, ProductSecKill kill) {
        instance.showResultDialog(kill);
    }

    public static void applyBoughtState(SecKillDetailFragment instance, Boolean isBought) {
        instance.showBoughtDialog(isBought);
    }

    public static void applyBlurredBackground(SecKillDetailFragment instance, Drawable drawable) {
        instance.setBlurredBackground(drawable);
    }

    public static void applyError(SecKillDetailFragment instance, Throwable throwable) {
        instance.showErrorDialog(throwable);
    }

    /**
     * Inner class, not static, so rows can use the fragment's viewModel and subscribeBound. For
     * each newly inflated row it creates an item from the view model, subscribes that item's four
     * observables into the row views, and stores the item in the holder. Recycled rows reuse their
     * holder's item, and every call to getView asks that item to show the row at the given
     * position. Row subscriptions are therefore made once per inflated view, not once per
     * position.
     */
    class DetailAdapter extends ArrayListAdapter {

        protected DetailAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {

                // Inflated with attachToRoot false because the list itself adds the returned row.
                convertView = inflater.inflate(R.layout.row_seckill_log_layout, parent, false);

                holder = new ViewHolder(convertView);

                convertView.setTag(holder);

                SecKillDetailViewModel.Item item = viewModel.getItem();

                subscribeBound(item.getNickname(), RxUtil.textNullVisibilityHtml(holder.textName));
                subscribeBound(item.getRecordStatus(), RxUtil.textNullVisibilityHtml(holder.textStatus));
                subscribeBound(item.getPayTimeLeft(), RxUtil.textNullVisibilityHtml(holder.textTime));
                subscribeBound(item.getCreateTime(), RxUtil.textNullVisibilityHtml(holder.textTimeCount));

                holder.bind = item;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Runs for both new and recycled rows, pointing the existing subscriptions at the data
            // for this position.
            holder.bind.bindItem(position);

            return convertView;
        }

        /**
         * Its four fields are filled by injection in the constructor; the bind field is assigned
         * by the adapter right after construction.
         */
        class ViewHolder extends RxRecyclerViewHolder {
            @InjectView(R.id.text_name)
            TextView textName;
            @InjectView(R.id.text_status)
            TextView textStatus;
            @InjectView(R.id.text_time)
            TextView textTime;
            @InjectView(R.id.text_time_count)
            TextView textTimeCount;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }
    }
}
