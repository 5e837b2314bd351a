/*
 * Shows the registrations of one activity in a list grouped under sticky headers, with an edit
 * mode for selecting, marking and texting members. onAttach creates the view model and the
 * adapter, and initViews needs both of them. initViews binds views, builds the toolbar menu and
 * bottom bar, connects clicks to view-model calls, and starts loading with the id from the host
 * intent. The view model reports back through refreshList or showErrorToast, and the mark and add
 * actions reload through the same path. Each row holder gets its own view-model Item, subscribed
 * once, and each bind points that Item at a new position.
 */
package com.quanofen.main.fragment.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.quanofen.lib.Config;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.main.R;
import com.quanofen.main.activity.WebViewActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;
import com.quanofen.main.sticky.StickyRecyclerHeadersDecoration;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.activity.ActivityMakeEntity;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.activity.ActivityMemberMarkViewModel;

import java.util.List;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxCompoundButton;

import rx.Observable;

import unnamed.StickyHeaderAdapter;

public class ActivityMemberMarkFragment extends BaseFragment {

    /**
     * The inflated bottom bar that holds title, btnAdd and btnExport; it is visible outside edit
     * mode and hidden inside it.
     */
    View bottomView;
    /**
     * Not injected; it is found after the list layout is inflated into frameHolder.
     */
    SuperRecyclerView recyclerView;
    @InjectView(R.id.btn_1)
    Button btn1;
    @InjectView(R.id.btn_3)
    Button btn3;
    @InjectView(R.id.btn_2)
    Button btn2;
    @InjectView(R.id.ll_bottom)
    LinearLayout llBottom;
    @InjectView(R.id.frame_holder)
    FrameLayout frameHolder;

    /**
     * Created in onAttach, so it already exists when initViews hands it to the view model and
     * wraps it in headersDecoration.
     */
    DetailAdapter adapter;

    /**
     * Wraps the same adapter; refreshList removes it and adds it again on every successful load.
     */
    StickyRecyclerHeadersDecoration headersDecoration;

    /**
     * These three ids live in bottomView, which is inflated only after injection, so they are
     * optional here and initViews assigns them directly.
     */
    @Optional
    @InjectView(R.id.title)
    TextView title;
    @Optional
    @InjectView(R.id.btn_add)
    Button btnAdd;
    @Optional
    @InjectView(R.id.btn_export)
    Button btnExport;

    private ActivityMemberMarkViewModel viewModel;

    /**
     * Request code for the add page started by showAddHtml; onActivityResult reloads only for this
     * code.
     */
    public static final int REQUEST_CODE_DETAIL = 1009;

