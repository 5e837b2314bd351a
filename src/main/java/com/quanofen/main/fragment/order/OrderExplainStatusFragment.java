/*
 * Shows a success status screen: a centered green title, a description below it, and a confirm
 * button. The button's listener is built from this fragment, and handleConfirmClick is a static
 * path into the private handler, which calls finishWithResult.
 */
package com.quanofen.main.fragment.order;

import android.view.Gravity;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseInfoStatusFragment;

import unnamed.OrderExplainStatusClickListener;

public class OrderExplainStatusFragment extends BaseInfoStatusFragment {


    private void onConfirmClick(View view){
        finishWithResult();
    }

    /**
     * Static so that code outside the class can reach the private handler, given the fragment
     * instance.
     */
    public static void handleConfirmClick(OrderExplainStatusFragment fragment, View view) {
        fragment.onConfirmClick(view);
    }

    /**
     * super.initViews() runs first so that titleView, messageView and clickButton are ready before
     * they are styled.
     */
    @Override
    public void initViews() {
        super.initViews();
        titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        titleView.setTextSize(22);
        titleView.setText(R.string.text_explain_success);
        titleView.setTextColor(getResources().getColor(R.color.color_green));

        messageView.setText(R.string.text_explain_success_desc);
        messageView.setTextSize(16);

        clickButton.setOnClickListener(OrderExplainStatusClickListener.create(this));
    }

    @Override
    public boolean shouldIntercept() {
        return false;
    }
}
