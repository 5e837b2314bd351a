/*
 * Keeps picked photo paths in a fixed number of slots and binds each slot to a grid cell with an
 * image and a check mark. addPath fills the first blank slot. removePath and removeAt blank slots,
 * and compactPaths then moves photos forward, so blanks always trail the photos. None of these
 * mutators call notifyDataSetChanged, so the caller redraws the grid after a change. Tapping an
 * image asks the PhotoActivity context to remove the slot stored in the image's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanofen.main.R;
import com.quanofen.main.photo.PhotoActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Fixed-size grid of photo slots; an empty string marks a free slot, and the slot count never
 * changes.
 */
public class PickedPhotoGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Size stays at initSize: removals blank a slot and additions fill one.
     */
    private ArrayList<String> paths;

    /**
     * initSize sets the slot count for good. With 0 there are no slots, so addPath always returns
     * false and hasEmptySlot returns false.
     */
    public PickedPhotoGridAdapter(Context context, int initSize) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        paths = new ArrayList<String>();
        for (int i = 0; i < initSize; i++) {
            paths.add("");
        }
    }

    /**
     * Stored as the cell's tag so a recycled cell reuses its looked-up views; refreshView reads it
     * back from the same tag.
     */
    class PhotoGridViewHolder {
        private ImageView image;
        private ImageView checkMark;
    }

    // Moves all non-empty paths to the front and pads the rest with empty slots.
    private void compactPaths() {
        // Starts from the full size and drops one per filled slot. For example, 5 slots with 2
        // paths leave 3 empty slots after the 2 paths.
        int emptyCount = paths.size();
        // Collecting into a separate list keeps the photos in their original order, e.g. [a, "",
        // b] becomes [a, b, ""].
        ArrayList<String> tmp = new ArrayList<String>();
        for (String obj : paths) {
            if (!TextUtils.isEmpty(obj)) {
                tmp.add(obj);
                emptyCount --;
            }
        }
        // The same list object is refilled rather than replaced, so a list obtained from getPaths
        // sees the compacted contents.
        paths.clear();
        for (String obj : tmp) {
            paths.add(obj);
        }

        for (int i = 0; i < emptyCount; i++) {
            paths.add("");
        }
    }

    /**
     * Blanking then compacting shifts later photos one slot to the left, so positions held by
     * views go stale until the grid is redrawn.
     */
    public void removeAt(int position) {
        // A position outside the slot range throws IndexOutOfBoundsException from get before
        // anything changes.
        String target = paths.get(position);
        paths.set(position, "");
        compactPaths();
    }

    /**
     * Redraws one cell in place; any exception is swallowed, so a bad tag or position leaves the
     * cell as it was.
     */
    public void refreshView(View view, int position) {
        try {
            PhotoGridViewHolder holder = (PhotoGridViewHolder) view.getTag();
            if (holder != null && holder.image != null) {
                holder.image.setBackgroundColor(Color.argb(0, 0, 0, 0));
                Bitmap cacheBitmap = holder.image.getDrawingCache();
                if (cacheBitmap != null) {
                    cacheBitmap.recycle();
                }
                holder.image.setImageBitmap(null);

                // For a blank slot the image is only cleared; its visibility and the check mark
                // are left as they were.
                if (getItem(position) != null && !"".equals(getItem(position))) {
                    UniversalImageRequest.create()
                            .setFile(new File((String) getItem(position)))
                            .display(holder.image);

                    holder.image.setBackgroundColor(Color.rgb(224, 224, 224));
                    holder.image.setVisibility(View.VISIBLE);
                    holder.checkMark.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns true at the first null or empty slot, and false only when every slot holds a photo.
     */
    public boolean hasEmptySlot() {
        boolean empty = false;
        for (int i = 0; i < paths.size(); i++) {
            if (TextUtils.isEmpty(paths.get(i))) {
                empty = true;
                break;
            }
        }
        return empty;
    }

    /**
     * Rejects empty or duplicate paths; returns false also when every slot is taken.
     */
    public boolean addPath(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }

        // The duplicate check runs before the search for a free slot, so re-adding a shown photo
        // returns false even when slots are free.
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i) != null && path.equals(paths.get(i))) {
                return false;
            }
        }

        // Takes the lowest free slot, which keeps photos ahead of blanks, e.g. [a, "", ""] plus b
        // gives [a, b, ""].
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i) == null || "".equals(paths.get(i))) {
                paths.set(i, path);
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the live list, padding included; use getNonEmptyPaths for photos only.
     */
    public ArrayList<String> getPaths() {
        return paths;
    }

    public boolean removePath(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }

        boolean found = false;
        // Clears every match, not just the first, before compacting.
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i) != null && path.equals(paths.get(i))) {
                found = true;
                paths.set(i, "");
            }
        }

        // Compaction runs even when nothing matched; on an already compact list it leaves the
        // order unchanged.
        compactPaths();
        return found;
    }

    public ArrayList<String> getNonEmptyPaths() {
        // Builds a new list on each call, holding photos in slot order; changing it leaves the
        // slots untouched.
        ArrayList<String> rez = new ArrayList<String>();
        if (paths == null || paths.size() == 0) {
            return rez;
        }

        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {         // Skip empty slots.
                continue;
            }

            rez.add(path);
        }

        return rez;
    }

    @Override
    public int getCount() {
        return this.paths.size();
    }

    @Override
    public Object getItem(int position) {
        return this.paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PhotoGridViewHolder holder;
        if (view == null) {
            holder = new PhotoGridViewHolder();
            // Inflated against the parent for its layout params but not attached, since the grid
            // attaches the returned view itself.
            view = inflater.inflate(R.layout.photo_grid_item_photo_image, parent, false);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.checkMark = (ImageView) view.findViewById(R.id.isselected);
            view.setTag(holder);
        } else {
            holder = (PhotoGridViewHolder) view.getTag();
        }

        // Hidden on every bind and shown again only for a filled slot, so a recycled cell never
        // shows an earlier photo in a blank slot.
        holder.image.setVisibility(View.GONE);
        // The position tag tells the click listener which slot to remove; it is reset on every
        // bind because views are reused.
        holder.image.setTag(position);

        // Assumes the context is a PhotoActivity; any other context throws ClassCastException on
        // click.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PhotoActivity)context).removePhotoAt((int) v.getTag());
            }
        });

        if (holder.image != null) {
            holder.image.setBackgroundColor(Color.argb(0, 0, 0, 0));
            Bitmap cacheBitmap = holder.image.getDrawingCache();
            if (cacheBitmap != null) {
                cacheBitmap.recycle();
            }
            holder.image.setImageBitmap(null);

            // Null and empty both count as blank and hide the check mark.
            if (getItem(position) == null || "".equals(getItem(position))) {
                holder.checkMark.setVisibility(View.GONE);
            } else {
                holder.checkMark.setVisibility(View.VISIBLE);

                UniversalImageRequest.create()
                        .setFile(new File((String) getItem(position)))
                        .display(holder.image);

                // The light gray backing replaces the transparent one set above and appears only
                // behind filled slots.
                holder.image.setBackgroundColor(Color.rgb(224, 224, 224));
                holder.image.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }
}
