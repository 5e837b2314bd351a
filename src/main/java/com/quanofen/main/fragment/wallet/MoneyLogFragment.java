/*
 * Shows a paged list for one selected year, driven by a LuckMoneyHisViewModel, with a header row
 * of totals and two switchable panels. onAttach creates the view model and the DetailAdapter.
 * onCreateView then builds a vertical layout holding the inflated list and a footer note, and
 * calls initViews, which injects the views, builds the year menu, wires paging and errors, hands
 * the adapter to the view model and binds the current year. The adapter keeps position 0 for a
 * header whose panel clicks call checkAction with 1 or 2, while other rows take their content from
 * view-model item streams. Picking a year rebinds the view model with the parsed year, and
 * onDestroyView resets the injected field and destroys the view model.
 */
package com.quanofen.main.fragment.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.TimeUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.wallet.LuckMoneyHisViewModel;

import not.rx.android.view.RxView;

import rx.Observable;
import rx.functions.Action1;

public class MoneyLogFragment extends BaseLuckyMoneyFragment {


    /**
     * Injected in initViews and set back to null in onDestroyView.
     */
    @InjectView(R.id.list)
    SuperRecyclerView superRecyclerView;
    /**
     * Created in onAttach, not per view. resetList and showErrorToast attach it to the list.
     */
    private DetailAdapter adapter;
    /**
     * Created in onAttach with this fragment, given the adapter in initViews and destroyed in
     * onDestroyView.
     */
    private LuckMoneyHisViewModel viewModel;

    /**
     * Load-more callback from the list. The count, page size and toppid arguments are ignored, so
     * which page comes next is up to the view model. The first callback passes its boolean to
     * setLoadCount; the second is the no-op runStaticAction.
     */
    public void loadPage(int count,int pagesize , int toppid)
    {
        viewModel.pageNext(aBoolean -> superRecyclerView.setLoadCount(aBoolean), MoneyLogFragment::runStaticAction);

    }

    public static void runStaticAction() {
    }

    /**
     * Receives values from the view model's error stream. A null value does nothing.
     */
    public void showErrorToast(Throwable e)
    {
        if (e != null)
        {
            // The adapter is reattached only when the list has none or a different one, so after a
            // failure the list still shows at least the header row.
            if(superRecyclerView.getAdapter() == null || !superRecyclerView.getAdapter().equals(adapter))
            {
                superRecyclerView.setAdapter(adapter);
            }

            superRecyclerView.setLoadCount(false);

            DialogUtil.createDialogView(getActivity() , getErrorMessage(e));
            viewModel.clearError();
        }
    }

    /**
     * Completion callback of viewModel.bind. It clears the loading state and assigns the adapter
     * to the list again.
     */
    public void resetList() {
        setLoading(false) ;

        superRecyclerView.setAdapter(adapter);

    }

