/*
 * Drives the first registration step, where the user enters a phone number, a password and an
 * optional invitation code before an SMS code is requested. initViews binds the views and watches
 * the phone and password fields to enable submit and store their values. It also subscribes to the
 * view model's error stream and asks whether this device has registered before. onClick validates
 * the inputs. A non-empty invitation code is first resolved to a user and shown in a confirmation
 * dialog, and only confirming it sends the SMS request. The public static methods at the end
 * forward callbacks to the private handlers.
 */
package com.quanofen.main.fragment.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.lib.Observable.GridyOperatorEditTextInput;
import com.quanofen.lib.entity.BaseUserInfo;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.SuperToast;
import com.quanofen.viewmodel.user.RegisterViewModel;

import java.util.ArrayList;

import rx.Observable;

import unnamed.RegisterLoginUserInfoErrorAction;
import unnamed.RegisterLoginBooleanAction;
import unnamed.RegisterLoginDialogClickAction;
import unnamed.RegisterLoginDismissAction;
import unnamed.RegisterLoginSubmitErrorAction;
import unnamed.RegisterLoginRunAction;
import unnamed.RegisterLoginStringArrayAction;
import unnamed.RegisterLoginTextDialogClickAction;
import unnamed.RegisterLoginUserInfoAction;

public class RegisterLoginInfoFragment extends RegisterBaseFragment implements View.OnClickListener{
    @InjectView(R.id.edit_account)
    EditText phoneEditText;
    @InjectView(R.id.edit_pwd)
    EditText pwdEditText;
    @InjectView(R.id.edit_invite_code)
    EditText inviteText;
    @InjectView(R.id.btn_submit)
    Button submitBtn;

    private RegisterVCodeFragment vCodeFragment;
    private RegisterViewModel viewModel;

    /**
     * Disables submit and shows loading; the result handlers turn these back. The app-wide page
     * index is reset before the request, passed with it, and then advanced.
     */
    private void requestSmsCode(String phoneNumber) {

        submitBtn.setEnabled(false);
        setLoading(true);
        GridyApp.getInstance().resetPageIndex();
        viewModel.getSMSCode(phoneNumber, GridyApp.getInstance().getPageIndex(), RegisterLoginRunAction.create(this));
        GridyApp.getInstance().nextPage();
    }

    private void hideLoadingOnDismiss(DialogInterface dialogInterface) {
        setLoading(false);

    }

    /**
     * A null error only clears loading and leaves submit disabled. Error 0005_1004 is not shown;
     * it moves on to the verification step just as success does. Any other error is shown in a
     * dialog. In both non-null cases the view model's error is cleared afterwards.
     */
    private void showErrorMessage(Throwable error){
        setLoading(false);
        if(error != null){
            submitBtn.setEnabled(true);
            if(ResultError.getResultCode(error) == ResultCode.ERROR_0005_1004){
                saveInputsAndGoToVerify();
            }else {
                DialogUtil.createDialogView(getActivity(), getErrorMessage(error));
            }
            viewModel.clearError();
        }
    }

    /**
     * Handles failures of the inviter lookup by showing a dialog. 0019_1104 gets the
     * invalid-invitation message and other errors get the generic text. Unlike showErrorMessage,
     * it leaves submit alone and does not clear the view model error.
     */
    private void showErrorToast(Throwable error){
        if(error != null){
            setLoading(false);
            if(ResultError.getResultCode(error) == ResultCode.ERROR_0019_1104){
                DialogUtil.createDialogView(getActivity(), R.string.title_error_register_invitationCode);
            }else {

                DialogUtil.createDialogView(getActivity(), getErrorMessage(error));
            }
        }
    }

    private static void dismissDialog(DialogInterface dialog,int which) {
        dialog.dismiss();
    }



    /**
     * Pushes step fragment 1 and copies the current inputs into the shared registration object.
     * The phone is trimmed; the password and invitation code are kept as typed.
     */
    private void saveInputsAndGoToVerify(){
        vCodeFragment = (RegisterVCodeFragment) getStepFragment(1);
        addFragment(vCodeFragment);
        getRegist().setMobile(phoneEditText.getText().toString().trim());
        getRegist().setPwd(pwdEditText.getText().toString());
        getRegist().setInvitationCode(inviteText.getText().toString());

    }

