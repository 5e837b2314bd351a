/*
 * Shows the result of an order payment: rows of title and HTML text between a status header and a
 * tip footer, plus a button that saves a screenshot of the window. initViews builds the views and
 * subscribes to the view model's streams for rows, errors, load completion, pay status colour and
 * pay status text. It then starts loading by passing the activity's "KEY_ID" extra to bindUi.
 * initViews relies on the view model that onAttach creates. The loading indicator stays on until
 * load completion or an error arrives.
 */
package com.quanofen.main.fragment.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.lib.Config;
import com.quanofen.lib.db.AYImage;
import com.quanofen.main.R;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.model.TitleTextItem;
import com.quanofen.main.recycler.holder.TitleTextHolder;
import com.quanofen.main.util.FileUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.order.OrderSuccessViewModel;

import java.util.List;

public class OrderSuccessFragment extends BaseFragment
{
    private OrderSuccessViewModel viewModel;
    @InjectView(android.R.id.list)
    ListView mListView;
    @InjectView(R.id.btn_1)
    Button btn1;
    @InjectView(R.id.ll_bottom)
    View btnView;
    ResultAdapter adapter;

    /**
     * Copies the decor view's drawing cache, saves the copy under a name built from the current
     * time in milliseconds, passes that path to FileUtil.fileScan, and shows a confirmation
     * dialog.
     */
    private void saveScreenshot(View view){
        View v1 = getActivity().getWindow().getDecorView();
        Bitmap cache = v1.getDrawingCache();
        Bitmap b = cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);
        String fileName = Config.FILE_SAVE_DIR + System.currentTimeMillis() + ".jpg";
        AYImage.BitmapSave(b,fileName,80);

        try {
            // The saved copy is recycled; the view's own drawing cache stays intact for the next
            // save. Any failure while recycling is swallowed.
            if (!b.isRecycled()) {
                b.recycle();
            }
        } catch (Exception e) {

        }

        FileUtil.fileScan(getActivity(),fileName);

        DialogUtil.createDialogView(getActivity(), R.string.text_order_pay_image_save_ok);
    }

    @Override
    public void initViews() {
        toolbar.setTitle(R.string.text_success_title);
        FrameLayout finaView = (FrameLayout)findViewOrThrow(getView(), R.id.frame_layout);
        getLayoutInflater(null).inflate(R.layout.listview, finaView);
        // saveScreenshot reads this cache, and the view only builds its cache on demand while
        // caching is enabled.
        getActivity().getWindow().getDecorView().setDrawingCacheEnabled(true);
        // Injection runs after the list layout is inflated into the frame, so the required lookups
        // can see the views it adds.
        ButterKnife.inject(this, getView());
        mListView.setDivider(getResources().getDrawable(R.color.color_gray));
        mListView.setDividerHeight(1);
        adapter = new ResultAdapter(getActivity());

        btnView.setVisibility(View.VISIBLE);

        btn1.setVisibility(View.VISIBLE);
        btn1.setBackgroundResource(R.drawable.btn_blue_rect_background_selector);
        btn1.setText(R.string.btn_save_to_gallery);
        btn1.setOnClickListener(this::saveScreenshot);

        // The footer keeps the tip text in green at 14 sp and 100 dp tall. The header below starts
        // with the same text, but its text and colour are later replaced by the pay status
        // streams.
        TextView status = new TextView(getActivity());
        status.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(),100)));

        final int padding = Utils.dip2px(getActivity(), 16);
        status.setPadding(padding, padding, padding, padding);
        status.setTextColor(getResources().getColor(R.color.color_green));
        status.setTextSize(14);
        status.setText(R.string.text_order_result_tip);

        TextView failStatus = new TextView(getActivity());
        failStatus.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(),80)));
        failStatus.setPadding(padding, padding, padding, padding);
        failStatus.setTextColor(getResources().getColor(R.color.color_actionbar));
        failStatus.setTextSize(18);
        failStatus.setText(R.string.text_order_result_tip);
        // Both header and footer are added before setAdapter, and passing false keeps them from
        // being selectable as list items.
        mListView.addHeaderView(failStatus, null, false);

        mListView.addFooterView(status, null, false);

        mListView.setAdapter(adapter);


        subscribeBound(viewModel.getItem(), this::updateList);
        subscribeBound(viewModel.getError(), this::showErrorToast);
        subscribeBound(viewModel.getLoadOnComplete(), this::onValueLoaded);
        // The header colour follows the pay status: true keeps color_actionbar, and false switches
        // to red_light.
        subscribeBound(viewModel.getPayStatus(), value -> applyStatusColor(failStatus, value));
        subscribeBound(viewModel.getPayStatusName(), RxUtil.textHtml(failStatus));

        setLoading(true);
        // If the intent has no "KEY_ID" extra, 0 is passed.
        viewModel.bindUi(getActivity().getIntent().getLongExtra("KEY_ID", 0));
    }

    private void applyStatusColor(TextView tv,Boolean value){
        tv.setTextColor(getResources().getColor(value?R.color.color_actionbar:R.color.red_light));
    }

    private void updateList(List items) {
        adapter.setData(items);
    }

    private void onValueLoaded(Object value) {
        setLoading(false);
    }

    /**
     * Any error ends loading. A non-null error is shown as a long toast, and then the view model
     * is asked to clear it.
     */
    private void showErrorToast(Throwable throwable) {
        setLoading(false);

        if (throwable != null) {
            showLongToast(getErrorMessage(throwable));
            viewModel.clearError();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The view model is given this fragment and is rebuilt on every attach.
        viewModel = new OrderSuccessViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set before delegating so that the base call inflates this layout.
        layoutResId = R.layout.fragment_frame_button_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Adapter displaying row_order_result_layout
     */
    class ResultAdapter extends ArrayListAdapter<TitleTextItem> {

        public ResultAdapter(Context context) {
            super(context);
        }

        /**
         * Reuses the holder stored in the row's tag when a row is recycled. The title is set as
         * plain text, and the subtitle is parsed as HTML.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TitleTextHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_order_result_layout, parent, false);
                holder = new TitleTextHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TitleTextHolder) convertView.getTag();
            }

            holder.title.setText(getItem(position).title);
            holder.text.setText(Html.fromHtml(getItem(position).subtitle));

            return convertView;
        }
    }

}
