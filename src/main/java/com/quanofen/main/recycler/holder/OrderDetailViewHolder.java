/*
 * Builds the order-detail screen from one inflated layout and turns that screen into a receipt for
 * a Bluetooth printer. The caller binds the views through the constructor and calls setFragment.
 * It then subscribes the Action1 and Action0 values returned by the set and add methods to its
 * data streams, and each of those values fills text, toggles visibility or appends buttons and
 * rows when it fires. Buttons and rows are only ever appended, so clearButton must run before the
 * actions are applied again. print reads the texts and product adapter those actions left on
 * screen and emits ESC/POS byte chunks, which the print button sends to BtService.
 */
package com.quanofen.main.recycler.holder;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.google.common.collect.Lists;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.adapter.GridyImageViewAdapter;
import com.quanofen.main.adapter.ProductPriceItemAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.model.TitleTextItem;
import com.quanofen.main.printer.BluetoothMainActivity;
import com.quanofen.main.printer.BtService;
import com.quanofen.main.util.BitmapUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.RelativeDateFormat;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.order.OrderConfirmJudgeEntity;
import com.quanofen.model.entity.order.OrderPayableJudgeEntity;
import com.quanofen.model.entity.order.OrderPrintEntity;
import com.quanofen.model.entity.order.OrderRefundJudgeEntity;
import com.quanofen.model.entity.order.OrderScoreJudgeEntity;
import com.quanofen.model.entity.order.OrderTypeJudgeEntity;
import com.quanofen.model.entity.order.OrderUserInfoEntity;
import com.quanofen.model.entity.order.ScoreItemEntity;
import com.quanofen.model.entity.order.SellAcceptableJudgeEntity;
import com.quanofen.rxutil.RxUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import unnamed.BluetoothPrinter;
import unnamed.EscPosCommands;
import unnamed.ReceiptBitmapBuilder;

/**
 * Holds a reference to every bound view; the click-wiring actions, addCommentView and the print
 * button call into fragment, so setFragment must run before any of them fires.
 */
public class OrderDetailViewHolder {

    @InjectView(R.id.btn_msg)
    public ImageView msgBtn;

    @InjectView(R.id.btn_call)
    public ImageView callBtn;

    @InjectView(R.id.avatar)
    public GridyDraweeView avatar;

    @InjectView(R.id.text_name)
    public TextView nameText;
    
    @InjectView(R.id.text_order_date)
    public TextView orderDateText;

    @InjectView(R.id.text_address)
    public TextView addressText;

    @InjectView(R.id.ll_code)
    public View codeView;

    @InjectView(R.id.text_order_code)
    public TextView orderCodeText;

    /**
     * Whole shop row; setUserInfo makes a tap on it open the shop detail for the order's other
     * party.
     */
    @InjectView(R.id.list_item_layout)
    View shopView;

    @InjectView(R.id.btn_again)
    public Button againBtn;

    /**
     * Buttons from the setCancelOrderButton through setShopCommentAddButton family are added here,
     * each centred in this FrameLayout.
     */
    @InjectView(R.id.ll_top)
    public FrameLayout topLayout;

    @InjectView(R.id.text_order_id)
    public TextView orderIdText;

    @InjectView(R.id.text_order_status)
    public TextView orderStatusText;

    @InjectView(R.id.text_modify1)
    public TextView buyerFixText;

    @InjectView(R.id.text_modify2)
    public TextView sellerFixText;

    @InjectView(R.id.ratingbar1)
    public RatingBar buyerRatingBar;

    @InjectView(R.id.ratingbar2)
    public RatingBar sellerRatingBar;

    @InjectView(R.id.ll_order_buyer)
    public View buyerScoreView;

    @InjectView(R.id.ll_order_seller)
    public View sellerScoreView;

    @InjectView(R.id.text_order_pay_price)
    public TextView orderPayPriceText;

    @InjectView(R.id.text_order_count)
    public TextView txtOrderCount;

    @InjectView(R.id.text_order_remind)
    public TextView orderRemindText;

    /**
     * Contact rows built by inflaterDeliveryView; addAcceptOrderView puts its row first and
     * addDeliveryView appends, and clearButton empties the container.
     */
    @InjectView(R.id.linearlayout3)
    LinearLayout deliveryLayout;

    @InjectView(R.id.text_order_name)
    public TextView txtOrderName;

    @InjectView(R.id.text_order_code_remind)
    public TextView orderCodeRemindText;

    @InjectView(R.id.ll_score)
    public View scoreView;

    @InjectView(R.id.ll_comments)
    public LinearLayout commentLayout;

    @InjectView(R.id.text_delivery_way)
    public TextView deliveryWayText;

    @InjectView(R.id.text_pay_way)
    public TextView payWayText;

    @InjectView(R.id.text_order_pay)
    public TextView orderPayText;

    @InjectView(R.id.view_data)
    public View viewData;

    @InjectView(R.id.view_loading)
    public View viewLoading;

    /**
     * Two views that receive the same formatted price from setOrderPayPrice; index 1 is
     * text_order_pay_price, which print reads for the receipt total.
     */
    @InjectViews({R.id.text_total, R.id.text_order_pay_price})
    public List<TextView> totalTexts;

    @InjectView(R.id.text_note)
    public TextView noteText;

    @InjectView(R.id.ll_delivery)
    public View viewDelivery;

    @InjectView(R.id.ll_total)
    public View viewProductTotal;

    @InjectView(R.id.ll_buy_reason)
    public View reasonBuyView;

    @InjectView(R.id.text_buy_reason)
    public TextView reasonBuyText;

    @InjectView(R.id.text_buy_reason_desc)
    public TextView reasonBuyDescText;

    @InjectView(R.id.ll_sell_reason)
    public View reasonSellView;

    @InjectView(R.id.text_sell_reason)
    public TextView reasonSellText;

