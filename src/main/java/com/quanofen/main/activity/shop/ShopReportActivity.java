/*
 * Files a report about an object, optionally naming the reported user. onCreate copies the intent
 * extras into a new UIAddReportEntity and shows ReportMainFragment. onReportClick sends that
 * entity with GetAddReport and shows progress. submitObserver hides the progress and shows either
 * an error toast or a success dialog. Confirming the dialog returns RESULT_OK and closes the
 * activity.
 */
package com.quanofen.main.activity.shop;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UIAddReportEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.shopreport.ReportMainFragment;
import com.quanofen.main.view.DialogUtil;

import rx.Observer;

import android.support.v4.app.FragmentTransaction;

public class ShopReportActivity extends BaseActivity {

    /** 举报对象id **/
    Long associateId;
    /** 被举报用户id **/
    Long reportUserId;
    /** 举报类型 **/
    int reportType;
    /** 举报内容 **/
    String reportContent;

    /**
     * Exposed through the getter and setter so it can be read or replaced before onReportClick
     * sends it.
     */
    private UIAddReportEntity reportEntity;

    public UIAddReportEntity getReportEntity(){
        return reportEntity;
    }

    public void setReportEntity(UIAddReportEntity entity){
        reportEntity = entity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // new一个实体类
        reportEntity=new UIAddReportEntity();
        actionBar.setDisplayShowCustomEnabled(true);
        // 取得intent中的举报类型和对象id
        reportType = getIntent().getIntExtra("KEY_TYPE", 2);
        associateId = getIntent().getLongExtra("KEY_ID", 0L);
        // 设定实体类对象的Report数据
        reportEntity.setAssociateType((byte) reportType);
        reportEntity.setAssociateObjId(associateId);
        // 取得举报对象用户id
        reportUserId = getIntent().getLongExtra("KEY_USER_ID", 0L);
        // Only a positive user id is stored; 0 or a missing extra leaves the entity's own value.
        if(reportUserId>0){
            reportEntity.setAssoicateUserId(reportUserId);
        }
        clickButton.setText(R.string.btn_confirm);

        setContentView(R.layout.frame_layout);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.replace(R.id.frame_holder, new ReportMainFragment());

        ft.commit();
    }

    public void onReportClick(View v){
        setProgressVisible(true);
        //防重按
        setViewDisableDelay(v);
        // Sends the entity as it is at click time, including any changes made after onCreate.
        GCCoreManager.getInstance().GetAddReport(submitObserver,reportEntity).Execute();
    }

    public Observer<Boolean> submitObserver=new Observer<Boolean>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            setProgressVisible(false);
            // 返回错误信息
            String msg=getErrorMessage(e);
            showToast(msg);
        }

        @Override
        public void onNext(Boolean Boolean) {
            setProgressVisible(false);

            // 显示成功页面
            DialogUtil.createDialogView(getSelf(),
                    R.string.dialog_title_shop_report,
                    R.string.dialog_msg_shop_report_success,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // RESULT_OK reaches the caller only after the user confirms the
                            // dialog, not when the request succeeds.
                            setResult(RESULT_OK);
                            finish();
                        }
                    },
                    R.string.btn_confirm).show();
        }
    };

}
