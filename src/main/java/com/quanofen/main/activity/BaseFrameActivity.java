/*
 * Base screen with a frame holder and a bottom bar of three buttons, plus helpers that build
 * image-grid pages, share text and show a QR code. onCreate inflates the layout, caches the views
 * and shows the bottom bar only when the KEY_ID extra differs from the logged-in user's id.
 * onStart reloads the user info from GCCoreManager each time the screen starts. Tapping a grid
 * cell opens GalleryUrlActivity with every URL and an index that assumes four cells per pager
 * page.
 */
package com.quanofen.main.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.main.R;
import com.quanofen.main.adapter.GridyImageViewAdapter;
import com.quanofen.main.util.BitmapUtil;
import com.quanofen.main.view.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

public class BaseFrameActivity extends BaseNoToolbarActivity {
    public static final int REQUEST_CODE_106 = 106;
    protected static final int REQUEST_CODE_107 = 107;
    protected static final int REQUEST_CODE_108 = 108;
    public static final int REQUEST_CODE_109 = 109;
    protected static final int REQUEST_CODE_110 = 110;
    protected static final int REQUEST_CODE_111 = 111;
    protected static final int REQUEST_CODE_112 = 112;
    public static final int REQUEST_CODE_100 = 100;
    protected static final int REQUEST_CODE_101 = 101;
    protected static final int REQUEST_CODE_102 = 102;
    protected static final int REQUEST_CODE_103 = 103;
    protected static final int REQUEST_CODE_104 = 104;
    protected static final int REQUEST_CODE_105 = 105;
    protected static final int REQUEST_CODE_120 = 120;
    protected static final int REQUEST_CODE_121 = 121;
    protected static final int REQUEST_CODE_122 = 122;

    public FrameLayout frameHolder;

    public View bottomLayout;
    public Button firstButton, secondButton, thirdButton;
    /**
     * Refreshed in onStart and null when GCCoreManager has no user.
     */
    public UserInfo userInfo;

    /**
     * Yields at most two pages: the first four URLs, then all the rest. For 7 URLs that gives 4
     * and 3; for 10 URLs the second page holds 6.
     */
    public List<View> createImageGrids(List<String> viewlist, final LinearLayout layout_faces, final int type, final ViewPager pager_emotions, final List<String> selfUrls, final long id) {
        List<View> alist = new ArrayList<>();

        if (viewlist.size() > 4) {
            alist.add(createImageGrid(viewlist.subList(0, 4), layout_faces, type, pager_emotions, selfUrls, id));
            alist.add(createImageGrid(viewlist.subList(4, viewlist.size()), layout_faces, type, pager_emotions, selfUrls, id));
        } else {
            alist.add(createImageGrid(viewlist, layout_faces, type, pager_emotions, selfUrls, id));
        }


        return alist;
    }

    /**
     * Builds one grid page, sizes its cells and the holder to the screen width, and wires clicks
     * to open the gallery.
     */
    public View createImageGrid(List<String> viewlist, final LinearLayout layout_faces, final int type, final ViewPager pager_emotions, final List<String> selfUrls, final long id) {

        View gridview = View.inflate(this, com.quanofen.main.R.layout.chat_attach_gridview, null);

        ExpandGridView expandGridView = (ExpandGridView) gridview.findViewById(com.quanofen.main.R.id.gridview);

        expandGridView.setHorizontalSpacing(15);
        expandGridView.setVerticalSpacing(15);

        expandGridView.setBackgroundResource(android.R.color.transparent);
        expandGridView.setCacheColorHint(Color.TRANSPARENT);
        GridyImageViewAdapter adapter = new GridyImageViewAdapter(getSelf(), viewlist);

        expandGridView.setAdapter(adapter);

        // 计算大小 根据屏幕宽度 每列分4个
        float height = (float) (getSelf().getResources().getDisplayMetrics().widthPixels) * (0.91f) / 4;

        // Cell size is 91% of the screen width split into four columns; at 1080 px wide this is
        // about 245.7 px.
        adapter.setSize(height);
        // Grid width allows 6 px extra per column: at 1080 px wide, (245 + 6) * 4 = 1004.
        int width = ((int) height + 6) * 4;

        int padding = (int) getResources().getDimension(com.quanofen.main.R.dimen.padding_drawable);
        // The cast requires layout_faces to sit inside a RelativeLayout, otherwise a
        // ClassCastException is thrown.
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) layout_faces.getLayoutParams();

        // The holder is sized for every row of this grid (at least one) plus the drawable padding.
        int rows = Math.max(1, (viewlist.size() + 3) / 4);
        // With 5 URLs, rows = 2 and the height is padding + 251 * 2; an empty list still gets one
        // row.
        mParams.height = padding + (int) (height + 6) * rows;

        layout_faces.setLayoutParams(mParams);

        LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        expandGridView.setLayoutParams(l1);
        // 点击预览大图

        expandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long step) {

                // Converts the pager page and cell position into an index into selfUrls, for
                // example page 1, position 2 gives 6. This only matches the list when the earlier
                // pages hold four cells each.
                Integer index = pager_emotions.getCurrentItem() * 4 + position;
                Intent intent = new Intent(getSelf(), GalleryUrlActivity.class);
                // The full URL list is copied to an array so it can travel as a String[] extra.
                String[] results = new String[selfUrls.size()];
                int i = 0;
                for (String s : selfUrls) {
                    results[i] = s;
                    i++;
                }
                intent.putExtra("KEY_ID", id);
                intent.putExtra("KEY_TYPE", type);
                intent.putExtra("KEY_ENTITY", results);

                intent.putExtra("index", index);
                // The gallery is started for a result with request code 10.
                BaseFrameActivity.this.startActivityForResult(intent, 10);
            }
        });

        return gridview;
    }


    /**
     * 用系统分享发出一段文字.
     */
    public void shareText(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser dialog uses the subject as its title.
        startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * 弹出 content 的二维码, 供对方扫码.
     */
    public void showQrCodeDialog(String title, String content) {
        ImageView qrImage = new ImageView(this);
        qrImage.setImageBitmap(BitmapUtil.encodeQR(content));
        new AlertDialog.Builder(this).setTitle(title).setView(qrImage).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through BaseNoToolbarActivity's override, which also sets rootLayout and the
        // progress bar.
        setContentView(R.layout.activity_frame_button_layout);
        frameHolder = (FrameLayout) findViewById(R.id.frame_holder);
        bottomLayout = findViewById(R.id.ll_bottom);
        firstButton = (Button) findViewById(R.id.btn_1);
        secondButton = (Button) findViewById(R.id.btn_2);
        thirdButton = (Button) findViewById(R.id.btn_3);
        // The cast assumes ll_bottom is a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((LinearLayout) bottomLayout).setDividerPadding(0);
        }

        // A missing extra gives -1, so the bar shows for any logged-in user whose id is not -1.
        // When no user is logged in, the bar is hidden.
        Long id = getIntent().getLongExtra("KEY_ID", -1L);
        if (GCCoreManager.getInstance().getUserInfo() != null && id.longValue() != GCCoreManager.getInstance().getUserInfo().getUserId()) {
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reading the user on every start picks up changes made while another screen was in front.
        userInfo = GCCoreManager.getInstance().getUserInfo();
    }
}
