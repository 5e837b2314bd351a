/*
 * Lists a shop's issued coupons in a paged recycler view with pull-to-refresh, plus a floating
 * button that opens the coupon creation screen. onAttach creates the CreateCouponListViewModel and
 * a ShopCouponAdapter built on it. initViews wires the refresh, load-more and click listeners,
 * subscribes errors, hands the adapter to the view model and calls bindUi. Refresh, next page and
 * a RESULT_OK return from creation each call the view model with a pair of callbacks. The static
 * on... methods forward those callbacks to private handlers that set the load-more flag or attach
 * the adapter. setLoading is overridden to do nothing, so the setLoading calls in this class have
 * no effect of their own.
 */
package com.quanofen.main.fragment.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.ShopCouponAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.FloatingActionButton;
import com.quanofen.viewmodel.coupon.CreateCouponListViewModel;

import rx.Observable;

import unnamed.BusinessCouponBooleanAction;
import unnamed.BusinessCouponClickListener;
import unnamed.BusinessCouponEndAction;
import unnamed.BusinessCouponErrorAction;
import unnamed.BusinessCouponMoreListener;
import unnamed.BusinessCouponRefreshListener;
import unnamed.BusinessCouponVoidAction;
import unnamed.CouponListRefreshAction;
import unnamed.CouponListRefreshToggleAction;
import unnamed.CouponListRunAction;
import unnamed.CouponListReloadToggleAction;
import unnamed.CouponListFinishLoadAction;

public class BusinessCouponListFragment extends BaseFragment {
    private ShopCouponAdapter adapter;
    private SuperRecyclerView recyclerView;
    private CreateCouponListViewModel viewModel;
    private FloatingActionButton fab;

    @Override
    public void initViews() {
        toolbar.setTitle(R.string.text_shop_issued_coupon);
        recyclerView = (SuperRecyclerView) getViewOrThrow(R.id.list);
        fab = (FloatingActionButton) getViewOrThrow(R.id.fab);

        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.getRecyclerView().addItemDecoration(HorizontalDividerItemDecoration.getDefaultDecoration(
                getActivity(), 0, 15, R.color.background_color, true));
        recyclerView.setRefreshListener(BusinessCouponRefreshListener.create(this));
        recyclerView.setupMoreListener(BusinessCouponMoreListener.create(this),20);
        fab.setOnClickListener(BusinessCouponClickListener.create(this));

        subscribeBound(viewModel.getError(), BusinessCouponErrorAction.create(this));

        // Observable.just emits the current adapter once, on subscribe, into viewModel.setAdapter.
        // The adapter must already exist, and onAttach ensures that.
        final Observable<ShopCouponAdapter> setAdapter = Observable.just(adapter);
        setAdapter.subscribe(viewModel.setAdapter());

        setLoading(true);
        // This is the first load. Refresh and onActivityResult reuse bindUi with different
        // callback pairs.
        viewModel.bindUi(CouponListFinishLoadAction.create(this), CouponListRunAction.create(this));
    }

    // This list shows no loading indicator.
    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.activity_vertical_recyclerview_with_fab;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The page, size and item count from the load-more listener are not passed on to the view
     * model.
     */
    private void loadNextPage(int page, int pageSize, int totalItemsCount) {
        setLoading(true);
        viewModel.onPageNext(CouponListRefreshToggleAction.create(this), BusinessCouponVoidAction.create(this));
    }

    private void openCreateCoupon(View v) {
        Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        // The fragment class travels as a Serializable extra under "KEY_FRAGMENT". Request code 0
        // brings the result back to onActivityResult.
        intent.putExtra("KEY_FRAGMENT", BusinessCreateCouponFragment.class);
        startActivityForResult(intent, 0);
    }
    public static void onAddClick(BusinessCouponListFragment bussinesscouponlistfragment, View view) {
        bussinesscouponlistfragment.openCreateCoupon(view);
    }

    private void showAdapter() {
        setLoading(false);
        recyclerView.setAdapter(adapter);
    }
    public static void onAdapterReady(BusinessCouponListFragment bussinesscouponlistfragment) {
        bussinesscouponlistfragment.showAdapter();
    }

