/*
 * Shows one product's details: an auto-sliding picture pager, name, price, sales, a description,
 * statistics rows, comment rows, a cart button, and a web page with the product intro below a
 * pull-up split. initViews inflates the nested layouts and injects the views. It then subscribes a
 * handler to each stream of OtherShopProductDetailViewModel and finally feeds in the product id
 * from the activity intent. Most handlers write straight into views. The HTML stream is also kept
 * in htmlContent, which later decides whether pulling up is allowed and is loaded into the web
 * view on demand. slideTask is shared state: each multi-page pager bind replaces it, and it is
 * cancelled when the view is destroyed.
 */
package com.quanofen.main.fragment.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.Optional;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.activity.contact.CommentListActivity;
import com.quanofen.main.activity.order.CartActivity;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.adapter.CustomStateFragmentPagerAdapter;
import com.quanofen.main.adapter.GridyImageViewAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.fragment.image.ImageResizeFragment;
import com.quanofen.main.helper.ShareHelper;
import com.quanofen.main.recycler.holder.CommentItemViewHolder;
import com.quanofen.main.recycler.holder.ProductViewHolder;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.HtmlLoadUtil;
import com.quanofen.main.util.RelativeDateFormat;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.ExpandableTextView;
import com.quanofen.main.view.FloatingActionButton;
import com.quanofen.main.view.PullUpLayout;
import com.quanofen.main.view.X5WebView;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.main.view.viewpagerindicator.CirclePageIndicator;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.shop.OtherShopProductDetailViewModel;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.functions.Action1;

/**
 * Serves as the PullUpLayout's pull listener, but only while updateBottomBar has registered it.
 */
public class ProductDetailFragment extends BaseFragment implements PullUpLayout.OnPullListener {

    @InjectView(R.id.main_content)
    CoordinatorLayout coordinatorLayout;

    @InjectView(R.id.appbar)
    AppBarLayout appBarLayout;

    @InjectView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @InjectView(R.id.pull_up_layout)
    @Optional
    PullUpLayout pullUpLayout;

    @InjectView(R.id.header)
    protected NestedScrollView mHeader;

    @InjectView(R.id.footer)
    protected X5WebView mFooter;

    @InjectView(R.id.toolbar)
    protected Toolbar mToolbar;

    /**
     * Not injected; initViews builds it from the whole root view after injection, so its child
     * views come from the same inflated layout.
     */
    ProductViewHolder productHolder;

    @InjectView(R.id.frame_layout)
    FrameLayout frameHolder;

    @InjectView(R.id.expand_text_view)
    ExpandableTextView descText;

    @InjectView(R.id.ll_comments)
    LinearLayout commentsLayout;

    @InjectView(R.id.ll_statistics)
    LinearLayout statisticsLayout;

    @InjectView(R.id.ll_bottom)
    View btnView;

    @InjectView(R.id.txt_bottom_html)
    TextView bottomTextView;

    @InjectView(R.id.viewpager)
    ViewPager viewPager;

    @InjectView(R.id.mIndicator)
    CirclePageIndicator mIndicator;

    @InjectView(R.id.fab_cart)
    FloatingActionButton cartBtn;

    @InjectViews({R.id.btn_1, R.id.btn_2, R.id.btn_3})
    List<Button> btnList;

    private ShareHelper shareHelper;

    private TextView dealCountText;
    private TextView goodRateText;
    private TextView commentCountText;
    /**
     * Starts empty, so an intro check made before any HTML arrives reads as absent. storeShareUrl
     * replaces it on each HTML emission.
     */
    private String htmlContent = "";
    /**
     * First child of the header scroll view; its height is the full scroll extent that
     * headerFootReached compares against.
     */
    protected View headerChild;
    // Moves the picture pager one page on from the UI thread
    private TimerTask slideTask = createSlideTask();

