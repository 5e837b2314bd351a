/*
 * Serves as the common parent activity: onCreate inflates a shell layout with a root FrameLayout
 * and sets up the toolbar if one exists, and the overridden setContentView methods place each
 * subclass layout inside that root and then add a hidden progress overlay above it. Around this
 * shell it offers shared helpers for navigation with slide animations, toasts, dialogs, camera and
 * gallery images, phone and SMS intents, and RxJava work bound to the activity and collected in
 * one CompositeSubscription. onCreate registers the activity with ActivityStackManager and
 * EventBus and onDestroy undoes both; onStart registers an update broadcast receiver, and the
 * current UserInfo is saved and restored with the instance state. Back presses pass through a list
 * of BackInterceptor objects before the default handling runs.
 */
package com.quanofen.main.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.InstallApk;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.main.activity.chat.ChatActivity;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.util.ActivityStackManager;
import com.quanofen.main.util.PreferenceUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.DrawableHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.app.AppObservable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import unnamed.FilterArrayAdapter;
import unnamed.SimpleTextWatcher;

/**
 * Subclasses must call setContentView only after super.onCreate, because rootLayout is set there
 * and setContentView does nothing while it is null.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Request codes used by pickImage, capturePhoto and cropImage, so the result of each can be
     * told apart by its code.
     */
    public static final int REQUEST_PICK_IMAGE = 1;
    public static final int REQUEST_CAPTURE_IMAGE = 2;
    public static final int REQUEST_CROP_IMAGE = 10;
    public static final int REQUEST_EXTRA = 3;

    /**
     * Action names for broadcasts exchanged between screens; this class itself only listens for
     * AppUpdateCommand.
     */
    public static final String ACTION_CONTACT_REFRESH      = "ACTION_REFRESH_CONTACT";
    public static final String ACTION_GROUP_REFRESH        = "ACTION_REFRESH_GROUP";
    public static final String ACTION_ACTIVITY_REFRESH     = "ACTION_REFRESH_ACTIVITY";
    public static final String ACTION_MEMBER_REFRESH       = "ACTION_REFRESH_MEMBER";
    public static final String ACTION_APP_EXIT             = "ACTION_EXIT";
    public static final int REQUEST_EDIT                   = 11;
    public static final int REQUEST_SELECT                 = 12;
    public static final int REQUEST_ADD                 = 13;
    public static final int REQUEST_DELETE                 = 14;
    /**
     * Intent extra keys shared across screens; openLogin sets KEY_BOOLEAN_FLAG to true and
     * openShopDetail passes the shop id under KEY_ID.
     */
    public static final String KEY_BOOLEAN_FLAG            = "KEY_BOOLEAN";
    public static final String KEY_TYPE                    = "KEY_TYPE";
    public static final String KEY_ADD                     = "KEY_ADD";
    public static final String KEY_EM_GROUP_ID             = "KEY_EMGROUPID";
    public static final String KEY_ENTITY                  = "KEY_ENTITY";
    public static final String KEY_IS_GROUP                = "IS_GROUP";
    public static final String KEY_USER_ID                 = "KEY_USER_ID";
    public static final String KEY_ID                      = "KEY_ID";
    public static final String KEY_GROUP_ID                = "KEY_GROUP_ID";

    public static final String KEY_IS_SHOP                 = "KEY_IS_SHOP";
    public static final String KEY_IS_INVITE                 = "KEY_IS_INVITE";
    public static final String KEY_MESSAGE                 = "KEY_MESSAGE";

    public static final String KEY_IS_EMPTY                 = "KEY_IS_EMPTY";

    public static final String KEY_PHONE                   = "KEY_PHONE";



    /**
     * Folder under external storage where capturePhoto writes each camera photo.
     */
    public static final String WORKER_DIR_NAME = "worker";
    /**
     * Uri of the last capture started from showPhotoChooser; kept here because with EXTRA_OUTPUT
     * the camera app writes the image to that file, so the result handler must know which file to
     * read.
     */
    public Uri photoUri;
    /**
     * Button from the custom toolbar view, found in initToolbar; setProgressVisible disables it
     * while the progress overlay shows.
     */
    public Button clickButton;
    public ActionBar actionBar;
    /**
     * Title text from the custom toolbar view; stays null when no view with id toolbar is found.
     */
    public TextView titleView;
    /**
     * FrameLayout from activity_base that receives the subclass layout and then the progress
     * overlay; set in initContentLayout.
     */
    public ViewGroup rootLayout;
    private TextView progressText;
    /**
     * Built once by initProgressBar and null until a subclass calls setContentView, which is why
     * setProgressVisible checks it.
     */
    protected View progressView;
    protected Location location;
    /**
     * Ensures onStart registers updateReceiver once and onDestroy unregisters it only if it was
     * registered.
     */
    private boolean receiverRegistered = false;

    /**
     * Created in onCreate; calling addBackInterceptor before onCreate throws NullPointerException.
     */
    protected List<BackInterceptor> backInterceptors;
    /**
     * Holds every subscription made by bindAndSubscribe; onDestroy clears it, which unsubscribes
     * each one.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    protected TextView subtitleView;

    /**
     * rxjava 中需要在主线程中运行的onCompleted用这个
     */
    public Observer<Boolean> finishOnCompleteObserver = new Observer<Boolean>() {
        // On completion the screen returns RESULT_OK to its caller and closes; an error only hides
        // the progress and toasts the message, so the screen stays open for another try.
        @Override
        public void onCompleted() {
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable t) {
            setProgressVisible(false);
            showToast(getErrorMessage(t));
        }

        @Override
        public void onNext(Boolean object) {
            handleResult(object);
        }

        // Each emitted value just hides the progress overlay; the Boolean itself is not looked at.
        protected void handleResult(Boolean object) {
            setProgressVisible(false);
        }
    };

    /**
     * Ignores completion and values and only toasts the error text; showPhoneChooser passes it to
     * the GetAddTell command.
     */
    public Observer<Boolean> errorOnlyObserver = new Observer<Boolean>() {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable t) {
            showToast(getErrorMessage(t));
        }

        @Override
        public void onNext(Boolean object) {
            handleResult(object);
        }

        protected void handleResult(Boolean object) {

        }
    };

    /**
     * Acts only on AppUpdateCommand broadcasts: it reads the description, force flag, download
     * name and version name from the extras and opens the update dialog; a missing APP_IS_FORCE
     * counts as not forced.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("AppUpdateCommand".equals(intent.getAction())) {
                String desc = intent.getStringExtra("APP_INFO");
                Boolean force = intent.getBooleanExtra("APP_IS_FORCE", false);
                String appUrl = intent.getStringExtra("APP_NAME");
                String newVersionName = intent.getStringExtra("APP_VERSION");
                showUpdateDialog(newVersionName, desc, force, appUrl);
            }
        }
    };


    /**
     * Called from initContentLayout and again from setContentView after a subclass layout is
     * added; when no view has id toolbar nothing is set up and the toolbar fields keep their
     * earlier values.
     */
    private void initToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            actionBar = getSupportActionBar();
            // 设置工具栏
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(DrawableHelper.getBackDrawable());
                // The bar background follows the theme colour kept in preferences rather than a
                // fixed colour resource.
                int themeColor = PreferenceUtils.getInstance(getSelf()).getThemeColor();
                ColorDrawable dl = new ColorDrawable(themeColor);
                actionBar.setBackgroundDrawable(dl);
                actionBar.setDisplayUseLogoEnabled(false);
                // The custom view supplies titleView and clickButton; either stays null if the
                // layout lacks text_title or btn_click.
                actionBar.setCustomView(R.layout.actionbar_custom_view_layout);

                titleView = (TextView) actionBar.getCustomView().findViewById(R.id.text_title);
                clickButton = (Button) actionBar.getCustomView().findViewById(R.id.btn_click);

                // Elevation exists only from Lollipop on; 4dp is converted to pixels for the
                // current screen density.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    actionBar.setElevation((float) Utils.dip2px(getSelf(), 4f));
                }
            }

        }

    }

    /**
     * Looks up id under the given view and casts to whatever type the caller assigns, so a wrong
     * target type fails with ClassCastException at the call site; a missing id throws with the id
     * shown in hexadecimal.
     */
    @SuppressWarnings("unchecked")

    public <T extends View> T findView(View v, int id) {
        View view = v.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("view 0x" + Integer.toHexString(id)
                    + " doesn't exist");
        }
        return (T) view;
    }

    /**
     * Static so it works without an instance; shows the Throwable's own message, unlike
     * getErrorMessage, which maps it through ResultError.
     */
    public static void showErrorToast(Context context, Throwable e) {
        showToast(context, e);
    }

    /**
     * Appends a space after each tag and then cuts the last one, e.g. [a, b] builds "a b " and
     * returns "a b"; a null or empty list gives the empty string, and splitToList reverses the
     * join.
     */
    public String joinWithSpaces(List<String> tags) {
        String result = "";
        if (tags != null && tags.size() != 0) {
            boolean hasNext = false;
            for (String tag : tags) {
                result += tag + " ";
                hasNext = true;
            }
            if (hasNext) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    /**
     * Fills the field with the names of the configured locations and returns that same list, so
     * the caller can map a chosen name back to its Location; when getConfigLocation returns null
     * the field is left untouched and null is returned.
     */
    public List<Location> setupLocationAutoComplete(final AutoCompleteTextView autoCompleteTextView) {
        List<Location> locatations = GCCoreManager.getInstance().getConfigLocation();
        if (locatations == null) {

            return null;
        }
        String[] array = new String[locatations.size()];
        int count = locatations.size();
        for (int i = 0; i < count; i++) {
            array[i] = locatations.get(i).getLocationName();
        }
        final FilterArrayAdapter adapter = new FilterArrayAdapter<String>(getSelf(), R.layout.row_auto_location_layout, R.id.title, array);
        autoCompleteTextView.setAdapter(adapter);
        // A threshold of 1 shows suggestions after one typed character, and the focus listener
        // below also opens the drop-down as soon as the field gains focus.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AutoCompleteTextView textView = (AutoCompleteTextView) v;
                if (hasFocus) {
                    textView.showDropDown();
                }
            }
        });

        // Each text change refilters the adapter, but the list reopens only while the field has
        // focus, so setting text on an unfocused field does not pop it up.
        autoCompleteTextView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
                if (autoCompleteTextView.isFocused()) {
                    autoCompleteTextView.showDropDown();
                }

            }
        });
        return locatations;
    }

    /**
     * Serves as the progress overlay's click listener; resetView does nothing, so the click is
     * consumed and never reaches the views underneath.
     */
    public static void prepareView(View v) {
        resetView(v);
    }

    private static void showToast(Context context, Throwable t) {
        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private static void resetView(View v) {

    }

    public void showToastNearView(int resId, View anchorView) {
        showToastNearView(getString(resId), anchorView);
    }

    /**
     * Ids of zero or below are ignored; a positive id becomes its decimal string, e.g. 42 becomes
     * "42", before startChat compares it with the logged-in user name.
     */
    public void startChatIfValid(long userId) {
        if (userId > 0) {
            startChat("" + userId);
        }
    }

    /**
     * Opens CropImageActivity for a square crop, aspect 1:1 with an output of output by output
     * pixels, e.g. 200 gives 200x200; the result comes back under REQUEST_CROP_IMAGE.
     */
    public void cropImage(Uri uri, int output) {

        Intent intent = new Intent(getSelf(), CropImageActivity.class);

        intent.setDataAndType(uri, "image/jpeg");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", output);
        intent.putExtra("outputY", output);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    /**
     * 返回当前Activity子类的实例。
     */
    public BaseActivity getSelf() {
        return this;
    }

    /**
     * 同 getSelf, 部分页面以此名调用.
     */
    public BaseActivity getActivity() {
        return this;
    }

    /**
     * Uses super.setContentView because this class's own version does nothing while rootLayout is
     * null; once this runs, later setContentView calls nest into rootLayout.
     */
    public void initContentLayout(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_base);
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        initToolbar();
    }

    /**
     * 设置listview的空白内容
     */
    public void setEmptyView(ListView list, int title, int emptyText, View.OnClickListener listener) {
        // A title or emptyText of zero or below keeps the layout's default text. The inflated view
        // is added to the list's parent and set as the list's empty view, so ListView switches
        // between the two on its own.
        View emptyView = View.inflate(getSelf(), R.layout.list_empty_layout, null);

        TextView titleView = (TextView) emptyView.findViewById(R.id.title);
        TextView btnRender = (TextView) emptyView.findViewById(android.R.id.empty);

        if (title > 0) {
            titleView.setText(title);
        }
        if (emptyText > 0) {
            btnRender.setText(emptyText);
        }
        btnRender.setOnClickListener(listener);
        ViewGroup parent = (ViewGroup) list.getParent();

        // An empty view left by an earlier call is removed first, so only one empty view stays in
        // the parent.
        if (parent != null && parent.findViewById(android.R.id.empty) != null)
            parent.removeView((View) parent.findViewById(android.R.id.empty).getParent());
        if (parent != null) {
            parent.addView(emptyView);
        }
        if (list != null) {
            list.setEmptyView(emptyView);
        }
    }

    /**
     * Places drawableId left of the text at its intrinsic size and sets the string; pixId must
     * name a dimension resource, or getDimension throws Resources.NotFoundException.
     */
    public void setDrawableText(TextView textView, int drawableId, int strId, int pixId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        int padding = (int) getResources().getDimension(pixId);
        textView.setText(strId);
    }

    public void openMap(Location location) {
        openMap(location, false);
    }

    /**
     * Starts the map screen with request code 0; KEY_IS_SHOW_BUTTON is always false here and
     * justLocation is passed on unchanged, while the one-argument form passes false.
     */
    public void openMap(Location location, boolean justLocation) {
        Intent intent = new Intent(getSelf(), BaiduMapActivity.class);
        intent.putExtra("KEY_IS_SHOW_BUTTON", false);
        intent.putExtra("LOCATION_KEY", location);
        intent.putExtra("KEY_JUST_LOCATION", justLocation);
        startActivityForResult(intent, 0);
        getSelf().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Null is ignored; the same interceptor can be added twice, and each removeBackInterceptor
     * call then removes only the first copy.
     */
    public void addBackInterceptor(BackInterceptor interceptor) {
        if (interceptor != null) {
            backInterceptors.add(interceptor);
        }
    }

    public void removeBackInterceptor(BackInterceptor interceptor) {
        if (interceptor != null && backInterceptors.contains(interceptor)) {
            backInterceptors.remove(interceptor);
        }
    }

    /**
     * Plain start with the right-in, left-out transition, which onBackPressed reverses.
     */
    public void startActivityTo(Class target) {

        Intent intent = new Intent();
        intent.setClass(getSelf(), target);
        getSelf().startActivity(intent);
        getSelf().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public void startActivityForResultTo(Class target, int requestCode) {

        startActivityForResultTo(target, requestCode, false);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing instance of target in the
     * task; setFlags replaces any flags the intent had.
     */
    public void startActivityForResultTo(Class target, int requestCode, boolean clearTop) {

        Intent intent = new Intent();
        intent.setClass(getSelf(), target);
        if (clearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivityForResult(intent, requestCode);
        getSelf().overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }

    /**
     * Ids of zero or below open nothing; otherwise ShopDetailActivity receives the id as a Long
     * extra under KEY_ID.
     */
    public void openShopDetail(Long ShopId) {
        if (ShopId > 0) {

            Intent intent = new Intent(getSelf(), ShopDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra(KEY_ID, ShopId);
            startActivity(intent);
        }
    }

    /**
     * 设置加载条上面的文字提示
     * @param str
     */
    public void setProgressText(String str) {
        // Ignores null or empty text, and does nothing before initProgressBar has run because
        // progressText is null until then.
        if (progressText != null && !TextUtils.isEmpty(str)) {

            progressText.setText(str);
        }
    }

    /**
     * Uses a fixed y value of 400 when passing the text to Utils.showToastAtPositon.
     */
    public void showToast(String text) {
        showToastAtPosition(text, 400);
    }

    public void showToastAtPosition(String text, int yPixel) {
        Utils.showToastAtPositon(getSelf(), text, yPixel);
    }

    /**
     * Takes the anchor's top edge on screen, result[1], as the y value so the toast lines up with
     * that view.
     */
    public void showToastNearView(String text, View anchorView) {
        int[] result = new int[2];
        anchorView.getLocationOnScreen(result);
        showToastAtPosition(text, result[1]);
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    public ColorDrawable getColorDrawable(int colorId) {
        return new ColorDrawable(getResources().getColor(colorId));
    }

    /**
     * Bounds are set to the drawable's minimum size so it can go straight to
     * TextView.setCompoundDrawables, which draws drawables at their set bounds.
     */
    public Drawable getDrawableSized(int i) {
        Drawable drawable = DrawableHelper.getDrawable(this, i);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public void click(View view) {

    }

    /**
     * Any userId of zero or below counts as a guest: a dialog offers cancel, which only closes it,
     * and login, which opens LoginActivity. The method returns true at once without waiting, so
     * the caller can stop its action.
     */
    public boolean showLoginDialogIfGuest(long userId) {

        boolean isGuest = false;
        if (userId <= 0) {

            isGuest = true;
            DialogUtil.createDialogView(getSelf(), R.string.dialog_title_notice, R.string.dialog_login_tip, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, R.string.btn_cancel_login, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 登陆按钮
                    openLogin();
                }
            }, R.string.btn_im_login).show();
        }
        return isGuest;
    }

    /**
     * Chatting with yourself is refused with a toast; the id string is compared with the user name
     * held by GridyApp, and otherwise a single chat is opened with the id as extra userId.
     */
    public void startChat(String userId) {
        if (userId.equals(GridyApp.getInstance().getUserName())) {
            showToast(getString(R.string.cant_talk_myself));
        } else {

            Intent intent = new Intent(getSelf(), ChatActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            // it is single chat
            intent.putExtra("chatType", ChatActivity.CHAT_TYPE_SINGLE);
            intent.putExtra("userId", userId);
            startActivity(intent);
        }
    }

    /**
     * Splits on single spaces, e.g. "a b" gives [a, b] and "a  b" gives [a, , b]; null or empty
     * input gives a new empty ArrayList. The non-empty result comes from Arrays.asList and is
     * fixed-size, so splitToArrayList returns a growable copy.
     */
    public List<String> splitToList(String strs) {
        List<String> strings = null;
        if (!TextUtils.isEmpty(strs)) {
            strings = Arrays.asList(strs.split(" "));
        } else {
            strings = new ArrayList<String>();
        }
        return strings;
    }

    /**
     * Copies the list in iteration order; an empty list gives a zero-length array.
     */
    public String[] toStringArray(List<String> list) {
        String[] array = new String[list.size()];
        int index = 0;
        for (String str : list) {
            array[index] = str;
            index++;
        }
        return array;
    }

    public ArrayList<String> splitToArrayList(String str) {
        return toArrayList(splitToList(str));
    }

    public ArrayList<String> toArrayList(List<String> list) {
        return new ArrayList<String>(list);
    }

    /**
     * Same check and cast as findView, but searches the activity's own view hierarchy.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewOrThrow(int resId) {
        View view = findViewById(resId);
        if (view == null) {
            throw new IllegalArgumentException("view 0x" + Integer.toHexString(resId)
                    + " doesn't exist");
        }
        return (T) view;
    }

    /**
     * A null or empty number opens the SMS composer with no recipient; sms_body prefills the
     * message text.
     */
    public void sendSms(String number, String smsText) {
        Uri smsToUri = TextUtils.isEmpty(number) ? Uri.parse("smsto:")
                : Uri.parse("smsto:" + number);
        Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        mIntent.putExtra("sms_body", smsText);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    public void dialPhone(String number) {
        Uri telUri = Uri.parse("tel:" + number);
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, telUri);
        phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phoneIntent);
    }

    /**
     * The explicit class and this package make the url open in WebViewActivity rather than any
     * outside app that handles ACTION_VIEW.
     */
    public void openWebView(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(getSelf(), WebViewActivity.class);
        intent.setData(Uri.parse(url));
        intent.setPackage(getSelf().getPackageName());
        startActivity(intent);
    }




    /**
     * rxjava中快速绑定activity和subscribe
     * @param task
     * @param nextAction
     * @param errorAction
     * @param <T>
     */
    public <T> void bindAndSubscribe(Observable<T> task, Action1<? super T> nextAction, Action1<Throwable> errorAction){
        // The task runs on the io scheduler; bindActivity delivers results on the main thread and
        // stops forwarding them once the activity is finishing, and keeping the subscription in
        // subscriptions lets onDestroy cancel the work.
        subscriptions.add(AppObservable.bindActivity(this, task.subscribeOn(Schedulers.io()))
                .subscribe(nextAction, errorAction));
    }


    /**
     * rxjava中快速绑定activity和subscribe
     * @param task
     * @param nextAction
     * @param <T>
     */

    public <T> void bindAndSubscribe(Observable<T> task, Action1<? super T> nextAction){
        // Same binding as above, but each error is shown as a toast of the Throwable's own message
        // through showErrorToast.
        subscriptions.add(AppObservable.bindActivity(this, task.subscribeOn(Schedulers.io()))
                .subscribe(nextAction, throwable -> showErrorToast(this, throwable)));
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // When no view has focus the steps below throw inside the try, the catch ignores it, and
        // the keyboard state is unchanged.
        try {

            View focusView = getCurrentFocus();
            focusView.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(),
                   InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Inflates without a parent and hands the view on to setContentView(View), so a subclass
     * layout goes into rootLayout instead of replacing the shell.
     */
    @Override
    public void setContentView(int layoutResID) {
        setContentView(View.inflate(this, layoutResID, null));
    }


    /**
     * Adds the view full-size to rootLayout, reruns initToolbar so a toolbar inside the new layout
     * is found, and adds the progress overlay last so it lies above the content in the
     * FrameLayout.
     */
    @Override
    public void setContentView(View view) {
        if (rootLayout != null) {
            rootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            initToolbar();
            initProgressBar();
        }
    }
    /**
     * setContentViewId and setSuperContentView call the platform method directly, replacing the
     * whole window content including the shell, with no toolbar or progress overlay set up.
     */
    public void setContentViewId(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public void setSuperContentView(View view) {
        super.setContentView(view);
    }

    /**
     * Disables the view to block repeated taps and re-enables it 1000 ms later through a callback
     * posted on the view.
     */
    public void setViewDisableDelay(final View v) {
        v.setEnabled(false);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * Turns a Throwable into display text through ResultError; both observers above use it.
     */
    public String getErrorMessage(Throwable t) {
        return ResultError.getError(t);
    }

    /**
     * 设置进度条是否显示
     * @param visible
     */
    public void setProgressVisible(boolean visible) {
        // GONE keeps the hidden overlay out of layout and touch handling; clickButton is disabled
        // while the overlay shows, so the toolbar button cannot be pressed during loading.
        if (progressView != null) {
            progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (clickButton != null) {
            clickButton.setEnabled(!visible);
        }
    }

    /**
     * Runs on every setContentView but builds the overlay only once. Inflating against rootLayout
     * with attachToRoot false gives it the FrameLayout's layout params; it starts hidden and is
     * added after the content so it draws on top.
     */
    protected void initProgressBar() {
        if (progressView == null) {
            progressView = getLayoutInflater().inflate(R.layout.progressbar_layout, rootLayout, false);
            progressText = (TextView) progressView.findViewById(R.id.text_progress);
            // 吃掉进度条上的点击
            progressView.setOnClickListener(BaseActivity::prepareView);
            setProgressVisible(false);
            rootLayout.addView(progressView);
        }
    }

    /**
     * Every start for a result, including those from cropImage, capturePhoto, pickImage and
     * openMap, gets the right-in, left-out transition.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getSelf().overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }

    /**
     * initContentLayout sets rootLayout before the subclass's onCreate continues, so the subclass
     * can then call setContentView. A user saved by onSaveInstanceState is put back into
     * GCCoreManager here, before subclass code runs.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        backInterceptors = new ArrayList<BackInterceptor>();
        super.onCreate(savedInstanceState);
        // 装载基础界面,包括toolbar和进度条
        initContentLayout(savedInstanceState);
        // A colour resource read as a drawable gives a ColorDrawable, used as the window
        // background behind the shell.
        Drawable d = getResources().getDrawable(R.color.background_color);
        this.getWindow().setBackgroundDrawable(d);
        if (savedInstanceState != null && savedInstanceState.containsKey("user")) {

            UserInfo user = savedInstanceState.getParcelable("user");
            if (user != null) {
                GCCoreManager.getInstance().setUserInfo(user);
            }
        }

        // Both registrations last for the activity's lifetime and are undone in onDestroy.
        ActivityStackManager.add(this);
        EventBus.getDefault().register(this);

    }

    public void adjustStatusBar(int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

        }

    }

    /**
     * Creates the worker folder if needed and tells the camera to write into a new file named
     * after the current time in milliseconds plus .jpg. Returns that file's Uri, because the photo
     * is read from the file when REQUEST_CAPTURE_IMAGE comes back.
     */
    public Uri capturePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File fileUri = new File(Environment.getExternalStorageDirectory() + File.separator + WORKER_DIR_NAME);
        File photoFile = new File(Environment.getExternalStorageDirectory() + File.separator + WORKER_DIR_NAME, System.currentTimeMillis() + ".jpg");
        if (!fileUri.exists()) {
            fileUri.mkdirs();
        }
        Uri fileUri1 = Uri.fromFile(photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri1);
        startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        return fileUri1;
    }

    /**
     * Starts LoginActivity with KEY_BOOLEAN_FLAG set to true, through the plain startActivity and
     * so without the slide transition used by startActivityTo.
     */
    public void openLogin() {

        Intent intent = new Intent(getSelf(), LoginActivity.class);
        intent.putExtra(KEY_BOOLEAN_FLAG, true);
        startActivity(intent);
    }

    public void openDecoder() {

        startActivityTo(DecoderActivity.class);
    }

    /**
     * Below KitKat asks ACTION_GET_CONTENT for openable image/jpg content; from KitKat on uses
     * ACTION_PICK on the external images collection. Both return under REQUEST_PICK_IMAGE.
     */
    public void pickImage() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/jpg");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Item 0 of array_choose_phote starts the camera and stores the output Uri in photoUri; any
     * other item opens the gallery picker.
     */
    public void showPhotoChooser() {
        String[] stringArray = getSelf().getResources().getStringArray(R.array.array_choose_phote);
        new AlertDialog.Builder(getSelf()).setTitle(R.string.text_choose_photo).setItems(stringArray, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    photoUri = capturePhoto();
                } else {
                    pickImage();
                }

            }
        }).create().show();
    }

    /**
     * EventBus and the Rx subscriptions are released before super.onDestroy, so no posted event or
     * Rx result reaches the activity while it is torn down; the flag is reset before the receiver
     * is unregistered.
     */
    @Override
    protected void onDestroy() {

        /**
         * 释放rx的订阅列表
         */
        EventBus.getDefault().unregister(this);
        subscriptions.clear();

        super.onDestroy();

        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(updateReceiver);
        }
        ActivityStackManager.remove(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The toolbar's home arrow, enabled in initToolbar, goes through onBackPressed, so
     * interceptors and the reverse transition apply to it as well.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Interceptors are asked in the order they were added; the first one that returns true
     * consumes the press and later ones are not asked. If none does, the activity goes back with
     * the left-in, right-out transition.
     */
    @Override
    public void onBackPressed() {
        for (BackInterceptor b : backInterceptors) {

            if (b.shouldIntercept())
                return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }



    /**
     * getClass() passes the concrete subclass rather than BaseActivity to GridyEvent; onResume
     * does the same.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GridyEvent.onPause(this, getClass());
    }

    /**
     * Runs after onStart and repeats the user restore onCreate already did; a null saved user
     * leaves the current one in place.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        UserInfo user = savedInstanceState.getParcelable("user");
        if (user != null) {
            GCCoreManager.getInstance().setUserInfo(user);
        }

    }

    /**
     * Stores the current GCCoreManager user under the key user, which onCreate and
     * onRestoreInstanceState read back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 在系统回收内存时保存数据
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", GCCoreManager.getInstance().getUserInfo());
    }

    /**
     * The receiver is registered once per instance, since the flag is cleared only in onDestroy.
     */
    @Override
    protected void onStart() {
        if (!receiverRegistered){
            receiverRegistered = true;
            String timestamp =  ""+System.currentTimeMillis();
            IntentFilter f = new IntentFilter("AppUpdateCommand");
            // Priority is parsed from characters 2 to 8 of the millisecond timestamp string, e.g.
            // "1234567890123" gives 3456789.
            f.setPriority(Integer.parseInt(timestamp.substring(2,9)));
            Utils.registerAppReceiver(this, updateReceiver, f);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }


    @Override
    protected void onResume() {
        super.onResume();
        GridyEvent.onResume(this, getClass());
    }


    /**
     * An implementation returns true to consume a back press; onBackPressed then stops, and
     * neither later interceptors nor the default back handling run.
     */
    public interface BackInterceptor {
        public boolean shouldIntercept();
    }

    public Location getLocation()
    {
        return location;
    }

    /**
     * Builds a non-cancelable update prompt titled with the app name, version and update text.
     * When isForce is true any key event, back included, finishes every stacked activity and this
     * one, and the negative button exits the same way; otherwise back only closes the dialog and
     * the negative button just cancels. Install now hands appName to InstallApk.installApk.
     */
    protected void showUpdateDialog(final String version, final String desc, final boolean isForce,final String appName){


        final AlertDialog.Builder builder = new AlertDialog.Builder(
                getSelf());
        builder.setTitle(getString(R.string.app_name)+" "+version+" "+getString(R.string.txt_app_update));
        builder.setMessage(desc);

        DialogInterface.OnKeyListener listener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (isForce) {
                    ActivityStackManager.finish();
                    finish();
                    return true;
                }else{
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        return false;
                    }else {
                        return false;
                    }
                }
            }
        };
        builder.setOnKeyListener(listener);
        if (!isForce) {
            builder.setNegativeButton(R.string.txt_app_cancel_install, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });
        }else{
            builder.setNegativeButton(R.string.txt_app_install_cancel_exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    ActivityStackManager.finish();
                    finish();
                }
            });
        }


        builder.setPositiveButton(R.string.txt_app_install_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                InstallApk.installApk(appName,getSelf());
            }
        });

        // Any exception from creating or showing the dialog is caught and ignored, leaving no
        // dialog on screen.
        try {
            builder.setCancelable(false);
            builder.create().show();
        } catch (Exception e) {
        }
    }

    public void showPhoneChooser(List<String> list,final long userId) {

        showPhoneChooser(toStringArray(list), userId);

    }

    /**
     * A single number is dialled at once. With more numbers, a list dialog dials the chosen one
     * and runs GetAddTell with userId and that number, showing errors through errorOnlyObserver; a
     * null array does nothing.
     */
    public void showPhoneChooser(final String[] phones,final long userId) {

        if (phones != null) {

            if (phones.length == 1) {
                dialPhone(phones[0]);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getSelf());
                builder.setItems(phones, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getSelf().dialPhone(phones[which]);

                        GCCoreManager.getInstance().GetAddTell(errorOnlyObserver, userId, phones[which]).Execute();
                    }
                });
                builder.setTitle(R.string.dialog_choose_phone);
                builder.setPositiveButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }

    /**
     * Single-button notice for guests whose confirm button only closes it, unlike
     * showLoginDialogIfGuest, which also offers login.
     */
    public void showGuestDialog() {
        DialogUtil.createDialogView(getSelf(), R.string.dialog_title_notice, R.string.dialog_timeline_guest, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, R.string.btn_confirm).show();
    }

    /**
     * Inflates tab_indicator_holo without a parent and sets the text of its android.R.id.title
     * view.
     */
    public View createTabIndicator(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_indicator_holo, null);
        ((TextView) view.findViewById(android.R.id.title)).setText(title);
        return view;
    }

    /**
     * Uses the user currently held by GCCoreManager; returns true and shows the login prompt when
     * that user's id is zero or below.
     */
    public boolean checkGuest() {

        return showLoginDialogIfGuest(GCCoreManager.getInstance().getUserInfo().getUserId());
    }

    public void setProgressText(int resId)
    {
        this.setProgressText(getString(resId));
    }


    /**
     * Unlike startChat there is no check against the user's own id, and FLAG_ACTIVITY_CLEAR_TOP
     * finishes any activities above an existing ChatActivity in the task.
     */
    public void startGroupChat(String groupId) {


        Intent intent = new Intent(getSelf(), ChatActivity.class);
        intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
        intent.putExtra("groupId", groupId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Empty handler that gives every activity the onEvent method EventBus requires of each
     * registered subscriber; subclasses can override it to receive posted UserInfo on the main
     * thread.
     */
    public void onEventMainThread(UserInfo user){}

}
