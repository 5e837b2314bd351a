/*
 * Shows a grid of photos, one per Option, with the image loaded from the option's hint path and a
 * check mark and label background that reflect its selected flag. getView inflates each cell once
 * and keeps its views in a PhotoItemViewHolder tag, and updateSelection reuses that tag to restyle
 * a cell already on screen without rebinding it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.main.R;

import java.io.File;
import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter {
    final String tag = getClass().getSimpleName();
    Activity activity;
    List<Option> items;

    public PhotoSelectAdapter(Activity activity, List<Option> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Callback contract for a host that wants the position of a photo the user selected.
     */
    public interface PhotoSelectListener{
				public void onPhotoSelected(int pos);
    }

    public List<Option> getItems() {
        return items;
    }

    class PhotoItemViewHolder {
        private ImageView image;
        private ImageView checkMark;
        private TextView label;
    }

    /**
     * Only the view's look changes; the Option's selected flag is left alone, so a caller that
     * skips updating it sees getView restore the old state once the cell is rebound. A view
     * without a PhotoItemViewHolder tag makes the cast or field access fail, and that exception is
     * swallowed, leaving the view unchanged.
     */
    public void updateSelection(View view, boolean selected) {
        try{
             PhotoItemViewHolder holder = (PhotoItemViewHolder) view.getTag();
             if ( selected ) {
                  holder.checkMark.setImageResource(R.drawable.icon_photo_checked);
                  holder.label.setBackgroundResource(R.drawable.bgd_relatly_line);
             } else {
                  holder.checkMark.setImageResource(-1);
                  holder.label.setBackgroundColor(Color.rgb(224, 224, 224));
             }
        }catch(Exception ex) {
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        PhotoItemViewHolder holder;
        if (view == null) {
            holder = new PhotoItemViewHolder();
            view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_item_image_grid, parent, false);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.checkMark = (ImageView) view.findViewById(R.id.isselected);
            holder.label = (TextView) view.findViewById(R.id.item_image_grid_text);
            view.setTag(holder);
        } else {
            holder = (PhotoItemViewHolder) view.getTag();
        }

        final Option item = items.get(position);
        holder.image.setTag(item.hint);

        UniversalImageRequest.create()
               .setBackgroundOptions()
               .setFile(new File(item.hint))
               .display(holder.image);

               // Selection styling is applied on every bind so a recycled cell never keeps the
               // previous item's mark or background.
               if ( item.selected ) {
                    holder.checkMark.setImageResource(R.drawable.icon_photo_checked);
                    holder.label.setBackgroundResource(R.drawable.bgd_relatly_line);
               } else {
                    holder.checkMark.setImageResource(R.color.color_transparent);
                    holder.label.setBackgroundColor(Color.rgb(224, 224, 224));
               }
        return view;
    }


}
