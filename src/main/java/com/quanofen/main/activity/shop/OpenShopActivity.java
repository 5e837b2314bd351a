/*
 * Chooses the first screen of the shop-opening flow from intent extras and sends the shop data the
 * fragments fill in. onCreate places one fragment in frame_holder, picked from the shop-opened
 * flag, the "KEY_BOOLEAN" identify flag and the user's auth and nickname. If the nickname is
 * empty, a nickname screen is started for result 1000 on top of the name fragment. The fragments
 * edit the shared shopEntity and call onFragmentAction, which sends it as an update or an open
 * request. submitObserver reports the result, and after a successful submit a dialog is shown;
 * closing it ends the activity.
 */
package com.quanofen.main.activity.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseNoToolbarActivity;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.fragment.register.RegisterNicknameFragment;
import com.quanofen.main.fragment.shop.OpenShopIdentifyPwdFragment;
import com.quanofen.main.fragment.shop.OpenShopInfoFragment;
import com.quanofen.main.fragment.shop.OpenShopNameFragment;
import com.quanofen.main.fragment.shop.OpenShopStatusFragment;
import com.quanofen.main.fragment.shop.ShopManageTabFragment;

import rx.Observer;

import android.support.v4.app.FragmentTransaction;

public class OpenShopActivity  extends BaseNoToolbarActivity implements BaseFragment.OnFragmentActionListener {

    /**
     * Read as a byte extra in onCreate but forwarded to ShopManageTabFragment as an int.
     */
    public static final String SHOP_CODE_KEY = "KEY_SHOP_CODE";

    public static final String SHOP_STATUS_KEY = "KEY_SHOP_STATUS";

    /**
     * ShopDetailActivity uses this request code to reload the shop after returning from this
     * screen.
     */
    public static final int REQUEST_CODE_SHOP = 1001;


    private OpenShopInfoFragment infoFragment;

    private OpenShopStatusFragment statusFragment;

    /**
     * Holds the fragment placed by the opened-shop or name branch of onCreate; the identify branch
     * creates its fragments without storing them here.
     */
    private Fragment currentFragment;

    /**
     * Decides both the first fragment and whether onFragmentAction calls GetShopUpdate or
     * GetShopOpen.
     */
    private Boolean isShopOpened = false;

    /**
     * From "KEY_BOOLEAN"; when true it wins over isShopOpened in onCreate, so an opened shop in
     * identify mode still gets the identify screens.
     */
    private Boolean isIdentifyMode = false;

    /**
     * Starts empty each onCreate; fragments fill or replace it through the getter and setter
     * before onFragmentAction submits it.
     */
    private UIMyShopEntity shopEntity;

    private OpenShopNameFragment nameFragment;

    private RegisterNicknameFragment nicknameFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code of the nickname screen started in onCreate; cancelling that
        // screen also closes this one.
        if(resultCode == RESULT_CANCELED && requestCode == 1000)
        {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frame_layout);

        isShopOpened  = getIntent().getBooleanExtra(SHOP_STATUS_KEY, false);

        isIdentifyMode = getIntent().getBooleanExtra("KEY_BOOLEAN", false);

        // Defaults to 0 when the extra is missing.
        byte shopCode = getIntent().getByteExtra(SHOP_CODE_KEY, (byte)0);

