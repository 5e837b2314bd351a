/*
 * Shows the delivery addresses in a list with a floating button for adding a new one. onAttach
 * creates the adapter and starts an address command with this fragment as its rx Observer. onNext
 * stores the received list, and onCompleted hands it to the adapter and switches between the empty
 * view and the rows. onCreateView picks the layout, after which BaseFragment calls initViews to
 * inject and configure the views. A RESULT_OK from the add screen starts the same load again, and
 * onDestroy cancels any command still running.
 */
package com.quanofen.main.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Address;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.order.AddAddressActivity;
import com.quanofen.main.adapter.DeliveryAddressAdapter;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

import unnamed.BaseAddressClickListener;

/**
 * 配送地址列表，可通过悬浮按钮新增地址.
 */
public class BaseAddressFragment extends BaseToolbarFragment implements AdapterView.OnItemClickListener, BaseActivity.BackInterceptor, Observer {
    @InjectView(android.R.id.list)
    public ListView mListView;

    /**
     * Created in onAttach, which runs before onCreateView, so initViews can attach it to the list.
     */
    public DeliveryAddressAdapter adapter;

    @InjectView(R.id.fab) protected FloatingActionButton fab;

    /**
     * Opens the add screen with request code 0; KEY_TYPE is added only when the list is empty,
     * e.g. 0 addresses sends both extras, while 2 addresses sends only KEY_ADD.
     */
    public static void onFabClick(BaseAddressFragment addressFragment, View view) {
        Intent intent = new Intent(addressFragment.getActivity(), AddAddressActivity.class);
        intent.putExtra("KEY_ADD", true);
        if(addressFragment.adapter.getCount() == 0){
            intent.putExtra("KEY_TYPE", true);
        }
        addressFragment.startActivityForResult(intent, 0);
    }

    @Override public void initViews() {
        super.initViews();

        // getView returns BaseFragment's rootView here, which is already inflated even though
        // onCreateView has not returned yet.
        ButterKnife.inject(this, getView());

        mListView.setDivider(getResources().getDrawable(R.color.color_gray));
        mListView.setDividerHeight(1);
        mListView.setOnItemClickListener(BaseAddressFragment.this);
        mListView.setAdapter(adapter);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mListView.setLayoutParams(params);

        // A 60dp blank, non-selectable footer gives extra space below the last row.
        View footerView = new View(getActivity());
        AbsListView.LayoutParams params2 = new AbsListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 60));
        footerView.setLayoutParams(params2);
        mListView.addFooterView(footerView, null, false);
        // Zero ids keep the empty layout's own texts; this empty view stays until onCompleted sees
        // addresses.
        setEmptyView(mListView, 0, 0, null);

        fab.setImageResource(R.drawable.fab_add);
        fab.setOnClickListener(BaseAddressClickListener.create(this));
    }
    public List<Address> addresses;
    public void setAddresses(ArrayList<Address> object) {
        this.addresses = object;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean shouldIntercept() {
        return false;
    }

    /**
     * Any RESULT_OK reloads the list, whatever the request code; the old command is cancelled
     * first so only one load runs.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (addressCommand != null) {
                addressCommand.Cancel();
                addressCommand = null;
            }
            addressCommand = GCCoreManager.getInstance().GetAddress(this);
            addressCommand.Execute();

            setLoading(true);
        }
    }

    public GCCommand addressCommand ;
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);

        adapter = new DeliveryAddressAdapter(getActivity());
        adapter.setFragment(this);

        if (addressCommand != null) {
            addressCommand.Cancel();
            addressCommand = null;
        }
        addressCommand = GCCoreManager.getInstance().GetAddress(this);
        addressCommand.Execute();
        // Runs after super.onAttach, which set the base activity that setLoading needs.
        setLoading(true);
    }

    /**
     * If onNext never ran, addresses is still null and the empty view is shown.
     */
    @Override
    public void onCompleted() {
        if(adapter != null) {
            adapter.setData(addresses);
            adapter.notifyDataSetChanged();
            setLoading(false);

            if(addresses == null || addresses.size() == 0) {
                setEmptyView(mListView, 0, 0, null);
            }else {
                removeEmptyView(mListView);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be set before super.onCreateView, which inflates layoutResId.
        layoutResId = R.layout.listview_with_fab_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public void onDestroy() {
        super.onDestroy();

        if (addressCommand != null) {
            addressCommand.Cancel();
            addressCommand = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        // The message comes from getErrorMessage, which falls back to the system error string when
        // the fragment is detached.
        showLongToast(getErrorMessage(e));
        setLoading(false);
    }

    @Override
    public void onNext(Object o) {
        // The cast expects the command to emit an ArrayList of Address; any other type throws
        // ClassCastException.
        setAddresses((ArrayList<Address>) o);
    }
}
