/*
 * Shows a shop's detail page: a scrollable header of shop info and child fragments above a web
 * view footer, switched between by a pull-up layout. initViews inflates the detail layout, injects
 * views, finds the child fragments, and builds the background image, rest icon and statistics rows
 * in code. bindViewModel then subscribes the view model's observables to those views and wires the
 * clicks, menu and pull handling. bindViewModel needs both the views and the view model, so
 * initViews and setViewModel each call it when the other has already happened. The HTML
 * description is stored as it arrives and only loaded into the footer when the footer tab is
 * shown.
 */
package com.quanofen.main.fragment.shop;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.cocosw.bottomsheet.BottomSheet;
import com.facebook.drawee.drawable.ScalingUtils;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.activity.GalleryUrlActivity;
import com.quanofen.main.activity.ShowBigImageActivity;
import com.quanofen.main.activity.contact.CommentListActivity;
import com.quanofen.main.activity.group.MyProductListActivity;
import com.quanofen.main.activity.order.CartActivity;
import com.quanofen.main.activity.shop.ShopReportActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.fragment.view.ProductGridViewFragment;
import com.quanofen.main.fragment.view.ShopActivityListFragment;
import com.quanofen.main.fragment.view.ShopBaseInfoFragment;
import com.quanofen.main.fragment.view.ShopGroupListFragment;
import com.quanofen.main.fragment.view.ShopHeaderFragment;
import com.quanofen.main.helper.ShareHelper;
import com.quanofen.main.util.HtmlLoadUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.FloatingActionButton;
import com.quanofen.main.view.FloatingGridyDraweeView;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.PullUpLayout;
import com.quanofen.main.view.X5WebView;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.shop.VideoLinkEntity;
import com.quanofen.viewmodel.shop.ShopDetailViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import org.wordpress.android.editor.Utils;

import rx.Observable;
import rx.functions.Action1;

import unnamed.ShopViewFactory;
import unnamed.TransitionCompat;

/**
 * Implements PullUpLayout.OnPullListener so the pull-up layout can ask, through headerFootReached
 * and footerHeadReached, whether the header is scrolled to its bottom or the footer to its top.
 */
public class ShopDetailFragment extends BaseFragment implements PullUpLayout.OnPullListener{
    /**
     * Menu item ids used both by the toolbar menu in setTitleBar and by onCreateOptionsMenu, and
     * dispatched in onOptionsItemSelected.
     */
    private static final int MENU_SHARE_QR = 0;
    private static final int MENU_SHARE_MORE = 1;
    private static final int HELP_TO_REPORT = 2;

    /**
     * First child of mHeader, set in initViews; headerFootReached compares its height against the
     * header's scroll position.
     */
    protected View contentView;

    @InjectView(R.id.appbar)
    AppBarLayout appBarLayout;

    @InjectView(R.id.avatar)
    FloatingGridyDraweeView avatar;

    /**
     * Built in code in initViews and added to frameHolder rather than injected; loadShopBackground
     * draws into it.
     */
    GridyDraweeView shopBgImg;

    @InjectView(R.id.text1)
    TextView bottomTextView;
    LinearLayout detailLayout;
    @InjectView(R.id.fab_cart)
    FloatingActionButton cartBtn;/* 购物车按钮 */
    @InjectView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @InjectView(R.id.main_content)
    CoordinatorLayout coordinatorLayout;
    /**
     * Also built in code in initViews; setRestIconVisible shows it while the shop is not open.
     */
    ImageView restIcon;
    ShopGroupListFragment groupListFragment;
    ProductGridViewFragment productFragment;
    @InjectView(R.id.frame_layout)
    FrameLayout frameHolder;
    ShopActivityListFragment activityListFragment;
    ShopBaseInfoFragment baseInfoFragment;

    private ShopDetailViewModel viewModel;

    @InjectView(R.id.footer)
    protected X5WebView mFooter;

    @InjectView(R.id.header)
    protected NestedScrollView mHeader;
    @InjectView(R.id.toolbar)
    protected Toolbar mToolbar;

    @InjectView(R.id.cardview_product)
    CardView moreProductView;

    @InjectView(R.id.txt_product_list)
    View productListView;

    @InjectView(R.id.pull_up_layout)
    @Optional
    PullUpLayout pullUpLayout;

    @InjectView(R.id.ll_statistics)
    LinearLayout statisticsLayout;

