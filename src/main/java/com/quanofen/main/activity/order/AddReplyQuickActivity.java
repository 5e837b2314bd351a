/*
 * Lets the user write a new quick reply or edit an existing one, as chosen by the boolean extra
 * KEY_ADD, which defaults to true. Submitting copies the edit text into the entity and sends an
 * add or update command through GCCoreManager. The delete button sends a delete command and is
 * shown only in edit mode. All three commands report to finishOnCompleteObserver from the base
 * class.
 */
package com.quanofen.main.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UIMyReplyEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;

import unnamed.SimpleTextWatcher;

/**
 * 新增或者编辑快捷回复
 *
 */
public class AddReplyQuickActivity extends BaseActivity {

    private EditText replyEdit;
    private Button submitButton;
    private Button deleteButton;
    private UIMyReplyEntity replyEntity;
    /**
     * True means a new reply is being created; false means the entity must be passed in as the
     * KEY_ENTITY parcelable.
     */
    private boolean isAddMode;
    private boolean showMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_quick_layout);
        showMessage = getIntent().getBooleanExtra("KEY_MESSAGE", true);
        isAddMode = getIntent().getBooleanExtra("KEY_ADD", true);
        replyEdit = (EditText) findViewById(R.id.edit_reply);
        deleteButton = (Button)findViewById(R.id.btn_del);
        actionBar.setDisplayShowCustomEnabled(true);
        if (isAddMode) {
            titleView.setText(R.string.title_reply_new);
            replyEntity = new UIMyReplyEntity();
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            titleView.setText(R.string.title_reply_edit);
            // Edit mode requires the KEY_ENTITY extra, because getContent is called on it straight
            // away. The cursor is then put after the last character of the loaded text.
            replyEntity = getIntent().getParcelableExtra("KEY_ENTITY");
            replyEdit.setText(replyEntity.getContent());
            replyEdit.setSelection(replyEdit.getText().length());
        }
        submitButton = (Button) actionBar.getCustomView().findViewById(R.id.btn_click);
        submitButton.setText(R.string.btn_submit);
        // Attached after the edit-mode setText, so loading the text does not fire it, and after
        // submitButton is found, because the callback uses that button. Submit is enabled only for
        // non-empty text, so clearing the field to length 0 disables it.
        replyEdit.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                submitButton.setEnabled(s.length()>0);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                GridyEvent.onEvent(getSelf(), GridyEventEnum.My, "click", AddReplyQuickActivity.class.getSimpleName(), "clickBtn");
                replyEntity.setContent(replyEdit.getText().toString());
                // Progress is shown before the command runs. The add or update branch follows the
                // mode fixed in onCreate.
                setProgressVisible(true);
                if(isAddMode) {
                    GCCoreManager.getInstance().GetMyReplysAdd(finishOnCompleteObserver, replyEntity).Execute();
                } else {
                    GCCoreManager.getInstance().GetMyReplysUpdate(finishOnCompleteObserver, replyEntity).Execute();
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable in edit mode, since the button is GONE otherwise, so replyEntity
                // here is the entity passed in.
                GCCoreManager.getInstance().GetMyReplysDeletel(finishOnCompleteObserver, replyEntity).Execute();
            }
        });
    }
}
