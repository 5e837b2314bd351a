/*
 * Shows one order's details and the comments attached to it, from the point of view of the
 * logged-in user. onCreate reads the buyer flag, add flag and order id from the intent. It
 * inflates rootView without attaching it and looks up every widget, wiring the edit, action and
 * low-score views to one shared click listener. bindOrder, called directly or through
 * orderObserver, recomputes the buyer and seller roles from the login user and sets texts,
 * visibility, the status badge and the action button, then calls bindComments to rebuild the
 * comment rows through createCommentView. Tapping a comment picture reaches onItemClick, which
 * reads the full-size URL list stored as the grid's tag and opens GalleryUrlActivity.
 */
package com.quanofen.main.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanofen.lib.entity.UICommentEntity;
import com.quanofen.lib.entity.UIOrderEntity;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.GalleryUrlActivity;
import com.quanofen.main.activity.contact.CommentDetailActivity;
import com.quanofen.main.adapter.GridyImageViewAdapter;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.RelativeDateFormat;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.ExpandGridView;

import java.util.Date;
import java.util.List;

import rx.Observer;

import unnamed.ActivityService;
import unnamed.OrderDetailClickListener;

public class OrderBaseDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    protected TextView orderTimeView;
    protected TextView orderIdView;
    protected TextView sellerDescView;
    public TextView serviceNameView;
    public TextView serviceDescView;
    protected TextView receiverNameView;
    protected TextView receiverMobileView;
    protected TextView receiverAddressView;
    protected TextView priceView;
    protected Button editButton;
    protected Button actionButton;
    public ImageView logoView;
    /**
     * Read from "KEY_ID" in onCreate, -1 when the extra is absent; this class does not load
     * anything with it, while OrderCommentActivity fetches the order with it when no entity is
     * passed.
     */
    protected Long orderId;
    protected TextView  statusView;
    protected TextView buyerDescView;
    protected View buyerSection;
    protected View buyerScoreSection;
    protected View sellerScoreSection;
    protected View emptyView;
    protected View commentSection;
    public RatingBar buyerRating;
    protected RatingBar sellerRating;
    public LinearLayout commentsContainer;
    public UIOrderEntity order;
    public TextView buyerLowScoreView;
    protected TextView  sellerLowScoreView;
    /**
     * Boxed flag from "KEY_ADD", false by default; subclasses read it to tell a follow-up score
     * from a first score or explanation.
     */
    public Boolean addMode;
    protected TextView roleView;
    protected TextView counterpartNameView;
    /**
     * Starts from the intent's "KEY_TYPE" value in onCreate, then bindOrder overwrites it by
     * comparing user ids, so before an order is bound it only reflects what the caller passed.
     */
    public Boolean     isBuyer = false;
    protected Boolean isSeller = false;
    protected View rootView;

    /**
     * Created during field initialisation, before onCreate, and handed this activity so it can
     * reach the public fields and the bound order.
     */
    View.OnClickListener clickListener = new OrderDetailClickListener(this);

    /**
     * 显示订单信息
     */
    public void bindOrder(UIOrderEntity order){
        // Both roles come from comparing the login user's id with the order's buyer and seller ids
        // and replace the intent value; if both match, both role blocks below run and the seller
        // block, coming later, decides the edit button and the counterpart name.
        isBuyer= ActivityService.getInstance().getLoginUser().getUserId() == order.getBuyerId();
        isSeller=ActivityService.getInstance().getLoginUser().getUserId() == order.getSellerId();
        orderTimeView.setText(Utils.getFormatDateWithHour(order.getOrderTime()));
        orderIdView.setText(order.getIdString() + "");
        sellerDescView.setText(order.getSellerDescription());
        serviceNameView.setText(order.getServiceName());
        serviceDescView.setText(order.getServiceDescription());
        LoadImageUtil.Builder().imageOptions(2130837995, 2130837995).load(order.getServiceLogo_s())
        .displayImage(logoView);
        receiverNameView.setText(order.getReceiverName());
        receiverMobileView.setText(order.getReceiverMobile());
        receiverAddressView.setText(order.getReceiverAddress());
        priceView.setText(Utils.getPrice(order.getAmount()));
        // The buyer section is only ever made visible here, never hidden, so an empty description
        // keeps whatever visibility the section already had.
        if(!TextUtils.isEmpty(order.getBuyerDescription())) {
            buyerSection.setVisibility(View.VISIBLE);
            buyerDescView.setText(order.getBuyerDescription());
        }
        if(isBuyer){
            editButton.setVisibility(View.VISIBLE);
            roleView.setText(2131559470);
            counterpartNameView.setText(order.getSellerName());
            // The score area appears only once the buyer has submitted, shown by a submit time
            // above zero.
            if(order.getBuyerSubmitTime() >0){
                buyerScoreSection.setVisibility(View.VISIBLE);
                // Scores of 4 or less show the low-score label; the bar shows half the score, so a
                // score of 7 gives 3.5 stars and a score of 4 gives 2 stars plus the label.
                if(order.getBuyerScore() <= 4){
                    buyerLowScoreView.setVisibility(View.VISIBLE);
                }else{
                    buyerLowScoreView.setVisibility(View.GONE);
                }
                buyerRating.setRating(((float) order.getBuyerScore()) / 2);
            }
        }
        if(isSeller){
            editButton.setVisibility(View.GONE);
            roleView.setText(2131559452);
            counterpartNameView.setText(order.getBuyerName());
            if(order.getSellerSubmitTime()>0){
                sellerScoreSection.setVisibility(View.VISIBLE);
                if(order.getSellerScore() <= 4){
                    sellerLowScoreView.setVisibility(View.VISIBLE);
                }else{
                    sellerLowScoreView.setVisibility(View.GONE);
                }
                sellerRating.setRating(((float) order.getSellerScore()) / 2);
            }
            // A seller also sees the buyer's score when the buyer has submitted, but the buyer's
            // low-score label is not toggled in this branch.
            if(order.getBuyerSubmitTime() >0){
                buyerScoreSection.setVisibility(View.VISIBLE);
                buyerRating.setRating(((float) order.getBuyerScore()) / 2);
            }
        }
        // The badge blocks run in sequence and each one overwrites the last, so later checks take
        // precedence: the status 20 badge gives way to any matching score status, and the status
        // 10, 1 and 0 checks at the end win over everything above.
        if(order.getStatus() == 20){
            statusView.setBackgroundResource(2130838155);
            statusView.setText(2131559475);
        }
        if (isBuyer) {
            // For score status 10 or 30 the action button stays visible only while the explain
            // status is 0; any other explain status hides it.
            if (order.getBuyerScoreStatus() == 10) {
                statusView.setBackgroundResource(2130838177);
                statusView.setText(2131559562);
                actionButton.setText(2131558662);
                actionButton.setVisibility(View.VISIBLE);
                if(order.getBuyerScoreExplainStatus() == 0){
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(2131558662);
                }else{
                    actionButton.setVisibility(View.GONE);
                }
            }
            if(order.getBuyerScoreStatus() == 30){
                statusView.setBackgroundResource(2130838177);
                statusView.setText(2131559563);
                if(order.getBuyerScoreExplainStatus() == 0){
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(2131558662);
                }else{
                    actionButton.setVisibility(View.GONE);
                }
            }
        }
        if(isSeller){
            if(order.getSellerScoreStatus() == 20){
                statusView.setBackgroundResource(2130838177);
                statusView.setText(2131559564);
                actionButton.setText(2131558662);
                actionButton.setVisibility(View.VISIBLE);
                if(order.getSellerScoreExplainStatus() == 0){
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(2131558662);
                }else{
                    actionButton.setVisibility(View.GONE);
                }
            }
            // Applied after the seller's own status 20 check, so a buyer score status of 10
            // replaces that badge text; it shows the action button without checking the explain
            // status and keeps whatever text the button already had.
            if (order.getBuyerScoreStatus() == 10) {
                statusView.setBackgroundResource(2130838177);
                statusView.setText(2131559562);
                actionButton.setVisibility(View.VISIBLE);
            }
            if(order.getSellerScoreStatus() == 30){
                statusView.setBackgroundResource(2130838177);
                statusView.setText(2131559563);
                if(order.getSellerScoreExplainStatus() == 0){
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(2131558662);
                }else{
                    actionButton.setVisibility(View.GONE);
                }
            }
        }
        // Status 10 and status 0 hide both buttons, while status 1 hides only the edit button and
        // leaves the action button as the blocks above set it.
        if(order.getStatus() == 10){
            statusView.setBackgroundResource(2130838184);
            statusView.setText(2131559477);
            editButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        }
        if(order.getStatus() == 1){
            statusView.setBackgroundResource(2130838176);
            statusView.setText(2131559560);
            editButton.setVisibility(View.GONE);
        }
        if(order.getStatus() == 0){
            statusView.setBackgroundResource(2130838176);
            statusView.setText(2131559476);
            editButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        }
        // A null list leaves the existing comment rows untouched; an empty list clears them
        // through bindComments.
        if(order.getuICommentEntityList() != null){
            bindComments(order);
        }
    }

    public void bindComments(UIOrderEntity order){
        // Clearing first keeps repeated binds, such as a later reload through orderObserver, from
        // stacking duplicate rows.
        commentsContainer.removeAllViews();
        for (UICommentEntity item:order.getuICommentEntityList()) {
            View view = createCommentView(item.getName(), item.getComment(), item.getDate(), item.getLogo_s(), item.getPicsList_s(), item.getPicsList());
            commentsContainer.addView(view);
        }
    }

    /**
     * Builds one comment row: picPaths are the small images shown in the grid, and bigPicPaths are
     * kept as the grid's tag so onItemClick can open the full-size set.
     */
    public View createCommentView(String name,String text,long date,String logoPath,List<String> picPaths,List<String> bigPicPaths){
        View view = View.inflate(getActivity(), 2130903210, null);


        ImageView logo = (ImageView)view.findViewById(2131427334);
        TextView  nameView = (TextView)view.findViewById(2131427449);
        TextView  dateView = (TextView)view.findViewById(2131427765);
        TextView  commentView = (TextView)view.findViewById(2131427547);
        ExpandGridView  gridView = (ExpandGridView)view.findViewById(2131427766);
        int defaultImage = 2130837970;
        // Without pictures the grid gets no adapter, listener or size change and keeps the
        // layout's defaults.
        if(picPaths != null && picPaths.size() >0){
            GridyImageViewAdapter adapter = new GridyImageViewAdapter(getActivity(), picPaths);
            gridView.setAdapter(adapter);
            gridView.setTag(bigPicPaths);
            gridView.setOnItemClickListener(this);

            // Width per picture is the sum of two dimension resources; with 3 pictures and
            // dimensions of 60 and 4 px the grid is 3 × 64 = 192 px wide and has 3 columns, so the
            // pictures sit in a single row.
            int dimension = (int)getResources().getDimension(2131361925) + (int)getResources().getDimension(2131361917);

            int width = (int)getResources().getDimension(2131361913);
            //计算
            int num = picPaths.size() * dimension;
            // The cast requires the grid's parent in the row layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
            layoutParams.width = num;
            // The left margin is doubled when the row is built by CommentDetailActivity.
            layoutParams.leftMargin = this instanceof CommentDetailActivity ?(width * 2)   :(width);
            gridView.setNumColumns(picPaths.size());
            gridView.setLayoutParams(layoutParams);
        }

        LoadImageUtil.Builder().imageOptions(defaultImage, defaultImage)
                .load(logoPath)
                .displayImage(logo);
        nameView.setText(name);
        // The date is taken as epoch milliseconds and shown in relative form.
        dateView.setText(RelativeDateFormat.format(new Date(date)));

        // An empty comment leaves the layout's default text in place; otherwise emoji codes are
        // turned into spans.
        if (!TextUtils.isEmpty(text)){
            commentView.setText(SmileUtils.getSmiledText(getActivity(), text), TextView.BufferType.SPANNABLE);
        }
        return view;
    }

    Observer<UIOrderEntity> orderObserver = new Observer<UIOrderEntity>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            showErrorToast(getActivity(), e);
        }

        @Override
        public void onNext(UIOrderEntity orderEntity) {
            // A null result is ignored; the order is stored before binding so onItemClick and
            // subclasses see the same entity that is on screen.
            if(orderEntity != null){
                order = orderEntity;
                bindOrder(order);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The caller always gets RESULT_OK when the user goes back.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing "KEY_TYPE" extra defaults to true, so the viewer counts as the buyer until
        // bindOrder recomputes the role.
        isBuyer = getIntent().getBooleanExtra("KEY_TYPE",true);
        addMode = getIntent().getBooleanExtra("KEY_ADD",false);
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not set as content here; OrderCommentActivity adds it into
        // its own container.
        rootView = getLayoutInflater().inflate(2130903095,null);

        orderTimeView = (TextView)rootView.findViewById(2131427580);
        sellerDescView = (TextView)rootView.findViewById(2131427364);
        orderIdView = (TextView)rootView.findViewById(2131427365);
        serviceNameView = (TextView)rootView.findViewById(2131427362);
        serviceDescView = (TextView)rootView.findViewById(2131427547);
        receiverNameView = (TextView)rootView.findViewById(2131427449);
        roleView = (TextView)rootView.findViewById(2131427584);
        counterpartNameView = (TextView)rootView.findViewById(2131427585);
        receiverMobileView = (TextView)rootView.findViewById(2131427368);
        receiverAddressView = (TextView)rootView.findViewById(2131427361);
        priceView = (TextView)rootView.findViewById(2131427590);
        editButton = (Button)rootView.findViewById(2131427558);
        actionButton= (Button)rootView.findViewById(2131427595);
        logoView = (ImageView)rootView.findViewById(2131427348);
        statusView = (TextView)rootView.findViewById(2131427459);
        buyerDescView = (TextView)rootView.findViewById(2131427587);
        buyerSection = rootView.findViewById(2131427586);
        buyerScoreSection = rootView.findViewById(2131427591);
        sellerScoreSection= rootView.findViewById(2131427592);
        emptyView = rootView.findViewById(2131427581);
        commentSection = rootView.findViewById(2131427565);
        buyerRating = (RatingBar)rootView.findViewById(2131427549);
        sellerRating = (RatingBar)rootView.findViewById(2131427593);
        commentsContainer = (LinearLayout)rootView.findViewById(2131427551);
        buyerLowScoreView= (TextView)rootView.findViewById(2131427550);
        sellerLowScoreView= (TextView)rootView.findViewById(2131427594);
        buyerLowScoreView.setOnClickListener(clickListener);
        sellerLowScoreView.setOnClickListener(clickListener);
        // The low-score labels start hidden and are shown only by bindOrder for scores of 4 or
        // less.
        buyerLowScoreView.setVisibility(View.GONE);
        sellerLowScoreView.setVisibility(View.GONE);
        editButton.setOnClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);
        orderId = getIntent().getLongExtra("KEY_ID", -1);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items inflated gives an empty options menu.
        return true;
    }



    //gridView item
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored until an order has been bound.
        if(order !=null){
            // The list stored as a tag in createCommentView, holding the full-size URLs of that
            // comment's pictures.
            List<String>  urls = (List<String>) parent.getTag();
            // The picture index comes from the tag on a child view of the tapped cell, not from
            // the position argument.
            Integer index = (Integer) view.findViewById(2131427416).getTag();
            Intent in = new Intent(getActivity(), GalleryUrlActivity.class);
            in.putExtra("KEY_ID", order.getId());
            // The user id sent along is the buyer's when the viewer is the buyer and the seller's
            // otherwise.
            if(isBuyer){
                in.putExtra("KEY_USER_ID", order.getBuyerId());
            }else{
                in.putExtra("KEY_USER_ID", order.getSellerId());
            }
            in.putExtra("KEY_TYPE", 3);
            in.putExtra("KEY_ENTITY",urls.toArray());
            in.putExtra("index",index);
            getActivity().startActivityForResult(in,0);
        }
    }
}
