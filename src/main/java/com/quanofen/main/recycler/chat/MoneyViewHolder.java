/*
 * Shows a red-packet chat message as a bubble and lets the user open it. The constructor sets the
 * bubble's icons, default status text and red background. handleMessage fills in the greeting and
 * opened state from the message and installs a click handler. On click, a packet that is already
 * opened, or one the user sent whose money type is not "2", opens the detail log screen; any other
 * packet is grabbed through the activity's luck-money API. The API's result is shown by
 * createMoneyDialog, and its completion marks the message opened and saves it.
 */
package com.quanofen.main.recycler.chat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.fragment.wallet.MoneyLogDetailFragment;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.main.view.drawable.VectorDrawable;
import com.quanofen.model.entity.wallet.LuckMoneyDetailEntity;
import com.quanofen.rxutil.RxUtil;

import not.rx.android.view.RxView;

import rx.Observable;

import unnamed.MessageFactory;
import unnamed.RedPacketMessageInfo;

public class MoneyViewHolder extends BaseChatHolder {

    public TextView nameText;
    public TextView statusText;

    public MoneyViewHolder(View view) {
        super(view);

        nameText = (TextView) view.findViewById(R.id.text_name);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        ImageView icon1 = (ImageView) view.findViewById(R.id.icon1);
        statusText = (TextView) view.findViewById(R.id.text_phone);
        icon1.setImageResource(R.drawable.ic_money_218);
        icon.setImageResource(R.drawable.ic_money_110x89);
        statusText.setText(R.string.text_click_money);
        view.findViewById(R.id.ll_chatcontent).setBackgroundColor(Color.parseColor("#fd5e50"));
    }

    @Override
    public void handleMessage(final EMMessage message) {

        super.handleMessage(message);
        RedPacketMessageInfo info = MessageFactory.parseRedPacketInfo(message);

        nameText.setText(info.regard);
        // Status "1" marks an opened packet; the null check leaves a message without a status on
        // the unopened text.
        if(info.status != null && info.status.equals("1")) {
            statusText.setText(R.string.text_clicked_money);
        } else {
            statusText.setText(R.string.text_click_money);
        }
        // The message is stored as the tag so the click handler can read back the message this
        // bubble was last bound to when it writes the opened state.
        containerLayout.setTag(message);

        containerLayout.setOnClickListener(v -> {
            if (activity == null)
                return;
            activity.setLoading(true);

            EMMessage connectMsg = (EMMessage) v.getTag();

            RedPacketMessageInfo info1 = MessageFactory.parseRedPacketInfo(message);
            if (info1 == null)
                return;
            // The id > 0 test keeps a zero or negative sender id from matching the current user.
            // Example: status "0", moneyType "1" and a senderId equal to the user's id open the
            // log; the same packet with moneyType "2" is grabbed instead.
            long id = Utils.getLong(info1.senderId);
            // Already opened, or the user's own non-pin packet: show the detail log instead of grabbing
            if(("1".equals(info1.status)) || (!"2".equals(info1.moneyType) && id > 0 && id == GCCoreManager.getInstance().getUserInfo().getUserId())) {

                activity.setLoading(false);
                Intent intent = new Intent(getContext(), FragmentParentToolbarActivity.class);
                intent.putExtra("KEY_FRAGMENT", MoneyLogDetailFragment.class);
                intent.putExtra("KEY_GROUP_ID", activity.groupId);
                intent.putExtra("KEY_ID", Utils.getLong(info1.redPacketId));
                getContext().startActivity(intent);
                return;
            }
            // The grab is keyed by the packet id and the chat group; the success callback receives
            // the packet detail for the dialog, and the error callback shows the activity's
            // message for the failure.
            activity.getLuckMoneyApi().robLuckMoney(
                    Utils.getLong(info1.redPacketId),
                    activity.groupId,
                    result -> {
                        activity.setLoading(false);
                        createMoneyDialog((LuckMoneyDetailEntity) result);
                    },
                    e -> {
                        activity.setLoading(false);
                        Throwable throwable = (Throwable) e;
                        if(throwable != null)
                            DialogUtil.createDialogView(activity.getHostActivity(), activity.getErrorMessage(throwable));
                    }, () -> {
                        // The opened flag is written back into the bound message's attributes and
                        // stored through the chat manager, so a later bind of this message shows
                        // the clicked text.
                        info1.status = "1";
                        EMMessage msg = MessageFactory.fillRedPacketAttributes(connectMsg, info1);
                        EMChatManager.getInstance().updateMessageBody(msg);
                        statusText.setText(R.string.text_clicked_money);
                    });
        });
    }


