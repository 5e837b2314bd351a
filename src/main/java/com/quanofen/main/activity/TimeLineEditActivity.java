/*
 * Collects the text of a new timeline post and sends it through the core manager. send trims the
 * text, rejects empty input with a toast and builds the post with KEY_ID as its target; KEY_TYPE
 * then picks the group, activity or shop endpoint. The observer keeps the progress indicator in
 * step: on completion it finishes with RESULT_OK, and on error it shows a toast and keeps the
 * screen open.
 */
package com.quanofen.main.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.RestEntityAddTimeLine;
import com.quanofen.main.R;
import com.quanofen.main.view.drawable.DrawableHelper;

import rx.Observer;

/**
 * 发动态: 小店动态(KEY_ENTITY 11), 联盟(KEY_TYPE 12)或活动(KEY_TYPE 13)的动态, KEY_ID 为所属 id; 发布成功后返回 RESULT_OK.
 */
public class TimeLineEditActivity extends BaseNoToolbarActivity {

    private EditText contentEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline_edit);
        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setTitle("发动态");
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        contentEdit = (EditText) findViewOrThrow(R.id.edit_timeline_content);
        findViewOrThrow(R.id.btn_timeline_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // Because the text is trimmed first, input made only of spaces counts as empty and is
        // rejected.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        RestEntityAddTimeLine timeLine = new RestEntityAddTimeLine();
        // A missing KEY_ID is sent as target 0.
        timeLine.setTargetId(getIntent().getLongExtra("KEY_ID", 0L));
        timeLine.setContent(content);
        Observer<Long> observer = new Observer<Long>() {
            @Override
            public void onCompleted() {
                // Completion, not onNext, ends the screen; the returned id is ignored.
                setProgressVisible(false);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                setProgressVisible(false);
                showToast(getErrorMessage(e));
            }

            @Override
            public void onNext(Long id) {
            }
        };
        // The indicator is shown before Execute, and both the completion and error paths hide it
        // again.
        setProgressVisible(true);
        // Any type other than 12 or 13, including a missing extra read as 0, falls through to the
        // shop endpoint.
        int type = getIntent().getIntExtra("KEY_TYPE", 0);
        if (type == 12) {
            GCCoreManager.getInstance().GetGroupTimeLineAdd(observer, timeLine).Execute();
        } else if (type == 13) {
            GCCoreManager.getInstance().GetActivityTimeLineAdd(observer, timeLine).Execute();
        } else {
            GCCoreManager.getInstance().GetShopTimeLineAdd(observer, timeLine).Execute();
        }
    }
}
