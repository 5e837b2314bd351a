/*
 * Shows a two-tab coupon screen: the current list and the history list, each a child fragment in a
 * view pager that is linked to the tab layout. initViews relies on the tab titles that onAttach
 * has already built, and passes them to the adapter with the two fragments in the same order. The
 * toolbar's navigation icon goes back through the host activity. The file can also build an
 * invite-code dialog with a length-limited field. Cancel only closes that dialog, while confirm
 * shows loading and then closes it.
 */
package com.quanofen.main.fragment.coupon;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.collect.Lists;
import com.quanofen.main.R;
import com.quanofen.main.adapter.FragmentAdapter;
import com.quanofen.main.fragment.base.BaseTabLayoutFragment;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.main.view.text.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

public class CouponMainFragment extends BaseTabLayoutFragment {

    /**
     * Tab titles in page order, set in onAttach. Index 0 is current coupons and index 1 is
     * history, so the order must match the fragment list built in initViews.
     */
    private List<String> tabTitles3;

    /**
     * Static, so it fits DialogInterface.OnClickListener as a method reference. The button index i
     * is ignored and the dialog simply closes.
     */
    public static void dismissDialogNow(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    @Override
    public void initViews() {
        // Calls the superclass set-up before using toolbar, mViewPager and mTabLayout, which are
        // inherited fields.
        super.initViews();

        toolbar.setTitle(R.string.text_my_coupons);
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(this::navigateBack);
        // Set number of pages that will be retained to either side of
        // current page in the view hierarchy in an idle state.
        mViewPager.setOffscreenPageLimit(2);

        // Page order here fixes tab order: CouponListFragment is page 0 and
        // CouponListHistoryFragment is page 1, matching the two titles.
        final List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new CouponListFragment());
        fragments.add(new CouponListHistoryFragment());
        // getChildFragmentManager makes this fragment, not the activity, the owner of the page
        // fragments.
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments, tabTitles3);
        mViewPager.setAdapter(adapter);
        // Links tabs and pager so that tab taps and swipes stay in step, and takes the tab titles
        // from the adapter.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Create tab titles.
        tabTitles3 = Lists.newArrayList(getString(R.string.tab_coupon_use)
                , getString(R.string.tab_coupon_history));
    }

    /**
     * Has the View.OnClickListener shape so it can be passed as a method reference, and acts like
     * the system back press.
     */
    public void navigateBack(View v) {
        getActivity().onBackPressed();
    }

    /**
     * Confirm handler for the invite-code dialog: it turns on the loading state and then closes
     * the dialog.
     */
    public void confirmInviteCode(DialogInterface dialogInterface, int i) {
        setLoading(true);
        dialogInterface.dismiss();
    }

    /**
     * Text field of the invite-code dialog, replaced each time the dialog is built.
     */
    private MaterialEditText codeEdit;

    private void showInviteCodeDialog() {
        LinearLayout parentLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One unit of 4dp in pixels. The side margins are four units (16dp) and the top and bottom
        // margins one unit (4dp).
        int padding = Utils.dip2px(getActivity(), 4);
        adParams.setMargins(padding * 4, padding, padding * 4, padding);

        codeEdit = new MaterialEditText(getActivity());
        parentLayout.addView(codeEdit);
        codeEdit.setLayoutParams(adParams);
        // Gives the field a length range of 2 to 6 characters.
        codeEdit.setMinCharacters(2);
        codeEdit.setMaxCharacters(6);
        codeEdit.setFloatingLabelAlwaysShown(true);
        codeEdit.setFloatingLabelText(getString(R.string.dialog_title_invite_code_sub));

        // Cancel goes to the static dismiss handler and confirm goes to confirmInviteCode. The
        // dialog is shown as soon as it is built.
        DialogUtil.createDialogView(getActivity(),
                R.string.dialog_title_invite_code,
                parentLayout,
                CouponMainFragment::dismissDialogNow,
                R.string.btn_cancel,
                this::confirmInviteCode,
                R.string.btn_confirm
        ).show();
    }


}
