/*
 * Shows one shop's timeline posts as a scrolling list with pull-to-refresh and paging, backed by a
 * ShopTimeLineViewModel that owns the data. onCreate hands the adapter to the view model and
 * connects refresh and near-end scrolling to bindUi and pageNext. onStart asks for a fresh list
 * each time the screen becomes visible. Load results and errors are handled by methods that stop
 * the refresh indicator. The inner adapter reads each row from the view model's Item streams,
 * picks an image layout by picture count, shows date headers by comparing three send times, and
 * opens a detail or show screen on tap.
 */
package com.quanofen.main.activity.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.TimeLineEditActivity;
import com.quanofen.main.fragment.status.StatusDetailFragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.holder.BaseViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.rxutil.RefreshListViewLoad;
import com.quanofen.rxutil.RxViewColor;
import com.quanofen.viewmodel.timeline.ShopTimeLineViewModel;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.functions.Func3;

import unnamed.TileLineShopBooleanAction;
import unnamed.TileLineShopIntegerAction;
import unnamed.TileLineShopErrorAction;
import unnamed.TileLineShopPageIntegerAction;
import unnamed.TileLineShopPageErrorAction;
import unnamed.TileLineShopMonthAction;
import unnamed.TileLineShopNonEmptyFilter;
import unnamed.TileLineShopImageSingleAction;
import unnamed.TileLineShopEmptyFilter;
import unnamed.TileLineShopImageListAction;
import unnamed.TileLineShopEntityIdMapper;
import unnamed.TileLineShopTimeAction;
import unnamed.TileLineShopSpannableMapper;
import unnamed.TileLineShopImageGroupFilter;
import unnamed.TileLineShopTwoImagesFilter;
import unnamed.TileLineShopThreeImagesFilter;
import unnamed.TileLineShopFourImagesFilter;
import unnamed.TileLineShopItemClickAction;
import unnamed.TileLineShopDeleteAction;

/**
 * TimeLine列表
 */
public class TileLineShopListActivity extends BaseActivity {

    /**
     * Intent key under which startShowActivity passes the isMyShop flag to the show screen.
     */
    public static final String IS_MYSHOP_EXTRA = "IS_MYSHOP";

    /**
     * Intent key for the copied list of all loaded entries handed to the show screen.
     */
    public static final String DATA_EXTRA = "DATA";

    /**
     * Starts as true until showShopStatus stores the value reported by the view model; it is
     * forwarded to the show screen.
     */
    private boolean isMyShop = true;

    /**
     * Read from the KEY_ID extra. It identifies the shop for the view model and is compared with
     * the logged-in user's id to decide whether the write menu appears.
     */
    private Long shopId;

    private SuperRecyclerView recyclerView;

    private TimeLineAdapter adapter;

    private ShopTimeLineViewModel viewModel;

