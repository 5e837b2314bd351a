/*
 * Shows one product row in a list and wires its plus, minus and count controls to a
 * ShoppingCartViewModel. The constructor fills the view fields and sets the plus and minus icons.
 * The caller then binds the row with setShoppingCartViewModel for list rows or
 * setShoppingCartDetailViewModel for cart detail rows. In both, button clicks call the view model,
 * counts pushed by the view model are written into countText with the same count kept as its tag,
 * and edits to countText are parsed and sent back through setShoppingCart only when they differ
 * from that tag. The list variant first flies a dot toward the cart button before adding.
 */
package com.quanofen.main.recycler.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.viewmodel.order.ShoppingCartViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.Subscription;

import unnamed.BackInterpolator;

/**
 * Every field except title is optional and may stay null; the two binding methods use plusBtn,
 * minusBtn, countText and cartBtnView without null checks, so they need a layout that has these
 * views.
 */
public class ProductViewHolder extends RxRecyclerViewHolder {

    @InjectView(R.id.title)
    public TextView title;

    @InjectView(R.id.text1)
    @Optional
    public TextView price;

    @InjectView(R.id.text2)
    @Optional
    public TextView saleCount;

    @InjectView(R.id.text_state)
    @Optional
    public TextView state;

    @InjectView(R.id.btn_click)
    @Optional
    public View clickBtn;

    @InjectView(R.id.avatar)
    @Optional
    public GridyDraweeView avatar;

    @InjectView(R.id.ll_add)
    @Optional
    public View cartBtnView;

    @InjectView(R.id.btn_minus)
    @Optional
    public ImageButton minusBtn;

    @InjectView(R.id.btn_plus)
    @Optional
    public ImageButton plusBtn;

    @InjectView(R.id.count)
    @Optional
    public EditText countText;

    /**
     * Watcher on countText from the last setShoppingCartViewModel call, kept so that binding this
     * holder again can unsubscribe it first.
     */
    private Subscription countTextSubscription;

    public ProductViewHolder(View v) {
        super(v);
        // Must run before the checks below because it is what fills minusBtn and plusBtn; itemView
        // is the v passed to super.
        ButterKnife.inject(this, itemView);

        if (minusBtn != null)
        minusBtn.setImageDrawable(DrawableHelper.getDrawable(v.getContext(), R.drawable.ic_minus_20));
        if (plusBtn != null)
        plusBtn.setImageDrawable(DrawableHelper.getDrawable(v.getContext(),R.drawable.ic_plus_20));
    }

    /**
     * 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // The row's context is cast to Activity, so the holder must be created with an Activity
        // context; the overlay is attached to the window's decor view so it lies above the list.
        ViewGroup rootView = (ViewGroup) ((Activity)itemView.getContext()).getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(itemView.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(R.id.linearlayout);
        animLayout.setBackgroundResource(android.R.color.transparent);
        // A new transparent full-window layer is added on each call, so each animation gets its
        // own layer.
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 将执行动画的view添加到动画层
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View  view,int[] location) {
        // location holds window coordinates; they become left and top margins, so the view starts
        // at that spot inside the full-window layer.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * 设置动画
     */
    private void setAnim(final View v, int[] start_location,ShoppingCartViewModel shoppingCartViewModel) {

        // The dot is attached to a fresh layer and positioned at the start point before the end
        // point is measured.
        ViewGroup anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);
        final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
        int[] end_location = new int[2];
        ((Activity)itemView.getContext()).findViewById(R.id.fab_cart).getLocationInWindow(end_location);

        // Offsets are relative to the start point. For example, with plus at (600, 900), the view
        // with id fab_cart at (80, 1500), and dip2px(context, 20) giving 40, endX = 80 - 600 + 40
        // = -480 and endY = 1500 - 900 - 40 = 560.
        int endX = end_location[0] - start_location[0] + Utils.dip2px(itemView.getContext(),20);
        int endY = end_location[1] - start_location[1] - Utils.dip2px(itemView.getContext(),20);

