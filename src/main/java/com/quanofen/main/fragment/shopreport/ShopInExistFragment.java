/*
 * Single-choice list of items read from a string array, with an extra footer row. Submit writes a
 * description made of this screen's label plus the checked item. Tapping the footer clears the
 * description and opens OtherFragment for free text.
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

public class ShopInExistFragment extends BaseReportFragment implements AdapterView.OnItemClickListener {

    String[] existItems;

    @Override
    public void initViews() {
        super.initViews();
        existItems = getResources().getStringArray(R.array.array_shop_exist);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, existItems));
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        TextView footer = (TextView) getLayoutInflater(null).inflate(android.R.layout.simple_list_item_1, listView, false);
        footer.setText(R.string.other);
        listView.addFooterView(footer);
        listView.setOnItemClickListener(this);
    }

    /**
     * Builds "<label>:" and appends each checked item followed by a comma. With items A, B, C and
     * B checked it yields "<label>:B,". The prefix is present even when nothing is checked, so the
     * base submit check is not blocked by an empty selection.
     */
    protected String buildExistDescription() {
        StringBuffer sb = new StringBuffer();
        sb.append(getString(R.string.shop_report_not_exist) + ":");
        // In single-choice mode at most one position in this array is true.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < existItems.length; i++) {
            if (checked.get(i, false)) {
                sb.append(existItems[i] + ",");
            }
        }
        return sb.toString();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleView.setText(R.string.shop_report_not_exist);
    }

    @Override
    public void onClick(View v) {
        reportEntity.setDescription(buildExistDescription());
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // the footer "other" row sits right after the items
        if(position == existItems.length) {
            // Cleared so that OtherFragment, which appends to the description, starts from nothing
            // rather than from this screen's text.
            reportEntity.setDescription("");
            addFragmentWithBackStack(new OtherFragment(), true);
        }
    }
}
