/*
 * Hosts a two-tab product editor: a base-info page and a rich-text description page, both sharing
 * one MyProductEditViewModel created in onAttach. initViews builds the toolbar menu and the pager,
 * subscribes to the view model's error, load, save and image-upload streams, and then binds the
 * view model to the product id from the activity intent. A save request is checked first for
 * product pictures, then for a positive price and then for a non-empty name. Only then is
 * viewModel.save() handed to the rich editor to run once its uploads finish. The loading indicator
 * is switched on before load or save and switched off by each completion or error callback.
 */
package com.quanofen.main.fragment.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.quanofen.rxutil.RxCheck;
import com.quanofen.viewmodel.shop.MyProductEditViewModel;

import java.util.ArrayList;
import java.util.List;

public class ProductEditMainFragment extends BaseTabLayout2Fragment
{
	/**
	 * Created in onAttach and shared with both child pages, so all three fragments read and write
	 * the same product state.
	 */
	private MyProductEditViewModel viewModel;

	private RichEditorFragment richEditorFragment;

	private BaseInfoFragment baseInfoFragment;

	@Override
	public void initViews() {
		super.initViews();
		// Makes the window shrink when the soft keyboard opens, so the editors are not hidden
		// behind it.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Item id 2 is added hidden and disabled, with a progress action view, and nothing in this
		// fragment makes it visible.
		toolbar.getMenu().add(0, 2, 0,R.string.btn_uploading).setActionView(R.layout.actionbar_indeterminate_progress).setVisible(false).setEnabled(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			toolbar.setPadding(0, 0, 0, 0);
		}

		// Ids 1 (preview) and 0 (save) are the numbers onMenuItemSelected checks.
		toolbar.getMenu().add(0, 1, 0, R.string.btn_preview)//preview
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		toolbar.getMenu().add(0, 0, 0, R.string.btn_save)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
		toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());

		toolbar.setNavigationOnClickListener(this::goBack);

		//设置显示被预加载的两边页面的数量
		mViewPager.setOffscreenPageLimit(2);
		// The list order sets the page index: 0 is base info and 1 is the rich editor, which
		// onActivityResult and the page listener rely on.
		List<Fragment> fragments = new ArrayList<>();

		//公用信息
		baseInfoFragment = (BaseInfoFragment)Fragment.instantiate(getActivity(), BaseInfoFragment.class.getName(), getArguments());
		baseInfoFragment.setViewModel(viewModel);
		fragments.add(baseInfoFragment);

		//商品详情
		richEditorFragment = (RichEditorFragment)Fragment.instantiate(getActivity(), RichEditorFragment.class.getName(), null);
		fragments.add(richEditorFragment);
		richEditorFragment.bindViewModel(viewModel);

		// tabTitles must already be filled by onAttach at this point.
		adapter = new FragmentAdapter(getChildFragmentManager(), fragments, tabTitles);
		mViewPager.setAdapter(adapter);

		mTabLayout.setupWithViewPager(mViewPager);

		mTabLayout.setTabsFromPagerAdapter(adapter);

        subscribeBound(viewModel.getError(), this::showErrorToast);
        subscribeBound(viewModel.getSaveComplete(), this::onSaveComplete);

        subscribeBound(viewModel.getLoadComplete(), this::onLoadComplete);
		subscribeBound(viewModel.getImageUploadCompleted(), this::onImageUploadCompleted);
		subscribeBound(viewModel.getImageUploadErrorEntity(), this::handleImageUpload);


        // Stays on until onLoadComplete or showErrorToast turns it off.
        setLoading(true);

        // A missing extra gives 0, so the "add" title is shown, while any positive id such as 42
        // gives the "modify" title.
        long id = getActivity().getIntent().getLongExtra("KEY_ID",0);
        toolbar.setTitle(id <= 0 ? R.string.title_add_product : R.string.title_modify_product);

        // The subscriptions above are made first, so completions or errors from this load reach
        // their handlers.
        viewModel.bind(id);

