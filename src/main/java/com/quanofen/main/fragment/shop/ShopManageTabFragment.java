/*
 * A two-tab shop editor with an info page (OpenShopInfoFragment) and an intro page
 * (RichEditorFragment) in a ViewPager. Both pages share one ShopDetailEditViewModel that is
 * created in onAttach. The toolbar has save, preview and a hidden upload-progress item. Save
 * writes the joined phone numbers into the view model, then lets the editor run viewModel.save
 * once its uploads finish. Save-completion, image-upload and error streams from the view model
 * each clear loading. canShowTabs checks phone numbers and editor HTML for changes and shows the
 * abandon dialog when there are any.
 */
package com.quanofen.main.fragment.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.google.common.collect.Lists;
import com.quanofen.main.R;
import com.quanofen.main.adapter.FragmentAdapter;
import com.quanofen.main.fragment.base.BaseTabLayout2Fragment;
import com.quanofen.main.fragment.editor.RichEditorFragment;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.util.ImageUploadEntity;
import com.quanofen.viewmodel.shop.ShopDetailEditViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ShopManageTabFragment extends BaseTabLayout2Fragment {

    /**
     * Created in onAttach and handed to both child fragments in initViews, so both edit the same
     * state.
     */
    private ShopDetailEditViewModel viewModel;
    private RichEditorFragment editorFragment;
    private OpenShopInfoFragment infoFragment;


    @Override
    public void initViews() {
        super.initViews();

        // menu ids: 0 save, 1 preview, 2 upload progress
        toolbar.setTitle(R.string.title_edit_shop);
        // Id 2 is a progress item that starts hidden and disabled. Nothing in this class shows it
        // again.
        MenuItem menuItem = toolbar.getMenu().add(Menu.NONE, 2, Menu.NONE, R.string.btn_uploading);
        menuItem.setActionView(R.layout.actionbar_indeterminate_progress).setVisible(false).setEnabled(false)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Id 1 is preview and id 0 is save. onMenuItemSelected dispatches on these ids.
        toolbar.getMenu().add(Menu.NONE, 1, Menu.NONE, R.string.btn_preview)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.getMenu().add(Menu.NONE, 0, Menu.NONE, R.string.btn_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(view -> goBack(view));

        // A limit of 2 covers both pages, so neither page's fragment is dropped when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        List<Fragment> fragmentList = new ArrayList<Fragment>();

        // The info page receives this fragment's arguments. The editor is created with none.
        infoFragment = (OpenShopInfoFragment) Fragment.instantiate(getActivity(),OpenShopInfoFragment.class.getName(),getArguments());
        infoFragment.setViewModel(viewModel);
        fragmentList.add(infoFragment);

        editorFragment = (RichEditorFragment) Fragment.instantiate(getActivity(), RichEditorFragment.class.getName(), null);
        fragmentList.add(editorFragment);
        editorFragment.bindViewModel(viewModel);

        // tabTitles was filled in onAttach in the same order as fragmentList: info first, then
        // intro.
        adapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, tabTitles);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);

        subscribeBound(viewModel.getSaveComplete(), obj -> onSaveFinished(obj));
        subscribeBound(viewModel.getImageUploadNext(), imageUploadEntity -> onImageUploaded(imageUploadEntity));
        subscribeBound(viewModel.getImageUploadErrorEntity(), obj -> onImageUploadError(obj));
        subscribeBound(viewModel.getError(), throwable -> showErrorToast(throwable));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Preview is hidden on the info page (position 0) and shown on the intro page.
                if(position ==0){
                    toolbar.getMenu().findItem(1).setVisible(false);
                }else{
                    toolbar.getMenu().findItem(1).setVisible(true);
                }
                // The soft input mode is reapplied on every page change.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        });
    }

    public void onImageUploaded(ImageUploadEntity entity) {
        // Uploads whose imageModule is "htmlPic" leave loading as it is. Any other upload clears
        // loading and the view model error.
        if (entity != null && !"htmlPic".equals(entity.imageModule)) {
            setLoading(false);
            viewModel.clearError();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        tabTitles = Lists.newArrayList(getString(R.string.text_base_info), getString(R.string.text_shop_intro));
        viewModel = new ShopDetailEditViewModel(this);
    }

    public void goBack(View view) {
        getActivity().onBackPressed();
    }

    private void onImageUploadError(Object obj) {
        setLoading(false);
    }

    @Override
    protected boolean canShowTabs() {
        // The phone numbers are pushed first so the change check sees the current phone value
        // along with the editor HTML. Returns true, after showing the abandon dialog, when changes
        // exist.
        Observable.just(infoFragment.joinPhoneNumbers()).subscribe(viewModel.setTel());
        boolean isDataChange = viewModel.isDataChange(editorFragment.getEditor().getHtml().toString());
        if(isDataChange){
            showAbandonDialog();
        }
        return isDataChange;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        // Save flow: turn loading on, store the joined phone numbers, then hand viewModel.save()
        // to the editor to run once its uploads have completed.
        if(item.getItemId() == 0){
            setLoading(true);
            Observable.just(infoFragment.joinPhoneNumbers()).subscribe(viewModel.setTel());
            editorFragment.whenUploadCompleted(viewModel.save());
        }else if(item.getItemId() == 1){
            openPreview(editorFragment.getEditor().getHtml().toString());
        }
        // Returning false leaves the click unconsumed for every item.
        return false;
    }

    public void showErrorToast(Throwable throwable) {
        setLoading(false);
        // Loading is always cleared. Only a non-null error shows the failure dialog and clears the
        // view model's error.
        if (throwable != null) {
            showSubmitFailedDialog(getErrorMessage(throwable));
            viewModel.clearError();
        }
    }

    public void onSaveFinished(Object obj) {
        setLoading(false);
        showSubmitSuccessDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to both pages whatever the request code, so each child must
        // ignore codes it did not start.
        adapter.getItem(0).onActivityResult(requestCode, resultCode, data);
        adapter.getItem(1).onActivityResult(requestCode, resultCode, data);
    }
}
