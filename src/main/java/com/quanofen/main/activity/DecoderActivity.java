/*
 * Scans QR codes and routes the decoded text to a screen in the app. handleDecode hands the text
 * to dispatchScanContent, which tries each site path prefix in turn through extractIdByPrefix. The
 * first id found opens the matching detail screen; failing that, the text is opened as a URL. The
 * returned status decides the next step: 0 closes the scanner, 1 shows a notice whose dismissal
 * resumes scanning, and 2 shows the raw text with a button that restarts scanning. The static
 * helpers take any Activity, so other screens can dispatch content the same way.
 */
package com.quanofen.main.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.dtr.zxing.activity.CaptureActivity;
import com.google.zxing.Result;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.activity.group.ActivityDetailActivity;
import com.quanofen.main.activity.group.GroupDetailActivity;
import com.quanofen.main.activity.order.OrderDetailActivity;
import com.quanofen.main.activity.order.OrderLehuiActivity;
import com.quanofen.main.activity.shop.ProductDetailActivity;
import com.quanofen.main.activity.shop.ShopDetailActivity;
import com.quanofen.main.util.SystemBarTintManager;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.DrawableHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decoder Screen
 *
 * @Description: 二维码扫描
 */
public class DecoderActivity extends CaptureActivity {
    public static final String SHOP_PATH_PREFIX = "shop/";
    public static final String USER_PATH_PREFIX = "user/";
    public static final String GROUP_PATH_PREFIX = "group/";
    public static final String GOODS_PATH_PREFIX = "goods/";
    public static final String ACTIVITY_PATH_PREFIX = "activity/";
    public static final String CREATE_FACE_ORDER_PATH_PREFIX = "createFaceOrder/";
    public static final String CONFIRM_CODE_PATH_PREFIX = "confirmCode/";

    /**
     * A regex fragment with an escaped dot, prepended to every prefix pattern.
     */
    private static final String SITE_DOMAIN_PREFIX = "portal\\.example/";

    ActionBar actionBar;
    ImageButton flashButton;

    /**
     * Extracts the part of the scan content that follows the site domain and the given prefix.
     */
    public static String extractIdByPrefix(String prefix, String scanContent) {
        // The pattern is unanchored and found with find(), so any scheme or subdomain before the
        // domain is allowed. If the content contains "confirmCode/" anywhere, every prefix
        // captures non-space text. Otherwise it captures digits, followed by ".html" when the
        // content contains "html". Example: "portal.example/shop/42.html" with "shop/" yields
        // "42". Example: "portal.example/confirmCode/7/9/abc" with "confirmCode/" yields
        // "7/9/abc". Null or empty content, or no match, returns null.
        String id = null;
        Pattern p = null;
        Matcher m = null;

        if (scanContent != null && !scanContent.isEmpty()) {
            if (scanContent.indexOf("confirmCode/") > -1) {
                p = Pattern.compile(SITE_DOMAIN_PREFIX + prefix + "(\\S+)");
            } else {
                if (scanContent.indexOf("html") > -1) {
                    p = Pattern.compile(SITE_DOMAIN_PREFIX + prefix + "(\\d+)\\.html");
                } else {
                    p = Pattern.compile(SITE_DOMAIN_PREFIX + prefix + "(\\d+)");
                }
            }

            m = p.matcher(scanContent);

            if (m.find()) {
                id = m.group(1);
            }
        }

        return id;
    }

    public static void openLehuiOrder(Activity activity, long id) {
        Intent intent = new Intent(activity, OrderLehuiActivity.class);
        intent.putExtra("KEY_ID", id);
        activity.startActivity(intent);
    }

