/*
 * Base for detail screens that fill a shared layout of avatar, name, info, tag chips, manager
 * grid, address row, image pager and three action buttons. onCreate stores the screen width and
 * the invite flag from the launching intent. initToolbar then looks up every view by id, so it
 * must run after the content view is set and after super.onCreate, because it reads screenWidth.
 * The address and avatar click handlers read state that subclasses supply: a Location stored as
 * the address row's tag, and imageUrl.
 */
package com.quanofen.main.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseToolbarFrameActivity;
import com.quanofen.main.activity.GalleryUrlActivity;
import com.quanofen.main.adapter.GridyRoundImageViewAdapter;
import com.quanofen.main.adapter.ViewPagerAdapter;
import com.quanofen.main.view.AutoLinearLayout;
import com.quanofen.main.view.ExpandGridView;
import com.quanofen.main.view.GridyDraweeView;

import java.util.List;

public class BaseDetailActivity extends BaseToolbarFrameActivity {
    protected Long entityId = 0l;
    protected String imageUrl;
    protected AutoLinearLayout tagLayout;
    protected GridyDraweeView avatar;
    protected TextView nameText;
    protected TextView infoText;
    protected TextView createTimeText;
    protected TextView idText;
    protected ExpandGridView managerGrid;
    protected TextView countText;
    protected TextView addressText;
    protected TextView distanceText;
    protected GridyRoundImageViewAdapter managerAdapter;
    protected boolean isManager;
    protected ImageView editIcon;
    protected boolean isInvite;

    protected int selectedIndex = -1;
    protected String subtitle;
    protected int screenWidth;

    protected View managerView;
    protected View statusView;
    protected View addressView;
    protected View qrView;

    protected Button firstButton;
    protected Button secondButton;
    protected Button thirdButton2;



    protected ViewPager attachPager;
    protected ViewPagerAdapter pagerAdapter;
    protected int pageIndex;

    protected LinearLayout attachPointLayout;
    protected List<String> imageUrls;
    protected int sortIndex;

    protected void initToolbar() {

        attachPager  = (ViewPager) findViewById(R.id.vPager_attach);
        attachPointLayout = (LinearLayout) findViewById(R.id.ll_attach_point);
        editIcon = (ImageView) findViewById(R.id.btn_edit);
        qrView = findViewById(R.id.ll_QR);

        tagLayout = (AutoLinearLayout)findViewById(R.id.viewgroup_tag);
        avatar = (GridyDraweeView)findViewOrThrow(R.id.avatar);
        nameText = (TextView)findViewById(R.id.name);
        infoText = (TextView)findViewById(R.id.text_info);
        idText = (TextView)findViewById(R.id.text_id);
        countText = (TextView)findViewById(R.id.text_count);
        createTimeText = (TextView)findViewById(R.id.text_create_time);
        addressText = (TextView)findViewById(R.id.text_address);
        distanceText = (TextView)findViewById(R.id.text_distance);

        managerGrid = (ExpandGridView)findViewById(R.id.gridview_manager);
        // Columns depend on pixel width with a strict comparison: a 720-pixel-wide screen gets 4
        // columns, while a screen exactly 480 pixels wide gets 3.
        if (screenWidth > 480) {
            managerGrid.setNumColumns(4);
        } else {
            managerGrid.setNumColumns(3);
        }

        firstButton = (Button)findViewById(R.id.btn_1);
        secondButton = (Button)findViewById(R.id.btn_2);
        thirdButton2 = (Button)findViewById(R.id.btn_3);

        addressView = findViewById(R.id.ll_address);
        managerView = findViewById(R.id.ll_manager);
        statusView = findViewById(R.id.ll_status_view);

        managerAdapter = new GridyRoundImageViewAdapter(getSelf());
        managerGrid.setAdapter(managerAdapter);
        // With clicks and the enabled state turned off, the manager grid only displays avatars,
        // and taps on its cells do nothing.
        managerGrid.setClickable(false);
        managerGrid.setEnabled(false);

        // The pager starts with an empty adapter, and pages are presumably added later through
        // pagerAdapter.
        pagerAdapter = new ViewPagerAdapter();
        attachPager.setAdapter(pagerAdapter);

        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's tag has to hold a Location set before the tap, and the cast fails if
                // it holds some other type.
                Location location = (Location)v.getTag();
                openMap(location);
                // Called right after openMap, so the screen it opens slides in from the right
                // while this one slides out to the left.
                getSelf().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery receives a one-element array holding the current imageUrl, and a
                // start index of 0, so it opens on that image; request code 0 goes back to
                // onActivityResult.
                String[] arr = {imageUrl};
                Intent intent = new Intent(getSelf(), GalleryUrlActivity.class);
                intent.putExtra("KEY_ENTITY", arr);
                intent.putExtra("KEY_ID",0);
                getSelf().startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Inflates the checkbox layout and turns it into a disabled, read-only chip. The tag string is
     * used as both its label and its view tag, so callers can identify the chip later.
     */
    public View createTagView(String tag) {
        View view =View.inflate(getSelf(), R.layout.checkbox, null);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        if (TextUtils.isEmpty(tag)) {
            checkBox.setBackgroundResource(R.drawable.shape_tag_background_checked);
        } else {
            checkBox.setBackgroundResource(R.drawable.shape_tag_background_checked);
        }
        checkBox.setTag(tag);
        checkBox.setEnabled(false);
        checkBox.setText(tag);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The invite flag is false when the launching intent carries no such extra.
        isInvite = getIntent().getBooleanExtra("KEY_IS_INVITE", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true makes the inflated share menu appear in the toolbar.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The share item is reported as handled here, and every other item is passed to the
        // superclass handler.
        if (id == R.id.action_share)
        {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
