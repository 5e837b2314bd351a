/*
 * Shows the shop's product categories in a draggable list in which each row can be renamed or
 * deleted, the floating button adds a category, and Back saves the new order before the page
 * closes. initViews builds the adapter and ShopCatalogListViewModel; onViewCreated wires the view
 * model's error, update-count and completion streams to the loading indicator and to toasts;
 * onStart shows loading and calls bindShop. Adding and editing share one dialog built by
 * showCategoryDialog, and its current MaterialEditText is kept in the editText field, which the
 * confirm handlers later read and check for a length of 2 to 6 and for ASCII letters, digits or
 * CJK ideographs only. Most of the small static nested classes wrap a single listener or RxJava
 * action that forwards to a method on the fragment or on a row holder.
 */
package com.quanofen.main.fragment.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.decoration.DividerItemDecoration;
import com.quanofen.main.recycler.drag.DraggableArrayAdapter;
import com.quanofen.main.recycler.drag.DraggableRecyclerView;
import com.quanofen.main.recycler.holder.RxRecyclerViewHolder;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.FloatingActionButton;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.main.view.text.MaterialEditText;
import com.quanofen.rxutil.RxCheck;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.shop.ShopCatalogListViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class ProductCategoryListFragment extends BaseFragment implements BaseActivity.BackInterceptor {

    @InjectView(android.R.id.list)
    RecyclerView       recyclerView;
    @InjectView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Created in initViews and handed both to recyclerView and, through setAdapter, to the view
     * model, so the list and the view model work on the same instance.
     */
    ProductCategoryAdapter   adapter;
    private ShopCatalogListViewModel viewModel;

    /**
     * Mirrors the add dialog's text on every change; addCategoryIfValid sends this value, not
     * editText's text, to the view model.
     */
    private String categoryName = "";
    /**
     * Replaced each time showCategoryDialog runs, so addCategoryIfValid and confirmEdit always
     * check the field of the most recently built dialog.
     */
    private MaterialEditText editText;
    private AlertDialog dialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the super call so the value is already in place when the base class
        // builds the view.
        layoutResId = R.layout.list_recyclerview_fab_3_layout;
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onStart() {
        // Every start shows the loading indicator and binds again; the indicator is cleared by the
        // getOnComplete subscription or by one of the error handlers.
        super.onStart();

        // 显示正在加载
        setLoading(true);
        // 绑定发布和订阅
        viewModel.bindShop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This method uses recyclerView, adapter and viewModel, so initViews must already have
        // injected the views and created both objects, or these calls throw a
        // NullPointerException.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // 监听错误
        subscribeBound(viewModel.getError(), ProductCategoryBErrorAction.create(this));
        // Each update count only hides the loading indicator; the count value itself is not used.
        subscribeBound(viewModel.getUpdateCount(), ProductCategoryIntegerAction.create(this));
        // 加载、添加或修改完成后取消loading提示; 返回键保存排序后才关闭页面
        subscribeBound(viewModel.getOnComplete(), this::hideLoading);
        // 绘制条目分割间隔线
        Paint mPaint = new Paint();
        mPaint.setStrokeWidth(1);
        mPaint.setColor(getResources().getColor(R.color.color_gray));
        mPaint.setAntiAlias(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
    }

    @Override
    public void initViews() {
        // Injection must come first, because the adapter constructor reads recyclerView's context
        // and casts it to DraggableRecyclerView.
        ButterKnife.inject(this, getView());
        adapter         = new ProductCategoryAdapter(recyclerView);
        viewModel       = new ShopCatalogListViewModel(this);

        // Passes the adapter to the view model once, which must happen after the adapter exists
        // and before the view model binds data into it.
        Observable.just(adapter).subscribe(viewModel.setAdapter());
        this.toolbar.setTitle(R.string.text_my_shop_product_category);
        this.toolbar.setSubtitle(R.string.text_long_touch_info);

        // A tap on the button opens the add dialog, via onFabClicked and showAddDialog.
        fab.setOnClickListener(ProductCategoryViewClickListener.create(this));
    }

    /**
     * Always consumes Back by returning true, and the page stays open until the sort is saved: on
     * success finishAfterSortSaved sets RESULT_OK and finishes the activity, and on failure
     * showErrorToast hides loading and shows the error.
     */
    @Override
    public boolean shouldIntercept() {
        setLoading(true);
        // A single empty string is emitted only to run the action that saveCatalogSort returns.
        Observable.just("")
                .subscribe(
                        viewModel.saveCatalogSort(
                                ProductCategoryErrorAction.create(this),
                                this::finishAfterSortSaved));
        return true;
    }

    /**
     * Builds the edit dialog's key listener, which hands each key event to subscribeOnBack
     * together with the row's name observable and edit action.
     */
    static class ProductCategoryKeyListener
    {
        public static DialogInterface.OnKeyListener create(Observable o,Action1 a)
        {
            return new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return subscribeOnBack(o, a, dialog, keyCode, event);
                }
            };
        }
    }

    static class ProductCategoryViewClickListener
    {
        public static View.OnClickListener create(ProductCategoryListFragment f)
        {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFabClicked(f,v);
                }
            };
        }
    }

    /**
     * Passing id 0 selects the add branch of showCategoryDialog, where the null observable and
     * action are never used.
     */
    private void showAddDialog(View view) {
        showCategoryDialog(0,null,null);
    }

    /**
     * Builds a dialog with one text field and shows it; categoryId chooses the mode, and in edit
     * mode o supplies the current name and a receives every edited name.
     */
    private void showCategoryDialog(final long categoryId,final Observable<String> o,final Action1<String> a) {
        LinearLayout container = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The field gets side margins of six times this value and top and bottom margins of one,
        // e.g. 8 px gives 48 px on the sides and 8 px above and below.
        int _profile_padding = Utils.dip2px(getActivity(), 4);
        params.setMargins(_profile_padding * 6, _profile_padding, _profile_padding * 6, _profile_padding);

        editText = new MaterialEditText(getActivity());
        container.addView(editText);
        editText.setLayoutParams(params);
        // These only set MaterialEditText's character limits; the hard cap is the LengthFilter
        // below, which rejects a seventh character as it is typed.
        editText.setMinCharacters(2);
        editText.setMaxCharacters(6);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        // Any id of zero or less means add mode; for example showAddDialog passes 0, and an edit
        // call with a non-positive id would also land here.
        if(categoryId <= 0)
        {
            Observable<CharSequence> t1 = RxTextView.textChanges(editText);
            // In add mode each change is copied into categoryName, and that field is the value
            // addCategoryIfValid sends to addCatalog.
            t1.subscribe(ProductCategoryTextAction.create(this));
            // In add mode the cancel listener only dismisses the dialog, and the confirm listener
            // runs addCategoryIfValid.
            dialog = DialogUtil.createDialogView(getActivity(),
                    R.string.btn_add_category,
                    container,
                    ProductCategoryDialogClickListener.getInstance(),
                    R.string.btn_cancel,
                    ProductCategoryDialogFragmentListener.create(this),
                    R.string.btn_confirm);
        }else
        {
            // Writes the name that o emits into the field, so the dialog opens holding the current
            // name.
            o.subscribe(RxTextView.text(editText));
            // Every keystroke is mapped to a String and passed to a, so the row's bind receives
            // edits as they are typed, before confirm.
            Observable<String> t1 = RxTextView.textChanges(editText).map(ProductCategoryTextFunc.getInstance());
            t1.subscribe(a);

            dialog = DialogUtil.createDialogView(getActivity(),
                    R.string.btn_edit_category,
                    container,
                    ProductCategoryDialogObservableListener.create(o, a),
                    R.string.btn_cancel,
                    ProductCategoryDialogTimedListener.create(this, o, a, categoryId),
                    R.string.btn_confirm);
            // In edit mode the Back key, like cancel, replays o into a before dismissing, so the
            // edited name does not stay in the bind.
            dialog.setOnKeyListener(ProductCategoryKeyListener.create(o,a));
        }
        dialog.show();
    }

    /**
     * Confirm listener for add mode; it runs the length and character checks in
     * addCategoryIfValid.
     */
    static class ProductCategoryDialogFragmentListener
    {
        public static DialogInterface.OnClickListener create(final ProductCategoryListFragment f)
        {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onConfirmClick(f,dialog,which);
                }
            };
        }
    }

    /**
     * Confirm listener for edit mode; it keeps the row's observable, action and id so confirmEdit
     * can save or revert.
     */
    static class ProductCategoryDialogTimedListener
    {
        public static DialogInterface.OnClickListener create(final ProductCategoryListFragment f, final Observable o,final Action1 a,final long categoryId)
        {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onEditConfirmed(f, o, a, categoryId, dialog, which);
                }
            };
        }
    }

    /**
     * Cancel listener for edit mode; it replays the original name into the edit action and then
     * dismisses.
     */
    static class ProductCategoryDialogObservableListener
    {
        public static DialogInterface.OnClickListener create(final Observable o,final Action1 a)
        {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelEdit(o, a, dialog, which);
                }
            };
        }
    }

    /**
     * Holds one shared, stateless CharSequence-to-String mapper that is used for the edit dialog's
     * text changes.
     */
    static class ProductCategoryTextFunc
    {
        // CharSequence 转 String
        static TextFunc instance = new TextFunc();
        static class TextFunc implements Func1<CharSequence, String> {
            @Override
            public String call(CharSequence s) {
                return ProductCategoryListFragment.toStringValue(s);
            }
        }

        public static TextFunc getInstance() {
            return instance;
        }
    }

    /**
     * Action that copies each add-dialog text change into the fragment's categoryName.
     */
    static class ProductCategoryTextAction
    {
        //接收到此Action的Name修改操作更改本Act中的categoryName字段
        static class TextOfNameAction implements Action1<CharSequence> {
            ProductCategoryListFragment f;
            public TextOfNameAction(ProductCategoryListFragment f)
            {
                this.f = f;
            }
            @Override
            public void call(CharSequence s) {
                f.setCategoryName(s);
            }
        }

        public static TextOfNameAction create(ProductCategoryListFragment f)
        {
            return new TextOfNameAction(f);
        }
    }


    /**
     * Cancel listener for add mode; nothing needs reverting, so it only dismisses.
     */
    static class ProductCategoryDialogClickListener
    {
        //Dialog点击事件
        //关闭对话框
        static DialogInterface.OnClickListener instance = new DialogClickListener();
        public static class DialogClickListener
                implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ProductCategoryListFragment.dismissDialog(dialog, which);
            }
        }

        public static DialogInterface.OnClickListener getInstance() {
            return instance;
        }
    }

    public static void onFabClicked(ProductCategoryListFragment f,View v)
    {
        f.showAddDialog(v);
    }

    public static void onConfirmClick(ProductCategoryListFragment f,DialogInterface dialog, int which)
    {
        f.addCategoryIfValid(dialog,which);
    }

    /**
     * Reads the field length as one value through toBlocking().single(), which throws unless
     * RxCheck.getTextLength emits exactly one item. For example, "a" has length 1 and gets the
     * length toast; "ab!" passes the length check but fails the pattern and gets the name toast;
     * "水果" passes both checks, shows loading, sends categoryName to addCatalog and dismisses the
     * dialog.
     */
    private void addCategoryIfValid(DialogInterface dialog, int which) {
         Observable<Integer> textLength = RxCheck.getTextLength(editText);
         Boolean singleLocal = textLength.map(ProductCategoryCountFunc.getInstance()).toBlocking().single();
         if(singleLocal == false) {
             showLongToast(getString(R.string.error_product_categiry_name_length));
         }
         else if(!editText.getText().toString().matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$")) {
             showLongToast(getString(R.string.error_product_categiry_name));
         }
         else {
             setLoading(true);
             // categoryName matches the checked text because textChanges in add mode updated it on
             // every change.
             Observable.just(categoryName).subscribe(viewModel.addCatalog());
             dialog.dismiss();
         }
    }

    /**
     * Called for each text change in the add dialog; a null CharSequence would throw here.
     */
    public void setCategoryName(CharSequence s) {
        categoryName = s.toString();
    }

    static class ProductCategoryCountFunc
    {
        static CountFunc instance = new CountFunc();

        // 长度是否大于1
        static class CountFunc implements Func1<Integer, Boolean>
        {
            @Override
            public Boolean call(Integer count) {
                return ProductCategoryListFragment.isAboveOne(count);
            }
        }

        public static CountFunc getInstance()
        {
            return instance;
        }
    }

    /**
     * True only for values of 2 or more, which gives the two-character minimum name; for example 2
     * gives true and 1 gives false, and a null Integer throws when it is unboxed.
     */
    public static Boolean isAboveOne(Integer integer) {
        return integer > 1;
    }

    /*转换String*/
    public static String toStringValue(CharSequence s)
    {
        return s.toString();
    }

    /**
     * Forwards the edit-mode confirm click to the fragment instance that built the dialog.
     */
    public static void onEditConfirmed(ProductCategoryListFragment f,Observable o,Action1 a,long categoryId, DialogInterface dialog, int which) {
        f.confirmEdit(o,a,categoryId,dialog,which);
    }

    /**
     * Runs the same length and character checks as adding. On success it shows loading, starts the
     * edit and dismisses the dialog; on failure it reverts the bind and shows the matching toast.
     */
    private void confirmEdit(Observable o,Action1 a,long categoryId, DialogInterface dialog, int which) {
        Observable<Integer> textLength = RxCheck.getTextLength(editText);
        Boolean singleLocal = textLength.map(ProductCategoryIdFunc.getInstance()).toBlocking().single();
        if(singleLocal == true && editText.getText().toString().matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$")) {
            setLoading(true);
            // combineLatest emits once both the field's text and the id have arrived, and
            // viewModel.editCatalog() is the combiner that receives the name and the id.
            Observable.combineLatest(
                    RxUtil.getText(editText).map(ProductCategoryNameFunc.getInstance()),
                    Observable.just(categoryId),
                    viewModel.editCatalog())
                    .subscribe();
            dialog.dismiss();
        }else {
            // Replays o into a so the bind gets back the name that o supplies; if singleLocal is
            // true the length was fine and the pattern failed, so the name toast is chosen, and
            // otherwise the length toast.
            o.subscribe(a);
            showLongToast(getString(singleLocal
                    ? R.string.error_product_categiry_name
                    : R.string.error_product_categiry_name_length));
        }
    }

    /**
     * The same greater-than-one length check as CountFunc, used for the edit dialog.
     */
    static class ProductCategoryIdFunc
    {
        static IdFunc instance = new IdFunc();

        static class IdFunc implements Func1<Integer, Boolean> {
            @Override
            public Boolean call(Integer length) {
                return ProductCategoryListFragment.isAboveOne(length);
            }
        }

        public static IdFunc getInstance() {
            return instance;
        }
    }

    /**
     * Shared mapper applied to the edit field's text before the text reaches editCatalog.
     */
    static class ProductCategoryNameFunc
    {
        static NameFunc instance = new NameFunc();
        static class NameFunc implements Func1<String, String> {
            @Override
            public String call(String s) {
                return ProductCategoryListFragment.normalizeString(s);
            }
        }

        public static NameFunc getInstance() {
            return instance;
        }
    }

    /**
     * Returns the same text via toString; a null string throws here.
     */
    public static String normalizeString(String s)
    {
        return s.toString();
    }

    public static void cancelEdit(Observable o,Action1 a, DialogInterface dialog, int which) {
        subscribeAndDismiss(o,a,dialog,which);
    }

    /**
     * The replay runs before dismiss, so the bind has its original name back by the time the
     * dialog closes.
     */
    private static void subscribeAndDismiss(final Observable o,final Action1 a, DialogInterface dialog, int which) {
        o.subscribe(a);
        dialog.dismiss();
    }

    /*监听返回键进行赋值Dialog的dismiss*/
    public static boolean subscribeOnBack(final Observable o,final Action1 a, DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key is handled and consumed; every other key returns false and gets the
        // dialog's normal key handling.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            o.subscribe(a);
            dialog.dismiss();
            result = true;
        }
        return result;
    }

    /*
   * 取消loading提示
   * */
    static class ProductCategoryRefreshAction
    {
        static class RefreshAction implements Action0 {

            ProductCategoryListFragment f;

            public RefreshAction(ProductCategoryListFragment f) {
                this.f = f;
            }

            @Override
            public void call() {
                f.hideLoading(null);
            }
        }

        public static RefreshAction create(ProductCategoryListFragment f) {
            return new RefreshAction(f);
        }
    }

    /**
     * The argument is ignored; the parameter lets the method serve as an Action1 for the
     * getOnComplete stream.
     */
    public void hideLoading(Object o) {
        setLoading(false);
    }


    static class ProductCategoryErrorAction
    {
        static class ErrorAction implements Action1<Throwable> {

            ProductCategoryListFragment f;

            public ErrorAction(ProductCategoryListFragment f) {
                this.f = f;
            }

            @Override
            public void call(Throwable throwable) {
                f.showErrorToast(throwable);
            }


        }

        public static ErrorAction create(ProductCategoryListFragment f) {
            return new ErrorAction(f);
        }
    }

    /**
     * Always hides loading, but shows a toast and clears the view model's error only for a
     * non-null throwable; this handler is used for failures while saving the sort order, and the
     * page stays open.
     */
    public void showErrorToast(Throwable throwable) {
        setLoading(false);
        if (throwable != null) {
            getBaseActivity().showToast(getErrorMessage(throwable));
            viewModel.clearError();
        }
    }


        /**
         * Action for the view model's general error stream; unlike ErrorAction it leads to
         * showErrorMessage, which closes the page.
         */
        static class ProductCategoryBErrorAction {
            static class ErrorAction implements Action1<Throwable> {

                ProductCategoryListFragment f;

                public ErrorAction(ProductCategoryListFragment f) {
                    this.f = f;
                }

                @Override
                public void call(Throwable throwable) {
                    f.showErrorMessage(throwable);
                }
            }

            public static ErrorAction create(ProductCategoryListFragment f) {
                return new ErrorAction(f);
            }
        }

        /**
         * Action for the view model's update-count stream, which forwards each count to
         * hideLoadingOnCount.
         */
        static class ProductCategoryIntegerAction {
            static class IntegerAction implements Action1<Integer> {

                ProductCategoryListFragment f;

                public IntegerAction(ProductCategoryListFragment f) {
                    this.f = f;
                }

                @Override
                public void call(Integer count) {
                    f.hideLoadingOnCount(count);
                }


            }

            public static IntegerAction create(ProductCategoryListFragment f) {
                return new IntegerAction(f);
            }
        }

        static class ProductCategoryObjectAction {
            static class ObjectAction implements Action1<Object> {
                ProductCategoryListFragment f;

                public ObjectAction(ProductCategoryListFragment f) {
                    this.f = f;
                }

                @Override
                public void call(Object o) {
                    f.finishWithOkResult(f, o);
                }


            }

            public static ObjectAction create(ProductCategoryListFragment f) {
                return new ObjectAction(f);
            }
        }

        public static void finishWithOkResult(ProductCategoryListFragment f, Object o) {
            f.finishAfterSortSaved();
        }


    public void hideLoadingOnCount(Integer count) {
        setLoading(false);
    }


    /**
     * After showing the message, this method still sets RESULT_OK and finishes the activity, so
     * any error from getError ends the page.
     */
    public void showErrorMessage(Throwable throwable) {
        setLoading(false);
        showLongToast(getErrorMessage(throwable));
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Success path of the sort save started in shouldIntercept: it hides loading, reports
     * RESULT_OK and closes the activity.
     */
    private void finishAfterSortSaved() {
        setLoading(false);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /*关闭Dialog*/
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * Edit-button action; it keeps the row's id and bind so the edit dialog can show the name and
     * send changes back.
     */
    static class ProductCategoryHolderLongBindAction
    {
        //编辑按钮点击事件(修改)
        static class HolderLongBindAction implements Action1<Object>
        {
            ProductCategoryListFragment.CategoryViewHolder h;
            ShopCatalogListViewModel.ItemNameBind b;
            Long categoryId;
            public HolderLongBindAction(ProductCategoryListFragment.CategoryViewHolder h,Long categoryId, ShopCatalogListViewModel.ItemNameBind b)
            {
                this.h = h;
                this.b = b;
                this.categoryId = categoryId;
            }

            @Override
            public void call(Object o) {
                h.onEditClicked(h,categoryId, b, o);
            }
        }

        public static HolderLongBindAction create(ProductCategoryListFragment.CategoryViewHolder h,Long categoryId, ShopCatalogListViewModel.ItemNameBind b)
        {
            return new HolderLongBindAction(h,categoryId, b);
        }
    }

    /**
     * Runs when the row's bind emits an id, and subscribes the row's delete and edit clicks with
     * that id.
     */
    static class ProductCategoryHolderBindAction
    {
        //收到id后绑定删除和编辑按钮
        static class HolderBindAction implements Action1<Long>
        {
            ProductCategoryListFragment.CategoryViewHolder h;
            ShopCatalogListViewModel.ItemNameBind b;
            public HolderBindAction(ProductCategoryListFragment.CategoryViewHolder h,ShopCatalogListViewModel.ItemNameBind b)
            {
                this.h = h;
                this.b = b;
            }

            @Override
            public void call(Long l) {
                h.onBindItem(h,b,l);
            }
        }

        public static HolderBindAction create(ProductCategoryListFragment.CategoryViewHolder h, ShopCatalogListViewModel.ItemNameBind b)
        {
            return new HolderBindAction(h, b);
        }
    }

    /**
     * Delete-button action; it opens the delete confirmation for the id it was built with.
     */
    static class ProductCategoryHolderLongAction
    {
        //删除按钮点击事件（删除）
        static class HolderLongAction implements Action1<Object>
        {
            ProductCategoryListFragment.CategoryViewHolder h;
            Long categoryId;
            public HolderLongAction(ProductCategoryListFragment.CategoryViewHolder h,Long categoryId)
            {
                this.h = h;
                this.categoryId = categoryId;
            }

            @Override
            public void call(Object o) {
                h.onDeleteClicked(h,categoryId,o);
            }
        }

        public static HolderLongAction create(ProductCategoryListFragment.CategoryViewHolder h,Long categoryId)
        {
            return new HolderLongAction(h, categoryId);
        }
    }

    /**
     * Action that writes each name emitted by the row's bind into the title view.
     */
    static class ProductCategoryHolderNameAction
    {
        //画面渲染的时候的标题绑定操作
        static class HolderNameAction implements Action1<String>
        {
            ProductCategoryListFragment.CategoryViewHolder h;
            public HolderNameAction(ProductCategoryListFragment.CategoryViewHolder h)
            {
                this.h = h;
            }

            @Override
            public void call(String s) {
                h.onTitleChanged(h,s);
            }
        }

        public static HolderNameAction create(ProductCategoryListFragment.CategoryViewHolder h)
        {
            return new HolderNameAction(h);
        }
    }

    /**
     * Confirm listener for the delete dialog; it deletes the category with the captured id.
     */
    static class CategoryDialogClickListener
    {
        public static DialogInterface.OnClickListener of(final ProductCategoryListFragment.CategoryViewHolder h,final Long categoryId)
        {
            return new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    h.onDeleteConfirmed(h,categoryId, dialog, which);
                }
            };
        }
    }


    /*
    * 商品分类列表适配器
    * */
    public class ProductCategoryAdapter extends DraggableArrayAdapter {
        /**
         * The same list the fragment shows, kept so each row can start and check drags.
         */
        DraggableRecyclerView dragRecyclerView;

        public ProductCategoryAdapter(RecyclerView recyclerView) {
            super(recyclerView.getContext());
            // Throws a ClassCastException unless the layout's list view is a
            // DraggableRecyclerView.
            this.dragRecyclerView = (DraggableRecyclerView) recyclerView;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_category_layout, parent, false);
            return new CategoryViewHolder(dragRecyclerView, inflate);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so no rows are requested before data arrives.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses the same layout and holder, so all rows share one view type.
            return 0;
        }

        /**
         * Binding goes through the holder's ItemNameBind, set in its constructor, which takes the
         * position and pushes name and id to the subscriptions made there.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((RxRecyclerViewHolder) holder).bind.bindItem(position);
        }
    }

    /*
    * 绑定控制
    * */
    public class CategoryViewHolder extends RxRecyclerViewHolder implements View.OnLongClickListener {

        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.btn_del)
        ImageButton delBtn;
        @InjectView(R.id.btn_edit)
        ImageButton editBtn;
        /**
         * Needed by onLongClick to start drags and to check whether a drag is already running.
         */
        DraggableRecyclerView dragRecyclerView;

        public CategoryViewHolder(DraggableRecyclerView dragRecyclerView, View itemView) {
            super(itemView);
            this.dragRecyclerView = dragRecyclerView;
            // 注入视图
            ButterKnife.inject(this, itemView);
            // del img
            this.delBtn.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_delete_gray_24));
            // drag事件
            itemView.setOnLongClickListener(this);
            // Each holder gets its own bind from the view model; the name and id subscriptions are
            // made before this.bind is set, and the adapter later calls bind.bindItem on it.
            final ShopCatalogListViewModel.ItemNameBind b = viewModel.getItemBind();
            /*赋值标题*/
            subscribeBound(b.getName(), ProductCategoryHolderNameAction.create(this));
            /*绑定删除和编辑按钮*/
            subscribeBound(b.getId(), ProductCategoryHolderBindAction.create(this, b));
            this.bind = b;
        }

        public void onBindItem(CategoryViewHolder h,ShopCatalogListViewModel.ItemNameBind b,Long l)
        {
            h.bindClicks(b,l);
        }

        /*
        * 监听删除和编辑按钮点击
        * */
        private void bindClicks(ShopCatalogListViewModel.ItemNameBind b, Long l)
        {
            // These subscriptions are made again on each id emission, with the id of that
            // emission.
            RxView.clicks(delBtn).subscribe(ProductCategoryHolderLongAction.create(this, l));
            RxView.clicks(editBtn).subscribe(ProductCategoryHolderLongBindAction.create(this, l, b));
        }

        public void onDeleteConfirmed(CategoryViewHolder h,Long l, DialogInterface dialog, int which) {
            h.deleteCategory(l,dialog,which);
        }

        private void showTitle(String s) {
            // Sets the title text by emitting the single string into RxTextView's text action.
            Observable.just(s).subscribe(RxTextView.text(title));
        }

        public void onDeleteClicked(CategoryViewHolder h,Long l, Object o)
        {
            h.confirmDelete(l, o);
        }

        public void onTitleChanged(CategoryViewHolder h,String s)
        {
            h.showTitle(s);
        }


        private void deleteCategory(Long l, DialogInterface dialog, int which) {
            // Passes the id to the view model's delete action; the dialog arguments are not used
            // here.
            Observable.just(l).subscribe(viewModel.deleteCatalog());
        }

        public void onEditClicked(CategoryViewHolder h,Long l, ShopCatalogListViewModel.ItemNameBind b, Object o)
        {
            h.editCategory(l,b,o);
        }


        /*修改操作，添加修改处理方法*/
        private void editCategory(Long l, ShopCatalogListViewModel.ItemNameBind b, Object o) {
            // Opens the shared dialog in edit mode with the row's name observable and edit action;
            // l is unboxed to long, so a null id throws, and an id of zero or less opens add mode
            // instead.
            showCategoryDialog(l,b.getNameObservable(),b.editName());
        }

        /**
         * Deletion only happens from the dialog's confirm button, through
         * CategoryDialogClickListener.
         */
        private void confirmDelete(Long l, Object o) {
            /*弹出dialog，点击确定后删除分类*/
            DialogUtil.createDialogViewWithCancel(getActivity(),
                    R.string.msg_delete_timeline,
                    CategoryDialogClickListener.of(this, l),
                    R.string.btn_confirm).show();
        }

        @Override
        public boolean onLongClick(View v)
        {
            // A long press while a drag is already running is not consumed; otherwise the row
            // starts a drag with its own view as the shadow and consumes the press.
            if(this.dragRecyclerView.isDragging())
                return false;
            else
            {
                this.dragRecyclerView.startDrag(v, new DraggableRecyclerView.ShadowBuilder(v));
                return true;
            }

        }
    }
}
