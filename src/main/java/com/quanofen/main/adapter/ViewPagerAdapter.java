/*
 * Shows a fixed list of ready-made views as ViewPager pages. Each page is the list's view at that
 * position: it is added to the pager when the page is created and removed when it is destroyed.
 * The view itself is the page key.
 */
package com.quanofen.main.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import android.support.v4.view.PagerAdapter;

public class ViewPagerAdapter extends PagerAdapter {
	
	//界面列表
	private List<View> views;
	
	public ViewPagerAdapter(){}
	public ViewPagerAdapter (List<View> views){
		this.views = views;
		
	}
	//销毁position位置的界面
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	//获得当前界面数
	@Override
	public int getCount() {
		// A null list, as left by the no-argument constructor, gives zero pages instead of
		// failing.
		if (views != null){
			return views.size();
		}
		return 0;
	}
	//初始化position位置的界面
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}
	public void setViews(List<View> views) {
		this.views = views;
		notifyDataSetChanged();
	}
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE for every page makes notifyDataSetChanged in setViews drop and
		// rebuild all pages from the new list.
		return POSITION_NONE;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
