/*
 * Shows a full-screen, swipeable pager of every picture from a list of timeline entries passed in
 * the launching intent, together with the caption, date, like count and comment count of the entry
 * that owns the picture on screen. onCreate flattens the entries' picture lists into picUrls and
 * builds a parallel entities list with one slot per picture, so a single pager position indexes
 * both lists. The pager starts at the first picture of the KEY_ENTITY entry. The page listener and
 * onResume refresh the labels from the entity field, which the like button, the detail link and
 * the options menu also read. The options menu saves, shares or reports the picture currently
 * shown.
 */
package com.quanofen.main.activity.shop;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.FragmentParentActivity;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.shop.ShopReportActivity;
import com.quanofen.main.adapter.CustomFragmentPagerAdapter;
import com.quanofen.main.fragment.share.ShareMainFragment;
import com.quanofen.main.fragment.status.StatusDetailFragment;
import com.quanofen.main.util.CommonUtils;
import com.quanofen.main.util.FileUtil;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.main.view.photoview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class TileLineShopShowActivity extends BaseActivity{
    /**
     * URLs of all pictures in entry order; position i here belongs to entities.get(i).
     */
    private List<String> picUrls;
    /**
     * One slot per picture, so an entry with three pictures appears three times in a row, as the
     * same object each time.
     */
    private List<UITimeLineEntity> entities;
    private HackyViewPager viewPager;
    private TextView goodCountText;
    private TextView commentCountText;
    private TextView contentText;
    private View frameLayout;
    private ImageButton goodButton;
    private ImageButton commentButton;
    /**
     * Entry on screen: first the KEY_ENTITY extra, then replaced in onCreate and on every page
     * change; click handlers, menu actions and onResume all read it.
     */
    private UITimeLineEntity entity;
    private boolean isMyShop;
    private boolean isLoaded = false;
    private Button deleteButton;
    /**
     * Pager position of the first picture of the KEY_ENTITY entry; stays 0 when no entry with
     * pictures matches its id.
     */
    private int initialIndex = 0;
    /**
     * Destination of the last save, read by the confirmation toast.
     */
    private String savedImagePath = "";

    /**
     * Finishes the screen when the call completes and shows the error text on failure; the Boolean
     * result itself is ignored.
     */
    Observer<Boolean> deleteObserver = new Observer<Boolean>() {

        @Override
        public void onCompleted() {
            finish();
        }

        @Override
        public void onError(Throwable e) {
            getSelf().showToast(getSelf().getErrorMessage(e));
        }

        @Override
        public void onNext(Boolean aBoolean) {

        }
    };



    @Override
    public void onBackPressed() {
        // Tells the caller the screen was cancelled before the default back handling closes it.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * A null or empty list hides the pager and attaches nothing.
     */
    private void setupPager(List<String> mList) {
        if (mList ==null || mList.size() == 0) {
            viewPager.setVisibility(View.GONE);
            return;
        }
        // The listener is attached before setCurrentItem, so a jump to a nonzero initialIndex can
        // be reported to pageListener; onCreate fills the labels itself as well.
        viewPager.setOnPageChangeListener(pageListener);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new CustomFragmentPagerAdapter(getSupportFragmentManager(), mList,false));
        viewPager.setCurrentItem(initialIndex);
    }


    @TargetApi(21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_edit_main_layout);
        getSupportActionBar().setBackgroundDrawable(getColorDrawable(android.R.color.black));
        adjustStatusBar(getResources().getColor(android.R.color.black));

        if (DrawableHelper.LOLLIPOP)
            this.getWindow().setStatusBarColor(Color.BLACK);

        picUrls = new ArrayList<String>();
        entities = new ArrayList<UITimeLineEntity>();
        int count = 0;

        // DATA carries the whole list; KEY_ENTITY only chooses where to start, matched by id in
        // the loop below.
        List<UITimeLineEntity> listData = (List<UITimeLineEntity>) getIntent().getSerializableExtra("DATA");
        entity = getIntent().getParcelableExtra("KEY_ENTITY");

        // Entries without pictures are skipped entirely and take no pager position.
        for (UITimeLineEntity en : listData) {
            if (en.getPicsList() != null && en.getPicsList().size() > 0) {

                picUrls.addAll(en.getPicsList());

                count += en.getPicsList().size();

                // Example: entry A has 2 pictures and B has 3; when B matches, count is 5 after
                // adding B, so initialIndex = 5 - 3 = 2, B's first picture. If several entries
                // share the id, the last one wins.
                if (entity.id == en.id) {
                    initialIndex = count - en.getPicsList().size();
                }

                // 每张图片对应其所属的动态
                for (String  str : en.getPicsList()){
                    entities.add(en);
                }
            }
        }

        isMyShop = getIntent().getBooleanExtra("IS_MYSHOP", true);
        deleteButton = (Button) getSelf().findViewById(R.id.btn_timeline_error_delete);
        contentText = (TextView) getSelf().findViewById(R.id.txt_main);

        viewPager = (HackyViewPager) findViewOrThrow(R.id.viewpager);
        viewPager.setBackgroundResource(android.R.color.black);
        // Keeps three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAnimationCacheEnabled(false);
        viewPager .clearAnimation();

        commentCountText = (TextView)findViewOrThrow(R.id.text_comment);
        commentCountText.setTextColor(Color.WHITE);
        goodCountText = (TextView)findViewOrThrow(R.id.text_good);
        goodCountText.setTextColor(Color.WHITE);
        commentButton = (ImageButton) findViewOrThrow(R.id.btn_comment);
        goodButton = (ImageButton) findViewOrThrow(R.id.btn_good);

        goodButton.setImageDrawable(DrawableHelper.newSelector(getSelf(), R.drawable.ic_good_vector_36_normal, R.drawable.ic_good_vector_36));
        commentButton.setImageDrawable(DrawableHelper.getDrawable(getSelf(),R.drawable.ic_comment_vector_36));

        goodButton.setOnClickListener(clickListener);
        commentButton.setOnClickListener(clickListener);

        final View btnDetail = findViewOrThrow(R.id.ll_bottom);
        btnDetail.setOnClickListener(clickListener);

        frameLayout = findViewById(R.id.frame_layout);

        isLoaded = false;

        // Hidden until setupPager shows it, so it stays hidden when no picture was collected.
        this.viewPager.setVisibility(View.GONE);
        // Runs only when at least one picture was collected, so entities.get(initialIndex) is in
        // range.
        if (picUrls != null && !entities.isEmpty()) {
            // entity becomes the object stored in entities, the same one pageListener returns
            // later, so a like toggled here is still visible after swiping away and back.
            this.entity = entities.get(initialIndex);

            actionBar.setTitle(Utils.getFormatDateWithHour(this.entity.sendTime));

            Spannable span = SmileUtils.getSmiledText(getSelf(), this.entity.content);
            if (TextUtils.isEmpty(this.entity.content)) {
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setVisibility(View.VISIBLE);
            }
            // 设置内容
            contentText.setText(span, TextView.BufferType.SPANNABLE);

            setupPager(picUrls);
            deleteButton.setVisibility(View.GONE);
            commentCountText.setText(getString(R.string.text_comment_count, this.entity.commentCount));
            goodCountText.setText(getString(R.string.text_good_count, this.entity.praiseCount));
            goodButton.setSelected(this.entity.isPraise);
        }
    }


    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every picture of one entry maps to the same object, so counts and like state changed
            // on one picture also show on its siblings.
            entity = entities.get(position);
            if (TextUtils.isEmpty(entity.content)) {
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setVisibility(View.VISIBLE);
            }

            Spannable span = SmileUtils.getSmiledText(getSelf(), entity.content);
            actionBar.setTitle(Utils.getFormatDateWithHour(entity.sendTime));
            // 设置内容
            contentText.setText(span, TextView.BufferType.SPANNABLE);
            commentCountText.setText(getString(R.string.text_comment_count, entity.commentCount));
            goodCountText.setText(getString(R.string.text_good_count, entity.praiseCount));
            goodButton.setSelected(entity.isPraise);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_over_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc(); // 收集垃圾
        Runtime.getRuntime().runFinalization(); // 运行待处理对象的 finalize 方法
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        int action = item.getItemId();

        viewPager.cancelHandler();
        // The modulo keeps the pager position inside picUrls; FileUtil derives the tag from that
        // URL, and an empty tag ends handling for every menu action.
        String tag = FileUtil.getImageUrl(picUrls.get(viewPager.getCurrentItem() % picUrls.size()));

        if (TextUtils.isEmpty(tag)) {
            return true;
        } else if (action == R.id.btn_more) {
            // Consumed without doing anything.
            return true;
        } else if (action == R.id.action_share) {
            // Guests get the login dialog and the item is reported as not handled.
            if (showLoginDialogIfGuest(GCCoreManager.getInstance().getUserInfo().getUserId())) {
                return  false;
            }

            String ImagePath = FileUtil.getDestUrl(tag);
            // The picture is copied to a destination path first, and ShareMainFragment receives
            // that path as KEY_ENTITY; nothing opens if the copy fails.
            if (FileUtil.copyChannelFile(tag, ImagePath)) {
                Intent intent = new Intent(getSelf(), FragmentParentActivity.class);
                intent.putExtra("KEY_FRAGMENT", ShareMainFragment.class.getName());
                intent.putExtra("KEY_ENTITY", ImagePath);
                startActivityForResult(intent, 1003);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }

        // These checks are separate ifs, so after share or save control still reaches the report
        // check, whose else branch hands the item to the superclass.
        if (action == R.id.action_save) {
            if (CommonUtils.isExitsSdcard() == false) {
                showToastRes(R.string.toast_sd_no_exist_save);
                return false;
            }
            // Copies the picture, asks FileUtil to scan the new file, then shows a toast naming
            // the path.
            savedImagePath = FileUtil.getDestUrl(tag);
            if (FileUtil.copyChannelFile(tag, savedImagePath)) {

                FileUtil.fileScan(this, savedImagePath);
                TileLineShopShowActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getString(R.string.text_image_success, savedImagePath));
                    }
                });
            }
        }

        if (action == R.id.action_report) {

            // Guests get nothing further and the item counts as handled.
            if(checkGuest()) {
                return true;
            }
            Intent intent = new Intent(getSelf(),ShopReportActivity.class);
            // Sends the current entry id, the user id and the type from the launching intent (type
            // defaults to 6), and the URL of the picture on screen.
            intent.putExtra("KEY_ID",entity.id);
            intent.putExtra("KEY_USER_ID",getIntent().getLongExtra("KEY_USER_ID",0));
            intent.putExtra("KEY_TYPE",getIntent().getIntExtra("KEY_TYPE",6));
            intent.putExtra("url",picUrls.get(viewPager.getCurrentItem() % picUrls.size()));
            startActivityForResult(intent, 0);
        } else {
            // Reached for every item except report, including share and save after they have run.
            res = super.onOptionsItemSelected(item);
        }

        return res;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View button) {
            // The bottom bar opens the detail of the current entry; the comment button opens the
            // same screen with KEY_BOOLEAN set to true.
            if (button.getId() == R.id.ll_bottom) {
                Intent intent = new Intent(getSelf(), FragmentParentToolbarActivity.class);
                intent.putExtra("KEY_FRAGMENT", StatusDetailFragment.class);
                intent.putExtra("KEY_ID", entity.id);
                startActivity(intent);
            } else if(button.getId() == R.id.btn_comment ) {
                if(getSelf().checkGuest()) {
                    return;
                }

                Intent intent = new Intent(getSelf(), FragmentParentToolbarActivity.class);
                intent.putExtra("KEY_ID", entity.id);
                intent.putExtra("KEY_FRAGMENT", StatusDetailFragment.class);
                intent.putExtra("KEY_BOOLEAN", true);
                startActivity(intent);
            } else if(button.getId() == R.id.btn_good ) {
                if(getSelf().checkGuest()) {
                    return;
                }

                // The like is applied locally first, by flipping the flag, the selection and the
                // count by one; the request then sends the new selection state, and PraiseObserver
                // overwrites the count with the value it receives.
                entity.isPraise = !entity.isPraise;
                button.setSelected(entity.isPraise);

                if(entity.isPraise){

                    // Posting runs the scale animation on the button's queue, after the current
                    // click handling finishes.
                    button.post(new Runnable() {
                        @Override
                        public void run() {
                            Animation rotateAnimation = AnimationUtils.loadAnimation(button.getContext(),R.anim.scale_up_anim);
                            button.startAnimation(rotateAnimation);
                        }
                    });
                    entity.praiseCount++;
                } else{
                    entity.praiseCount--;
                }

                GCCoreManager.getInstance().timeline().Praise(new PraiseObserver(entity),
                        entity.id, button.isSelected())
                    .Execute();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Rewrites the labels from entity on every resume, so changes made to that object while
        // the screen was hidden become visible; skipped while entity is null.
        if(this.entity !=null){
            commentCountText.setText(TileLineShopShowActivity.this.getString(R.string.text_comment_count, this.entity.commentCount));
            goodCountText.setText(TileLineShopShowActivity.this.getString(R.string.text_good_count, this.entity.praiseCount));
            goodButton.setSelected(this.entity.isPraise);
        }
    }

    /**
     * Holds the entry captured at click time, so a reply updates that entry even after the user
     * swipes, and then writes its count into the shared like label.
     */
    class PraiseObserver implements Observer {
        public UITimeLineEntity entity;
        public PraiseObserver(UITimeLineEntity entity) {
            this.entity = entity;
        }
        public void setPraiseCount(Integer count) {
            entity.praiseCount = count.intValue();
            goodCountText.setText(TileLineShopShowActivity.this.getString(R.string.text_good_count, this.entity.praiseCount));
        }
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object o) {
            // The result is cast to Integer and stored as the new like count.
            setPraiseCount((Integer) o);
        }
    }
}
