/*
 * Collects corrected phone numbers from one fixed field plus any number of extra rows. Rows are
 * added with the add button and removed with each row's delete button. phoneRows mirrors the rows
 * held in addPhoneContainer, and collectPhoneNumbers reads the fixed field and then those rows to
 * build a comma-joined list. On submit the list is appended to the shared report description under
 * the action bar title, and the base class then decides whether to forward it. initViews here
 * replaces the base setup and is called from onActivityCreated after the base has wired the action
 * bar.
 */
package com.quanofen.main.fragment.shopreport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quanofen.main.R;
import com.quanofen.main.activity.shop.ShopReportActivity;

import java.util.ArrayList;
import java.util.List;

public class RightNumberFragment extends BaseReportFragment {

    private EditText telEdit;
    private ImageButton addPhoneButton;
    private LinearLayout addPhoneContainer;

    private List<View> phoneRows;

    public void addPhoneRow(){

        // With attachToRoot false, inflate returns the row itself rather than the container, and
        // both the list entry and the delete tag need the row.
        final View rowView = getLayoutInflater(null).inflate(R.layout.row_add_new_phone_layout, addPhoneContainer, false);
        phoneRows.add(rowView);
        View btnOK = findViewOrThrow(rowView, R.id.btn_del);
        // The delete button carries its own row as its tag. Its listener therefore removes exactly
        // that row from both phoneRows and the container, keeping the two in step.
        btnOK.setTag(rowView);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View row = (View) v.getTag();
                phoneRows.remove(row);
                addPhoneContainer.removeView(row);
            }
        });
        addPhoneContainer.addView(rowView);
    }

    public String collectPhoneNumbers() {
        boolean hasNumber = false;
        StringBuffer sb = new StringBuffer();
        if (telEdit.getText().length() > 0) {
            sb.append(telEdit.getText().toString()).append(",");
            hasNumber = true;
        }

        if (phoneRows.size() > 0) {
            for (View v : phoneRows) {
                String number = ((EditText) findViewOrThrow(v, R.id.edit_tel)).getText().toString();
                if (!TextUtils.isEmpty(number)) {
                    sb.append(number).append(",");
                    hasNumber = true;
                }
            }
        }

        // drop the trailing comma
        return hasNumber ? sb.substring(0, sb.length()-1) : sb.toString();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        titleView.setText(R.string.correct_number);
    }

    @Override
    public void onClick(View v) {
        String result = reportEntity.getDescription();
        // An empty number list adds nothing. Otherwise the entry is the action bar title, the
        // "other" label and the comma-joined numbers, separated by colons.
        String input = TextUtils.isEmpty(collectPhoneNumbers()) ? "": titleView.getText() + ":"+ getString(R.string.other) + ":" + collectPhoneNumbers();
        result += input;
        reportEntity.setDescription(result);
        super.onClick(v);
    }

    @Override
    public void initViews() {
        reportEntity = ( (ShopReportActivity) getActivity()).getReportEntity();

        addPhoneContainer = (LinearLayout) getViewOrThrow(R.id.ll_add);
        telEdit = (EditText) getViewOrThrow(R.id.edit_tel);
        addPhoneButton = (ImageButton) getViewOrThrow(R.id.btn_add);

        phoneRows = new ArrayList<>();
        addPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPhoneContainer.setVisibility(View.VISIBLE);
                addPhoneRow();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_more_number_layout, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }
}
