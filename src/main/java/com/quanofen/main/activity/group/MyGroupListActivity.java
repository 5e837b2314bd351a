/*
 * Lists the groups the user created, fetched once through GCCoreManager and shown by name in a
 * plain ListView. The groups field and the adapter are filled together in onNext, so a list
 * position indexes the same group in both. In pick mode (KEY_BOOLEAN true), a tap returns the
 * chosen entity under KEY_ENTITY with RESULT_OK and finishes. Otherwise the tap opens
 * GroupDetailActivity with the group's id.
 */
package com.quanofen.main.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;

import rx.Observer;

/**
 * 我创建的联盟; 选择模式(KEY_BOOLEAN)下点一个带 KEY_ENTITY 返回, 否则打开联盟详情.
 */
public class MyGroupListActivity extends BaseNoToolbarActivity {

    /**
     * Entities parallel to the adapter's name strings; they must stay in the same order so that
     * groups.get(position) matches the tapped row.
     */
    private final ArrayList<ActivityGroupEntity> groups = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        final boolean pick = getIntent().getBooleanExtra("KEY_BOOLEAN", false);
        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setTitle("我的联盟");
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Holds only the names; it starts empty and is filled when the request returns.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) findViewOrThrow(R.id.list_items);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityGroupEntity group = groups.get(position);
                if (pick) {
                    Intent data = new Intent();
                    // The whole entity goes into the intent, so its type must be Parcelable or
                    // Serializable for this putExtra overload to apply.
                    data.putExtra("KEY_ENTITY", group);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    Intent intent = new Intent(getSelf(), GroupDetailActivity.class);
                    intent.putExtra("KEY_ID", group.getId());
                    startActivity(intent);
                }
            }
        });

        // Progress stays visible until onCompleted or onError hides it.
        setProgressVisible(true);
        GCCoreManager.getInstance().GetMyCreateGroupList(new Observer<ArrayList<ActivityGroupEntity>>() {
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
            public void onNext(ArrayList<ActivityGroupEntity> list) {
                // Both lists are cleared before refilling, so a repeated emission replaces the
                // rows rather than appending. For example, three groups give positions 0 to 2 in
                // both lists.
                groups.clear();
                groups.addAll(list);
                adapter.clear();
                for (ActivityGroupEntity group : list) {
                    adapter.add(group.getName());
                }
            }
        }).Execute();
    }
}
