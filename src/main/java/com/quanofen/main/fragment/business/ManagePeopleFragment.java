/*
 * Lets a shop add and remove employee accounts by numeric user id, shown in a list backed by
 * SellShopEmployeeManageViewModel. Adding starts at toolbar item 30 and passes through a type
 * picker, an input dialog and confirmAdd, which calls the view model's add and then rebinds the
 * list. Deleting starts with a long press on a row and passes through a one-entry menu to the view
 * model's delete. onAttach must run before initViews, since it creates the view model and adapter
 * that initViews wires together. The editText and dialog fields hold the most recently opened add
 * dialog, and confirmAdd reads them back.
 */
package com.quanofen.main.fragment.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseToolbarFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;
import com.quanofen.main.recycler.holder.TitleTextHolder;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.text.MaterialEditText;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.sell.SellShopEmployeeManageViewModel;

import rx.Observable;

public class ManagePeopleFragment extends BaseToolbarFragment {

    private SuperRecyclerView recyclerView;
    private SellShopEmployeeManageViewModel viewModel;
    private EmployeeAdapter adapter;

     /**
      * Replaced each time showAddDialog runs, so confirmAdd always reads the input that was
      * created last and should only be reached from that dialog's confirm button.
      */
     MaterialEditText editText;
     AlertDialog dialog;

    public void confirmAdd(int type,DialogInterface dialogInterface, int which) {

        // Utils.getLong yields a Long that may be null. The checks below accept only 1 to
        // Integer.MAX_VALUE, so "0" is rejected, and so is "3000000000": a ten-character input can
        // reach 9999999999, above 2147483647.
        Long userid = Utils.getLong(editText.getText().toString());

        if (userid == null || userid <= 0 || userid > Integer.MAX_VALUE) {
            DialogUtil.createDialogView(getBaseActivity(), getString(R.string.text_people_manage_user_error));
            return;
        }

        // Loading is turned on here and turned off by hideProgress once bindViewModel has rebound
        // the list after the add.
        setLoading(true);
        viewModel.add(userid, type, this::bindViewModel);
    }

    private void showAddDialog(long userId,int type,String title) {

        LinearLayout layout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins come out as 24dp left and right (4dp times 6) and 4dp top and bottom, converted
        // from 4dp to pixels once.
        int px = Utils.dip2px(getActivity(), 4);
        layoutParams.setMargins(px * 6, px, px * 6, px);
        

        editText = new MaterialEditText(getActivity());
        layout.addView(editText);

        editText.setLayoutParams(layoutParams);
        // The length filter hard-limits input to 10 characters, matching the counter's maximum;
        // confirmAdd checks only the numeric range, not the minimum of 5.
        editText.setMinCharacters(5);
        editText.setMaxCharacters(10);
        editText.setHint(R.string.text_people_hint);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editText.setInputType(InputType.TYPE_CLASS_PHONE);

        // The type picked earlier is captured by the confirm lambda and handed unchanged to the
        // view model's add; cancel only dismisses.
        dialog = DialogUtil.createDialogView(getActivity(), title, layout,
                ManagePeopleFragment::dismissDialogNow,
                R.string.btn_cancel,
                (dialogInterface, which) -> confirmAdd(type, dialogInterface, which), R.string.btn_confirm
        );
        dialog.show();
    }

