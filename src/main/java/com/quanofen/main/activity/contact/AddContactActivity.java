/*
 * Loads the user's phone contacts, with their relationship info, from the core manager and shows
 * them through PhoneContactAdapter. Screens started from this one report back through
 * onActivityResult, and an OK result is passed on as this screen's own result.
 */
package com.quanofen.main.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UIMoblieEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.adapter.PhoneContactAdapter;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;

import rx.Observer;

/**
 * 添加好友: 列出手机通讯录里的人, 已注册的可申请加好友, 未注册的发短信邀请; 申请发出后返回 RESULT_OK.
 */
public class AddContactActivity extends BaseNoToolbarActivity {

    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setTitle("添加好友");
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView = (ListView) findViewOrThrow(R.id.list_items);

        // Shown before the request and hidden on both completion and error.
        setProgressVisible(true);
        GCCoreManager.getInstance().GetRelationshipWithMobile(new Observer<ArrayList<UIMoblieEntity>>() {
            @Override
            public void onCompleted() {
                setProgressVisible(false);
            }

            @Override
            public void onError(Throwable e) {
                setProgressVisible(false);
                showToast(getErrorMessage(e));
            }

            @Override
            public void onNext(ArrayList<UIMoblieEntity> contacts) {
                // A new adapter is set for each emitted list, replacing any earlier one.
                listView.setAdapter(new PhoneContactAdapter(getSelf(), contacts));
            }
        }).Execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is forwarded; setResult alone does not finish this screen, so it stays
        // open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }
}
