/*
 * Binds buyer reviews into list rows. Each row shows a star rating, the buyer's name, a comment
 * with smiley spans, a relative time and a single-row grid of thumbnails. getView tags the name
 * view with the row position and the grid with the full picture list. onItemClick reads both back
 * to open the gallery at the tapped picture. A row's child views are looked up once and cached in
 * a holder that is stored as the row's tag.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quanofen.lib.entity.UIOrderScoreEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.GalleryUrlActivity;
import com.quanofen.main.util.RelativeDateFormat;
import com.quanofen.main.util.SmileUtils;

import java.util.Date;
import java.util.List;

import unnamed.CommentViewHolder;

public class CommentAdapter extends ArrayListAdapter<UIOrderScoreEntity> implements AdapterView.OnItemClickListener {
    
	public CommentAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
	    CommentViewHolder holder;
		
		if (convertView == null) {
		    holder = new CommentViewHolder(this);
		    
		    convertView = View.inflate(getBaseActivity(), R.layout.item_comment, null);
		    
		    holder.name = (TextView) convertView.findViewById(R.id.name);
		    holder.comment = (TextView) convertView.findViewById(R.id.comment);
		    holder.rating = (RatingBar) convertView.findViewById(R.id.ratingbar);
		    holder.grid = (GridView) convertView.findViewById(R.id.grid);
		    holder.time = (TextView) convertView.findViewById(R.id.time);
		    
		    // The adapter handles thumbnail taps for every row's grid; which row was tapped is
		    // worked out later from tags.
		    holder.grid.setOnItemClickListener(this);
		    
		    convertView.setTag(holder);
		} else {
		    holder = (CommentViewHolder) convertView.getTag();
		}
		
		UIOrderScoreEntity entity = getItem(position);
		
		// Halves the buyer score for the star bar, so a score of 7 shows 3.5 stars.
		holder.rating.setRating(entity.getBuyerScore() / 2.0f);
		
		// Falls back to the numeric buyer id when the name is empty, e.g. id 12345 shows as
		// "12345".
		holder.name.setText(TextUtils.isEmpty(entity.getBuyerName())
		        ? "" + entity.getBuyerId() : entity.getBuyerName() );
		
		// onItemClick reads this tag to find which review owns the tapped grid.
		holder.name.setTag(position);
		
		Spannable span = SmileUtils.getSmiledText(getBaseActivity(), entity.getBuyerComment());
		
        holder.comment.setText(span, TextView.BufferType.SPANNABLE);
        
        holder.time.setText(RelativeDateFormat.format(new Date(entity.getBuyerSubmitTime())));
        
        // The grid adapter gets the small picture list, while the grid's tag keeps the full list
        // that is sent to the gallery.
        GridyImageViewAdapter imageViewAdapter = new GridyImageViewAdapter(getBaseActivity(), entity.getBuyerPicsList_s());
        holder.grid.setAdapter(imageViewAdapter);
        holder.grid.setTag(entity.getBuyerPicsList());
        
        int size = (int) getContext().getResources().getDimension(R.dimen.grid_item_size);
        int paddingLeft = (int) getContext().getResources().getDimension(R.dimen.size10);
        int spacing = (int) getContext().getResources().getDimension(R.dimen.grid_spacing_gallery);
        int paddingBottom = (int) getContext().getResources().getDimension(R.dimen.size6);
        
        // Sizes the grid to hold exactly one row: with 3 pictures, an 80 px cell and 4 px spacing,
        // the width is (80 + 4) * 3 = 252 px; no pictures gives a width of 0.
        int width = (size + spacing) * imageViewAdapter.getCount();
        
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        para.bottomMargin = paddingBottom;
        para.leftMargin = paddingLeft;
        // One column per picture keeps every thumbnail on a single row.
        holder.grid.setNumColumns(imageViewAdapter.getCount());
        holder.grid.setLayoutParams(para);
		
		return convertView;
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Relies on the grid's direct parent also containing the name view, whose position tag
        // picks the review whose deal id is sent.
        int parentPosition = (Integer) ((View) parent.getParent()).findViewById(R.id.name).getTag();

        List listEntity = (List) parent.getTag();
        Integer currPosition = (Integer) view.findViewById(R.id.image).getTag();

        Intent intent = new Intent(getBaseActivity(), GalleryUrlActivity.class);
        intent.putExtra("KEY_ID", getItem(parentPosition).getDealId());
        intent.putExtra("KEY_TYPE", 8);
        // The full list goes as an array, and index is the tag on the tapped cell's image view, so
        // the gallery opens at that picture.
        intent.putExtra("KEY_ENTITY", listEntity.toArray());

        intent.putExtra("index", currPosition);

        getBaseActivity().startActivityForResult(intent, 0);
    }

    
    
}