    @InjectView(R.id.text_sell_reason_desc)
    public TextView reasonSellDescText;

    /**
     * Horizontal bar for weighted bottom buttons; every getBottomButton call appends one, so the
     * buttons split its width evenly.
     */
    @InjectView(R.id.ll_bottom)
    public LinearLayout bottomLayout;

    @InjectView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * Product list; print casts its adapter to ProductPriceItemAdapter, so print depends on
     * setProductItem having installed one.
     */
    @InjectView(android.R.id.list)
    public ListView listView;

    /**
     * Supplies subscribeBoundSimple, the activity and the loading state; it stays null until
     * setFragment is called.
     */
    private BaseFragment fragment;

    public static final int CODE_TIP_ONLINE = 0;
    public static final int CODE_TIP_ACTIVITY = 1;
    public static final int CODE_TIP_OFFLINE = 2;


    /**
     * Binds all annotated fields first, because the lines after this one touch those fields. The
     * rest puts the screen in the same baseline state that clearButton restores: optional sections
     * hidden, data shown and loading hidden.
     */
    public OrderDetailViewHolder(View convertView){
        ButterKnife.inject(this, convertView);
        msgBtn.setImageDrawable(DrawableHelper.getDrawable(convertView.getContext(), R.drawable.ic_msg_32));
        callBtn.setImageDrawable(DrawableHelper.getDrawable(convertView.getContext(), R.drawable.ic_phone_20));
        txtOrderCount.setVisibility(View.GONE);
        viewDelivery.setVisibility(View.GONE);
        reasonBuyView.setVisibility(View.GONE);
        reasonSellView.setVisibility(View.GONE);
        txtOrderName.setVisibility(View.GONE);
        orderPayText.setText(R.string.text_order_need_pay);
        viewData.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
    }

    /**
     * Must be called before any returned action that adds a button, a comment or user info fires,
     * since those dereference this field.
     */
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void clearBottomButtons(){
        bottomLayout.removeAllViews();
    }

    public void clearTopButtons(){
        topLayout.removeAllViews();
    }

    /**
     * Resets the holder for a fresh bind: removes every dynamic button, comment row and contact
     * row, then restores the constructor's visibility and pay-label defaults. Without it, a second
     * round of actions would stack duplicate buttons and rows.
     */
    public void clearButton(){
        clearTopButtons();
        clearBottomButtons();
        commentLayout.removeAllViews();

        txtOrderCount.setVisibility(View.GONE);
        viewDelivery.setVisibility(View.GONE);
        reasonBuyView.setVisibility(View.GONE);
        reasonSellView.setVisibility(View.GONE);
        txtOrderName.setVisibility(View.GONE);
        orderPayText.setText(R.string.text_order_need_pay);
        viewData.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
        deliveryLayout.removeAllViews();
    }

