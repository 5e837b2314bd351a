/*
 * Shows a statement report for a date range in a WebView and offers a download of it, with the
 * work done by a SellReportViewModel. The view model is created in onAttach, so it exists before
 * initViews wires it up, and onDestroy releases it. initViews seeds both dates and the view
 * model's begin and end times with the current time, then streams later date edits into the view
 * model. It also subscribes to the HTML and error streams before the first load. Each load or
 * download shows the loading indicator, which is cleared by the view model's callback, by an
 * error, or by the download result.
 */
package com.quanofen.main.fragment.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseToolbarFragment;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.EditTimeView;
import com.quanofen.main.view.WebView;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.sell.SellReportViewModel;

import not.rx.android.view.RxView;

import rx.Observable;

/**
 * 商户对账单(Fragment)
 */
public class BusinessReportFragment extends BaseToolbarFragment{

    private SellReportViewModel viewModel;

    @InjectView(R.id.edit_start_date)
    EditTimeView startView;

    @InjectView(R.id.edit_end_date)
    EditTimeView endView;

    @InjectView(R.id.btn_find)
    Button findBtn;

    @InjectView(R.id.btn_export)
    Button exportBtn;

    @InjectView(R.id.webview)
    WebView webView;

    @Override
    public void initViews() {
        super.initViews();

        toolbar.setTitle(R.string.tab_report);

        // Adds the export action with item id 40, the same id that onMenuItemSelected checks,
        // always shown as an icon in the toolbar.
        toolbar.getMenu().add(Menu.NONE,40,0,R.string.btn_export)
                .setIcon(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_export_32))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        // Injection must come before the date views and buttons are touched below.
        ButterKnife.inject(this, getView());

        startView.setType(EditTimeView.Type.YEARS_1);
        startView.setTitle(R.string.title_out_report_start_time);
        startView.setFocusableInTouchMode(false);
        // Both pickers start at the same instant, so the first report covers a range from now to
        // now.
        startView.setDate(System.currentTimeMillis());
        endView.setType(EditTimeView.Type.YEARS_1);
        endView.setTitle(R.string.title_out_report_end_time);
        endView.setFocusableInTouchMode(false);
        endView.setDate(System.currentTimeMillis());

        // Seeds the view model's begin and end times with the current time, matching what the
        // pickers show.
        Observable.just(System.currentTimeMillis()).subscribe(viewModel.setBeginTime());
        Observable.just(System.currentTimeMillis()).subscribe(viewModel.setEndTime());

        subscribeBound(RxUtil.editTime(startView),viewModel.setBeginTime());
        subscribeBound(RxUtil.editTime(endView),viewModel.setEndTime());

        // Each tap of find reloads the report with whatever range the view model holds at that
        // moment.
        RxView.clicks(findBtn).subscribe(this::onReportLoaded);

        //隐藏导出按钮
        exportBtn.setVisibility(View.GONE);

        //绑定WebView
        subscribeBound(viewModel.getHtml(), this::loadHtml);
        //绑定网络错误信息
        subscribeBound(viewModel.getError(), this::showErrorToast);

        //加载网页
        loadReport();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolbar.setNavigationIcon(null);
        toolbar.setNavigationOnClickListener(BusinessReportFragment::onViewClick);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_excel_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created here rather than in initViews so it is ready before the view is set up; it
        // receives this fragment.
        viewModel = new SellReportViewModel(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view model created in onAttach.
        viewModel.onDestroy();
    }

    /**
     * 导航按钮点击，无操作
     */
    public static void onViewClick(View view) { }

    /**
     * Only item 40 opens a confirmation dialog: cancel just closes it, and ok starts the download.
     * The method returns false for every item.
     */
    public boolean onMenuItemSelected(MenuItem item){
        if (item.getItemId() == 40) {
            //弹出对话框
            AlertDialog dialog = DialogUtil.createDialogView(
                    getBaseActivity(),
                    R.string.dialog_title_notice,
                    R.string.text_download_note,
                    BusinessReportFragment::dismissDialogNow,
                    R.string.cancel,
                    this::dismissAndDownload,
                    R.string.ok);
            // Not cancelable, so the dialog closes only through one of its two buttons.
            dialog.setCancelable(false);
            dialog.show();
        }
        return false;
    }

    public void loadHtml(String h){
        // Loads the string as UTF-8 text/html with a fixed base URL for resolving relative
        // references and no history URL.
        webView.loadDataWithBaseURL("http://www.shop-report.example", h, "text/html", "UTF-8", null);
    }

    public void loadReport(){
        //显示加载框
        setLoading(true);
        // The view model calls hideLoading when done, clearing the indicator set just above.
        viewModel.bindUi(this::hideLoading);
    }

    public void onReportLoaded(Object object){
        loadReport();
    }


    /**
     * 显示网络错误信息
     */
    public void showErrorToast(Throwable throwable){
        //隐藏加载框
        setLoading(false);
        // The loading indicator is cleared even for a null throwable. Only a non-null throwable
        // shows a dialog and then clears the view model's error.
        if(throwable != null){
            DialogUtil.createDialogView(getBaseActivity(), getErrorMessage(throwable));
            //清理错误信息
            viewModel.clearError();
        }
    }

    public static void dismissDialogNow(DialogInterface dialog, int which){
        dialog.dismiss();
    }

    public void dismissAndDownload(DialogInterface dialog, int which) {
        dialog.dismiss();
        //加载框
        setLoading(true);
        // The indicator stays up until showDownloadDone receives the file path.
        viewModel.download(this::showDownloadDone);
    }

    public void showDownloadDone(String path){
        //隐藏加载框
        setLoading(false);
        // The path is appended directly after the completion text, with no separator.
        DialogUtil.createDialogView(getBaseActivity(), getString(R.string.text_download_file_complete) + path);
    }

    private void hideLoading(){
        setLoading(false);
    }

}
