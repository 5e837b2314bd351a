/*
 * Shows a feed of timeline posts. Each post has an avatar, a name, a relative send time, a
 * distance, expandable text with smiley spans and a picture grid, plus a delete button on the
 * current user's own posts. setData drops any post whose id maps to a positive value in hiddenMap
 * before handing the list to the base class. getView tags the nickname with the row position and
 * the grid with the full picture list, and onItemClick uses both to open the gallery at the tapped
 * image. Expand state for the text is held in expandedStates, one instance shared by all rows and
 * keyed by position.
 */
package com.quanofen.main.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanofen.lib.entity.ActivitySearchTimeLineEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.GalleryUrlActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.RelativeDateFormat;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.ExpandGridView;
import com.quanofen.main.view.ExpandableTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityService;
import unnamed.AvatarClickListener;
import unnamed.CancelDialogClickListener;
import unnamed.DeleteButtonClickListener;
import unnamed.DeleteConfirmClickListener;
import unnamed.FindStatusViewHolder;

public class FindStatusAdapter extends ArrayListAdapter<ActivitySearchTimeLineEntity> implements AdapterView.OnItemClickListener{
    
    /**
     * Expand state of each row's text, keyed by list position and handed to the text view on every
     * bind.
     */
    private SparseBooleanArray expandedStates;

    /**
     * Maps a post id to a value; a positive value hides that post. It is read only inside setData,
     * so a change takes effect on the next setData call.
     */
    private HashMap<Long,Long> hiddenMap;
    
	public FindStatusAdapter(Context context) {
		super(context);
		expandedStates = new SparseBooleanArray();
    }
	
	/**
	 * hiddenMap is still unset when this setData runs, so the lookup fails for every entry and no
	 * post is filtered out.
	 */
	public FindStatusAdapter(Context context,List<ActivitySearchTimeLineEntity> mStatus) {
        super(context);
        setData(mStatus);
    }

    /**
     * Static accessors let outside code read or replace an adapter's hiddenMap; setHiddenMap
     * returns the same map it was given.
     */
    public static HashMap getHiddenMap(FindStatusAdapter adapter) {
        return adapter.hiddenMap;
    }

    public static HashMap setHiddenMap(FindStatusAdapter adapter, HashMap map) {
        adapter.hiddenMap = map;
        return map;
    }

    /**
     * The confirm button's listener receives the post id and row position, while the cancel
     * listener gets only the adapter.
     */
    public void showDeleteDialog(final int position,final long actid){
	    AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        builder.setMessage(R.string.delete_activity_status_dialog_msg);
        builder.setNegativeButton(R.string.delete_activity_status_dialog_cancel,new CancelDialogClickListener(this));
        builder.setNeutralButton(R.string.delete_activity_status_dialog_confirm, new DeleteConfirmClickListener(this,actid,position));
        builder.create().show();
	}
    
