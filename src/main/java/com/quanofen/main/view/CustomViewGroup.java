/*
 * Lays out its children left to right at each child's natural size, wrapping to a new line when a
 * child would pass the right edge. It records the last line index as row. After each child is
 * placed, it posts a task that resizes this view to the height of that many rows. The resize only
 * applies when the parent is a FrameLayout or LinearLayout.
 */
package com.quanofen.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quanofen.main.R;

public class CustomViewGroup extends ViewGroup {
	private static final String TAG = "CustomViewGroup";
	private static final int VIEW_MARGIN=10;
	private int row;

	public CustomViewGroup(Context context) {
		super(context);
	}

	public CustomViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getRow() {
		return row;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int width=0;
		int height=0;
		// Makes the bounds relative to this view, so r is now its width and l and t are zero.
		r-=l; b-=t; l=0; t=0;
		int startLeft=l;
		int startTop=t;
		int line=0;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			width=childView.getMeasuredWidth();
			height=childView.getMeasuredHeight();
			startLeft+=(width+VIEW_MARGIN);
			startTop=t+VIEW_MARGIN+(VIEW_MARGIN+height)*line+height;

			// wrap to the next line when the child would overflow the right edge
			if (startLeft>r) {
				startLeft=width+VIEW_MARGIN+l;
				line++;
				startTop=t+VIEW_MARGIN+(VIEW_MARGIN+height)*line+height;
				// row changes only on a wrap, so it keeps its previous value when every child fits
				// on one line.
				row=line;
			}
			setLayoutParams(CustomViewGroup.this);
			childView.layout(startLeft-width, startTop-height,
					startLeft, startTop);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			// Passing 0 for both specs measures with UNSPECIFIED, so each child reports its
			// natural size.
			childView.measure(0, 0);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

    public void setLayoutParams(final CustomViewGroup view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                int rowCount = view.getRow();
                rowCount += 1;
                int heightTemp = 0;

                // A single line uses the marker_height dimension; more lines use marker_size per
                // line. For example, row=2 gives 3 × marker_size.
                if (rowCount == 1) {
                    heightTemp = (int) (rowCount * getResources().getDimension(R.dimen.marker_height));
                } else {
                    heightTemp = (int) (rowCount * getResources().getDimension(R.dimen.marker_size));
                }
                if(((view.getParent()) instanceof FrameLayout)){
                    view.setLayoutParams(new FrameLayout.LayoutParams(CustomViewGroup.this.getWidth(), heightTemp));
                }
                if (((view.getParent()) instanceof LinearLayout)) {
                    view.setLayoutParams(new LinearLayout.LayoutParams(CustomViewGroup.this.getWidth(), heightTemp));
                }
                view.invalidate();
            }
        }, 0);
    }

    public void setRow(int row) {
		this.row = row;
	}

	
}
