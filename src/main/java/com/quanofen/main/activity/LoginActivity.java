/*
 * Phone and password login screen backed by LoginViewModel: text fields push their values into the
 * view model, and its imageCode, loginError and loginOK streams drive the captcha image, error
 * dialogs and finishing. Credential errors are counted in failCount; from the fifth one, and on
 * some other error codes, an image verification code is fetched and its frame is shown, and from
 * five failures on, login needs that code. forceLogin, taken from the KEY_BOOLEAN extra, makes a
 * successful login return RESULT_OK and post refresh events instead of starting MainActivity, and
 * makes back return to the caller. The public static methods only forward to private instance
 * methods.
 */
package com.quanofen.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.Observable.GridyOperatorEditTextInput;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.result.GCLoginImageVerifyCodeResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.main.activity.contact.ForgotPwdActivity;
import com.quanofen.main.activity.contact.RegisterActivity;
import com.quanofen.main.fragment.contact.ActivityListFragment;
import com.quanofen.main.fragment.contact.ContactListFragment;
import com.quanofen.main.fragment.contact.GroupListFragment;
import com.quanofen.main.util.ActivityStackManager;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.IconButton;
import com.quanofen.main.view.SuperToast;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.viewmodel.login.LoginViewModel;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Read from the KEY_BOOLEAN intent extra in onCreate; it selects finishLogin's branch, home-up
     * display and back handling.
     */
    boolean forceLogin = false;


    /**
     * When this request comes back with RESULT_FORGOT_PWD_OK, the returned phone and password are
     * filled in and login is retried.
     */
    public static final Integer REQUEST_FORGOT_PWD = 11880;
    public static final Integer RESULT_FORGOT_PWD_OK = 22;

    private Button loginButton;
    private EditText phoneInput;
    private EditText pwdInput;
    private EditText codeInput;
    private ImageView codeImage;
    private FrameLayout codeFrame;

    private IconButton wechatButton;

    private ImageView showPwdIcon;

    private LoginViewModel viewModel;

    public static final String LOGIN_FORCE_ACTION = "ACTION_LOGIN_FORCE";

    /**
     * Counts errors with the credential error codes; at 5 or more, login and updateButtonState
     * need the code field. It is reset only after a successful forgot-password return.
     */
    private int failCount = 0;

    /**
     * Shows the conflict dialog with a confirm button that only dismisses it; onCreate calls it
     * only when the LOGIN_FORCE_ACTION extra is true, and errors while showing are ignored.
     */
    private void initToolbar() {
        try {
            DialogUtil.createDialogView(getSelf(), R.string.conflict_title, R.string.connect_conflict, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, R.string.btn_confirm).show();
        } catch (Exception e) {

        }
    }

    /**
     * The view model supplies the code image as bytes, and they are decoded into a bitmap for
     * codeImage.
     */
    private void showImageCode(GCLoginImageVerifyCodeResult result) {
        codeImage.setImageBitmap(Utils.Bytes2Bimap(result.getImagebyte()));

    }

    public static void showImageCode(LoginActivity loginActivity, GCLoginImageVerifyCodeResult gcLoginImageVerifyCodeResult) {
        loginActivity.showImageCode(gcLoginImageVerifyCodeResult);
    }

    boolean pwdVisible;

    /**
     * Toggles pwdVisible, swaps the eye icon between plain and blue, switches the input type and
     * keeps the caret at the end of the text.
     */
    private void resetView(View v) {

        // 129: hidden password text, 145: visible password text
        if (pwdVisible) {
            pwdVisible = false;
            showPwdIcon.setBackgroundDrawable(DrawableHelper.getDrawable(R.drawable.ic_visibility_24));
            pwdInput.setInputType(129);
            pwdInput.setSelection(pwdInput.getText().length());
        } else {
            pwdVisible = true;
            showPwdIcon.setBackgroundDrawable(DrawableHelper.getDrawable(R.drawable.ic_visibility_blue_24));
            pwdInput.setInputType(145);
            pwdInput.setSelection(pwdInput.getText().length());
        }
    }

    public static void togglePwdVisibility(LoginActivity loginActivity, View view) {
        loginActivity.resetView(view);
    }

    private void setLoginName(CharSequence text) {
        viewModel.setLoginName(text.toString());
    }

    public static void setLoginName(LoginActivity loginActivity, CharSequence text) {
        loginActivity.setLoginName(text);
    }

    private void setLoginPwd(CharSequence text) {
        viewModel.setLoginPwd(text.toString());
    }

    public static void setLoginPwd(LoginActivity loginActivity, CharSequence text) {
        loginActivity.setLoginPwd(text);
    }

    private void setLoginImageVerify(CharSequence text) {
        viewModel.setLoginImageVerify(text.toString());
    }

    public static void setLoginImageVerify(LoginActivity loginActivity, CharSequence text) {
        loginActivity.setLoginImageVerify(text);
    }

    private void authWeiXin(Object o) {
        viewModel.authWeiXin();
    }

    public static void onWeiXinAuth(LoginActivity loginActivity, Object o) {
        loginActivity.authWeiXin(o);
    }

    /**
     * Normal mode starts MainActivity and passes on the caller's KEY_IS_SHARE flag; forced mode
     * returns RESULT_OK instead. Both modes then finish with a fade.
     */
    private void finishLogin(Object o) {
        if (!forceLogin) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("KEY_IS_SHARE", getIntent().getBooleanExtra("KEY_IS_SHARE", false));
            startActivity(intent);
        } else {
            // Posts the current user info and refresh events so the contact, group and activity
            // lists reload after a forced login.
            EventBusUtil.getInitialize().post(GCCoreManager.getInstance().getUserInfo());

            setResult(RESULT_OK);
            EventBusUtil.getInitialize().post(new ContactListFragment.FriendsRefreshEvent());
            EventBusUtil.getInitialize().post(new GroupListFragment.GroupRefreshEvent());
            EventBusUtil.getInitialize().post(new ActivityListFragment.RefreshEvent());
        }
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();
    }

    public static void finishLogin(LoginActivity loginActivity, Object o) {
        loginActivity.finishLogin(o);
    }

    public static void onLoginError(LoginActivity loginActivity, Throwable throwable) {
        loginActivity.handleLoginError(throwable);
    }

    /**
     * A null error only hides the progress; a real one is shown first and then cleared in the view
     * model.
     */
    private void handleLoginError(Throwable throwable) {
        if (throwable != null) {
            showLoginError(throwable);
            viewModel.clearError();
        } else {
            setProgressVisible(false);
        }

    }

    /**
     * Re-enables the login button, then chooses the dialog. Codes 1005 and 1007 always fetch a new
     * image code and show the frame. Credential codes increase failCount: with 4 failures the
     * generic dialog appears; the fifth shows the frame and the five-failures dialog; a sixth,
     * with the frame already visible, fetches a new code and falls through to the generic dialog.
     */
    private void showLoginError(Throwable throwable) {

        setProgressVisible(false);
        loginButton.setEnabled(true);
        try {
            SuperToast.cancelAllSuperToasts();
            ResultCode resultCode = ResultError.getResultCode(throwable);
            if (resultCode == ResultCode.ERROR_0002_1005 || resultCode == ResultCode.ERROR_0002_1007) {
                viewModel.getImageCode();
                if (codeFrame.getVisibility() == View.GONE)
                    codeFrame.setVisibility(View.VISIBLE);
                DialogUtil.createDialogView(getSelf(), getErrorMessage(throwable));
                return;
            } else if (resultCode == ResultCode.ERROR_0002_1102 || resultCode == ResultCode.ERROR_0002_1000 || resultCode == ResultCode.ERROR_0002_1103 || resultCode == ResultCode.ERROR_0002_1111) {
                failCount++;
                if (failCount >= 5) {
                    viewModel.getImageCode();
                    if (codeFrame.getVisibility() == View.GONE) {
                        codeFrame.setVisibility(View.VISIBLE);
                        SuperToast.cancelAllSuperToasts();
                        DialogUtil.createDialogView(getSelf(), R.string.error_5_login_error);
                        return;
                    }
                }
            }

        } catch (Exception e) {

        }
        // Reached for all other errors and when the code above throws.
        DialogUtil.createDialogView(getSelf(), getErrorMessage(throwable));
    }

    public static void updateButtonState(LoginActivity loginActivity, String[] args) {
        loginActivity.updateButtonState(args);
    }

    /**
     * args follow the list order built in onCreate: phone, password, code. Below five failures the
     * first branch enables the button; from five on it is enabled only when both the password and
     * the code are non-empty.
     */
    private void updateButtonState(String[] args) {
        if (args[0].length() >= 0 && args[1].length() >= 0 && failCount < 5) {
            Observable.just(true).subscribe(RxView.enabled(loginButton));
        } else if (args[0].length() >= 0 && args[1].length() > 0 && failCount >= 5) {
            if (args[2].length() > 0) {
                Observable.just(true).subscribe(RxView.enabled(loginButton));
            } else {
                Observable.just(false).subscribe(RxView.enabled(loginButton));
            }
        } else {
            Observable.just(false).subscribe(RxView.enabled(loginButton));
        }
    }

    @Override
    public void click(View v) {
        Intent intent = new Intent(this, RegisterActivity.class);
        String phone = phoneInput.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra("phone", phone);
        }
        startActivity(intent);
    }

    /**
     * Opens password recovery with any typed phone; the outcome comes back in onActivityResult as
     * REQUEST_FORGOT_PWD.
     */
    public void forgetPwd(View v) {
        Intent intent = new Intent(this, ForgotPwdActivity.class);
        String phone = phoneInput.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra("phone", phone);
        }
        startActivityForResult(intent, REQUEST_FORGOT_PWD);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Checks in order: phone present, phone valid, password present, and a code once failCount
     * reaches 5. Each failed check shows a dialog, most also shake and focus the field. When all
     * pass, it disables the button until showLoginError re-enables it and calls viewModel.login,
     * which uses the values the text listeners pushed.
     */
    public void login(View view) {

        SuperToast.cancelAllSuperToasts();
        String phone = phoneInput.getText().toString().trim();
        String pwd = pwdInput.getText().toString();
        String code = codeInput.getText().toString();
        // 判断手机号
        if (TextUtils.isEmpty(phone)) {
            phoneInput.startAnimation(Utils.shakeAnimation(3));
            DialogUtil.createDialogView(getSelf(), R.string.error_null_phone);
            phoneInput.requestFocus();
        } else if (!Utils.phoneNumberValid(phone)) {
            DialogUtil.createDialogView(getSelf(), R.string.error_invalid_phone);
            return;
        } else if (TextUtils.isEmpty(pwd)) { // 判断密码
            pwdInput.startAnimation(Utils.shakeAnimation(3));
            DialogUtil.createDialogView(getSelf(), R.string.error_null_pwd);
            pwdInput.requestFocus();
            return;
        } else if (TextUtils.isEmpty(code) && failCount >= 5) {
            codeInput.startAnimation(Utils.shakeAnimation(3));
            DialogUtil.createDialogView(getSelf(), R.string.error_null_code);
            codeInput.requestFocus();
        } else if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
            setProgressVisible(true);
            view.setEnabled(false);
            hideKeyboard();
            viewModel.login();
        }
    }

    /**
     * Hides the progress; on forgot-password success it hides the code frame, resets failCount and
     * logs in with the returned credentials.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        setProgressVisible(false);
        if (requestCode == REQUEST_FORGOT_PWD && resultCode == RESULT_FORGOT_PWD_OK) {
            if (codeFrame != null && codeFrame.getVisibility() == View.VISIBLE)
                codeFrame.setVisibility(View.GONE);
            if (data != null) {
                failCount = 0;
                loginButton.setEnabled(true);
                // setText fires the text-change subscriptions, so the view model holds the new
                // phone and password before login runs.
                phoneInput.setText(data.getStringExtra("phone"));
                pwdInput.setText(data.getStringExtra("pwd"));
                login(loginButton);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_login:
                break;
            case android.R.id.home: // 返回键
                onBackPressed();

                GridyEvent.onEvent(this, GridyEventEnum.LogIn, "click", new Object[]{ "home" });
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

        // In normal mode back also finishes the tracked activity stack and every activity of the
        // task's affinity; in forced mode it only returns to the caller.
        if (!forceLogin) {
            ActivityStackManager.finish();
            ActivityCompat.finishAffinity(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        forceLogin = getIntent().getBooleanExtra("KEY_BOOLEAN", false);


        setContentView(R.layout.login_layout);
        actionBar.setDisplayHomeAsUpEnabled(forceLogin);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        phoneInput = (EditText) findViewById(R.id.edit_account);
        pwdInput = (EditText) findViewOrThrow(R.id.edit_pwd);
        codeInput = (EditText) findViewById(R.id.edit_code);
        codeImage = (ImageView) findViewById(R.id.image_code);
        codeFrame = (FrameLayout) findViewById(R.id.frame_code);
        loginButton = ((Button) findViewById(R.id.btn_login));
        showPwdIcon = ((ImageView) findViewOrThrow(R.id.icon));
        wechatButton = ((IconButton) findViewById(R.id.btn_login_wechat));

        actionBar.setTitle(R.string.btn_login);

        wechatButton.setVisibility(View.GONE);

        showPwdIcon.setBackgroundDrawable(DrawableHelper.getDrawable(R.drawable.ic_visibility_24));

        // Starts masked, matching pwdVisible's default of false.
        pwdInput.setInputType(129);

        viewModel = new LoginViewModel(this);

        RxView.clicks(wechatButton).subscribe(o -> authWeiXin(o));

        // The order phone, password, code fixes the indices that updateButtonState reads.
        GridyOperatorEditTextInput.create(Observable.just(phoneInput, pwdInput, codeInput).toList())
                .subscribe(
                        args -> updateButtonState(args)
                );

        RxTextView.textChanges(phoneInput)
                .subscribe(
                        text -> setLoginName(text)
                );
        // Values the view model emits for the login name are written back into the phone field.
        viewModel.getLoginName().subscribe(RxTextView.text(phoneInput));

        RxTextView.textChanges(pwdInput)
                .subscribe(
                        text -> setLoginPwd(text)
                );

        RxTextView.textChanges(codeInput)
                .subscribe(
                        text -> setLoginImageVerify(text)
                );

        // These streams bring the captcha image, login errors and login success from the view
        // model to the handlers above.
        bindAndSubscribe(viewModel.imageCode(), result -> showImageCode(result));
        bindAndSubscribe(viewModel.loginError(), throwable -> handleLoginError(throwable));
        bindAndSubscribe(viewModel.loginOK(), o -> finishLogin(o));


        if (getIntent() != null && getIntent().getBooleanExtra(LOGIN_FORCE_ACTION, false)) {
            initToolbar();
        }

        showPwdIcon.setOnClickListener(v -> resetView(v));

    }

    @Override
    protected void onPause() {
        // Hides the progress before pausing so it does not stay shown on return.
        setProgressVisible(false);
        super.onPause();


    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        // Releases the view model before the activity itself is destroyed.
        viewModel.onDestroy();
        super.onDestroy();
    }
}
