/*
 * Shows a shop's basic details as a list of label/value rows, plus a phone row whose numbers are
 * dialable links. setViewModel stores a ShopBaseInfoHandleViewModel. populateInfo then subscribes
 * to its observables with callbacks built from this fragment, makes one InfoItem for each
 * non-empty field, and puts those rows into a new BaseInfoAdapter on listView. onCreateView must
 * therefore run first, and the host must be a UserDetailActivity, which receives item clicks.
 * Phone numbers live in tels, which populateInfo creates, and the adapter reads them back through
 * getTels whenever it draws the phone row.
 */
package com.quanofen.main.fragment.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.activity.shop.UserDetailActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.ExpandListView;
import com.quanofen.viewmodel.shop.ShopBaseInfoHandleViewModel;

import java.util.List;

import unnamed.ShopBaseInfoTelClickListener;
import unnamed.ShopBaseInfoTelsCallback;
import unnamed.ShopBaseInfoLocationCallback;
import unnamed.ShopBaseInfoIdCallback;
import unnamed.ShopBaseInfoOpeningTimeCallback;
import unnamed.ShopBaseInfoServiceHouseCallback;
import unnamed.ShopBaseInfoServicePriceCallback;
import unnamed.ShopBaseInfoServiceZoneCallback;
import unnamed.ShopBaseInfoCouponInfoCallback;
import unnamed.ShopBaseInfoServiceInfoCallback;
import unnamed.ShopBaseInfoShopOwnerCallback;
import unnamed.ShopBaseInfoOpeningTimeAgainCallback;

public class ShopBaseInfoFragment extends BaseFragment {
    /**
     * These public fields hold the latest values the setters received, and populateInfo reads them
     * to decide which rows exist.
     */
    public Long gridyId;
    public String openingTime;
    public String serviceHouse;
    public String servicePrice;
    public String serviceZone;
    public String shopOwner;
    public String couponInfo;
    public String serviceInfo;
    public Location location;
    /**
     * Rows are rebuilt by each populateInfo call in a fixed order.
     */
    List<InfoItem> infoItems;
    ExpandListView listView;

    BaseInfoAdapter infoAdapter;
    /**
     * Null until populateInfo creates it, so appendTels and addTels need populateInfo to have run
     * first.
     */
    List<String> tels ;
    private ShopBaseInfoHandleViewModel viewModel;

    private void setLocation(Location location) {
        this.location = location;
    }

    /**
     * The static apply methods expose the private setters to code that holds the fragment.
     */
    public static void applyLocation(ShopBaseInfoFragment fragment, Location location) {
        fragment.setLocation(location);
    }

    public static void applyGridyId(ShopBaseInfoFragment fragment, Long id) {
        fragment.setGridyId(id);
    }

    public static void applyServiceTime(ShopBaseInfoFragment fragment, String s) {
        fragment.setServiceTime(s);
    }

    public static void applyTels(ShopBaseInfoFragment fragment, List list) {
        fragment.addTels(list);
    }

    private void setGridyId(Long gridyId) {
        this.gridyId = gridyId;
    }

    private void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public static void applyServiceHouse(ShopBaseInfoFragment fragment, String s) {
        fragment.setServiceHouse(s);
    }

    private void addTels(List list) {
        appendTels(list);
    }

    public static void applyServicePrice(ShopBaseInfoFragment fragment, String s) {
        fragment.setServicePrice(s);
    }

    public static void applyServiceZone(ShopBaseInfoFragment fragment, String s) {
        fragment.setServiceZone(s);
    }

    private void setShopOwner(String shopOwner) {
        this.shopOwner = shopOwner;
    }

    public static void applyCouponInfo(ShopBaseInfoFragment fragment, String s) {
        fragment.setCouponInfo(s);
    }

