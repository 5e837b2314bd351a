package com.quanofen.main.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import unnamed.StickyHeaderDecoration;
import unnamed.StickyHeaderAdapter;
import unnamed.HeaderViewProvider;
import unnamed.CachingHeaderViewProvider;
import unnamed.DecorInsetsProvider;
import unnamed.HeaderDrawer;
import unnamed.LinearFirstVisiblePositionProvider;
import unnamed.FirstVisiblePositionProvider;

/**
 * Item decoration that draws sticky section headers over a {@link RecyclerView}. Headers are
 * supplied by a {@link StickyHeaderAdapter}.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

	private final HeaderViewProvider headerViewFactory;
	private final FirstVisiblePositionProvider orientationProvider;
	private final DecorInsetsProvider headerRectProvider;
	private final HeaderDrawer headerRenderer;
	private final StickyHeaderDecoration headerPositioner;
	private final StickyHeaderAdapter headerProvider;

	/**
	 * Adapter position mapped to the bounds of each header drawn in the last onDrawOver pass, used
	 * for hit testing.
	 */
	private final SparseArray<Rect> headerRects = new SparseArray<Rect>();

	public StickyRecyclerHeadersDecoration(final StickyHeaderAdapter adapter) {
		this(adapter, new LinearFirstVisiblePositionProvider(), new DecorInsetsProvider());
	}

	private StickyRecyclerHeadersDecoration(final StickyHeaderAdapter adapter,
			final HeaderDrawer renderer,
			final FirstVisiblePositionProvider orientationProvider,
			final DecorInsetsProvider rectProvider,
			final HeaderViewProvider viewFactory,
			final StickyHeaderDecoration positioner) {
		this.headerProvider = adapter;
		this.headerViewFactory = viewFactory;
		this.orientationProvider = orientationProvider;
		this.headerRenderer = renderer;
		this.headerRectProvider = rectProvider;
		this.headerPositioner = positioner;
	}

	private StickyRecyclerHeadersDecoration(final StickyHeaderAdapter adapter,
			final FirstVisiblePositionProvider orientationProvider,
			final DecorInsetsProvider rectProvider) {
		// A single CachingHeaderViewProvider is handed to both this decoration and the positioner,
		// so offsets, bounds and drawing all use the same header views.
		this(adapter, orientationProvider, rectProvider, new HeaderDrawer(orientationProvider),
				new CachingHeaderViewProvider(adapter, orientationProvider));
	}

	private StickyRecyclerHeadersDecoration(final StickyHeaderAdapter adapter,
			final FirstVisiblePositionProvider orientationProvider,
			final DecorInsetsProvider rectProvider, final HeaderDrawer headerRenderer,
			final HeaderViewProvider headerViewProvider) {
		this(adapter, headerRenderer, orientationProvider, rectProvider, headerViewProvider,
				new StickyHeaderDecoration(adapter, headerViewProvider, orientationProvider, rectProvider));
	}

	/**
	 * Apply header's height (vertical) or width (horizontal) plus its margins to the top or left
	 * offset of passed rect
	 * 
	 * @param outRect
	 *            to apply offset to
	 * @param header
	 *            to base offset on
	 * @param orientation
	 *            to check
	 */
	private void applyHeaderOffset(final Rect outRect, final View header, final int orientation) {
		final Rect headerMargins = this.headerRectProvider.getMargins(header);
		if (orientation == LinearLayoutManager.VERTICAL) {
			// Assigns rather than adds, replacing what super set. A header 40 px high with margins
			// 4 and 6 gives top = 50.
			outRect.top = header.getHeight() + headerMargins.top + headerMargins.bottom;
		} else {
			outRect.left = header.getWidth() + headerMargins.left + headerMargins.right;
		}
	}

	/**
	 * Checks whether the header of the first visible child should be drawn pinned.
	 * 
	 * @param childPositionIndex
	 *            index of the child in the RecyclerView
	 * @param headerPosition
	 *            adapter position of the child
	 * @return true for the first child when its item has a header id
	 */
	private boolean isHeaderPinned(final int childPositionIndex, final int headerPosition) {
		// Only index 0, the first attached child, can be pinned, and only when its header id is
		// zero or more.
		return childPositionIndex <= 0 && this.headerProvider.getHeaderId(headerPosition) >= 0;
	}

	/**
	 * Returns the adapter position of the header drawn under the given point, or -1.
	 */
	public int findHeaderIdAt(final int x, final int y) {
		// SparseArray keys are in ascending order, so with overlapping rects the lowest adapter
		// position wins. Before the first draw, or with no headers drawn, this returns -1.
		for (int i = 0; i < this.headerRects.size(); i++) {
			final Rect headerRect = this.headerRects.get(this.headerRects.keyAt(i));
			if (headerRect.contains(x, y)) {
				return this.headerRects.keyAt(i);
			}
		}
		return -1;
	}

	public View getHeaderView(final RecyclerView parent, final int position) {
		return this.headerViewFactory.getHeader(parent, position);
	}

	/**
	 * Clears the header view cache. Headers will be recreated and rebound on list scroll after this
	 * method is called.
	 */
	public void invalidateHeaders() {
		// Call after header content changes; cached views would otherwise keep their old binding.
		this.headerViewFactory.invalidate();
	}

	@Override
	public void getItemOffsets(final Rect outRect, final View itemView, final RecyclerView parent, final RecyclerView.State state) {
		super.getItemOffsets(outRect, itemView, parent, state);
		final int adapterPosition = parent.getChildAdapterPosition(itemView);
		// NO_POSITION children are skipped. Only items that start a new header reserve space for
		// it.
		if (adapterPosition != RecyclerView.NO_POSITION && this.headerPositioner.hasNewHeader(adapterPosition)) {
			final View header = getHeaderView(parent, adapterPosition);
			applyHeaderOffset(outRect, header, this.orientationProvider.getOrientation(parent));
		}
	}

	@Override
	public void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
		super.onDrawOver(c, parent, state);
		// Cleared before the empty-list return so hit testing never finds headers from an earlier
		// pass.
		this.headerRects.clear();

		// Don't bother drawing a header if there are no items.
		if (parent.getChildCount() <= 0 || this.headerProvider.getItemCount() <= 0) {
			return;
		}

		for (int i = 0; i < parent.getChildCount(); i++) {
			final View child = parent.getChildAt(i);
			final int childPosition = parent.getChildAdapterPosition(child);
			if (childPosition == RecyclerView.NO_POSITION) {
				continue;
			}

			// The first child's header is drawn pinned even when that child does not start a new
			// header.
			if (isHeaderPinned(i, childPosition) || this.headerPositioner.hasNewHeader(childPosition)) {
				final View header = this.headerViewFactory.getHeader(parent, childPosition);
				final Rect headerOffset = this.headerPositioner.getHeaderBounds(parent, header, child, isHeaderPinned(i, childPosition));

				this.headerRenderer.drawHeader(parent, c, header, headerOffset);
				// A pinned header is keyed by the first visible child's position, not by the item
				// that starts its section.
				this.headerRects.put(childPosition, headerOffset);
			}
		}
	}
}
