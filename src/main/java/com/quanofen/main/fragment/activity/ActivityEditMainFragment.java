/*
 * Runs the screen for creating or editing an activity as a two-page tabbed editor: a base-info
 * form and a rich-text introduction, with save and preview actions in the toolbar. onAttach
 * creates the view model and tab titles, then initViews builds the menu and pages, subscribes to
 * the view model's upload and load streams, and loads the activity after a short delay. Saving
 * disables the save item and posts validateAndSave, which checks the form fields in a fixed order.
 * Only when every check passes does it hand the view model's save result to the editor's
 * whenUploadCompleted. The view model's callbacks then clear the loading state.
 */
package com.quanofen.main.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.adapter.FragmentAdapter;
import com.quanofen.main.fragment.base.BaseTabLayout2Fragment;
import com.quanofen.main.fragment.editor.RichEditorFragment;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.util.ImageUploadEntity;
import com.quanofen.rxutil.RxCheck;
import com.quanofen.viewmodel.activity.ActivityEditViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ActivityEditMainFragment extends BaseTabLayout2Fragment {

    /**
     * Menu item ids. They are used both when adding the items and when looking them up with
     * findItem.
     */
    private final static int MENU_SAVE = 0;

    private final static int MENU_PREVIEW = 1;

    /**
     * This item shows a progress action view and is added hidden and disabled.
     */
    private final static int MENU_UPLOADING = 2;

    private ActivityEditViewModel viewModel;

    private RichEditorFragment richEditorFragment;

    private BaseInfoFragment baseInfoFragment;

    /**
     * Stays 0 if the current user's shop cannot be read, and is passed to viewModel.bind when
     * loading.
     */
    private int shopType = 0;

    @Override
    public void initViews() {
        super.initViews();
        Window window = getActivity().getWindow();
        //软键盘弹出时调整布局大小
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //菜单显示数据
        toolbar.getMenu().add(0,MENU_UPLOADING,0,R.string.btn_uploading).setActionView(R.layout.actionbar_indeterminate_progress)
                .setVisible(false).setEnabled(false).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        toolbar.getMenu().add(0,MENU_PREVIEW,0,R.string.btn_preview).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        toolbar.getMenu().add(0,MENU_SAVE,0,R.string.btn_save).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        // Page 0 is shown first, so preview starts hidden; onPageSelected toggles it afterwards.
        toolbar.getMenu().findItem(MENU_PREVIEW).setVisible(false);
        //完成＋预览
        toolbar.setOnMenuItemClickListener(item -> onMenuItemClicked(this, item));
        //返回按钮
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(v -> onViewClicked(this, v));
        // A limit of 3 is above the page count of 2, so both pages stay alive. validateAndSave
        // reads baseInfoFragment's fields, and preview reads the editor, whichever page is
        // showing.
        mViewPager.setOffscreenPageLimit(3);
        //base 名称 地址
        List<Fragment> viewpagerSource = new ArrayList<>();
        // The base page receives this fragment's arguments and shares the view model created in
        // onAttach.
        baseInfoFragment = (BaseInfoFragment)Fragment.instantiate(getActivity(),BaseInfoFragment.class.getName(),getArguments());
        baseInfoFragment.setViewModel(viewModel);
        viewpagerSource.add(baseInfoFragment);
        //self description
        richEditorFragment = (RichEditorFragment)Fragment.instantiate(getActivity(),RichEditorFragment.class.getName(),null);
        viewpagerSource.add(richEditorFragment);
        richEditorFragment.bindViewModel(viewModel);

        // Page order must match tabTitles from onAttach: base info first, then the introduction.
        adapter = new FragmentAdapter(getChildFragmentManager(),viewpagerSource,tabTitles);
        mViewPager.setAdapter(adapter);

        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);

        //图片上传成功
        subscribeBound(viewModel.getImageUploadNext(),entity -> {
            onImageUploaded(entity);
        });
        //图片上传失败
        subscribeBound(viewModel.getImageUploadError(),entity -> {
            showErrorMessage(entity);
        });

        // A load failure stops loading and shows a toast through showErrorToast.
        subscribeBound(viewModel.getLoadError(), (Throwable error) -> {
            showErrorToast(error);
        });
        subscribeBound(viewModel.getLoadCompleter(), this::onUploadSuccess);

        //index change listener
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Coming back from the editor page, the keyboard is hidden and the toolbar and
                // tabs are made visible. The base page is then laid out again, since the window
                // resizes for the soft keyboard.
                if (position == 0) {
                    hideKeyboard();
                    toolbar.setVisibility(View.VISIBLE);
                    mTabLayout.setVisibility(View.VISIBLE);
                    adapter.getItem(0).getView().requestLayout();

                    toolbar.getMenu().findItem(MENU_PREVIEW).setVisible(false);
                } else {
                    toolbar.getMenu().findItem(MENU_PREVIEW).setVisible(true);
                }
            }
        });
        // A missing KEY_ID gives 0 and the "add" title; any positive id means editing an existing
        // activity.
        final long actId = getActivity().getIntent().getLongExtra("KEY_ID", 0);
        toolbar.setTitle(actId <= 0? R.string.title_add_activity: R.string.title_edit_activity);

        // Any exception, for example when there is no user info or shop, leaves shopType at 0.
        try{
            shopType = GCCoreManager.getInstance().getUserInfo().getShop().shopType;
        }catch(Exception e){

        }

        // The load runs 450 ms after posting and uses the id read above.
        toolbar.postDelayed(() -> loadActivity(actId), 450);
    }

    /**
     * Save is disabled at once so repeated taps are ignored until validateAndSave re-enables it.
     * The method returns true only for save; preview opens and still returns false.
     */
    public static boolean onMenuItemClicked(ActivityEditMainFragment fragment, MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            fragment.toolbar.getMenu().findItem(MENU_SAVE).setEnabled(false);

            fragment.toolbar.post(() -> fragment.validateAndSave());
            return true;
        }
        if (item.getItemId() == MENU_PREVIEW) {
            // Preview renders the editor's current HTML, not the saved data.
            fragment.openPreview(fragment.richEditorFragment.getEditor().getHtml().toString());
        }
        return false;
    }

    public static void onViewClicked(ActivityEditMainFragment fragment, View view) {
        fragment.getActivity().onBackPressed();
    }

    @Override
    protected boolean canShowTabs() {
        // The unsaved-change check is posted to run later on the toolbar's queue, and this method
        // always returns true.
        toolbar.post(() -> checkUnsavedAndQuit());
        return true;
    }

    /**
     * Loading stays on until the view model reports completion or an error through the
     * subscriptions made in initViews.
     */
    public void loadActivity(long actId) {
        setLoading(true);
        viewModel.bind(actId,shopType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to both pages, positions 0 and 1, because either page may have started the
        // activity that is returning.
        adapter.getItem(0).onActivityResult(requestCode, resultCode, data);
        adapter.getItem(1).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewModel = new ActivityEditViewModel(this);

        // These titles are read by initViews when it builds the adapter.
        tabTitles = Lists.newArrayList(getString(R.string.text_base_info),getString(R.string.text_activity_intro));

    }

    @Override
    public void onDestroy() {
        // The view model is torn down before the fragment's own destruction.
        viewModel.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void checkUnsavedAndQuit() {
        // The current editor HTML is compared with the view model's data. If it changed, the
        // abandon dialog is shown; otherwise the activity finishes.
        if (viewModel.isDataChange(richEditorFragment.getEditor().getHtml().toString())) {
            showAbandonDialog();
        } else {
            getActivity().finish();
        }
    }

    /**
     * The checks run in this order: logo, name, dates, address, then map location. Each blocks on
     * a single value, and any failure re-enables save and stops.
     */
    public void validateAndSave() {
        if (!viewModel.isCheckLogo().toBlocking().single()) {
            showLongToast(getString(R.string.error_activity_logo));

            toolbar.getMenu().findItem(MENU_SAVE).setEnabled(true);
            return;
        }

        if (!RxCheck.getTextLength(baseInfoFragment.name)
                .map(ActivityEditMainFragment::mapId).toBlocking().single()) {
            shakeAndShowToast(getString(R.string.error_activity_name), baseInfoFragment.name);

            toolbar.getMenu().findItem(MENU_SAVE).setEnabled(true);
            return;
        }

        // Pairs the latest start and end times and tests them with combine.
        if (!Observable.combineLatest(RxCheck.getTime(baseInfoFragment.editStartTime), RxCheck.getTime(baseInfoFragment.editEndTime),
                ActivityEditMainFragment::combine).toBlocking().single()) {
            shakeAndShowToast(getString(R.string.error_activity_date), baseInfoFragment.editEndTime);

            toolbar.getMenu().findItem(MENU_SAVE).setEnabled(true);
            return;
        }

        if (!RxCheck.getTextLength(baseInfoFragment.addressText)
                .map(ActivityEditMainFragment::mapValue).toBlocking().single()) {
            shakeAndShowToast(getString(R.string.error_activity_address), baseInfoFragment.addressText);

            toolbar.getMenu().findItem(MENU_SAVE).setEnabled(true);
            return;
        }
        //address location must be checked
        if ((baseInfoFragment.location == null)||(baseInfoFragment.location != null && !baseInfoFragment.location.isChecked())) {
            showLongToast(getString(R.string.error_activity_address_location));

            toolbar.getMenu().findItem(MENU_SAVE).setEnabled(true);
            return;
        }

        setLoading(true);
        // Save is re-enabled while the loading state covers the request. Success and finish are
        // reported through onSaveSuccess and onSaveFinished.
        toolbar.getMenu().findItem(MENU_SAVE).setEnabled(true);
        richEditorFragment.whenUploadCompleted(viewModel.save(this::onSaveSuccess, this::onSaveFinished));
    }

    /**
     * The name must be non-empty: a length of 0 gives false, and 3 gives true.
     */
    public static Boolean mapId(Integer length) {
        return length > 0;
    }

    /**
     * For example, start 100 and end 200 gives true, start 200 and end 200 gives false, and start
     * -1 gives false.
     */
    public static Boolean combine(Long start, Long end) {
        return start < end && start >= 0L && end >= 0L;
    }

    public static Boolean mapValue(Integer length) {
        return length > 0;
    }

    /**
     * Stops loading and confirms the submission with the success dialog.
     */
    public void onSaveFinished() {
        setLoading(false);
        showSubmitSuccessDialog();
    }

    public void onUploadSuccess(Object result) {
        setLoading(false);
    }

    /**
     * A null throwable only stops loading. Otherwise its message is toasted and the view model's
     * error is cleared.
     */
    private void showErrorToast(Throwable throwable) {
        setLoading(false);
        if (throwable != null) {
            showLongToast(getErrorMessage(throwable));
            viewModel.clearError();
        }
    }

    public void showErrorMessage(Throwable throwable) {
        setLoading(false);
        showSubmitFailedDialog(getErrorMessage(throwable));
    }

    public void onSaveSuccess(Object result) {
        setLoading(false);
    }

    public void onImageUploaded(ImageUploadEntity entity) {
        // Uploads with the "htmlPic" module leave the loading state as it is; uploads from any
        // other module stop loading and clear the view model's error.
        if (entity != null && !"htmlPic".equals(entity.imageModule)) {
            setLoading(false);
            if (entity != null) {
                viewModel.clearError();
            }
        }
    }
}
