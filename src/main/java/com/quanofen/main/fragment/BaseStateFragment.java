/*
 * Back-press handling for editing screens. A back press first leaves the grid's edit mode if it is
 * on. Otherwise, for an entity whose id string is not found in excludedEntities, it shows a dialog
 * about giving up the edit, and the dialog's button is wired to confirmListener. Subclasses supply
 * the entity and the dialog callback.
 */
package com.quanofen.main.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quanofen.main.R;
import com.quanofen.main.adapter.GridyImageViewEditAdapter;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.dragview.DynamicGridView;

import unnamed.BackPressHandler;
import unnamed.ConfirmClickListener;

abstract public class BaseStateFragment extends BaseFragment implements BackPressHandler {
    public GridyImageViewEditAdapter editAdapter;

    public DynamicGridView gridView;

    protected DialogInterface.OnClickListener confirmListener;

    public String excludedEntities = "";

    @Override
    public boolean shouldIntercept() {
        if (gridView != null && editAdapter != null && gridView.isEditMode()) {
            gridView.stopEditMode();
            editAdapter.setEditMode(false);
            return true;
        } else if (isNewEntity()) {
            Dialog createDialogWithButton = DialogUtil.createDialogViewWithFinish(getActivity(),
                    R.string.dialog_title,
                    R.string.giveup_eidt_dialog_msg,
                    confirmListener, 
                    R.string.editProduct_update_msg);
            createDialogWithButton.show();
            return true;
        }
        return false;
    }

    public abstract void onDialogClick(DialogInterface dialog, int id);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getBaseActivity().addBackInterceptor((BackPressHandler)this);

        // confirmListener is created here, so a back press before this point passes null to the
        // dialog.
        confirmListener = new ConfirmClickListener(this);
    }

    @Override
    public void initViews() {
    }

    public boolean isNewEntity() {
        // contains is a substring test. With excludedEntities set to "12,34", an id of "2" counts
        // as listed, and the entity is not new.
        String id = Utils.getEntityString(getEntity());
        return !excludedEntities.contains(id);
    }

    public abstract Object getEntity();
}
