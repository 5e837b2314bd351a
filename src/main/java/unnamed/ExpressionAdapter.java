/*
 * ArrayAdapter that renders each SmileyPack as a centred TextView showing its emoji, reusing the
 * recycled view when it is a TextView.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Grid of emoji on a chat expression page, one emoji a cell.
 */
public class ExpressionAdapter extends ArrayAdapter<SmileyPack> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<SmileyPack> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any other convertView is dropped and a new TextView is built, so the layout resource
        // passed to the constructor is never inflated here.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        // 24 is in scaled pixels, the unit that setTextSize(float) uses by default.
        view.setTextSize(24);
        view.setText(getItem(position).emoji);
        return view;
    }
}
