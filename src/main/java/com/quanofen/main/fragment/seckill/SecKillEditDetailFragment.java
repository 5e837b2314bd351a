/*
 * Loads an existing seckill entry into the edit form by the activity's KEY_ID, 0 when absent,
 * using SecKillUpdateViewModel. onCreate runs after onAttach has set the view model, shows loading
 * and starts the fetch; success only stops loading, while an error stops loading and shows a
 * dialog with the error message. Dismissing that dialog, by its button or by cancelling, calls the
 * activity's onBackPressed, so a failed load leaves the screen.
 */
package com.quanofen.main.fragment.seckill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.quanofen.main.R;
import com.quanofen.viewmodel.seckill.SecKillUpdateViewModel;

public class SecKillEditDetailFragment extends BaseSecKillEditDetailFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewModel = new SecKillUpdateViewModel(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLoading(true);
        viewModel.onStart(getActivity().getIntent().getLongExtra("KEY_ID", 0L), this::showError, this::stopLoading);
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    /**
     * 显示错误对话框
     */
    private void showErrorDialog(Throwable e) {
        // A null throwable shows nothing and leaves the screen open.
        if (e != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getErrorMessage(e));
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.btn_confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            try {
                AlertDialog alertDialog = builder.create();
                alertDialog.setOnDismissListener(this::handleDismiss);
                alertDialog.show();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * 显示错误
     */
    public void showError(Throwable throwable) {
        setLoading(false);
        showErrorDialog(throwable);
    }

    /**
     * 停止加载
     */
    private void stopLoading() {
        setLoading(false);
    }

    /**
     * 弹出框关闭后返回
     */
    public void handleDismiss(DialogInterface dialog){
        getActivity().onBackPressed();
    }

}
