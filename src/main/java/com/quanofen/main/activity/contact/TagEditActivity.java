/*
 * Lets the user set a tag's name and the friends in it, starting from KEY_TAG and KEY_ENTITY, and
 * hands both back to the caller on save. A picker result under request 1003 replaces the friends
 * in the grid. Nothing is sent to the server here.
 */
package com.quanofen.main.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.adapter.ImageViewEditMemberAdapter;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;

/**
 * 编辑一个好友标签: 标签名(KEY_TAG)和其中的好友(KEY_ENTITY), 加人走 TagMemberFragment(请求 1003); 保存时带回两者.
 */
public class TagEditActivity extends BaseNoToolbarActivity {

    private EditText nameEdit;
    private ImageViewEditMemberAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_edit);
        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setTitle("编辑标签");
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        nameEdit = (EditText) findViewOrThrow(R.id.edit_form_text);
        nameEdit.setText(getIntent().getStringExtra("KEY_TAG"));
        ArrayList<ActivityMyFriendEntity> members = getIntent().getParcelableArrayListExtra("KEY_ENTITY");
        // A missing list becomes an empty one, so a new tag starts with no members and getItems
        // still returns a list.
        adapter = new ImageViewEditMemberAdapter(this, members == null ? new ArrayList<ActivityMyFriendEntity>() : members, true);
        ((GridView) findViewOrThrow(R.id.grid_tag_members)).setAdapter(adapter);

        findViewOrThrow(R.id.btn_form_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString().trim();
                // Names made only of whitespace count as empty and keep the screen open.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入标签名");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("KEY_TAG", name);
                // Returns the grid's current friends, including any picked through request 1003.
                data.putParcelableArrayListExtra("KEY_ENTITY", adapter.getItems());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            ArrayList<ActivityMyFriendEntity> members = data.getParcelableArrayListExtra("KEY_ENTITY");
            // The picker result replaces the whole member set instead of adding to it.
            adapter.setData(members);
            adapter.notifyDataSetChanged();
        }
    }
}