    @Override
    public void initViews() {
        // Injection must run before btn1, btn2, btn3, llBottom and frameHolder are used below; the
        // three optional fields are overwritten a few lines later.
        ButterKnife.inject(this, getView());

        toolbar.setTitle(R.string.text_activity_all_register);
        getLayoutInflater(null).inflate(R.layout.activity_vertical_recyclerview, frameHolder);
        recyclerView = (SuperRecyclerView) getViewOrThrow(R.id.list);

        // attachToRoot is false, so the bar is returned unattached and then added to llBottom
        // explicitly.
        bottomView = getLayoutInflater(null).inflate(R.layout.fragment_activity_mark_layout,llBottom,false);
        llBottom.addView(bottomView);

        title               = (TextView) findViewOrThrow(bottomView,R.id.title);

        btnAdd              = (Button)findViewOrThrow(bottomView,R.id.btn_add);
        btnAdd.setBackgroundDrawable(DrawableHelper.newSelector(getContext(),
                                                DrawableHelper.createShapeDrawable(Color.parseColor("#ffffff"), 5),
                                                DrawableHelper.createShapeDrawable(Color.parseColor("#a0ffffff"), 5)));

        btnExport           = (Button)findViewOrThrow(bottomView,R.id.btn_export);
        btnExport.setBackgroundDrawable(DrawableHelper.newSelector(getContext(),
                                                DrawableHelper.createShapeDrawable(Color.parseColor("#ffffff"), 5),
                                                DrawableHelper.createShapeDrawable(Color.parseColor("#a0ffffff"), 5)));

        // Item ids 0 and 1 are the values onMenuItemClick switches on; cancel starts hidden
        // because the fragment opens outside edit mode.
        toolbar.getMenu().clear();
        toolbar.getMenu().add(0, 0, 0, R.string.btn_edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.getMenu().add(0, 1, 0, R.string.btn_cancel).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        toolbar.getMenu().findItem(1).setVisible(false);

        toolbar.setOnMenuItemClickListener(item -> onMenuItemClick(item));

        btn1.setText(R.string.action_all);
        btn3.setText(R.string.btn_mark);
        btn2.setText(R.string.btn_send_sms);

        btn2.setOnClickListener(view -> exportPhones(view));

        btn1.setOnClickListener(view -> selectAll(view));
        // The mark button gets its popup only once the view model emits the list of mark names.
        subscribeBound(viewModel.getMarkNames(), list -> bindMarkClick(list));
        subscribeBound(viewModel.getUserCount(), entity -> setActivityTitle(entity));

        Observable.just(adapter).subscribe(viewModel.setAdapter());

        headersDecoration = new StickyRecyclerHeadersDecoration(adapter);

        // A host KEY_TYPE of 1 lets btnAdd open the add page; any other value, including -1 when
        // the extra is missing, only shows a notice.
        if(getActivity().getIntent().getIntExtra("KEY_TYPE", -1) == 1){
            RxView.clicks(btnAdd).subscribe(o -> loadAddHtml(o));
        }else{
            RxView.clicks(btnAdd).subscribe(o -> showCannotAddNotice(o));
        }

        RxView.clicks(btnExport).subscribe(o -> showDownloadNotice(o));

        loadRegistrations();
    }


    /**
     * 请求数据数据成功
     */
    public void refreshList() {

        // Called as the completion callback of viewModel.bind once the data has loaded.
        setLoading(false);

        recyclerView.setAdapter(adapter);

        // Removing the decoration before adding it keeps exactly one copy attached; without the
        // removal, each reload would stack another header layer.
        recyclerView.getRecyclerView().removeItemDecoration(headersDecoration);

        recyclerView.addItemDecoration(headersDecoration);
    }

    /**
     * 请求数据数据失败
     */
    public void showErrorToast(Throwable throwable) {

        // The adapter is attached even on failure, so the list still shows whatever rows it
        // already holds.
        recyclerView.setAdapter(adapter);

        setLoading(false);

        // A null throwable only ends loading, without a dialog.
        if (throwable != null){
            DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
        }
    }

    public void reloadData() {

        loadRegistrations();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Must exist before initViews and before any row holder is created, because both call into
        // it.
        viewModel = new ActivityMemberMarkViewModel(this);

        adapter = new ActivityMemberMarkFragment.DetailAdapter(activity);
    }

    private void loadRegistrations(){

        setLoading(true);

        // A missing KEY_ID extra falls back to 0L. Errors go to showErrorToast and completion goes
        // to refreshList.
        viewModel.bind(getActivity().getIntent().getLongExtra("KEY_ID", 0L), throwable -> showErrorToast(throwable), () -> refreshList());
    }

    public void showDownloadNotice(Object show) {

        // dismissDialogNow is passed next to the cancel label and confirmDownload next to the ok
        // label. The dialog cannot be cancelled, so one of the two buttons must be used.
        AlertDialog dialog = DialogUtil.createDialogView(getBaseActivity(),
                R.string.dialog_title_notice,
                R.string.text_download_note,
                (dialogInterface, which) -> dismissDialogNow(dialogInterface, which),
                R.string.cancel,
                (dialogInterface, which) -> confirmDownload(dialogInterface, which),
                R.string.ok);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void  confirmDownload(DialogInterface dialog, int which) {

        dismissDialogNow(dialog, which);

        setLoading(true);
        // On failure, hideProgress only stops loading, so a failed download shows no message.
        viewModel.downloadRegister(file -> showDownloadComplete(file), throwable -> hideProgress(throwable));
    }

    public void showDownloadComplete(String file) {

        setLoading(false);

        // The message is the completion text followed by the name that
        // Config.toSaveReportCSVFileName derives from file.
        DialogUtil.createDialogView(getBaseActivity(), getString(R.string.text_download_file_complete) + Config.toSaveReportCSVFileName(file));
    }

    /**
     * action holds the mark names from the view model; the popup is anchored below btn3, and
     * choosing an entry calls onMarkItemSelected with its index.
     */
    public void showMarkPopup(List<String> action, Object item) {
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(btn3);
        popup.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, action));
        popup.setOnItemClickListener((parent, view, position, id) -> onMarkItemSelected(action, popup, parent, view, position, id));
        popup.show();
    }

