/*
 * Base fragment that holds shared lifecycle wiring and helpers for the app's screens. Subclasses
 * set layoutResId before calling onCreateView, which inflates it, finds a toolbar and then calls
 * initViews; getView returns the stored rootView so lookups work during that call. onAttach caches
 * the host BaseActivity and action bar, registers with EventBus and, when the subclass is a
 * BackInterceptor, adds it to the activity; onDetach undoes these registrations. Rx subscriptions
 * made through the subscribeBound helpers go into one CompositeSubscription that onDestroyView
 * clears. The remaining helpers cover toasts, empty list views, dialogs, slide-animated navigation
 * and camera or gallery requests.
 */
package com.quanofen.main.fragment.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.DecoderActivity;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import unnamed.BaseFragmentDialogClickListener;
import unnamed.BaseFragmentPositiveClickListener;
import unnamed.BaseFragmentNegativeClickListener;
import unnamed.BaseFragmentDismissListener;
import unnamed.BaseFragmentNeutralClickListener;
import unnamed.BaseFragmentErrorAction;
import unnamed.BaseFragmentFailureAction;
import unnamed.SimpleTextWatcher;
import android.support.v4.app.FragmentTransaction;

/**
 * 最基础的Fragment，加入了一些具体的工具类方法.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 绑定在此Fragment上的订阅，onDestroyView时清除.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Stored as callback in onAttach when the host activity implements it; callback stays null
     * otherwise.
     */
    public interface OnFragmentActionListener {
        void onFragmentAction();
    }

    public static final int MAX_COUNT = 10;

    /**
     * 保存上次的ROOT VIEW.
     */
    public View rootView;
    /**
     * 初始layoutView .
     */
    public int layoutResId;

    /** 请求联网Comman.*/
    public GCCommand command;

    /** 父类Activity.*/
    protected BaseActivity baseActivity;

    /** actionBar.*/
    public ActionBar actionBar;

    public BaseFragment.OnFragmentActionListener callback;

    /**
     * Taken from this fragment's layout when it has R.id.toolbar, otherwise from the activity; it
     * may still be null.
     */
    public Toolbar toolbar;

    public SwipeRefreshLayout refresher;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // layoutResId must already hold a valid layout; subclasses assign it right before calling
        // this.
        rootView = inflater.inflate(layoutResId, container, false);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if(toolbar == null)
            toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        // initViews runs before rootView is returned to the framework, so it relies on the getView
        // override below.
        initViews();
        return rootView;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 每个子类在这个方法里实现初始化，在onCreateView中调用.
     */
    public abstract void initViews();

    /**
     * 获取控件，如果不存在抛出异常信息
     * @param id 控件ID
     * @param <T> View的类型
     * @return 返回正确的控件对象
     */
    public <T extends View> T getViewOrThrow(int id) {
        // 获得控件对象
        T v = (T) getView().findViewById(id);
        // The message carries the id in hex, e.g. id 255 gives view 0xff doesn't exist.
        if (v == null) {
            throw new IllegalArgumentException("view 0x" + Integer.toHexString(id) + " doesn't exist");
        } else {
            return v;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with the unregister in onDetach; onEventMainThread(UserInfo) is the subscriber
        // method EventBus finds on this class.
        EventBus.getDefault().register(this);
        // Throws ClassCastException if the host is not a BaseActivity.
        baseActivity = (BaseActivity) getActivity();


        actionBar = baseActivity.getSupportActionBar();
        if (activity instanceof BaseFragment.OnFragmentActionListener) {
            callback = (BaseFragment.OnFragmentActionListener) activity;
        }

        // Subclasses that implement BackInterceptor are registered with the activity automatically
        // and removed again in onDetach.
        if(this instanceof BaseActivity.BackInterceptor){
            getBaseActivity().addBackInterceptor((BaseActivity.BackInterceptor)this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
        if(this instanceof BaseActivity.BackInterceptor){
            getBaseActivity().removeBackInterceptor((BaseActivity.BackInterceptor)this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override public void startActivity(Intent intent) {
        super.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * 获取根视图。
     */
    @Override public View getView() {
        // Returns the inflated rootView so getViewOrThrow and view injection work inside
        // onCreateView, before the framework's own view is set; falls back to the framework view
        // when rootView is null.
        return rootView != null ? rootView : super.getView();
    }

    public BaseActivity getBaseActivity() {
        // Fills the cache lazily for callers that run before onAttach stored it.
        if (baseActivity == null) {
            baseActivity = (BaseActivity) getActivity();
        }
        return baseActivity;
    }

    public void setLoading(boolean loading) {
        // Does nothing before onAttach has set baseActivity.
        if (baseActivity != null) {
            baseActivity.setProgressVisible(loading);
        }
    }

    /**
     * Always false; nothing here tracks the loading state.
     */
    public boolean isLoading() {
        return false;
    }

    public void showLongToast(String tips) {
        // Uses 400 as the fixed position argument.
        showToast(tips, 400);
    }

    public void showToast(String message, int position) {
        // The application instance, not the activity, is passed as the context.
        Utils.showToastAtPositon(GridyApp.getInstance(), message, position);
    }


    /**
     * 取消所有的命令
     */
    public void cancelRequest() {
        // Only the command field is cancelled; commands held in other fields, such as a subclass's
        // own, keep running.
        setLoading(false);
        if (command != null) {
            command.Cancel();
        }
    }

    public Drawable getDrawableWithBounds(int id) {
        Drawable drawable = DrawableHelper.getDrawable(getContext(), id);
        // Bounds are set to the minimum size, which setCompoundDrawables needs in order to draw
        // the drawable.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 在IO线程订阅并绑定到此Fragment，出错时统一弹出提示.
     *
     * @param obser 连接的操作
     * @param fuc   结果回调
     */
    public <T> void subscribeBound(Observable<T> obser, Action1<? super T> fuc) {
        // Work runs on the io scheduler, bindFragment ties delivery to this fragment, and errors
        // go to the shared error action; the subscription is dropped when onDestroyView clears
        // subscriptions.
        subscriptions.add(AppObservable.bindFragment(this, obser.subscribeOn(Schedulers.io())).subscribe(fuc, BaseFragmentErrorAction.create(this)));
    }

    public <T> void subscribeBoundWithError(Observable<T> obser, Action1<? super T> fuc, Action1<Throwable> errorFuc) {
        // Same as subscribeBound but with a caller-supplied error handler.
        subscriptions.add(AppObservable.bindFragment(this, obser.subscribeOn(Schedulers.io())).subscribe(fuc, errorFuc));
    }

    public <T> void subscribeBoundWithCompletion(Observable<T> obser, Action1<? super T> fuc, Action1<Throwable> errorFuc, Action0 completion) {
        subscriptions.add(AppObservable.bindFragment(this, obser.subscribeOn(Schedulers.io())).subscribe(fuc, errorFuc, completion));
    }

    public void setActivityTitle(int id) {
        // Sets the host activity's progress text from a string resource; baseActivity must already
        // be set by onAttach.
        baseActivity.setProgressText(GridyApp.getInstance().getResources().getString(id));
    }

    /**
     * 暂时禁用控件一秒.
     */
    public void disableTemporarily(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override public void run() {
                // Re-enables the view after 1000 ms; the runnable holds the view until then.
                view.setEnabled(true);
            }
        }, (long) (1 * 1000));
    }

    public String getResultCodeMessage(ResultCode errorCode) {
        return GridyApp.getAppContext().getString(errorCode.getId());
    }

    public String getErrorMessage(Throwable e) {
        String msg = null;
        try {
            // Also hides the progress indicator as a side effect.
            setLoading(false);
            // A detached fragment, or any exception while converting the error, yields the generic
            // system error string.
            if(isDetached())
                msg = GridyApp.getAppContext().getString(R.string.resultcode_ERROR_SYSTEM);
            else
                msg = ResultError.getError(e);
        } catch (Exception e1) {
            msg = GridyApp.getAppContext().getString(R.string.resultcode_ERROR_SYSTEM);
        }
        return msg;
    }

    public List<Location> setupLocationAutoComplete(final AutoCompleteTextView autoCompleteTextView) {
        List<Location> locations = null;
        // Returns null and leaves the view untouched when no configured locations exist.
        if ((locations = GCCoreManager.getInstance().getConfigLocation()) == null) {
            return null;
        }

        // One name per location in list order, e.g. two locations give a two-entry array.
        String[] location = new String[locations.size()];
        int i = 0;
        for (Location l : locations) {
            location[i++] = l.getLocationName();
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.row_auto_location_layout, R.id.title, location);
        autoCompleteTextView.setAdapter(adapter);
        // Threshold 1 starts suggesting after the first typed character.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                AutoCompleteTextView view = (AutoCompleteTextView) v;
                if (hasFocus) {
                    view.showDropDown();
                }
            }
        });

        autoCompleteTextView.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refilters on every change and reopens the dropdown only while the field has
                // focus.
                adapter.getFilter().filter(s);
                if (autoCompleteTextView.isFocused()) {
                    autoCompleteTextView.showDropDown();
                }
            }
        });
        // Returns the same list the names came from, so a position in the unfiltered name array
        // matches a location.
        return locations;
    }

    public void openActivity(Class targetActivity) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), targetActivity);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public void openActivityForResult(Class targetActivity, int requestCode) {
        // Delegates with single false, so no flags are set.
        openActivityForResultWithFlags(targetActivity, requestCode, false);
    }

    public void openActivityForResultWithFlags(Class targetActivity, int requestCode, boolean single) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), targetActivity);
        if (single) {
            // setFlags replaces any earlier flags; CLEAR_TOP reuses an existing instance of the
            // target by finishing the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Static bridges like this one let dialog listener classes reach the private instance methods
     * below; this one dismisses the dialog and then finishes the host activity.
     */
    public static void handleFinishDialog(final BaseFragment fragment, final DialogInterface d, final int which) {
        fragment.finishAfterDialog(d, which);
    }

    private void finishAfterDialog(DialogInterface d, int which) {
        d.dismiss();
        getActivity().finish();
    }

    public static void handleBackPressDialog(final BaseFragment fragment, final DialogInterface d) {
        // onDialogBackPressed does not dismiss the dialog itself; it triggers the activity's back
        // press.
        fragment.onDialogBackPressed(d);
    }

    /**
     * Every dismiss helper here ignores the which argument and only dismisses the dialog.
     */
    private static void dismissDialogNow(final DialogInterface d, final int which) {
        d.dismiss();
    }

    public static void dismissDialogQuietly(final DialogInterface d, final int which) {
        dismissDialog(d, which);
    }

    private void onDialogBackPressed(DialogInterface d) {
        getActivity().onBackPressed();
    }

    public static void showErrorMessageFor(BaseFragment fragment, Throwable e) {
        fragment.showErrorMessage(e);
    }

    private void showErrorMessage(Throwable t) {
        // Shows the throwable's message, which is null for exceptions created without one.
        Toast.makeText(getBaseActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public static void showErrorToastFor(BaseFragment fragment, Throwable e) {
        fragment.showErrorToast(e);
    }

    private void showErrorToast(Throwable t) {
        Toast.makeText(getBaseActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public void showErrorToast(String message) {
        Toast.makeText(getBaseActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public static void dismissDialogListener(DialogInterface dialog, int which) {
        dismissDialogNow(dialog, which);
    }

    public static void dismissDialogBase(DialogInterface dialog, int which) {
        dismissDialogAlt(dialog, which);
    }

    private static void dismissDialogAlt(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Zero or negative ids keep the texts from list_empty_layout.
     */
    public void setEmptyView(ListView listView, int resTitleId, int resEmptyId, View.OnClickListener onClickListener) {
        View emptyView = View.inflate(getActivity(), R.layout.list_empty_layout, null);
        TextView title = (TextView) emptyView.findViewById(R.id.title);
        TextView text = (TextView) emptyView.findViewById(android.R.id.empty);
        if(resTitleId > 0)
            title.setText(resTitleId);

        if (resEmptyId > 0)
            text.setText(resEmptyId);

        text.setOnClickListener(onClickListener);
        ViewGroup group = (ViewGroup) listView.getParent();

        // Removes a login empty view left by setEmptyLoginView by removing its button's parent.
        if(group.findViewById(R.id.btn_login) != null)
            group.removeView((View) group.findViewById(R.id.btn_login).getParent());

        // An empty view left by an earlier call is removed first, so only one empty view stays in
        // the parent.
        if (group != null && group.findViewById(android.R.id.empty) != null)
            group.removeView((View) group.findViewById(android.R.id.empty).getParent());
        if (group != null) {
            group.addView(emptyView);
        }
        // ListView shows this view only while its adapter is empty.
        listView.setEmptyView(emptyView);
    }
    public void setEmptyLoginView(ListView listView) {
        View emptyView = View.inflate(getActivity(), R.layout.list_empty_no_login_layout, null);
        Button loginView = findViewOrThrow(emptyView, R.id.btn_login);
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                getBaseActivity().openLogin();
            }
        });

        ViewGroup group = (ViewGroup) listView.getParent();
        // Unlike setEmptyView, an existing empty view is kept and the login view is not added, yet
        // the list is still pointed at the new login view.
        if (group != null && group.findViewById(android.R.id.empty) == null) {
            group.addView(emptyView);
        }
        listView.setEmptyView(emptyView);
    }

    public void removeEmptyView(ListView listView) {
        ViewGroup group = (ViewGroup) listView.getParent();
        View empty = group.findViewById(android.R.id.empty);
        if (group != null && empty != null) {
            // Removes the empty text's parent view rather than the text alone; the list's
            // empty-view link is left as it was.
            group.removeView((View) empty.getParent());
        }
    }

    /**
     * Returns the given id or throws an exception if not found.
     * The returned view is guaranteed to be non-null.
     */
    public <T extends View> T findViewOrThrow(View v, int id) {
        T view = (T) v.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("view 0x" + Integer.toHexString(id) + " doesn't exist");
        }
        return view;
    }

    /**
     * 抖动控件并显示提示.
     * @param msg 提示内容
     * @param v   抖动的控件
     */
    public void shakeAndShowToast(String msg, View v) {
        // Reads the view's screen position first so the toast appears at its vertical coordinate,
        // e.g. a view at y 820 passes 820.
        int[] position = new int[2];
        v.getLocationOnScreen(position);
        v.startAnimation(Utils.shakeAnimation(3));
        v.requestFocus();
        showToast(msg, position[1]);
    }

    /**
     * 绑定到此Fragment订阅（不切换订阅线程），出错时统一弹出提示.
     *
     * @param obser 连接的操作
     * @param fuc   结果回调
     */
    public <T> void subscribeBoundSimple(Observable<T> obser, Action1<? super T> fuc) {
        // No scheduler is applied, so the observable runs where it was set up; errors go to the
        // failure action instead of the error action.
        subscriptions.add(AppObservable.bindFragment(this, obser).subscribe(fuc, BaseFragmentFailureAction.create(this)));
    }

    public <T> void subscribeBoundSimpleWithError(Observable<T> obser, Action1<? super T> fuc, Action1<Throwable> errorFuc) {
        subscriptions.add(AppObservable.bindFragment(this, obser).subscribe(fuc, errorFuc));
    }

    public <T> void subscribeBoundSimpleWithCompletion(Observable<T> obser, Action1<? super T> fuc, Action1<Throwable> errorFuc, Action0 completion) {
        subscriptions.add(AppObservable.bindFragment(this, obser).subscribe(fuc, errorFuc, completion));
    }

    public void showToastIfVisible(int id) {
        // Skips the toast when the fragment is not visible, e.g. hidden or not yet added.
        if (isVisible()) {
            showToast(GridyApp.getInstance().getResources().getString(id), 400);
        }
    }


    public void showSubmitFailedDialog(String msg) {
        DialogUtil.createDialogView(getActivity(), R.string.text_submit_failed, msg, BaseFragmentNeutralClickListener.getInstance(), R.string.btn_confirm)
                .show();
    }

    public void showTipAt(int id, View v) {
        if (isVisible()) {
            showToastAbove(GridyApp.getInstance().getString(id), v);
        }
    }

    public void showToastAbove(String msg, View v) {
        int [] locaction = new int[2];
        // Uses the view's y position on screen as the toast position.
        v.getLocationOnScreen(locaction);
        showToast(msg, locaction[1]);
    }

    public void addFragment(Fragment fragment){
        // Replaces without adding to the back stack.
        addFragmentWithBackStack(fragment, false);
    }
    public void addFragmentWithBackStack(Fragment fragment, boolean backStack) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        // Replaces whatever is in R.id.frame_holder; the tag is the class's toString, the word
        // class followed by the full name, so findFragmentByTag must use that same form.
        fragmentTransaction.replace(R.id.frame_holder, fragment, fragment.getClass().toString());
        if(backStack)
            fragmentTransaction.addToBackStack((String) null);
        // commitAllowingStateLoss lets this run after the activity saved its state, at the cost of
        // the change being lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void hideKeyboard(){
        // Any exception, such as a call with no attached activity, is swallowed.
        try{
            // getCurrentFocus may return null, so the window's decor view token is used to hide
            // the keyboard.
            View focus = getActivity().getCurrentFocus();
            if (focus != null)
                focus.clearFocus();
            InputMethodManager imm =(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS );

        }catch(Exception e){
        }
    }
    public void finishWithResult() {
        // Sets RESULT_OK, finishes and plays the reverse slide; finishActivityWithResult does the
        // same without the animation.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    public void finishActivityWithResult() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * 功能描述：调起扫描二维码的界面
     */
    public void openDecoder(){
        // Request code 100 with CLEAR_TOP; the scan result arrives in onActivityResult with that
        // code.
        openActivityForResultWithFlags(DecoderActivity.class, 100, true);
    }

    public Uri takePhoto(){
        String action = MediaStore.ACTION_IMAGE_CAPTURE;
        Intent intent = new Intent(action);
        // The photo goes to a worker folder on external storage, named with the current time in
        // milliseconds plus .jpg.
        File cameraSavePath = new File(Environment.getExternalStorageDirectory()
                + File.separator + "worker");
        // 图片名称
        File photoNameFile = new File(Environment.getExternalStorageDirectory()
                + File.separator + "worker", System.currentTimeMillis() + ".jpg");
        // 文件夹不存在就创建文件夹
        if (!cameraSavePath.exists()) {
            cameraSavePath.mkdirs();
        }
        Uri fromFile = Uri.fromFile(photoNameFile);
        // 调起系统相机
        intent.putExtra(MediaStore.EXTRA_OUTPUT,fromFile);
        startActivityForResult(intent, BaseActivity.REQUEST_CAPTURE_IMAGE);
        // With EXTRA_OUTPUT set the camera writes to this file, so the caller must keep the
        // returned Uri to find the photo.
        return fromFile;
    }

    public void pickImage(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Only the image/jpg type is requested; the pick result arrives with REQUEST_PICK_IMAGE.
        intent.setType("image/jpg");
        startActivityForResult(intent, BaseActivity.REQUEST_PICK_IMAGE);
    }

    public void showAbandonDialog(){
        // The abandon button uses a listener bound to this fragment, while keep going uses a
        // shared instance.
        DialogUtil.createDialogView(getActivity(), R.string.btn_abandon, R.string.dialog_msg_fixed_stay,
                BaseFragmentDialogClickListener.create(this), R.string.btn_abandon,
                BaseFragmentPositiveClickListener.getInstance(), R.string.btn_keep_going)
                .show();


    }

    public void showSubmitSuccessDialog(){
        AlertDialog dialog = DialogUtil.createDialogView(getActivity(), getString(R.string.text_submit_success),
                BaseFragmentNegativeClickListener.getInstance(), R.string.btn_confirm);
        // The dismiss listener is bound to this fragment, so it runs however the dialog closes.
        dialog.setOnDismissListener(BaseFragmentDismissListener.create(this));
        dialog.show();
    }

    /**
     * 供子类重写，默认不处理.
     */
    public void onData(Object data) {

    }

    public void onSelectedObject(Object obj) {

    }

    /**
     * Called by EventBus on the main thread for each posted UserInfo; empty here for subclasses to
     * override.
     */
    public void onEventMainThread(UserInfo event) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports page start and end to Umeng analytics, keyed by the concrete class name, when
        // the fragment is shown or hidden.
        if (hidden)
            MobclickAgent.onPageEnd(getClass().getName());
        else
            MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are also reported through GridyEvent with the concrete class.
        GridyEvent.onPauseFragment(getActivity(), getClass());
    }

    @Override
    public void onResume() {
        super.onResume();
        GridyEvent.onResumeFragment(getActivity(), getClass());

    }


    @Override
    public void onDestroyView() {
        // clear unsubscribes all bound subscriptions but keeps the composite usable, so a
        // recreated view can add new ones.
        subscriptions.clear();
        super.onDestroyView();
    }
}
