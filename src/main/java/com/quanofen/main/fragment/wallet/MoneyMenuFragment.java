/*
 * Shows a menu with two buttons and one toolbar action. Each button opens MoneyCreateFragment in a
 * FragmentParentToolbarActivity: the lucky button passes KEY_BOOLEAN true and the normal button
 * passes false. The toolbar action opens MoneyLogFragment. onCreateView stores the layout id
 * before delegating to the base class, initViews then injects the buttons and wires the listeners,
 * and onDestroyView clears the injected fields.
 */
package com.quanofen.main.fragment.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.view.drawable.DrawableHelper;

public class MoneyMenuFragment extends BaseLuckyMoneyFragment {

    @InjectView(R.id.btn_1)
    Button luckyBtn;
    @InjectView(R.id.btn_2)
    Button normalBtn;

    public void openLuckyCreate(View v) {
        Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        // Class objects are Serializable, so the fragment class itself goes into the extra under
        // KEY_FRAGMENT.
        intent.putExtra("KEY_FRAGMENT", MoneyCreateFragment.class);
        intent.putExtra("KEY_BOOLEAN", true);
        startActivity(intent);
    }

    public boolean openMoneyLog(MenuItem menuItem) {
        // Item 0 is the money log entry added in initViews()
        switch (menuItem.getItemId()) {
            case 0:
                Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
                intent.putExtra("KEY_FRAGMENT", MoneyLogFragment.class);
                startActivity(intent);
                break;
        }
        // Returns false even after handling item 0, so the click is never reported as consumed.
        return false;
    }

    public void openNormalCreate(View v) {
        Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
        intent.putExtra("KEY_FRAGMENT", MoneyCreateFragment.class);
        intent.putExtra("KEY_BOOLEAN", false);
        startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        toolbar.setTitle(R.string.title_send_money);
        // The item id 0 given here is the id openMoneyLog switches on, and SHOW_AS_ACTION_ALWAYS
        // keeps the item in the toolbar rather than in the overflow menu.
        toolbar.getMenu().add(Menu.NONE,0,0,R.string.title_money_log)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(this::openMoneyLog);

        // Injection must happen before the button calls below, because luckyBtn and normalBtn stay
        // null until then.
        ButterKnife.inject(this, getView());

        toolbar.setTitle(R.string.btn_send_lucky_money);
        // Each button gets a selector over two shape drawables that share one RGB value; the
        // second color string adds an alpha byte of f0 in front of it.
        luckyBtn.setBackgroundDrawable(DrawableHelper.newSelector(getContext(), DrawableHelper.createShapeDrawable(Color.parseColor("#fcbd02"),5), DrawableHelper.createShapeDrawable(Color.parseColor("#f0fcbd02"), 5)));
        normalBtn.setBackgroundDrawable(DrawableHelper.newSelector(getContext(), DrawableHelper.createShapeDrawable(Color.parseColor("#fef6d9"),5), DrawableHelper.createShapeDrawable(Color.parseColor("#f0fef6d9"), 5)));
        normalBtn.setTextColor(getResources().getColor(R.color.color_tab_red));

        luckyBtn.setOnClickListener(this::openLuckyCreate);
        normalBtn.setOnClickListener(this::openNormalCreate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // layoutResId is assigned before the base onCreateView is called, and that call returns
        // the view for this fragment.
        layoutResId = R.layout.fragment_money_menu_layout;
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears luckyBtn and normalBtn after the base view teardown, so nothing may touch them
        // after this point.
        ButterKnife.reset(this);
    }
}
