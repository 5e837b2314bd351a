/*
 * A photo picker screen that first shows a gallery fragment tagged "a1" and uses the change button
 * to swap in a camera fragment tagged "a3". A horizontal strip of picked photos, backed by
 * PickedPhotoGridAdapter, grows through addPhoto and shrinks through removePhoto or by tapping a
 * thumbnail. Each of these calls updates selectedCount, which feeds the "(n/max)" label on the
 * done button. maxCount is the caller's limit minus the photos the caller already has. The screen
 * stores itself in the static instance so other classes can reach these public methods, and Done
 * returns the non-empty paths as the activity result.
 */
package com.quanofen.main.photo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import unnamed.DensityUtil;
import unnamed.PickedPhotoGridAdapter;
import android.support.v4.app.FragmentTransaction;

public class PhotoActivity extends BaseActivity implements View.OnClickListener{
    public final static String EXTRA_IMAGES = "KEY_IMAGES";
    /**
     * This key carries the caller's upper limit on photos, which defaults to 8 when absent.
     */
    public final static String EXTRA_COUNT = "KEY_COUNT";
    /**
     * This key carries the number of photos the caller already holds, which is subtracted from
     * that limit.
     */
    public final static String EXTRA_HAS_COUNT = "KEY_HAS_COUNT";
    public final static int REQUEST_CODE_PHOTO = 1003;
    /**
     * Set to the newest activity in onCreate.
     */
    public static PhotoActivity instance = null;

    private int maxCount = 8;
    /**
     * Changed only by addPhoto, removePhoto and removePhotoAt, and shown on the done button.
     */
    private int selectedCount = 0;
    /**
     * True while the gallery side is shown; the change button flips it.
     */
    private boolean cameraMode = true;

    private HorizontalScrollView scrollView;
    private GridView gridView;
    private Button doneButton;   // done
    private Button changeButton; // change button
    private PickedPhotoGridAdapter adapter;
    private FragmentTransaction transaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The image loader is set up before super.onCreate and before any fragment of this screen
        // is created, because onDestroy tears the loader down.
        UniversalImageUtil.initImageLoader(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_fragment_main);

        maxCount = getIntent().getIntExtra(EXTRA_COUNT, 8);
        int hasCount = getIntent().getIntExtra(EXTRA_HAS_COUNT, 0);
        // Remaining capacity: for example, EXTRA_COUNT 9 with EXTRA_HAS_COUNT 3 gives 6.
        maxCount = maxCount - hasCount;

        instance = this;


        // actionBar comes from BaseActivity; when it is null, doneButton stays null, which
        // updateDoneButton checks.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeAsUpIndicator(DrawableHelper.getBackDrawable());
            actionBar.setIcon((Drawable) null);
            actionBar.setTitle((CharSequence) null);

            actionBar.setDisplayShowTitleEnabled(false);

            actionBar.setHomeButtonEnabled(true);


