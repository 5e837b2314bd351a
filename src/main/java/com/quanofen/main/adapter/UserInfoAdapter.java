/*
 * Builds the rows of a profile or shop detail screen in one of seven modes, chosen by the viewType
 * passed to the constructor; every row in an instance has that same view type. In info and contact
 * modes, rows come from the InfoItem list, and a row labelled with the telephone string expands
 * into a block of dialable contact ways. The other modes read activities, commodities, groups, the
 * timeline or video links from the UIShopDetailInfo. getCount picks its size from the mode,
 * createItemView inflates a fresh layout and holder on each call, and getView fills that view and
 * hides dividers on boundary rows. Contact ways show three entries and a more button until that
 * button sets expanded.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.entity.UIShopCommoditiesEntity;
import com.quanofen.lib.entity.UIShopDetailInfo;
import com.quanofen.lib.entity.UIShopGroupEntity;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.entity.UIVideo;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.RelativeDateFormat;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.view.CycleView;
import com.quanofen.main.view.GridyDraweeView;

import java.util.Date;
import java.util.List;

public class UserInfoAdapter extends ArrayListAdapter<UserInfoAdapter.InfoItem> {

    /**
     * Called after the more button has set expanded to true.
     */
    private View.OnClickListener moreClickListener;

    /**
     * Receives touches on dialable contact-way views, with the view's tag set to that way's text
     * just before the call.
     */
    private View.OnTouchListener touchListener;

    public static final int TYPE_INFO = 0;

    public static final int TYPE_CYCLE = 1;

    public static final int TYPE_ACTIVITY = 2;

    public static final int TYPE_PRODUCT = 3;

    public static final int TYPE_GROUP = 4;

    public static final int TYPE_CONTACT = 5;

    public static final int TYPE_VIDEO = 6;

    /**
     * Row counts for the activity, product and group modes, read once in the constructor with null
     * lists counted as zero.
     */
    int activityCount = 0;

    int commodityCount = 0;

    int groupCount = 0;

    /**
     * Mode shared by every row; getItemViewType returns it for any position.
     */
    int viewType = TYPE_INFO;

    private UIShopDetailInfo shopDetail;

    List<UIActivityEntity> activities;

    List<UIShopCommoditiesEntity> commodities;

    List<UIShopGroupEntity> groups;

    UITimeLineEntity timeline;

    /**
     * Starts false and is set only by the more button. Nothing shown here resets it, so once it is
     * set, every later fillContactWays lists all ways.
     */
    boolean expanded;

    List<UIVideo> videos;

    /**
     * Leaves shopDetail null and the mode TYPE_INFO. getView reads shopDetail for info rows, so
     * setShopDetail has to be called before rows are drawn.
     */
    public UserInfoAdapter(Context context) {
        super(context);
    }

    /**
     * detailInfo must be non-null. Its lists are kept by reference, and their sizes are captured
     * now, so getCount in the activity, product and group modes does not follow later changes to
     * those lists.
     */
    public UserInfoAdapter(Context context, List<InfoItem> items,UIShopDetailInfo detailInfo, int viewType) {
        super(context);
        shopDetail = detailInfo;
        this.activities = detailInfo.getActivities();
        this.commodities = detailInfo.getCommodities();
        this.groups = detailInfo.getGroups();
        this.timeline = detailInfo.getTimeline();
        activityCount = 0;
        if(detailInfo.getActivities() != null){
            activityCount = detailInfo.getActivities().size();
        }

        commodityCount = 0;
        if(detailInfo.getCommodities() != null){
            commodityCount = detailInfo.getCommodities().size();
        }

        groupCount = 0;
        if(detailInfo.getGroups() != null){
            groupCount = detailInfo.getGroups().size();
        }
        // videos may be null; getCount for TYPE_VIDEO then shows no rows.
        this.videos = detailInfo.videoLinks;
        this.viewType = viewType;
        setData(items);
    }


    // Shows up to three contact ways plus a "more" button until the list is expanded.
    private void fillContactWays(LinearLayout container) {
        // A null contact list leaves the container as it is, without clearing its old views.
        if (shopDetail.getContactWayList() != null) {
            container.removeAllViews();
            List<String> ways = shopDetail.getContactWayList();
            final int count = ways.size();
            // One to three ways are all shown. An empty list matches no branch after
            // removeAllViews, so the container ends up empty.
            if (ways != null && ways.size() > 0 && ways.size() <= 3) {
                for (final String way : ways) {
                    final TextView text = new TextView(getBaseActivity());
                    text.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getBaseActivity().getResources().getDimension(R.dimen.padding_size)));
                    bindContactWay(text, way);
                    container.addView(text);
                }
            } else if (ways != null && ways.size() > 3 && !expanded) {
                for (int i = 0; i < 3; i++) {
                    final TextView text = new TextView(getBaseActivity());
                    text.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getBaseActivity().getResources().getDimension(R.dimen.padding_size)));
                    bindContactWay(text, ways.get(i));
                    container.addView(text);
                }

                TextView moreText = new TextView(getBaseActivity());
                // The more row uses the standard height and is centred, while contact rows use
                // padding_size as their height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getBaseActivity().getResources().getDimension(R.dimen.standard_height));
                params.gravity = Gravity.CENTER;
                moreText.setLayoutParams(params);
                moreText.setGravity(Gravity.CENTER_HORIZONTAL);
                moreText.setBackgroundResource(R.drawable.btn_transparent_background_selector);
                bindContactWay(moreText, getBaseActivity().getString(R.string.btn_more));
                container.addView(moreText);
            } else if (ways != null && expanded) {
                for (int i = 0; i < count; i++) {
                    final TextView text = new TextView(getBaseActivity());
                    text.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getBaseActivity().getResources().getDimension(R.dimen.padding_size)));
                    bindContactWay(text, ways.get(i));
                    container.addView(text);
                }
            }
        }
    }

    /**
     * Styles a view for one contact way and decides whether it stays plain text or becomes a
     * dialable link.
     */
    private void bindContactWay(TextView view, final String way) {

        view.setTextColor(getBaseActivity().getResources().getColor(R.color.color_text_444));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER_VERTICAL);
        if (!TextUtils.isEmpty(way)) {
            // Values containing the letter x, and the more label, stay plain text. Only the more
            // label gets a click handler.
            if (way.contains("x") || way.equalsIgnoreCase(getBaseActivity().getString(R.string.btn_more))) {
                view.setText(way);
                if (way.equalsIgnoreCase(getBaseActivity().getString(R.string.btn_more))) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            expanded = true;
                            if (moreClickListener != null) {
                                moreClickListener.onClick(v);
                            }
                        }
                    });
                }
            } else {
                SpannableString ss = new SpannableString(way);
                // Every other non-empty value is wrapped whole in a tel: link, so a value 12345
                // becomes a span pointing at tel:12345.
                ss.setSpan(new URLSpan("tel:" + way), 0, way.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(ss);
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The tag carries the way's text to the outside listener. Returning false
                        // lets the link movement method still handle the touch.
                        if (touchListener != null) {
                            v.setTag(way);
                            touchListener.onTouch(v, event);
                        }
                        // This logs on every touch event the view receives, not once per tap.
                        GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.My, "click", new Object[]{"tel2"});
                        return false;
                    }
                });

                // Without this movement method the URLSpan does not respond to taps.
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            view.setText("");
        }
    }

    /**
     * convertView is never kept: each of the seven types inflates its own layout, so every call
     * returns a new view with a new holder.
     */
    public View createItemView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View view = convertView;

        if (getItemViewType(position) == TYPE_INFO || getItemViewType(position) == TYPE_CONTACT) {
            // The row labelled with the telephone string gets a layout with a container for
            // contact ways. Other info rows get a label, a value and an icon, and the icon stays
            // hidden until getView shows it.
            if (getItem(position).label.equalsIgnoreCase(getBaseActivity().getString(R.string.text_tel))) {
                view = inflater.inflate(R.layout.row_phone_more_layout, parent, false);
                holder.subtitle = (TextView) view.findViewById(R.id.title1);
                holder.layout = (LinearLayout) view.findViewById(R.id.linearlayout);
            } else {
                view = inflater.inflate(R.layout.row_base_user_info_layout, parent, false);
                holder.subtitle = (TextView) view.findViewById(R.id.title1);
                holder.text = (TextView) view.findViewById(R.id.text1);
                holder.icon = (ImageView) view.findViewById(R.id.icon);
                holder.icon.setVisibility(View.GONE);
            }
        }

        if (getItemViewType(position) == TYPE_CYCLE || getItemViewType(position) == TYPE_ACTIVITY || getItemViewType(position) == TYPE_VIDEO) {
            view = inflater.inflate(R.layout.row_base_activity_layout, parent, false);
            holder.avatar = (GridyDraweeView) view.findViewById(R.id.avatar);
            holder.text = (TextView) view.findViewById(R.id.name);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.count = (TextView) view.findViewById(R.id.text_count);

            // Video rows reveal the extra icon that the shared activity layout keeps hidden.
            if(getItemViewType(position) == TYPE_VIDEO){
                View img = view.findViewById(R.id.icon);
                img.setVisibility(View.VISIBLE);
            }
        }

        if (getItemViewType(position) == TYPE_PRODUCT) {
            view = inflater.inflate(R.layout.row_base_product_layout, parent, false);
            holder.avatar = (GridyDraweeView) view.findViewById(R.id.avatar);
            holder.text = (TextView) view.findViewById(R.id.title);
            holder.subtitle = (TextView) view.findViewById(R.id.text1);
        }

        if (getItemViewType(position) == TYPE_GROUP) {
            view = inflater.inflate(R.layout.row_base_group_layout, parent, false);
            holder.avatar = (GridyDraweeView) view.findViewById(R.id.avatar);
            holder.text = (TextView) view.findViewById(R.id.name);
            holder.subtitle = (TextView) view.findViewById(R.id.text2);
        }

        // The holder is always new here, so this always looks up the divider; a layout without a
        // line view leaves it null.
        if(holder.divider == null){
            holder.divider = view.findViewById(R.id.line);
        }

        view.setTag(holder);

        return view;
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        moreClickListener = listener;
    }

    public void setTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    public void setShopDetail(UIShopDetailInfo detail) {
        shopDetail = detail;
    }

    @Override
    public int getCount() {
        // Info and contact modes count the InfoItems, and cycle mode is always one row for the
        // timeline. The list modes use the captured counts or the video list size.
        int c = 1;
        if (viewType == TYPE_INFO) {
            c = getItems().size();
        }else
        if (viewType == TYPE_CONTACT) {
            c = getItems().size();
        } else if (viewType == TYPE_CYCLE) {
            c = 1;
        } else if (viewType == TYPE_ACTIVITY) {
            c = activityCount;
        } else if (viewType == TYPE_PRODUCT) {
            c = commodityCount;
        } else if (viewType == TYPE_GROUP) {
            c = groupCount;
        }else if(viewType == TYPE_VIDEO){
            c = videos != null ? videos.size() : 0;
        } else {
            c = 0;
        }
        return c;
    }

    @Override
    public int getViewTypeCount() {
        // Seven types, one for each TYPE_ constant from 0 to 6.
        return 7;
    }



    @Override
    public int getItemViewType(int position) {
        return viewType;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        view = createItemView(position, view, parent);
        ViewHolder holder = (ViewHolder) view.getTag();

        // Each row starts with its divider visible, and the branches below hide it on boundary
        // rows.
        if (holder.divider != null) {
            holder.divider.setVisibility(View.VISIBLE);
        }
        if (getItemViewType(position) == TYPE_INFO || getItemViewType(position) == TYPE_CONTACT) {
            if (getItem(position).label.equalsIgnoreCase(getBaseActivity().getString(R.string.text_tel))) {
                holder.subtitle.setText(getItem(position).label);
                // The label goes on the subtitle and the contact ways fill the container; this
                // InfoItem's value is not shown.
                fillContactWays(holder.layout);
            } else {
                holder.subtitle.setText(getItem(position).label);
                holder.text.setText(getItem(position).value);

                holder.text.setOnTouchListener(null);
                // An icon tag of -1 marks no icon; the branches below set 0 for the QR icon and 1
                // for the map icon.
                holder.icon.setTag(-1);

                // Divider rules use zero-based positions. For a shop, the second row in info mode
                // and the fourth row in contact mode lose their divider. Otherwise the fourth row
                // loses it in either mode.
                if(shopDetail.isShop()){
                    if ((position + 1) == 2 && getItemViewType(position) != TYPE_CONTACT) {
                        holder.divider.setVisibility(View.GONE);
                    }
                    if((position+1)==4 && getItemViewType(position) == TYPE_CONTACT){
                        holder.divider.setVisibility(View.GONE);
                    }
                }else{
                    if(position == 3){
                        holder.divider.setVisibility(View.GONE);
                    }
                }

                if (getItem(position).label.equalsIgnoreCase(getBaseActivity().getString(R.string.text_gridy_id)) && getItemViewType(position) == TYPE_INFO) {
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setTag(0);
                    Drawable drawable = getBaseActivity().getDrawableSized(R.drawable.icon_qr_light);
                    // Tints the QR icon light grey by painting the filter colour over its pixels.
                    drawable.setColorFilter(0xffcccccc, PorterDuff.Mode.SRC_ATOP);
                    holder.icon.setImageDrawable(drawable);
                }

                // The value is rebound through bindContactWay, which restyles it and may turn it
                // into a tel: link.
                if (getItem(position).label.equalsIgnoreCase(getBaseActivity().getString(R.string.text_phone)) || getItem(position).label.equalsIgnoreCase(getBaseActivity().getString(R.string.text_tel))) {
                    String way = getItem(position).value;
                    bindContactWay(holder.text, way);
                }

                if (getItem(position).label.equalsIgnoreCase(getBaseActivity().getString(R.string.text_address)) && getItemViewType(position) == TYPE_CONTACT) {
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(R.drawable.icon_map_little_1);
                    holder.icon.setTag(1);
                }
            }
        }

        // Cycle mode shows only the timeline, which must be non-null. It shows the timeline's
        // first small picture if there is one, its content with smileys converted, and its send
        // time as a relative date in the count view. The time view and the divider stay hidden.
        if (getItemViewType(position) == TYPE_CYCLE) {
            ((CycleView) holder.avatar).setCornerRadius(0f);
            if(timeline.getPic_s() != null && timeline.getPic_s().size()>0) {
                LoadImageUtil.Builder().imageOptions(R.drawable.icon_image_default_59, R.drawable.icon_image_default_59).load(timeline.getPic_s().get(0)).displayImage(holder.avatar);
                holder.avatar.setVisibility(View.VISIBLE);
            }else{
                holder.avatar.setVisibility(View.GONE);
            }
            holder.avatar.setTag(timeline);

            Spannable span = SmileUtils.getSmiledText(getBaseActivity(), timeline.content);
            holder.text.setText(span, TextView.BufferType.SPANNABLE);
            holder.text.setLines(2);

            holder.time.setText("");
            holder.time.setVisibility(View.GONE);

            holder.divider.setVisibility(View.GONE);

            holder.count.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            // sendTime is passed to Date, which reads it as milliseconds since the epoch.
            holder.count.setText(RelativeDateFormat.format(new Date(timeline.sendTime)));
            holder.divider.setVisibility(View.GONE);
        }else if(getItemViewType(position) == TYPE_VIDEO){
            ((CycleView) holder.avatar).setCornerRadius(0f);
            // Video rows index videos directly by position. The name is wrapped in a link to the
            // video url, and the last row drops its divider.
            UIVideo video = videos.get(position);
            holder.avatar.setVisibility(View.VISIBLE);
            holder.avatar.setTag(video);
            LoadImageUtil.Builder().imageOptions(R.drawable.icon_activity_default, R.drawable.icon_activity_default).load(video.logo).displayImage(holder.avatar);

            URLSpan urlSpan = new URLSpan(video.url);
            SpannableString ss = new SpannableString(video.name);
            ss.setSpan(urlSpan,0,ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.text.setText(ss);
            holder.text.setMaxLines(2);

            holder.time.setVisibility(View.GONE);
            holder.count.setVisibility(View.GONE);

            if((position+1) == videos.size()){
                holder.divider.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == TYPE_ACTIVITY) {
            // Activities, commodities and groups are indexed by position, so each list must still
            // hold as many entries as the count captured in the constructor.
            final UIActivityEntity activity = activities.get(position);

            holder.avatar.setVisibility(View.VISIBLE);
            holder.avatar.setTag(activity);
            LoadImageUtil.Builder().imageOptions(R.drawable.icon_activity_default, R.drawable.icon_activity_default).load(activity.getLogo_s()).displayImage(holder.avatar);

            holder.text.setText(activity.getName());
            holder.text.setLines(1);

            holder.time.setVisibility(View.VISIBLE);
            holder.count.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            holder.time.setText(activity.getActivityEndTimeString());
            // The member count is formatted into the text_people_join string.
            holder.count.setText(getBaseActivity().getString(R.string.text_people_join, activity.getMemberCount()));
            // For example, with three activities, position 2 gives 3 == 3, which hides the divider
            // under the last row.
            if ((position + 1) == activities.size()) {
                holder.divider.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == TYPE_PRODUCT) {
            final UIShopCommoditiesEntity commodity = commodities.get(position);

            holder.avatar.setTag(commodity);
            LoadImageUtil.Builder().imageOptions(R.drawable.icon_image_default_59, R.drawable.icon_image_default_59).load(commodity.getLogo_s()).displayImage(holder.avatar);

            holder.text.setText(commodity.getName());

            holder.subtitle.setText(commodity.getTags());
            if ((position + 1) == commodities.size()) {
                holder.divider.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == TYPE_GROUP) {
            final UIShopGroupEntity group = groups.get(position);

            holder.avatar.setTag(group);
            LoadImageUtil.Builder().imageOptions(R.drawable.icon_group_default, R.drawable.icon_group_default).load(group.getLogo_s()).displayImage(holder.avatar);

            holder.text.setText(group.getName());
            holder.subtitle.setText(getBaseActivity().getString(R.string.text_people_members_, group.getMemberCount()));
            if ((position + 1) == groups.size()) {
                holder.divider.setVisibility(View.GONE);
            }
        }

        return view;
    }

    class ViewHolder {
        GridyDraweeView avatar;
        TextView time;
        TextView subtitle;
        TextView text;
        TextView count;
        ImageView icon;
        LinearLayout layout;
        View divider;
    }

    /**
     * A label and value pair for info and contact rows; a null or empty value is stored as an
     * empty string. getView calls equalsIgnoreCase on the label, so rows shown in info or contact
     * mode need a non-null label.
     */
    public static class InfoItem {
        public String label;
        public String value = "";

        public InfoItem() {
        }

        public InfoItem(String label, String value) {
            this.label = label;
            if (!TextUtils.isEmpty(value)) {
                this.value = value;
            }
        }
    }

}