        // The horizontal move is linear, while the vertical one below uses BackInterpolator;
        // combining the two gives the dot a curved path.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new BackInterpolator(1.0f));
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        // Passing false keeps each child's own interpolator instead of one shared interpolator.
        AnimationSet set = new AnimationSet(false);

        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        // A duration set on the AnimationSet is applied to both moves, so they run together for
        // 600 ms.
        set.setDuration(600);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // The cart is changed only when the flight ends, so the count updates after the
                // dot has arrived.
                v.setVisibility(View.GONE);
                shoppingCartViewModel.addShoppingCart();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    public void setShoppingCartViewModel(final ShoppingCartViewModel shoppingCartViewModel,boolean showFloatShoppingCart){
        // Hides the quantity controls when the product's shop id is positive and equals either the
        // logged-in user's id or the user's belongShopId; the belongShopId > 0 test keeps an unset
        // id of zero from matching.
        if (shoppingCartViewModel.getShopId() > 0 && (shoppingCartViewModel.getShopId() == GCCoreManager.getInstance().getUserInfo().getUserId() ||
                GCCoreManager.getInstance().getUserInfo().belongShopId>0 && shoppingCartViewModel.getShopId()==GCCoreManager.getInstance().getUserInfo().belongShopId
                )){
            // 店铺自己购买自己，客服自己购买自己所属的店
            countText.setVisibility(View.GONE);
            plusBtn.setVisibility(View.GONE);
            minusBtn.setVisibility(View.GONE);
        }else {
            Observable.just(true).subscribe(RxView.visibility(plusBtn));
            Observable.just(showFloatShoppingCart).subscribe(RxView.visibility(cartBtnView));
            // Each plus click starts a new dot animation, and addShoppingCart runs from that
            // animation's end callback rather than here.
            RxView.clicks(plusBtn).subscribe(o -> {
                plusBtn.setFocusable(true);
                // 动画
                int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
                plusBtn.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）

                // The dot view has no parent yet; setAnim attaches it to the overlay layer.
                ImageView imgView = new ImageView(plusBtn.getContext());
                imgView.setImageResource(R.drawable.orange_circle_dot);
                setAnim(imgView, start_location,shoppingCartViewModel);
            });
            RxView.clicks(minusBtn).subscribe(o -> {
                minusBtn.setFocusable(true);
                shoppingCartViewModel.removeShoppingCart();
            });
            // The tag is set before setText, so the textChanges handler below sees c equal to the
            // tag and does not send the same count back to the view model.
            shoppingCartViewModel.getActivity().bindAndSubscribe(shoppingCartViewModel.getShoppingCartCount(),(o) -> {
                countText.setTag(o.count);
                countText.setText(o.count + "");
                countText.setSelection(countText.length());
            });

            // Same update as above, driven by the cart entity stream.
            shoppingCartViewModel.getShoppingCartEntity().subscribe(o -> {
                countText.setTag(o.count);
                countText.setText(o.count+"");
                countText.setSelection(countText.length());
            });

            /**
             * 加入购物车的输入文本框有必要
             */
            if (countTextSubscription != null) {
                // Drops the watcher from an earlier bind so the holder keeps only one handler on
                // this field.
                countTextSubscription.unsubscribe();
            }
            countTextSubscription = RxTextView.textChanges(countText).subscribe(s -> {
                // Empty or non-numeric text makes Integer.valueOf throw; the exception is
                // swallowed and c stays -1, which counts as zero or less below.
                int c = -1;
                try{
                    c = Integer.valueOf(s.toString());
                }catch (Exception e){}

                // Stays -1 until the view model has pushed a count, and in that case edits are not
                // sent.
                int oldCount = -1;
                if (countText.getTag() != null){
                    oldCount = (int)countText.getTag();
                }

                // A count of zero or less, including empty text, hides the field and the minus
                // button so only plus remains; a positive count shows both.
                if (c <= 0){
                    try {
                        shoppingCartViewModel.getActivity().hideKeyboard();
                    }catch (Exception e){}
                    countText.setVisibility(View.GONE);
                    minusBtn.setVisibility(View.GONE);
                }else {
                    countText.setVisibility(View.VISIBLE);
                    minusBtn.setVisibility(View.VISIBLE);
                }
                // At 99 or more the plus button becomes INVISIBLE, which keeps its space in the
                // layout.
                if (c >= 99){
                    plusBtn.setVisibility(View.INVISIBLE);
                }else {
                    plusBtn.setVisibility(View.VISIBLE);
                }

                // Example: with tag 3, typing 5 sets the tag to 5 and calls setShoppingCart(5).
                // Clearing the field gives c = -1, which differs from 3 and is sent as is.
                if (oldCount >= 0 && c != oldCount) {
                    countText.setTag(c);
                    shoppingCartViewModel.setShoppingCart(c);
                }

                // Moves the cursor back to the end after each change.
                if (countText.length() > 0)
                    countText.setSelection(countText.length());
            });
        }
    }

