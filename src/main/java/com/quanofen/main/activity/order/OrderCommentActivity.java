/*
 * Lets the buyer or seller of an order give a star rating, comment and pictures, add to an earlier
 * score, or explain a score, on top of the base order detail screen. onCreate runs the base setup,
 * sets its own layout, places the base rootView inside container, hides several base sections and
 * wires the emoji panel, rating bar and picture grid, then binds the order from the intent or
 * fetches it by orderId. The bindOrder override adds updateSections and bindCommentState to the
 * base binding. Pictures returned for request 1003 are queued in picPaths and uploaded one at a
 * time, each callback dequeuing its path and starting the next. The send button builds a
 * UIOrderScoreOperateEntity and calls one service method chosen by role, addMode and submit time.
 */
package com.quanofen.main.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quanofen.lib.entity.UIOrderEntity;
import com.quanofen.lib.entity.UIOrderScoreOperateEntity;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.PasteEditText;
import com.quanofen.main.view.emoji.ExpressionView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

import unnamed.Analytics;
import unnamed.EventCategory;
import unnamed.ActivityService;
import unnamed.DensityUtil;
import unnamed.OrderCommentClickListener;
import unnamed.PicGridAdapter;

public class OrderCommentActivity extends OrderBaseDetailActivity implements View.OnClickListener {
    protected View footerView;
    protected  View contentView;

    protected Button sendButton;
    protected PasteEditText commentInput;
    protected HorizontalScrollView picScroll;
    protected RatingBar ratingBar;
    protected Button emoticonButton;
    public    View emoticonPanel;
    protected GridView picGrid;
    protected TextView titleView;
    protected FrameLayout container;
    /**
     * Created anew on each send, so no values carry over from an earlier attempt.
     */
    protected UIOrderScoreOperateEntity scoreEntity;
    protected View inputSection;
    protected View explainSection;
    public PicGridAdapter picAdapter;
    /**
     * Upload queue; null until the first selection, replaced on each new selection, and its head
     * is always the picture being uploaded.
     */
    private List<String> picPaths;

    /**
     * Replaces the base class listener on the low-score labels in onCreate.
     */
    View.OnClickListener commentClickListener= new OrderCommentClickListener(this);

