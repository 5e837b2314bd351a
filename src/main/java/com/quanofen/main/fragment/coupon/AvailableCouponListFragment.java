/*
 * Lists coupons and, when one is clicked, sends it as an EMMessage on the event bus and closes the
 * screen with a result. The view model and adapter are built in onAttach. initViews then hands the
 * adapter to the view model and starts loading. Static methods take the fragment as an explicit
 * first argument and forward to private handlers, which end the loading state and either attach
 * the adapter, set the load flag or show an error dialog. The inner adapter builds the message
 * from the voucher id and the current user's id and shop name.
 */
package com.quanofen.main.fragment.coupon;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMMessage;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.ShopCouponAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.viewmodel.coupon.AvailableCouponListViewModel;

import rx.Observable;
import rx.functions.Action1;

import unnamed.AvailableCouponBooleanAction;
import unnamed.AvailableCouponEmptyAction;
import unnamed.AvailableCouponErrorAction;
import unnamed.AvailableCouponLongAction;
import unnamed.MessageFactory;

public class AvailableCouponListFragment extends BaseFragment {

    private SuperRecyclerView recyclerView;

    /**
     * Created in onAttach from viewModel, so both exist before any view callback uses them; this
     * one instance is given to the view model and attached to the list.
     */
    private AvailableCouponAdapter adapter;

    private AvailableCouponListViewModel viewModel;

    public AvailableCouponListFragment() {
    }
//**************************************************************************************************
//RX
//**************************************************************************************************
    public static void onError(AvailableCouponListFragment o, Throwable e) {
        // Static entry points take the fragment explicitly so objects holding only a reference can
        // reach its private handlers; this one routes errors to showErrorToast.
        o.showErrorToast(e);
    }

    /**
     * Forwards to applyLoadCount, which also ends the loading state.
     */
    public static void onLoadCount(AvailableCouponListFragment o, Boolean loadCount) {
        o.applyLoadCount(loadCount);
    }

    /**
     * Forwards to bindAdapter, the only path besides an error that attaches the adapter.
     */
    public static void refresh(AvailableCouponListFragment o) {
        o.bindAdapter();
    }
//**************************************************************************************************
//RX
//**************************************************************************************************

    @Override
    public void initViews() {
        // Removes any toolbar menu items so this screen shows only its title.
        toolbar.getMenu().clear();
        toolbar.setTitle(R.string.text_shop_available_coupon);
        recyclerView = (SuperRecyclerView) getViewOrThrow(R.id.list);
        recyclerView.setBackgroundColor(Color.WHITE);

        recyclerView.getRecyclerView().addItemDecoration(HorizontalDividerItemDecoration.getDefaultDecoration(getActivity(), 0, 15, R.color.background_color, true));

        // Errors are subscribed before loading starts, so a failure raised during bindUi still
        // reaches showErrorToast.
        subscribeBound(viewModel.getError(),   AvailableCouponErrorAction.create(this));
        // Observable.just emits synchronously on subscribe, so the view model already holds the
        // adapter when bindUi runs below.
        Observable.just(adapter).subscribe(viewModel.setAdapter());
        // Cleared later by bindAdapter, applyLoadCount or showErrorToast.
        setLoading(true);
        viewModel.bindUi(AvailableCouponBooleanAction.create(this), AvailableCouponEmptyAction.create(this));
    }

    /**
     * initViews never attaches the adapter, so the list stays empty until this refresh path or an
     * error attaches it.
     */
    private void bindAdapter() {
        setLoading(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Passes the flag to recyclerView.setLoadCount and ends loading; it does not attach the
     * adapter.
     */
    private void applyLoadCount(Boolean loadCount) {
        recyclerView.setLoadCount(loadCount);
        setLoading(false);
    }

    private void showErrorToast(Throwable e) {
        // A null throwable is ignored entirely: loading stays on and no dialog appears.
        if (e != null)
        {
            // Attaches the adapter only when none or a different one is set, so an error before
            // bindAdapter still shows the list without resetting an adapter that is already in
            // place.
            if(recyclerView.getAdapter()==null||!recyclerView.getAdapter().equals(adapter))
            {
                recyclerView.setAdapter(adapter);
            }
            recyclerView.setLoadCount(false);
            setLoading(false);
            DialogUtil.createDialogView(getActivity(),getErrorMessage(e));
            // The view model's error is cleared only after the dialog has been created.
            viewModel.clearError();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The view model must exist first because the adapter constructor takes it.
        viewModel = new AvailableCouponListViewModel(this);
        adapter = new AvailableCouponAdapter(this, viewModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.activity_vertical_recyclerview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Notifies the view model only after the base class has torn down the view.
        viewModel.onDestroy();
    }

    /**
     * Inner, non-static class so click handling can finish the enclosing fragment.
     */
    public class AvailableCouponAdapter extends ShopCouponAdapter {

        public AvailableCouponAdapter(BaseFragment baseFragment, AvailableCouponListViewModel viewModel) {
            super(baseFragment, viewModel, true);
        }

        /**
         * Overrides the base adapter's item-click action with one built around this adapter.
         */
        @Override
        public Action1<Long> onItemClick() {
            return AvailableCouponLongAction.create(this);
        }
//**************************************************************************************************
//RX
//**************************************************************************************************
        public static void onItemClicked(AvailableCouponAdapter adapter, Long voucherId) {
            // Forwards a clicked voucher id to sendCouponMessage.
            adapter.sendCouponMessage(voucherId);
        }

        private void sendCouponMessage(Long voucherId) {
            // The user info from the core manager singleton and its shop must be non-null for the
            // next line.
            UserInfo userInfo = GCCoreManager.getInstance().getUserInfo();
            // voucherId is unboxed here, so a null id fails before any message is built.
            EMMessage message = MessageFactory.createCouponMessage(voucherId.longValue(),userInfo.getUserId(),userInfo.getShop().getName());
            // The message is posted before the fragment finishes, so it goes out even though the
            // screen closes right after.
            EventBusUtil.getInitialize().post(message);
            AvailableCouponListFragment.this.finishWithResult();
        }
//**************************************************************************************************
//RX
//**************************************************************************************************
    }
}