    ShopHeaderFragment headerFragment;

    private ShareHelper shareHelper;
    @InjectView(R.id.text_video_title)
    TextView txtVideoName;

    private TextView dealMonthText;
    private TextView goodRateText;
    private TextView commentCountText;
    @InjectView(R.id.icon_video)
    GridyDraweeView videoImg;
    @InjectView(R.id.ll_video)
    View videoView;
    /**
     * Starts empty so loadDescription always has a string to escape, even before the view model's
     * HTML has arrived.
     */
    private String htmlContent="";

    /**
     * Builds a statistics row through ShopViewFactory and inserts it at index 0 of
     * statisticsLayout, so rows show in the reverse of call order. It returns the row's text1
     * view, which bindViewModel later fills with the live number. The parent argument only goes to
     * the factory.
     */
    private TextView addStatisticItem(ViewGroup parent ,String num ,String text){
        TextView res = null;
        View item = ShopViewFactory.createStatisticsRow(parent, num, text);
        statisticsLayout.addView(item, 0);
        res = (TextView) item.findViewById(R.id.text1);
        return res;
    }

    // Load the shop's HTML description into the footer once
    public void loadDescription(int tabId){
        // Acts only for tab id 12 and only while the footer has no original URL, so later content
        // changes back to that tab do not reload the page.
        if(tabId == 12 && TextUtils.isEmpty(mFooter.getOriginalUrl())){
            // The escaped HTML is wrapped in single quotes so the asset template receives it as
            // one quoted string. For example, the text a<b becomes 'a&lt;b'.
            StringBuilder b = new StringBuilder("'");
            b.append(Utils.escapeHtml(htmlContent)).append("'");
            // The asset base URL lets the template's relative references resolve inside the app's
            // assets.
            mFooter.loadDataWithBaseURL("file:///android_asset/", HtmlLoadUtil.getAssetsHtmlFormat(b.toString()), "text/html", "UTF-8", "");
        }
    }

    /**
     * The tag holds the avatar URL set by loadAvatar; without one nothing happens. The gallery
     * gets a one-element URL array starting at index 0, and the scale-up animation starts from the
     * avatar's cached drawing, which bindViewModel enables.
     */
    public void openGallery(View view){
        String tag = (String) view.getTag();
        if(!TextUtils.isEmpty(tag)){
            String[] urls = {tag};
            Intent intent = new Intent(getActivity(), GalleryUrlActivity.class);
            intent.putExtra("KEY_ENTITY", urls);
            intent.putExtra("KEY_ID", 0);
            TransitionCompat options = TransitionCompat.makeThumbnailScaleUpAnimation(avatar, avatar.getDrawingCache(),
                    (int) avatar.getX() / 2, (int) avatar.getY() / 2);
            ActivityCompat.startActivityForResult(getActivity(), intent, 0, options.toBundle());
        }
    }

    /**
     * An open shop hides the rest icon and a closed one shows it.
     */
    public void setRestIconVisible(Boolean isOpen){
        restIcon.setVisibility(isOpen?View.GONE:View.VISIBLE);
    }