    public void bindMarkClick(List<String> action) {
        RxView.clicks(btn3).subscribe(o -> showMarkPopup(action, o));
    }

    public void onMarkItemSelected(List<String> action, ListPopupWindow popup, AdapterView<?> parent, View view, int position, long id) {

        setLoading(true);

        // The chosen name, action.get(position), is sent as the mark. Success reloads the list,
        // and refreshList then ends loading; failure ends loading in showErrorDialog. The popup
        // closes right after the request starts, not when it ends.
        viewModel.mark(action.get(position), throwable -> showErrorDialog(throwable), () -> reloadData());

        popup.dismiss();
    }

    /**
     * Static so it can serve as a dialog listener without needing the fragment's state.
     */
    public static void dismissDialogNow(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

    /**
     * 导出到短信
     */
    public void exportPhones(View view) {

        // Joins the selected phones with ";" into one recipient string and sends an empty body;
        // for example, two selected numbers become "a;b".
        getBaseActivity()
                .sendSms(ImageStringToList.setImagesToString(viewModel.getSelectedPhones(),";"),"");
    }

    /**
     * 全选
     */
    public void selectAll(View view) {

        // Only selects everything; nothing in this fragment calls setAllChecked(false).
        adapter.setAllChecked(true);
    }

    public class DetailAdapter extends BaseFooterViewAdapter
            implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

        protected DetailAdapter(Context context) {
            super(context);
        }

        /**
         * False until the edit menu item is chosen; onBindViewHolder reads it to show or hide each
         * row's checkbox.
         */
        boolean editMode;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Subscriptions are made once per holder here. onBindViewHolder only moves the
            // holder's Item to a new position, and the Item's streams then push name, phone,
            // status and id into the row's views.
            final ViewHolder h = new ViewHolder(inflater(parent, R.layout.row_manage_activity_member_layout));
            h.textStatus.setBackgroundDrawable(DrawableHelper.getDrawable(R.drawable.ic_manage_activity_mark_status));
            ActivityMemberMarkViewModel.Item binds = viewModel.getItem();

            ActivityMemberMarkFragment.this.subscribeBound(binds.getName(), RxUtil.textHtml(h.textName));

            ActivityMemberMarkFragment.this.subscribeBound(binds.getPhone(), RxUtil.textHtml(h.textPhone));

            ActivityMemberMarkFragment.this.subscribeBound(binds.getStatus(), status -> setStatusText(h, status));

            // Checkbox and row clicks are connected only when the Item emits an id, so they always
            // use the id of the row currently bound.
            ActivityMemberMarkFragment.this.subscribeBound(binds.getId(), id -> bindItemClicks(h, id));

            h.bind = binds;
            return h;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ViewHolder h = (ViewHolder) holder;
            h.bind.bindItem(position);
            // Checkboxes appear only in edit mode; setEditMode rebinds all rows so the change
            // takes effect.
            h.checkbox.setVisibility(editMode ? View.VISIBLE:View.GONE);
        }

