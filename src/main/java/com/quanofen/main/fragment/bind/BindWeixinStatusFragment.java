/*
 * Shows the result of a bind attempt on the status layout inherited from BaseInfoStatusFragment. A
 * non-empty "KEY_ERROR" argument selects the failure icon, title and reason text. Otherwise the
 * success variant is shown. In both cases the done view is hidden and the single button, labelled
 * with the acknowledge string, navigates back.
 */
package com.quanofen.main.fragment.bind;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseInfoStatusFragment;
import com.quanofen.main.util.Utils;

public class BindWeixinStatusFragment extends BaseInfoStatusFragment implements View.OnClickListener {

    @Override
    public void initViews() {
        super.initViews();
        clickButton.setOnClickListener(this);
        // getArguments() must not be null, so the fragment has to be created with an arguments
        // bundle. A missing key gives null, which takes the success branch.
        errorMessage = getArguments().getString("KEY_ERROR");

        titleView.setCompoundDrawablePadding(Utils.dip2px(getActivity(),5.0F));

        if(!TextUtils.isEmpty(errorMessage)){
            Drawable compound = getDrawableWithBounds(R.drawable.ic_fail_60_54);
            titleView.setCompoundDrawables(compound,null,null,null);
            titleView.setText(R.string.error_bind);
            // The error text is wrapped in a red font tag and inserted into the reason string, and
            // Html.fromHtml then renders the result as styled text.
            String fals = "<font color='#ff4d4d'>"+errorMessage+"</font>";
            messageView.setText(Html.fromHtml(getString(R.string.error_bind_reason, fals)));

            doneView.setVisibility(View.GONE);
            clickButton.setOnClickListener(this);
            clickButton.setText(R.string.btn_i_know);
        }else {
            Drawable compound = getDrawableWithBounds(R.drawable.ic_success_60_54);
            titleView.setCompoundDrawables(compound,null,null,null);
            titleView.setText(R.string.success_bind);
            messageView.setText(Html.fromHtml(getString(R.string.success_bind_weixin_reason)));

            doneView.setVisibility(View.GONE);
            clickButton.setText(R.string.btn_i_know);
        }
    }

    /**
     * Assigned only in initViews from the arguments. Null or empty means the success layout was
     * shown.
     */
    String errorMessage;

    @Override
    public void onClick(View v) {
        // The same handler serves both outcomes and only triggers back navigation.
        getActivity().onBackPressed();
    }
}
