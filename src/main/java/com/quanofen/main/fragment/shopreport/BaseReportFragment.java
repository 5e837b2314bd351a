/*
 * Shared base for the shop-report screens. It takes the report entity held by ShopReportActivity,
 * styles the list, and wires up the action bar's submit button and title. Subclasses write their
 * part of the report into the entity's description in onClick and then call this onClick. This
 * onClick passes the click to the activity only when that description is non-empty.
 */
package com.quanofen.main.fragment.shopreport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanofen.lib.entity.UIAddReportEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.shop.ShopReportActivity;
import com.quanofen.main.fragment.base.BaseListFragment;

public class BaseReportFragment extends BaseListFragment
        implements View.OnClickListener{

    TextView titleView;

    long reportId;

    UIAddReportEntity reportEntity;

    Button  submitButton;

    @Override
    public void initViews() {
        super.initViews();

        // The entity belongs to the activity, so each fragment that reads it from there edits the
        // same object across screens.
        reportEntity =  ( (ShopReportActivity) getActivity()).getReportEntity();


        if(listView != null){
            listView.setDivider(getResources().getDrawable(R.color.background_color));
            listView.setDividerHeight(2);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to 0 when the intent carries no KEY_ID.
        reportId = getActivity().getIntent().getLongExtra("KEY_ID", 0);

        // actionBar.setDisplayShowCustomEnabled(true) is called before reading views from actionBar.getCustomView(); ReportMainFragment
        // later passes false.
        actionBar.setDisplayShowCustomEnabled(true);
        submitButton = (Button) actionBar.getCustomView().findViewById(R.id.btn_click);
        submitButton.setText(R.string.btn_submit);

        titleView = (TextView) actionBar.getCustomView().findViewById(R.id.text_title);

        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null or empty description stops the submit here, and the activity is never told about
        // the click.
        if(!TextUtils.isEmpty(reportEntity.getDescription())){
            ((ShopReportActivity) getActivity()).onReportClick(v);
        }
    }
}