    /**
     * Success path: restores submit and loading before moving to the next step, so the form is
     * usable if the user comes back.
     */
    private void resetAndProceed(){
        submitBtn.setEnabled(true);
        setLoading(false);
        saveInputsAndGoToVerify();

    }

    /**
     * results holds the watched texts in the order the fields were added: phone at 0, password at
     * 1. Both must be non-empty to enable submit; for example "138" and "" keeps it disabled.
     * Values are stored only when enabled, so clearing a field leaves the last stored value in
     * place.
     */
    private void updateSubmitState(String[] results){
        if(results[0].length() > 0 && results[1].length() > 0){
            submitBtn.setEnabled(true);
            getRegist().setMobile(phoneEditText.getText().toString().trim());
            getRegist().setPwd(pwdEditText.getText().toString());
        }else{
            submitBtn.setEnabled(false);
        }
    }

    /**
     * 初始化页面数据
     */
    @Override
    public void initViews() {
        // Must run first, because every following line uses the injected fields.
        ButterKnife.inject(this,getView());
        Utils.inputFilterSpace(phoneEditText);
        submitBtn.setOnClickListener(this);
        submitBtn.setEnabled(false);

        ArrayList<EditText> editTextList = new ArrayList<>();
        editTextList.add(phoneEditText);
        editTextList.add(pwdEditText);
        // The subscriber receives the two field texts as a String array, in the order added here,
        // which updateSubmitState relies on.
        Observable.create(new GridyOperatorEditTextInput(editTextList)).subscribe(RegisterLoginStringArrayAction.create(this));

        subscribeBound(viewModel.getError(),RegisterLoginSubmitErrorAction.create(this));
        // The loading shown here is cleared by showCouponError, the Boolean handler for the device
        // check.
        setLoading(true);
        viewModel.getDeviceIdWhetherRegister(RegisterLoginBooleanAction.create(this));
    }

    /**
     * true shows the coupon-error dialog; false only clears loading.
     */
    private void showCouponError(Boolean isError) {
        setLoading(false);
        if(isError){
            DialogUtil.createDialogView(getActivity(), R.string.title_error_register_coupon);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created on attach, before initViews uses it. onDestroyView releases it, and the next
        // attach creates a fresh one.
        viewModel = new RegisterViewModel(this);
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first failure: empty phone, invalid phone, empty
        // password, then password too short. Each failure shakes the field, shows a dialog and
        // focuses the field.
        hideKeyboard();
        SuperToast.cancelAllSuperToasts();
        String phone = phoneEditText.getText().toString().trim();
        String pwd = pwdEditText.getText().toString();
        String inviteCode = inviteText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            phoneEditText.startAnimation(Utils.shakeAnimation(3));
            DialogUtil.createDialogView(getActivity(),R.string.error_null_phone);
            phoneEditText.requestFocus();
        } else if (!Utils.phoneNumberValid(phone)) {
            phoneEditText.startAnimation(Utils.shakeAnimation(3));
            DialogUtil.createDialogView(getActivity(),R.string.error_invalid_phone);
            phoneEditText.requestFocus();
        } else if (TextUtils.isEmpty(pwd)) {
            pwdEditText.startAnimation(Utils.shakeAnimation(3));
            DialogUtil.createDialogView(getActivity(),R.string.error_null_pwd);
            pwdEditText.requestFocus();
        } else if (pwd.length() < 6) {
            pwdEditText.startAnimation(Utils.shakeAnimation(3));
            DialogUtil.createDialogView(getActivity(),R.string.error_eight_pwd);
            pwdEditText.requestFocus();
        } else if(!TextUtils.isEmpty(inviteCode)){
            // The code is converted to a user id, and only ids from 1 to Integer.MAX_VALUE start a
            // lookup. Null, 0 or a value above 2147483647 shows the invalid-code dialog without
            // any request.
            final Long userId = UserInfo.invitationCodeToUserId(inviteCode);
            if(userId != null && userId > 0 && userId <= Integer.MAX_VALUE){
                setLoading(true);
                // The phone is handed to the success action so the SMS request can be sent once
                // the inviter is confirmed.
                viewModel.getUserInfo(userId,RegisterLoginUserInfoAction.create(RegisterLoginInfoFragment.this,phone),RegisterLoginUserInfoErrorAction.create(RegisterLoginInfoFragment.this));
            }else {
                DialogUtil.createDialogView(getActivity(), R.string.title_error_register_invitationCode);
            }
        } else {
            requestSmsCode(phone);
        }
    }

