/*
 * Shows the members registered for the item whose id arrives in the host intent's KEY_ID extra.
 * onAttach creates the view model and adapter, and initViews connects everything. It injects the
 * views and sets up the toolbar, then gives the adapter to the view model and starts loading with
 * callbacks for error and completion. It also writes two counts into text views. Each row holder
 * gets its own item view model, whose observables drive the avatar, nickname, gender icon and time
 * text. Binding a holder only points that item at a new position.
 */
package com.quanofen.main.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.adapter.RecyclerArrayAdapter;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.ContactViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.activity.ActivityUserEntity;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.activity.ActivityRegisterManageViewModel;

import java.util.List;

import not.rx.android.widget.RxTextView;

import rx.Observable;

import unnamed.StickyHeaderAdapter;

public class ActivityRegisterManageFragment extends BaseFragment {

    @InjectView(android.R.id.list)
    RecyclerView recyclerView;
    /**
     * Index 0 shows the ID count and index 1 shows the people count, matching the two setters
     * below.
     */
    @InjectViews({R.id.text1,R.id.text2})
    List<TextView> textViewLists;

    private ActivityRegisterManageViewModel viewModel;
    RegisterAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // onAttach runs before onCreateView in the fragment lifecycle, so both objects exist by
        // the time initViews uses them.
        viewModel = new ActivityRegisterManageViewModel(this);
        adapter = new RegisterAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is set before the super call. It must contain the list and the text1/text2
        // views that initViews injects.
        layoutResId = R.layout.list_recyclerview_activity_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews() {
        // getView() returns the view inflated in onCreateView, and injection must come before any
        // use of recyclerView or textViewLists.
        ButterKnife.inject(this,getView());

        toolbar.setTitle(R.string.title_activity_register_member);
        toolbar.getMenu().clear();
        // A missing extra gives -1, so neither the manage item nor its listener is added. The menu
        // was still cleared just above.
        int ActionMode = getActivity().getIntent().getIntExtra("KEY_TYPE", -1);
        if(ActionMode == 1 || ActionMode == 2) {
            toolbar.getMenu().add(0, 0, 0, R.string.tab_manage).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            toolbar.setOnMenuItemClickListener(this::onManageMenuClicked);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Passes the adapter to the view model's setter subscriber before loading starts.
        Observable.just(adapter).subscribe(viewModel.setAdapter());

        setLoading(true);
        // A missing KEY_ID becomes 0. Both the error path and the completion path turn loading off
        // again.
        viewModel.bindUi(getActivity().getIntent().getLongExtra("KEY_ID",0),this::onLoadError,this::hideLoading);

        subscribeBound(viewModel.getIdCount(), this::setIdCountText);

        //显示 异步 人数
        subscribeBound(viewModel.getPeopleCount(), this::setPeopleCountText);
    }

    public void hideLoading() {
        setLoading(false);
    }

    /**
     * Item id 0 is the manage entry added in initViews. KEY_ID and KEY_TYPE are forwarded
     * unchanged to ActivityMemberMarkFragment, hosted in FragmentParentToolbarActivity. The method
     * returns false in every case.
     */
    public boolean onManageMenuClicked(MenuItem item) {
        if(item.getItemId() == 0){
            hideKeyboard();
            Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
            intent.putExtra("KEY_FRAGMENT", ActivityMemberMarkFragment.class);
            intent.putExtra("KEY_ID", getActivity().getIntent().getLongExtra("KEY_ID", 0));
            intent.putExtra("KEY_TYPE", getActivity().getIntent().getIntExtra("KEY_TYPE", -1));
            startActivity(intent);
        }
        return false;
    }

    public void setIdCountText(Integer integer) {
        // For example, a count of 12 is formatted into text_gridy_id_count and shown in the first
        // view.
        textViewLists.get(0).setText(getString(R.string.text_gridy_id_count,integer));
    }

    public void setPeopleCountText(Integer integer) {
        textViewLists.get(1).setText(getString(R.string.text_gridy_people_count,integer));
    }

    public void onLoadError(Throwable e) {
        setLoading(false);
        showErrorToast(getErrorMessage(e));
    }

    /**
     * Holds rows as plain Objects and also supplies the sticky group headers.
     */
    public class RegisterAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> implements
            StickyHeaderAdapter<RecyclerView.ViewHolder>
    {

        RegisterAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_contact_layout, parent, false);

            final ContactViewHolder holder = new ContactViewHolder(view);
            holder.timeText.setVisibility(View.GONE);

            // A fresh item view model is taken for each holder. The subscriptions below are made
            // once here, at creation, and a recycled holder keeps them.
            ActivityRegisterManageViewModel.Item item = viewModel.getItemViewMode();

            holder.line.setVisibility(View.GONE);
            subscribeBound(item.getLogo(), url -> displayAvatar(holder, url));
            subscribeBound(item.getNickname(), RxTextView.text(holder.nameText));
            subscribeBound(item.getGender(), gender -> setGenderDrawable(holder, gender));
            subscribeBound(item.getCountTimeText(), RxUtil.textHtml(holder.timeText));

            // onBindViewHolder reaches this same item object through bind.
            holder.bind = item;

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            ContactViewHolder holder = (ContactViewHolder) h;

            // The row's data changes through its position, without new subscriptions.
            holder.bind.bindItem(position);
            // The tag holds the row's data, which onAddClicked reads back as an
            // ActivityUserEntity.
            holder.itemView.setTag(getItem(position));
            holder.itemView.setOnClickListener(this::onAddClicked);

            // Because holders are recycled, these views are reset on every bind.
            holder.agreeBtn.setVisibility(View.GONE);
            holder.descText.setVisibility(View.GONE);
            holder.timeText.setText("");

        }


