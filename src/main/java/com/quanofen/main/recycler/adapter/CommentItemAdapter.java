/*
 * Binds one order review per row: the buyer's rating, name, emoji-rendered comment, relative
 * submit time and a one-row thumbnail grid. Below that come up to three optional sections: the
 * shop reply, the buyer's explanation and the shop's explanation. Each section is shown only when
 * its timestamp is positive and set to GONE otherwise, so a recycled row never keeps a section
 * from the entity it showed before. Tapping a thumbnail opens the gallery activity with the
 * picture list, the tapped index and a thumbnail scale-up transition.
 */
package com.quanofen.main.recycler.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanofen.lib.entity.UIOrderScoreEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.GalleryUrlActivity;
import com.quanofen.main.adapter.GridyImageViewAdapter;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.recycler.holder.CommentItemViewHolder;
import com.quanofen.main.util.RelativeDateFormat;
import com.quanofen.main.util.SmileUtils;

import java.util.Date;
import java.util.List;

import unnamed.TransitionCompat;

/**
 * The cast in onBindViewHolder relies on item holders coming from this class's onCreateViewHolder,
 * which builds a CommentItemViewHolder.
 */
public class CommentItemAdapter extends BaseFooterViewAdapter<UIOrderScoreEntity> {

    public CommentItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final UIOrderScoreEntity entity = getList().get(position);
        final CommentItemViewHolder itemHolder = (CommentItemViewHolder) holder;
        // The stored score is halved for the rating bar, so a buyerScore of 7 shows as 3.5.
        itemHolder.ratingBar.setRating(entity.getBuyerScore() / 2f);
        // With a null or empty buyer name, the buyer id is shown instead, turned into text by
        // concatenation.
        itemHolder.nameText.setText(TextUtils.isEmpty(entity.getBuyerName()) ? entity.getBuyerId() + "" : entity.getBuyerName());
        itemHolder.nameText.setTag(position);

        // SmileUtils turns the comment into a Spannable, and the SPANNABLE buffer type keeps its
        // spans in the TextView.
        Spannable span = SmileUtils.getSmiledText(getActivity(), entity.getBuyerComment());
        itemHolder.descText.setText(span, TextView.BufferType.SPANNABLE);
        itemHolder.timeText.setText(RelativeDateFormat.format(new Date(entity.getBuyerSubmitTime())));

        // The grid is filled from getBuyerPicsList_s, while a tap passes getBuyerPicsList to the
        // gallery.
        GridyImageViewAdapter buyerPicsAdapter = new GridyImageViewAdapter(getActivity(), entity.getBuyerPicsList_s());
        itemHolder.gridView.setAdapter(buyerPicsAdapter);

        Resources res = itemHolder.itemView.getContext().getResources();
        // Cell width is the avatar dimension plus 3dp, in pixels as getDimension returns them,
        // times the picture count. With one column per picture, all pictures sit in a single row:
        // three pictures with 48dp avatars give 3 × 51dp = 153dp. With no pictures the width is 0.
        int IMAGE_SIZE = (int) res.getDimension(R.dimen.size_avatar) + (int) res.getDimension(R.dimen.size_3dp);
        int BOTTOM_SIZE = (int) res.getDimension(R.dimen.activity_vertical_margin);
        int DOWN_SIZE = (int) res.getDimension(R.dimen.size_10dp);
        int length = buyerPicsAdapter.getCount() * (IMAGE_SIZE);
        LinearLayout.LayoutParams buyerGridParams = new LinearLayout.LayoutParams(length, ViewGroup.LayoutParams.WRAP_CONTENT);
        buyerGridParams.bottomMargin = DOWN_SIZE;
        buyerGridParams.leftMargin = BOTTOM_SIZE;
        itemHolder.gridView.setTag(entity);
        itemHolder.gridView.setNumColumns(buyerPicsAdapter.getCount());
        itemHolder.gridView.setLayoutParams(buyerGridParams);
        // The gallery gets the buyer id under both id keys, type 8, the picture list as an array
        // and the tapped cell's index.
        itemHolder.gridView.setOnItemClickListener((parent, view, position1, id) -> {
            List<String> list = entity.getBuyerPicsList();
            Intent intent = new Intent(getActivity(), GalleryUrlActivity.class);
            intent.putExtra("KEY_ID", entity.getBuyerId());
            intent.putExtra("KEY_USER_ID", entity.getBuyerId());
            intent.putExtra("KEY_TYPE", 8);
            intent.putExtra("KEY_ENTITY", list.toArray());
            intent.putExtra("index", position1);
            // Enabling the drawing cache lets getDrawingCache return the tapped cell's bitmap,
            // which the transition scales up from. The start point is half the cell's x and y
            // inside the grid.
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = view.getDrawingCache();
            int x = (int) view.getX() / 2, y = (int) view.getY() / 2;
            TransitionCompat options = TransitionCompat.makeThumbnailScaleUpAnimation(view, bitmap, x, y);
            ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
        });