    @Override
    public void onBackPressed() {
        // Sets the cancel result before super finishes the activity, so a caller that started this
        // screen for a result receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_recyclerview);

        // getLongExtra returns a primitive, so shopId is never null here; a missing extra gives 0.
        shopId = getIntent().getLongExtra("KEY_ID",0L);

        recyclerView = (SuperRecyclerView) findViewOrThrow(R.id.list);
        recyclerView.setBackgroundColor(Color.WHITE);

        // The view model must exist before any row is bound, because the adapter's bind code reads
        // every row through the outer viewModel field.
        viewModel = new ShopTimeLineViewModel(getSelf(),shopId);
        adapter = new TimeLineAdapter(getSelf());

        // 传入Adapter
        Observable.<BaseFooterViewAdapter<UITimeLineEntity>>just(adapter)
                .subscribe(viewModel.setAdapter());

        // 是否我的店
        viewModel.isMyShop().subscribe(TileLineShopBooleanAction.create(this));

        recyclerView.setAdapter(adapter);

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Jumps to the top before reloading, so the first rows are in view when the
                // refreshed data arrives.
                recyclerView.getRecyclerView().getLayoutManager().scrollToPosition(0);
                viewModel.bindUi();
            }
        });

        // Requests the next page from the view model when the list nears its end; 15 is the
        // threshold passed to SuperRecyclerView.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                viewModel.pageNext();
            }
        }, 15);

        // The full load and each page load are subscribed with their own success and error
        // actions. The static bridge methods below have matching signatures.
        bindAndSubscribe(viewModel.loadOK(),
                TileLineShopIntegerAction.create(this),
                TileLineShopErrorAction.create(this));

        bindAndSubscribe(viewModel.loadPageOK(),
                TileLineShopPageIntegerAction.create(this),
                TileLineShopPageErrorAction.create(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Only the shop's owner gets the write action: shopId is unboxed and compared with the
        // current user's id. Returning true still shows the menu when nothing was inflated.
        if(shopId.longValue() == GCCoreManager.getInstance().getUserInfo().getUserId()) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.write_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_write) {

            // Opens the editor for a new post under the current user's id with request code 0.
            // onStart reloads the list, so the new post appears once the editor closes.
            Intent intent = new Intent(getSelf(), TimeLineEditActivity.class);
            intent.putExtra("KEY_ENTITY",11);
            intent.putExtra("KEY_ID", GCCoreManager.getInstance().getUserInfo().getUserId());
            startActivityForResult(intent, 0);

        }

        // Every item falls through to super, including after the write action has been handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the spinner before requesting the reload, so it stays visible until a result or
        // error handler calls refreshComplete. This runs on every start, so coming back from the
        // editor or the show screen also reloads the list.
        recyclerView.getSwipeToRefresh().setRefreshing(true);
        Observable.just(RefreshListViewLoad.onRefresh).subscribe(viewModel.listRefresh());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Static bridges that take the activity as an explicit first argument; each one forwards to
     * the matching private handler below.
     */
    public static void onError(TileLineShopListActivity me, Throwable e) {
        me.onLoadError(e);
    }

    public static void onCount(TileLineShopListActivity me, Integer count) {
        me.refreshCount(count);
    }

    public static void onPageError(TileLineShopListActivity me, Throwable e) {
        me.onPageLoadError(e);
    }

    public static void onPageCount(TileLineShopListActivity me, Integer count) {
        me.refreshPageCount(count);
    }

    public static void onShopStatus(TileLineShopListActivity me,Boolean isMyShop) {
        me.showShopStatus(isMyShop);
    }

    private void showShopStatus(Boolean isMyShop) {

        // The flag is kept for startShowActivity. The title is the user's own nickname for their
        // own shop, and a fixed shop label otherwise.
        this.isMyShop = isMyShop;
        if(isMyShop) {
            actionBar.setTitle(GCCoreManager.getInstance().getUserInfo().getNotNullNickName());
        } else {
            actionBar.setTitle(getString(R.string.text_shop_status));
        }
    }

    /**
     * The first load and a page load succeed the same way: stop the refresh indicator, then pass
     * the item count to the list.
     */
    private void refreshCount(Integer count) {

        recyclerView.refreshComplete();

        recyclerView.setLoadCount(count.intValue());
    }

    private void refreshPageCount(Integer count) {

        recyclerView.refreshComplete();

        recyclerView.setLoadCount(count.intValue());
    }

    /**
     * Both error handlers hide progress, show the error message as a toast and stop the refresh
     * indicator, so the list is not left spinning. They then call setLoadCount with true instead
     * of a count.
     */
    private void onLoadError(Throwable e) {
        setProgressVisible(false);
        showToast(getErrorMessage(e));
        recyclerView.refreshComplete();
        recyclerView.setLoadCount(true);
    }

    private void onPageLoadError(Throwable e) {
        setProgressVisible(false);
        showToast(getErrorMessage(e));
        recyclerView.refreshComplete();
        recyclerView.setLoadCount(true);
    }

    /**
     * Row adapter that binds each position from the outer activity's viewModel. The static methods
     * forward to private helpers, with the adapter or holder passed in explicitly.
     */
    public class TimeLineAdapter extends BaseFooterViewAdapter {

        public TimeLineAdapter(Context context) {
            super(context);
        }

        public static Spanned spannedOf(String content) {
            return toSpanned(content);
        }

        public static Boolean onBindImageGroup(TimeLineAdapter adapter, TimeLineViewHolder viewHolder, List<String> imgs) {
            return adapter.bindImageGroup(viewHolder, imgs);
        }

        public static Boolean onBindTwoImages(TimeLineViewHolder viewHolder, List<String> imgs) {
            return bindTwoImages(viewHolder, imgs);
        }

        public static Boolean onBindThreeImages(TimeLineViewHolder viewHolder, List<String> imgs) {
            return bindThreeImages(viewHolder, imgs);
        }

        public static Boolean onBindFourImages(TimeLineViewHolder viewHolder, List<String> imgs) {
            return bindFourImages(viewHolder, imgs);
        }

        public static Boolean hasImages(List<String> list) {
            return isNotEmpty(list);
        }

        public static Boolean hasNoImages(List<String> list) {
            return isEmpty(list);
        }

        public static Long idOf(UITimeLineEntity entity) {
            return entityId(entity);
        }

        public static String onFormatDate(TimeLineAdapter adapter, Long dateLong) {
            return adapter.formatDate(dateLong);
        }

        public static String onAppendYear(TimeLineAdapter adapter, String year) {
            return adapter.appendYear(year);
        }

        public static void onDeleteItemClick(TimeLineAdapter adapter, int position, DialogInterface dialog, int witch) {
            adapter.onDeleteChosen(position, dialog, witch);
        }

        public static void onItemClick(TimeLineAdapter adapter, ShopTimeLineViewModel.Item item, Object o) {
            adapter.subscribeImages(item, o);
        }

        public static void onStartShowActivity(TimeLineAdapter adapter, ShopTimeLineViewModel.Item item, List<String> imgs) {
            adapter.startShowActivity(item, imgs);
        }

        public static void onStartDetail(TimeLineAdapter adapter, ShopTimeLineViewModel.Item item, List<String> imgs) {
            adapter.startDetail(item, imgs);
        }

        /**
         * Every row uses the same layout; viewType is ignored.
         */
        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            return new TimeLineViewHolder(inflater(parent, R.layout.row_my_shop_time_line_layout));
        }

        /**
         * Builds a dialog with a single entry, so the only index that can be chosen is 0, the
         * delete entry checked in onDeleteChosen. Tapping outside the dialog dismisses it.
         */
        void showContextMenu(final int position) {
            // 显示AlertDialog
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.text_context_option);

            String[] menu = new String[]{getActivity().getResources().getString(R.string.text_context_option_delete_status)};
            builder.setItems(menu,TileLineShopDeleteAction.create(this,position));
            builder.setCancelable(true);

            builder.create().show();
        }

        public void bindHolder(BaseViewHolder baseViewHolder, final int position) {

            // Holders are recycled, so each bind must reset any state a previous row may have
            // changed.
            final TimeLineViewHolder vh = (TimeLineViewHolder)baseViewHolder;

            vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Blocks until the isMyShop stream yields a value; single() fails if it emits
                    // none or more than one. Only the owner gets the delete dialog. Returning
                    // false leaves the long press unconsumed.
                    if(viewModel.isMyShop().toBlocking().single()) showContextMenu(position);
                    return false;
                }
            });

            // Shows every image view and container again, since an earlier bind of this holder may
            // have hidden some for a shorter image list.
            vh.image1.setVisibility(View.VISIBLE);
            vh.image2.setVisibility(View.VISIBLE);
            vh.image3.setVisibility(View.VISIBLE);
            vh.image4.setVisibility(View.VISIBLE);
            vh.imageContainer.setVisibility(View.VISIBLE);
            vh.imageRow2.setVisibility(View.VISIBLE);

            // The item is looked up by adapter position, and every stream below is read from it.
            final ShopTimeLineViewModel.Item item = viewModel.item(position);

            item.month().map(TileLineShopMonthAction.create(this))
                    .subscribe(RxTextView.text(vh.monthText));

            item.time().map(TileLineShopTimeAction.create(this))
                    .subscribe(RxTextView.text(vh.timeText));

            item.day()
                    .subscribe(RxTextView.text(vh.dayText));

            item.content()
                    .subscribe(RxTextView.textSpannable(vh.contentText));

            item.year()
                    .subscribe(RxTextView.text(vh.yearText));

            // The error label's text is the same for every row; only its visibility changes with
            // the item.
            Observable.just(getString(R.string.timeline_send_error_user_delete))
                    .map(TileLineShopSpannableMapper.create())
                    .subscribe(RxTextView.text(vh.errorText));

            item.errorVisible().subscribe(RxView.visibility(vh.errorText));

            // The same flag also switches the whole row's background between the two given colors.
            item.errorVisible().subscribe(RxViewColor.booleanColor(vh.mainLayout,
                    R.color.wwcorsor_ffe7df,
                    android.R.color.transparent));

            // The image layout is chosen by a chain of four filters named after the binders below.
            // Each binder returns true only when the list is too long for its own layout, so in
            // order they handle 0 or 1, 2, 3, and 4 or more images. subscribe() with no action
            // simply runs the chain.
            item.images()
                    .filter(TileLineShopImageGroupFilter.create(this,vh))
                    .filter(TileLineShopTwoImagesFilter.create(vh))
                    .filter(TileLineShopThreeImagesFilter.create(vh))
                    .filter(TileLineShopFourImagesFilter.create(vh))
                    .subscribe();

            // Decides the date headers from three send times. It first hides the year, both bottom
            // titles and the top title. If send2 is in a different calendar year than send1, it
            // shows the top title and year. If send2 is the same year but a different day, it
            // shows month, day and the bottom title. If send2 is the same day, it hides month and
            // day and shows the second bottom title. A null or non-positive send2 shows month, day
            // and the top title. send3 is then compared the same way and can override the bottom
            // titles.
            item.send3Time(new Func3<Long, Long, Long, Object>() {
                @Override
                public Object call(Long send1, Long send2, Long send3) {
                    // 年
                    vh.yearText.setVisibility(View.GONE);
                    vh.bottomTitle1Text.setVisibility(View.GONE);
                    vh.bottomTitleText.setVisibility(View.GONE);
                    vh.topTitleText.setVisibility(View.GONE);

                    vh.dayContainer.setVisibility(View.VISIBLE);

                    if(send2 != null && send2 > 0) {
                        // Year is compared before day because day() gives only the day number
                        // within a year: day 5 of one year and day 5 of the next both return 5.
                        if(year(send1) != year(send2)){
                            vh.topTitleText.setVisibility(View.VISIBLE);
                            vh.yearText.setVisibility(View.VISIBLE);
                            vh.monthText.setVisibility(View.VISIBLE);
                            vh.dayText.setVisibility(View.VISIBLE);
                            vh.dayContainer.setVisibility(View.VISIBLE);
                        } else {
                            if(day(send1) != day(send2)){
                                vh.monthText.setVisibility(View.VISIBLE);
                                vh.dayText.setVisibility(View.VISIBLE);
                                vh.bottomTitleText.setVisibility(View.VISIBLE);
                                vh.dayContainer.setVisibility(View.VISIBLE);
                            } else {
                                vh.bottomTitleText.setVisibility(View.GONE);
                                vh.bottomTitle1Text.setVisibility(View.VISIBLE);
                                vh.monthText.setVisibility(View.GONE);
                                vh.dayText.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        vh.monthText.setVisibility(View.VISIBLE);
                        vh.dayText.setVisibility(View.VISIBLE);
                        vh.topTitleText.setVisibility(View.VISIBLE);
                    }

                    // send1 is unboxed by year() and day(), so it must not be null. send3 is only
                    // used when positive; a null or 0 send3 leaves the result from send2
                    // unchanged.
                    if(send3 != null && send3 > 0) {
                        if(year(send1) != year(send3)){
                            vh.bottomTitleText.setVisibility(View.VISIBLE);
                            vh.monthText.setVisibility(View.VISIBLE);
                            vh.dayText.setVisibility(View.VISIBLE);
                            vh.dayContainer.setVisibility(View.VISIBLE);
                        } else {
                            if(day(send1) != day(send3)){
                                vh.bottomTitleText.setVisibility(View.VISIBLE);
                                vh.bottomTitle1Text.setVisibility(View.GONE);
                            } else {
                                vh.bottomTitleText.setVisibility(View.GONE);
                                vh.bottomTitle1Text.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    return null;
                }
            }).subscribe();

            LogConfig.setLog("position:"+position);

            // A click on the row is handled with the item captured for this position at bind time.
            RxView.clicks(vh.itemView)
                    .subscribe(TileLineShopItemClickAction.create(this,item));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The RecyclerView entry points forward to the holder methods above, casting to the
            // base holder type.
            bindHolder((BaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Calendar.getInstance uses the device's default time zone, so year and day boundaries
         * follow local time; send is in epoch milliseconds.
         */
        private int year(long send){

            Calendar calendar=Calendar.getInstance();
            calendar.setTime(new Date(send));
            return calendar.get(Calendar.YEAR);
        }

        /**
         * Returns the day number within the year, starting at 1, so it only tells days apart when
         * used together with year().
         */
        private int day(long send){

            Calendar calendar=Calendar.getInstance();
            calendar.setTime(new Date(send));
            return calendar.get(Calendar.DAY_OF_YEAR);
        }

        /**
         * A null list counts as empty.
         */
        private static Boolean isEmpty(List<String> list) {
            return list == null || list.size() == 0;
        }

        private static Boolean isNotEmpty(List<String> list) {
            return !isEmpty(list);
        }

        /**
         * witch is the index tapped in the dialog; 0 is the delete entry, the only one offered.
         * The dialog is dismissed either way.
         */
        private void onDeleteChosen(int position,DialogInterface dialog, int witch) {
            if(witch == 0) viewModel.removeItem(position);

            dialog.dismiss();
        }

        /**
         * Handles the empty and single-image cases and returns false once they are drawn; true
         * means two or more images are left for a later binder. The list must not be null. For 5
         * images, the count text is the resource string with {0} replaced by 5, and the method
         * returns true.
         */
        private Boolean bindImageGroup(TimeLineViewHolder viewHolder, List<String> imgs) {

            // 无图片
            if(imgs.size() < 1){

                viewHolder.imageContainer.setVisibility(View.GONE);
                viewHolder.imageCountText.setVisibility(View.GONE);

                return false;
            } else {
                viewHolder.imageCountText.setVisibility(View.VISIBLE);

                viewHolder.imageCountText.setText(getActivity().getString(R.string.timeline_send_image_count).replace("{0}", String.valueOf(imgs.size())));
            }

            // 一张图片
            if (imgs.size() == 1) {

                // A single image goes into image1, with the second row and image2 hidden; image3
                // and image4 are not touched here.
                viewHolder.imageRow2.setVisibility(View.GONE);
                viewHolder.image2.setVisibility(View.GONE);

                LoadImageUtil.Builder().imageOptions(R.color.background_color, R.color.background_color)
                        .load(imgs.get(0)).displayImage(viewHolder.image1);

                return false;
            }

            return true;
        }

        /**
         * With at most two images, it draws entries 0 and 1 into image1 and image3, hides image2
         * and image4, and returns false. It reads index 1, so the list must hold at least two
         * entries.
         */
        private static Boolean bindTwoImages(TimeLineViewHolder viewHolder, List<String> imgs) {

            // 两张图片
            if (imgs.size() <= 2) {

                viewHolder.image2.setVisibility(View.GONE);
                viewHolder.image4.setVisibility(View.GONE);

                LoadImageUtil.Builder().imageOptions(R.color.background_color, R.color.background_color)
                        .load(imgs.get(0)).displayImage(viewHolder.image1);

                LoadImageUtil.Builder().imageOptions(R.color.background_color, R.color.background_color)
                        .load(imgs.get(1)).displayImage(viewHolder.image3);

                return false;
            }

            return true;
        }

        /**
         * With at most three images, entries 0, 1 and 2 go into image1, image3 and image4, and
         * image2 is hidden. For exactly 3, the group binder and the two-image binder both return
         * true, and this one draws and returns false.
         */
        private static Boolean bindThreeImages(TimeLineViewHolder viewHolder, List<String> imgs) {

            // 三张图片
            if (imgs.size() <= 3) {
                viewHolder.image2.setVisibility(View.GONE);

                LoadImageUtil.Builder().imageOptions(R.color.background_color, R.color.background_color)
                        .load(imgs.get(0)).displayImage(viewHolder.image1);

                LoadImageUtil.Builder().imageOptions(R.color.background_color, R.color.background_color)
                        .load(imgs.get(1)).displayImage(viewHolder.image3);

                LoadImageUtil.Builder().imageOptions(R.color.background_color, R.color.background_color)
                        .load(imgs.get(2)).displayImage(viewHolder.image4);

                return false;
            }

            return true;
        }

        /**
         * Draws the first four entries in order into image1 through image4. Entries past the
         * fourth are not shown, though the count text gives the full number. Returns true only for
         * lists shorter than four.
         */
        private static Boolean bindFourImages(TimeLineViewHolder viewHolder, List<String> imgs) {

            // 四张图片
            if (imgs.size() >= 4) {

                LoadImageUtil.Builder().imageOptions(R.color.background_color, R.color.background_color)
                        .load(imgs.get(0)).displayImage(viewHolder.image1);

                LoadImageUtil.Builder().imageOptions(R.color.background_color, R.color.background_color)
                        .load(imgs.get(1)).displayImage(viewHolder.image2);

                LoadImageUtil.Builder().imageOptions(R.color.background_color, R.color.background_color)
                        .load(imgs.get(2)).displayImage(viewHolder.image3);

                LoadImageUtil.Builder().imageOptions(R.color.background_color, R.color.background_color)
                        .load(imgs.get(3)).displayImage(viewHolder.image4);

                return false;
            }

            return true;
        }

        /**
         * Creates a new SimpleDateFormat on each call, with its pattern taken from a string
         * resource; that class is not thread-safe, so no instance is shared. dateLong is in epoch
         * milliseconds and must not be null.
         */
        private String formatDate(Long dateLong) {
            return new SimpleDateFormat(getString(R.string.timeline_send_date_format)).format(new Date(dateLong.longValue()));
        }

        /**
         * Appends the localized year suffix from timeline_send_year to the given year text.
         */
        private String appendYear(String year) {
            return year+getString(R.string.timeline_send_year);
        }

        /**
         * Subscribes twice to the item's images: once through the non-empty filter to the single
         * action, and once through the empty filter to the list action. Which action runs depends
         * on how the filters treat the emitted list.
         */
        private void subscribeImages(ShopTimeLineViewModel.Item item, Object o) {
            item.images()
                    .filter(TileLineShopNonEmptyFilter.create())
                    .subscribe(TileLineShopImageSingleAction.create(this,item));

            item.images()
                    .filter(TileLineShopEmptyFilter.create())
                    .subscribe(TileLineShopImageListAction.create(this,item));
        }

        /**
         * Opens the generic toolbar host with StatusDetailFragment as its fragment class and the
         * entity's id. The id is read with a blocking single(), so the entity stream must emit
         * exactly one value.
         */
        private void startDetail(ShopTimeLineViewModel.Item item, List<String> imgs) {
            Intent intent = new Intent(getActivity(), FragmentParentToolbarActivity.class);
            intent.putExtra("KEY_ID",(Serializable) item.entity().map(TileLineShopEntityIdMapper.create()).toBlocking().single());
            intent.putExtra("KEY_FRAGMENT",StatusDetailFragment.class);
            startActivity(intent);
        }

        private void startShowActivity(ShopTimeLineViewModel.Item item, List<String> imgs) {

            Intent intent = new Intent(TileLineShopListActivity.this, TileLineShopShowActivity.class);
            // Copies the adapter's current list into a new ArrayList, the type that
            // putParcelableArrayListExtra requires.
            intent.putParcelableArrayListExtra(DATA_EXTRA, new ArrayList<UITimeLineEntity>(adapter.getList()));
            intent.putExtra("KEY_ENTITY",(Parcelable) item.entity().toBlocking().single());
            // The title set by showShopStatus is passed as the nickname, and the avatar extra is
            // forwarded from this activity's own intent.
            intent.putExtra("nick",actionBar.getTitle());
            intent.putExtra("avatar",getIntent().getStringExtra("avatar"));
            intent.putExtra(IS_MYSHOP_EXTRA, isMyShop);
            intent.putExtra("KEY_USER_ID",shopId);
            startActivity(intent);
        }

        /**
         * Reads the id field directly, so a null entity throws.
         */
        private static Long entityId(UITimeLineEntity entity){
            return entity.id;
        }

        /**
         * Html.fromHtml parses the markup in content into styled text.
         */
        private static Spanned toSpanned(String content) {return Html.fromHtml(content);}

    }

    /**
     * Looks up every row view once when the holder is created, so each bind reuses the references
     * instead of searching the view hierarchy.
     */
    public class TimeLineViewHolder extends BaseViewHolder {

        TextView yearText;//年
        TextView errorText;//来自删除用户

        TextView monthText;//月
        TextView dayText;//日
        /**
         * Header labels whose visibility bindHolder chooses from the send-time comparison.
         */
        TextView bottomTitleText;
        TextView bottomTitle1Text;
        TextView topTitleText;

        TextView timeText;//时间
        TextView contentText;//内容
        TextView imageCountText;//图片数量

        /**
         * Up to four image slots; which ones are shown depends on the image count handled by the
         * bind methods.
         */
        GridyDraweeView image1;
        GridyDraweeView image2;
        GridyDraweeView image3;
        GridyDraweeView image4;

        LinearLayout imageContainer;
        LinearLayout imageRow2;
        RelativeLayout dayContainer;
        RelativeLayout mainLayout;


        public TimeLineViewHolder(View itemView) {
            super(itemView);
            imageContainer = (LinearLayout) itemView.findViewById(R.id.relative_image);
            dayContainer = (RelativeLayout) itemView.findViewById(R.id.relativelayout_timeline_list_day);

            yearText = (TextView) itemView.findViewById(R.id.txt_timeline_list_title);
            bottomTitleText = (TextView) itemView.findViewById(R.id.txt_timeline_list_bottom_title);

            monthText = (TextView) itemView.findViewById(R.id.txt_timeline_list_monty);

            bottomTitle1Text = (TextView) itemView.findViewById(R.id.txt_timeline_list_bottom_title_1);
            dayText = (TextView) itemView.findViewById(R.id.txt_timeline_list_day);
            imageRow2 = (LinearLayout) itemView.findViewById(R.id.ll_2);
            contentText = (TextView) itemView.findViewById(R.id.txt_timeline_list_txt);
            imageCountText = (TextView) itemView.findViewById(R.id.txt_timeline_list_imagecout);
            topTitleText = (TextView) itemView.findViewById(R.id.txt_timeline_list_top_title);

            timeText = (TextView) itemView.findViewById(R.id.txt_timeline_list_time);
            image1 = (GridyDraweeView) itemView.findViewById(R.id.img_1);
            image2 = (GridyDraweeView) itemView.findViewById(R.id.img_2);
            image3 = (GridyDraweeView) itemView.findViewById(R.id.img_3);
            image4 = (GridyDraweeView) itemView.findViewById(R.id.img_4);

            errorText = (TextView) itemView.findViewById(R.id.txt_timeline_top_error);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.relativelayout_main);
        }
    }
}
