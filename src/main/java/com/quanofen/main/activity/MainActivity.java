package com.quanofen.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.quanofen.main.R;
import com.quanofen.main.fragment.ChatAllHistoryFragment;
import com.quanofen.main.fragment.MySettingsFragment;
import com.quanofen.main.fragment.business.BusinessManageFragment;
import com.quanofen.main.fragment.business.BusinessReportFragment;
import com.quanofen.main.fragment.business.OrderMainFragment;
import com.quanofen.main.fragment.contact.ContactMainFragment;
import com.quanofen.main.fragment.find.FindMainFragment;
import com.quanofen.main.fragment.nearby.NearbyMain2Fragment;
import com.quanofen.main.util.PreferenceUtils;

/**
 * 主页: 底部标签切换附近、发现、消息、联系人、我的; 商户模式下换成订单、消息、报表、管理.
 * 带 KEY_ENTITY (页面类名) 的 intent 转交给该页面, 带 gridy:// 链接的交给 navigate.
 */
public class MainActivity extends BaseSchemeActivity {

    /**
     * 新消息到达时由后台服务发出, 刷新消息角标.
     */
    public static class RefreshEvent {
    }

    private LinearLayout tabBar;
    private String[] tabTitles;
    private String[] tabFragments;
    private int messageTab;
    private int currentTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        tabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
        resetTabs();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String target = intent.getStringExtra("KEY_ENTITY");
        if (!TextUtils.isEmpty(target)) {
            Intent next = new Intent(intent);
            next.setClassName(this, target);
            next.setFlags(0);
            next.removeExtra("KEY_ENTITY");
            intent.removeExtra("KEY_ENTITY");
            intent.setData(null);
            startActivity(next);
        } else if (intent.getData() != null) {
            String url = intent.getData().toString();
            intent.setData(null);
            navigate(url, false);
        }
    }

    /**
     * 按商户模式重建底部标签, 并显示第一个.
     */
    public void resetTabs() {
        if (PreferenceUtils.getInstance(this).getBusiness()) {
            tabTitles = new String[]{"订单", getString(R.string.tab_message), getString(R.string.tab_report), getString(R.string.tab_manage)};
            tabFragments = new String[]{OrderMainFragment.class.getName(), ChatAllHistoryFragment.class.getName(),
                    BusinessReportFragment.class.getName(), BusinessManageFragment.class.getName()};
            messageTab = 1;
        } else {
            tabTitles = new String[]{getString(R.string.tab_nearby), getString(R.string.tab_find), getString(R.string.tab_message),
                    getString(R.string.tab_contact), getString(R.string.tab_mine)};
            tabFragments = new String[]{NearbyMain2Fragment.class.getName(), FindMainFragment.class.getName(),
                    ChatAllHistoryFragment.class.getName(), ContactMainFragment.class.getName(), MySettingsFragment.class.getName()};
            messageTab = 2;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments() == null ? new java.util.ArrayList<Fragment>() : fm.getFragments()) {
            if (f != null && f.getTag() != null && f.getTag().startsWith("tab:")) {
                ft.remove(f);
            }
        }
        ft.commitNow();

        tabBar.removeAllViews();
        for (int i = 0; i < tabTitles.length; i++) {
            View tab = createTabIndicator(tabTitles[i]);
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        currentTab = -1;
        selectTab(0);
        initTabHost();
    }

    /**
     * 退出商户模式后重建标签.
     */
    public void refreshBusinessMode() {
        resetTabs();
    }

    private void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            Fragment f = fm.findFragmentByTag("tab:" + tabFragments[i]);
            if (i == index) {
                if (f == null) {
                    ft.add(R.id.frame_holder, Fragment.instantiate(this, tabFragments[i]), "tab:" + tabFragments[i]);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
        }
        ft.commitNow();
        currentTab = index;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
            ((TextView) tabBar.getChildAt(i).findViewById(android.R.id.title))
                    .setTextColor(i == index ? Color.parseColor("#FF6600") : Color.parseColor("#333333"));
        }
    }

    /**
     * 刷新消息标签上的未读数.
     */
    public void initTabHost() {
        int unread = EMChatManager.getInstance().getUnreadMsgsCount();
        TextView title = (TextView) tabBar.getChildAt(messageTab).findViewById(android.R.id.title);
        title.setText(unread > 0 ? tabTitles[messageTab] + "(" + unread + ")" : tabTitles[messageTab]);
    }

    public View getTabBar() {
        return tabBar;
    }

    public View getBottomBar() {
        return tabBar;
    }

    public View getTabHost() {
        return tabBar;
    }

    public void onEventMainThread(RefreshEvent event) {
        initTabHost();
    }

    @Override
    public void onResume() {
        super.onResume();
        initTabHost();
    }
}