        // The shop reply appears only when its submit time is positive. The else branch must hide
        // it, or a recycled row would keep the previous entity's reply.
        if (entity.sellerSubmitTime > 0) {
            itemHolder.layout1.setVisibility(View.VISIBLE);

            itemHolder.name1.setText(R.string.text_score_shop_reply);
            // name1 gets the label but stays hidden. The same label becomes the prefix of text1,
            // and a null comment is replaced by an empty string so only the label shows.
            itemHolder.name1.setVisibility(View.GONE);
            itemHolder.text1.setText(SmileUtils.getSmiledText(getActivity(), itemHolder.text2.getResources().getString(R.string.text_score_shop_reply) + (entity.sellerComment == null ? "" : entity.sellerComment)), TextView.BufferType.SPANNABLE);
            // The seller grid repeats the buyer grid's sizing and margins, using the seller's
            // picture count.
            GridyImageViewAdapter sellerPicsAdapter = new GridyImageViewAdapter(getActivity(), entity.getSellerPicsList_s());
            itemHolder.gridView1.setAdapter(sellerPicsAdapter);
            itemHolder.gridView1.setTag(entity);
            itemHolder.gridView1.setNumColumns(sellerPicsAdapter.getCount());
            // The seller grid gets its own layout params, sized to the seller's picture count.
            LinearLayout.LayoutParams sellerGridParams = new LinearLayout.LayoutParams(sellerPicsAdapter.getCount() * (IMAGE_SIZE), ViewGroup.LayoutParams.WRAP_CONTENT);
            sellerGridParams.bottomMargin = DOWN_SIZE;
            sellerGridParams.leftMargin = BOTTOM_SIZE;
            itemHolder.gridView1.setLayoutParams(sellerGridParams);
            // Same launch as the buyer grid, but with sellerId and getSellerPicsList.
            itemHolder.gridView1.setOnItemClickListener((parent, view, position1, id) -> {
                List<String> list = entity.getSellerPicsList();
                Intent intent = new Intent(getActivity(), GalleryUrlActivity.class);
                intent.putExtra("KEY_ID", entity.sellerId);
                intent.putExtra("KEY_USER_ID", entity.sellerId);
                intent.putExtra("KEY_TYPE", 8);
                intent.putExtra("KEY_ENTITY", list.toArray());
                intent.putExtra("index", position1);
                view.setDrawingCacheEnabled(true);
                Bitmap bitmap = view.getDrawingCache();
                int x = (int) view.getX() / 2, y = (int) view.getY() / 2;
                TransitionCompat options = TransitionCompat.makeThumbnailScaleUpAnimation(view, bitmap, x, y);
                ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
            });
        } else {
            itemHolder.layout1.setVisibility(View.GONE);
        }

        // The buyer's explanation follows the same rule: shown with its label prefix when its time
        // is positive, hidden otherwise.
        if (entity.buyerExplainTime > 0) {
            itemHolder.layout2.setVisibility(View.VISIBLE);

            itemHolder.name2.setText(R.string.text_score_user_explain);
            itemHolder.name2.setVisibility(View.GONE);
            itemHolder.text2.setText(SmileUtils.getSmiledText(getActivity(), itemHolder.text2.getResources().getString(R.string.text_score_user_explain) + (entity.buyerExplain == null ? "" : entity.buyerExplain)), TextView.BufferType.SPANNABLE);
        } else {
            itemHolder.layout2.setVisibility(View.GONE);
        }

        // The shop's explanation uses the same show-or-hide rule and label prefix.
        if (entity.sellerExplainTime > 0) {
            itemHolder.layout3.setVisibility(View.VISIBLE);

            itemHolder.name3.setText(R.string.text_score_shop_explain);
            itemHolder.name3.setVisibility(View.GONE);
            itemHolder.text3.setText(SmileUtils.getSmiledText(getActivity(), itemHolder.text2.getResources().getString(R.string.text_score_shop_explain) + (entity.sellerExplain == null ? "" : entity.sellerExplain)), TextView.BufferType.SPANNABLE);
        } else {
            itemHolder.layout3.setVisibility(View.GONE);
        }


    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater
                .inflate(R.layout.row_comment_list_1_layout, viewGroup, false);

        return new CommentItemViewHolder(view);
    }
}
