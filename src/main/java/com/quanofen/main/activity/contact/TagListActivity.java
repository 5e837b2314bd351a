/*
 * Loads the friend-tag map once and shows each tag with its member count. Creating or editing a
 * tag goes through TagEditActivity, and editingTag links that click to the returned result. When
 * an edit returns, the local map is updated first. Then every friend in the old or new tag gets a
 * full tag list recomputed from the map, and all of these are sent in one request.
 */
package com.quanofen.main.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;

/**
 * 好友标签列表: 点标签编辑, 或新建标签; 改动的好友标签存到服务器(同 AddTagActivity)并返回 RESULT_OK.
 */
public class TagListActivity extends BaseNoToolbarActivity {

    /**
     * Maps a tag name to its friends; it is replaced by the server response and then changed
     * locally by edits.
     */
    private HashMap<String, ArrayList<ActivityMyFriendEntity>> tags = new HashMap<>();
    /**
     * Tag names in row order, so a row position indexes this list.
     */
    private final ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * The tag being edited, or null for a new one; read when TagEditActivity returns.
     */
    private String editingTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setTitle("标签");
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) findViewOrThrow(R.id.list_items);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editTag(names.get(position));
            }
        });
        Button add = (Button) findViewOrThrow(R.id.btn_list_action);
        add.setText("新建标签");
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTag(null);
            }
        });

        setProgressVisible(true);
        GCCoreManager.getInstance().GetMyFriendsTag(new Observer<HashMap<String, ArrayList<ActivityMyFriendEntity>>>() {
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
            public void onNext(HashMap<String, ArrayList<ActivityMyFriendEntity>> map) {
                tags = map;
                showTags();
            }
        }).Execute();
    }

    private void showTags() {
        names.clear();
        // HashMap gives no fixed order, so names is rebuilt together with the rows to keep
        // positions aligned.
        names.addAll(tags.keySet());
        adapter.clear();
        for (String name : names) {
            // Each row shows the name and the count, so a tag Family with 3 friends reads
            // Family(3).
            adapter.add(name + "(" + tags.get(name).size() + ")");
        }
    }

    private void editTag(String name) {
        editingTag = name;
        Intent intent = new Intent(this, TagEditActivity.class);
        // A new tag passes no extras, so TagEditActivity starts empty.
        if (name != null) {
            intent.putExtra("KEY_TAG", name);
            intent.putParcelableArrayListExtra("KEY_ENTITY", tags.get(name));
        }
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_EDIT || resultCode != RESULT_OK) {
            return;
        }
        ArrayList<ActivityMyFriendEntity> members = data.getParcelableArrayListExtra("KEY_ENTITY");
        // Collects everyone whose tags may have changed: the new members, the old members of the
        // edited tag, and the members of any tag the new name overwrites.
        ArrayList<ActivityMyFriendEntity> changed = new ArrayList<>(members);
        if (editingTag != null) {
            // Removing first means a rename drops the old name; if the name is unchanged, the
            // entry is simply put back below.
            changed.addAll(tags.remove(editingTag));
        }
        // For example, editing A with [x,y] into B with [y,z], where B held [w], gives changed =
        // [y,z,x,y,w]; after the put, A is gone and B holds [y,z].
        ArrayList<ActivityMyFriendEntity> replaced = tags.put(data.getStringExtra("KEY_TAG"), members);
        if (replaced != null) {
            changed.addAll(replaced);
        }
        showTags();
        // The friends of the old and the new tag get their tags as the list now holds them.
        HashMap<String, String> mapTags = new HashMap<>();
        for (ActivityMyFriendEntity friend : changed) {
            // Duplicates collapse on the user-id key. Continuing the example, tagsOf finds no
            // names for x and w, while y and z get B plus any other tags they hold.
            mapTags.put(String.valueOf(friend.getUserId()), tagsOf(friend.getUserId()));
        }
        // The local map and rows are already updated even if this request fails; an error only
        // shows a toast.
        setProgressVisible(true);
        GCCoreManager.getInstance().GetEditTags(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                setProgressVisible(false);
                // RESULT_OK is set only after the request completes.
                setResult(RESULT_OK);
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
     * Scans every tag for the user; a user listed twice under one tag gets that name twice.
     */
    private String tagsOf(long userId) {
        ArrayList<String> of = new ArrayList<>();
        for (String name : tags.keySet()) {
            for (ActivityMyFriendEntity member : tags.get(name)) {
                if (member.getUserId() == userId) {
                    of.add(name);
                }
            }
        }
        return joinWithSpaces(of);
    }
}
