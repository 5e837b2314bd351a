/*
 * Single-choice list of items read from a string array, plus a footer row for free text. Submit
 * and each row tap rewrite the shared description from the checked item under this screen's label.
 * The footer instead opens OtherFragment.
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

public class WrongInfoFragment extends BaseReportFragment implements AdapterView.OnItemClickListener {

    String[] wrongInfoItems;

    @Override
    public void initViews() {
        super.initViews();
        wrongInfoItems = getResources().getStringArray(R.array.array_shop_wrong_info);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, wrongInfoItems));
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        TextView footer = (TextView) getLayoutInflater(null).inflate(android.R.layout.simple_list_item_1, listView, false);
        footer.setText(R.string.other);
        listView.addFooterView(footer);
        listView.setOnItemClickListener(this);
    }

    protected String buildWrongInfoDescription() {
        StringBuffer sb = new StringBuffer();
        sb.append(getString(R.string.shop_report_wrong_info) + ":");
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Only array indexes are checked, so the footer never adds to the text. With B of A, B, C
        // selected the result is "<label>:B,", and the trailing comma is kept.
        for (int i = 0; i < wrongInfoItems.length; i++) {
            if (checked.get(i, false)) {
                sb.append(wrongInfoItems[i] + ",");
            }
        }
        return sb.toString();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleView.setText(R.string.shop_report_wrong_info);
    }

    @Override
    public void onClick(View v) {
        reportEntity.setDescription(buildWrongInfoDescription());
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rebuilt on every tap, so the description follows the current selection even if submit is
        // never pressed.
        reportEntity.setDescription(buildWrongInfoDescription());

        if(position == wrongInfoItems.length) {
            // For the footer the rebuild above is thrown away, so OtherFragment appends to an
            // empty description.
            reportEntity.setDescription("");
            addFragmentWithBackStack(new OtherFragment(), true);
        }
    }
}