    private void showInviterInfo(String phone,BaseUserInfo userInfo) {
        showInvitationDialog(phone,userInfo.getLogo(),userInfo.getNickname(),userInfo.id);
    }


    private void confirmInviteAndSendCode(String phone, DialogInterface dialog, int which) {
        dialog.dismiss();
        requestSmsCode(phone);
    }

    /**
     * inviteCode here is the inviter's user id, and a non-positive id shows the invalid-code
     * dialog. The dialog reuses the chat-history row layout: avatar, nickname, an id label and the
     * id in the message line, with the unread badge hidden.
     */
    private void showInvitationDialog(final String phone,String uri,String nickName,long inviteCode){
        if(inviteCode > 0) {
            View view = View.inflate(getActivity(), R.layout.row_chat_history, null);
            GridyDraweeView logo = (GridyDraweeView) view.findViewById(R.id.avatar);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView distanceText = (TextView) view.findViewById(R.id.text_distance);
            TextView messageText = (TextView) view.findViewById(R.id.message);
            view.findViewById(R.id.unread_msg_number).setVisibility(View.GONE);
            LoadImageUtil.Builder().imageOptions(R.drawable.icon_face_default).load(uri).displayImage(logo);
            distanceText.setText(getString(R.string.text_gridy_id)+":");
            messageText.setText(""+inviteCode);
            name.setText(nickName);

            // The confirm button's action is built with phone, matching confirmInviteAndSendCode,
            // which dismisses the dialog and requests the SMS code.
            AlertDialog alertDialog = DialogUtil.createDialogView(getActivity(),
                    R.string.title_register_invitation_info,
                    view,
                    RegisterLoginDialogClickAction.getInstance(),
                    R.string.btn_update,
                    RegisterLoginTextDialogClickAction.create(this,phone),
                    R.string.btn_confirm);
            // Any dismissal clears the loading started before the user lookup.
            alertDialog.setOnDismissListener(RegisterLoginDismissAction.create(this));
            alertDialog.show();
        } else {
            DialogUtil.createDialogView(getActivity(), R.string.title_error_register_invitationCode);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before delegating to the base class, which reads layoutResId.
        layoutResId = R.layout.fragment_register_user_login_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        // Sets the header to step 1 of 2. Phone and password are refilled from the shared
        // registration object, so returning from the next step shows the stored values, and the
        // cursor goes to the end of the phone text. The invitation field is not refilled.
        actionBar.setTitle(R.string.title_register_info);
        titleText.setText(R.string.title_register_info);
        stepText.setText("1/2");
        setStep(0);
        phoneEditText.setText(getRegist().getMobile());
        pwdEditText.setText(getRegist().getPwd());
        phoneEditText.setSelection(phoneEditText.getText().length());
        super.onStart();
    }

        /**
         * The static methods from here on expose private handlers as plain functions that take the
         * fragment instance, so callback objects need only hold a reference to it.
         */
        public static void dismissDialogAlt(android.content.DialogInterface dialogInterface, int arg1) {
            dismissDialog(dialogInterface, arg1);
        }


    public static void onDialogDismissed(RegisterLoginInfoFragment instance, android.content.DialogInterface arg) {
        instance.hideLoadingOnDismiss(arg);
    }

    public static void proceedAfterSubmit(RegisterLoginInfoFragment instance) {
        instance.resetAndProceed();
    }


    public static void handleSubmitFailed(RegisterLoginInfoFragment instance,Throwable throwable) {
        instance.showErrorMessage(throwable);
    }

    public static void handleInputChanged(RegisterLoginInfoFragment instance,String[] inputs) {
        instance.updateSubmitState(inputs);
    }

    public static void handleUserInfoLoaded(RegisterLoginInfoFragment instance,String phone,BaseUserInfo userInfo) {
        instance.showInviterInfo(phone,userInfo);
    }

    public static void handleUserInfoFailed(RegisterLoginInfoFragment instance,Throwable throwable) {
        instance.showErrorToast(throwable);
    }

    public static void handleInviteConfirmed(RegisterLoginInfoFragment instance, String phone, DialogInterface dialog, int which) {
        instance.confirmInviteAndSendCode(phone,dialog,which);
    }

    public static void handleCodeChecked(RegisterLoginInfoFragment instance, Boolean isError) {
        instance.showCouponError(isError);
    }
}
