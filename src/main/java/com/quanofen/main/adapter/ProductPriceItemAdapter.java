/*
 * Shows order price lines from TitleTextItem entries, each with a title, an HTML subtitle, an
 * optional quantity and an optional click that starts the item's intent.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.quanofen.main.R;
import com.quanofen.main.model.TitleTextItem;
import com.quanofen.main.recycler.holder.TitleTextHolder;

import unnamed.ProductPriceItemClickListener;

public class ProductPriceItemAdapter extends ArrayListAdapter<TitleTextItem> {

    public ProductPriceItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View _v, ViewGroup parent) {
        TitleTextHolder holder;
        if (null == _v) {
            _v = inflater.inflate(R.layout.row_order_product_layout, parent, false);
            holder = new TitleTextHolder(_v);
            _v.setTag(holder);
        } else {
            holder = (TitleTextHolder) _v.getTag();
        }

        holder.title.setText(getItem(position).title);
        holder.text.setText(Html.fromHtml(getItem(position).subtitle));
        // The x N count appears only for values above zero; its text is set even when hidden.
        holder.count.setVisibility(getItem(position).value > 0 ? View.VISIBLE : View.GONE);
        holder.count.setText("x "+getItem(position).value);

        Intent intent = getItem(position).intent;

        // The listener is cleared for items without an intent, so a recycled row does not keep a
        // previous item's click.
        if(intent != null) {
            holder.itemView.setOnClickListener(ProductPriceItemClickListener.create(intent));
        }else {
            holder.itemView.setOnClickListener(null);
        }
        return _v;
    }


    /**
     * Starts the intent with the view's own context.
     */
    public static void startActivityFromView(Intent i, View v) {
        startActivityInView(i, v);
    }

    private static void startActivityInView(Intent i, View v) {
        v.getContext().startActivity(i);
    }

}
