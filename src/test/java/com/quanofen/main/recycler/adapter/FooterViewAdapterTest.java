package com.quanofen.main.recycler.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FooterViewAdapterTest {

    /** Three plain rows; RefreshLoadLayoutTest lists them too. */
    public static class ThreeRows extends FooterViewAdapter {
        int bound = -1;

        public ThreeRows() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void bindView(RecyclerView.ViewHolder holder, int position) {
            bound = position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public int getAdapterItemCount() {
            return 3;
        }
    }

    @Test
    public void footerIsTheLastItemWhileMoreCanLoad() {
        ThreeRows adapter = new ThreeRows();
        assertEquals(4, adapter.getItemCount());
        assertEquals(FooterViewAdapter.VIEW_TYPES.FOOTER, adapter.getItemViewType(3));
        assertEquals(FooterViewAdapter.VIEW_TYPES.NORMAL, adapter.getItemViewType(2));

        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                FooterViewAdapter.VIEW_TYPES.FOOTER);
        assertSame(adapter.getCustomLoadMoreView(), footer.itemView);
        adapter.onBindViewHolder(footer, 3);
        assertEquals(-1, adapter.bound);
    }

    @Test
    public void noFooterWhenNothingMoreToLoad() {
        ThreeRows adapter = new ThreeRows();
        adapter.setPullLoadEnable(false);
        assertEquals(3, adapter.getItemCount());
        assertEquals(FooterViewAdapter.VIEW_TYPES.NORMAL, adapter.getItemViewType(2));
    }
}
