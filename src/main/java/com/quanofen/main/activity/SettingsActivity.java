/*
 * Builds a settings screen whose back arrow defers to onBackPressed and whose four-row list maps
 * each tapped position to an action. The first three rows start other screens, passing a fragment
 * class or the current login name as extras. The last row sets the result to OK and posts a logout
 * event through the event bus instead of starting a screen.
 */
package com.quanofen.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.activity.contact.ForgotPwdActivity;
import com.quanofen.main.fragment.bind.BindWeixinMainFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.event.LoginOutEvent;

/**
 * 设置: 绑定微信、修改密码、帮助、退出登录.
 */
public class SettingsActivity extends BaseNoToolbarActivity {

    /**
     * Row labels; their order must match the switch cases in the click listener, because positions
     * 0 to 2 are handled explicitly and every other position falls into the logout branch.
     */
    private static final String[] ITEMS = {"绑定微信", "修改密码", "帮助", "退出登录"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setTitle("设置");
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ListView list = (ListView) findViewOrThrow(R.id.settings_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ITEMS));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                switch (position) {
                    case 0:
                        intent = new Intent(getSelf(), FragmentParentToolbarActivity.class);
                        // The host activity learns which fragment to show from the class object
                        // itself, passed as a Serializable extra under KEY_FRAGMENT.
                        intent.putExtra("KEY_FRAGMENT", BindWeixinMainFragment.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getSelf(), ForgotPwdActivity.class);
                        // Prefills the password screen with the login name from the core manager's
                        // current user info, passed under the phone extra.
                        intent.putExtra("phone", GCCoreManager.getInstance().getUserInfo().getLoginName());
                        startActivity(intent);
                        break;
                    case 2:
                        startActivity(new Intent(getSelf(), UserHelpActivity.class));
                        break;
                    default:
                        // The screen does not finish here; it only sets the result and posts the
                        // event for its subscribers to handle.
                        setResult(RESULT_OK);
                        EventBusUtil.getInitialize().post(new LoginOutEvent());
                        break;
                }
            }
        });
    }
}
