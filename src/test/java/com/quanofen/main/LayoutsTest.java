/*
 * Inflates layouts under an AppCompat theme and checks that each listed id is present and of the
 * expected view class, so code that finds these views by id and casts them keeps working. The
 * login layout's btn_login_wechat is checked by its exact class name.
 */
package com.quanofen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    private View inflate(int layout) {
        // The AppCompat theme is needed for Toolbar and the other AppCompat widgets to inflate.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // With a null parent, the layout's root comes back unattached.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    /** Each id in pairs is looked up in root and must be of the class that follows it. */
    private void assertViews(View root, Object... pairs) {
        // pairs alternate id and class; an odd count fails with an index error on pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            View view = root.findViewById((Integer) pairs[i]);
            // findViewById gives null for a missing id and isInstance(null) is false, so a missing
            // view fails too; the message is the id's entry name, such as "btn_login".
            assertTrue(root.getResources().getResourceEntryName((Integer) pairs[i]),
                    ((Class<?>) pairs[i + 1]).isInstance(view));
        }
    }

    @Test
    public void baseScreensAndRegisterFormsHoldTheirViews() {
        assertViews(inflate(R.layout.activity_base), R.id.toolbar, Toolbar.class, R.id.root_layout, FrameLayout.class);
        assertViews(inflate(R.layout.fragment_with_toolbar_layout), R.id.toolbar, Toolbar.class, R.id.fragment_holder, FrameLayout.class);
        assertViews(inflate(R.layout.frame_with_toolbar_layout), R.id.toolbar, Toolbar.class, R.id.frame_holder, FrameLayout.class);
        assertViews(inflate(R.layout.list_empty_no_login_layout), R.id.btn_login, Button.class, android.R.id.empty, TextView.class);
        assertViews(inflate(R.layout.fragment_register_user_vcode_layout), R.id.edit_vcode, EditText.class,
                R.id.text_phone_number, TextView.class, R.id.btn_submit_vcode, Button.class, R.id.btn_resend, Button.class);
    }

    @Test
    public void loginLayoutHoldsLoginActivityViews() {
        View root = inflate(R.layout.login_layout);
        assertViews(root, R.id.edit_account, EditText.class, R.id.edit_pwd, EditText.class,
                R.id.edit_code, EditText.class, R.id.image_code, ImageView.class, R.id.frame_code, FrameLayout.class,
                R.id.btn_login, Button.class, R.id.icon, ImageView.class);
        // getClass().getName() must match exactly, so even a subclass of IconButton would fail.
        assertEquals("com.quanofen.main.view.IconButton", root.findViewById(R.id.btn_login_wechat).getClass().getName());
    }
}
