/*
 * Common base for the app's support fragments. It inflates the layout named by layoutResId once
 * and keeps it in contentView, so later onCreateView calls detach and return the same view, and
 * initViews runs only after the first inflation. On attach it caches the host activity, which must
 * be a BaseActivity, and that activity's action bar. When the activity implements FragmentHost it
 * also caches the host. Fragments that implement BackPressHandler are registered with the activity
 * on attach and removed on detach. The rest are shared helpers: placed toasts, list empty views,
 * navigation with slide animations, camera and gallery requests, and analytics tied to resume,
 * pause and hide.
 */
package com.quanofen.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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

import com.quanofen.lib.entity.Location;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.DecoderActivity;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.util.PreferenceUtils;
import com.quanofen.main.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import unnamed.Analytics;
import unnamed.ActivityService;
import unnamed.BackPressHandler;
import unnamed.DelayEnableRunnable;
import unnamed.EmptyViewButtonListener;
import unnamed.FocusChangeListener;
import unnamed.FragmentHost;
import unnamed.LoadController;
import unnamed.SuggestionTextWatcher;

abstract public class BaseFragment extends Fragment {
    /**
     * Page size offered to paging subclasses; nothing in this class reads it.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Layout inflated by onCreateView; a subclass must set it before the first onCreateView call.
     */
    public int layoutResId;

    public FragmentHost host;

    public ActionBar actionBar;

    public Toolbar toolbar;

    /**
     * Inflated once and kept across view re-creation; getView returns it in preference to the
     * framework's view.
     */
    public View contentView;

    public LoadController loadController;

    protected BaseActivity activity;

    public BaseActivity getBaseActivity() {
        return activity;
    }

    public String getErrorMessage(Throwable exception) {
        // Clears the loading indicator, then turns the failure into text for the user. A detached
        // fragment, or any exception while reading the error, gets the generic network error
        // string from the application context, which needs no activity.
        String message = "";
        try {
            setLoading(false);
            if (!isDetached()) {
                message = ResultError.getError(exception);
            } else {
                message = GridyApp.getInstance().getString(R.string.network_error);
            }
        } catch (Exception ex) {
            message = GridyApp.getInstance().getString(R.string.network_error);
        }
        return message;
    }