    private void setServiceInfo(String serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public static void applyServiceInfo(ShopBaseInfoFragment fragment, String s) {
        fragment.setServiceInfo(s);
    }

    private void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public static void applyShopOwner(ShopBaseInfoFragment fragment, String s) {
        fragment.setShopOwner(s);
    }

    private void setServiceZone(String serviceZone) {
        this.serviceZone = serviceZone;
    }

    public static void applyOpeningTime(ShopBaseInfoFragment fragment, String s) {
        fragment.setOpeningTime(s);
    }

    private void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    private void setServiceHouse(String serviceHouse) {
        this.serviceHouse = serviceHouse;
    }

    /**
     * Writes openingTime, the same field that setOpeningTime sets, so whichever of the two runs
     * last decides the value.
     */
    private void setServiceTime(String openingTime) {
        this.openingTime = openingTime;
    }

    @Override
    public void initViews() {

    }

    public void setViewModel(ShopBaseInfoHandleViewModel viewModel) {
        this.viewModel = viewModel;
        initViews();
    }

    /**
     * Appends every number in order and keeps duplicates; tels must already exist.
     */
    public void appendTels(List<String> strings) {
        tels.addAll(strings);
    }
    
    public void populateInfo() 
    {
        // Each call starts with fresh lists, so a second call drops the earlier numbers and rows
        // before subscribing again.
        tels = Lists.newArrayList();
        infoItems = Lists.newArrayList();
        // The checks below read the fields as they stand once these subscribe calls have returned.
        viewModel.getIdObservable()
                .subscribe(ShopBaseInfoIdCallback.create(this));
        viewModel.getServiceTimeObservable()
                .subscribe(ShopBaseInfoOpeningTimeCallback.create(this));
        viewModel.getServiceHouseObservable()
                .subscribe(ShopBaseInfoServiceHouseCallback.create(this));
        viewModel.getServicePriceObservable()
                .subscribe(ShopBaseInfoServicePriceCallback.create(this));
        viewModel.getServiceZoneObservable()
                .subscribe(ShopBaseInfoServiceZoneCallback.create(this));
        viewModel.getCouponInfoObservable()
                .subscribe(ShopBaseInfoCouponInfoCallback.create(this));
        viewModel.getServiceInfoObservable()
                .subscribe(ShopBaseInfoServiceInfoCallback.create(this));
        viewModel.getNicknameObservable()
                .subscribe(ShopBaseInfoShopOwnerCallback.create(this));
        viewModel.getLocationObservable()
                .subscribe(ShopBaseInfoLocationCallback.create(this));
        viewModel.getServiceTimeObservable()
                .subscribe(ShopBaseInfoOpeningTimeAgainCallback.create(this));
        viewModel.getTelObservable()
                .subscribe(ShopBaseInfoTelsCallback.create(this));
        
        // Only non-empty values become rows, because TextUtils.isEmpty treats null and "" alike;
        // the order of these checks is the order on screen.
        if (!TextUtils.isEmpty(openingTime)) {
            infoItems.add(new InfoItem(getString(R.string.text_opening_time), openingTime));
        }
        if (!TextUtils.isEmpty(serviceHouse)) {
            infoItems.add(new InfoItem(getString(R.string.text_service_house), serviceHouse));
        }
        if (!TextUtils.isEmpty(servicePrice)){
            infoItems.add(new InfoItem(getString(R.string.text_service_price), servicePrice));
        }
        if (!TextUtils.isEmpty(serviceZone)){
            infoItems.add(new InfoItem(getString(R.string.text_service_zone), serviceZone));
        }
        if (!TextUtils.isEmpty(couponInfo)){
            infoItems.add(new InfoItem(getString(R.string.text_coupon_info), couponInfo));
        }
        if (!TextUtils.isEmpty(serviceInfo)){
            infoItems.add(new InfoItem(getString(R.string.text_service_info), serviceInfo));
        }
        if (!TextUtils.isEmpty(shopOwner)) {
            infoItems.add(new InfoItem(getString(R.string.text_shop_owner), shopOwner));
        }
        if(gridyId!=null)
            infoItems.add(new InfoItem(getString(R.string.text_gridy_id), "" + gridyId));
        if(location!=null)
            infoItems.add(new InfoItem(getString(R.string.text_address), location.getLocationName()));

        // The phone row has an empty value; its label alone is what makes getItemViewType give it
        // the phone layout.
        if(tels.size()>0)
            infoItems.add(new InfoItem(getString(R.string.text_tel), ""));

        // A new adapter is created on every call, so its expanded flag starts out false again.
        infoAdapter = new BaseInfoAdapter(getActivity());
        infoAdapter.setData(infoItems);
        listView.setAdapter(infoAdapter);
    }

    /**
     * Package-private accessor the adapter uses to read the numbers; it returns null before
     * populateInfo runs.
     */
    List<String> getTels(){
        return tels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ExpandListView(getActivity());
        listView.setFocusable(false);
        getActivity().getResources().getDisplayMetrics();
        listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The divider is drawn in the gray colour, inset 80dp from the left and one pixel tall.
        InsetDrawable insetDrawable = new InsetDrawable(getResources().getDrawable(R.color.color_gray),
                Utils.dip2px(getActivity(), 80), 0, 0, 0);
        listView.setBackgroundColor(Color.WHITE);
        listView.setDivider(insetDrawable);
        listView.setDividerHeight(1);
        // The host activity is cast, so hosting this fragment in any other activity throws
        // ClassCastException here.
        listView.setOnItemClickListener((UserDetailActivity) getActivity());
        listView.setOnItemLongClickListener((UserDetailActivity) getActivity());
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        listView.setFocusable(false);
    }

    public static class InfoItem {
        public String label;
        /**
         * Defaults to "" so that a null or empty value never reaches Html.fromHtml.
         */
        public String value = "";

        public InfoItem() {
        }

        public InfoItem(String description, String value) {
            this.label = description;
            // For example, new InfoItem(label, null) keeps value as "".
            if (!TextUtils.isEmpty(value))
                this.value = value;
        }
    }

    public class BaseInfoAdapter extends ArrayListAdapter<InfoItem> {
       
        public BaseInfoAdapter(Context context) {
            super(context);
        }
        
        /**
         * False until the "more" row is tapped; after that, renderTels draws every number for as
         * long as this adapter lives.
         */
        boolean expanded;

        public static void onTelClick(BaseInfoAdapter adapter, View view) {
            adapter.addTell(view);
        }

        @Override
        public int getViewTypeCount() {
            // The phone row and the plain row use separate layouts, so recycled views of one type
            // are never handed to the other.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Compares the label with the tel string, ignoring case; a match gives type 1, the
            // phone layout, and anything else gives 0. The label must be non-null.
            return getItem(position).label.equalsIgnoreCase(getBaseActivity().getString(R.string.text_tel)) ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                if (getItemViewType(position) == 1) {
                    convertView = inflater.inflate(R.layout.row_phone_more_layout, parent, false);
                } else {
                    convertView = inflater.inflate(R.layout.row_base_user_info_layout, parent, false);
                }
                // Both layouts share ViewHolder, and its optional injection leaves null any field
                // whose view a layout lacks.
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            // The phone row uses desc and linearLayout, while the plain row uses name and desc.
            if (getItemViewType(position) == 1) {
                holder.desc.setText(getItem(position).label);
                renderTels(holder.linearLayout);
            } else {
                // The icon and touch listener are cleared first because a recycled plain row may
                // have been the address row.
                holder.name.setCompoundDrawables(null, null, null, null);
                holder.desc.setText(getItem(position).label);
                // The value is parsed as HTML, so markup in it is rendered rather than shown
                // literally.
                holder.name.setText(Html.fromHtml(getItem(position).value));
                holder.name.setOnTouchListener(null);
                if (getItem(position).label.equalsIgnoreCase(getBaseActivity().getString(R.string.text_address))) {
                    holder.name.setCompoundDrawables(null, null,
                            loadDrawable(R.drawable.icon_map_little_1), null);
                }
            }

            return convertView;
        }

        /**
         * gridyId is read from the fragment at tap time, so the request carries whatever id was
         * set last.
         */
        private void addTell(View click){
            // Sends the host's error-only observer, the shop id and the tapped number, which is
            // stored in the view tag.
            GCCoreManager.getInstance()
                    .GetAddTell(ShopBaseInfoFragment.this.getBaseActivity().errorOnlyObserver,gridyId,click.getTag().toString())
                    .Execute();
        }

        
        private void renderTels(LinearLayout parent){
            if(getTels()==null)
                return;
            // Removes earlier number views so that rebinding a recycled phone row does not stack
            // duplicates.
            parent.removeAllViews();
            List<String> tel = getTels();
            int count_tel = tel.size();
            // When there are up to three numbers, all of them are shown.
            if(tel!=null&&tel.size()>0&&tel.size()<=3) {

                for (String s : tel) {
                    TextView textView = new TextView(getBaseActivity());
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) (getBaseActivity().getResources().getDimension(R.dimen.padding_size))));
                    bindTelText(textView, s);
                    parent.addView(textView);
                }
            }else if(tel!=null&&!expanded){
                //如果tel中的数量大于3个，那么只是显示前面的3个，后面需要显示“更多”
                for(int i=0; i<3;i++ ) {
                    // For example, five numbers while not expanded give rows for numbers 0 to 2
                    // and then the more row; once expanded, the last branch draws all five.
                    TextView textView = new TextView(getBaseActivity());
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) (getBaseActivity().getResources().getDimension(R.dimen.padding_size))));
                    bindTelText(textView,tel.get(i));
                    parent.addView(textView);
                }

                //显示一个更多
                TextView textView = new TextView(getBaseActivity());
                // The more row is standard_height tall, centred, and has a selector background,
                // unlike the padding_size number rows.
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (getBaseActivity().getResources().getDimension(R.dimen.standard_height)));
                lp.gravity= Gravity.CENTER;
                textView.setLayoutParams(lp);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setBackgroundResource(R.drawable.btn_transparent_background_selector);
                bindTelText(textView, getBaseActivity().getString(R.string.btn_more));
                parent.addView(textView);
            }else if(tel!=null&&expanded) {
                // Draws all count_tel numbers.
                for(int i=0; i<count_tel; i++ )
                {
                    TextView textView = new TextView(getBaseActivity());
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) (getBaseActivity().getResources().getDimension(R.dimen.padding_size))));
                    bindTelText(textView,tel.get(i));
                    parent.addView(textView);
                }
            }
        }

        private void bindTelText(TextView tel , String value) {
            tel.setTextColor(getBaseActivity().getResources().getColor(R.color.color_text_444));
            tel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tel.setGravity(Gravity.CENTER_VERTICAL);
            // The tag keeps the raw value, which addTell later reads with getTag().toString().
            tel.setTag(value);
            if (!TextUtils.isEmpty(value)) {
                //含x的号码和“更多”不加拨号链接
                if (value.contains("x")||value.equalsIgnoreCase(getBaseActivity().getString(R.string.btn_more))) {
                    tel.setText(value);
                    if(value.equalsIgnoreCase(getBaseActivity().getString(R.string.btn_more)))
                    {
                        tel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Nothing in this adapter sets expanded back to false. The redraw
                                // sends renderTels into its expanded branch, and the parent
                                // fragment is posted on the event bus.
                                BaseInfoAdapter.this.expanded=true;
                                BaseInfoAdapter.this.notifyDataSetChanged();
                                EventBusUtil.getInitialize().post(getParentFragment());
                            }
                        });
                    }
                } else {
                    SpannableString spanString = new SpannableString(value);
                    // For example, "12345" gets a span with the URL "tel:12345" covering all five
                    // characters, and the LinkMovementMethod set below lets the span respond to
                    // taps.
                    URLSpan span = new URLSpan("tel:" + value);
                    spanString.setSpan(span, 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tel.setText(spanString);
                    // A click listener built from this adapter is attached as well.
                    tel.setOnClickListener(ShopBaseInfoTelClickListener.create(this));
                    tel.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }else{
                // An empty value shows empty text, with no link and no listener.
                tel.setText("");
            }

        }
    }

    class ViewHolder extends BaseViewHolder {
        @Optional
        @InjectView(R.id.text1)
        TextView name;

        @Optional
        @InjectView(R.id.title1)
        TextView desc;
        
        @Optional
        @InjectView(R.id.linearlayout)
        LinearLayout linearLayout;
        
        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the view, and fields whose view is absent stay null.
            ButterKnife.inject(this, view);
        }
    }
}
