/*
 * Offers the user's groups (KEY_TYPE 12, which is also the default) or activities (any other
 * KEY_TYPE) as a multi-choice list of names, leaving out the item whose id equals KEY_ID. Names
 * and chat ids are built side by side from GCCoreManager's cached lists, so row i matches chatIds
 * index i. The send button returns the chat ids of the checked rows under KEY_ENTITY with
 * RESULT_OK and closes the screen.
 */
package com.quanofen.main.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;

/**
 * 分享到我的联盟(KEY_TYPE 12)或活动(KEY_TYPE 13)群聊: 多选后带回所选群聊 id (KEY_ENTITY); KEY_ID 为正在分享的那个, 不列出.
 */
public class ShareActivityAndGroupActivity extends BaseNoToolbarActivity {

    /**
     * Chat ids in row order; they are filled once in onCreate and read by the send handler.
     */
    private final ArrayList<String> chatIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        // Any KEY_TYPE other than 12, not only 13, selects activities.
        boolean isGroup = getIntent().getIntExtra("KEY_TYPE", 12) == 12;
        // Defaults to 0, so without a KEY_ID only an item whose id is 0 would be skipped.
        long selfId = getIntent().getLongExtra("KEY_ID", 0L);

        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setTitle(isGroup ? "分享到联盟" : "分享到活动");
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ArrayList<String> names = new ArrayList<>();
        if (isGroup) {
            for (ActivityGroupEntity group : GCCoreManager.getInstance().getGroupList()) {
                // A skipped item adds neither a name nor a chat id, so both lists keep the same
                // length and order.
                if (group.getId() != selfId) {
                    names.add(group.getName());
                    chatIds.add(group.getEaseGroupId());
                }
            }
        } else {
            for (UIActivityEntity activity : GCCoreManager.getInstance().getActivityList()) {
                if (activity.getId() != selfId) {
                    names.add(activity.getName());
                    chatIds.add(activity.getEaseGroupId());
                }
            }
        }
        final ListView list = (ListView) findViewOrThrow(R.id.list_items);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));

        Button send = (Button) findViewOrThrow(R.id.btn_list_action);
        send.setText("发送");
        send.setVisibility(View.VISIBLE);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> picked = new ArrayList<>();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                // Positions the user never touched read as false, so only checked rows are
                // collected. With rows 0 and 2 checked, picked holds chatIds 0 and 2 in that
                // order.
                for (int i = 0; i < chatIds.size(); i++) {
                    if (checked.get(i)) {
                        picked.add(chatIds.get(i));
                    }
                }
                Intent data = new Intent();
                // When nothing is checked, an empty list is still returned with RESULT_OK.
                data.putStringArrayListExtra("KEY_ENTITY", picked);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
