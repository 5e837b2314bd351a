/*
 * Sends a friend request for one user, with a verification message and a remark. The target id
 * comes from a UIMoblieEntity in KEY_ENTITY when present, otherwise from KEY_ID. send passes the
 * id and both texts to GetFriendAddMy; on completion the observer closes the screen with
 * RESULT_OK, and on error it shows the error and stays.
 */
package com.quanofen.main.activity.contact;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UIMoblieEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.view.drawable.DrawableHelper;

import rx.Observer;

/**
 * 申请加好友: 对象是 KEY_ID 的用户, 或 KEY_ENTITY 的手机通讯录联系人; 填验证信息和备注后发出, 成功返回 RESULT_OK.
 */
public class ApplyJoinActivity extends BaseNoToolbarActivity {

    private long userId;
    private EditText messageEdit;
    private EditText remarkEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_friend);
        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setTitle("好友验证");
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Parcelable contact = getIntent().getParcelableExtra("KEY_ENTITY");
        // The instanceof check also covers a missing KEY_ENTITY, since null is not an instance; in
        // that case a missing KEY_ID leaves the id at 0.
        userId = contact instanceof UIMoblieEntity ? ((UIMoblieEntity) contact).getUserId()
                : getIntent().getLongExtra("KEY_ID", 0L);
        messageEdit = (EditText) findViewOrThrow(R.id.edit_apply_message);
        remarkEdit = (EditText) findViewOrThrow(R.id.edit_apply_remark);
        findViewOrThrow(R.id.btn_apply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * Both texts are sent as typed, untrimmed and possibly empty, with no local check.
     */
    private void send() {
        setProgressVisible(true);
        GCCoreManager.getInstance().GetFriendAddMy(new Observer<Integer>() {
            @Override
            public void onCompleted() {
                setProgressVisible(false);
                showToast("已发送");
                // The result is set before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                setProgressVisible(false);
                showToast(getErrorMessage(e));
            }

            @Override
            public void onNext(Integer state) {
            }
        }, userId, messageEdit.getText().toString(), remarkEdit.getText().toString()).Execute();
    }
}
