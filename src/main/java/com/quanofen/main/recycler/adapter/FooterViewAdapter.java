/*
 * A base RecyclerView adapter that adds one load-more footer row after the subclass's items
 * whenever a footer view is set. Subclasses supply the item count, the item view holder and item
 * binding. This class adds one to the count, returns the footer type at the last position, wraps
 * the footer view in a holder and skips binding for it. The constructor installs the default
 * footer, so the footer row exists until setPullLoadEnable(false) removes it.
 */
package com.quanofen.main.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;

import java.util.List;

public abstract class FooterViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    public SparseBooleanArray checkedItems;
    /**
     * isLoadMore and isLoadMoreChanged are only stored here. stopLoadMore resets isLoadMore, and
     * swipeCustomLoadMoreView sets isLoadMoreChanged.
     */
    private boolean isLoadMore = false;
    private boolean isPullLoadEnable = true;
    public boolean isLoadMoreChanged = false;
    private View customLoadMoreView = null;

    /**
     * View-type values. getItemViewType returns FOOTER for the footer row.
     */
    public class VIEW_TYPES {
        public static final int NORMAL = 0;
        public static final int FOOTER = 1;
        public static final int CHANGED_FOOTER = 2;

        protected VIEW_TYPES() {
        }
    }

    protected FooterViewAdapter(Context mContext) {
        this.mContext = mContext;
        customLoadMoreView = loadDefaultFooter(mContext);
    }

    public abstract void bindView(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract int getAdapterItemCount();

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * These selection methods only redraw the given position and change no selection state
     * themselves.
     */
    public void clearSelection(int itemView) {
        notifyItemChanged(itemView);
    }

    public void toggleSelection(int itemView) {
        notifyItemChanged(itemView);
    }

    public void setSelected(int itemView) {
        notifyItemChanged(itemView);
    }

    /**
     * mContext must be a BaseActivity, or the cast throws ClassCastException.
     */
    public BaseActivity getActivity() {
        return (BaseActivity) mContext;
    }

    /**
     * The size is read before clearing so the removal notice covers every old row.
     */
    public void clear(List<?> list) {
        int size = list.size();
        list.clear();
        notifyItemRangeRemoved(0, size);
    }

    public View inflater(ViewGroup viewGroup, int layoutResId) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return inflater
                .inflate(layoutResId, viewGroup, false);
    }

    @Override
    public int getItemViewType(int position) {
        // The load-more footer, while there is one, takes the last position.
        return customLoadMoreView != null && position == getAdapterItemCount() ? VIEW_TYPES.FOOTER
                : super.getItemViewType(position);
    }

    /**
     * Ten items with a footer give 11 rows, and position 10 is the footer.
     */
    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (customLoadMoreView != null ? 1 : 0);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == VIEW_TYPES.FOOTER) {
            // Every footer holder wraps the same view instance.
            return new SimpleViewHolder(customLoadMoreView);
        }
        return onCreateViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped for the footer position.
        if (position < getAdapterItemCount()) {
            bindView(holder, position);
        }
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public boolean isPullLoadEnable() {
        return isPullLoadEnable;
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    public void setPullLoadEnable(boolean isPullLoadEnable) {
        this.isPullLoadEnable = isPullLoadEnable;
        // Enabling pull-loading inflates the default footer only when there is no footer.
        // An existing footer is kept. Disabling always drops the footer.
        if (isPullLoadEnable && customLoadMoreView == null)
            customLoadMoreView = loadDefaultFooter(mContext);
        else if (!isPullLoadEnable)
            customLoadMoreView = null;
    }

    public void setCustomLoadMoreView(View customLoadMoreView) {
        this.customLoadMoreView = customLoadMoreView;
    }

    /**
     * Unlike setCustomLoadMoreView, this also sets isLoadMoreChanged.
     */
    public void swipeCustomLoadMoreView(View customLoadMoreView) {
        this.customLoadMoreView = customLoadMoreView;
        isLoadMoreChanged = true;
    }

    /**
     * Hides the footer view, but its row stays in getItemCount while the view is set.
     */
    public void stopLoadMore() {
        isLoadMore = false;
        if (customLoadMoreView != null)
            customLoadMoreView.setVisibility(View.GONE);
    }


    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }


    public View loadDefaultFooter(Context context) {
        // Inflated without a parent, so the XML root's layout params are not applied.
        View toRet = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);

        ProgressBar progressBar = (ProgressBar) toRet.findViewById(R.id.xlistview_footer_progressbar);
        TextView textText = (TextView) toRet.findViewById(R.id.xlistview_footer_hint_textview);

        textText.setText(R.string.pull_to_refresh_footer_refreshing_label);
        progressBar.setVisibility(View.VISIBLE);
        // The spinner shows and the label stays hidden, even though its text is set.
        textText.setVisibility(View.GONE);

        return toRet;
    }
}
