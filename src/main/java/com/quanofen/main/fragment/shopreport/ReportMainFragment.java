/*
 * Entry menu of the shop report. It lists the report categories from a string array and, on a tap,
 * pushes the matching detail fragment with addFragmentWithBackStack.
 */
package com.quanofen.main.fragment.shopreport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.quanofen.main.R;

public class ReportMainFragment extends BaseReportFragment implements AdapterView.OnItemClickListener {

    String[] reportOptions;

    @Override
    public void initViews() {
        super.initViews();
        // The adapter shows the array in its stored order, so that order must stay in step with
        // the position checks in onItemClick.
        reportOptions = getResources().getStringArray(R.array.array_shop_report);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, reportOptions));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Turns off the actionBar.setDisplayShowCustomEnabled(true) the base set, as this menu only navigates.
        actionBar.setDisplayShowCustomEnabled(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 3 map, in order, to the four fragments below. A tap on any further array
        // entry does nothing.
        if(position==0) {
            addFragmentWithBackStack(new ShopInExistFragment(), true);
        }

        if(position == 1) {
            addFragmentWithBackStack(new WrongNumberFragment(), true);
        }

        if(position == 2) {
            addFragmentWithBackStack(new WrongInfoFragment(), true);
        }

        if(position == 3){
            addFragmentWithBackStack(new SuitShopFragment(), true);
        }
    }
}