    /**
     * Only item 30 reacts, and false is returned for every item, including 30.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        // 30: id of the "add contact" menu item
        if (item.getItemId() == 30) {
            showTypeDialog();
        }
        return false;
    }

    private void showTypeDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.text_people_selected_type_title);
        // The entries come from the same array that onPeopleTypeChosen indexes for its title, so
        // their order decides which type each entry maps to.
        builder.setItems(R.array.array_add_people_type, this::onPeopleTypeChosen);

        try {
            builder.create().show();
        } catch (Exception e) {
        }
    }

    public void onPeopleTypeChosen(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        // If the array lookup throws, the title stays empty and the input dialog still opens.
        String title = "";
        try {
            title = getResources().getTextArray(R.array.array_add_people_type)[i].toString();
        } catch (Exception e) {

        }


        // Position 0 maps to type 1 and position 1 to type 2; any other position opens no dialog.
        if (i == 0) {
            showAddDialog(0,1,title);
        } else if (i == 1) {
            showAddDialog(0,2,title);
        }
    }

    /**
     * Serves as the add dialog's cancel-button listener.
     */
    public static void dismissDialogNow(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    public void hideProgress() {
        setLoading(false);
    }

    /**
     * Loading is cleared whether or not an error is present; a non-null error is shown in a dialog
     * and then cleared from the view model.
     */
    public void showErrorToast(Throwable error) {
        setLoading(false);
        if (error != null) {
            DialogUtil.createDialogView(getBaseActivity(), getErrorMessage(error));
            viewModel.clearError();
        }
    }

    /**
     * Callback passed to viewModel.add: it reloads the list, and hideProgress clears the loading
     * state that confirmAdd turned on.
     */
    public void bindViewModel() {
        viewModel.bindUi(this::hideProgress);
    }

    public void hideLoading() {
        setLoading(false);
    }

    @Override
    public void initViews() {
        super.initViews();

        recyclerView = (SuperRecyclerView) getViewOrThrow(R.id.list);
        recyclerView.setBackgroundColor(Color.WHITE);

        recyclerView.getRecyclerView().addItemDecoration(HorizontalDividerItemDecoration.getDefaultDecoration(getActivity(), 0, 1, R.color.background_color, true));

        recyclerView.setAdapter(adapter);

        toolbar.getMenu().add(0,30,0,R.string.btn_add_contact)
                .setIcon(R.drawable.icon_add_contact).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);

        toolbar.setTitle(R.string.title_people_manage);

        // 错误提示
        subscribeBound(viewModel.getError(), this::showErrorToast);

        // Hands the adapter to the view model's setAdapter action ahead of the first bindUi call
        // below.
        Observable.just(adapter).subscribe(viewModel.setAdapter());

        // The first load shows the loading state until bindUi invokes hideLoading.
        setLoading(true);
        viewModel.bindUi(this::hideLoading);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // initViews uses both the view model and the adapter, so they must exist before it runs.
        viewModel = new SellShopEmployeeManageViewModel(this);

        adapter = new EmployeeAdapter(getBaseActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.activity_vertical_recyclerview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes destruction on to the view model after the base class's own onDestroy.
        viewModel.onDestroy();
    }

    /**
     * Row adapter whose holders each own an item view model taken from the fragment's view model.
     * onBindViewHolder only passes the position to that item, which feeds id and name into the
     * holder through the subscriptions made in onCreateViewHolder.
     */
    public class EmployeeAdapter extends BaseFooterViewAdapter {

        public void bindItems() {
            viewModel.bindUi(this::hideProgress);
        }

        public void confirmDelete(long userId,DialogInterface dialogInterface, int i) {

            // The menu has a single delete entry at index 0, so only that index starts a delete;
            // the dialog is dismissed in every case.
            switch (i) {
                case 0:
                    setLoading(true);
                    viewModel.delete(userId, this::bindItems);
                    break;
            }

            dialogInterface.dismiss();
        }

        public void bindHolder(TitleTextHolder holder, Long userId) {

            // The id becomes text by string concatenation, so a null id would show as "null".
            Observable.just("" + userId).subscribe(RxUtil.textHtml(holder.text));

            // Set again on every bind so that a long press acts on the row's current user id.
            holder.itemView.setOnLongClickListener(v -> onItemLongClick(userId, v));
        }

        public boolean onItemLongClick(Long userId, View v) {

            showItemMenu(userId);

            // Returning false leaves the long press unconsumed by this listener.
            return false;
        }

        public void hideProgress() {
            setLoading(false);
        }

        protected EmployeeAdapter(Context context) {
            super(context);
        }

        void showItemMenu(long userId) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.text_context_option);

            String [] strs = new String[]{getActivity().getResources().getString(R.string.delete)};
            builder.setItems(strs, (dialogInterface, which) -> confirmDelete(userId, dialogInterface, which));
            builder.setCancelable(true);

            builder.create().show();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((RxRecyclerViewHolder) holder).bind.bindItem(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            TitleTextHolder holder = new TitleTextHolder(inflater(viewGroup, R.layout.row_my_layout));

            // A weight of 1 lets the title take the row width left over beside the text.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.title.getLayoutParams();
            layoutParams.weight = 1;

            holder.title.setLayoutParams(layoutParams);
            holder.text.setCompoundDrawables(null, null, null, null);

            // Each new holder gets its own item view model, stored in holder.bind so that
            // onBindViewHolder can feed it a position.
            SellShopEmployeeManageViewModel.Item itemVM = viewModel.getItem();

            subscribeBound(itemVM.getId(), id -> bindHolder(holder, id));
            subscribeBound(itemVM.getName(), RxUtil.textHtml(holder.title));

            holder.bind = itemVM;
            return holder;
        }
    }
}