    /**
     * Each call returns a new task because a cancelled TimerTask cannot be scheduled again;
     * setupPagerAdapter relies on this when it restarts the slide.
     */
    private TimerTask createSlideTask(){
        return new TimerTask(){
                            @Override
                            public void run() {
                                getActivity().runOnUiThread(new Runnable(){
                                                        public void run() {
                                                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                                                }
                                    }
                                );
                            }
                        };
    }

    private OtherShopProductDetailViewModel viewModel;

    /**
     * Inflates one count/name row and inserts it at index 0 of statisticsLayout, so rows added
     * later appear earlier. initViews adds comments, good rate and deal count in that order, and
     * the screen shows deal count, good rate, comments. Returns the count view so later streams
     * can update it.
     */
    private TextView addStatisticsItem(ViewGroup parent, String count, String name){
        // attachToRoot is false, so statisticsLayout only supplies layout params; the row is
        // attached by the addView below.
        View container = getLayoutInflater(null).inflate(R.layout.row_shop_statistics_layout, statisticsLayout, false);

        TextView countText = findViewOrThrow(container, R.id.text1);
        TextView nameText = findViewOrThrow(container, R.id.text2);

        countText.setText(count);
        nameText.setText(name);

        statisticsLayout.addView(container, 0);

        return countText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Chooses the layout for the base class before delegating view creation to it.
        layoutResId = R.layout.activity_frame_button_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFooter.destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the picture slide before views go away; a recreated view schedules a fresh task.
        slideTask.cancel();
    }