    /**
     * Picks which sections to show from the shop type. 50 or below hides the products, statistics,
     * cart and activity list. 51 to 100 shows statistics and products with list type 4 but hides
     * the cart. Above 100, up to the byte maximum 127, also shows the cart. For example, 30 hides
     * all of them, 80 shows products without the cart, and 110 shows the cart too. The activity
     * list is only changed in the first branch.
     */
    public void applyShopType(Byte shopType) {
        if(shopType <= 20 || (shopType > 20 && shopType <= 50)){
            moreProductView.setVisibility(View.GONE);
            productFragment.setGridVisibility(View.GONE);
            statisticsLayout.setVisibility(View.GONE);
            cartBtn.setVisibility(View.GONE);
            activityListFragment.setListVisibility(View.GONE);
        }else{
            if(shopType > 50 && shopType <= 100){
                statisticsLayout.setVisibility(View.VISIBLE);
                moreProductView.setVisibility(View.VISIBLE);
                cartBtn.setVisibility(View.GONE);
                productFragment.setGridVisibility(View.VISIBLE);
                productFragment.setListType(4);
            }else if((shopType > 100 && shopType <= 120) || shopType > 120){
                statisticsLayout.setVisibility(View.VISIBLE);
                moreProductView.setVisibility(View.VISIBLE);
                cartBtn.setVisibility(View.VISIBLE);
                productFragment.setGridVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs for each id the view model emits. The product list entry fetches the shop's phone
     * before opening the list; the cart button opens the cart for the same id.
     */
    public void bindClicks(final Long id){
        subscribeBoundSimple(RxView.clicks(productListView), o -> subscribeTel(id, o));
        cartBtn.setOnClickListener(view -> openCart(id, view));
    }

    public void openCart(Long id ,View view){
        Intent intent = new Intent(getActivity(), CartActivity.class);
        intent.putExtra("KEY_ID", id);
        startActivity(intent);
    }

    /**
     * Each click subscribes afresh to the phone observable, and the click value itself is ignored.
     */
    public void subscribeTel(Long id, Object __){
        viewModel.getTelStringObservable().subscribe(tel -> openProductList(id, tel));
    }

    public void openProductList(Long id, String tel){
        Intent intent = new Intent(getActivity(), MyProductListActivity.class);
        intent.putExtra("KEY_ID", id);
        intent.putExtra("KEY_PHONE", tel);
        // toBlocking().single() holds the calling thread until the shop type observable completes,
        // and throws unless it emitted exactly one item.
        Serializable shopType = (Serializable) viewModel.getShopTypeObservable().toBlocking().single();
        intent.putExtra("KEY_TYPE", shopType);
        startActivity(intent);
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setShareHelper(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    /**
     * Without HTML the bottom hint is hidden and the pull listener is removed, so the footer
     * cannot be pulled into view.
     */
    public void setBottomVisibility(Boolean v) {
        bottomTextView.setVisibility(v ? View.VISIBLE : View.GONE);
        pullUpLayout.setOnPullListener(v ? this : null);
    }

    public void setTitle(String name){
        mToolbar.setTitle(name);
        // The expanded title gets five leading spaces, which the plain toolbar title does not.
        collapsingToolbarLayout.setTitle("     "+name);
    }

    /**
     * The menu is cleared first so that binding again does not add duplicate items. Every item
     * click goes to onOptionsItemSelected and is reported as handled.
     */
    private void setTitleBar(){
        Drawable menuDrawable = DrawableHelper.getDrawable(getActivity(), R.drawable.ic_qr_32);
        menuDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        menuDrawable.invalidateSelf();
        mToolbar.getMenu().clear();
        mToolbar.getMenu().add(0, MENU_SHARE_QR, 0, R.string.msg_settings_QR).setIcon(menuDrawable)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.getMenu().add(0, MENU_SHARE_MORE, 0, R.string.btn_share).setIcon(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_share_32));
        mToolbar.getMenu().add(0, HELP_TO_REPORT, 0, R.string.btn_feedback);

        mToolbar.setOnMenuItemClickListener(item -> {
            onOptionsItemSelected(item);
            return true;
        });
    }

    /**
     * Hides the cart when the shop id equals the current user's id, or equals the user's
     * belongShopId when that is positive. Tapping the statistics row opens the shop's comments.
     */
    private void bindShopClicks(Long _id){
        if(_id == GCCoreManager.getInstance().getUserInfo().getUserId()){
            cartBtn.setVisibility(View.GONE);
        }

        if(GCCoreManager.getInstance().getUserInfo().belongShopId>0 && GCCoreManager.getInstance().getUserInfo().belongShopId == _id){
            cartBtn.setVisibility(View.GONE);
        }

        RxView.clicks(statisticsLayout).subscribe(o -> openComments(_id, o));
    }

    public void openComments(Long id, Object __){
        Intent intent = new Intent(getActivity(), CommentListActivity.class);
        intent.putExtra("KEY_ENTITY", viewModel.getShopDetailEntity().name);
        intent.putExtra("KEY_IS_SHOP", true);
        intent.putExtra("KEY_ID", id);
        startActivity(intent);
    }

    /**
     * Each tap on the video thumbnail subscribes to the video links and plays the first one.
     */
    public void bindVideo(Object __){
        viewModel.getVideoLink()
            .subscribe(this::playVideo);
    }

    /**
     * Needs a non-empty list, since get(0) throws otherwise; the thumbnail is only made visible by
     * showVideoLinks when the list has entries.
     */
    public void playVideo(List<VideoLinkEntity> vediolinks){
        VideoLinkEntity linkEntity = vediolinks.get(0);
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setData(Uri.parse(linkEntity.url));
        startActivity(it);
    }

    /**
     * Null name or logo becomes an empty string, so the text view and the image loader always
     * receive a string.
     */
    public static String videoNameOrEmpty(VideoLinkEntity linkEntity){ return linkEntity.name == null?"":linkEntity.name; }

    public static String videoLogoOrEmpty(VideoLinkEntity linkEntity){ return linkEntity.logo == null?"":linkEntity.logo; }

    /**
     * The video row is visible exactly when the list has entries. Its image and title both come
     * from the first link.
     */
    public void showVideoLinks(List<VideoLinkEntity> videoLinks){
        Observable.just(videoLinks.size() > 0).subscribe(RxView.visibility(videoView));
        if(videoLinks.size() > 0){
            Observable<VideoLinkEntity> observable = Observable.just(videoLinks).map(links -> links.get(0));
            observable.map(ShopDetailFragment::videoLogoOrEmpty).subscribe(this::loadVideoImage);
            observable.map(ShopDetailFragment::videoNameOrEmpty).subscribe(RxTextView.text(txtVideoName));
        }
    }

    public static VideoLinkEntity firstVideoLink(List<VideoLinkEntity> links){
        return links.get(0);
    }

    /**
     * Run 500 ms after binding through mHeader.postDelayed; it makes the header fragment's root
     * view focusable, including in touch mode.
     */
    public void focusHeader(){
        headerFragment.getView().setFocusable(true);
        headerFragment.getView().setFocusableInTouchMode(true);
    }

    /**
     * The count is drawn as text inside a layer drawable; a null count is turned into the text
     * "null" by the string concatenation.
     */
    public void updateCartCount(Integer count){
        cartBtn.setImageDrawable(DrawableHelper.createLayerDrawable("" + count));
    }

    public void loadVideoImage(String url){
        LoadImageUtil.Builder().imageOptions(R.color.background_color).load(url).displayImage(videoImg);
    }

    public void loadAvatar(String url){
        LoadImageUtil.Builder().load(url).imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
                .displayImage(avatar);
        // The tag keeps the URL for openGallery to pass to the gallery.
        avatar.setTag(url);
    }

    private void loadShopBackground(List pics){
        // Uses the first picture; a null or empty list falls back to an empty URL.
        LoadImageUtil.Builder().load(pics != null && pics.size() > 0 ? (String) pics.get(0) : "")
                .imageOptions(R.drawable.ic_shop_bg).displayImage(shopBgImg);
    }

    /**
     * The order matters: the detail layout is inflated into the scroll view before injection,
     * because the injector requires its ids. The child fragments are looked up before
     * bindViewModel uses them, and binding happens last and only if a view model was already set.
     */
    @Override
    @TargetApi(19)
    public void initViews() {
        ScrollView view = (ScrollView) getViewOrThrow(R.id.scrollView);
        getLayoutInflater(null).inflate(R.layout.activity_shop_detail_layout, view);
        ButterKnife.inject(this, getView());
        detailLayout = (LinearLayout) getViewOrThrow(R.id.detail);
        cartBtn.setVisibility(View.VISIBLE);
        avatar.setVisibility(View.VISIBLE);

        headerFragment = (ShopHeaderFragment) getChildFragmentManager().findFragmentById(R.id.shop_header);
        groupListFragment = (ShopGroupListFragment) getChildFragmentManager().findFragmentById(R.id.list_group);
        activityListFragment = (ShopActivityListFragment) getChildFragmentManager().findFragmentById(R.id.list_activity);
        productFragment = (ProductGridViewFragment) getChildFragmentManager().findFragmentById(R.id.list_product);
        baseInfoFragment = (ShopBaseInfoFragment) getChildFragmentManager().findFragmentById(R.id.list_base);

        mToolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        mToolbar.setNavigationOnClickListener(v -> backPressFor(this, v));

        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.Gridy_CollapsingToolbar_Expanded);
        actionBar = getBaseActivity().getSupportActionBar();

        // WebView content debugging is turned on only for debuggable builds on devices flagged as
        // KitKat or Lollipop.
        if ((DrawableHelper.KITKAT || DrawableHelper.LOLLIPOP)
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            X5WebView.setWebContentsDebuggingEnabled(true);
        }

        avatar.setRoundedCornerRadius(com.quanofen.main.util.Utils.dip2px(getActivity(), 8.0F));

        shopBgImg = new GridyDraweeView(getActivity());
        shopBgImg.setPlaceholderScaleType(ScalingUtils.ScaleType.FIT_XY);
        shopBgImg.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        // The background spans the full screen width and is 200 dp tall.
        shopBgImg.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels, com.quanofen.main.util.Utils.dip2px(getActivity(), 200.0F)));
        frameHolder.addView(shopBgImg);

        restIcon = new ImageView(getActivity());
        restIcon.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_rest));
        // The rest icon is 90 dp tall, placed at the right and vertically centred, with a 10 dp
        // top margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, com.quanofen.main.util.Utils.dip2px(getActivity(), 90.0F));
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.topMargin = com.quanofen.main.util.Utils.dip2px(getActivity(), 10.0F);
        restIcon.setLayoutParams(layoutParams);
        frameHolder.addView(restIcon);

