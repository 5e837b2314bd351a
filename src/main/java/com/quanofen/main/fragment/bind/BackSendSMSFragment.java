/*
 * Verifies a phone number for binding. The user texts a fixed code from the device, then taps
 * submit, which starts polling for a code. A code that is received is used to bind the mobile
 * number. onCreateView prepares the first poll command, and the submit button runs CountdownTask,
 * whose TimerTask polls again each second until codeObserver delivers a code or 60 ticks pass. The
 * observers and the timer share command, codeSent and timer, and every bind attempt, failed or
 * not, ends by adding BindPhoneStatusFragment.
 */
package com.quanofen.main.fragment.bind;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.view.DialogUtil;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;

public class BackSendSMSFragment extends BaseFragment implements View.OnClickListener{

    ProgressDialog progressDialog;

    Timer timer;

    String verifyCode;

    /**
     * Set by codeObserver when a poll reports a value or an error, so a tick starts a new poll
     * only after the previous one has answered.
     */
    boolean codeSent;

    /**
     * phone comes from the KEY_PHONE_NUMBER argument and is polled and shown in the title;
     * phoneNumber is the mobile number the code is texted to.
     */
    String phone,phoneNumber;

    class CountdownTask extends AsyncTask {

        /**
         * publishProgress receives the value before the decrement, so the dialog counts 60, 59 …
         * 1; the 60th tick leaves 0 and ends the countdown about 60 seconds after submit.
         */
        int remainingSeconds = 60;


        TimerTask countdownTask = new TimerTask() {
            @Override
            public void run() {
                publishProgress(remainingSeconds--);
                // Clearing codeSent before polling keeps the next tick from starting another poll
                // while this one is pending.
                if(command!=null&&codeSent){
                    codeSent = false;
                    command = GCCoreManager.getInstance().GetPollSmsCode(codeObserver, phone);
                    command.Execute();
                }


                // This TimerTask runs on the timer's thread, so the dialog work is posted to the
                // view's thread.
                if(remainingSeconds==0){
                    timer.cancel();
                    CountdownTask.this.cancel(true);
                    command = null;
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();

                            DialogUtil.createDialogView(getActivity(), R.string.dialog_get_code_fail, R.string.btn_confirm);

                        }
                    });
                }
            }
        };



        /**
         * Runs the poll created in onCreateView, or a new one if a previous countdown expired and
         * cleared the command.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            if(command==null)
                command = GCCoreManager.getInstance().GetPollSmsCode(codeObserver, phone);
            command.Execute();
            // The first tick comes one second after the initial poll, and the next ones follow
            // every second.
            timer.schedule(countdownTask, 1000, 1000);
            return null;
        }

        @Override
        protected void onCancelled() {
            progressDialog.dismiss();
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            // A new Timer is made for each run because a cancelled java.util.Timer cannot schedule
            // tasks again.
            timer = new Timer();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]+"s "+getString(R.string.dialog_vacation_sms));
        }
    }

    Observer<String> codeObserver = new Observer<String>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            codeSent = true;
        }

        @Override
        public void onNext(String s) {
            onCodeReceived(s);
        }

        // An empty code only marks the poll finished, so the next tick polls again. A non-empty
        // code closes the dialog, binds the number and password from the arguments with this code,
        // and stops the timer so no further polls or timeout dialog follow.
        public void onCodeReceived(final String s) {
            codeSent = true;
            if(!TextUtils.isEmpty(s))
            {
                progressDialog.setTitle(R.string.ok);
                progressDialog.dismiss();
                String number = getArguments().getString("KEY_PHONE_NUMBER");
                String password = getArguments().getString("KEY_PHONE_PWD");
                command = GCCoreManager.getInstance().user().weiXinUserBindMobile(bindObserver,
                        number, password, s);
                command.Execute();
                timer.cancel();

            }
        }
    };


    Observer<Boolean> bindObserver = new Observer<Boolean>() {
        @Override
        public void onCompleted() {

        }

        // A failed bind still opens the status screen and passes only the error message under
        // KEY_ERROR; a successful bind passes the original arguments instead.
        @Override
        public void onError(Throwable e) {

            Bundle bundle = new Bundle();
            String error = getErrorMessage(e);
            bundle.putString("KEY_ERROR",error);
            addFragment(BindPhoneStatusFragment.instantiate(getActivity(), BindPhoneStatusFragment.class.getName(), bundle));
        }

        @Override
        public void onNext(Boolean s) {
            onBindResult(s);
        }

        public void onBindResult(final Boolean s)
        {
            addFragment(BindPhoneStatusFragment.instantiate(getActivity(), BindPhoneStatusFragment.class.getName(), getArguments()));
        }
    };


    @Override
    public void initViews() {
        TextView title = (TextView) getViewOrThrow(R.id.title);

        TextView codeText = (TextView) getViewOrThrow(R.id.text_code);

        TextView phoneText = (TextView) getViewOrThrow(R.id.text_phone);

        Button sentButton = (Button) getViewOrThrow(R.id.btn_send);

        Button submitButton = (Button) getViewOrThrow(R.id.btn_submit);

        submitButton.setOnClickListener(this);

        sentButton.setOnClickListener(this);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setProgress(10);
        progressDialog.setMessage(getString(R.string.dialog_vacation_sms));

        title.setText(getString(R.string.text_sms_vacation,phone));

        phoneNumber = GCCoreManager.getInstance().getSmsMobile();

        phoneText.setText(phoneNumber);

        // fixed verification code shown to the user
        verifyCode = "9527";
        codeText.setText(verifyCode);

    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, @Nullable Bundle paramBundle) {
        layoutResId = R.layout.fragment_register_sms_layout;

        phone = getArguments().getString("KEY_PHONE_NUMBER");
        // Built here, before any click, so the first doInBackground reuses it; phone must be read
        // first because the poll is built with it.
        command = GCCoreManager.getInstance().GetPollSmsCode(codeObserver, phone);
        return super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Stops ticks that would otherwise call getView() after the view is gone.
        if(timer!=null)
            timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_submit:
                new CountdownTask().execute();

                break;
            case R.id.btn_send:
                // Asks the hosting activity to text verifyCode to phoneNumber; initViews sets both
                // values.
                getBaseActivity().sendSms(phoneNumber,verifyCode);
                break;
        }
    }

}
