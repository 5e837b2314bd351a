/*
 * Shows bind details in three text rows, driven by a BaseBindDetailViewModel. initViews injects
 * the views and creates a BindDetailViewModel only if none was supplied through setViewModel. Only
 * in that case does it subscribe the load-complete and error streams and turn loading on. It then
 * subscribes the type, name and status streams and calls bindUiDetail. The public static on...
 * methods take the fragment explicitly and forward each value to a private handler that writes a
 * row or ends loading.
 */
package com.quanofen.main.fragment.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.viewmodel.shop.BaseBindDetailViewModel;
import com.quanofen.viewmodel.shop.BindDetailViewModel;

import rx.functions.Action1;

import unnamed.BindedCrashErrorAction;
import unnamed.BindedCrashObjectAction;
import unnamed.BindedCrashBindStatusAction;
import unnamed.BindedCrashBindNameAction;
import unnamed.BindedCrashBindTypeAction;

public class BindedCrashFragment extends BaseFragment{
    /**
     * May be set by setViewModel before initViews runs. A model supplied that way gets no
     * completion or error subscription here, and loading is never switched on for it.
     */
    private BaseBindDetailViewModel viewModel;

    @InjectView(R.id.text1)
    TextView bind1;

    @InjectView(R.id.text2)
    TextView bind2;

    @InjectView(R.id.text3)
    TextView bind3;

    @Override
    public void initViews() {
        // Must run before the subscriptions below, because their handlers write to bind1, bind2
        // and bind3.
        ButterKnife.inject(this,rootView);
        toolbar.setTitle(R.string.text_bind_pay_title);

        if (viewModel == null) {
            viewModel = new BindDetailViewModel(this);
            subscribeBound(viewModel.getLoadDetailComplete(), BindedCrashObjectAction.create(this));
            subscribeBound(viewModel.getDetailError(), BindedCrashErrorAction.create(this));
            setLoading(true);
        }

        // These three subscriptions are made on every initViews call, unlike the completion and
        // error subscriptions above.
        subscribeBound(viewModel.getBindType(), bindTypeAction());
        subscribeBound(viewModel.getBindName(), bindNameAction());
        subscribeBound(viewModel.getBindStatus(), bindStatusAction());

        // Called last, after every subscription is in place.
        viewModel.bindUiDetail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_binded_cash_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setViewModel(BaseBindDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    private Action1<String> bindTypeAction() {
        return BindedCrashBindTypeAction.create(this);
    }
    private Action1<String> bindNameAction() {
        return BindedCrashBindNameAction.create(this);
    }
    private Action1<String> bindStatusAction() {
        return BindedCrashBindStatusAction.create(this);
    }

    public static void onDetailError(BindedCrashFragment fragment,Throwable detailError) {
        fragment.showErrorToast(detailError);
    }

    public static void onLoadComplete(BindedCrashFragment fragment,Object o) {
        fragment.handleLoadComplete(o);
    }

    private void handleLoadComplete(Object o) {
        // The loaded object is ignored; completion only ends the loading state.
        setLoading(false);
    }

    private void showErrorToast(Throwable detailError) {
        // Loading ends even for a null error. Only a non-null error shows a toast and is then
        // cleared in the view model.
        setLoading(false);
        if (detailError != null)
        {
            showLongToast(getErrorMessage(detailError));
            viewModel.clearDetailError();
        }
    }

    //显示第一个TextView
    private void showBindType(String type){
        // Label and value are joined by string concatenation, so a null type appears as the label
        // followed by "null".
        bind1.setText(getString(R.string.text_bind_type) + type);
    }

    public static void onBindType(BindedCrashFragment fragment,String type) {
        fragment.showBindType(type);
    }

    //显示第二个TextView
    private void showBindName(String name){
        bind2.setText(getString(R.string.text_bind_name) + name);
    }

    public static void onBindName(BindedCrashFragment fragment,String Name) {
        fragment.showBindName(Name);
    }

    //显示第三个TextView
    private void showBindStatus(String status){
        // The "" + status concatenation turns a null status into the text "null" instead of
        // passing null to setText.
        bind3.setText("" + status);
    }

    public static void onBindStatus(BindedCrashFragment fragment,String status) {
        fragment.showBindStatus(status);
    }
}