	@Override
	public void setData(List<ActivitySearchTimeLineEntity> entities) {
	    // A null or empty list returns at once and leaves the current data in place, so this
	    // method cannot clear the adapter.
	    if(entities==null || entities.size()==0){
	        return;
	    }
	    
	    List<ActivitySearchTimeLineEntity> mStatus = new ArrayList<ActivitySearchTimeLineEntity>();
		for(ActivitySearchTimeLineEntity em:entities){
		    try {
    		    // If hiddenMap is null, the lookup throws and the catch keeps the post. Example:
    		    // id 42 mapped to 7 is dropped; mapped to 0, or absent, it is kept.
    		    Long uId = hiddenMap.get(em.getId());
    		    if(uId!=null && uId>0l){
    		        //hide
    		    }else{
    		        mStatus.add(em);
    		    }
		    }catch(Exception e){
		        mStatus.add(em);
		    }
		}
		super.setData(mStatus);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindStatusViewHolder holder;
		
		if (convertView==null) {
		    
			holder = new FindStatusViewHolder(this);
			
			convertView = View.inflate(getContext(), R.layout.item_find_status, null);
            
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			holder.subtitle = (TextView) convertView.findViewById(R.id.tags);
			holder.timeText = (TextView) convertView.findViewById(R.id.endtime);
			holder.distanceText=(TextView)convertView.findViewById(R.id.distance);
            holder.extraText=(TextView)convertView.findViewById(R.id.extras);
            holder.picsGrid=(ExpandGridView)convertView.findViewById(R.id.grid);
            holder.deleteButton=(TextView)convertView.findViewById(R.id.delete_btn);
            holder.contentText = (ExpandableTextView) convertView.findViewById(R.id.content);
            
			convertView.setTag(holder);
        }  
        else {
			holder = (FindStatusViewHolder) convertView.getTag();
        }
		
        final ActivitySearchTimeLineEntity entity = items.get(position);  
        
        LoadImageUtil.Builder().imageOptions(R.drawable.default_gridy, R.drawable.default_gridy).load(entity.getLogos()).displayImage(holder.avatar);

		String nickname = TextUtils.isEmpty(entity.getNickname()) ? "" + entity.getUserId()
		        : entity.getNickname();
        
		holder.nickname.setText(nickname);
		// onItemClick finds this tag by walking up from the grid, and uses it to identify the
		// post.
		holder.nickname.setTag(position);
		
		Spannable span = SmileUtils.getSmiledText(getBaseActivity(), entity.getContent());

        holder.distanceText.setText(Utils.getDistance(entity.getLat(), entity.getLon()));
		
        holder.timeText.setText(RelativeDateFormat.format(new Date(entity.getSendTime())));
        
		// The extras line is hidden for every row.
		holder.extraText.setVisibility(View.GONE);
		
        // Hides the grid when the small list is null or empty; any other case leaves it
        // visible.
        if (entity.getImagePics_s()==null||entity.getImagePics_s().size() == 0){
            holder.picsGrid.setVisibility(View.GONE);
        }else{
            holder.picsGrid.setVisibility(View.VISIBLE);
        }
        
        GridyImageViewAdapter adp = null;
        // A recycled row reuses its grid adapter, and its entities are replaced below by
        // setData.
        if(holder.picsGrid.getAdapter()==null) adp = new GridyImageViewAdapter(getBaseActivity(),entity.getImagePics_s());
        else adp=(GridyImageViewAdapter)holder.picsGrid.getAdapter();
        if (entity.getImagePics_s()!=null) {
            // Each cell is a third of 60% of the screen width. On a 1080 px screen wt is 216 and
            // padding is 222, so three columns take 666 px.
            float wt = (getBaseActivity().getResources().getDisplayMetrics().widthPixels * 0.6f) / 3f;
            // A single picture uses a fixed size from resources instead of wt, and the grid width
            // set below is still three cells wide.
            if (entity.getImagePics_s().size() == 1){
                adp.setSizeFromResource(R.dimen.find_grid_item_size);
            }else{
                adp.setSize(wt);
            }
            int padding = (int)wt + 6;
            holder.picsGrid.setLayoutParams(new LinearLayout.LayoutParams(padding*3, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (entity.getImagePics_s().size() == 1){
                holder.picsGrid.setNumColumns(1);
            }else if(entity.getImagePics_s().size() == 4){
                holder.picsGrid.setNumColumns(2);
                holder.picsGrid.setLayoutParams(new LinearLayout.LayoutParams(padding*2, LinearLayout.LayoutParams.WRAP_CONTENT));
            }else{
                holder.picsGrid.setNumColumns(3);
            }
        }
        // Runs even when the list is null; only the sizing block above is skipped in that case.
        adp.setData(entity.getImagePics_s());
        holder.picsGrid.setAdapter(adp);
        // The tag carries the full picture list that onItemClick sends to the gallery, while the
        // grid itself shows the small list.
        holder.picsGrid.setTag(entity.getImagePics());
        holder.picsGrid.setOnItemClickListener(this);
        
        // Hiding the button first clears one left visible by a recycled row that held the current
        // user's own post.
        holder.deleteButton.setVisibility(View.GONE);
        if(entity.getUserId()==ActivityService.getInstance().getCurrentUser().getUserId()){//自己发布的贴子，显示删除按钮
            // The tag holds the post id and the listener gets the row position.
            holder.deleteButton.setTag(entity.getId());
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new DeleteButtonClickListener(this,position));
        }
        
        holder.avatar.setOnClickListener(new AvatarClickListener(this,position));
        // The shared expandedStates and this row's position go to the text view along with the
        // spanned text.
        holder.contentText.setText(span,expandedStates,position);
		return convertView;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This walks up from the tapped grid to the nearest ancestor holding a nickname view,
        // which is the nickname of the same row.
        View row = parent;
        View nick;
        while ((nick = row.findViewById(R.id.nickname)) == null) {
            row = (View) row.getParent();
        }
        int parentPosition = (Integer) nick.getTag();
        
        List listEntity = (List) parent.getTag();
        Integer currPosition = (Integer) view.findViewById(R.id.image).getTag();
        
        Intent intent = new Intent(getBaseActivity(), GalleryUrlActivity.class);
        // Sends the post id and its author's id, both taken from the row position found above,
        // along with the full picture list and the tapped cell's index.
        intent.putExtra("KEY_ID", getItem(parentPosition).getId());
        intent.putExtra("KEY_USER_ID", getItem(parentPosition).getUserId());
        intent.putExtra("KEY_TYPE", 6);
        intent.putExtra("KEY_ENTITY", listEntity.toArray());
        
        intent.putExtra("index", currPosition);
        getBaseActivity().startActivityForResult(intent, 0);
    }
}