    /**
     * Binds the dialog layout's views by id through ButterKnife; inject must run before the pin
     * label is styled, since textPin is null until then.
     */
    static class ViewHolder {
        @InjectView(R.id.btn_clear)
        ImageView btnClear;
        @InjectView(R.id.text_name)
        TextView textName;
        @InjectView(R.id.avatar)
        GridyDraweeView avatar;
        @InjectView(R.id.text_regard)
        TextView textRegard;
        @InjectView(R.id.text_price)
        TextView textPrice;
        @InjectView(R.id.text_status)
        TextView textStatus;
        @InjectView(R.id.text_detail)
        TextView textDetail;
        @InjectView(R.id.view_price)
        View viewPrice;
        @InjectView(R.id.text_pin)
        TextView textPin;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
            textPin.setBackgroundDrawable(DrawableHelper.createCycleShapeWithStrokeDrawable(0,view.getResources().getColor(R.color.color_lucky_yellow), 10));
        }
    }


    private void createMoneyDialog(LuckMoneyDetailEntity entity) {

        // A taken packet that paid nothing skips the dialog and opens the detail log by packet id.
        if(entity.isTook && entity.tookAmount == 0) {
            Intent intent = new Intent(getContext(), FragmentParentToolbarActivity.class);
            intent.putExtra("KEY_FRAGMENT", MoneyLogDetailFragment.class);
            intent.putExtra("KEY_GROUP_ID", activity.groupId);
            intent.putExtra("KEY_ID", entity.id);
            getContext().startActivity(intent);
        } else {
            View dlgView = View.inflate(getContext(), R.layout.fragment_money_dialog_layout, null);
            ViewHolder viewHolder = new ViewHolder(dlgView);

            // The vector background goes on the parent of R.id.layout, the dialog's outer
            // container.
            View v1 = (View) dlgView.findViewById(R.id.layout).getParent();
            v1.setBackgroundDrawable(new VectorDrawable(getContext().getResources(), R.raw.ic_money_dialog_700));
            // Type 2 packets show the pin label; all others hide it and free its space.
            if(entity.type == 2)
                viewHolder.textPin.setVisibility(View.VISIBLE);
            else
                viewHolder.textPin.setVisibility(View.GONE);
            viewHolder.avatar.setRoundAsCircle(true);
            LoadImageUtil.Builder().imageOptions(R.drawable.icon_face_default).load(entity.lordAvatar)
                    .displayImage(viewHolder.avatar);
            viewHolder.textName.setText(entity.lordName == null ? "" : entity.lordName);
            viewHolder.textRegard.setText(entity.description == null ? "" : entity.description);
            if(entity.isTook) {
                viewHolder.viewPrice.setVisibility(View.VISIBLE);
                // The amount is cast to long and emitted once into RxUtil's formatter, which
                // writes it into textPrice.
                Observable.just((long) entity.tookAmount).subscribe(RxUtil.textIntegerRMB(viewHolder.textPrice));
                viewHolder.textStatus.setText(R.string.text_luckmoney_save_wallet);
            }
            else {
                // INVISIBLE keeps the price row's space so the layout does not shift.
                viewHolder.viewPrice.setVisibility(View.INVISIBLE);
                // Only status 5 gets the finished text; every other status of an untaken packet
                // shows the invalid text.
                switch (entity.status) {
                    case 5: //已领完
                        viewHolder.textStatus.setText(R.string.text_luckmoney_complete);
                        break;
                    default:
                        viewHolder.textStatus.setText(R.string.text_luckmoney_invalid);
                        break;
                }
            }
            final Dialog dialog = new Dialog(getContext(), R.style.seckill_dialog);

            dialog.setContentView(dlgView);

            // The detail link closes the dialog before opening the log for this packet and group.
            RxView.clicks(viewHolder.textDetail)
                    .subscribe(x -> {
                        dialog.dismiss();
                        Intent intent = new Intent(getContext(), FragmentParentToolbarActivity.class);
                        intent.putExtra("KEY_FRAGMENT", MoneyLogDetailFragment.class);
                        intent.putExtra("KEY_ID", entity.id);
                        intent.putExtra("KEY_GROUP_ID", activity.groupId);
                        getContext().startActivity(intent);
                    });

            // The transparent window background lets the vector drawable's shape show instead of
            // the dialog's default frame.
            dialog.getWindow().setWindowAnimations(R.style.Dialog_Scale);
            dialog.getWindow().setBackgroundDrawableResource(R.color.color_transparent);
            dialog.show();

            viewHolder.btnClear.setOnClickListener(v -> dialog.dismiss());
        }
    }
}
