/*
 * Shows a status screen with a title, message and two buttons, and turns a back press into
 * finishing the host activity with RESULT_OK. Subclasses fill the views after initViews has looked
 * them up.
 */
package com.quanofen.main.fragment.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.view.drawable.DrawableHelper;

public class BaseInfoStatusFragment extends BaseFragment implements BaseActivity.BackInterceptor {


    public static final String ERROR_KEY = "KEY_ERROR";

    public TextView titleView;
    public TextView messageView;
    public TextView doneView;
    public Button clickButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before super inflates it.
        layoutResId = R.layout.fragment_shop_status_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews() {
        titleView = (TextView) getViewOrThrow(R.id.title);
        messageView = (TextView) getViewOrThrow(R.id.text1);
        doneView = (TextView) getViewOrThrow(R.id.btn_done);
        clickButton = (Button) getViewOrThrow(R.id.btn_click);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Turns off the action bar's custom view for this screen; actionBar is null when the
        // activity has none.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(false);
        }
    }

    /**
     * Returning true tells the activity the back press was handled, after finishWithResult has
     * already finished it with RESULT_OK.
     */
    @Override
    public boolean shouldIntercept() {
        finishWithResult();

        return true;
    }


    @Override
    public Drawable getDrawableWithBounds(int id){
        // Same as the base version but takes the context from getActivity instead of getContext.
        Drawable drawable = DrawableHelper.getDrawable(getActivity(), id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
