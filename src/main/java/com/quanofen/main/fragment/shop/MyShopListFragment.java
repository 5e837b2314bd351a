/*
 * Shows the current user's shop settings as a list and sends the changes the user makes.
 * ShopSettingsAdapter builds the rows from two parallel resource arrays and drops some rows
 * depending on the shop's auth value and shopType. Each row is told apart by its icon drawable id,
 * both when it is drawn and when it is clicked. The `setting` field is seeded from the launching
 * intent and replaced each time GetShopSetting delivers a result. Switch changes go through
 * GetShopHide or GetShopSetFollow, whose completion triggers a fresh settings load; the static
 * listener classes only forward dialog, toolbar and Rx callbacks to the fragment's private
 * methods.
 */
package com.quanofen.main.fragment.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.result.GCGetSettingResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.ShowBigImageActivity;
import com.quanofen.main.activity.WebViewActivity;
import com.quanofen.main.activity.shop.OpenShopActivity;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.activity.shop.ShopVideoActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseListFragment;
import com.quanofen.main.fragment.bind.BindCashFragment;
import com.quanofen.main.fragment.bind.BindedCrashFragment;
import com.quanofen.main.util.PreferenceUtils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.main.view.switchbutton.SwitchButton;
import com.quanofen.model.HtmlModel;

import java.util.List;

import rx.Observer;
import rx.functions.Action1;

/**
 * Acts as the list's item click listener and as the checked change listener that getView attaches
 * to the two switch rows.
 */
