/*
 * Binds the views of ProductDetailFragment's layout to its fields through ButterKnife's Finder,
 * and clears them again. inject looks up each id in the given source, casts the view to the
 * field's type and assigns it. reset sets every one of those fields back to null. Both methods
 * cover the same seventeen fields, so a field added to one has to be added to the other.
 */
package com.quanofen.main.fragment.product;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class ProductDetailFragment$$ViewInjector<T extends ProductDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Each required lookup fails with the quoted field description when the id is absent, and
    // castView fails when the view found is not of the field's type. A layout change therefore
    // shows up at inject time instead of later as a null field.
    target.coordinatorLayout = finder.castView(finder.findRequiredView(source, R.id.main_content, "field 'coordinatorLayout'"), R.id.main_content, "field 'coordinatorLayout'");
    target.appBarLayout = finder.castView(finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'"), R.id.appbar, "field 'appBarLayout'");
    target.collapsingToolbarLayout = finder.castView(finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'"), R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    // This is the only optional lookup, matching @Optional on the field: a layout without
    // pull_up_layout leaves the field null instead of failing.
    target.pullUpLayout = finder.castView(finder.findOptionalView(source, R.id.pull_up_layout, null), R.id.pull_up_layout, "field 'pullUpLayout'");
    target.mHeader = finder.castView(finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
    target.mFooter = finder.castView(finder.findRequiredView(source, R.id.footer, "field 'mFooter'"), R.id.footer, "field 'mFooter'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.frameHolder = finder.castView(finder.findRequiredView(source, R.id.frame_layout, "field 'frameHolder'"), R.id.frame_layout, "field 'frameHolder'");
    target.descText = finder.castView(finder.findRequiredView(source, R.id.expand_text_view, "field 'descText'"), R.id.expand_text_view, "field 'descText'");
    target.commentsLayout = finder.castView(finder.findRequiredView(source, R.id.ll_comments, "field 'commentsLayout'"), R.id.ll_comments, "field 'commentsLayout'");
    target.statisticsLayout = finder.castView(finder.findRequiredView(source, R.id.ll_statistics, "field 'statisticsLayout'"), R.id.ll_statistics, "field 'statisticsLayout'");
    // No cast is needed here because btnView is declared as a plain View.
    target.btnView = finder.findRequiredView(source, R.id.ll_bottom, "field 'btnView'");
    target.bottomTextView = finder.castView(finder.findRequiredView(source, R.id.txt_bottom_html, "field 'bottomTextView'"), R.id.txt_bottom_html, "field 'bottomTextView'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
    target.mIndicator = finder.castView(finder.findRequiredView(source, R.id.mIndicator, "field 'mIndicator'"), R.id.mIndicator, "field 'mIndicator'");
    target.cartBtn = finder.castView(finder.findRequiredView(source, R.id.fab_cart, "field 'cartBtn'"), R.id.fab_cart, "field 'cartBtn'");
    // The three buttons are looked up in this order, so btnList index 0, 1 and 2 hold btn_1, btn_2
    // and btn_3. The fragment relies on that order when it configures the call and consultation
    // buttons by index.
    target.btnList = ButterKnife.Finder.listOf(
        finder.<android.widget.Button>findRequiredView(source, R.id.btn_1, "field 'btnList'"), 
        finder.<android.widget.Button>findRequiredView(source, R.id.btn_2, "field 'btnList'"), 
        finder.<android.widget.Button>findRequiredView(source, R.id.btn_3, "field 'btnList'"));
  }

  /**
   * Drops every view reference that inject set, including the optional pull layout and the button
   * list, so the fragment keeps no views after its view is gone.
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
    target.descText = null;
    target.commentsLayout = null;
    target.statisticsLayout = null;
    target.btnView = null;
    target.bottomTextView = null;
    target.viewPager = null;
    target.mIndicator = null;
    target.cartBtn = null;
    target.btnList = null;
  }
}
