/*
 * Free-text "other" step, reached from the footer row of the list screens. It sets up a multi-line
 * reason field limited to 50 characters. On submit it appends a labelled entry, built from the
 * action bar title and that text, to the shared report description. The base class then decides
 * whether to forward it.
 */
package com.quanofen.main.fragment.shopreport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanofen.main.R;
import com.quanofen.main.activity.shop.ShopReportActivity;
import com.quanofen.main.view.text.MaterialEditText;

public class OtherFragment extends BaseReportFragment {

    MaterialEditText reasonEdit;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        reportEntity = ( (ShopReportActivity) getActivity()).getReportEntity();
        reasonEdit = (MaterialEditText) getViewOrThrow(R.id.edit_reason);

        reasonEdit.setMaxCharacters(50);
        reasonEdit.setSingleLine(false);

        // This LengthFilter caps the typed input at 50 characters, matching the limit given to
        // setMaxCharacters above.
        InputFilter filters[] = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(50);
        reasonEdit.setFilters(filters);

        reasonEdit.setHint(R.string.other);

        getView().invalidate();
    }

    @Override
    public void onClick(View v) {
        String result = reportEntity.getDescription();
        // titleView is not set in this class, so the label is whatever the action bar title
        // already shows. With title T and reason r this appends "T:<other>:r", and an empty field
        // appends nothing.
        String input = TextUtils.isEmpty(reasonEdit.getText()) ? "": titleView.getText() + ":"+ getString(R.string.other) + ":" + reasonEdit.getText().toString();
        result += input;
        reportEntity.setDescription(result);
        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_apply_join_layout, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }
}
