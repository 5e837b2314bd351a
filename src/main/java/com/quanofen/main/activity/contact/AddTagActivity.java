/*
 * Edits a set of tags as one space-separated text field. On start, the KEY_TAG list is joined into
 * the field. done normalises the text and splits it back into a list, then either returns it at
 * once or, when KEY_TYPE is 10, first saves it through GetEditTags keyed by KEY_ID and returns
 * only after that succeeds. The list goes back under KEY_TAG with RESULT_OK.
 */
package com.quanofen.main.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;

/**
 * 编辑标签(KEY_TAG, 空格分隔), 完成时带 KEY_TAG 返回; 给好友(KEY_TYPE 10, KEY_ID)加标签时先保存到服务器.
 */
public class AddTagActivity extends BaseNoToolbarActivity {

    private EditText tagEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text_form);
        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setTitle("标签");
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tagEdit = (EditText) findViewOrThrow(R.id.edit_form_text);
        tagEdit.setHint("多个标签用空格分开");
        ArrayList<String> tags = getIntent().getStringArrayListExtra("KEY_TAG");
        if (tags != null) {
            tagEdit.setText(joinWithSpaces(tags));
        }
        findViewOrThrow(R.id.btn_form_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    private void done() {
        // Trims the text and collapses runs of whitespace into single spaces before
        // splitToArrayList runs; for example, " a  b " becomes "a b".
        final ArrayList<String> tags = splitToArrayList(tagEdit.getText().toString().trim().replaceAll("\\s+", " "));
        if (getIntent().getIntExtra("KEY_TYPE", 0) != 10) {
            returnTags(tags);
            return;
        }
        HashMap<String, String> mapTags = new HashMap<>();
        // The request map has a single entry: the friend id as a string, mapped to the tags joined
        // with spaces. A missing KEY_ID becomes "0".
        mapTags.put(String.valueOf(getIntent().getLongExtra("KEY_ID", 0L)), joinWithSpaces(tags));
        setProgressVisible(true);
        GCCoreManager.getInstance().GetEditTags(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                setProgressVisible(false);
                // The tags are returned only after the save completes; on error the screen stays
                // open so the user can retry.
                returnTags(tags);
            }

            @Override
            public void onError(Throwable e) {
                setProgressVisible(false);
                showToast(getErrorMessage(e));
            }

            @Override
            public void onNext(Boolean ok) {
            }
        }, mapTags).Execute();
    }

    /**
     * Puts the list under KEY_TAG, sets RESULT_OK and closes the screen.
     */
    private void returnTags(ArrayList<String> tags) {
        Intent data = new Intent();
        data.putStringArrayListExtra("KEY_TAG", tags);
        setResult(RESULT_OK, data);
        finish();
    }
}
