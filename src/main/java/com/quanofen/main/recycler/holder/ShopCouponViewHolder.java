/*
 * Shows one shop coupon row in a recycler list. The constructor binds the views through Butter
 * Knife, and callers then fill in the dates, the count line and the status. Status is applied
 * through an Rx Action1 from setStatus, which maps a numeric code to the status text, its colour
 * and whether the SwitchButton shows and is checked.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.view.switchbutton.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.functions.Action1;

public class ShopCouponViewHolder extends RxRecyclerViewHolder {
    @InjectView(R.id.title)
    public TextView title;
    @InjectView(R.id.text_create_time)
    public TextView createText;
    @InjectView(R.id.text_end)
    public TextView endText;
    @InjectView(R.id.text1)
    public TextView remindText;
    @InjectView(R.id.text_status)
    public TextView statusText;
    @InjectView(R.id.ll_swich)
    public SwitchButton button;

    public ShopCouponViewHolder(View itemView) {
        super(itemView);
        // Injection has to come first, since the view fields stay null until it runs; the switch
        // then starts hidden, and only setStatus codes 10 and 20 show it.
        ButterKnife.inject(this, itemView);
        button.setVisibility(View.GONE);
    }

    /**
     * createTime is epoch milliseconds; the pattern comes from a string resource and is formatted
     * in the device's default locale and time zone.
     */
    public void setCreateText(long createTime) {
        String text = new SimpleDateFormat(itemView.getResources().getString(R.string.format_create_date_validity_))
                .format(new Date(createTime));
        createText.setText(text);
    }

    public void setEndText(long endTime) {
        String text = new SimpleDateFormat(itemView.getResources().getString(R.string.format_date_validity_))
                .format(new Date(endTime));
        endText.setText(text);
    }


    /**
     * Each call returns a new action bound to this holder's views. Codes 10 and 30 colour the text
     * with color_actionbar and all others gray. For example, 20 shows the switch unchecked with
     * the stop text in gray, while 30 hides the switch and shows the complete text in
     * color_actionbar. Any other code hides the switch and blanks the text.
     */
    public Action1<Integer> setStatus() {
        return (status) -> {
            boolean isMe = false;
            switch (status) {
                case 10:
                    isMe = true;
                    button.setVisibility(View.VISIBLE);
                    button.setChecked(true);
                    statusText.setText(R.string.text_coupon_status_in);
                    break;
                case 20:
                    isMe = false;
                    button.setVisibility(View.VISIBLE);
                    button.setChecked(false);
                    statusText.setText(R.string.text_coupon_status_stop);
                    break;
                case 30:
                    isMe = true;
                    button.setVisibility(View.GONE);
                    statusText.setText(R.string.text_coupon_status_complete);
                    break;
                case 40:
                    isMe = false;
                    button.setVisibility(View.GONE);
                    statusText.setText(R.string.text_coupon_status_overdue);
                    break;
                default:
                    button.setVisibility(View.GONE);
                    statusText.setText("");
                    break;
            }
            if (isMe) {
                statusText.setTextColor(itemView.getResources().getColor(R.color.color_actionbar));
            } else {
                statusText.setTextColor(itemView.getResources().getColor(R.color.color_gray));
            }
        };
    }

    /**
     * Both counts fill the format arguments of text_shop_coupon_sum in this order: total, then
     * the count taken.
     */
    public void setSumText(int total,int surplus) {
        remindText.setText(itemView.getResources().getString(R.string.text_shop_coupon_sum, total, surplus));
    }

}