		// The listener fires only on page changes, so the preview item's visibility follows
		// whichever page was last selected.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// the preview item is hidden on the base info page
				if(position == 0){
					toolbar.getMenu().findItem(1).setVisible(false);
				}else{
					toolbar.getMenu().findItem(1).setVisible(true);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

    public void onLoadComplete(Object data) {
        setLoading(false);
    }
    /**
     * Returns true after showing the abandon dialog when the view model reports that the editor
     * HTML differs from the stored product, and false otherwise. The loading flag is turned on and
     * off around this synchronous check in both branches.
     */
    @Override
    protected boolean canShowTabs() {
        setLoading(true);
        boolean isDataChange = viewModel.isDataChange(richEditorFragment.getEditor().getHtml().toString());

        if(isDataChange)
        {
            setLoading(false);
            showAbandonDialog();
        }else {
            setLoading(false);
            return false;
        }
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to both child pages by index, so each page can handle the results
        // that belong to it.
        adapter.getItem(0).onActivityResult(requestCode, resultCode, data);
        adapter.getItem(1).onActivityResult(requestCode, resultCode, data);
    }

    public void showErrorToast(Throwable throwable) {
        setLoading(false);
        // A null throwable only turns off loading. A real one is shown in the submit-failed
        // dialog, and then the view model's error is cleared.
        if (throwable != null) {
            showSubmitFailedDialog(getErrorMessage(throwable));
            viewModel.clearError();
        }
    }

    public void onImageUploadCompleted(Object data) {
        setLoading(false);
    }

    public void onSaveComplete(Object data) {
        setLoading(false);

        showSubmitSuccessDialog();
    }


    public void handleImageUpload(ImageUploadEntity result) {
        if (result != null) {
            // Upload errors whose module is "htmlPic" leave loading on and the error uncleared.
            // Every other module turns loading off and clears the error.
            if (!"htmlPic".equals(result.imageModule)) {
                setLoading(false);
                viewModel.clearError();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        tabTitles = Lists.newArrayList(new String[]{getString(R.string.text_base_info),getString(R.string.text_product_intro)});
        // Built here rather than in initViews so it exists before the child pages receive it.
        viewModel = new MyProductEditViewModel(this);
    }

    @Override
    public void onDestroy() {
        // The view model is released before the fragment's own teardown runs.
        viewModel.onDestroy();
        super.onDestroy();
    }

    public void goBack(View v) {
        getActivity().onBackPressed();
    }

    public boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // Each check blocks the calling thread until its observable emits. RxJava's single()
            // throws if it emits no item or more than one. The first check that fails shows its
            // message and skips both later checks and the save.
            if(!viewModel.isProductPics().toBlocking().single())
            {
                showLongToast(getString(R.string.error_product_logo));
            }else

            if(!RxCheck.getRMB(baseInfoFragment.price).map(ProductEditMainFragment::mapLongValue).toBlocking().single())
            {
                shakeAndShowToast(getString(R.string.error_product_rmb), baseInfoFragment.price);
            } else if(RxCheck.getTextLength(baseInfoFragment.name).map(ProductEditMainFragment::mapIntegerValue).toBlocking().single() == false) {
                shakeAndShowToast(getString(R.string.error_product_name),baseInfoFragment.name);
            }
            else {
                setLoading(true);
                // The save observable is passed to the rich editor rather than subscribed here, so
                // the save waits for the editor's image uploads to finish.
                richEditorFragment.whenUploadCompleted(viewModel.save());
            }

        }
        if (item.getItemId() == 1) {
            openPreview(richEditorFragment.getEditor().getHtml().toString());
        }

        // Always false, for both handled ids and any other.
        return false;
    }

    public static Boolean mapLongValue(Long e) {
        // The Long is unboxed, so null throws. A price of 0 maps to false and shows the price
        // error.
        return e > 0;
    }

    public static Boolean mapIntegerValue(Integer e) {
        // Same rule for text length: an empty name (length 0) fails.
        return e > 0;
    }

}
