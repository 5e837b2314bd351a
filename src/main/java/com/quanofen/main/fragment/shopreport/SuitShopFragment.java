/*
 * Multiple-choice complaint list read from a string array, with a footer row that leads to free
 * text. Both a row tap and submit rebuild the description from every checked row under the
 * complaint label. The stored text therefore reflects the current checks.
 */
package com.quanofen.main.fragment.shopreport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanofen.main.R;

public class SuitShopFragment extends BaseReportFragment implements AdapterView.OnItemClickListener {

    String[] suitItems;

    @Override
    public void initViews() {
        super.initViews();
        suitItems = getResources().getStringArray(R.array.array_report);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, suitItems));
        listView.setItemsCanFocus(false);
        // Multiple-choice mode makes getCheckedItemPositions report each checked row on its own.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        TextView footer = (TextView) getLayoutInflater(null).inflate(android.R.layout.simple_list_item_1, listView, false);
        footer.setText(R.string.other);
        listView.addFooterView(footer);
        listView.setOnItemClickListener(this);
    }

    protected String buildSuitDescription() {
        StringBuffer sb = new StringBuffer();
        sb.append(getString(R.string.btn_complaint) + ":");
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Only array indexes are walked, so the footer at position suitItems.length is never read.
        // With rows 0 and 2 of A, B, C checked this gives "<label>:A,C,".
        for (int i = 0; i < suitItems.length; i++) {
            if (checked.get(i, false)) {
                sb.append(suitItems[i] + ",");
            }
        }
        return sb.toString();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleView.setText(R.string.btn_complaint);
    }

    @Override
    public void onClick(View v) {
        reportEntity.setDescription(buildSuitDescription());
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        reportEntity.setDescription(buildSuitDescription());
        // The description is not cleared here, so OtherFragment appends its text after the checked
        // items.
        if(position == suitItems.length) {
            addFragmentWithBackStack(new OtherFragment(), true);
        }
    }
}
