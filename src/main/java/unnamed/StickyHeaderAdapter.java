package unnamed;

import android.support.v7.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * An adapter whose rows carry sticky section headers (the sticky-headers library's adapter).
 */
public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> extends StickyRecyclerHeadersAdapter<VH> {
}
