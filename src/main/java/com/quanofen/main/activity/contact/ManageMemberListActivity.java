package com.quanofen.main.activity.contact;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UIGroupUserEntity;
import com.quanofen.lib.message.GroupEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.ArrayList;

import rx.Observer;

/**
 * 成员管理: 联盟(KEY_TYPE 12)或活动(KEY_TYPE 13, KEY_ID)的成员列表, 点成员可移出; 邀请成员转到 InviteMemberActivity(KEY_ENTITY).
 * 列表前是服务器通知(370 入群申请, 470 活动申请)里待审批的人, 点开其用户页审批; 用户页审批后发 ACTION_REFRESH_MEMBER.
 */
public class ManageMemberListActivity extends BaseNoToolbarActivity {

    private long id;
    private boolean isGroup;
    private final ArrayList<UIGroupUserEntity> members = new ArrayList<>();
    private final ArrayList<GroupEntity> applies = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        id = getIntent().getLongExtra("KEY_ID", 0L);
        isGroup = getIntent().getIntExtra("KEY_TYPE", 12) == 12;

        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setTitle("成员管理");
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                if (position < applies.size()) {
                    openApply(applies.get(position));
                } else {
                    confirmKickOut(members.get(position - applies.size()));
                }
            }
        });

        if (getIntent().hasExtra("KEY_ENTITY")) {
            Button invite = (Button) findViewOrThrow(R.id.btn_list_action);
            invite.setText("邀请成员");
            invite.setVisibility(View.VISIBLE);
            invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getSelf(), InviteMemberActivity.class);
                    intent.putExtra("KEY_ENTITY", (android.os.Parcelable) getIntent().getParcelableExtra("KEY_ENTITY"));
                    startActivityForResult(intent, REQUEST_ADD);
                }
            });
        }
        Utils.registerAppReceiver(this, memberReceiver, new IntentFilter(ACTION_MEMBER_REFRESH));
        loadMembers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(memberReceiver);
    }

    /**
     * 申请人的用户页: 按 UserDetailActivity 读的 KEY_TYPE 和 KEY_EMGROUPID 审批, 审批后带回这条通知(KEY_ENTITY).
     */
    private void openApply(GroupEntity apply) {
        Intent intent = new Intent(getSelf(), ShopDetailActivity.class);
        intent.putExtra("KEY_ID", apply.getApplyUserId());
        intent.putExtra("KEY_TYPE", isGroup ? 12 : 13);
        intent.putExtra("KEY_EMGROUPID", id);
        intent.putExtra("KEY_ENTITY", apply);
        startActivity(intent);
    }

    private final BroadcastReceiver memberReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            GroupEntity apply = intent.getParcelableExtra("KEY_ENTITY");
            // 已审批的申请从本地通知里删掉, 再刷新
            GCCoreManager.getInstance().GetEMGroupRemove(kickObserver, isGroup ? 370 : 470, id, apply.getApplyUserId()).Execute();
        }
    };

    private void showRows() {
        adapter.clear();
        for (GroupEntity apply : applies) {
            adapter.add(apply.getUserNickname() + " 申请加入");
        }
        for (UIGroupUserEntity member : members) {
            adapter.add(member.getNickname());
        }
    }

    private void loadMembers() {
        Observer<ArrayList<UIGroupUserEntity>> observer = new Observer<ArrayList<UIGroupUserEntity>>() {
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
            public void onNext(ArrayList<UIGroupUserEntity> list) {
                members.clear();
                members.addAll(list);
                showRows();
            }
        };
        Observer<ArrayList<GroupEntity>> applyObserver = new Observer<ArrayList<GroupEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ArrayList<GroupEntity> list) {
                applies.clear();
                applies.addAll(list);
                showRows();
            }
        };
        GCCoreManager.getInstance().GetEMGroup(applyObserver, isGroup ? 370 : 470, id).Execute();
        setProgressVisible(true);
        if (isGroup) {
            GCCoreManager.getInstance().GetGroupUserList(observer, id).Execute();
        } else {
            GCCoreManager.getInstance().GetActivityUserList(observer, id).Execute();
        }
    }

    private void confirmKickOut(final UIGroupUserEntity member) {
        new AlertDialog.Builder(this)
                .setMessage("将 " + member.getNickname() + " 移出?")
                .setNegativeButton("取消", null)
                .setPositiveButton("移出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<Long> users = new ArrayList<>();
                        users.add(member.getUserId());
                        setProgressVisible(true);
                        if (isGroup) {
                            GCCoreManager.getInstance().GetGroupKickOutGroupMember(kickObserver, id, users).Execute();
                        } else {
                            GCCoreManager.getInstance().GetActivityKickOutMember(kickObserver, id, users).Execute();
                        }
                    }
                }).show();
    }

    private final Observer<Boolean> kickObserver = new Observer<Boolean>() {
        @Override
        public void onCompleted() {
            setResult(RESULT_OK);
            loadMembers();
        }

        @Override
        public void onError(Throwable e) {
            setProgressVisible(false);
            showToast(getErrorMessage(e));
        }

        @Override
        public void onNext(Boolean ok) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            loadMembers();
        }
    }
}
