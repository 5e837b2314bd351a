/*
 * Recycler row for a coupon whose look follows a status integer. The constructor binds the
 * optional views, loads five drawables once per holder, and starts every row on the blue
 * background with the state text hidden. setItemBackground and setTextOrderSelectCouponStatus each
 * return an Rx Action1 that restyles the row when it is given a status. The first swaps the
 * background, text colors and stamp image; the second colors a CouponStatusTextView. Both actions
 * capture this holder, so they change whatever item the holder is showing when they run.
 */
package com.quanofen.main.recycler.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.quanofen.main.R;
import com.quanofen.main.view.CouponStatusTextView;
import com.quanofen.main.view.drawable.DrawableHelper;

import rx.functions.Action1;

public class CouponHolder extends RxRecyclerViewHolder {
    /**
     * Every view is optional and stays null when its id is absent. setItemBackground still uses
     * title, title1, text1, text2, stateImage and backView without checks, so layouts restyled
     * through it need all six.
     */
    public @InjectView(R.id.title) @Optional TextView title;
    public @InjectView(R.id.title1) @Optional TextView title1;
    public @InjectView(R.id.text_state) @Optional TextView state;
    public @InjectView(R.id.text_time) @Optional TextView time;
    public @InjectView(R.id.text1) @Optional TextView text1;
    public @InjectView(R.id.text2) @Optional TextView text2;
    public @InjectView(R.id.text_use) @Optional TextView useText;
    public @InjectView(R.id.icon) @Optional CouponStatusTextView stateIcon;
    public @InjectView(R.id.icon1) @Optional ImageView stateImage;
    public @InjectView(R.id.linearlayout) @Optional View backView;
    public @InjectView(R.id.text_progress) @Optional TextView progressText;
    public @InjectView(R.id.progress_horizontal) @Optional ProgressBar progressBar;
    public @InjectView(R.id.name) @Optional TextView nameText;

    /**
     * Loaded once here and reused by the -1, 1, -12, -13 and default branches, so those restyles
     * load no new drawables.
     */
    public Drawable blueDrawable;
    public Drawable pinkDrawable;
    public Drawable grayDrawable;
    public Drawable robDrawable;
    public Drawable receivedDrawable;

    public CouponHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        // grayDrawable takes its context from backView rather than itemView, so this line depends
        // on backView being bound.
        blueDrawable = DrawableHelper.getDrawable(itemView.getContext(), R.drawable.ic_coupon_item_bg_300_90);
        pinkDrawable = DrawableHelper.getDrawable(itemView.getContext(), R.drawable.ic_coupon_item_pink_bg_300_90);
        grayDrawable = DrawableHelper.getDrawable(backView.getContext(), R.drawable.ic_coupon_item_gray_bg_300_90);
        robDrawable = DrawableHelper.getDrawable(itemView.getContext(), R.drawable.ic_robbed_80);
        receivedDrawable = DrawableHelper.getDrawable(itemView.getContext(), R.drawable.ic_received_80);


        // Looks the linearlayout view up again instead of using backView and gives it the blue
        // drawable. A new row therefore matches the default branch of setItemBackground.
        this.itemView.findViewById(R.id.linearlayout).setBackgroundDrawable(blueDrawable);