    @Override
    public void initViews() {
        super.initViews();

        ButterKnife.inject(this, getView());

        toolbar.setTitle(R.string.title_money_log);
        // Item 0 shows the current year as its title and is always on the toolbar. Tapping it
        // reveals group 1.
        toolbar.getMenu().add(0,0,0,"" + TimeUtil.getYYYY()).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Group 1 holds the choosable years, the current year Y (id 1) and Y+1 (id 2). It stays
        // hidden until item 0 is tapped. Its ids differ from 0, which lets onMenuItemSelected tell
        // a year pick from the toggle.
        toolbar.getMenu().addSubMenu(1,1,1,"" + TimeUtil.getYYYY());
        toolbar.getMenu().addSubMenu(1, 2, 2, "" + (TimeUtil.getYYYY() + 1));
        toolbar.getMenu().setGroupVisible(1, false);

        toolbar.setOnMenuItemClickListener(item -> onMenuItemSelected(item));



        superRecyclerView.setBackgroundColor(Color.WHITE);
        superRecyclerView.getRecyclerView().addItemDecoration(
                HorizontalDividerItemDecoration.getDefaultDecoration(
                        getActivity(), 0, 15, R.color.background_color, true
                )
        );
        // Every load-more trigger is forwarded to loadPage. The value 20 is passed along with the
        // listener.
        superRecyclerView.setupMoreListener((count, pagesize, toppid) -> loadPage(count, pagesize, toppid), 20);
        // Pull-to-refresh is turned off. Reloads come from the year menu, the header panels and
        // load-more instead.
        superRecyclerView.getSwipeToRefresh().setEnabled(false);

        subscribeBound(viewModel.getError(), e -> showErrorToast(e));

        // The view model supplies an Action1 that receives the adapter. This happens before the
        // first bind below.
        Observable.just(adapter).subscribe(viewModel.setAdapter());

        // Loading stays shown until bind's first callback receives its flag and clears it.
        setLoading(true);
        // Loads the current year. The flag goes to setLoadCount, and the completion callback calls
        // resetList.
        viewModel.bind(TimeUtil.getYYYY() , flag -> {
            superRecyclerView.setLoadCount(flag);
            setLoading(false);
        } , () -> resetList());

        // Setting weight 1 with height 0 makes the list container take the vertical space left
        // after the 40dp note below it.
        final View superList = getView().findViewById(R.id.super_list);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) superList.getLayoutParams();
        if (params != null) {
            params.weight = 1.0f;
            params.height = 0;
            superList.setLayoutParams(params);
        }

    }

    /**
     * Runs before onCreateView, so viewModel and adapter exist by the time initViews uses them.
     * Each attach replaces both.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewModel = new LuckMoneyHisViewModel(this);
        adapter = new DetailAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Children are stacked top to bottom: the inflated list layout first, then the centred
        // note.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        final LayoutInflater layoutInflater = getLayoutInflater(null);
        layoutInflater.inflate(R.layout.activity_vertical_recyclerview,layout);
        TextView textView = new TextView(getContext());
        // The note's height is 40dp converted to pixels for this device.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Utils.dip2px(getContext(), 40)));
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.text_save_wallet);
        textView.setTextColor(getResources().getColor(R.color.color_text_bbb));
        layout.addView(textView);

        rootView = layout;

        // Looks in the fragment's own layout first and falls back to the host activity's toolbar
        // when the layout has none.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if(toolbar == null)
        {
            toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        }

        // initViews runs only after rootView and toolbar are assigned, because it uses both.
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        viewModel.onDestroy();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Item 0 only reveals the year group. Any other item copies its title onto item 0 and rebinds
     * the view model with that title parsed by Utils.getInteger; for example, picking the Y+1
     * entry reloads year Y+1. Returns false in every case.
     */
    public boolean onMenuItemSelected(MenuItem item)
    {
        if(item.getItemId() == 0)
        {
            toolbar.getMenu().setGroupVisible(1, true);
        }else if(item.getItemId() != 0){

            toolbar.getMenu().findItem(0).setTitle(item.getTitle());

            setLoading(true);

            viewModel.bind(Utils.getInteger(item.getTitle().toString()), flag -> {
                superRecyclerView.setLoadCount(flag);
                setLoading(false);
            }, () -> resetList());
        }

        return false;
    }

    /**
     * An inner class, so it can reach viewModel, the list and the fragment's loading state.
     * Position 0 is the header, and data rows follow, shifted by one.
     */
    public class DetailAdapter extends BaseFooterViewAdapter {

        protected DetailAdapter(Context context) {
            super(context);
        }

        /**
         * Called with 1 by the received panel and 2 by the sent panel, through
         * createRefreshAction. It shows loading, then the view model's callbacks go to
         * setLoadingInAdapter and reloadFromAdapter, and both of them clear loading.
         */
        public void checkAction(Integer index) {
            MoneyLogFragment.this.setLoading(true);
            viewModel.checkAction(index, flag -> setLoadingInAdapter(flag), () -> reloadFromAdapter());
        }

        /**
         * Opens FragmentParentToolbarActivity with the detail fragment's class name and the row id
         * as extras. The second argument is not used.
         */
        public void openDetail(Long id , Object o)
        {
            Intent intent = new Intent(getActivity() , FragmentParentToolbarActivity.class);
            intent.putExtra("KEY_FRAGMENT" , MoneyLogDetailFragment.class.getName());
            intent.putExtra("KEY_ID" , id);
            startActivity(intent);
        }

        public String receivedCountText(Integer count)
        {
            // The count is joined to a string before formatting, so a null count is formatted as
            // the text "null".
            return getString(R.string.format_luck_received_count ,"" + count);
        }

        public void bindReceivedCount(HeaderViewHolder header , Integer receivedCount)
        {
            // A one-value Observable maps the count to formatted text and pushes it through
            // RxUtil.textHtml into the received count view.
            Observable.just(receivedCount).map(count -> receivedCountText(count)).subscribe(RxUtil.textHtml(header.receivedMoneyCount));
        }

        // Restores the default header colours once loading reports 10
        private void applyReceivedStyle(HeaderViewHolder header , Integer loading)
        {
            if(loading == 10)
            {
                header.sentLinearlayout.setBackgroundColor(Color.parseColor("#b81215"));
                header.receivedLinearlayout.setBackgroundColor(Color.parseColor("#a8090d"));
                header.sentMoney.setTextColor(getResources().getColor(R.color.color_lucky_yellow));
                header.sentMoneyCount.setTextColor(getResources().getColor(R.color.color_lucky_yellow));
                header.receivedMoney.setTextColor(Color.WHITE);
                header.receivedMoneyCount.setTextColor(Color.WHITE);
            }
        }

        public String sentCountText(Integer count)
        {
            return getString(R.string.format_luck_sent_count ,"" + count);
        }

        public void bindSentCount(HeaderViewHolder header , Integer sentCount)
        {
            // Same path as bindReceivedCount, but it uses the sent format and the sent count view.
            Observable.just(sentCount).map(count -> sentCountText(count)).subscribe(RxUtil.textHtml(header.sentMoneyCount));
        }

        /**
         * Completion callback for checkAction. It only clears the fragment's loading state.
         */
        public void reloadFromAdapter()
        {
            MoneyLogFragment.this.setLoading(false);
        }

        /**
         * Each call builds a new Action1 that forwards the emitted index to checkAction. The panel
         * handlers feed it 1 or 2 through Observable.just.
         */
        private Action1<Integer> createRefreshAction()
        {
            return index -> checkAction(index);
        }
        /**
         * Highlights the sent panel and reloads with index 2; the colours are the mirror image
         * of applySentStyleDefault.
         */
        public void applySentStyle(HeaderViewHolder header, Object click)
        {
            header.sentLinearlayout.setBackgroundColor(Color.parseColor("#a8090d"));
            header.receivedLinearlayout.setBackgroundColor(Color.parseColor("#b81215"));
            header.sentMoney.setTextColor(Color.WHITE);
            header.sentMoneyCount.setTextColor(Color.WHITE);
            header.receivedMoney.setTextColor(getResources().getColor(R.color.color_lucky_yellow));
            header.receivedMoneyCount.setTextColor(getResources().getColor(R.color.color_lucky_yellow));
            Observable.just(2).subscribe(createRefreshAction());
        }

        /**
         * Puts back the starting colours, with the received panel highlighted, and reloads with
         * index 1.
         */
        public void applySentStyleDefault(HeaderViewHolder header, Object click)
        {
            header.sentLinearlayout.setBackgroundColor(Color.parseColor("#b81215"));
            header.receivedLinearlayout.setBackgroundColor(Color.parseColor("#a8090d"));
            header.sentMoney.setTextColor(getResources().getColor(R.color.color_lucky_yellow));
            header.sentMoneyCount.setTextColor(getResources().getColor(R.color.color_lucky_yellow));
            header.receivedMoney.setTextColor(Color.WHITE);
            header.receivedMoneyCount.setTextColor(Color.WHITE);
            Observable.just(1).subscribe(createRefreshAction());
        }

        public void bindItemClick(ViewHolder vh , final Long key)
        {
            // Each bind of a new id replaces the click listener on the same recycled item
            // view.
            vh.itemView.setOnClickListener(v -> openDetail(key, v));
        }

        /**
         * Loads url into the header avatar, with the default face drawable given for both image
         * options.
         */
        public static void loadAvatarImage(HeaderViewHolder header, String url) {
            LoadImageUtil.Builder()
                    .imageOptions(R.drawable.icon_face_default,R.drawable.icon_face_default)
                    .load(url)
                    .displayImage(header.avatar);
        }

        /**
         * Load callback for checkAction. It passes the flag to setLoadCount and clears loading.
         */
        public void setLoadingInAdapter(Boolean flag)
        {
            superRecyclerView.setLoadCount(flag);
            MoneyLogFragment.this.setLoading(false);
        }

        /**
         * One extra position for the header: 5 data items give 6 positions.
         */
        @Override
        public int getItemCount() {
            return super.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 gets type 1, which onCreateViewHolder builds as the header. Other
            // positions use the base class's type.
            return position == 0?1:super.getItemViewType(position);
        }

        /**
         * Positions are shifted down by one to get data indexes. Both position 0 and position 1
         * map to index 0, and position 3 binds index 2.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {

            ((RxRecyclerViewHolder)h).bind.bindItem((position - 1 < 0 ? 0:position - 1));

        }

        /**
         * Each holder gets its own view-model object, a head or an item, and that object's streams
         * are subscribed to the holder's views once here. onBindViewHolder then only calls
         * bindItem with an index, and the streams update the views.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RxRecyclerViewHolder holder;

            if(viewType == 1)
            {
                HeaderViewHolder header = new HeaderViewHolder(inflater(parent, R.layout.fragment_money_log_layout));

                holder = header;

                // A fresh head object is taken for each header holder created.
                LuckMoneyHisViewModel.ItemHead head = viewModel.getHead();

                subscribeBound(head.getNickname(), RxUtil.textHtml(header.textName));
                subscribeBound(head.getLogo(), url -> loadAvatarImage(header, url));
                subscribeBound(head.getReceivedAmount(), RxUtil.textPriceRMBInteger(header.receivedMoney));
                subscribeBound(head.getReceivedCount(), count -> bindReceivedCount(header, count));
                subscribeBound(head.getSentAmount(), RxUtil.textPriceRMBInteger(header.sentMoney));
                subscribeBound(head.getSentCount(), count -> bindSentCount(header, count));

                // Starting colours match applySentStyleDefault so the received panel appears
                // selected first.
                header.sentLinearlayout.setBackgroundColor(Color.parseColor("#b81215"));
                header.receivedLinearlayout.setBackgroundColor(Color.parseColor("#a8090d"));
                header.sentMoney.setTextColor(getResources().getColor(R.color.color_lucky_yellow));
                header.sentMoneyCount.setTextColor(getResources().getColor(R.color.color_lucky_yellow));
                header.receivedMoney.setTextColor(Color.WHITE);
                header.receivedMoneyCount.setTextColor(Color.WHITE);

                // A sent-panel click highlights that panel and reloads with 2. A received-panel
                // click restores the defaults and reloads with 1.
                subscribeBoundSimple(RxView.clicks(header.sentLinearlayout),
                        o -> applySentStyle(header, o));

                subscribeBoundSimple(RxView.clicks(header.receivedLinearlayout),
                        o -> applySentStyleDefault(header, o));

                // Each loading value goes to applyReceivedStyle, which recolours the panels only
                // when the value is 10.
                subscribeBound(head.getLoading(), loading -> applyReceivedStyle(header, loading));

                header.bind = head;
            }else{
                ViewHolder vh = new ViewHolder(inflater(parent, R.layout.row_wallet_exchange_layout));
                holder = vh;

                // A fresh item object is taken per row holder. It is stored in vh.bind so that
                // onBindViewHolder can point it at a data index.
                LuckMoneyHisViewModel.Item item = viewModel.getItem();

                subscribeBound(item.getTitle(), RxUtil.textHtml(vh.name));
                subscribeBound(item.getAmount(), RxUtil.textPrecent(vh.price));
                subscribeBound(item.getTimestamp(), RxUtil.timeLong(vh.time));
                subscribeBound(item.getStatusStr(), RxUtil.textHtml(vh.status));
                // The isFight stream drives textPin's visibility. The constructor hides it to
                // start.
                subscribeBound(item.getIsFight(), RxView.visibility(vh.textPin));
                // The click listener is set from the id stream, so a tap opens the last id that
                // was emitted for this holder.
                subscribeBound(item.getId(), id -> bindItemClick(vh, id));

                vh.bind = item;
            }


            return holder;
        }

        /**
         * Header row views, filled by ButterKnife.inject in the constructor. onCreateViewHolder
         * applies the same starting colours again.
         */
        public class HeaderViewHolder extends  RxRecyclerViewHolder
        {
            @InjectView(R.id.avatar)
            GridyDraweeView avatar;

            @InjectView(R.id.text_name)
            TextView textName;

            @InjectView(R.id.title1)
            TextView receivedMoney;

            @InjectView(R.id.text1)
            TextView receivedMoneyCount;

            @InjectView(R.id.linearlayout1)
            LinearLayout receivedLinearlayout;

            @InjectView(R.id.title2)
            TextView sentMoney;

            @InjectView(R.id.text2)
            TextView sentMoneyCount;

            @InjectView(R.id.linearlayout2)
            LinearLayout sentLinearlayout;

            HeaderViewHolder(View itemView) {
                super(itemView);

                ButterKnife.inject(this , itemView);
                avatar.setRoundAsCircle(true);
                // The white ring is 2dp wide, converted to pixels.
                avatar.setRoundingBorderWidth(Utils.dip2px(MoneyLogFragment.this.getContext() , 2));
                avatar.setRoundingBorderColor(Color.WHITE);

                sentLinearlayout.setBackgroundColor(Color.parseColor("#b81215"));
                receivedLinearlayout.setBackgroundColor(Color.parseColor("#a8090d"));
                sentMoney.setTextColor(getResources().getColor(R.color.color_lucky_yellow));
                sentMoneyCount.setTextColor(getResources().getColor(R.color.color_lucky_yellow));
                receivedMoney.setTextColor(Color.WHITE);
                receivedMoneyCount.setTextColor(Color.WHITE);
            }
        }

        public class ViewHolder extends RxRecyclerViewHolder {

            @InjectView(R.id.text1)
            TextView name;

            @InjectView(R.id.title)
            TextView price;

            @InjectView(R.id.title1)
            TextView time;

            @InjectView(R.id.text2)
            TextView status;

            @InjectView(R.id.text_pin)
            @Optional
            TextView textPin;

            @InjectView(R.id.text_order_id)
            TextView orderId;

            ViewHolder(View view) {
                super(view);
                ButterKnife.inject(this, view);


                // textPin is null when the layout has no R.id.text_pin. In that case it is neither
                // styled nor hidden.
                if(textPin != null)
                {
                    textPin.setBackgroundDrawable(DrawableHelper.createCycleShapeWithStrokeDrawable(0 ,
                            getResources().getColor(R.color.color_lucky_money_red), 10));

                    textPin.setVisibility(View.GONE);
                }

                // The order id view is hidden for every row in this list.
                orderId.setVisibility(View.GONE);

                // Main text (name, price) uses the darker colour at 16sp. Secondary text (time,
                // status) uses the lighter colour at 14sp.
                int mainTextColor = getResources().getColor(R.color.color_text_333);
                int assistTextColor = getResources().getColor(R.color.color_text_bbb);

                name.setTextColor(mainTextColor);
                name.setTextSize(16);
                price.setTextColor(mainTextColor);
                price.setTextSize(16);
                time.setTextColor(assistTextColor);
                time.setTextSize(14);
                status.setTextColor(assistTextColor);
                status.setTextSize(14);
            }
        }
    }
}
