/*
 * Provides a base screen whose layout holds a content frame and a bottom bar of three buttons,
 * plus helpers that lay image URLs out in grids four columns wide. onCreate binds the views and
 * shows the bottom bar only when user info exists and the intent's KEY_ID is not the current
 * user's id, and onStart refreshes userInfo from GCCoreManager. createImageGridRows splits a list
 * into at most two grids built by createImageGrid, which sizes each cell from the screen width
 * and, on a tap, opens GalleryUrlActivity with the full image list and the tapped index.
 */
package com.quanofen.main.activity;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.main.R;
import com.quanofen.main.adapter.GridyImageViewAdapter;
import com.quanofen.main.view.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

public class BaseToolbarFrameActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult that subclasses share; the gallery launch in
     * createImageGrid uses the literal 10, which is not among them.
     */
    public static final int REQUEST_CODE_106 = 106;

    protected static final int REQUEST_CODE_107 = 107;

    protected static final int REQUEST_CODE_120 = 120;

    protected static final int REQUEST_CODE_121 = 121;

    protected static final int REQUEST_CODE_122 = 122;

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

    /**
     * Bound from the layout in onCreate and null before it runs.
     */
    protected Button leftButton, rightButton, thirdButton;
    public View bottomBar;
    public UserInfo userInfo;//当前用户信息

    public FrameLayout frameHolder;

    /**
     * 用户上传的图片栏位的创建方法
     *
     * @param imgSrc   图片链接
     * @param gridView 图片容器
     */
    public View createImageGrid(List<String> imgSrc, LinearLayout gridView, int keyType,ViewPager viewPager,List<String> imgCache,long id) {
        View convertView = View.inflate(BaseToolbarFrameActivity.this, R.layout.chat_attach_gridview, null);

        ExpandGridView gridview = (ExpandGridView) convertView.findViewById(R.id.gridview);

        gridview.setHorizontalSpacing(150/10);

        gridview.setVerticalSpacing(150/10);

        gridview.setBackgroundResource(android.R.color.transparent);

        gridview.setCacheColorHint(Color.TRANSPARENT);

        GridyImageViewAdapter imageAdapter = new GridyImageViewAdapter(getSelf(), imgSrc);

        gridview.setAdapter(imageAdapter);
        //设置图片大小
        float weith = getSelf().getResources().getDisplayMetrics().widthPixels*0.91f/4.0f;

        // Each cell is 91% of the screen width divided by four. On a 1080-pixel screen that is
        // 1080*0.91/4 = 245.7, so widithAdd is 245+6 = 251 and the grid below is 4*251 = 1004
        // pixels wide.
        imageAdapter.setSize(weith);
        //设置GridView 的宽高
        int widithAdd = (int)weith + 6;

        int dimension = (int) getResources().getDimension(R.dimen.padding_drawable);
        //设置整个 图片容器
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        // The container gets one row's height for each row of this grid (at least one), plus
        // padding.
        layoutParams.height = widithAdd * Math.max(1, (imgSrc.size() + 3) / 4) + dimension;
        // gridView's layout params must be RelativeLayout.LayoutParams, or the cast above throws
        // ClassCastException. Each call resets this container's height, so the last grid built for
        // it decides the final height.
        gridView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams gridviewParams = new LinearLayout.LayoutParams(widithAdd * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridview.setLayoutParams(gridviewParams);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // Each pager page is taken to hold four images, so on page 1 a tap at position 2
                // gives 1*4+2 = 6 as the index into imgCache.
                Integer index = viewPager.getCurrentItem() * 4 + position;

                Intent intent = new Intent(getSelf(), GalleryUrlActivity.class);

                //创建数据
                String[] strings = new String[imgCache.size()];
                // imgCache is copied into an array because the gallery receives the images as a
                // String[] extra.
                int i = 0;
                for (String s : imgCache) {
                    strings[i] = s;
                    i++;
                }
                intent.putExtra("KEY_ID", id);

                intent.putExtra("KEY_TYPE", keyType);

                intent.putExtra("KEY_ENTITY", strings);

                intent.putExtra("index", index);

                startActivityForResult(intent, 10);
            }
        });

        return convertView;
    }

    /**
     * Splits images into at most two rows. For example, 7 images give rows of 4 and 3. Anything
     * past the eighth is also placed in the second row's sublist.
     */
    public List<View> createImageGridRows(List<String> imageUrl, LinearLayout gridHolder, int keyType,ViewPager viewPager,List<String> imgCache,long id){
        List<View> rows = new ArrayList<>();

        if (imageUrl.size() > 4){
            rows.add(createImageGrid(imageUrl.subList(0,4),gridHolder,keyType,viewPager,imgCache,id));
            // Both rows share gridHolder, so the second createImageGrid call overwrites the height
            // the first one set; with 7 images each call sets one row, so the container ends at
            // one row's height.
            rows.add(createImageGrid(imageUrl.subList(4, imageUrl.size()),gridHolder,keyType,viewPager,imgCache,id));
        }else {
            rows.add(createImageGrid(imageUrl,gridHolder,keyType,viewPager,imgCache,id));
        }

        return rows;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frame_button_layout);

        frameHolder = (FrameLayout) findViewById(R.id.frame_holder);

        bottomBar = findViewById(R.id.ll_bottom);

        leftButton = (Button) findViewById(R.id.btn_1);

        rightButton = (Button) findViewById(R.id.btn_2);

        thirdButton = (Button) findViewById(R.id.btn_3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((LinearLayout)bottomBar).setDividerPadding(0);
        }

        // A missing KEY_ID defaults to -1.
        Long id = getIntent().getLongExtra("KEY_ID",-1L);

        // The bottom bar is hidden when there is no user info or when KEY_ID matches the current
        // user's id.
        if (GCCoreManager.getInstance().getUserInfo() != null && id != GCCoreManager.getInstance().getUserInfo().getUserId()) {

            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
        } else {

            findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        }

    }

    @Override
    public void onStart(){
        super.onStart();

        // In this class userInfo is assigned only here, so it stays null until the first onStart
        // and is refreshed from GCCoreManager at each later start.
        userInfo = GCCoreManager.getInstance().getUserInfo();

    }
}