        // state is the only optional view checked for null here.
        if (state != null) {
            state.setVisibility(View.GONE);
        }

    }

    /**
     * Returns a callback for use with Rx instead of styling right away. Statuses -1, 1, -12, -13,
     * -20, 22 and -23 have their own branches, and any other value, for example 0, falls to the
     * blue default. Every branch sets the background, the text colors of title, title1, text1 and
     * text2, and the visibility of stateImage, so a recycled row drops those parts of its old
     * styling. The status is unboxed for each comparison, so a null Integer throws
     * NullPointerException.
     */
    public Action1<Integer> setItemBackground() {
        return (Integer integer) -> {
            if (integer == -1) {
                //灰色背景
                stateImage.setVisibility(View.GONE);
                backView.setBackgroundDrawable(grayDrawable);
                title.setTextColor(itemView.getResources().getColor(R.color.color_white));
                text1.setTextColor(itemView.getResources().getColor(R.color.color_white));
                text2.setTextColor(itemView.getResources().getColor(R.color.color_white));
                title1.setTextColor(itemView.getResources().getColor(R.color.color_white));
            } else if (integer == 1) {
                //粉色背景
                stateImage.setVisibility(View.GONE);
                backView.setBackgroundDrawable(pinkDrawable);
                title.setTextColor(itemView.getResources().getColor(R.color.color_white));
                text1.setTextColor(itemView.getResources().getColor(R.color.color_white));
                text2.setTextColor(itemView.getResources().getColor(R.color.color_white));
                title1.setTextColor(itemView.getResources().getColor(R.color.color_white));
            } else if (integer == -12) {
                //抢完
                backView.setBackgroundDrawable(grayDrawable);
                title.setTextColor(itemView.getResources().getColor(R.color.color_white));
                text1.setTextColor(itemView.getResources().getColor(R.color.color_white));
                text2.setTextColor(itemView.getResources().getColor(R.color.color_white));
                title1.setTextColor(itemView.getResources().getColor(R.color.color_white));
                stateImage.setVisibility(View.VISIBLE);
                stateImage.setImageDrawable(robDrawable);
            } else if (integer == -13) {
                //已领完
                title.setTextColor(itemView.getResources().getColor(R.color.color_white));
                text1.setTextColor(itemView.getResources().getColor(R.color.color_white));
                text2.setTextColor(itemView.getResources().getColor(R.color.color_white));
                title1.setTextColor(itemView.getResources().getColor(R.color.color_white));
                stateImage.setVisibility(View.VISIBLE);
                backView.setBackgroundDrawable(grayDrawable);
                stateImage.setImageDrawable(receivedDrawable);
            } else if (integer == -20) {
                //蓝色边框白色背景
                title.setTextColor(itemView.getResources().getColor(R.color.color_actionbar));
                text1.setBackgroundColor(itemView.getResources().getColor(R.color.color_actionbar));
                text1.setTextColor(itemView.getResources().getColor(R.color.color_white));
                text2.setTextColor(itemView.getResources().getColor(R.color.color_actionbar));
                title1.setTextColor(itemView.getResources().getColor(R.color.color_actionbar));
                stateImage.setVisibility(View.GONE);
                backView.setBackgroundResource(R.drawable.shape_blue_line_white_background);
            } else if (integer == 22) {
                //灰色边框 被抢
                title.setTextColor(itemView.getResources().getColor(R.color.color_text_ddd));
                text1.setBackgroundColor(itemView.getResources().getColor(R.color.color_text_ddd));
                text1.setTextColor(itemView.getResources().getColor(R.color.color_white));
                text2.setTextColor(itemView.getResources().getColor(R.color.color_text_ddd));
                title1.setTextColor(itemView.getResources().getColor(R.color.color_text_ddd));
                backView.setBackgroundResource(R.drawable.shape_gray_line_white_background);
                stateImage.setVisibility(View.VISIBLE);
                stateImage.setImageDrawable(robDrawable);
            } else if (integer == -23) {
                //灰色边框 已领
                title.setTextColor(itemView.getResources().getColor(R.color.color_text_ddd));
                text1.setBackgroundColor(itemView.getResources().getColor(R.color.color_text_ddd));
                text1.setTextColor(itemView.getResources().getColor(R.color.color_white));
                text2.setTextColor(itemView.getResources().getColor(R.color.color_text_ddd));
                title1.setTextColor(itemView.getResources().getColor(R.color.color_text_ddd));
                backView.setBackgroundResource(R.drawable.shape_gray_line_white_background);
                stateImage.setVisibility(View.VISIBLE);
                stateImage.setImageDrawable(receivedDrawable);

            } else {
                //蓝色背景
                stateImage.setVisibility(View.GONE);
                title.setTextColor(itemView.getResources().getColor(R.color.color_white));
                text1.setTextColor(itemView.getResources().getColor(R.color.color_white));
                text2.setTextColor(itemView.getResources().getColor(R.color.color_white));
                title1.setTextColor(itemView.getResources().getColor(R.color.color_white));
                backView.setBackgroundDrawable(blueDrawable);
            }
        };
    }

    /**
     * Works on the CouponStatusTextView passed in, which shadows the stateIcon field, so the field
     * itself is never touched. Cases 1 to 5 give the view a pair of colors, and only case 2 and
     * the default hide it.
     */
    public Action1<Integer> setTextOrderSelectCouponStatus(CouponStatusTextView stateIcon) {
        return (Integer integer) -> {
            switch (integer) {
                case 1:
                    stateIcon.setColor(Color.WHITE, Color.rgb(255, 168, 6));
                    break;
                case 2:
                    stateIcon.setVisibility(View.GONE);
                    // After hiding the view, case 2 still sets the same color pair that case 5
                    // uses.
                    stateIcon.setColor(Color.rgb(44, 177, 98), Color.argb(204, 255, 255, 255));
                    break;
                case 3:
                    // Cases 2 to 5 pair their own first color with white at alpha 204 of 255,
                    // while case 1 puts white first.
                    stateIcon.setColor(Color.rgb(178, 89, 0), Color.argb(204, 255, 255, 255));
                    break;
                case 4:
                    stateIcon.setColor(Color.rgb(3, 169, 244), Color.argb(204, 255, 255, 255));
                    break;
                case 5:
                    stateIcon.setColor(Color.rgb(44, 177, 98), Color.argb(204, 255, 255, 255));
                    break;
                default:
                    stateIcon.setVisibility(View.GONE);
                    // Any status outside 1 to 5 hides the view and sets both colors to 0, which as
                    // an ARGB int is fully transparent.
                    stateIcon.setColor(0, 0);
                    break;
            }
        };
    }
}