    /**
     * On false the again button is hidden and no click is wired. On true it is shown and its
     * clicks are routed to action through a direct subscription, not one tied to the fragment.
     */
    public Action1<Boolean> setAgain(final Action1<Object> action) {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isAgainable) {
                if (!isAgainable) {
                    againBtn.setVisibility(View.GONE);
                    return;
                }else{
                    againBtn.setVisibility(View.VISIBLE);
                    RxView.clicks(againBtn)
                            .subscribe(action);
                }

            }
        };
    }

    /**
     * Creates a blue, white-text button, attaches it to the frame, then replaces its layout params
     * with wrap-content width, 40 dp height and centre gravity. The size here is the plain
     * setTextSize overload, so it is in sp.
     */
    private Button getTopButton(FrameLayout viewGroup){
        Button btn = new Button(viewGroup.getContext());
        btn.setBackgroundResource(R.drawable.btn_blue_background_selector);
        btn.setTextColor(viewGroup.getResources().getColor(R.color.color_white));
        btn.setTextSize(15);

        viewGroup.addView(btn);

        // addView has already given the button default params, so these override them; dip2px
        // converts 40 dp to pixels for the current density.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dip2px(viewGroup.getContext(), 40));
        params.gravity = Gravity.CENTER;
        btn.setLayoutParams(params);

        return btn;
    }

    /**
     * Creates a rectangular blue button for the bottom bar. Callers may swap its background, as
     * the explain, reject and print buttons do.
     */
    private Button getBottomButton(LinearLayout viewGroup){
        Button btn = new Button(viewGroup.getContext());
        btn.setBackgroundResource(R.drawable.btn_blue_rect_background_selector);
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        viewGroup.addView(btn);

        // Weight 1 on each button means n buttons each take 1/n of the bar; for example the three
        // pay buttons each get a third.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(viewGroup.getContext(), 48));
        params.weight = 1;
        btn.setLayoutParams(params);
        return btn;
    }

    /**
     * Returns an action that, on true, adds a cancel button to the top area and binds its clicks
     * to action through the fragment. On false it adds nothing and removes nothing.
     */
    public Action1<Boolean> setCancelOrderButton(Action1<Object> action) {
        final Action1 btnClickAction = action;
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isCancelOrderable) {
                if (isCancelOrderable) {
                    Button cancelOrderBtn = getTopButton(topLayout);
                    cancelOrderBtn.setText(R.string.btn_cancel_order);
                    // Stores the created button on topLayout under the btn_1 key.
                    // setQuitActivityButton writes the same key, so if both fire the later button
                    // is the one stored.
                    topLayout.setTag(R.id.btn_1, cancelOrderBtn);
                    fragment.subscribeBoundSimple(RxView.clicks(cancelOrderBtn), btnClickAction);
                }
            }
        };
    }

    /**
     * Same flow as setCancelOrderButton but labelled for leaving an activity; the parameter name
     * is shared with that method.
     */
    public Action1<Boolean> setQuitActivityButton(Action1<Object> action) {
        final Action1 btnClickAction = action;
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isCancelOrderable) {
                if (isCancelOrderable) {
                    Button cancelOrderBtn = getTopButton(topLayout);
                    cancelOrderBtn.setText(R.string.btn_order_exit_activity);
                    // Overwrites any button stored under btn_1 by setCancelOrderButton.
                    topLayout.setTag(R.id.btn_1, cancelOrderBtn);
                    fragment.subscribeBoundSimple(RxView.clicks(cancelOrderBtn), btnClickAction);
                }
            }
        };
    }

    /**
     * On true adds a refund-application button to the top area; nothing is tagged for this one.
     */
    public Action1<Boolean> setRefundButton(Action1<Object> action) {
        final Action1 btnClickAction = action;
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isRefundable) {
                if (isRefundable) {
                    Button refundButton = getTopButton(topLayout);
                    refundButton.setText(R.string.btn_apply_refund);
                    fragment.subscribeBoundSimple(RxView.clicks(refundButton), btnClickAction);
                }
            }
        };
    }

    /**
     * On true adds the fix-order button to the top area and binds its clicks to action.
     */
    public Action1<Boolean> setFixOrderButton(Action1<Object> action) {
        final Action1 btnClickAction = action;
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isFixable) {
                if (isFixable) {
                    Button refundButton = getTopButton(topLayout);
                    refundButton.setText(R.string.btn_fixed_order);
                    fragment.subscribeBoundSimple(RxView.clicks(refundButton), btnClickAction);
                }
            }
        };
    }

    /**
     * On true adds a comment button to the top area.
     */
    public Action1<Boolean> setCommentButton(Action1<Object> action) {
        final Action1 btnClickAction = action;
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isCommentable) {
                if (isCommentable) {
                    Button commentButton = getTopButton(topLayout);
                    commentButton.setText(R.string.btn_comment);
                    fragment.subscribeBoundSimple(RxView.clicks(commentButton), btnClickAction);
                }
            }
        };
    }

    /**
     * On true adds the add-comment button to the top area, using the same pattern as
     * setCommentButton with a different label.
     */
    public Action1<Boolean> setCommentAddButton(Action1<Object> action) {
        final Action1 btnClickAction = action;
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isCommentable) {
                if (isCommentable) {
                    Button commentButton = getTopButton(topLayout);
                    commentButton.setText(R.string.btn_comment_add);
                    fragment.subscribeBoundSimple(RxView.clicks(commentButton), btnClickAction);
                }
            }
        };
    }

    /**
     * On true adds the reply-to-comment button to the top area.
     */
    public Action1<Boolean> setShopCommentButton(Action1<Object> action) {
        final Action1 btnClickAction = action;
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isCommentable) {
                if (isCommentable) {
                    Button commentButton = getTopButton(topLayout);
                    commentButton.setText(R.string.btn_reply_comment);
                    fragment.subscribeBoundSimple(RxView.clicks(commentButton), btnClickAction);
                }
            }
        };
    }

    /**
     * On true adds the additional-reply button to the top area.
     */
    public Action1<Boolean> setShopCommentAddButton(Action1<Object> action) {
        final Action1 btnClickAction = action;
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isCommentable) {
                if (isCommentable) {
                    Button commentButton = getTopButton(topLayout);
                    commentButton.setText(R.string.btn_reply_comment_add);
                    fragment.subscribeBoundSimple(RxView.clicks(commentButton), btnClickAction);
                }
            }
        };
    }

    /**
     * Unlike the other single-flag buttons, this one goes into the bottom bar and opens the refund
     * detail.
     */
    public Action1<Boolean> setRefundAnswerableButton(Action1<Object> action) {
        final Action1 btnClickAction = action;
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isShowRefundDetail) {
                if (isShowRefundDetail) {
                    Button commentButton = getBottomButton(bottomLayout);
                    commentButton.setText(R.string.btn_order_refund_detail);
                    fragment.subscribeBoundSimple(RxView.clicks(commentButton), btnClickAction);
                }
            }
        };
    }

    /**
     * A non-empty hint is parsed as HTML and shown in red on a light orange background. An empty
     * or null hint clears the text and sets a white background but keeps the previous text colour.
     */
    public Action1<String> setHint() {
        return new Action1<String>() {
            @Override
            public void call(String text) {
                if (!TextUtils.isEmpty(text)) {
                    orderRemindText.setText(Html.fromHtml(text));
                    orderRemindText.setBackgroundResource(R.color.orange_light);
                    orderRemindText.setTextColor(orderRemindText.getResources().getColor(R.color.color_red));
                } else {
                    orderRemindText.setText("");
                    // The text colour is left unchanged here, so a red colour set earlier carries
                    // over.
                    orderRemindText.setBackgroundResource(R.color.color_white);
                }
            }
        };
    }

    /**
     * When isVisibility is false the whole score block is hidden and the comments are skipped.
     * Otherwise the buyer and seller parts start hidden and are shown only by their own flags, so
     * either, both or neither may appear. Each comment in listItem is then appended through
     * addCommentView.
     */
    public Action1<OrderScoreJudgeEntity> setScore(final Action1<String> buyerAction, final Action1<String> sellerAction) {
        return new Action1<OrderScoreJudgeEntity>() {
            @Override
            public void call(final OrderScoreJudgeEntity item) {
                if (!item.isVisibility) {
                    scoreView.setVisibility(View.GONE);
                    return;
                } else {
                    scoreView.setVisibility(View.VISIBLE);
                    // Both parts are hidden before the flags are checked, so a flag that is false
                    // here always leaves its part hidden.
                    buyerScoreView.setVisibility(View.GONE);
                    sellerScoreView.setVisibility(View.GONE);

                    if (item.isBuyTitleVisibility) {
                        //我是订单采购方
                        buyerScoreView.setVisibility(View.VISIBLE);
                        buyerRatingBar.setRating(item.getBuyScore());
                        //是否是更新评分
                        if (item.isBuyUpdateScore) {
                            buyerFixText.setVisibility(View.VISIBLE);
                            // A tap on the fix text emits buyScoreEditEntity to buyerAction; the
                            // subscription is made directly on the view.
                            RxView.clicks(buyerFixText).subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    Observable.just(item.buyScoreEditEntity).subscribe(buyerAction);
                                }
                            });
                        } else {
                            buyerFixText.setVisibility(View.GONE);
                        }
                    }

                    if (item.isSellTitleVisibility) {
                        //我是订单售卖方
                        sellerScoreView.setVisibility(View.VISIBLE);
                        sellerRatingBar.setRating(item.getSellScore());

                        if (item.isSellUpdateScore) {
                            sellerFixText.setVisibility(View.VISIBLE);
                            RxView.clicks(sellerFixText).subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    Observable.just(item.sellScoreEditEntity).subscribe(sellerAction);
                                }
                            });
                        } else {
                            sellerFixText.setVisibility(View.GONE);
                        }

                    }

                    // A null listItem adds no comment rows; an empty one adds none either.
                    if (item.listItem != null){
                        for (ScoreItemEntity comment : item.listItem) {
                            addCommentView(comment);
                        }

                    }
                }
            }
        };
    }

    /**
     * Inflates one comment row, fills avatar, name, relative time and emoji-rendered text, and
     * appends it to commentLayout. fragment must be set because the picture grid and the emoji
     * text both use its activity.
     */
    private void addCommentView(final ScoreItemEntity item){
        // Inflating with attachToRoot false applies the parent's layout params while leaving the
        // row detached; it is added only at the end, after it is filled.
        View v = LayoutInflater.from(commentLayout.getContext()).inflate(R.layout.row_comment_layout, commentLayout, false);
        final CommentViewHolder holder = new CommentViewHolder(v);
        if (item.pics != null && item.pics.size() > 0){
            GridyImageViewAdapter adapter = new GridyImageViewAdapter(fragment.getBaseActivity(), item.pics);
            holder.gridView.setAdapter(adapter);
            holder.gridView.setTag(item.pics);
            int size = (int)fragment.getBaseActivity().getResources().getDimension(R.dimen.size_avatar);
            int margin = (int)fragment.getBaseActivity().getResources().getDimension(R.dimen.size_3dp);
            int margin_left = (int)fragment.getBaseActivity().getResources().getDimension(R.dimen.size_10dp);
            // The grid is sized to fit exactly one row of thumbnails: for example, 3 pictures with
            // a 40 px avatar size and a 3 px margin give 3 × 43 = 129 px of width.
            int width = item.pics.size() * (size + margin);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.gridView.getLayoutParams();
            params.width = width;
            params.leftMargin = margin_left;
            // One column per picture keeps every thumbnail on a single line that matches the width
            // computed above.
            holder.gridView.setNumColumns(item.pics.size());
            holder.gridView.setLayoutParams(params);
        }

        // The default face drawable is passed for both image options, so the same placeholder
        // covers both cases when the logo is missing or not yet loaded.
        LoadImageUtil.Builder()
                .imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
                .load(item.logo)
                .displayImage(holder.avatar);


        Observable.just(item.name).subscribe(RxTextView.text(holder.nameText));
        // time is taken as epoch milliseconds and converted to a Date so RelativeDateFormat can
        // render it relative to now.
        Observable.just(item.time)
                .map(new Func1<Long, String>() {
                    @Override
                    public String call(Long aLong) {
                        return RelativeDateFormat.format(new Date(aLong));
                    }
                }).subscribe(RxTextView.text(holder.timeText));
        Observable.just(item.text).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // SmileUtils turns emoji markup in the text into spans, so the view is given the
                // SPANNABLE buffer type.
                holder.descText.setText(SmileUtils.getSmiledText(fragment.getBaseActivity(), s), TextView.BufferType.SPANNABLE);
            }
        });
        commentLayout.addView(v);
    }

    /**
     * Intended as the completion callback: it shows the data view and hides the loading view.
     */
    public Action0 setLoadingComplete() {
        return new Action0() {
            @Override
            public void call() {
                viewData.setVisibility(View.VISIBLE);
                viewLoading.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Charset name used by getBytes for every text line sent to the printer.
     */
    public static String GBK="gbk";

    /**
     * Encodes a receipt line with the GBK charset; if encoding throws, the exception is swallowed
     * and null is returned.
     */
    private byte[] getBytes(String str) {
        byte[] bs = null;
        try {
            bs = str.getBytes(GBK);
        } catch (Exception e) {
        }
        return bs;
    }

    /**
     * Renders one receipt row, made of name, quantity and price, into a bitmap by inflating a
     * detached layout, measuring it at its natural size, laying it out and reading its drawing
     * cache. The returned bitmap is later passed to bitmap2Bytes, which recycles it.
     */
    public Bitmap convertViewToBitmap(final String productName, final String quantity, final String price) {
        View view = View.inflate(orderIdText.getContext(), R.layout.printer_order_layout, null);
        TextView t1 = (TextView) view.findViewById(R.id.text1);
        TextView t2 = (TextView) view.findViewById(R.id.text2);
        TextView t3 = (TextView) view.findViewById(R.id.text3);

        t1.setText(productName);
        t2.setText(quantity);
        // Plus signs and the full-width yen sign are stripped before the price is parsed as HTML,
        // so the printed amount carries neither.
        t3.setText(Html.fromHtml(price.replace("+", "").replace("\uFFE5", "")));

        // Quantity "x0" marks a row with no count, such as zero-value extras or the total. Those
        // rows print at 16 px with the quantity cell blank.
        if (quantity.equals("x0")) {
            t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f);
            t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f);
            t3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f);
            t2.setText("");
        }

        // The total row comes in with "x0" as well, so both branches run and these sizes (18, 15,
        // 20 px) replace the 16 px set just above.
        if (productName.equals("合计")) {
            t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18f);
            t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15f);
            t3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f);
            t2.setText("");
        }

        // Unspecified specs let the row take its natural content size. layout must follow measure
        // or the drawing cache would be empty.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Builds the receipt as an ordered list of ESC/POS chunks: initialise, centred header, order
     * id and date, payment and delivery line, note, item rows, total, address and a centred QR
     * code. The texts are read from the views the set actions filled, so the screen must be bound
     * first. Any exception, including a missing adapter, makes the whole result null.
     */
    public ArrayList<byte[]> print(final long id) {
        ArrayList<byte[]> buffers = null;

        try {
            // This throws if no ProductPriceItemAdapter is installed, and the catch then returns
            // null.
            ProductPriceItemAdapter adapter = (ProductPriceItemAdapter) listView.getAdapter();
            // The QR code for this order's delivery page is encoded before any chunk is added, so
            // an encoding failure leaves nothing partly built.
            byte[] cmd = bitmap2Bytes(BitmapUtil.encodeQR("http://m.shop.example/mobile/order/delivery.action?id=" + id));

            buffers = new ArrayList<>();
            buffers.add(EscPosCommands.INITIALIZE);
            buffers.add(EscPosCommands.ALIGN_CENTER);
            buffers.add(getBytes("示例商店\n"));

            buffers.add(EscPosCommands.ALIGN_LEFT);
            // The dotted separator lines all share one width, which sets the receipt's line width.
            buffers.add(getBytes("................................\n"));
            buffers.add(getBytes(orderIdText.getText() + "\n"));
            buffers.add(getBytes(orderDateText.getText() + "\n"));
            buffers.add(getBytes("................................\n"));
            buffers.add(EscPosCommands.DOUBLE_SIZE);
            String pay1 = "";
            // The payment text is prefixed and the delivery text appended, with a comma only when
            // both exist. For example, payment "P" and delivery "D" give the prefix, then "P,D";
            // payment alone gives the prefix and "P"; neither gives an empty line.
            if (!TextUtils.isEmpty(payWayText.getText())) pay1 = "已" + payWayText.getText();
            String pay2 = "";
            if (!TextUtils.isEmpty(deliveryWayText.getText())) pay2 = deliveryWayText.getText().toString();
            if (!TextUtils.isEmpty(pay1) && !TextUtils.isEmpty(pay2)) pay1 += ",";
            buffers.add(getBytes(pay1 + pay2 + "\n"));
            buffers.add(EscPosCommands.NORMAL_SIZE);
            buffers.add(getBytes("................................\n"));
            buffers.add(getBytes("备注: " + noteText.getText() + "\n"));
            buffers.add(getBytes("................................\n"));

            buffers.add(getBytes("商品            数量       金额\n"));
            buffers.add(getBytes("- - - - - - - - - - - - - - - -\n"));

            // First pass: only items with a positive value, each printed as a bitmap row with its
            // "x" + value count.
            for (TitleTextItem item : adapter.getItems()) {
                if (item.value > 0) {
                    buffers.add(EscPosCommands.ALIGN_LEFT);
                    buffers.add(bitmap2Bytes(convertViewToBitmap(item.title, "x" + item.value, item.subtitle)));
                }
            }

            // b1 ensures the "other" divider is printed once, before the first zero-value item,
            // and not at all when none exist.
            boolean b1 = false;
            buffers.add(EscPosCommands.NORMAL_SIZE);
            buffers.add(EscPosCommands.BOLD_OFF);
            // Second pass: zero-value items go under the divider and render as "x0", so their
            // quantity cell is blank. Items with a negative value appear in neither pass.
            for (TitleTextItem item : adapter.getItems()) {
                if (item.value == 0) {
                    if (!b1) {
                        b1 = true;

                        buffers.add(getBytes("...............其他.............\n"));
                    }

                    buffers.add(EscPosCommands.ALIGN_LEFT);
                    buffers.add(bitmap2Bytes(convertViewToBitmap(item.title, "x" + item.value, item.subtitle)));
                }
            }

            buffers.add(getBytes("................................\n"));

            buffers.add(EscPosCommands.ALIGN_LEFT);
            // The total row reads the second price view and passes "x0" so convertViewToBitmap
            // applies the total styling.
            buffers.add(bitmap2Bytes(convertViewToBitmap("合计", "x0", totalTexts.get(1).getText().toString())));

            buffers.add(getBytes("................................\n"));
            buffers.add(EscPosCommands.DOUBLE_SIZE);
            buffers.add(EscPosCommands.BOLD_ON);
            // The address prints double size and bold, with each comma turned into a line break so
            // its parts sit on separate lines.
            buffers.add(getBytes(addressText.getText().toString().replace(",", "\n") + "\n"));

            buffers.add(EscPosCommands.NORMAL_SIZE);

            buffers.add(EscPosCommands.BOLD_OFF);

            buffers.add(EscPosCommands.ALIGN_CENTER);
            // The QR chunk is centred, followed by two feeds and two blank lines of text.
            buffers.add(cmd);

            buffers.add(EscPosCommands.LINE_FEED);
            buffers.add(EscPosCommands.LINE_FEED);

            buffers.add(getBytes("\n\n"));
        } catch (Exception e) {
            // Any failure discards the partial list, so callers get either a full receipt or null.
            buffers = null;
        }

        return buffers;
    }

    /**
     * Builds a detached contact row with 16 dp left padding, a fixed blue background, white texts
     * and a white phone icon. The caller fills it and decides where to insert it.
     */
    private TitleTextHolder inflaterDeliveryView() {
        View v = LayoutInflater.from(deliveryLayout.getContext()).inflate(R.layout.row_settings_2line_layout, deliveryLayout, false);
        v.setPadding(Utils.dip2px(deliveryLayout.getContext(), 16), 0, 0, 0);
        v.setBackgroundColor(Color.parseColor("#4462b2"));
        TitleTextHolder holder = new TitleTextHolder(v);
        holder.title.setTextColor(Color.WHITE);
        holder.text.setTextColor(Color.WHITE);
        // addDeliveryView and addAcceptOrderView replace this icon with the standard phone icon
        // after filling the row.
        holder.text.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableHelper.getDrawable(v.getContext(), R.drawable.ic_phone_white_20), null);

        return holder;
    }

    /**
     * Expects epoch milliseconds and formats them with the hour into the order-date string; print
     * copies this text onto the receipt.
     */
    public Action1<Long> setOrderDateText() {
        return new Action1<Long>() {
            @Override
            public void call(Long s) {
                orderDateText.setText(orderDateText.getResources().getString(R.string.text_order_for_date, Utils.getFormatDateWithHour(s)));
            }
        };
    }

    /**
     * Shows type-specific labels: 1 shows an order name and hides the code hint, 2 picks the hint
     * by deliveryType, 3 shows the activity hint and name. Any other type changes nothing.
     */
    public Action1<OrderTypeJudgeEntity> setOrderType() {
        return new Action1<OrderTypeJudgeEntity>() {
            @Override
            public void call(OrderTypeJudgeEntity orderType) {
                switch (orderType.orderType) {
                    case 1:
                        orderCodeRemindText.setVisibility(View.GONE);
                        txtOrderName.setVisibility(View.VISIBLE);
                        txtOrderName.setText(R.string.text_order_lehui);
                        break;
                    // For type 2, deliveryType 1 and 2 choose different hint texts and any other
                    // value hides the hint; txtOrderName keeps whatever visibility it had.
                    case 2:
                        orderCodeRemindText.setVisibility(View.VISIBLE);

                        if (orderType.deliveryType == 1) {
                            orderCodeRemindText.setText(orderCodeRemindText.getResources().getString(R.string.text_order_code_remind));
                        } else if (orderType.deliveryType == 2) {
                            orderCodeRemindText.setText(orderCodeRemindText.getResources().getString(R.string.text_order_code_offline));
                        } else {
                            orderCodeRemindText.setVisibility(View.GONE);
                        }

                        break;
                    case 3:
                        orderCodeRemindText.setText(orderCodeRemindText.getResources().getString(R.string.text_order_code_activity));
                        orderCodeRemindText.setVisibility(View.VISIBLE);
                        txtOrderName.setVisibility(View.VISIBLE);
                        txtOrderName.setText(R.string.text_order_activity);

                        break;
                    default:
                        break;

                }
            }
        };
    }

    /**
     * An empty delivery text hides the whole delivery row. Otherwise the row is shown with the
     * text, which print also reads.
     */
    public Action1<String> setDeliveryWayText() {
        return new Action1<String>() {
            @Override
            public void call(String text) {
                if (TextUtils.isEmpty(text)) viewDelivery.setVisibility(View.GONE);
                else {
                    viewDelivery.setVisibility(View.VISIBLE);
                    deliveryWayText.setText(text);
                }
            }
        };
    }

    /**
     * Returns the shared helper's action for payWayText; print reads the resulting text for its
     * payment line.
     */
    public Action1<String> setPayWayText() {
        return RxUtil.textHtml(payWayText);
    }

    /**
     * Returns the shared helper's action for both total views, so each gets the same value.
     */
    public Action1<Long> setOrderPayPrice() {
        return RxUtil.textRedRMB(totalTexts);
    }

    /**
     * Appends one contact row for the given user and skips it entirely when the name is empty. A
     * tap on the phone text opens the phone chooser for that number.
     */
    public Action1<OrderUserInfoEntity> addDeliveryView() {
        return new Action1<OrderUserInfoEntity>() {
            @Override
            public void call(final OrderUserInfoEntity item) {
                // With no name no row is added, so an absent party leaves no blank row.
                if (TextUtils.isEmpty(item.name)) return;

                TitleTextHolder holder = inflaterDeliveryView();
                holder.title.setText(Html.fromHtml(item.name));
                holder.text.setText(Html.fromHtml(item.tel));
                holder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BaseActivity) deliveryLayout.getContext()).showPhoneChooser(Lists.newArrayList(new String[]{item.tel}), item.userId);
                    }
                });
                // The click handler casts the layout's context to BaseActivity, so this layout
                // must live inside a BaseActivity.
                holder.text.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableHelper.getDrawable(holder.itemView.getContext(), R.drawable.ic_phone_20), null);

                deliveryLayout.addView(holder.itemView);
            }
        };
    }

    /**
     * Same as addDeliveryView except that the row is inserted at index 0, so it shows above every
     * delivery row whatever order the actions fire in.
     */
    public Action1<OrderUserInfoEntity> addAcceptOrderView() {
        return new Action1<OrderUserInfoEntity>() {
            @Override
            public void call(final OrderUserInfoEntity item) {
                if (TextUtils.isEmpty(item.name)) return;

                final TitleTextHolder holder = inflaterDeliveryView();
                holder.title.setText(Html.fromHtml(item.name));
                holder.text.setText(Html.fromHtml(item.tel));
                holder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BaseActivity) deliveryLayout.getContext()).showPhoneChooser(Lists.newArrayList(new String[]{item.tel}), item.userId);
                    }
                });
                holder.text.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableHelper.getDrawable(holder.itemView.getContext(), R.drawable.ic_phone_20), null);

                // Index 0 places this row before any rows already added.
                deliveryLayout.addView(holder.itemView, 0);
            }
        };
    }

    /**
     * A null or empty list hides both the product list and its total block. Otherwise a new
     * ProductPriceItemAdapter is installed, and print later reads its items.
     */
    public Action1<List<TitleTextItem>> setProductItem() {
        return new Action1<List<TitleTextItem>>() {
            @Override
            public void call(List<TitleTextItem> items) {
                if (items == null || items.size() == 0) {
                    listView.setVisibility(View.GONE);
                    viewProductTotal.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    viewProductTotal.setVisibility(View.VISIBLE);
                    // A new adapter is created on every call, so the latest list fully replaces
                    // the one before.
                    ProductPriceItemAdapter adapter = new ProductPriceItemAdapter(listView.getContext());
                    adapter.setData(items);
                    listView.setAdapter(adapter);
                }
            }
        };
    }

    /**
     * For refunds, the buyer's reason shows only when timeBuy is positive and textBuy is
     * non-empty, and the seller's rejection follows the same rule with its own fields. For
     * non-refunds, a non-empty rejectReason goes in the buyer slot and the seller slot is hidden.
     */
    public Action1<OrderRefundJudgeEntity> setRefund(){
        return new Action1<OrderRefundJudgeEntity>() {
            @Override
            public void call(OrderRefundJudgeEntity item) {
                if(item.isRefund){
                    if(item.timeBuy > 0){
                        reasonBuyView.setVisibility(View.VISIBLE);
                        reasonBuyText.setText(R.string.text_apply_refund_reason);
                        // The view was just made visible; an empty reason fills in the null text
                        // and hides the view again, so in the end only a real reason stays on
                        // screen.
                        if (TextUtils.isEmpty(item.textBuy)) {
                            reasonBuyDescText.setText(R.string.text_null);
                            reasonBuyView.setVisibility(View.GONE);
                        }else{
                            reasonBuyDescText.setText(item.textBuy);
                        }
                    }
                    if(item.timeSell > 0){
                        reasonSellView.setVisibility(View.VISIBLE);
                        reasonSellText.setText(R.string.text_reject_refund_reason);
                        if (TextUtils.isEmpty(item.textSell)) {
                            reasonSellDescText.setText(R.string.text_null);
                            reasonSellView.setVisibility(View.GONE);
                        }else{
                            reasonSellDescText.setText(item.textSell);
                        }
                    }
                }else{
                    // An empty reject reason returns early and leaves both reason views as they
                    // were.
                    if (TextUtils.isEmpty(item.rejectReason)) {
                        return;
                    }
                    reasonBuyView.setVisibility(View.VISIBLE);
                    reasonBuyText.setText(R.string.text_reject_reason);
                    reasonBuyDescText.setText(item.rejectReason);
                    reasonSellView.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Acts only when userId is positive: loads the avatar and name, and wires the shop row,
     * message and call buttons to that user. A zero or negative id leaves the header untouched.
     */
    public Action1<OrderUserInfoEntity> setUserInfo() {
        return new Action1<OrderUserInfoEntity>() {
            @Override
            public void call(final OrderUserInfoEntity item) {
                if(item.userId > 0){
                    LoadImageUtil.Builder()
                            .imageOptions(R.drawable.icon_face_default)
                            .load(item.logo)
                            .displayImage(avatar);

                    RxView.clicks(shopView).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            fragment.getBaseActivity().openShopDetail(item.userId);
                        }
                    });

                    nameText.setText(item.name);

                    RxView.clicks(msgBtn).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            fragment.getBaseActivity().startChatIfValid(item.userId);
                        }
                    });
                    RxView.clicks(callBtn).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The tel value is turned into a list by the shared helper, which the
                            // phone chooser shows.
                            fragment.getBaseActivity().showPhoneChooser(ImageStringToList.toListNotNullNotRepeatImage(item.tel), item.userId);
                        }
                    });
                }
            }
        };
    }

    /**
     * Only when isConfirm is set: adds a buyer confirm button, a seller confirm button, or both
     * side by side, each bound to its own action.
     */
    public Action1<OrderConfirmJudgeEntity> setConfirmServiceButton(final Action1<Object> actionBuy, final Action1<Object> actionSell){
        return new Action1<OrderConfirmJudgeEntity>() {
            @Override
            public void call(OrderConfirmJudgeEntity item) {
                if (item.isConfirm) {
                    if (item.isBuy) {
                        Button btn = getBottomButton(bottomLayout);
                        btn.setText(R.string.btn_confirm_service);
                        fragment.subscribeBoundSimple(RxView.clicks(btn), actionBuy);
                    }
                    if (item.isSell) {
                        Button btn = getBottomButton(bottomLayout);
                        btn.setText(R.string.btn_shop_confirm_service);
                        fragment.subscribeBoundSimple(RxView.clicks(btn), actionSell);
                    }
                }
            }
        };
    }

    /**
     * On true adds a red explain button to the bottom bar.
     */
    public Action1<Boolean> setExplainButton(final Action1<Object> actionExplain){
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isExplain) {
                if (isExplain) {
                    Button btn = getBottomButton(bottomLayout);
                    btn.setText(R.string.btn_explain);
                    btn.setBackgroundResource(R.drawable.btn_red_rect_background_selector);
                    fragment.subscribeBoundSimple(RxView.clicks(btn), actionExplain);
                }
            }
        };
    }

    /**
     * The two flags are checked separately, so confirm and reject can both appear and share the
     * bar; reject uses a gray background.
     */
    public Action1<SellAcceptableJudgeEntity> setSellConfirmOrderButton(final Action1<Object> actionConfirm, final Action1<Object> actionReject){
        return new Action1<SellAcceptableJudgeEntity>() {
            @Override
            public void call(SellAcceptableJudgeEntity item) {
                if (item.isAcceptable) {
                    Button btn = getBottomButton(bottomLayout);
                    btn.setText(R.string.btn_shop_confirm_order);
                    fragment.subscribeBoundSimple(RxView.clicks(btn), actionConfirm);
                }
                if (item.isRejectable) {
                    Button btn = getBottomButton(bottomLayout);
                    btn.setText(R.string.btn_shop_reject_order);
                    btn.setBackgroundResource(R.drawable.btn_gray_rect_background_selector);
                    fragment.subscribeBoundSimple(RxView.clicks(btn), actionReject);
                }
            }
        };
    }

    /**
     * When payable, adds three equal bottom buttons bound in order to the three actions. It also
     * restyles the hint to orange and red and hides both reason views.
     */
    public Action1<OrderPayableJudgeEntity> setPay(final Action1<Object> aciton1, final Action1<Object> action2, final Action1<Object> action3){
        return new Action1<OrderPayableJudgeEntity>() {
            @Override
            public void call(OrderPayableJudgeEntity item) {
                if (item.isPayable) {
                    Button btn = getBottomButton(bottomLayout);
                    btn.setText(R.string.text_pay_alipay);
                    Button btn2 = getBottomButton(bottomLayout);
                    btn2.setText(R.string.text_pay_weixin);

                    Button btn3 = getBottomButton(bottomLayout);
                    btn3.setText(R.string.text_wallet_pay_order);

                    fragment.subscribeBoundSimple(RxView.clicks(btn), aciton1);
                    fragment.subscribeBoundSimple(RxView.clicks(btn2), action2);
                    fragment.subscribeBoundSimple(RxView.clicks(btn3), action3);

                    orderRemindText.setBackgroundResource(R.drawable.shape_bg_orange_background);
                    orderRemindText.setTextColor(Color.parseColor("#ff4d4d"));

                    // The reason views are hidden here, so this action must fire after setRefund
                    // for them to stay hidden on a payable order.
                    reasonBuyView.setVisibility(View.GONE);
                    reasonSellView.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Fills the order-number string resource with the id; print copies the resulting text.
     */
    public Action1<String> setOrderIdText() {
        return new Action1<String>() {
            @Override
            public void call(String text) {
                orderIdText.setText(orderIdText.getResources().getString(R.string.text_order_gridy_id, text));
            }
        };
    }

    public Action1<String> setOrderStatusName() {
        return RxUtil.textHtml(orderStatusText);
    }

    /**
     * Returns the shared helper's action for the address view; print later turns its commas into
     * line breaks.
     */
    public Action1<String> setAddressText() {
        return RxTextView.textNullVisibility(addressText);
    }

    /**
     * An empty note is shown as the resource's null text, so the receipt's note line always has a
     * value.
     */
    public Action1<String> setNoteText() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                noteText.setText(TextUtils.isEmpty(s) ? noteText.getResources().getString(R.string.text_null) : s);
            }
        };
    }

    /**
     * An empty code hides the whole code block; otherwise the block is shown with the code.
     */
    public Action1<String> setOrderCodeText() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                if (TextUtils.isEmpty(s)) {
                    codeView.setVisibility(View.GONE);
                } else {
                    codeView.setVisibility(View.VISIBLE);
                    orderCodeText.setText(s);
                }
            }
        };
    }

    /**
     * When isShowPrintBtn is set, adds a red print button. With no printer connected, a tap offers
     * to open the Bluetooth screen. Otherwise it shows loading, builds the receipt and starts
     * BtService with it.
     */
    public Action1<OrderPrintEntity> setPrintButton(){
        return new Action1<OrderPrintEntity>() {
            @Override
            public void call(final OrderPrintEntity item) {
                    if (item.isShowPrintBtn) {
                        Button btn = getBottomButton(bottomLayout);
                        btn.setText(R.string.btn_print_order);
                        btn.setBackgroundResource(R.drawable.btn_red_rect_background_selector);

                        fragment.subscribeBoundSimple(RxView.clicks(btn), new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // The printer's connection state is checked on every tap, so a
                                // printer connected later is picked up without rebinding.
                                if (!BluetoothPrinter.getInstance(bottomLayout.getContext()).isConnected()){
                                    DialogUtil.createDialogViewWithCancel(bottomLayout.getContext(), R.string.dialog_confirm_bluetooth, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent mainIntent = new Intent(bottomLayout.getContext(), BluetoothMainActivity.class);
                                            // 启动Activity
                                            bottomLayout.getContext().startActivity(mainIntent);
                                        }
                                    }, R.string.btn_confirm).show();
                                }else{
                                    // 显示加载状态并启动打印服务
                                    fragment.setLoading(true);
                                    // Loading is cleared after a fixed 3500 ms, whatever the state
                                    // of the print job.
                                    bottomLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            fragment.setLoading(false);
                                        }
                                    }, 3500);
                                    // The service gets the chunk list under the "bytes" extra with
                                    // the "action_print" action; print runs here on the click
                                    // thread.
                                    Intent intent = new Intent(fragment.getContext(), BtService.class);
                                    intent.setAction("action_print");
                                    intent.putExtra("bytes", print(item.orderId));
                                    fragment.getContext().startService(intent);
                                }
                            }
                        });
                    }
            }
        };
    }

    /**
     * The builder is made from the bitmap before it is recycled, and the bytes are taken after.
     * Recycling before the constructor would hand the builder a recycled bitmap.
     */
    public byte[] bitmap2Bytes(Bitmap bm) {
        ReceiptBitmapBuilder builder = new ReceiptBitmapBuilder(bm);
        // The null and isRecycled checks keep recycle from being called on a missing or already
        // recycled bitmap.
        if(bm != null && !bm.isRecycled()){
            bm.recycle();
        }
        return builder.toEscPosBytes();
    }
}
