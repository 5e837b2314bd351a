/*
 * Each constructor reads the context and the row's user id from its adapter; a click then starts
 * ShopDetailActivity with that id under the extra key KEY_ID.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.adapter.ActivityGroupTimeLineAdapter;
import com.quanofen.main.adapter.FindStatusAdapter;

/**
 * A tap on the author's avatar of a timeline row or status opens that user's detail.
 */
public final class AvatarClickListener implements View.OnClickListener {
    private final Context context;
    private final long userId;

    /**
     * The id is read once, here, so a later change to the adapter's item at this position does not
     * change which user opens.
     */
    public AvatarClickListener(ActivityGroupTimeLineAdapter adapter, int position) {
        this.context = adapter.getContext();
        this.userId = adapter.getItem(position).getUserId();
    }

    public AvatarClickListener(FindStatusAdapter adapter, int position) {
        this.context = adapter.getContext();
        this.userId = adapter.getItem(position).getUserId();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        // The id goes in as a long extra, so the receiving screen has to read it back with a long
        // getter to get this value.
        intent.putExtra("KEY_ID", userId);
        context.startActivity(intent);
    }
}