    public static void openProductDetail(Activity activity, long id) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("KEY_ID", id);
        activity.startActivity(intent);
    }

    public static void openActivityDetail(Activity activity, long id) {
        Intent intent = new Intent(activity, ActivityDetailActivity.class);
        intent.putExtra("KEY_ID", id);
        activity.startActivity(intent);
    }

    public static void openGroupDetail(Activity activity, long id) {
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        intent.putExtra("KEY_ID", id);
        activity.startActivity(intent);
    }

    public static void openShopDetailPage(Activity activity, long shopId) {
        Intent intent = new Intent(activity, ShopDetailActivity.class);
        intent.putExtra("KEY_ID", shopId);
        activity.startActivity(intent);
    }

    public static void openShopDetail(Activity activity, long shopId) {
        Intent intent = new Intent(activity, ShopDetailActivity.class);
        intent.putExtra("KEY_ID", shopId);
        activity.startActivity(intent);

    }

    /**
     * 打开二维码中的网址
     */
    public static boolean openUrlInBrowser(Activity context, String str) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(str);
            String host = content_url.getHost();
            if (host != null && (host.equalsIgnoreCase("portal.example") || host.toLowerCase().endsWith(".portal.example"))){
                intent.setClass(context,WebViewActivity.class);
            }
            intent.setData(content_url);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Compares the shop id in the code with the logged-in user's id. Only when they are equal is
     * the order detail opened with the order id, seller id and code; otherwise it returns 1
     * without opening anything.
     */
    public static int handleConfirmCode(Activity activity, long orderId, long shopId, String orderCode) {
        int status = 0;
        long currentShopId = GCCoreManager.getInstance().getUserInfo().getUserId();
        // 核销码，当前  shop == 当前登陆用户的shop
        if (currentShopId == shopId) {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.putExtra("KEY_ID", orderId);
            intent.putExtra("sellerId", shopId);
            intent.putExtra("confirmCode", orderCode);
            activity.startActivity(intent);
        } else {
            status = 1;
        }
        return status;
    }

    /**
     * Prefixes are tried in a fixed order and the first match wins. Returns 0 whenever a screen is
     * opened or the content is opened in the browser, 1 only for a confirm code from another
     * shop, and 2 when the content cannot be opened at all.
     */
    public static int dispatchScanContent(Activity activity, String content) {
        // An id that Long.valueOf cannot parse, for example digits that overflow a long, throws.
        // The exception is caught, and the content then falls through to the browser attempt.
        int status = 0;

        try {
            String shopId = extractIdByPrefix(SHOP_PATH_PREFIX, content);
            if (shopId != null && !shopId.isEmpty()) {
                DecoderActivity.openShopDetail(activity, Long.valueOf(shopId));
                return status;
            }

            String tempUserId = extractIdByPrefix(USER_PATH_PREFIX, content);
            if (tempUserId != null && !tempUserId.isEmpty()) {
                // A user id is opened with the shop detail screen, the same as a shop id.
                DecoderActivity.openShopDetail(activity, Long.valueOf(tempUserId));
                return status;
            }

            String groupId = extractIdByPrefix(GROUP_PATH_PREFIX, content);
            if (groupId != null && !groupId.isEmpty()) {
                DecoderActivity.openGroupDetail(activity, Long.valueOf(groupId));
                return status;
            }
            String activityId = extractIdByPrefix(ACTIVITY_PATH_PREFIX, content);
            if (activityId != null && !activityId.isEmpty()) {
                DecoderActivity.openActivityDetail(activity, Long.valueOf(activityId));
                return status;
            }

            String lehuiOrderId = extractIdByPrefix(CREATE_FACE_ORDER_PATH_PREFIX, content);
            if (lehuiOrderId != null && !lehuiOrderId.isEmpty()) {
                DecoderActivity.openLehuiOrder(activity, Long.valueOf(lehuiOrderId));
                return status;
            }

            String confirmCodeStr = extractIdByPrefix(CONFIRM_CODE_PATH_PREFIX, content);
            if (confirmCodeStr != null && !confirmCodeStr.isEmpty()) {

                // Only the last three slash-separated segments are used: "7/9/abc" gives order 7,
                // shop 9 and code "abc". With fewer than three segments the confirm code is
                // ignored and matching continues with goods.
                String confirmCodeResult[] = confirmCodeStr.split("[/]");
                if (confirmCodeResult.length >= 3) {
                    // 返回code为1：表示用户的商铺与核销码的商铺不是同一个
                    return handleConfirmCode(activity, Utils.getLong(confirmCodeResult[confirmCodeResult.length - 3]),
                            Utils.getLong(confirmCodeResult[confirmCodeResult.length - 2]),
                            confirmCodeResult[confirmCodeResult.length - 1]);

                }
            }

            String productId = extractIdByPrefix(GOODS_PATH_PREFIX, content);
            if (productId != null && !productId.isEmpty()) {
                DecoderActivity.openProductDetail(activity, Long.valueOf(productId));
                return status;
            }
        } catch (Exception e) {
        }

        if (!openUrlInBrowser(activity, content)) {
            status = 2;
        }

        return status;
    }

    /**
     * Restarts the scan-line animation, resets the inactivity timer and asks the capture handler
     * to restart the preview. It is the dismiss listener for the status-1 notice, so it runs
     * however the notice is dismissed.
     */
    private void resumeScanning(DialogInterface dialog) {
        // 重新开始扫描二维码
        scanLineView.startAnimation(scanLineAnimation);
        inactivityTimer.onActivity();
        handler.sendEmptyMessage(R.id.restart_preview);
    }

    private static void dismissDialog(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

    /**
     * isFlashOn is the button's state before the click, so true switches the flash off and false
     * turns on torch mode. A null camera leaves everything unchanged.
     */
    private void setFlashlight(final Camera mCamera, boolean isFlashOn){
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (isFlashOn) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            mCamera.setParameters(parameters);
        }
    }

    @Override
    public void handleDecode(Result result, Bundle bundle) {
        super.handleDecode(result, bundle);
        // Null or empty text gets an error dialog whose button restarts the scan in the same way
        // resumeScanning does.
        if (result == null || result != null && TextUtils.isEmpty(result.getText())) {
            /* 提示二维码信息 */
            DialogUtil.createDialogView(this,
                    getString(R.string.dialog_scan_camera_error),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            scanLineView.startAnimation(scanLineAnimation);
                            inactivityTimer.onActivity();
                            handler.sendEmptyMessage(R.id.restart_preview);
                            dialog.dismiss();
                        }
                    }, R.string.btn_confirm).show();
        } else {
            // Status 0 means a screen or browser was opened, so the scanner closes.
            int status = dispatchScanContent(this, result.getText());
            if (status == 0) {
                finish();
            } else if (status == 1) {
                AlertDialog alertDialog = DialogUtil.createDialogView(this,
                        R.string.dialog_title_notice,
                        R.string.dialog_title_fail_read_qr, DecoderActivity::dismissDialog,
                        R.string.btn_confirm);

                alertDialog.setOnDismissListener(this::resumeScanning);

                alertDialog.show();
            } else {
                /* 提示二维码信息 */
                DialogUtil.createDialogView(this,
                        result.getText(),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                scanLineView.startAnimation(scanLineAnimation);
                                inactivityTimer.onActivity();
                                handler.sendEmptyMessage(R.id.restart_preview);
                                dialog.dismiss();
                            }
                        }, R.string.btn_confirm).show();
            }
        }
    }

    /**
     * On KitKat (API 19–20) the window has no status-bar colour, so the tint manager draws one.
     * The content is then padded by its insets: without an action bar, the top inset leaves out
     * the action bar. With one, padding is added only when the tinted status bar is available, and
     * the top inset includes the action bar height. On Lollipop and above the window colour is set
     * directly.
     */
    public void applyStatusBarColor(int statusBarColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
            systemBarTintManager.setStatusBarTintEnabled(true);
            systemBarTintManager.setStatusBarTintColor(statusBarColor);
            SystemBarTintManager.SystemBarConfig config = systemBarTintManager.getConfig();

            if (actionBar == null) {
                View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
                contentView.setPadding(0, config.getPixelInsetTop(false), 0, config.getPixelInsetBottom());
            } else {
                if (systemBarTintManager.isStatusBarAvailable()) {
                    View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
                    contentView.setPadding(0, config.getPixelInsetTop(true), 0, config.getPixelInsetBottom());
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Fades the scanner out instead of playing the default transition.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        actionBar = getSupportActionBar();
        // getSupportActionBar is dereferenced without a check, so the inherited theme must provide
        // an action bar.
        actionBar.setHomeAsUpIndicator(DrawableHelper.getBackDrawable());
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.color_transparent_half));
        applyStatusBarColor(getResources().getColor(R.color.color_transparent_half));


        flashButton = (ImageButton) findViewById(R.id.btn_flash);
        flashButton.setBackgroundResource(R.drawable.camera_flash_selector);
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected state tracks the flash. It is flipped before the camera is
                // updated with the old value.
                boolean isFlashOn = v.isSelected();
                v.setSelected(!isFlashOn);
                setFlashlight(cameraManager.getCamera(), isFlashOn);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The Up arrow routes through onBackPressed, so it gets the same fade transition.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