    /**
     * setLoadCount, setLoadCountOnly, setLoadCountAndHide and finishLoad all pass the flag to
     * recyclerView.setLoadCount. The last two also call setLoading(false), which does nothing
     * here.
     */
    private void setLoadCount(Boolean loadCount) {
        recyclerView.setLoadCount(loadCount);
    }
    public static void onLoadCountUpdated(BusinessCouponListFragment bussinesscouponlistfragment, Boolean loadCount) {
        bussinesscouponlistfragment.setLoadCount(loadCount);
    }

    private void hideLoading() {
        setLoading(false);
    }
    public static void onLoadFinished(BusinessCouponListFragment bussinesscouponlistfragment) {
        bussinesscouponlistfragment.hideLoading();
    }

    private void setLoadCountOnly(Boolean loadCount) {
        recyclerView.setLoadCount(loadCount);
    }
    public static void onLoadCountSet(BusinessCouponListFragment bussinesscouponlistfragment, Boolean loadCount) {
        bussinesscouponlistfragment.setLoadCountOnly(loadCount);
    }

    private void setLoadCountAndHide(Boolean loadCount) {
        recyclerView.setLoadCount(loadCount);
        setLoading(false);
    }
    public static void onLoadCountReset(BusinessCouponListFragment bussinesscouponlistfragment, Boolean loadCount) {
        bussinesscouponlistfragment.setLoadCountAndHide(loadCount);
    }

    private void stopLoading() {
        setLoading(false);
    }
    public static void onStopLoading(BusinessCouponListFragment bussinesscouponlistfragment) {
        bussinesscouponlistfragment.stopLoading();
    }

    /**
     * Reattaches the same adapter instance that onAttach created.
     */
    private void resetAdapter() {
        setLoading(false);
        recyclerView.setAdapter(adapter);
    }
    public static void onResetAdapter(BusinessCouponListFragment bussinesscouponlistfragment) {
        bussinesscouponlistfragment.resetAdapter();
    }

    /**
     * The listener's three values are forwarded in order as page, pageSize and totalItemsCount.
     */
    public static void onLoadMore(BusinessCouponListFragment bussinesscouponlistfragment,int currentPage, int size, int offset) {
        bussinesscouponlistfragment.loadNextPage(currentPage, size, offset);
    }

    private void refreshCoupons() {
        setLoading(true);
        viewModel.bindUi(BusinessCouponBooleanAction.create(this), BusinessCouponEndAction.create(this));
    }
    public static void onRefresh(BusinessCouponListFragment bussinesscouponlistfragment) {
        bussinesscouponlistfragment.refreshCoupons();
    }

    private void showErrorToast(Throwable throwable) {
        if (throwable != null)
        {
            // The adapter is attached only if the recycler view has none or holds a different one.
            // After that, false is passed to setLoadCount, a dialog shows the message, and the
            // view model's error is cleared.
            if (recyclerView.getAdapter() == null || !recyclerView.getAdapter().equals(adapter)) {
                recyclerView.setAdapter(adapter);
            }
            recyclerView.setLoadCount(false);
            DialogUtil.createDialogView(getActivity(),getErrorMessage(throwable));
            viewModel.clearError();
        }
    }
    public static void onError(BusinessCouponListFragment bussinesscouponlistfragment, Throwable throwable) {
        bussinesscouponlistfragment.showErrorToast(throwable);
    }

    private void finishLoad(Boolean loadCount) {
        recyclerView.setLoadCount(loadCount);
        setLoading(false);
    }
    public static void onLoadCountChanged(BusinessCouponListFragment bussinesscouponlistfragment, Boolean loadCount) {
        bussinesscouponlistfragment.finishLoad(loadCount);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // viewModel is created in onAttach, so it is non-null here once onAttach has run.
        viewModel.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both objects exist before initViews uses them, and the adapter is built on this same
        // view model instance.
        viewModel = new CreateCouponListViewModel(this);
        adapter = new ShopCouponAdapter(this, viewModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload, which BaseCreateCouponFragment.finishWithResult sets.
        // The request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            setLoading(true);
            viewModel.bindUi(CouponListReloadToggleAction.create(this), CouponListRefreshAction.create(this));
        }
    }
}
