/*
 * Binds the views of the order detail layout onto an OrderDetailViewHolder (or a subclass) and
 * later clears them. inject looks up each id in the source through the ButterKnife Finder. Where
 * the field is narrower than View, it casts the view to the field's type, and it then writes the
 * result straight into the holder's field. reset nulls the same fields so the holder stops
 * referencing those views. inject must run before any holder code reads these fields, and reset
 * only once the holder is done with them.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

/**
 * The type bound lets one injector serve OrderDetailViewHolder and any subclass. Because it
 * assigns fields directly, each bound field must stay visible to this package and keep a type
 * compatible with the view at its id.
 */
public class OrderDetailViewHolder$$ViewInjector<T extends OrderDetailViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: when an id is missing from source, findRequiredView throws with the
   * quoted field description. Binding stops at that point and every field after it stays unset.
   * The description string only appears in that error message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Scratch variable reused for each lookup, holding the last found view until it is cast or
    // stored.
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    // castView casts to the field's declared type and fails with the same field description if the
    // layout's view has another class. Changing a field's type therefore means changing the view
    // in the layout too.
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.text_order_status, "field 'orderStatusText'");
    target.orderStatusText = finder.castView(view, R.id.text_order_status, "field 'orderStatusText'");
    view = finder.findRequiredView(source, R.id.text_order_pay, "field 'orderPayText'");
    target.orderPayText = finder.castView(view, R.id.text_order_pay, "field 'orderPayText'");
    view = finder.findRequiredView(source, R.id.text_order_pay_price, "field 'orderPayPriceText'");
    target.orderPayPriceText = finder.castView(view, R.id.text_order_pay_price, "field 'orderPayPriceText'");
    view = finder.findRequiredView(source, R.id.ll_buy_reason, "field 'reasonBuyView'");
    // Fields declared as plain View take the found view as is, with no cast. The same holds for
    // codeView, shopView, the score containers and the loading and data views below.
    target.reasonBuyView = view;
    view = finder.findRequiredView(source, R.id.text_buy_reason, "field 'reasonBuyText'");
    target.reasonBuyText = finder.castView(view, R.id.text_buy_reason, "field 'reasonBuyText'");
    view = finder.findRequiredView(source, R.id.text_buy_reason_desc, "field 'reasonBuyDescText'");
    target.reasonBuyDescText = finder.castView(view, R.id.text_buy_reason_desc, "field 'reasonBuyDescText'");
    view = finder.findRequiredView(source, R.id.ll_sell_reason, "field 'reasonSellView'");
    target.reasonSellView = view;
    view = finder.findRequiredView(source, R.id.text_sell_reason, "field 'reasonSellText'");
    target.reasonSellText = finder.castView(view, R.id.text_sell_reason, "field 'reasonSellText'");
    view = finder.findRequiredView(source, R.id.text_sell_reason_desc, "field 'reasonSellDescText'");
    target.reasonSellDescText = finder.castView(view, R.id.text_sell_reason_desc, "field 'reasonSellDescText'");
    view = finder.findRequiredView(source, R.id.text_order_remind, "field 'orderRemindText'");
    target.orderRemindText = finder.castView(view, R.id.text_order_remind, "field 'orderRemindText'");
    view = finder.findRequiredView(source, R.id.ll_code, "field 'codeView'");
    target.codeView = view;
    view = finder.findRequiredView(source, R.id.text_order_code, "field 'orderCodeText'");
    target.orderCodeText = finder.castView(view, R.id.text_order_code, "field 'orderCodeText'");
    view = finder.findRequiredView(source, R.id.text_order_code_remind, "field 'orderCodeRemindText'");
    target.orderCodeRemindText = finder.castView(view, R.id.text_order_code_remind, "field 'orderCodeRemindText'");
    view = finder.findRequiredView(source, R.id.text_pay_way, "field 'payWayText'");
    target.payWayText = finder.castView(view, R.id.text_pay_way, "field 'payWayText'");
    view = finder.findRequiredView(source, R.id.text_delivery_way, "field 'deliveryWayText'");
    target.deliveryWayText = finder.castView(view, R.id.text_delivery_way, "field 'deliveryWayText'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.text_address, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.text_note, "field 'noteText'");
    target.noteText = finder.castView(view, R.id.text_note, "field 'noteText'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.text_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.btn_call, "field 'callBtn'");
    target.callBtn = finder.castView(view, R.id.btn_call, "field 'callBtn'");
    view = finder.findRequiredView(source, R.id.btn_msg, "field 'msgBtn'");
    target.msgBtn = finder.castView(view, R.id.btn_msg, "field 'msgBtn'");
    view = finder.findRequiredView(source, R.id.list_item_layout, "field 'shopView'");
    target.shopView = view;
    // This id comes from the Android framework's R class rather than the app's, so the layout must
    // use the platform list id for this lookup to succeed.
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.listView = finder.castView(view, android.R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_again, "field 'againBtn'");
    target.againBtn = finder.castView(view, R.id.btn_again, "field 'againBtn'");
    view = finder.findRequiredView(source, R.id.text_order_id, "field 'orderIdText'");
    target.orderIdText = finder.castView(view, R.id.text_order_id, "field 'orderIdText'");
    view = finder.findRequiredView(source, R.id.text_order_date, "field 'orderDateText'");
    target.orderDateText = finder.castView(view, R.id.text_order_date, "field 'orderDateText'");
    view = finder.findRequiredView(source, R.id.ll_comments, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.ll_comments, "field 'commentLayout'");
    // Fields are matched by id, not by similar names: linearlayout3 fills deliveryLayout here.
    view = finder.findRequiredView(source, R.id.linearlayout3, "field 'deliveryLayout'");
    target.deliveryLayout = finder.castView(view, R.id.linearlayout3, "field 'deliveryLayout'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.ll_bottom, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.ll_top, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.ll_score, "field 'scoreView'");
    target.scoreView = view;
    view = finder.findRequiredView(source, R.id.ll_order_seller, "field 'sellerScoreView'");
    target.sellerScoreView = view;
    view = finder.findRequiredView(source, R.id.ll_order_buyer, "field 'buyerScoreView'");
    target.buyerScoreView = view;
    // The numbered ids cross over between the two rows. ratingbar1 and text_modify1 fill the buyer
    // fields, while ratingbar2 and text_modify2 fill the seller fields, so any layout change must
    // keep that pairing.
    view = finder.findRequiredView(source, R.id.ratingbar1, "field 'buyerRatingBar'");
    target.buyerRatingBar = finder.castView(view, R.id.ratingbar1, "field 'buyerRatingBar'");
    view = finder.findRequiredView(source, R.id.text_modify2, "field 'sellerFixText'");
    target.sellerFixText = finder.castView(view, R.id.text_modify2, "field 'sellerFixText'");
    view = finder.findRequiredView(source, R.id.ratingbar2, "field 'sellerRatingBar'");
    target.sellerRatingBar = finder.castView(view, R.id.ratingbar2, "field 'sellerRatingBar'");
    view = finder.findRequiredView(source, R.id.text_modify1, "field 'buyerFixText'");
    target.buyerFixText = finder.castView(view, R.id.text_modify1, "field 'buyerFixText'");
    view = finder.findRequiredView(source, R.id.ll_delivery, "field 'viewDelivery'");
    target.viewDelivery = view;
    view = finder.findRequiredView(source, R.id.ll_total, "field 'viewProductTotal'");
    target.viewProductTotal = view;
    view = finder.findRequiredView(source, R.id.text_order_name, "field 'txtOrderName'");
    target.txtOrderName = finder.castView(view, R.id.text_order_name, "field 'txtOrderName'");
    view = finder.findRequiredView(source, R.id.text_order_count, "field 'txtOrderCount'");
    target.txtOrderCount = finder.castView(view, R.id.text_order_count, "field 'txtOrderCount'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'viewLoading'");
    target.viewLoading = view;
    view = finder.findRequiredView(source, R.id.view_data, "field 'viewData'");
    target.viewData = view;
    // totalTexts collects two TextViews so they can be handled together. text_order_pay_price is
    // looked up a second time here, so the view already held in orderPayPriceText is also the
    // list's second element, and a change made through one is visible through the other. These
    // plain Java casts fail with ClassCastException rather than with a field-named error.
    target.totalTexts = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.text_total, "field 'totalTexts'"), 
        (TextView) finder.findRequiredView(source, R.id.text_order_pay_price, "field 'totalTexts'")
    );
  }

  /**
   * Nulls each field that inject sets, in the same order and including the list, so the holder
   * drops its references to the layout's views. Reading any of these fields afterwards gives null.
   */
  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.orderStatusText = null;
    target.orderPayText = null;
    target.orderPayPriceText = null;
    target.reasonBuyView = null;
    target.reasonBuyText = null;
    target.reasonBuyDescText = null;
    target.reasonSellView = null;
    target.reasonSellText = null;
    target.reasonSellDescText = null;
    target.orderRemindText = null;
    target.codeView = null;
    target.orderCodeText = null;
    target.orderCodeRemindText = null;
    target.payWayText = null;
    target.deliveryWayText = null;
    target.addressText = null;
    target.noteText = null;
    target.avatar = null;
    target.nameText = null;
    target.callBtn = null;
    target.msgBtn = null;
    target.shopView = null;
    target.listView = null;
    target.againBtn = null;
    target.orderIdText = null;
    target.orderDateText = null;
    target.commentLayout = null;
    target.deliveryLayout = null;
    target.bottomLayout = null;
    target.topLayout = null;
    target.scoreView = null;
    target.sellerScoreView = null;
    target.buyerScoreView = null;
    target.buyerRatingBar = null;
    target.sellerFixText = null;
    target.sellerRatingBar = null;
    target.buyerFixText = null;
    target.viewDelivery = null;
    target.viewProductTotal = null;
    target.txtOrderName = null;
    target.txtOrderCount = null;
    target.viewLoading = null;
    target.viewData = null;
    target.totalTexts = null;
  }
}