            View actionbarButton = View.inflate(this, R.layout.actionbar_custom_view_layout, null);
            actionBar.setCustomView(actionbarButton);
            ((TextView) actionbarButton.findViewById(R.id.text_title)).setText(R.string.text_choose_photo);
            doneButton = (Button) actionBar.getCustomView().findViewById(R.id.btn_click); // done
            doneButton.setOnClickListener(this);
            doneButton.setVisibility(View.VISIBLE);
            // The label reads as the done text followed by "(0/6)" for a capacity of 6.
            doneButton.setText(getString(R.string.btn_done) + "(" + selectedCount + "/" + maxCount + ")");
        }

        changeButton = (Button) findViewById(R.id.btn_photo_change);
        changeButton.setOnClickListener(this);

        PhotoSelectFragment photoSelectFragment = new PhotoSelectFragment();
        Bundle bundle = new Bundle();
        photoSelectFragment.setArguments(bundle);

        transaction = getSupportFragmentManager().beginTransaction();
        // The tags "a1", "a2" and "a3" are how onClick and onBackPressed find fragments again, so
        // they must match in every place.
        transaction.add(R.id.fragment_main, photoSelectFragment, "a1");
        transaction.commit();

        scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
        gridView = (GridView) findViewById(R.id.gridview);

        // Must be set before updateGridLayout, whose dpToPx calls go through this class.
        DensityUtil.context = this; // 设置工具类的Context引用
        adapter = new PickedPhotoGridAdapter(this, maxCount);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a thumbnail in the strip removes that photo.
                removePhotoAt(position);
            }

        });

        updateGridLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is destroyed after its cache is cleared, so it has to be initialised again,
        // as onCreate does, before any reuse.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().destroy();
    }

    @SuppressWarnings("deprecation")
	private void updateGridLayout() {
        int count = adapter.getCount();

        int gridviewWidth = DensityUtil.dpToPx(count * 67 + count * 10);

        int colWidth = DensityUtil.dpToPx(67.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        gridView.setLayoutParams(params);

        gridView.setColumnWidth(colWidth);
        gridView.setHorizontalSpacing(DensityUtil.dpToPx(5.0F));
        gridView.setVerticalSpacing(DensityUtil.dpToPx(5.0F));
        gridView.setNumColumns(count);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns true only when the adapter still has an empty slot; when the strip is full it shows
     * the limit toast and returns false, and it also returns false before onCreate has built the
     * adapter.
     */
    public boolean initToolbar() {
        if (null != adapter) {
            if (!adapter.hasEmptySlot()) {
                showToast(getString(R.string.toast_photo_num_max, maxCount));
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns null until onCreate has created the adapter.
     */
    public ArrayList<String> getSelectedImages() {
        if (null != adapter) {
            return adapter.getPaths();
        }

        return null;
    }

    public void updateDoneButton() {
        if (doneButton != null) {
            doneButton.setText(getString(R.string.btn_done) + "(" + selectedCount + "/" + maxCount + ")");
        }
    }

    /**
     * Removes the strip item at index. The count drops and the source is handled only when the
     * file still exists: a file in the same folder as PhotoImageFragment.takePhotoPath is deleted
     * from disk, while any other path is deselected in the gallery fragment if that fragment is
     * alive.
     */
    public void removePhotoAt(int index) {
        String path = (String) adapter.getItem(index);
        File file = new File(path);
        //如果是拍摄的图片，删除文件  否则其他操作
        String pho = file.getParent();
        if (file.exists()) {
            selectedCount--;
            updateDoneButton();
            if (pho.equals(new File(PhotoImageFragment.takePhotoPath).getParent())) {
                file.delete();
            } else {
                if (PhotoImageSelectFragment.instance != null) PhotoImageSelectFragment.instance.deselectImage(path);
            }
        }
        // Runs even when the file no longer exists, so the entry still leaves the strip; in that
        // case selectedCount is left unchanged.
        adapter.removeAt(index);
        adapter.notifyDataSetChanged();
        updateGridLayout();
    }

    /**
     * Returns true when the adapter accepts the path. It then scrolls to 70dp times (selectedCount
     * - 1), so the third photo scrolls to 140dp, and if the adapter refuses the path it shows the
     * limit toast instead.
     */
    public boolean addPhoto(String path) {
        if (null != adapter) {
            if (adapter.addPath(path)) {
                adapter.notifyDataSetChanged();
                selectedCount++;
                updateDoneButton();
                scrollView.scrollTo(Utils.dip2px(getSelf(),70) * (selectedCount - 1), 0);
                return true;
            } else {
                showToast(getString(R.string.toast_photo_num_max, maxCount));
            }
        }

        return false;
    }

    /**
     * The count drops only if the adapter actually held the path. Unlike removePhotoAt, this
     * method deletes no file, deselects nothing and does not resize the grid.
     */
    public void removePhoto(String path) {
        if (null != adapter) {
            if (adapter.removePath(path)) {
                adapter.notifyDataSetChanged();
                selectedCount--;
                updateDoneButton();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_photo_change: {
                Fragment ph = null;
                Fragment ga = null;
                Fragment ca = null;
                Drawable drawable = null;
                // Switching to the camera: a single transaction hides "a1" and any "a2" and
                // replaces any old "a3" with a fresh PhotoImageFragment, and the button then
                // offers the gallery.
                if (cameraMode) {
                    cameraMode = false;
                    drawable = getResources().getDrawable(R.drawable.icon_gallary);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    changeButton.setCompoundDrawables(null, drawable, null, null);
                    changeButton.setText(R.string.attach_gallery);

                    ph = getSupportFragmentManager().findFragmentByTag("a1");
                    ga = getSupportFragmentManager().findFragmentByTag("a2");
                    ca = getSupportFragmentManager().findFragmentByTag("a3");

                    transaction = getSupportFragmentManager().beginTransaction();
                    if (ph != null) {
                        ph = getSupportFragmentManager().findFragmentByTag("a1");
                        transaction.hide(ph);
                    }
                    if (ga != null) {
                        ga = getSupportFragmentManager().findFragmentByTag("a2");
                        transaction.hide(ga);
                    }
                    if (ca != null) {
                        transaction.remove(ca);
                    }
                    PhotoImageFragment fragment = new PhotoImageFragment();
                    transaction.add(R.id.fragment_main, fragment, "a3");
                    transaction.commit();
                } else {
                    drawable = getResources().getDrawable(R.drawable.icon_take_photo_light);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    changeButton.setCompoundDrawables(null, drawable, null, null);
                    changeButton.setText(R.string.attach_take_photo);
                    cameraMode = true;

                    transaction = getSupportFragmentManager().beginTransaction();

                    ph = getSupportFragmentManager().findFragmentByTag("a1");
                    ga = getSupportFragmentManager().findFragmentByTag("a2");
                    ca = getSupportFragmentManager().findFragmentByTag("a3");

                    if (ph != null) transaction.show(ph);
                    if (ga != null) transaction.remove(ga);
                    if (ca != null) transaction.remove(ca);

                    transaction.commit();
                }

                break;
            }
            // Done returns the non-empty paths under EXTRA_IMAGES with RESULT_OK; the missing
            // break falls into default, which only breaks.
            case R.id.btn_click: {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_IMAGES, adapter.getNonEmptyPaths());
                setResult(RESULT_OK, intent);
                finish();
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        Fragment f = getSupportFragmentManager().findFragmentByTag("a1");
        Fragment ga = getSupportFragmentManager().findFragmentByTag("a2");
            if (ga != null && !ga.isHidden() && f.isHidden()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(ga);
                transaction.show(f);
                transaction.remove(ga);
                transaction.commit();
            } else if (ga != null && ga.isHidden() && !f.isHidden()) {
                super.onBackPressed();
                finish();
            } else {
                super.onBackPressed();
            }
    }

}