        /**
         * The checkbox follows viewModel.getCheck(id), a checkbox click updates the selection, and
         * a click anywhere else on the row opens that registration's detail page.
         */
        public void bindItemClicks(final ViewHolder h, Long id) {

            /** 选中 */
            viewModel.getCheck(id).subscribe(RxCompoundButton.checked(h.checkbox));

            /** 取消选中和选中 */
            RxView.clicks(h.checkbox).subscribe(o -> onCheckChanged(h, id, o));

            RxView.clicks(h.itemView).subscribe(o -> loadRegisterDetail(id, o));
        }

        public void onCheckChanged(final ViewHolder h, Long id, Object state) {

            // The state is read after the click has already toggled the box, so checked means the
            // id is added to the selection and unchecked means it is removed.
            if (h.checkbox.isChecked()) {
                Observable.just(id).subscribe(viewModel.setCheck());
            }else{
                Observable.just(id).subscribe(viewModel.removeCheck());
            }
        }

        @Override
        public long getHeaderId(int position) {
            // Adjacent rows with the same item type share one sticky header.
            return viewModel.getItemType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.standard_list_group_header, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created to wrap
        // the header view.
        return new RecyclerView.ViewHolder(view) {};
    }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

            TextView headerText = (TextView) viewholder.itemView.findViewById(R.id.title);

            headerText.setTextColor(Color.BLACK);

            headerText.setPadding((int) getActivity().getResources().getDimension(R.dimen.size_10dp), 0, 0, 0);

            // Type 1 gets the text_gridy_regist header; every other type gets text_user_regist.
            if (viewModel.getItemType(position) == 1L) {

                headerText.setText(R.string.text_gridy_regist);

            } else {

                headerText.setText(R.string.text_user_regist);
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewholder.itemView.getLayoutParams();

            // The cast assumes the header view carries RecyclerView.LayoutParams; the 16dp right
            // margin is converted to pixels for the current screen density.
            layoutParams.rightMargin = Utils.dip2px(headerText.getContext(), 16);

            viewholder.itemView.setLayoutParams(layoutParams);

            viewholder.itemView.setBackgroundColor(Color.parseColor("#96f3f3f3"));
        }

        public static void setStatusText(ViewHolder h, String status) {

            // A null or empty status hides the badge with INVISIBLE, so the row keeps its space;
            // any other status is rendered as HTML.
            if(TextUtils.isEmpty(status)){

                h.textStatus.setVisibility(View.INVISIBLE);

            }else{

                h.textStatus.setText(Html.fromHtml(status));
                h.textStatus.setVisibility(View.VISIBLE);
            }
        }

        public void loadRegisterDetail(final Long id, Object state) {

            // Loading ends in openDetailWeb on success or in showErrorDetail on failure.
            ActivityMemberMarkFragment.this.setLoading(true);

            viewModel.getRegisterDetailHtml(id, message -> openDetailWeb(message), throwable -> showErrorDetail(throwable));
        }

        public void openDetailWeb(final String message) {

            ActivityMemberMarkFragment.this.setLoading(false);

            // Setting the class and package keeps the intent inside this app. The HTML goes in
            // KEY_MESSAGE and the page title in KEY_ENTITY.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(ActivityMemberMarkFragment.this.getContext(), WebViewActivity.class);
            intent.putExtra("KEY_MESSAGE", message);
            intent.putExtra("KEY_ENTITY", ActivityMemberMarkFragment.this.getString(R.string.text_activity_register_detail));
            intent.setPackage(getActivity().getPackageName());
            ActivityMemberMarkFragment.this.startActivity(intent);
        }

        public void showErrorDetail(Throwable throwable) {

            ActivityMemberMarkFragment.this.setLoading(false);

            if (throwable != null){
                DialogUtil.createDialogView(getActivity(), ActivityMemberMarkFragment.this.getErrorMessage(throwable));
            }
        }