    @Override
    public void initViews() {

        // Both nested layouts are inflated into their holders first, because ButterKnife.inject
        // below fails when any required id is not yet in the view tree.
        FrameLayout holder = getViewOrThrow(R.id.frame_holder);
        getLayoutInflater(null).inflate(R.layout.activity_pull_up_viewpager_layout, holder);

        ScrollView scrollView = getViewOrThrow(R.id.scrollView);
        getLayoutInflater(null).inflate(R.layout.fragment_product_layout, scrollView);

        ButterKnife.inject(this, getView());

        cartBtn.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_cart_25));

        btnView.setVisibility(View.VISIBLE);
        // Index 0 becomes the call button and index 1 the consultation button; btn_3 keeps its
        // layout state.
        btnList.get(0).setBackgroundResource(R.drawable.btn_blue_rect_background_selector);
        btnList.get(0).setText(R.string.btn_call);
        btnList.get(0).setVisibility(View.VISIBLE);
        btnList.get(1).setBackgroundResource(R.drawable.btn_blue_rect_background_selector);
        btnList.get(1).setText(R.string.btn_consultation);
        btnList.get(1).setVisibility(View.VISIBLE);


        productHolder = new ProductViewHolder(getView());
        // The count field starts disabled; onDataLoaded enables it one second after loading
        // completes.
        productHolder.countText.setEnabled(false);
        productHolder.avatar.setVisibility(View.GONE);
        productHolder.cartBtnView.setVisibility(View.VISIBLE);
        productHolder.clickBtn.setVisibility(View.GONE);
        productHolder.state.setVisibility(View.GONE);
        productHolder.title.setSingleLine(false);

        viewModel = new OtherShopProductDetailViewModel(this);

        mToolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        mToolbar.setNavigationOnClickListener(this::onBackClick);
        mToolbar.setTitle(R.string.title_product_detail);

        // Menu item ids 0 and 1 are what onMenuItemSelected switches on: 0 opens the shop, 1 opens
        // the share sheet.
        mToolbar.getMenu().add(0, 0, 0, R.string.title_shop_detail).setIcon(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_shop_32)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.getMenu().add(0, 1, 0, R.string.btn_share).setIcon(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_share_32)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.setOnMenuItemClickListener(this::onMenuItemSelected);

        collapsingToolbarLayout.setTitle(mToolbar.getTitle());
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.Gridy_CollapsingToolbar_Expanded);
        // A transparent expanded title hides the title while the app bar is expanded, so it
        // appears only in the collapsed toolbar.
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);

        headerChild = mHeader.getChildAt(0);

        commentCountText = addStatisticsItem(statisticsLayout, "0", getString(R.string.text_comment_user));
        goodRateText = addStatisticsItem(statisticsLayout, "0", getString(R.string.text_good));
        dealCountText = addStatisticsItem(statisticsLayout, "0", getString(R.string.text_deal));

        // The hint's visibility and pull permission follow whether each HTML emission is
        // non-empty.
        subscribeBound(viewModel.getHtml().map(ProductDetailFragment::isTextPresent), this::updateBottomBar);

        pullUpLayout.setOnPullListener(this);
        pullUpLayout.setOnContentChangeListener(this::loadFooterHtmlPage);

        subscribeBound(viewModel.getHtml(), this::storeShareUrl);

        subscribeBound(viewModel.getProductShopId(), this::bindConsultClick);

        // The phone list drives the call button, which is shown only when the list is non-empty.
        subscribeBound(viewModel.getTel(), this::bindButtonClicks);

        subscribeBound(viewModel.getPics(), createPagerAction(viewPager));

        subscribeBound(viewModel.getName(), RxTextView.text(productHolder.title));
        subscribeBound(viewModel.getPrice(), RxUtil.textRedRMB(productHolder.price));
        subscribeBound(viewModel.getDealCount(), RxUtil.textSaleCount(productHolder.saleCount));
        subscribeBound(viewModel.getId(), this::setupCartAndStatisticsClicks);

        subscribeBound(viewModel.getShoppingCartSumCount(), this::updateCartCount);

        subscribeBound(viewModel.getDescription(), descText::setText);

        subscribeBound(viewModel.getLast30DaysDealCount().map(ProductDetailFragment::toIdString), RxTextView.text(dealCountText));
        subscribeBound(viewModel.getGoodScoreRate().map(ProductDetailFragment::toPercentText), RxTextView.text(goodRateText));
        subscribeBound(viewModel.getScoreCount().map(ProductDetailFragment::toCountText), RxTextView.text(commentCountText));

        // Each emission appends that many comment rows after any rows already present.
        subscribeBound(viewModel.getScoreListCount(), this::addCommentItems);

        // Shows the hint and enables pulling while loading; once loaded they stay only when the
        // product has an intro, and a failed load turns them off.
        updateBottomBar(true);

        subscribeBound(viewModel.getError(), this::showErrorToast);
        subscribeBound(viewModel.getLoadComplete(), this::onDataLoaded);

        subscribeBound(viewModel.getShopType(), this::updateCartButtonVisibility);

        // Defaults to 0 when the intent carries no KEY_ID. The id is fed in only after every
        // handler above is registered.
        Observable.just(getActivity().getIntent().getLongExtra("KEY_ID", 0L)).subscribe(viewModel.bindUi());
    }

    /**
     * Null and empty strings both count as absent.
     */
    public static Boolean isTextPresent(String html){
        return !TextUtils.isEmpty(html);
    }

    public static String toIdString(Long count){
        return count.toString();
    }

    /**
     * For example, 95 becomes "95%".
     */
    public static String toPercentText(Integer rate){
        return rate.toString() + "%";
    }

    public static String toCountText(Integer count){
        return count.toString();
    }

    /**
     * The pics parameter is what reaches setupPagerAdapter; the view model's own picture stream
     * only goes into the page arguments.
     */
    public void bindPagerImages(final ViewPager pager, List pics){

        // Keeps three pages on each side of the current one alive, so nearby pictures are not
        // rebuilt while sliding.
        pager.setOffscreenPageLimit(3);

        // Arguments given to each ImageResizeFragment page: type 2, width -1, and a 300 dp height
        // converted to pixels.
        Bundle b = new Bundle();
        b.putInt("KEY_TYPE", 2);
        b.putInt("KEY_WIDTH", -1);
        b.putInt("KEY_HEIGHT", Utils.dip2px(getActivity(), 300));

        // combineLatest runs setupPagerAdapter again whenever the id or picture-string stream
        // emits. Each run gets the same Bundle b, whose KEY_ID and KEY_ARRAY putArguments
        // overwrites.
        Observable.combineLatest(Observable.just(b), viewModel.getObId(), viewModel.getObPics(), ProductDetailFragment::putArguments).subscribe(
                args -> setupPagerAdapter(pics, pager, args)
        );
    }

    public Action1<List<String>> createPagerAction(ViewPager pager){
        return pics -> bindPagerImages(pager, pics);
    }

    public void openCart(View view){
        Intent intent = new Intent(getActivity(), CartActivity.class);
        intent.putExtra("KEY_ID", viewModel.getProductEntity().shopId);
        startActivity(intent);
    }

    @Override
    public boolean footerHeadReached(MotionEvent event) {
        // The footer counts as at its top edge only when its web scroll offset is exactly 0.
        return mFooter.getWebScrollY() == 0;
    }

    @Override
    public boolean headerFootReached(MotionEvent event) {
        // True once the visible bottom reaches the child's bottom. For example, scrollY 400 plus
        // height 600 is 1000, which is at least a child height of 1000, so the header's foot is
        // reached.
        return (mHeader.getScrollY() + mHeader.getHeight()) >= headerChild.getHeight();
    }

    public void setSmileText(CommentItemViewHolder holder, String comment){
        Spannable span = SmileUtils.getSmiledText(getActivity(), comment);
        holder.descText.setText(span, TextView.BufferType.SPANNABLE);
    }

    /**
     * An empty list leaves the grid untouched. Otherwise the grid gets one column per picture, a
     * 10dp left margin, and a width of count × (avatar size + 3dp gap). With 3 pictures, a 40 px
     * avatar and a 3 px gap, the width is 3 × 43 = 129 px. The list is also kept as the grid's
     * tag.
     */
    public void bindCommentImages(CommentItemViewHolder holder, List pics){

        if(pics.size() > 0){
            GridyImageViewAdapter adapter = new GridyImageViewAdapter(getActivity(), pics);
            holder.gridView.setAdapter(adapter);
            holder.gridView.setTag(pics);


            int size = (int) getResources().getDimension(R.dimen.size_avatar);
            int spSize = (int) getResources().getDimension(R.dimen.size_3dp);
            int spSize1 = (int) getResources().getDimension(R.dimen.size_10dp);
            int w = pics.size() * (size + spSize);

            // The cast requires the grid's parent in the comment row to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.gridView.getLayoutParams();
            params.width = w;
            params.leftMargin = spSize1;

            holder.gridView.setNumColumns(pics.size());

            holder.gridView.setLayoutParams(params);
        }
    }

    /**
     * true shows the hint and registers this fragment as pull listener; false hides the hint and
     * removes the listener, so the intro page cannot be pulled up.
     */
    public void updateBottomBar(Boolean isHide){
        bottomTextView.setVisibility(isHide ? View.VISIBLE : View.GONE);
        pullUpLayout.setOnPullListener(isHide ? this : null);
    }

    public void openCommentListFor(Long id, Object type){
        Intent intent = new Intent(getActivity(), CommentListActivity.class);
        // The comment list receives the product's name, KEY_IS_SHOP false, and the id given here.
        intent.putExtra("KEY_ENTITY", viewModel.getProductEntity().name);
        intent.putExtra("KEY_IS_SHOP", false);
        intent.putExtra("KEY_ID", id);
        startActivity(intent);
    }

    public void bindConsultClick(Long shopId){
        // Each shopId emission adds another click subscription to the same button.
        RxView.clicks(btnList.get(1)).subscribe(click -> addToCartIfNeeded(shopId, click));
    }

    public void bindButtonClicks(List sms){
        // The button's visibility comes from whether the list is non-empty; a click passes the
        // whole phone list and the shop id to the phone chooser.
        Observable.just(sms.size() > 0).subscribe(RxView.visibility(btnList.get(0)));
        RxView.clicks(btnList.get(0)).subscribe(click -> submitShopProducts(sms, click));
    }

    public void setupPagerAdapter(List pics, ViewPager pager, Bundle args){

        List pagerPics;
        // With no pictures, one placeholder entry keeps the pager from being empty; the indicator
        // is then hidden and no slide timer starts.
        if(pics.size() == 0){
            pagerPics = Lists.newArrayList(new String[]{""});
        }else {
            pagerPics = Lists.newArrayList(pics);
        }

        pager.setAdapter(
                new CustomStateFragmentPagerAdapter(getChildFragmentManager(), getActivity(), pagerPics, ImageResizeFragment.class, args));
        // The indicator is given the page count explicitly, matching the list handed to the
        // adapter.
        mIndicator.setViewPagerWithSize(pager, pagerPics.size());
        mIndicator.setFillColor(getResources().getColor(R.color.color_red));
        mIndicator.setVisibility(pagerPics.size() > 1 ? View.VISIBLE : View.GONE);

        // Only multi-page pagers auto-slide, every 3 s after a 3 s delay; each call replaces the
        // previous task with a fresh one.
        if(pagerPics.size() > 1){
            // Cancels the previous task before a new one is made and scheduled on a new Timer, so
            // repeated binds do not stack slides.
            slideTask.cancel();
            slideTask = createSlideTask();
            new Timer().schedule(slideTask, 3000, 3000);
        }
    }

    /**
     * Writes into the given Bundle and returns that same object, so every combination shares it.
     */
    public static Bundle putArguments(Bundle args, Long productId, String array){
        args.putLong("KEY_ID", productId);
        args.putString("KEY_ARRAY", array);
        return args;
    }

    public void submitShopProducts(List products, Object type){
        getBaseActivity().showPhoneChooser(products, viewModel.getShopId());
    }

    private void enableCountInputField(){
        productHolder.countText.setEnabled(true);
        // Enabled but not focusable, so the field does not take input focus once enabled.
        productHolder.countText.setFocusable(false);
    }

    /**
     * Always returns true, so every item click counts as handled; ids other than 0 and 1 do
     * nothing.
     */
    public boolean onMenuItemSelected(MenuItem item){

        if(item.getItemId() == 0){
            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
            intent.putExtra("KEY_ID", viewModel.getProductEntity().shopId);
            startActivity(intent);
        }
        else if(item.getItemId() == 1){
            // The sheet's listener is the ShareHelper that onDataLoaded builds.
            new BottomSheet.Builder(getActivity(), R.style.BottomSheet_StyleDialog).grid().sheet(R.menu.share_more_menu).listener(shareHelper).show();
        }

        return true;
    }

    /**
     * Adds rows for positions 0 to size-1; a size of 0 adds none.
     */
    public void addCommentItems(Integer size){
        for(int a=0;a<size;a++){
            commentsLayout.addView(createCommentView(a));
        }
    }

    public void addToCartIfNeeded(Long id, Object arg1){
        // The chat is started only when checkGuest returns false.
        if(!getBaseActivity().checkGuest()){
            getBaseActivity().startChatIfValid(id);
        }
    }

    /**
     * Acts only for content-change type 12 and only while the web view has no original URL, so the
     * intro page loads once. The stored HTML is escaped and wrapped in single quotes before it
     * goes into the asset page template, with the assets folder as base URL.
     */
    public void loadFooterHtmlPage(int type){
        if(type == 12){
            if(TextUtils.isEmpty(mFooter.getOriginalUrl())) {
                String quotedHtml = "'" + org.wordpress.android.editor.Utils.escapeHtml(htmlContent) + "'";
                mFooter.loadDataWithBaseURL("file:///android_asset/", HtmlLoadUtil.getAssetsHtmlFormat(quotedHtml), "text/html", "UTF-8", "");
            }
        }
    }

    public void onDataLoaded(Object type){
        // Recomputes the hint and pull permission from the HTML stored by then, overriding the
        // initial true set in initViews.
        updateBottomBar(isTextPresent(htmlContent));

        shareHelper = new ShareHelper(getActivity(), viewModel.getProductEntity());
        // The share helper is rebuilt from the loaded product entity and posted on the event bus.
        EventBusUtil.getInitialize().post(shareHelper);

        productHolder.countText.postDelayed(this::enableCountInputField, 1000);

        // A belongShopId of 0 or less never hides the cart, even when the product's shopId is also
        // 0.
        if(GCCoreManager.getInstance().getUserInfo().belongShopId > 0
                && GCCoreManager.getInstance().getUserInfo().belongShopId == viewModel.getProductEntity().shopId){
            cartBtn.setVisibility(View.GONE);
        }
    }

    public void showErrorToast(Throwable throwable){
        // Any error emission turns off the hint and pulling, even a null one; only a non-null
        // throwable shows a toast and is cleared from the view model.
        updateBottomBar(false);

        if(throwable != null){
            showLongToast(getErrorMessage(throwable));
            viewModel.clearError();
        }
    }

    private void onBackClick(View view){
        getActivity().onBackPressed();
    }

    public void updateCartButtonVisibility(Integer count){
        View btn = productHolder.cartBtnView;
        if(btn != null){
            // The threshold is strictly above 100: 100 hides both buttons, 101 shows them. The
            // holder's button turns INVISIBLE and keeps its space, while the floating cart button
            // turns GONE.
            if(count > 100){
                btn.setVisibility(View.VISIBLE);
            }
            else {
                btn.setVisibility(View.INVISIBLE);
            }
        }
        if(count > 100){
            cartBtn.setVisibility(View.VISIBLE);
        } else
            cartBtn.setVisibility(View.GONE);
    }

    public void updateCartCount(Integer count){
        // The count is drawn as text on a layer drawable; for example, 3 shows as "3".
        cartBtn.setImageDrawable(DrawableHelper.createLayerDrawable("" + count));
    }


    public void storeShareUrl(String content){
        this.htmlContent = content;
    }

    public void setupCartAndStatisticsClicks(Long Id){
        // Each id emission adds another click subscription on the statistics row, while
        // setOnClickListener replaces the cart button's listener instead of adding one.
        productHolder.setShoppingCartViewModel(viewModel, true);

        RxView.clicks(statisticsLayout).subscribe(click -> openCommentListFor(Id, click));

        cartBtn.setOnClickListener(this::openCart);
    }

    public View createCommentView(int position){
        // Inflated without a parent, so commentsLayout applies its default layout params when
        // addCommentItems adds the row.
        View view = View.inflate(getActivity(), R.layout.row_comment_list_1_layout, null);
        CommentItemViewHolder holder = new CommentItemViewHolder(view);
        // The position has to be a valid index in the view model's score list; each field stream
        // below writes into this row's holder.
        OtherShopProductDetailViewModel.ScoreItemView item = viewModel.getItemView(position);

        item.getBuyerPics().subscribe(pics -> bindCommentImages(holder, pics));
        item.getBuyerName().subscribe(RxTextView.text(holder.nameText));
        item.getBuyerSubmitTime().map(ProductDetailFragment::formatTimestamp).subscribe(RxTextView.text(holder.timeText));
        item.getBuyerComment().subscribe(comment -> setSmileText(holder, comment));
        item.getBuyerScore().map(ProductDetailFragment::toRatingValue).subscribe(rating -> setRating(holder, rating));

        return holder.itemView;
    }

    public static String formatTimestamp(Long time){
        // Takes milliseconds since the epoch, as java.util.Date expects.
        return RelativeDateFormat.format(new Date(time));
    }

    public static Float toRatingValue(Integer score){
        // Halves the score for the rating bar: 7 gives 3.5, 10 gives 5.0.
        return score / 2.0F;
    }

    public static void setRating(CommentItemViewHolder holder, Float rating){
        holder.ratingBar.setRating(rating);
    }
}