public class MyShopListFragment extends BaseListFragment implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Starts as the "KEY_ENTITY" extra from the activity's intent and is overwritten by every
     * settings result; getView reads it each time a row is drawn.
     */
    GCGetSettingResult setting;
    ShopSettingsAdapter adapter;

    /**
     * One observer instance serves every settings load: the first load in initViews, the reload
     * after a switch update, and the reload in onActivityResult.
     */
    Observer<GCGetSettingResult> settingObserver = new SettingLoadObserver();

    Observer<Boolean> shopUpdateObserver = new ShopUpdateObserver();

    /**
     * Handles the reply to a hide or follow update; the Boolean value is ignored and only
     * completion or failure matters.
     */
    class ShopUpdateObserver implements Observer<Boolean> {
        @Override
        public void onCompleted() {
            // Reloads the settings after a successful update, so the rows show the server's values
            // rather than the switch's local state.
            GCCoreManager.getInstance().GetShopSetting(settingObserver).Execute();
        }

        @Override
        public void onError(Throwable e) {
            showLongToast(getErrorMessage(e));
        }

        @Override
        public void onNext(Boolean aBoolean) {

        }
    }

    /**
     * Delivers loaded settings into the fragment; the list is redrawn only through onNext.
     */
    class SettingLoadObserver implements Observer<GCGetSettingResult> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // On a failed load the loading state is cleared and `setting` keeps its previous
            // value.
            setLoading(false);
        }

        @Override
        public void onNext(GCGetSettingResult gcGetSettingResult) {
            setting = gcGetSettingResult;
            // Redraws every row so the subtitles and switches reflect the new setting values.
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void initViews() {
        super.initViews();

        toolbar.setTitle(R.string.title_my_shop);
        toolbar.getMenu().clear();
        // Adds one always-visible toolbar action, with id 0, which the menu listener turns into
        // opening the shop detail screen.
        toolbar.getMenu().add(0, 0, 0, R.string.text_my_shop_show).setIcon(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_shop_32))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(MyShopListMenuListener.create(this));

        // Gives the rows a setting value to read before the first network result arrives.
        setting = getActivity().getIntent().getParcelableExtra("KEY_ENTITY");

        // The adapter is assigned here, before the load below starts, so that
        // SettingLoadObserver.onNext has an adapter to notify.
        listView.setAdapter(adapter = new ShopSettingsAdapter(getActivity()));
        listView.setOnItemClickListener(this);

        listView.setDivider(getResources().getDrawable(R.color.background_color));
        listView.setDividerHeight(2);

        GCCoreManager.getInstance().GetShopSetting(settingObserver).Execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for a user id above zero; request and result codes are not checked, so a
        // return from any screen opened with startActivityForResult refreshes the list.
        if(GCCoreManager.getInstance().getUserInfo().getUserId() > 0){
            GCCoreManager.getInstance().GetShopSetting(settingObserver).Execute();
        }
    }

    /**
     * 店铺设置各项的列表适配器
     */
    class ShopSettingsAdapter extends ArrayListAdapter<String> {

        /**
         * Kept index-aligned with titles, so every removal must drop the same index from both
         * lists; the icon id is also what getView and onItemClick use to identify a row.
         */
        private List<Integer> iconIds;
        private List<String> titles;


        public ShopSettingsAdapter(Context context) {
            super(context);
            // Assumes array_my_shop and array_my_shop_drawable list their entries in the same
            // order and have the same length.
            String[] values = context.getResources().getStringArray(R.array.array_my_shop);

            TypedArray icons = context.getResources().obtainTypedArray(R.array.array_my_shop_drawable);
            final int size = icons.length();
            Integer[] ids = new Integer[size];
            for (int i = 0; i < size; i++) {
                // An entry that is not a resource reference yields 0, which matches none of the
                // row ids tested in getView or onItemClick.
                ids[i] = icons.getResourceId(i,0);
            }
            icons.recycle();

            iconIds = Lists.newArrayList(ids);

            titles = Lists.newArrayList(values);

            UserInfo userInfo = GCCoreManager.getInstance().getUserInfo();
            if(userInfo!=null && userInfo.getShop()!=null){
                // With a passed authentication, the identity row is removed; the loop stops after
                // the first matching title, so only one such row is ever dropped.
                if (userInfo.getShop().auth == UserInfo.AUTH_PASS){//已认证
                    //去掉认证
                    for (int i=0;i<titles.size();i++){
                        // Uses the fragment's getString, so the adapter can only be built while
                        // the fragment is attached.
                        String title = getString(R.string.text_my_shop_identify);
                        if(title.equals(titles.get(i))){
                            titles.remove(i);
                            iconIds.remove(i);
                            break;
                        }
                    }
                }
            }

            //shopType 为 100 时，去掉乐惠、优惠券、我的相册、提现和收益
            if(userInfo!=null && userInfo.getShop()!=null){
                if (userInfo.getShop().shopType == 100){
                    // Walks backwards so that a removal at index i does not shift entries not yet
                    // visited; with matches at 3 and 5, removing 5 first leaves 3 still at index
                    // 3.
                    for (int i=titles.size()-1;i>=0;i--){
                        String title = getString(R.string.text_my_leihui);
                        if(title.equals(titles.get(i))){
                            titles.remove(i);
                            iconIds.remove(i);
                        }else if(getString(R.string.text_my_shop_coupon).equals(titles.get(i))){
                            titles.remove(i);
                            iconIds.remove(i);
                        }else if(getString(R.string.text_my_collection).equals(titles.get(i))){
                            titles.remove(i);
                            iconIds.remove(i);
                        }else if(getString(R.string.text_my_shop_bind_cash).equals(titles.get(i))){
                            titles.remove(i);
                            iconIds.remove(i);
                        }else if(getString(R.string.text_my_shop_benefit).equals(titles.get(i))){
                            titles.remove(i);
                            iconIds.remove(i);
                        }
                    }
                }
            }

            // Hands the filtered titles to ArrayListAdapter; getCount follows that list, and
            // iconIds must still have the same length.
            setData(titles);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            SettingRowHolder settingRowHolder = null;
            // 开关行每次重新创建，避免复用时触发旧的选中监听
            if (view == null || iconIds.get(position) == R.drawable.ic_shop_ing_20 || iconIds.get(position) == R.drawable.ic_shop_follow_20) {
                settingRowHolder = new SettingRowHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_settings_layout, parent, false);
                settingRowHolder.toggle = (SwitchButton) view.findViewById(R.id.checkbox);
                settingRowHolder.title = (TextView) view.findViewById(R.id.title);
                settingRowHolder.subtitle = (TextView) view.findViewById(R.id.text1);
                settingRowHolder.icon = (ImageView) view.findViewById(R.id.icon);
                view.setTag(settingRowHolder);
            } else {
                settingRowHolder = (SettingRowHolder) view.getTag();
            }

            // A recycled view may come from a row of a different kind, so the switch is hidden and
            // the subtitle's text, visibility and color are reset before the row-specific branch
            // runs.
            settingRowHolder.toggle.setVisibility(View.GONE);
            settingRowHolder.subtitle.setText("");
            settingRowHolder.subtitle.setVisibility(View.VISIBLE);
            settingRowHolder.subtitle.setTextColor(getResources().getColor(R.color.color_text_999));

            settingRowHolder.icon.setImageDrawable(DrawableHelper.getDrawable(parent.getContext(), iconIds.get(position)));
            // The icon's tag stores the drawable id; onItemClick reads it back to decide which
            // screen to open.
            settingRowHolder.icon.setTag(iconIds.get(position));
            settingRowHolder.title.setText(titles.get(position));

            if (iconIds.get(position) == R.drawable.ic_shop_identity_20) {
                settingRowHolder.subtitle.setText(R.string.text_settings_identify_desc);
                UserInfo userInfo = GCCoreManager.getInstance().getUserInfo();
                if(userInfo!=null && userInfo.getShop()!=null){
                    // An auth value of 5 shows the in-process text and 20 shows the error text;
                    // any other value keeps the default description set above.
                    switch (userInfo.getShop().auth){
                        case 5:
                            settingRowHolder.subtitle.setText(R.string.text_settings_identify_desc_process);
                            break;
                        case 20:
                            settingRowHolder.subtitle.setText(R.string.text_settings_identify_desc_error);
                            break;
                    }
                }
            } else if (iconIds.get(position) == R.drawable.ic_shop_ing_20) {
                settingRowHolder.subtitle.setVisibility(View.GONE);
                settingRowHolder.toggle.setVisibility(View.VISIBLE);
                // Tag 0 marks the open-shop switch and tag 1 the follow switch; onCheckedChanged
                // switches on this tag.
                settingRowHolder.toggle.setTag(0);
                // The switch is shown checked when the shop is not hidden, so its checked state is
                // the inverse of isHidding().
                settingRowHolder.toggle.setChecked(!setting.isHidding(), false);
                settingRowHolder.toggle.setOnCheckedChangeListener(MyShopListFragment.this);
            } else if (iconIds.get(position) == R.drawable.ic_shop_follow_20) {
                settingRowHolder.subtitle.setVisibility(View.GONE);
                settingRowHolder.toggle.setVisibility(View.VISIBLE);
                settingRowHolder.toggle.setTag(1);
                settingRowHolder.toggle.setChecked(setting.isFollow(), false);
                settingRowHolder.toggle.setOnCheckedChangeListener(MyShopListFragment.this);
            } else if (iconIds.get(position) == R.drawable.ic_shop_service_info_20) {
                settingRowHolder.subtitle.setVisibility(View.VISIBLE);
                settingRowHolder.subtitle.setText((setting!=null && setting.homeService)?R.string.text_shop_service_open:R.string.text_shop_service_close);
            } else if(iconIds.get(position) == R.drawable.ic_shop_cash_bind_20){
                // The account counts as bound only for paymentAccount 4 or 2; onItemClick uses the
                // same test to choose between the bound and unbound screens.
                boolean isBind = ((setting!=null) && (setting.paymentAccount == 4 || setting.paymentAccount == 2));
                settingRowHolder.subtitle.setVisibility(View.VISIBLE);
                settingRowHolder.subtitle.setText(isBind?R.string.text_bind:R.string.text_unlink);
            }else if(iconIds.get(position) == R.drawable.ic_shop_coupon_20){
                settingRowHolder.subtitle.setVisibility(View.VISIBLE);
                settingRowHolder.subtitle.setText((setting!=null && setting.promotion)?R.string.text_open:R.string.text_close);
            }else if(iconIds.get(position) == R.drawable.ic_shop_lehui_20){
                settingRowHolder.subtitle.setVisibility(View.VISIBLE);
                settingRowHolder.subtitle.setText(
                        (setting!=null && setting.payPromotionFlag)? R.string.text_open :R.string.text_close);
            }
            return view;
        }

        /**
         * Caches a row's views in the view tag so that recycled non-switch rows skip the
         * findViewById lookups.
         */
        class SettingRowHolder {
            TextView title;
            TextView subtitle;
            ImageView icon;
            SwitchButton toggle;
        }
    }



    /**
     * SwitchButton 的选择 开店和上架
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        // The tag was set in getView; only the two switch rows have this listener, so 0 and 1 are
        // the only cases.
        switch ((Integer)buttonView.getTag()){
            case 0: //isOpen
                // Turning the shop on while the first-opening preference is still set asks for
                // confirmation instead of sending the request; turning it off always sends
                // GetShopHide with hidden set to true at once.
                if (PreferenceUtils.getInstance(getContext()).getOpeningFirst() && checked){
                        showConfirmDialog(true,(SwitchButton)buttonView );
                }else {
                        // The hide flag is the inverse of the switch state: unchecked means
                        // hidden.
                        GCCoreManager.getInstance().GetShopHide(shopUpdateObserver, !checked).Execute();
                }
                break;
            case 1: // isFollow
                // Follows the same pattern as case 0, using the follow-first preference and
                // sending the checked value directly as the follow flag.
                if (PreferenceUtils.getInstance(getContext()).getFollowFirst() && checked){
                        showConfirmDialog(false,(SwitchButton)buttonView );
                }else {
                        GCCoreManager.getInstance().GetShopSetFollow(shopUpdateObserver, checked).Execute();
                }
                break;
        }
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap, so the user must pick a button:
     * cancel flips the switch back, and confirm sends the request.
     */
    private void showConfirmDialog(boolean openShop,SwitchButton switchButton) {
        AlertDialog dialog = DialogUtil.createDialogView(getActivity(), openShop?R.string.dialog_msg_opening:R.string.dialog_msg_follow,
                MyShopListSwitchDialogListener.create(switchButton), R.string.btn_cancel, MyShopListConfirmDialogListener.create(this,openShop), R.string.btn_confirm);
        dialog.setCancelable(false);
        dialog.show();
    }



    /**
     * 通用SWITCHDIALOG 确认按钮
     */
    private void applyChoice(boolean openShop, DialogInterface dialog, int which) {
        // Sends the value the user just switched on (not hidden, or following) and then clears the
        // matching first-time preference, so later check-ons skip the dialog while that preference
        // stays false.
        dialog.dismiss();
            if (openShop) {
                GCCoreManager.getInstance().GetShopHide(shopUpdateObserver, false).Execute();
                PreferenceUtils.getInstance(getContext()).setOpeningFirst(false);
            }else {
                GCCoreManager.getInstance().GetShopSetFollow(shopUpdateObserver, true).Execute();
                PreferenceUtils.getInstance(getContext()).setFollowFirst(false);
            }
    }

    /**
     * Static listener that keeps a reference to the fragment and the dialog kind, and forwards the
     * confirm click to applyChoice through onConfirmChoice.
     */
    public static class MyShopListConfirmDialogListener implements DialogInterface.OnClickListener {

        MyShopListFragment fragment;
        boolean isOpenShop;

        public MyShopListConfirmDialogListener (MyShopListFragment target,boolean isOpenShop){
            fragment = target;
            this.isOpenShop = isOpenShop;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            onConfirmChoice(fragment,isOpenShop,dialog,which);
        }
        public static MyShopListConfirmDialogListener create(MyShopListFragment target,boolean isOpenShop){
            return new MyShopListConfirmDialogListener(target,isOpenShop);
        }
    }

    /**
     * Forwards to the private applyChoice, so the static listener can reach it.
     */
    public static void onConfirmChoice(MyShopListFragment target ,boolean isOpenShop, DialogInterface dialog, int which) {
        target.applyChoice(isOpenShop,dialog,which);
    }

    /**SwitchDialog 取消*/
    public static class MyShopListSwitchDialogListener implements DialogInterface.OnClickListener {

        /**
         * The switch the user just turned on, which the cancel button turns back off.
         */
        SwitchButton switchButton;

        public MyShopListSwitchDialogListener(SwitchButton switchButton){
            this.switchButton = switchButton;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
                onToggleConfirmed(switchButton,dialog,which);
        }
        public static MyShopListSwitchDialogListener create(SwitchButton switchButton){
            return new  MyShopListSwitchDialogListener(switchButton);
        }
    }
    /*SwitchDialog 取消后 切换开关*/
    public static void onToggleConfirmed(SwitchButton switchButton, DialogInterface dialog, int which) {
        toggleChecked(switchButton,dialog,which);
    }
    private static void toggleChecked(SwitchButton switchButton, DialogInterface dialog, int which) {
        // Inverts the switch's current state; after a cancel the switch was just checked, so this
        // leaves it unchecked.
        switchButton.setChecked(!switchButton.isChecked(), false);
        dialog.dismiss();
    }

    /**点击后的操作 跳转对应activity*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the drawable id stored in the icon tag rather than on position, matching
        // the id-based rows built by the adapter.
        switch ((Integer) view.findViewById(R.id.icon).getTag()) {
            case R.drawable.ic_shop_info_20://店铺信息
                Intent openShop = new Intent(getActivity(), OpenShopActivity.class);
                if(setting!=null){
                    openShop.putExtra("KEY_SHOP_STATUS",setting.isOpenShop());
                    openShop.putExtra("KEY_SHOP_CODE",setting.getShopStatus());
                }
                // Passes the open state and status code only when settings have loaded; otherwise
                // OpenShopActivity gets neither extra.
                startActivityForResult(openShop, OpenShopActivity.REQUEST_CODE_SHOP);
                break;

            case R.drawable.ic_shop_identity_20://身份认证
                UserInfo userInfo = GCCoreManager.getInstance().getUserInfo();
                Intent openShop1 = new Intent(getActivity(), OpenShopActivity.class);
                // KEY_SHOP_STATUS defaults to false; only AUTH_PROCESS replaces it with the shop's
                // open state and also adds the auth value as KEY_SHOP_CODE.
                openShop1.putExtra("KEY_SHOP_STATUS", false);
                openShop1.putExtra("KEY_BOOLEAN",true);
                if(userInfo.getShop()!=null && (userInfo.getShop().auth == UserInfo.AUTH_NO || userInfo.getShop().auth == UserInfo.AUTH_ERROR)){
                    openShop1.putExtra("KEY_SHOP_STATUS", false);
                }else if(userInfo.getShop()!=null  && userInfo.getShop().auth == UserInfo.AUTH_PROCESS){
                    openShop1.putExtra("KEY_SHOP_STATUS", setting.isOpenShop());
                    openShop1.putExtra("KEY_SHOP_CODE", userInfo.getShop().auth);
                }
                startActivityForResult(openShop1, 1903);
                break;

            case R.drawable.ic_shop_product_category_20://商品分类
                Intent productCategory = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                productCategory.putExtra("KEY_FRAGMENT", ProductCategoryListFragment.class);
                productCategory.putExtra("KEY_ID", GCCoreManager.getInstance().getUserInfo().getUserId());
                productCategory.putExtra("KEY_ENTITY", setting);
                startActivity(productCategory);
                break;

            case R.drawable.ic_shop_service_info_20://服务设置
                Intent serviceIntent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                serviceIntent.putExtra("KEY_FRAGMENT", ServiceSettingsFragment.class);
                UserInfo user = GCCoreManager.getInstance().getUserInfo();
                if(user!=null){
                    serviceIntent.putExtra("KEY_ID", user.getUserId());
                    // KEY_TYPE is added only for shopType 100, so the service screen receives no
                    // type for other shops.
                    if(user.getShop()!=null && user.getShop().shopType ==100){
                        serviceIntent.putExtra("KEY_TYPE", user.getShop().shopType);
                    }
                }
                serviceIntent.putExtra("KEY_ENTITY", setting);
                startActivityForResult(serviceIntent, 1900);
                break;
            case R.drawable.ic_shop_cash_bind_20://提现方式
                // Uses the same bound test as getView: paymentAccount 4 or 2 opens the
                // bound-account screen, and any other value or missing settings opens the binding
                // screen.
                Class<?> cls = setting!=null &&(setting.paymentAccount == 4 || setting.paymentAccount ==2 ) ? BindedCrashFragment.class : BindCashFragment.class;
                Intent paymentSettingIntent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                paymentSettingIntent.putExtra("KEY_FRAGMENT", cls);
                startActivityForResult(paymentSettingIntent, 10003);
                break;
            case R.drawable.ic_shop_collection_20: //服务介绍和我的相册
                Intent picturesIntent = new Intent(getActivity(), ShowBigImageActivity.class);
                // Opens the user's picture screen with a fixed type string and the current user's
                // id.
                picturesIntent.putExtra("KEY_TYPE", "createFaceOrder");
                picturesIntent.putExtra("KEY_ID", GCCoreManager.getInstance().getUserInfo().getUserId());
                startActivity(picturesIntent);
                break;
            case R.drawable.ic_shop_lehui_20: //乐惠
                Intent leihui = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                leihui.putExtra("KEY_FRAGMENT", LeihuiSettingsFragment.class);
                leihui.putExtra("KEY_ID", GCCoreManager.getInstance().getUserInfo().getUserId());
                leihui.putExtra("KEY_ENTITY", setting);
                startActivityForResult(leihui, 1902);
                break;
            case R.drawable.ic_shop_coupon_20: //优惠券
                Intent couponIntent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                couponIntent.putExtra("KEY_FRAGMENT", CouponSettingsFragment.class);
                couponIntent.putExtra("KEY_ID", GCCoreManager.getInstance().getUserInfo().getUserId());
                couponIntent.putExtra("KEY_ENTITY", setting);
                startActivityForResult(couponIntent, 1901);
                break;
            case R.drawable.ic_shop_video_20://商家视频
                Intent video = new Intent(getActivity(),  ShopVideoActivity.class);
                // Like the other startActivityForResult calls, returning from this screen makes
                // onActivityResult reload the settings.
                startActivityForResult(video,10004);
                break;
            case R.drawable.ic_my_shop_benefit:
                // Requests the settlement page URL; the string it emits is opened by
                // startBenefitView.
                HtmlModel.getShopSettleTotal().subscribe(MyShopListStringAction.create(this));
                break;
        }
    }

    /**
     * Adapts the URL emitted by HtmlModel to the fragment's private startBenefitView through
     * openBenefitUrl.
     */
    public static class MyShopListStringAction implements Action1<String> {

        MyShopListFragment fragment;

        public MyShopListStringAction(MyShopListFragment target){
            fragment = target;
        }

        @Override
        public void call(String tartgetUrl) {
            openBenefitUrl(fragment,tartgetUrl);
        }
        public static MyShopListStringAction create(MyShopListFragment target){
            return new MyShopListStringAction(target);
        }
    }

    public static void openBenefitUrl(MyShopListFragment target ,String tartgetUrl){
        target.startBenefitView(tartgetUrl);
    }
    private void startBenefitView(String tartgetUrl) {
        // Opens the emitted URL as the intent data in WebViewActivity, passing the benefit row's
        // title as KEY_ENTITY.
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.setAction(Intent.ACTION_VIEW);
        i.putExtra("KEY_ENTITY", getString(R.string.text_my_shop_benefit));
        i.setData(Uri.parse(tartgetUrl));
        startActivity(i);
    }


    /**
     * Static toolbar listener that holds the fragment and forwards menu clicks to
     * onShopMenuSelected through handleShopMenuItem.
     */
    public static class MyShopListMenuListener implements Toolbar.OnMenuItemClickListener {
        private MyShopListFragment fragment;

        public MyShopListMenuListener(MyShopListFragment fragment){
            this.fragment = fragment;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            return handleShopMenuItem(fragment,menuItem);
        }
        public static MyShopListMenuListener create(MyShopListFragment fragment) {
            return new MyShopListMenuListener(fragment);
        }
    }

    public static boolean handleShopMenuItem(MyShopListFragment fragment, MenuItem menuItem) {
        return fragment.onShopMenuSelected(menuItem);
    }

    /**
     * Does not check the item, because initViews adds only one menu entry; it opens the shop
     * detail for the current user and returns true to mark the click as handled.
     */
    private boolean onShopMenuSelected(MenuItem item) {
            Intent i = new Intent(getActivity(), ShopDetailActivity.class);
            i.putExtra("KEY_ID", GCCoreManager.getInstance().getUserInfo().getUserId());
            startActivity(i);
        return true;
    }
}