        @Override
        public long getHeaderId(int position) {
            // Positions 0 and 1 get -1, and every later position shares id 1. For example,
            // position 5 returns 1, so all rows from index 2 on fall under one header group.
            return (position == 0 || position == 1) ? -1 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return createHeaderHolder(parent);
        }

        public BaseViewHolder createHeaderHolder(ViewGroup parent) {
            View headerView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.standard_list_group_header, parent, false);

            return new BaseViewHolder(headerView) { };
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            final TextView textView = (TextView) viewholder.itemView.findViewById(R.id.title);

            textView.setTextColor(Color.BLACK);
            // The left padding comes from the size_10dp dimension. The cast below expects the
            // header's layout params to be RecyclerView.LayoutParams.
            textView.setPadding((int)viewholder.itemView.getResources().getDimension(R.dimen.size_10dp),0,0,0);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewholder.itemView.getLayoutParams();
            // 16dp is converted to pixels for the current screen density before it is used as the
            // right margin.
            params.rightMargin = Utils.dip2px(textView.getContext(),16);
            viewholder.itemView.setLayoutParams(params);
            viewholder.itemView.setBackgroundColor(Color.parseColor("#96f3f3f3"));
        }

        public void onAddClicked(View v)
        {
            // The row's tag is its ActivityUserEntity, set in onBindViewHolder.
            getBaseActivity().startChatIfValid(((ActivityUserEntity) v.getTag()).userId);
        }

        public static void setGenderDrawable(ContactViewHolder holder, Integer gender) {
            // The Integer is unboxed for the switch, so a null gender throws NullPointerException.
            // Gender 1 maps to the boy icon, 2 to the girl icon, and any other value, such as 0,
            // to color_white.
            switch (gender) {
                case 1:
                    holder.setViewDrawableRight(holder.nameText, R.drawable.icon_boy_sign);
                    break;
                case 2:
                    holder.setViewDrawableRight(holder.nameText, R.drawable.icon_girl_sign);
                    break;
                default:
                    holder.setViewDrawableRight(holder.nameText, R.color.color_white);
                    break;
            }
        }

        public static void displayAvatar(ContactViewHolder holder, String url) {
            // The default face drawable is passed for both image options, and the loaded url is
            // then displayed in the avatar view.
            LoadImageUtil.Builder()
                    .imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
                    .load(url).displayImage(holder.avatar);
        }
    }
}
