/*
 * Backs a photo-picker grid with a fixed number of slots, each holding a file path or an empty
 * string for a free slot. addPhoto fills the lowest free slot, while removePhoto, clearPhotoAt and
 * a tap on a shown image empty slots again. getView draws filled slots as images, and its add
 * button starts PhotoActivity with the number of free slots. Every image view bound by getView or
 * recycleView is tracked in loadedViews, so their drawing-cache bitmaps can be recycled later.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.photo.PhotoActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;

import java.io.File;
import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {

	private class ViewHolder {

		private GridyDraweeView	image;
		private ImageView	addButton;
		private ImageView	selectedMark;
	}

	private Context			context;

	private LayoutInflater	inflater;

	/**
	 * Filled with maxPhotos empty strings by the constructor; methods here only replace entries,
	 * so getCount keeps that value unless a caller changes the list returned by getPhotos.
	 */
	private ArrayList<String>       photos;
	/**
	 * Each view is removed before it is re-added on rebinding, so it appears here at most once.
	 */
	private ArrayList<ImageView>	loadedViews;

	/**
	 * When true, every row shows its selection mark, even an empty slot; when false, every mark is
	 * hidden.
	 */
	private boolean			selectable	= true;

	public PhotoGridAdapter(Context context, int maxPhotos) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.photos = new ArrayList<String>();
		for (int i = 0; i < maxPhotos; i++) {
			this.photos.add("");
		}

		this.loadedViews = new ArrayList<ImageView>();
	}

	/**
	 * Does not notify the adapter; the image click handler calls notifyDataSetChanged itself. An
	 * index outside 0 to maxPhotos-1 throws IndexOutOfBoundsException.
	 */
	public void clearPhotoAt(int index) {

		String old = photos.get(index);
		photos.set(index, "");
	}

	/**
	 * Rebinds a recycled row's image to the slot at position: clears its background and cached
	 * bitmap, reloads the file if the slot is filled and registers the view again. Any exception,
	 * such as a tag of the wrong type, is swallowed.
	 */
	public void recycleView(View convertView, int position) {
		try{
		  ViewHolder holder = (ViewHolder) convertView.getTag();
		  if (holder != null && holder.image != null) {
			  	holder.image.setBackgroundColor(Color.argb(0, 255, 255, 255));
				loadedViews.remove(holder.image);
				Bitmap bitmap = holder.image.getDrawingCache();
				if (bitmap != null)
					bitmap.recycle();
					
				holder.image.setImageBitmap(null);
	
				if ( getItem(position) != null && !"".equals(getItem(position)) ){
					LoadImageUtil.Builder().load(new File((String)getItem(position))).displayImage(holder.image);
					holder.image.setBackgroundColor(Color.rgb(255, 255, 255));
				}
	
				loadedViews.add(holder.image);
			}
		}catch(Exception e2){
			
		}
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
		this.notifyDataSetChanged();
	}

	public boolean isSelectable() {
		return selectable;
	}

	/**
	 * Returns false for a null or empty path, for a path already held in a slot, or when no slot
	 * is free. For example, slots ["a", "", ""] plus "b" become ["a", "b", ""] and the call
	 * returns true.
	 */
	public boolean addPhoto(String photo) {

		if (photo == null || photo.isEmpty())
			return false;

		for (int i = 0; i < this.photos.size(); i++) {
			if ( this.photos.get(i) != null ){
				if (photo.equals(this.photos.get(i)))
					return false;
			}
		}
		
		for (int i = 0; i < this.photos.size(); i++) {
			if ( this.photos.get(i) == null || "".equals(this.photos.get(i)) ){
				this.photos.set(i, photo);
				return true;
			}
		}
		return false;
	}

	public ArrayList<String> getPhotos() {
		return this.photos;
	}

	/**
	 * Empties every slot equal to the path, not just the first match, and returns true if at least
	 * one slot matched.
	 */
	public boolean removePhoto(String photo) {

		boolean removed = false;

		if (photo == null || photo.isEmpty())
			return false;

		for (int i = 0; i < this.photos.size(); i++) {
			if ( this.photos.get(i) != null ){
				if (photo.equals(this.photos.get(i))) {
					photos.set(i, "");
					removed = true;
				}
			}
		}
		return removed;
	}

	/**
	 * Recycles the drawing-cache bitmaps of all tracked views but leaves loadedViews and the
	 * views' images as they are.
	 */
	public void recycleBitmaps() {
		for ( ImageView im : loadedViews ){
			if ( im != null ){
				Bitmap b = im.getDrawingCache();
				if ( b != null ){
					b.recycle();
				}
			}
		}
	}

	@Override
	public int getCount() {
		return this.photos.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.photos.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.photo_grid_item_photo_image, null);

			holder.addButton = (ImageView) convertView.findViewById(R.id.btn_add);
			holder.image = (GridyDraweeView) convertView.findViewById(R.id.image);
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.isselected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The image starts hidden on every bind and is shown below only for a filled slot.
		holder.image.setVisibility(View.GONE);
		holder.image.setTag(position);
		// The mark keeps the image view in its tag, so a tap on the mark clicks the image, and
		// that click empties the slot.
		holder.selectedMark.setTag(holder.image);
		holder.selectedMark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				View imageT = (View)arg0.getTag();
				imageT.performClick();
			}
		});
		
		holder.image.setTag(position);
		holder.image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clearPhotoAt((Integer)view.getTag());
				notifyDataSetChanged();
			}
		});

		/* "添加" button */
		holder.addButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Counts the slots whose path is blank after trimming; for example, 9 slots with 2
				// filled give 7, which is sent as KEY_COUNT.
				int unused = 0;
				for (String photo : photos) {

					unused = TextUtils.isEmpty(photo.trim()) ? ++unused : unused;
				}

				// The context must be a BaseActivity, and the result comes back to that activity
				// under REQUEST_CODE_PHOTO.
				Intent intent = new Intent(context, PhotoActivity.class);
				intent.putExtra("KEY_COUNT", unused);
				((BaseActivity) context).startActivityForResult(intent, PhotoActivity.REQUEST_CODE_PHOTO);
				((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		});

		/*
		 * reset the reused image view before showing the photo at this position
		 */
		if (holder.image != null) {
			holder.image.setBackgroundColor(Color.argb(0, 0, 0, 0));
			loadedViews.remove(holder.image);

			Bitmap bitmap = holder.image.getDrawingCache();
			if (bitmap != null)
				bitmap.recycle();

			holder.image.setImageBitmap(null);

			if ( getItem(position) != null && !"".equals(getItem(position)) ){
				
				holder.selectedMark.setVisibility(View.VISIBLE);
				LoadImageUtil.Builder().load(new File((String)getItem(position))).displayImage(holder.image);
				holder.image.setBackgroundColor(Color.rgb(224, 224, 224));
				holder.image.setVisibility(View.VISIBLE);
			}else{
				holder.selectedMark.setVisibility(View.GONE);
			}

			loadedViews.add(holder.image);
		}
		
		// This overrides the mark visibility just set from the slot's contents.
		if ( selectable )
			holder.selectedMark.setVisibility(View.VISIBLE);
		else
			holder.selectedMark.setVisibility(View.GONE);
		
		return convertView;
	}
}
