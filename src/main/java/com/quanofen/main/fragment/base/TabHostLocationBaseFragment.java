/*
 * Builds a screen whose content frame holds a vertical SuperRecyclerView on a white background,
 * with the radio group hidden. It also offers helpers that inflate tab indicators and radio
 * buttons. onCreateView selects fragment_nearby_layout and initViews fills the content frame.
 * onActivityCreated then finds the search box in the action bar's custom view, or in the parent
 * fragment's view when there is no action bar.
 */
package com.quanofen.main.fragment.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanofen.main.R;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.util.Utils;

public class TabHostLocationBaseFragment extends BaseFragment{

	protected FrameLayout contentFrame;
	public RadioGroup radioGroup;
	public SuperRecyclerView recyclerView; 
	public EditText searchEdit;
	
	
	/**
	 * Returns a 120 by 48 dp indicator with 6 dp side padding; dip2px converts each size for the
	 * screen density, and the icon slot always gets the same spinner drawable.
	 */
	protected View createTabIndicator(String label) {

		LinearLayout view = (LinearLayout) getLayoutInflater(null).inflate(R.layout.tab_indicator_blue, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(getActivity(),120), Utils.dip2px(getActivity(),48));

		int padding = Utils.dip2px(getActivity(),6);

		
		view.setPadding(padding, 0, padding, 0);
		view.setLayoutParams(params);
		
		ImageView iconTv = (ImageView) view.findViewById(android.R.id.icon);
		Drawable d = getResources().getDrawable(R.drawable.abc_spinner_mtrl_am_alpha);
		iconTv.setImageDrawable(d);
		return view;
	}

	@Override
	public void initViews() {
		// The list lookup below goes through getView(), so it runs after addView and can see the
		// newly added layout.
		contentFrame = (FrameLayout)getView().findViewById(R.id.content);
		View frameView = View.inflate(getActivity(), R.layout.activity_vertical_recyclerview, null);
		contentFrame.addView(frameView);
		getView().findViewById(R.id.radiogroup).setVisibility(View.GONE);
		recyclerView = (SuperRecyclerView)getView().findViewById(R.id.list);
		recyclerView.setBackgroundColor(Color.WHITE);
	}
	
	public void setSearchEdit(EditText searchEdit) {
		this.searchEdit = searchEdit;
	}

	@Override
	public void onSelectedObject(Object obj) {

		
	}
	
	
	/**
	 * Returns the inflated wrapper, not the RadioButton; the id and text go to the inner button,
	 * so a lookup by that id finds the button.
	 */
	public View createRadioButton(String name,int id)
	{
		View radio = View.inflate(getActivity(), R.layout.radio_button, null);
		RadioButton radioButton = (RadioButton) radio.findViewById(R.id.radio_button);
		radioButton.setText(name);
		radioButton.setId(id);
		return radio;
	}
	
	/**
	 * Weight 1 makes several buttons added with these params split the group's space evenly.
	 */
	public RadioGroup.LayoutParams createRadioLayoutParams()
	{
		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, (int)getActivity().getResources().getDimension(R.dimen.standard_height));
		layoutParams.weight = 1;
		return layoutParams;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the view exists, so it replaces any EditText given earlier to setSearchEdit;
		// without an action bar, the parent fragment and its view must already be present.
		if(actionBar!=null)
			searchEdit = (EditText) actionBar.getCustomView().findViewById(R.id.edit_search);
		else
			searchEdit = (EditText) getParentFragment().getView().findViewById(R.id.edit_search);
		
	}
	
	public View onCreateView(LayoutInflater paramLayoutInflater,
			@Nullable ViewGroup paramViewGroup, @Nullable Bundle paramBundle) {
		layoutResId = R.layout.fragment_nearby_layout;
		return super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
	}
	

}