        contentView = mHeader.getChildAt(0);

        // Because addStatisticItem inserts at the front, these rows display as monthly deals, then
        // good rate, then comment count.
        commentCountText = addStatisticItem(statisticsLayout, "0", getString(R.string.text_comment_user));
        goodRateText = addStatisticItem(statisticsLayout, "0" , getString(R.string.text_good));
        dealMonthText = addStatisticItem(statisticsLayout, "0", getString(R.string.text_deal_month));

        if(viewModel!=null){
            bindViewModel();
        }
    }

    public static void backPressFor(ShopDetailFragment fragment, View v){
        fragment.getActivity().onBackPressed();
    }

    /**
     * Binds at once only when the fragment is added and avatar is non-null, which means the views
     * have been injected; otherwise initViews binds once the views exist.
     */
    public void setViewModel(ShopDetailViewModel viewModel) {
        this.viewModel = viewModel;
        if(isAdded()){
            if(avatar!=null){
                bindViewModel();
            }
        }
    }

    // Binds the view model's data and events to the views
    private void bindViewModel() {
        // Runs after the views exist and needs a non-null shop detail entity, since groups,
        // activities and commodities are read from it directly. The window background is removed
        // and the toolbar menu rebuilt before the child fragments get the view model.
        getActivity().getWindow().setBackgroundDrawable(null);
        setTitleBar();

        groupListFragment.bindGroups(viewModel.getShopDetailEntity().groups);

        activityListFragment.setViewModel(viewModel);
        productFragment.setViewModel(viewModel);
        baseInfoFragment.setViewModel(viewModel);
        baseInfoFragment.populateInfo();
        headerFragment.bindShopDetail(viewModel);

        //绑定店铺类型
        subscribeBound(viewModel.getShopType(), shopTypeAction());

        //店铺近30天交易次数
        subscribeBound(viewModel.getLast30DaysDeals().map(ShopDetailFragment::integerToText), RxTextView.text(dealMonthText));

        //高分评比比率
        subscribeBound(viewModel.getHighScoreRate().map(ShopDetailFragment::integerToPercentText), RxTextView.text(goodRateText));

        //店铺评论总数
        subscribeBound(viewModel.getScoreCount().map(ShopDetailFragment::integerToText), RxTextView.text(commentCountText));

        //设置标题
        subscribeBound(viewModel.getName(), this::setTitle);

        //绑定商品列表和购物车点击事件
        subscribeBound(viewModel.getId(), this::bindClicks);

        //设置头像
        subscribeBound(viewModel.getLogo(), this::loadAvatar);

        //设置背景图片
        subscribeBound(viewModel.getPics(), this::loadShopBackground);

        // The video links drive the video row's visibility, image and title.
        subscribeBound(viewModel.getVideoLink(), this::showVideoLinks);

        //判断转视图
        subscribeBound(viewModel.getHasHtml(), this::setBottomVisibility);
        pullUpLayout.setOnPullListener(this);
        // The pull-up layout reports each content change with a tab id, and loadDescription acts
        // only on the footer tab.
        pullUpLayout.setOnContentChangeListener(this::loadDescription);
        //获取店铺详情
        subscribeBound(viewModel.getHtml(), this::setHtmlContent);

        Observable.just(false).subscribe(RxView.visibility(videoView));
        // Each tap on the video thumbnail goes through bindVideo.
        RxView.clicks(videoImg).subscribe(this::bindVideo);

        //绑定统计栏点击事件
        subscribeBound(viewModel.getId(), this::bindShopClicks);


        subscribeBound(viewModel.getOpening(), this::setRestIconVisible);

        //设置购物车数量
        subscribeBound(viewModel.getShoppingCartSumCount(), this::updateCartCount);

        mHeader.postDelayed(this::focusHeader, 500);

        // When the shop has no activities, commodities or groups, a blank view half the screen
        // tall is inserted before the last two children of detailLayout. For example, a 1920 px
        // screen gives a 960 px spacer. This needs detailLayout to hold at least two children.
        if(viewModel.getShopDetailEntity().activities.size() == 0
                && viewModel.getShopDetailEntity().commodities.size() == 0
                && viewModel.getShopDetailEntity().groups.size() == 0){
            DisplayMetrics dm = getResources().getDisplayMetrics();
            View view = new View(getActivity());
            detailLayout.addView(view, detailLayout.getChildCount() - 2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels / 2));
        }

        // The drawing cache gives openGallery a bitmap of the avatar for its thumbnail animation.
        avatar.setDrawingCacheEnabled(true);
        avatar.setOnClickListener(this::openGallery);
    }

    public static String integerToText(Integer integer){
        return integer.toString();
    }

    /**
     * Appends a percent sign, so 95 becomes "95%".
     */
    public static String integerToPercentText(Integer integer){
        return integer.toString() + "%";
    }

    public Action1<Byte> shopTypeAction() {
        return this::applyShopType;
    }

    /**
     * True once the header is scrolled to its content's end. For example, a 2000 px content view,
     * an 800 px tall header and a scrollY of 1200 give 1200 + 800 >= 2000.
     */
    @Override
    public boolean headerFootReached(MotionEvent ev) {
        return mHeader.getScrollY() + mHeader.getHeight()>=contentView.getHeight();
    }

    /**
     * The footer counts as at its top only when the web view's vertical scroll is exactly zero.
     */
    @Override
    public boolean footerHeadReached(MotionEvent ev) {
        return mFooter.getWebScrollY()==0;
    }

    /**
     * Forwards results to shareHelper, which must have been set through setShareHelper before any
     * result arrives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds only the QR and share items to the fragment's options menu; the report item exists only
     * in the toolbar menu built by setTitleBar.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Drawable menuDrawable = getResources().getDrawable(
                R.drawable.icon_qr_light);
        menuDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        menuDrawable.invalidateSelf();
        menu.add(0, MENU_SHARE_QR, 0, R.string.msg_settings_QR).setIcon(menuDrawable);
        menu.add(0, MENU_SHARE_MORE, 0, R.string.btn_share).setIcon(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_share_32));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SHARE_MORE) {
            // Without a shop entity, share falls through to the default handling. The share sheet
            // opens only when the entity's shop flag is set, with shareHelper handling the chosen
            // item.
            if(viewModel.getShopDetailEntity()==null)return super.onOptionsItemSelected(item);
            if (viewModel.getShopDetailEntity().shop) {
                BottomSheet.Builder builder = new BottomSheet.Builder(getActivity(), R.style.BottomSheet_StyleDialog).grid().sheet(R.menu.share_more_menu);
                builder.listener(shareHelper).show();
            }
        } else if (item.getItemId() == MENU_SHARE_QR) {
            Intent intent = new Intent(getActivity(), ShowBigImageActivity.class);
            intent.putExtra("KEY_ID", viewModel.getShopDetailEntity().id);
            intent.putExtra("KEY_TYPE", "shop");
            startActivity(intent);
        } else
        if(HELP_TO_REPORT == item.getItemId()){
            // 如果是游客啧退出
            if(getBaseActivity().checkGuest()){
                return true;
            }
            Intent intent = new Intent(getActivity(), ShopReportActivity.class);
            // The contact list is copied into an ArrayList because putStringArrayListExtra accepts
            // only that type.
            ArrayList<String> shopList = new ArrayList<String>(viewModel.getShopDetailEntity().getContactWayList());
            intent.putStringArrayListExtra("shop" ,shopList);
            intent.putExtra("KEY_ID", viewModel.getShopDetailEntity().id);
            intent.putExtra("KEY_USER_ID", viewModel.getShopDetailEntity().id);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The footer web view is destroyed after the base teardown, since the fragment owns it.
        mFooter.destroy();
    }

    /**
     * layoutResId is assigned before the base call, so it is already in place when
     * BaseFragment.onCreateView runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.activity_pull_up_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