        shopEntity = new UIMyShopEntity();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Example: opened=true and identify=false gives ShopManageTabFragment; identify=true gives
        // the password or status fragment; opened=false and identify=false gives
        // OpenShopNameFragment.
        if(isShopOpened && !isIdentifyMode)
        {
            setContentView(R.layout.frame_layout);

            if(currentFragment == null)
            {
                currentFragment = new ShopManageTabFragment();
            }

            Bundle args = new Bundle();
            // putInt widens the byte, so a code of 3 arrives as 3 and a negative byte stays
            // negative.
            args.putInt(SHOP_CODE_KEY, shopCode);
            currentFragment.setArguments(args);

            ft.replace(R.id.frame_holder, currentFragment);
        }
        else
        {
            if(isIdentifyMode)
            {
                setContentView(R.layout.frame_layout);

                // A null shop, or any auth other than AUTH_NO or AUTH_ERROR, leads to the status
                // fragment.
                UserInfo info = GCCoreManager.getInstance().getUserInfo();
                // 如果已经审核，直接进入升级页面
                if(info.getShop() != null && (info.getShop().auth == UserInfo.AUTH_NO || info.getShop().auth == UserInfo.AUTH_ERROR))
                {
                    ft.replace(R.id.frame_holder, new OpenShopIdentifyPwdFragment());
                }
                else
                {
                    //直接进入条件页面
                    ft.replace(R.id.frame_holder, new OpenShopStatusFragment());
                }
            }
            else
            {
                // A null or "" nickname triggers the prompt; the name fragment is still committed
                // below, so it is in place when the user comes back.
                if(TextUtils.isEmpty(GCCoreManager.getInstance().getUserInfo().getNickName()))
                {
                    // The host activity receives the fragment class under "KEY_FRAGMENT"; its
                    // result returns to onActivityResult with code 1000.
                    Intent i = new Intent(getSelf(), FragmentParentToolbarActivity.class);
                    i.putExtra("KEY_FRAGMENT", RegisterNicknameFragment.class);
                    startActivityForResult(i, 1000);
                }

                setContentView(R.layout.frame_layout);

                if(currentFragment == null)
                {
                    currentFragment = new OpenShopNameFragment();
                }

                ft.replace(R.id.frame_holder, currentFragment);
            }
        }

        // One commit covers whichever replace the branches chose; without it no fragment would be
        // shown.
        ft.commit();

    }

    @Override
    public void click(View v) {
    }

    @Override
    public void onFragmentAction() {
        // Hidden again by onNext or onError of submitObserver.
        setProgressVisible(true);
        if(isShopOpened) {
            GCCoreManager.getInstance().GetShopUpdate(submitObserver, getShopEntity()).Execute();
        } else {
            GCCoreManager.getInstance().GetShopOpen(submitObserver, getShopEntity()).Execute();
        }
    }

    /**
     * 商铺升级、开店成功后回调
     */
    Observer<Boolean> submitObserver = new Observer<Boolean>() {
        // Set by onNext only on a true result and cleared when onCompleted uses it, so a false
        // result ends the stream without a dialog.
        private boolean submitSucceeded = false;

        // onNext has already hidden the progress and shown the toast; after a successful submit,
        // completion adds the dialog that ends the activity.
        @Override
        public void onCompleted() {
            // A false result leaves the activity open so the user can retry.
            if(!submitSucceeded) {
                return;
            }
            submitSucceeded = false;

            // 弹出提示对话框
            final AlertDialog dialog = buildSubmitDialog();
            dialog.show();

            // 对话框关闭后销毁当前页面
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Every way the dialog closes (the button, the 3-second timer, back) ends the
                    // activity.
                    getSelf().finish();
                }
            });

            // 3秒钟后自动关闭提示
            findViewById(R.id.frame_holder).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips dismissing a dialog the user already closed before the delay ran out.
                    if(dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }, 3000);
        }

        @Override
        public void onError(Throwable e) {
            showToast(getErrorMessage(e));
            setProgressVisible(false);
        }

        @Override
        public void onNext(Boolean aBoolean) {
            // A false result only hides the progress; no toast is shown.
            if(aBoolean)
            {
                submitSucceeded = true;
                showToastRes(R.string.text_submit_success);
            }

            setProgressVisible(false);
        }
    };

    /**
     * 构建弹出内容
     */
    private AlertDialog buildSubmitDialog() {
        // Logs the analytics event once per successful submit, because the dialog is built only
        // then.
        GridyEvent.onEvent(getSelf(), GridyEventEnum.My,"click",new Object[]{"OpenShopActivity","SubmitShop"});
        AlertDialog.Builder builder = new AlertDialog.Builder(getSelf());
        builder.setMessage(R.string.dialog_open_shop_msg);
        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing fires the OnDismissListener set in onCompleted, which finishes the
                // activity.
                dialog.dismiss();
            }
        });

        return builder.create();
    }

    /**
     * onFragmentAction reads through this getter, so whatever entity was last set is the one sent.
     */
    public UIMyShopEntity getShopEntity() {
        return shopEntity;
    }

    public void setShopEntity(UIMyShopEntity shopEntity) {
        this.shopEntity = shopEntity;
    }
}
