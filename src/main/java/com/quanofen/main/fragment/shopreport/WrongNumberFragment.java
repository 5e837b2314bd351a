/*
 * Multiple-choice list of phone numbers passed in the intent under "shop", where any of them can
 * be ticked. Each tap and each submit rewrite the shared description from the ticked numbers. The
 * footer row opens RightNumberFragment to enter corrections, and that fragment appends to the same
 * description.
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

import java.util.List;

public class WrongNumberFragment extends BaseReportFragment implements AdapterView.OnItemClickListener {

    List<String> wrongNumbers;

    @Override
    public void initViews() {
        super.initViews();

        // The list comes straight from the intent extra. Both the adapter and the description
        // builder index it, so its order defines the row positions.
        wrongNumbers = getActivity().getIntent().getStringArrayListExtra("shop");
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, wrongNumbers));
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        TextView footer = (TextView) getLayoutInflater(null).inflate(android.R.layout.simple_list_item_1, listView, false);
        footer.setText(R.string.correct_number);
        listView.addFooterView(footer);
        listView.setOnItemClickListener(this);
    }

    protected String buildWrongNumberDescription() {
        StringBuffer sb = new StringBuffer();
        sb.append(getString(R.string.shop_report_wrong_number) + ":");
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Only number indexes are read. With "111" and "333" ticked out of three numbers this
        // gives "<label>:111,333,".
        for (int i = 0; i < wrongNumbers.size(); i++) {
            if (checked.get(i, false)) {
                sb.append(wrongNumbers.get(i) + ",");
            }
        }
        return sb.toString();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleView.setText(R.string.shop_report_wrong_number);
    }

    @Override
    public void onClick(View v) {
        reportEntity.setDescription(buildWrongNumberDescription());
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        reportEntity.setDescription(buildWrongNumberDescription());

        // The footer sits right after the numbers, so with three numbers it is position 3. The
        // description built above is kept, so corrected numbers are added after the ticked ones.
        if(position == wrongNumbers.size()) {
            addFragmentWithBackStack(new RightNumberFragment(), true);
        }
    }
}
