/*
 * Lists album buckets in an adapter view, one row per ItemGroup showing its title, item count and
 * a thumbnail loaded from the first item's hint path. getView inflates a row once, caches its four
 * child views in an AlbumViewHolder stored as the view's tag, and rebinds recycled rows from that
 * holder. The bucket list is held by reference, so changes to it show only after the host notifies
 * the adapter.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.main.R;

import java.io.File;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {
    final String tag = getClass().getSimpleName();
    List<ItemGroup> buckets;
    Activity activity;

    public AlbumAdapter(Activity activity, List<ItemGroup> items) {
        this.activity = activity;
        this.buckets = items;
    }

    /**
     * Holds a row's child views so recycled rows skip findViewById; one instance lives in each
     * row's tag.
     */
    class AlbumViewHolder {
        private ImageView thumbnail;
        private ImageView checkMark;
        private TextView nameLabel;
        private TextView countLabel;
    }

    @Override
    public int getCount() {
        return buckets != null ? buckets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        AlbumViewHolder holder;
        if (view == null) {
            holder = new AlbumViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(
                 R.layout.photo_fragment_select_item_image, parent, false);
            holder.thumbnail = (ImageView) view.findViewById(R.id.image);
            holder.checkMark = (ImageView) view.findViewById(R.id.isselected);
            holder.nameLabel = (TextView) view.findViewById(R.id.name);
            holder.countLabel = (TextView) view.findViewById(R.id.count);
            view.setTag(holder);
        } else {
            holder = (AlbumViewHolder) view.getTag();
        }

        ItemGroup ib = buckets.get(position);
        // Concatenating with an empty string passes text rather than an int, since setText(int)
        // would treat the count as a string resource id.
        holder.countLabel.setText("" + ib.count);
        holder.nameLabel.setText(ib.title);
        // The check mark in the shared layout stays hidden for every album row.
        holder.checkMark.setVisibility(View.GONE);
        if (ib.items != null && ib.items.size() > 0) {
             String path = ib.items.get(0).hint;

             holder.thumbnail.setTag(path);
             UniversalImageRequest.create()
             .setBackgroundOptions()
             .setFile(new File(path))
             .display(holder.thumbnail);
        } else {
            // Clearing the bitmap keeps a recycled row from showing the previous bucket's
            // thumbnail when this bucket's item list is null or empty.
            holder.thumbnail.setImageBitmap(null);
            Log.e(tag, "no images in bucket " + ib.title);
        }

        return view;
    }

}