        public class ViewHolder extends RxRecyclerViewHolder{

            @InjectView(R.id.text_name)
            TextView textName;
            @InjectView(R.id.text_phone)
            TextView textPhone;
            @InjectView(R.id.text_status)
            TextView textStatus;
            @InjectView(R.id.checkbox)
            CheckBox checkbox;

            ViewHolder(View view) {
                super(view);
                ButterKnife.inject(this, view);
            }
        }

        /**
         * 选中或者取消选中
         */
        public void setAllChecked(boolean checked) {

            // The view model's setAllMode receives the flag; selectAll always passes true.
            Observable.just(checked).subscribe(viewModel.setAllMode());
        }

        public void setEditMode(boolean state) {
            editMode = state;
            notifyDataSetChanged();
        }
    }

    // Menu item 0 enters edit mode, menu item 1 leaves it.
    public boolean onMenuItemClick(MenuItem menuItem) {

        // Entering edit mode swaps the bottom bar for the three action buttons and shows cancel;
        // choosing cancel reverses both changes. False is returned for every item.
        if(menuItem.getItemId() == 0){
            adapter.setEditMode(true);
            menuItem.setVisible(false);
            toolbar.getMenu().findItem(1).setVisible(true);
            bottomView.setVisibility(View.GONE);
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);

        }else if(menuItem.getItemId() == 1){
            adapter.setEditMode(false);
            menuItem.setVisible(false);
            toolbar.getMenu().findItem(0).setVisible(true);
            bottomView.setVisibility(View.VISIBLE);
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
        }
        return false;
    }

    public void loadAddHtml(Object item) {

        setLoading(true);

        // Success opens the add page in showAddHtml; failure ends loading and shows the error in
        // showErrorAlert.
        viewModel.getAddHtml(message -> showAddHtml(message), throwable -> showErrorAlert(throwable));
    }


    public void showCannotAddNotice(Object show) {

        DialogUtil.createDialogView(getActivity(), R.string.dialog_msg_activity_not_add);
    }

    /**
     * Works like openDetailWeb, but also forwards the activity's KEY_ID and KEY_TYPE 2. The page
     * is started for a result so that a RESULT_OK reply reloads the list.
     */
    public void showAddHtml(String message) {

        setLoading(false);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(getContext(), WebViewActivity.class);
        intent.putExtra("KEY_MESSAGE", message);
        intent.putExtra("KEY_ENTITY", getString(R.string.text_activity_register_detail));
        intent.setPackage(getActivity().getPackageName());
        intent.putExtra("KEY_ID", getActivity().getIntent().getLongExtra("KEY_ID",0L));
        intent.putExtra("KEY_TYPE", 2);
        startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }

    public void showErrorAlert(Throwable throwable) {

        setLoading(false);

        if (throwable != null){
            DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
        }

    }

    /**
     * The throwable is ignored; only the loading state is cleared.
     */
    public void hideProgress(Throwable throwable) {

        setLoading(false);
    }

    public void setActivityTitle(ActivityMakeEntity item) {

        // The counts are turned into strings for the format; for example, memberCount 12 and
        // appendCount 3 pass "12" and "3". A null entity clears the title.
        if (item != null) {
            title.setText(getString(R.string.format_activity_regist_user
                    ,item.memberCount+""
                    ,item.appendCount+""
                    ));
        } else{

            title.setText("");
        }
    }

    public void showErrorDialog(Throwable throwable) {

        setLoading(false);

        if (throwable != null){
            DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the add page triggers a reload; any other result leaves the list as
        // it is.
        if(REQUEST_CODE_DETAIL == requestCode && resultCode == Activity.RESULT_OK){
            loadRegistrations();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Set before calling super, so the base fragment inflates this layout.
        layoutResId = R.layout.activity_frame_button_layout;

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every injected field once the view is destroyed, so the fragment stops referencing
        // views that no longer exist.
        ButterKnife.reset(this);
    }
}
