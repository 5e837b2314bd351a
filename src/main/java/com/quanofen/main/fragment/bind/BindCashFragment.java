/*
 * Lists two binding options, Alipay and weixin, and moves to the bound-account screen once an
 * account is bound. onAttach creates the BindPaymentViewModel this fragment owns. initViews
 * subscribes to the model's error, load-complete, bind-state and weixin-complete streams, then
 * turns loading on and calls bindUi. Picking Alipay opens BindAlipayFragment, which shares the
 * same model; picking weixin starts the model's weixinAuth. Both bound screens are also given the
 * model.
 */
package com.quanofen.main.fragment.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.main.R;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseListFragment;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.viewmodel.shop.BindPaymentViewModel;

import unnamed.BindCashErrorAction;
import unnamed.BindCashObjectAction;
import unnamed.BindCashBindResultAction;
import unnamed.BindCashWeixinBoundAction;
import android.support.v4.app.FragmentTransaction;

/**
 * Cash account bind view fragment class define.
 * this fragment relate with {@link BindPaymentViewModel}.
 * load new fragment {@link BindAlipayFragment}
 * and load new fragment {@link BindedCrashFragment}
 *
 * @see BindAlipayFragment
 * @see BindedCrashFragment
 * @see BindPaymentViewModel
 */
public class BindCashFragment extends BaseListFragment implements AdapterView.OnItemClickListener{

    private BindPaymentViewModel viewModel;

    @Override
    public void initViews() {
        super.initViews();
        toolbar.setTitle(R.string.text_my_shop_bind_cash);
        listView.setAdapter(new BindOptionAdapter(getActivity()));
        listView.setOnItemClickListener(this);
        // The model is ready here because onAttach runs before initViews; each action is created
        // with this fragment so it can call back into it.
        subscribeBound(viewModel.getError(), BindCashErrorAction.create(this));
        subscribeBound(viewModel.getLoadOnComplete(), BindCashObjectAction.create(this));
        subscribeBound(viewModel.getIsBind(), BindCashBindResultAction.create(this));
        subscribeBound(viewModel.getBindWeixinComplete(), BindCashWeixinBoundAction.create(this));

        // Loading stays on until one of the handlers below turns it off.
        setLoading(true);
        viewModel.bindUi();

        TextView footview = new TextView(getActivity());
        int padding = Utils.dip2px(getActivity(),8);
        footview.setPadding(padding, padding, padding, padding);
        footview.setText(R.string.text_bind_once);
        // Added with isSelectable false, so the footer at position 2 takes no clicks and
        // onItemClick sees only rows 0 and 1.
        listView.addFooterView(footview,null,false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new BindPaymentViewModel(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This fragment creates the model in onAttach, so it is always torn down here;
        // BindAlipayFragment leaves a shared model to this call.
        viewModel.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow BindOptionAdapter's row order: 0 is Alipay and 1 is weixin.
        if(position == 0){
            BindAlipayFragment fragment = new BindAlipayFragment();
            fragment.setViewModel(viewModel);
            addFragmentWithBackStack(fragment, true);
        }else if(position == 1){
            viewModel.weixinAuth();
        }
    }

    /**
     * When the account is already bound, the bound screen replaces frame_holder's content without
     * a back-stack entry, tagged with its class's toString text.
     */
    private void showBindedFragment(Boolean isBind){
        setLoading(false);
        if(isBind)
        {
            BindedCrashFragment fragment = new BindedCrashFragment();
            fragment.setViewModel(viewModel);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_holder, fragment, fragment.getClass().toString());
            fragmentTransaction.commit();
        }
    }

    private void showErrorToast(Throwable error){
        setLoading(false);
        // A null error only ends loading; any other error is toasted and then cleared in the
        // model.
        if(error!=null){
            showLongToast(getErrorMessage(error));
            viewModel.clearError();
        }
    }

    private void hideLoading(Object obj){
        setLoading(false);
    }

    /**
     * Unlike showBindedFragment, this also reports RESULT_OK to the activity and adds the bound
     * screen through addFragmentWithBackStack instead of replacing frame_holder.
     */
    private void showBindedScreen(Boolean isBinded){
        if(isBinded)
        {
            getActivity().setResult(Activity.RESULT_OK);
            BindedCrashFragment fragment = new BindedCrashFragment();
            fragment.setViewModel(viewModel);
            addFragmentWithBackStack(fragment, false);
        }
    }

    /**
     * Static entry points take the fragment as an argument, so code outside the class can reach
     * its private handlers.
     */
    public static void handleBindResult(BindCashFragment fragment, Boolean isBind){
        fragment.showBindedFragment(isBind);
    }

    public static void handleError(BindCashFragment fragment, Throwable error){
        fragment.showErrorToast(error);
    }

    public static void handleLoadComplete(BindCashFragment fragment, Object obj){
        fragment.hideLoading(obj);
    }

    public static void handleBindedSuccess(BindCashFragment fragment,Boolean isBinded){
        fragment.showBindedScreen(isBinded);
    }

    /**
     * Always reports two rows; getView inflates a new row on each call, hides text1 and styles the
     * title white at 18 sp.
     */
    class BindOptionAdapter extends ArrayListAdapter{

        public BindOptionAdapter(Context paramContext) {
            super(paramContext);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View rowView = inflater.inflate(R.layout.row_my_settings_layout, viewGroup, false);
            int padding = Utils.dip2px(getBaseActivity(),16);
            rowView.setPadding(padding, padding, padding, padding);
            TextView title = (TextView) rowView.findViewById(R.id.title);
            TextView text1 = (TextView) rowView.findViewById(R.id.text1);
            ImageView icon = (ImageView) rowView.findViewById(R.id.icon);
            text1.setVisibility(View.GONE);
            title.setTextColor(Color.WHITE);
            title.setTextSize(18);
            // Row 0 is Alipay and row 1 is weixin, each with its own background and icon;
            // onItemClick relies on this order.
            if(i == 0){
                rowView.setBackgroundColor(Color.parseColor("#ffba74"));
                icon.setImageDrawable(DrawableHelper.getDrawable(context, R.drawable.ic_alipay));
                title.setText(R.string.text_pay_alipay);
            }else if(i == 1){
                icon.setImageDrawable(DrawableHelper.getDrawable(context,R.drawable.ic_weixin));
                title.setText(R.string.text_pay_weixin);
                rowView.setBackgroundColor(Color.parseColor("#77d05f"));
            }
            return rowView;
        }
    }

}
