/*
 * Edits the remark name of the one friend passed as KEY_ENTITY and sends it, together with that
 * friend's current tags, in a single request; finishOnCompleteObserver handles the completion.
 */
package com.quanofen.main.activity.contact;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.view.drawable.DrawableHelper;

/**
 * 修改好友(KEY_ENTITY)的备注名, 保存成功返回 RESULT_OK.
 */
public class RemarkNameActivity extends BaseNoToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text_form);
        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setTitle("备注名");
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final ActivityMyFriendEntity friend = getIntent().getParcelableExtra("KEY_ENTITY");
        final EditText remarkEdit = (EditText) findViewOrThrow(R.id.edit_form_text);
        // Starts from the current remark, so saving without edits sends the same name back.
        remarkEdit.setText(friend.getRemarkname());
        findViewOrThrow(R.id.btn_form_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setProgressVisible(true);
                // The entry is trimmed, and an empty entry is sent as an empty string with no
                // check; the friend's existing tags are sent along unchanged.
                GCCoreManager.getInstance().GetFriendRemark(finishOnCompleteObserver, friend.getUserId(),
                        remarkEdit.getText().toString().trim(), friend.getTags()).Execute();
            }
        });
    }
}