    public void hideKeyboard() {
        try {
            View focus = getActivity().getCurrentFocus();
            focus.clearFocus();
            InputMethodManager manager = ((InputMethodManager) getActivity()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE));
            // Focus is cleared before this line, so the token is taken from the view that held
            // focus rather than from a new focus lookup.
            manager.hideSoftInputFromWindow(focus
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    @Override
    public View getView() {
        // Returning the cached view lets initViews call getView and find children. initViews runs
        // inside onCreateView, before the framework has stored the fragment's view.
        return contentView != null ? contentView : super.getView();
    }

    public void openDecoder() {
        // Request code 100 with clear-top: if the decoder already sits in the task, the activities
        // above it are closed instead of a new copy being stacked.
        openActivityForResultWithFlags(DecoderActivity.class, 100, true);
    }

    /**
     * Asks a camera app to write its photo to a new file in a worker folder under external
     * storage. The file is named by the current time in milliseconds plus .jpg. The returned URI
     * is the only record of that file, so the caller must keep it to read the photo when the
     * REQUEST_CAPTURE_IMAGE result arrives.
     */
    public Uri captureImage() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

        File parentFile = new File(Environment.getExternalStorageDirectory() + File.separator + "worker");
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "worker", System.currentTimeMillis() + ".jpg");
        // The folder is created before the camera is launched, so the target path exists when the
        // camera writes to it.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        Uri uri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        startActivityForResult(intent, BaseActivity.REQUEST_CAPTURE_IMAGE);
        return uri;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Only JPEG content is requested; the choice comes back under REQUEST_PICK_IMAGE.
        intent.setType("image/jpeg");
        startActivityForResult(intent, BaseActivity.REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (actionBar != null) {
            actionBar.setIcon(R.drawable.actionbar_shadow);
            actionBar.show();
        }

        if (toolbar != null) {
            // The toolbar takes the theme color saved in preferences, applied on each activity
            // creation.
            int color = PreferenceUtils.getInstance(getActivity()).getThemeColor();
            toolbar.setBackgroundColor(color);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast throws ClassCastException unless the host is a BaseActivity, which every
        // helper that uses activity relies on.
        this.activity = (BaseActivity)getActivity();
        actionBar = this.activity.getSupportActionBar();

        // host stays unset for activities that do not implement FragmentHost.
        if (activity instanceof FragmentHost) {
            host = (FragmentHost) activity;
        }
        // Registered here and removed in onDetach, so the interceptor is held only while the
        // fragment is attached.
        if (this instanceof BackPressHandler) {
            getBaseActivity().addBackInterceptor((BackPressHandler) this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates only once, with attaching left to the framework (false); initViews follows this
        // first inflation.
        if (contentView == null) {
            contentView = inflater.inflate(layoutResId, container, false);
            initViews();
        }
        // A kept view can still sit in the container it was given last time. A view may have only
        // one parent, so it is removed here; otherwise the framework's add would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this instanceof BackPressHandler) {
            getBaseActivity().removeBackInterceptor((BackPressHandler) this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not call onPause or onResume, so page timing for the
        // analytics agent is ended and started here, keyed by class name.
        if (hidden) {
            MobclickAgent.onPageEnd(getClass().getName());
        } else {
            MobclickAgent.onPageStart(getClass().getName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(getActivity(), getClass());
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(getActivity(), getClass());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every activity started from this fragment uses the right-to-left slide.
        super.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int arg1) {
        super.startActivityForResult(intent, arg1);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public abstract void initViews();

    protected boolean canGoBack() {
        return false;
    }

    public void showMessage(int id) {
        activity.showToast(GridyApp.getAppContext().getResources().getString(id));
    }

    public void showMessageAtView(int id, View view) {
        if (isVisible()) {
            String message = GridyApp.getAppContext().getString(id);
            showToastAboveView(message, view);
        }
    }

    public void replaceFragment(Fragment fragment) {
        replaceFragmentWithBackStack(fragment, false);
    }

    /**
     * Replaces whatever is in R.id.content of the host activity and tags the fragment with its
     * class's toString, for example "class com.quanofen.main.fragment.BaseListFragment". The four
     * animations cover enter and exit, then the reverse pair used on pop. Without backStack, back
     * cannot restore the replaced fragment.
     */
    public void replaceFragmentWithBackStack(Fragment fragment, boolean backStack) {

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
        transaction.replace(R.id.content, fragment, fragment.getClass().toString());
        if (backStack) {
            transaction.addToBackStack(null);
        }
        // commit throws IllegalStateException once the activity has saved its state.
        transaction.commit();
    }

    public void disableTemporarily(View view) {
        // The view is disabled at once, and a runnable posted on it runs one second later.
        view.setEnabled(false);
        view.postDelayed(new DelayEnableRunnable(this, view), 1000);
    }

    /**
     * The cast is unchecked, so a wrong target type fails at the caller's assignment. A missing id
     * throws with the id in hex: 2131230720 gives "view 0x7f080000 doesn't exist".
     */
    public <T extends View> T findView(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("view 0x" + Integer.toHexString(id) + " doesn't exist");
        }
        return (T) view;
    }

    public void setEmptyViewWithButton(ListView mList) {
        View view = View.inflate(getActivity(), R.layout.empty_list_item_with_button, null);
        Button emptyText = findView(view, R.id.button);
        emptyText.setOnClickListener(new EmptyViewButtonListener(this));

        ViewGroup parent = (ViewGroup) mList.getParent();
        // The button empty view joins the list's parent only when that parent has no
        // android.R.id.empty view yet. Otherwise the list is pointed at a view that is not in the
        // layout.
        if (parent != null && parent.findViewById(android.R.id.empty) == null) {
            parent.addView(view);
        }

        mList.setEmptyView(view);
    }

    public void setEmptyView(ListView mList, int mainTitle, int subtitle, View.OnClickListener listener) {
        View view = View.inflate(getActivity(), R.layout.empty_list_item_personal, null);

        TextView mainTitleView = (TextView) view.findViewById(R.id.title);
        TextView subtitleView = (TextView) view.findViewById(android.R.id.empty);

        // Zero keeps the layout's own text, so passing 0 and 0 shows the default empty view.
        if (mainTitle > 0) {
            mainTitleView.setText(mainTitle);
        }
        if (subtitle > 0) {
            subtitleView.setText(subtitle);
        }

        subtitleView.setOnClickListener(listener);

        ViewGroup parent = (ViewGroup) mList.getParent();

        // A button empty view left by setEmptyViewWithButton is removed through its containing
        // view before the new one is added.
        if (parent.findViewById(R.id.button) != null) {
            View buttonParent = (View) parent.findViewById(R.id.button)
                    .getParent();
            parent.removeView(buttonParent);
        }

        // An empty view left by an earlier call is removed first, so only one empty view stays in
        // the parent.
        if (parent != null && parent.findViewById(android.R.id.empty) != null)
            parent.removeView((View) parent.findViewById(android.R.id.empty).getParent());
        if (parent != null) {
            parent.addView(view);
        }

        mList.setEmptyView(view);
    }

    public void openActivity(Class c) {
        Intent i = new Intent();
        i.setClass(getActivity(), c);
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void openActivityForResult(Class c, int requestCode) {

        openActivityForResultWithFlags(c, requestCode, false);
    }

    public void openActivityForResultWithFlags(Class c, int requestCode,
                                               boolean clearTop) {
        Intent i = new Intent();
        i.setClass(getActivity(), c);
        if (clearTop) {
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivityForResult(i, requestCode);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Empty hook for subclasses.
     */
    public void handleData(Object data) {

    }

    public void showToast(String toastMessage) {
        showToastAtPosition(toastMessage, 400);
    }

    public void showToastAtPosition(String toastMessage, int offsetY) {
        Utils.showToastAtPositon(GridyApp.getAppContext(), toastMessage, offsetY);
    }

    public void showToastAboveView(String text, View aboveView) {
        // getLocationOnScreen fills x at index 0 and y at index 1, and the view's y becomes the
        // toast offset.
        int[] location = new int[2];
        aboveView.getLocationOnScreen(location);
        int y = location[1];
        showToastAtPosition(text, y);
    }

    public void setLoading(boolean loading) {
        // Does nothing while no activity is attached, for instance before onAttach.
        if(activity != null)
            activity.setProgressVisible(loading);
    }

    public void showToastRes(int resId) {
        // The toast shows only while the fragment is visible, so late results for a hidden
        // fragment stay silent.
        if (isVisible()) {
            String text = GridyApp.getAppContext().getResources().getString(resId);
            showToast(text);
        }
    }

    public void removeEmptyView(ListView list) {
        ViewGroup parent = (ViewGroup) list.getParent();
        View emptyView = parent.findViewById(android.R.id.empty);
        if (parent != null && emptyView != null) {
            parent.removeView((View) emptyView.getParent());
        }
    }

    public void shakeAndShowToast(String message, View focusView) {
        int[] location = new int[2];
        focusView.getLocationOnScreen(location);
        int y = location[1];
        // The view is shaken, given focus, and the toast is placed at its on-screen y.
        focusView.startAnimation(Utils
                .shakeAnimation(3));
        focusView.requestFocus();
        showToastAtPosition(message, y);
    }

    public <T extends View> T findViewInRoot(int id) {
        View view = getView().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("view 0x"
                    + Integer.toHexString(id) + " doesn't exist");
        }
        return (T) view;
    }

    public void dismissLoading() {
        setLoading(false);
        if (loadController != null)
            loadController.dismiss();
    }

    public List<Location> setupLocationSuggestions(AutoCompleteTextView txtSearch) {
        // The service's list is read raw and each item is cast to Location, so a non-Location
        // element throws ClassCastException. When the list is null, no adapter is attached and
        // null is returned.
        final List citys = ActivityService.getInstance().getLocations();
        if (citys != null) {

            String objects[] = new String[citys.size()];
            for (int i = 0; i < citys.size(); i++) {
                objects[i] = ((Location) citys.get(i)).getLocationName();
            }

            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    getActivity(), R.layout.dropdown_list_item, R.id.title, objects);
            txtSearch.setAdapter(adapter);

            // Suggestions appear after one typed character.
            txtSearch.setThreshold(1);
            txtSearch.setOnFocusChangeListener(new FocusChangeListener(this));

            txtSearch.addTextChangedListener(new SuggestionTextWatcher(this, adapter, txtSearch));
        }
        return citys;
    }
}