    Observer<Boolean> scoreObserver = new Observer<Boolean>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // The explain section hidden when sending is shown again so the user can retry, and
            // the progress indicator is cleared.
            explainSection.setVisibility(View.VISIBLE);
            setProgressVisible(false);
            showErrorToast(getActivity(), e);
        }

        @Override
        public void onNext(Boolean aBoolean) {
            // On success both branches return RESULT_OK and close; on false the input comes back
            // just as it does on error.
            if(aBoolean){
                if(addMode){
                    setResult(Activity.RESULT_OK);
                    finish();
                }else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }else{
                explainSection.setVisibility(View.VISIBLE);
                setProgressVisible(false);
            }
        }
    };

    /**
     * 初始化grid宽度
     */
    private void initGrid() {
        // The context must be set before the dpToPx calls below.
        DensityUtil.context = this;
        int caculate = picAdapter.getCount();
        // One column per picture, each 67 dp plus 4 dp spacing, so 3 pictures give a (67×3)+(4×3)
        // = 213 dp wide single row inside the horizontal scroll; with no pictures the width and
        // column count are 0.
        int gridWidth = DensityUtil.dpToPx((67 * caculate) + (4 * caculate));
        int columnWidth = DensityUtil.dpToPx(67.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        picGrid.setLayoutParams(params);
        picGrid.setColumnWidth(columnWidth);
        picGrid.setHorizontalSpacing(DensityUtil.dpToPx(4.0F));
        picGrid.setVerticalSpacing(DensityUtil.dpToPx(4.0F));
        picGrid.setNumColumns(caculate);
    }
    /**
     * Static entry points that let code holding only the activity reference re-measure the grid or
     * drop a picture from the upload queue.
     */
    public static void refreshGrid(OrderCommentActivity activity) {
        activity.initGrid();
    }

    public static void onPicRemoved(OrderCommentActivity activity,String imagePath) {
        activity.removePic(imagePath);
    }

    private void uploadPic(String path){

        // Uploads under the "orderPic" tag; success and error both call removePic, so a failed
        // picture is dropped and the queue moves on, and the Boolean result is not checked.
        ActivityService.getInstance().uploadImage(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showErrorToast(getActivity(), e);
                removePic(path);
            }

            @Override
            public void onNext(Boolean ret) {
                removePic(path);
            }
        }, path, "orderPic").execute();
    }

    private void removePic(String imagePath) {
        // Removes only the first entry equal to the given path, then uploads the new head of the
        // queue, or hides the progress indicator once the queue is empty.
        for (int i = 0; i < picPaths.size(); i++) {
            String p = picPaths.get(i);
            if( (imagePath != null) && imagePath.equals(p)){
                picPaths.remove(i);
                break;
            }
        }
        if(picPaths.size() >0){
            uploadPic(picPaths.get(0));
        }else{
            setProgressVisible(false);
        }
    }


    /**
     * Only hides: once a score is submitted the picture strip and input go away, and once an
     * explanation exists the explain section goes too; nothing here shows a section again.
     */
    public void updateSections(){
        if(isBuyer){
            if(order.getBuyerSubmitTime() >0){
                picScroll.setVisibility(View.GONE);
                inputSection.setVisibility(View.GONE);
            }
            if(order.getBuyerExplainTime() > 0){
                explainSection.setVisibility(View.GONE);
                inputSection.setVisibility(View.GONE);
            }
        }
        if(isSeller){
            if(order.getSellerSubmitTime() >0){
                picScroll.setVisibility(View.GONE);
                inputSection.setVisibility(View.GONE);
            }
            if(order.getSellerExplainTime() > 0){
                explainSection.setVisibility(View.GONE);
                inputSection.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示订单信息
     */
    @Override
    public void bindOrder(UIOrderEntity order){
        super.bindOrder(order);
        // updateSections runs before bindCommentState, so in add mode the sections it hid are made
        // visible again.
        updateSections();

            bindCommentState(order);

    }
    /**
     * In add mode the form is prefilled from the user's earlier score: the rating is half the
     * stored score (8 gives 4 stars), the comment gets emoji spans and the earlier small pictures
     * are added to the adapter. Otherwise the input and emoji button are just enabled.
     */
    public void bindCommentState(UIOrderEntity order){
        if(addMode){
            commentInput.setText("");
            explainSection.setVisibility(View.VISIBLE);
            inputSection.setVisibility(View.VISIBLE);
            picScroll.setVisibility(View.VISIBLE);
            if(isBuyer){
                ratingBar.setRating(((float) order.getBuyerScore()) / 2);
                Spannable span = SmileUtils.getSmiledText(getActivity(), order.getBuyerComment());
                commentInput.setText(span, TextView.BufferType.SPANNABLE);
                for(String pic:order.getBuyerPicsList_s()){
                    picAdapter.addPic(pic);
                }
            }
            if(isSeller){
                ratingBar.setRating(((float) order.getSellerScore()) / 2);
                Spannable span = SmileUtils.getSmiledText(getActivity(), order.getSellerComment());
                commentInput.setText(span, TextView.BufferType.SPANNABLE);
                for(String pic:order.getSellerPicsList_s()){
                    picAdapter.addPic(pic);
                }
            }
        }else{
            commentInput.setEnabled(true);
            emoticonButton.setEnabled(true);
        }
    }

    public void onPicsSelected(List<String> images) {
        // A null or empty selection does nothing and leaves any queue in progress untouched.
        if(images == null || images.size() == 0){
            return;
        }
        setProgressVisible(true);
        // Copies the selection into a fresh queue and starts with its first picture; later
        // pictures are started one by one from removePic.
        picPaths = new ArrayList<String>();
        picPaths.addAll(images);
        uploadPic(picPaths.get(0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request 1003 is handled, and only when the result carries data.
            switch (requestCode) {
                case 1003:
                    if (data != null) {
                        onPicsSelected(data.getStringArrayListExtra("KEY_IMAGES"));
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK,getIntent().putExtra("KEY_ENTITY",order));
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == 2131427499){
            // The emoji button's selected state toggles the panel; the keyboard is hidden when the
            // panel opens so the two do not overlap.
            emoticonButton.setSelected(!emoticonButton.isSelected());
            if(emoticonButton.isSelected()){
                hideKeyboard();
                emoticonPanel.setVisibility(View.VISIBLE);
            }else{
                emoticonPanel.setVisibility(View.GONE);
            }
            Analytics.onEvent(getActivity(), EventCategory.My, "click", new Object[]{"OrderCommentActivity", "btn_emoticons"});
        }

        if(v.getId() == 2131427532){
            Analytics.onEvent(getActivity(), EventCategory.My, "click", new Object[]{"OrderCommentActivity", "btn_send"});
            hideKeyboard();
            // An empty comment is not sent: the input shakes, a dialog is shown and focus returns
            // to the input.
            if(TextUtils.isEmpty(commentInput.getText())){
                commentInput.startAnimation(Utils.shakeAnimation(3));
                DialogUtil.createDialogView(getActivity(), 2131558823);
                commentInput.requestFocus();
            }else {
                setProgressVisible(true);
                // Hidden while the request runs; scoreObserver shows it again on error or a false
                // result.
                explainSection.setVisibility(View.GONE);
                String comment = commentInput.getText().toString();
                scoreEntity = new UIOrderScoreOperateEntity();
                scoreEntity.setId(order.getId());
                // In add mode an additional score is sent; if the user already submitted, the text
                // goes out as an explanation with no score or pictures; otherwise it is a first
                // score. A user who is both buyer and seller sends both requests with the same
                // entity.
                if(isBuyer){
                    if(addMode){
                        scoreEntity.setBuyerPics(picAdapter.getPics());
                        scoreEntity.setBuyerComment(comment);
                        // Stars are doubled into a byte score, the inverse of the halving in
                        // bindOrder: 3.5 stars become 7.
                        scoreEntity.setBuyerScore((byte) (ratingBar.getRating() * 2));
                        ActivityService.getInstance().buyerAddScore(scoreObserver, scoreEntity).execute();
                    }else if(order.getBuyerSubmitTime() >0){
                        scoreEntity.setBuyerExplain(comment);
                        ActivityService.getInstance().buyerExplain(scoreObserver, scoreEntity).execute();
                    }else{
                        scoreEntity.setBuyerPics(picAdapter.getPics());
                        scoreEntity.setBuyerComment(comment);
                        scoreEntity.setBuyerScore((byte) (ratingBar.getRating() * 2));
                        ActivityService.getInstance().buyerScore(scoreObserver, scoreEntity).execute();
                    }
                }
                if(isSeller){
                    if(addMode){
                        scoreEntity.setSellerPics(picAdapter.getPics());
                        scoreEntity.setSellerScore((byte) (ratingBar.getRating() * 2));
                        scoreEntity.setSellerComment(comment);
                        ActivityService.getInstance().sellerAddScore(scoreObserver,scoreEntity).execute();
                    }else if(order.getSellerSubmitTime() >0){
                        scoreEntity.setSellerExplain(comment);
                        ActivityService.getInstance().sellerExplain(scoreObserver, scoreEntity).execute();
                    }else{
                        scoreEntity.setSellerPics(picAdapter.getPics());
                        scoreEntity.setSellerComment(comment);
                        scoreEntity.setSellerScore((byte) (ratingBar.getRating() * 2));
                        ActivityService.getInstance().sellerScore(scoreObserver,scoreEntity).execute();
                    }
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903081);
        container = (FrameLayout)findViewById(2131427346);
        container.addView(rootView);
        contentView = findViewById(2131427495);
        explainSection = findViewById(2131427496);
        footerView = findViewById(2131427565);
        ratingBar = (RatingBar)findViewById(2131427553);
        emoticonButton = (Button)findViewById(2131427499);
        sendButton = (Button)findViewById(2131427532);
        emoticonPanel = findViewById(2131427504);
        inputSection = findViewById(2131427552);
        titleView = (TextView)findViewById(2131427360);
        picGrid = (GridView)findViewById(2131427505);
        commentInput = (PasteEditText) findViewById(2131427554);
        // The picture grid allows at most 5 pictures.
        picAdapter = new PicGridAdapter(getActivity(), 5);
        picAdapter.setItemSizeRes(2131361925);
        picAdapter.setMaxCount(5);
        picScroll = (HorizontalScrollView)findViewById(2131427555);
        // These base sections are hidden before any order is bound; bindOrder and the methods
        // above decide what shows again.
        commentSection.setVisibility(View.GONE);
        emoticonButton.setOnClickListener(this);
        emoticonPanel.setVisibility(View.GONE);
        buyerSection.setVisibility(View.GONE);
        buyerScoreSection.setVisibility(View.GONE);
        sellerScoreSection.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        buyerLowScoreView.setOnClickListener(commentClickListener);
        sellerLowScoreView.setOnClickListener(commentClickListener);
        new ExpressionView(getActivity(), emoticonPanel).setEditTextContent(commentInput);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Two stars or fewer reveal the picture strip and anything higher hides it, so 2.5
                // stars hides it; updateSections and bindCommentState may change it again when an
                // order is bound.
                if(rating <= 2){
                    picScroll.setVisibility(View.VISIBLE);
                }else{
                    picScroll.setVisibility(View.GONE);
                }
            }
        });
        picGrid.setAdapter(picAdapter);
        sendButton.setOnClickListener(this);
        commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    emoticonButton.setSelected(false);
                    emoticonPanel.setVisibility(View.GONE);
                }
            }
        });
        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emoticonButton.setSelected(false);
                emoticonPanel.setVisibility(View.GONE);
            }
        });
        // Sized while the adapter is still empty, so the grid starts with zero width until it is
        // re-measured.
        initGrid();
        // An entity in the intent takes priority; otherwise the order is fetched by the id the
        // base class read, and with neither nothing is bound.
        order = getIntent().getParcelableExtra("KEY_ENTITY");
        if(order == null && orderId >= 0){
            ActivityService.getInstance().getOrder(orderObserver,orderId).execute();
        }else if(order != null){
            bindOrder(order);
        }
        // When the order came from the intent, bindOrder has already recomputed both flags; for a
        // fetched order isBuyer may still hold the "KEY_TYPE" value and isSeller its initial
        // false, unless the fetch has already been delivered.
        if(isBuyer)
            titleView.setText(2131559350);
        if(isSeller)
            titleView.setText(2131559348);

    }

}
