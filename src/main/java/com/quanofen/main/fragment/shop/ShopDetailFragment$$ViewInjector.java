/*
 * Looks up every view the shop detail fragment needs by its resource id and stores it, cast to the
 * field's declared type, in that fragment's matching field. reset later sets each of those fields
 * back to null. inject has to run after the fragment's layout is in place, because every lookup
 * except pull_up_layout is required. The description string passed with each lookup names the
 * field that failed. ShopDetailFragment.initViews triggers this through ButterKnife.inject, using
 * the fragment's root view as the source.
 */
package com.quanofen.main.fragment.shop;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;
import com.quanofen.main.view.FloatingActionButton;
import com.quanofen.main.view.FloatingGridyDraweeView;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.PullUpLayout;
import com.quanofen.main.view.X5WebView;

/**
 * The type bound lets the injector write the fragment's package-private fields directly, so this
 * class must stay in the same package as ShopDetailFragment.
 */
public class ShopDetailFragment$$ViewInjector<T extends com.quanofen.main.fragment.shop.ShopDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * finder searches inside source. The local view is reused as scratch for each lookup before
   * being cast into the target field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.main_content, "field 'coordinatorLayout'");
    target.coordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.main_content, "field 'coordinatorLayout'");
    view = (View) finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appBarLayout'");
    view = (View) finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = (CollapsingToolbarLayout) finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    // pull_up_layout is the only lookup made as optional, matching the @Optional annotation on the
    // field, so a layout without it does not make inject fail here.
    view = (View) finder.findOptionalView(source, R.id.pull_up_layout, null);
    target.pullUpLayout = (PullUpLayout) finder.castView(view, R.id.pull_up_layout, "field 'pullUpLayout'");
    view = (View) finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = (NestedScrollView) finder.castView(view, R.id.header, "field 'mHeader'");
    view = (View) finder.findRequiredView(source, R.id.footer, "field 'mFooter'");
    target.mFooter = (X5WebView) finder.castView(view, R.id.footer, "field 'mFooter'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.frame_layout, "field 'frameHolder'");
    target.frameHolder = (FrameLayout) finder.castView(view, R.id.frame_layout, "field 'frameHolder'");
    view = (View) finder.findRequiredView(source, R.id.ll_statistics, "field 'statisticsLayout'");
    target.statisticsLayout = (LinearLayout) finder.castView(view, R.id.ll_statistics, "field 'statisticsLayout'");
    view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (FloatingGridyDraweeView) finder.castView(view, R.id.avatar, "field 'avatar'");
    view = (View) finder.findRequiredView(source, R.id.fab_cart, "field 'cartBtn'");
    target.cartBtn = (FloatingActionButton) finder.castView(view, R.id.fab_cart, "field 'cartBtn'");
    view = (View) finder.findRequiredView(source, R.id.cardview_product, "field 'moreProductView'");
    target.moreProductView = (CardView) finder.castView(view, R.id.cardview_product, "field 'moreProductView'");
    // ll_video and txt_product_list are stored without a cast because their fields are typed as
    // plain View, so any widget class under those ids is accepted.
    view = (View) finder.findRequiredView(source, R.id.ll_video, "field 'videoView'");
    target.videoView = view;
    view = (View) finder.findRequiredView(source, R.id.icon_video, "field 'videoImg'");
    target.videoImg = (GridyDraweeView) finder.castView(view, R.id.icon_video, "field 'videoImg'");
    view = (View) finder.findRequiredView(source, R.id.text_video_title, "field 'txtVideoName'");
    target.txtVideoName = (TextView) finder.castView(view, R.id.text_video_title, "field 'txtVideoName'");
    view = (View) finder.findRequiredView(source, R.id.text1, "field 'bottomTextView'");
    target.bottomTextView = (TextView) finder.castView(view, R.id.text1, "field 'bottomTextView'");
    view = (View) finder.findRequiredView(source, R.id.txt_product_list, "field 'productListView'");
    target.productListView = view;
  }

  /**
   * Clears the same fields inject assigned, so the fragment keeps no references to views of a
   * torn-down layout; the two lists have to be kept in step.
   */
  @Override public void reset(T target) {
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.pullUpLayout = null;
    target.mHeader = null;
    target.mFooter = null;
    target.mToolbar = null;
    target.frameHolder = null;
    target.statisticsLayout = null;
    target.avatar = null;
    target.cartBtn = null;
    target.moreProductView = null;
    target.videoView = null;
    target.videoImg = null;
    target.txtVideoName = null;
    target.bottomTextView = null;
    target.productListView = null;
  }
}
