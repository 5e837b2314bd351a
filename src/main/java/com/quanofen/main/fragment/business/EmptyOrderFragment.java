/*
 * Shows an empty-orders placeholder: a title with the empty_order text and an icon above it. Only
 * when the parent fragment is an OrderMainFragment does tapping the title post an
 * OrderWaitFoAcceptEvent carrying -1L on the app event bus; under any other parent the title has
 * no click handler.
 */
package com.quanofen.main.fragment.business;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.model.entity.event.OrderWaitFoAcceptEvent;

public class EmptyOrderFragment extends BaseFragment {

    public static void postWaitAcceptEvent(View v) {
        EventBusUtil.getInitialize().post(new OrderWaitFoAcceptEvent(-1L));
    }

    @Override
    public void initViews() {
        TextView title = (TextView)getView().findViewById(R.id.title);
        title.setText(R.string.empty_order);
        // setCompoundDrawables draws with the bounds already set on the drawable, which is why a
        // sized drawable is fetched.
        title.setCompoundDrawables(null, getBaseActivity().getDrawableSized(R.drawable.icon_empty_order), null, null);
        if(getParentFragment() instanceof OrderMainFragment){
            title.setOnClickListener(EmptyOrderFragment::postWaitAcceptEvent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.list_empty_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
