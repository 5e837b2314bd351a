/*
 * Shows a help screen with a version header and a list of help entries, then acts on the tapped
 * entry: it opens help or policy web pages, checks for an app upgrade, opens the market page,
 * opens a shop detail, or shows a color picker. The update path runs through the activity: the
 * list fragment starts the upgrade call with upgradeObserver, whose onNext stores the entity and
 * whose onCompleted shows showUpdateDialog or a toast. The install button hands the entity's URL
 * to AppUserUpdateCommand, which reports progress through downloadListener and then starts
 * UpdateService. progressDialog is shared by the update-check spinner and the download progress,
 * and each new show dismisses the old one first.
 */
package com.quanofen.main.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.command.AppUserUpdateCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.InstallApk;
import com.quanofen.lib.download.DownloadAppListener;
import com.quanofen.lib.entity.AppUpgradeEntity;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.ActivityStackManager;
import com.quanofen.main.util.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observer;

import android.support.v4.app.FragmentTransaction;

/**
 * Hosts one UserHelpFragment in frame_holder and holds the state the fragments reach through
 * host(): version text, online flag, progress dialog and upgrade result.
 */
public class UserHelpActivity extends BaseActivity {
    public static final String KEY_IS_ONLINE = "IS_OnLine";
    /**
     * Read from the intent in onCreate, defaulting to false; buildAdapter uses it to decide
     * whether the online-service entry is listed.
     */
    Boolean isOnline = false;
    /**
     * Counts taps on the update row and lives on the activity, so the count survives each adapter
     * rebuild.
     */
    public int updateClickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills versionText before the fragment is committed, because UserHelpFragment.initViews
        // copies it into the header's version view.
        loadVersion();
        setContentView(R.layout.frame_layout);
        isOnline = getSelf().getIntent().getBooleanExtra(KEY_IS_ONLINE, false);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.frame_holder, new UserHelpFragment());
        t.commit();
    }

    String versionText;

    /**
     * Builds the header text from the package's versionName, so versionName "2.3" gives "V 2.3";
     * if the package lookup fails the header shows an empty string, and appName is only printed.
     */
    private void loadVersion() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            String appName = pi.applicationInfo.loadLabel(getPackageManager()).toString();
            versionText = "V " + pi.versionName;
            System.out.println("appName:" + appName);
            System.out.println("versionName:" + versionText);
        } catch (NameNotFoundException e) {
            versionText = "";
        }
    }

    /**
     * Assigned by UserHelpFragment from the header row it inflates.
     */
    TextView versionTextView;

    /**
     * Reuses HelpFragment's layout and web view; super first sets the help title and loads
     * help.html, then this override replaces both with the policy title and page.
     */
    public static class PolicyFragment extends HelpFragment {
        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            actionBar.setTitle(R.string.text_gridy_policy);
            webView.loadUrl("file:///android_asset/html/gridy.html");
        }
    }

    /**
     * Set by the update-row tap and by showProgressDialog; each setter dismisses any earlier
     * dialog first, and the download listener and upgrade observer dismiss it when they finish.
     */
    private ProgressDialog progressDialog;

    public static class UserHelpFragment extends BaseFragment implements OnItemClickListener {

        ListView listView;
        /**
         * Recomputed by every buildAdapter call and read by onItemClick to shift ids past the
         * missing online row.
         */
        boolean onlineListed;

        /**
         * The cast holds only while the fragment is attached to a UserHelpActivity; a detached
         * fragment gets null here.
         */
        UserHelpActivity host() {
            return (UserHelpActivity) getActivity();
        }

        @Override
        public void initViews() {
            // initViews expects the view built from R.layout.listview to contain
            // android.R.id.list.
            listView = (ListView) getView().findViewById(android.R.id.list);

            View v = View.inflate(getActivity(), R.layout.row_user_help_header, null);
            listView.setDivider(getResources().getDrawable(R.color.background_color));
            listView.setDividerHeight(2);
            // The header is added before setAdapter, which older ListView versions require.
            listView.addHeaderView(v);

            host().versionTextView = (TextView) getView().findViewById(R.id.text_version);
            host().versionTextView.setText(host().versionText);

            listView.setAdapter(buildAdapter());
            listView.setOnItemClickListener(this);
        }

        /**
         * Keeps each title from array_user_help except the online-service title, which stays only
         * while the host is not online and the user has a csId above zero. A null title is kept as
         * a row too. For example, an online user drops the online title and every other title
         * keeps its order.
         */
        public ListAdapter buildAdapter() {
            List<Map<String, String>> list = new ArrayList<>();
            onlineListed = false;
            final String[] arrayHelp = getResources().getStringArray(R.array.array_user_help);
            String str;
            for (Iterator<String> i = new ArrayList<String>(Arrays.asList(arrayHelp)).iterator();
                 i.hasNext();
                 ) {
                str = i.next();
                // the online service entry is only listed for users with a service id who are not already online
                if ((!host().isOnline && GCCoreManager.getInstance().getUserInfo() != null
                        && GCCoreManager.getInstance().getUserInfo().getCsId() > 0)
                        || str == null || !str.equals(getString(R.string.title_online))) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("title", str);
                    list.add(map);
                    if (getString(R.string.title_online).equals(str)) {
                        onlineListed = true;
                    }
                }
            }

            // Each map holds only the "title" key, so SimpleAdapter binds empty text to
            // R.id.title1.
            return new SimpleAdapter(getActivity(), list,
                    R.layout.row_user_help, new String[]{"title", "title1"},
                    new int[]{R.id.title, R.id.title1});
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            actionBar.setTitle(R.string.title_user_help);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // initViews searches the resulting view for android.R.id.list.
            layoutResId = R.layout.listview;
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            disableTemporarily(view);
            // With the online row missing, row 4 shows the entry that is normally at 5, so a tap
            // on row 4 becomes id 5 and opens the color picker.
            if (!onlineListed && id >= 4) {
                id++;
            }


            // The id comes from SimpleAdapter, which returns the row position, and the header view
            // before it reports -1, so the header matches no branch. The ids count rows of the
            // filtered list; when buildAdapter drops the online entry, ids from 4 on are moved up
            // by one above, so id 4 and id 5 keep their meaning.
            if (id == ((long) 0)) {
                addFragmentWithBackStack(new HelpFragment(), true);
                GridyEvent.onEvent(getActivity(), GridyEventEnum.My, "click", "UserHelpActivity", "Help");
            } else if (id == ((long) 1)) {
                addFragmentWithBackStack(new PolicyFragment(), true);
                GridyEvent.onEvent(getActivity(), GridyEventEnum.My, "click", "UserHelpActivity", "Protocol");
            } else if (id == ((long) 2)) {
                // The adapter is rebuilt so the filter runs again against the current user info
                // and onlineListed stays in step with the rows shown.
                host().updateClickCount++;
                listView.setAdapter(buildAdapter());
                if (host().progressDialog != null) {
                    host().progressDialog.dismiss();
                }

                // The spinner stays up until upgradeObserver's onCompleted or onError dismisses
                // it.
                host().progressDialog = ProgressDialog.show(getActivity(), "",
                        getString(R.string.txt_update_app_new));
                // The result comes back through upgradeObserver. onNext stores the entity before
                // onCompleted decides whether the update dialog is shown.
                GCCoreManager.getInstance().GetAppUpgrade(host().upgradeObserver).Execute();
                GridyEvent.onEvent(getActivity(), GridyEventEnum.My, "click", "UserHelpActivity", "AppUpgrade");
            } else if (id == ((long) 3)) {
                try {
                    // Opens the store page for this package. If no activity can handle the market
                    // URI, the exception is caught and a toast is shown.
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getBaseActivity().startActivity(myIntent);
                } catch (Exception e) {
                    getBaseActivity().showToastRes(R.string.toast_market_no_exist);
                }
                GridyEvent.onEvent(getActivity(), GridyEventEnum.My, "click", "UserHelpActivity", "details");
            }

            // Id 4 is reached only when the online row was listed, and buildAdapter lists it only
            // when user info is present with a csId above zero, so getUserInfo is non-null here
            // unless it changed after the list was built.
            if (id == ((long) 4))
            {
                getBaseActivity().openShopDetail(GCCoreManager.getInstance().getUserInfo().getCsId());
                GridyEvent.onEvent(getActivity(), GridyEventEnum.My, "click", "UserHelpActivity", "startSingleTalk");
            }

            if (id == ((long) 5))
            {
                try
                {
                    Reflection reflection=new Reflection();
                    // Loads the dialog class by name, passing the activity to its constructor; any
                    // failure in loading, constructing or showing is printed and otherwise
                    // ignored.
                    Object dialog=reflection.newInstance("com.quanofen.main.view.colorpicker.ColorPickerDialog", new Object[]{getActivity()});
                    reflection.invokeMethod(dialog,"show",null);

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Base web-page fragment: it sets the help title and loads the bundled help page, and
     * PolicyFragment overrides both after calling super.
     */
    public static class HelpFragment extends BaseFragment {

        protected WebView webView;

        TextView titleView;
        TextView text1View;

        @Override
        public void initViews() {
            titleView = (TextView) getView().findViewById(R.id.title);
            text1View = (TextView) getView().findViewById(R.id.text1);
            webView = (WebView) getView().findViewById(R.id.webview);
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            actionBar.setTitle(R.string.title_help_feedback);
            // Loads a page bundled in the APK's assets, so no network is needed.
            webView.loadUrl("file:///android_asset/html/help.html");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            layoutResId = R.layout.fragment_webview;
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Starts at 0 percent with the same message format that downloadListener.onDownload
        // updates.
        progressDialog = ProgressDialog.show(getSelf(), "", "已完成" + 0 + "%");
    }

    /**
     * Builds the upgrade prompt titled with the app name, version and update label. With force
     * set, the dialog offers no way to keep using the app without installing: any key or the
     * negative button closes the activity stack.
     */
    public void showUpdateDialog(String version, String info, final boolean force) {


        AlertDialog.Builder builder = new AlertDialog.Builder(getSelf());
        builder.setTitle(getString(R.string.app_name) + " " + version + " " + getString(R.string.txt_app_update));
        builder.setMessage(info);

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // In force mode every key event, including back, finishes all stacked activities
                // and this one, and returns true to consume the event.
                if (force) {
                    ActivityStackManager.finish();
                    UserHelpActivity.this.finish();
                    return true;
                }
                if (event.getAction() == 4) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        // Without force, cancel only closes the dialog. With force, the negative button reads as
        // cancel-and-exit and closes the app.
        if (!force) {
            builder.setNegativeButton(R.string.txt_app_cancel, new OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.setNegativeButton(R.string.txt_app_install_cancel_exit, new OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ActivityStackManager.finish();
                    UserHelpActivity.this.finish();
                }
            });
        }
        builder.setPositiveButton(R.string.txt_app_install, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Nothing is downloaded when the URL is null or empty; otherwise
                // AppUserUpdateCommand downloads with downloadListener and its callback passes the
                // local file and upgrade details to UpdateService.
                if (upgradeEntity.getUrl() != null && !upgradeEntity.getUrl().isEmpty()) {
                    new AppUserUpdateCommand(upgradeEntity.getUrl(), upgradeEntity.getVersion(), upgradeEntity.getMd5(), downloadListener, new AppUserUpdateCommand.IBAppUpdate() {
                        @Override
                        public void call(String localUrl, String localName, String md5) {
                            Intent intent = new Intent(getSelf(), UpdateService.class);
                            //传递参数给Service
                            intent.putExtra("url", localUrl);
                            intent.putExtra("apkname", localName);
                            intent.putExtra("md5", md5);
                            intent.putExtra("APP_INFO", upgradeEntity.getInfo());
                            intent.putExtra("APP_VERSION", upgradeEntity.getVersion());
                            intent.putExtra("APP_IS_FORCE", upgradeEntity.isForce());
                            //启动服务
                            startService(intent);
                        }
                    }).onStart();
                }
            }
        });
        // Any exception from creating or showing the dialog is swallowed, so neither the prompt
        // nor an error appears.
        try {
            builder.create().show();
        } catch (Exception e) {

        }
    }

    /**
     * Written by upgradeObserver.onNext, then read by onCompleted and by the install button of the
     * update dialog.
     */
    private AppUpgradeEntity upgradeEntity;

    /**
     * Reports download progress into progressDialog. On finish it dismisses the dialog and
     * installs the APK at savePath; on error it dismisses the dialog and shows a toast.
     */
    DownloadAppListener downloadListener = new DownloadAppListener() {

        @Override
        public void onDownloadFinish(String savePath) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            InstallApk.installApk(savePath, getSelf());
        }

        @Override
        public void onDownloadError() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            showToast(getString(R.string.txt_upload_error));
        }

        @Override
        public void onDownload(int progress) {
            if (progressDialog != null) {
                // A progress of 40 makes the message the same prefix followed by "40%".
                progressDialog.setMessage("已完成" + progress + "%");
            }

        }
    };

    /**
     * Receives the upgrade check: onNext stores the entity, onCompleted acts on it, and onError
     * shows the error message; both end calls dismiss the spinner.
     */
    Observer<AppUpgradeEntity> upgradeObserver = new Observer<AppUpgradeEntity>() {
        @Override
        public void onCompleted() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // All four checks must pass to show the dialog. For example, an entity with isNeed
            // true but an empty md5 produces the "already newest" toast instead.
            if (upgradeEntity != null && upgradeEntity.isNeed()
                    && !TextUtils.isEmpty(upgradeEntity.getUrl()) && !TextUtils.isEmpty(upgradeEntity.getMd5())) {
                showUpdateDialog(upgradeEntity.getVersion(), upgradeEntity.getInfo(), upgradeEntity.isForce());
            } else {
                showToast(getString(R.string.txt_app_is_new));
            }
        }

        @Override
        public void onError(Throwable e) {
            showToast(getErrorMessage(e));
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onNext(AppUpgradeEntity entity) {
            upgradeEntity = entity;
        }
    };
}