    /**
     * The detail variant: plus adds at once with no flying dot, the field stays visible, and edits
     * are clamped to the range 1 to 99, with a toast shown when a limit is hit.
     */
    public void setShoppingCartDetailViewModel(final ShoppingCartViewModel shoppingCartViewModel){
        Observable.just(true).subscribe(RxView.visibility(plusBtn));
        Observable.just(true).subscribe(RxView.visibility(cartBtnView));
        RxView.clicks(plusBtn).subscribe(o -> {
            plusBtn.setFocusable(true);
            shoppingCartViewModel.addShoppingCart();
        });
        RxView.clicks(minusBtn).subscribe(o -> {
            minusBtn.setFocusable(true);
            shoppingCartViewModel.removeShoppingCart();
        });

        Observable.just(true).subscribe(RxView.visibility(plusBtn));
        Observable.just(true).subscribe(RxView.visibility(cartBtnView));
        // As in the list variant, the tag is set before the text, so a pushed count is not echoed
        // back.
        shoppingCartViewModel.getShoppingCartEntity().subscribe(o -> {
            countText.setTag(o.count);
            countText.setText(""+o.count);
            countText.setSelection(countText.length());
        });

        /**
         * 加入购物车的输入文本框有必要
         */
        RxTextView.textChanges(countText).subscribe(s -> {
            // Empty or non-numeric text leaves c at -1.
            int c = -1;
            try{
                c = Integer.valueOf(s.toString());
            }catch (Exception e){}

            int oldCount = -1;
            if (countText.getTag() != null){
                oldCount = (int)countText.getTag();
            }

            // Minus hides at 1 or less because the count may not go below 1; countText is not
            // hidden in this branch.
            if (c <= 1){
                minusBtn.setVisibility(View.GONE);
            }else {
                countText.setVisibility(View.VISIBLE);
                minusBtn.setVisibility(View.VISIBLE);
            }

            if (c >= 99){
                plusBtn.setVisibility(View.INVISIBLE);
            }else {
                plusBtn.setVisibility(View.VISIBLE);
            }

            // Example: with tag 4, typing 0 or clearing the field shows the minimum toast and
            // sends 1, and typing 150 shows the maximum toast and sends 99. Exactly 1 or 99 also
            // takes a toast branch. The typed text itself is left unchanged; only the tag and the
            // view model get the clamped value.
            if (oldCount >= 0 && c != oldCount) {
                if (c <= 1){
                    shoppingCartViewModel.getActivity().showToastRes(R.string.text_order_error_cart_count_min);
                    c = 1;
                    countText.setTag(c);
                    shoppingCartViewModel.setShoppingCart(c);
                }else if (c >= 99){
                    shoppingCartViewModel.getActivity().showToastRes(R.string.text_order_error_cart_count_max);
                    c = 99;
                    countText.setTag(c);
                    shoppingCartViewModel.setShoppingCart(c);
                }else {
                    countText.setTag(c);
                    shoppingCartViewModel.setShoppingCart(c);
                }
            }

            if (countText.length() > 0)
                countText.setSelection(countText.length());
        });
    }

}
