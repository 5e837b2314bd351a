/*
 * Registers a user by polling the server for the SMS code sent to a service number, then
 * submitting the registration once a code arrives. Pressing submit starts a SendCodeTask, which
 * runs the poll command and schedules a one-second countdown on a Timer. Each tick polls again,
 * but only after smsCodeObserver has flagged that the previous poll answered. A non-empty code is
 * stored in the shared Regist and triggers the registration command, whose observer opens step 6.
 * The fields command, timer and smsCodeReceived are shared by the UI thread, the AsyncTask and the
 * Timer thread.
 */
package com.quanofen.main.fragment.register;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.result.GCregistResult;
import com.quanofen.main.R;
import com.quanofen.main.view.DialogUtil;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;

public class RegisterSendSMSFragment extends RegisterBaseFragment implements View.OnClickListener {

    /**
     * Number shown on screen and passed to the activity's sendSms; read from GCCoreManager in
     * initViews.
     */
    String smsMobile;
    /**
     * The registering user's own number, taken from the shared Regist in onCreateView and used as
     * the key for every poll.
     */
    String mobile;
    /**
     * Created anew in each SendCodeTask's onPreExecute and cancelled when the countdown ends, when
     * a code arrives, or in onDestroyView.
     */
    Timer timer;
    ProgressDialog progressDialog;
    String verifyCode;
    /**
     * Set by smsCodeObserver on any answer or error and cleared by the countdown before it polls
     * again, so a tick never starts a new poll while one is still pending; it starts false because
     * doInBackground issues the first poll.
     */
    boolean smsCodeReceived;
    /**
     * Step-6 fragment, fetched once and reused if registration completes again.
     */
    Fragment nextFragment;
    /**
     * onPreExecute runs on the UI thread before doInBackground, so the dialog is showing and timer
     * is non-null by the time the countdown is scheduled.
     */
    class SendCodeTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // command is null after an expired countdown until onClick builds a new one.
            if(command != null)command.Execute();
            // First tick after one second, then one every second; countdownTask is a field of this
            // task instance, so each new task schedules a fresh TimerTask.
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
            timer = new Timer();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            // values[0] is the seconds count published by the countdown, e.g. 60 gives "60s "
            // followed by the waiting text.
            progressDialog.setMessage(values[0] + "s " + getString(R.string.dialog_vacation_sms));
        }


        /**
         * Post-decrement publishes 60 on the first tick and leaves 59, so the ticks publish 60
         * down to 1 and the count reaches 0 after about 60 seconds.
         */
        int secondsLeft = 60;
        // Counts down once a second and polls for the SMS code again after each answer
        TimerTask countdownTask = new TimerTask() {

            @Override
            public void run() {
                publishProgress(secondsLeft --);
                if(command != null && smsCodeReceived) {
                    smsCodeReceived = false;
                    command = GCCoreManager.getInstance().GetPollSmsCode(smsCodeObserver,mobile);
                    command.Execute();
                }
                // On expiry the countdown stops ticking and cancels the task; setting command to
                // null stops later ticks from polling and makes the next submit build a fresh poll
                // command.
                if(secondsLeft == 0) {
                    timer.cancel();
                    SendCodeTask.this.cancel(true);
                    command = null;
                    // run executes on the Timer thread, so the dialog work is posted to the view's
                    // UI thread.
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            DialogUtil.createDialogView(getActivity(),R.string.dialog_get_code_fail,R.string.btn_confirm);
                        }
                    });

                }
            }
        };
    }

    @Override
    public void initViews() {
        TextView title = (TextView) getViewOrThrow(R.id.title);
        TextView codeText = (TextView) getViewOrThrow(R.id.text_code);
        TextView phoneText = (TextView) getViewOrThrow(R.id.text_phone);
        Button btnSend = (Button) getViewOrThrow(R.id.btn_send);

        Button btnSubmit = (Button) getViewOrThrow(R.id.btn_submit);

        btnSubmit.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the user cannot close it while waiting; only a received code or the
        // end of the countdown dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setProgress(10);
        progressDialog.setMessage(getString(R.string.dialog_vacation_sms));


        title.setText(getString(R.string.text_sms_vacation, mobile));
        // The assignment inside setText also stores the number that btn_send later uses.
        phoneText.setText(smsMobile = GCCoreManager.getInstance().getSmsMobile());
        verifyCode = "9527";
        codeText.setText(verifyCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Only hands the number and code to the activity; polling starts only from submit.
                getBaseActivity().sendSms(smsMobile, verifyCode);
                break;
            case R.id.btn_submit:
                // Reuses the command prepared in onCreateView, or rebuilds it when an expired
                // countdown has cleared it.
                if(command == null) {
                    command = GCCoreManager.getInstance().GetPollSmsCode(smsCodeObserver,mobile);
                }
                // A new task is made for each press because an AsyncTask instance executes only
                // once.
                SendCodeTask sendCodeTask = new SendCodeTask();
                sendCodeTask.execute();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before delegating to the base onCreateView.
        layoutResId = R.layout.fragment_register_sms_layout;
        mobile = getRegist().getMobile();
        // Prepared here so that the first submit finds a ready poll command.
        command = GCCoreManager.getInstance().GetPollSmsCode(smsCodeObserver,mobile);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        setStep(5);
    }

    @Override
    public void onDestroyView() {
        // timer is null if submit was never pressed; cancelling stops ticks that would post to a
        // view being torn down.
        if(timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }


    Observer<GCregistResult> registObserver = new Observer<GCregistResult>() {
        @Override
        public void onCompleted() {
            if(nextFragment == null) {
                nextFragment = getStepFragment(6);
            }
            addFragment(nextFragment);
        }

        @Override
        public void onError(Throwable e) {
            showErrorToast(getErrorMessage(e));
        }

        @Override
        public void onNext(final GCregistResult registResult) {
            // The user id is stored globally before onCompleted moves to the next step.
            ParaAndroidConfig.setUserId(registResult.getUserId());
        }
    };
    Observer<String> smsCodeObserver = new Observer<String>() {

        @Override
        public void onCompleted() {}

        @Override
        public void onError(Throwable e) {
            // Errors also set the flag, so the next countdown tick simply polls again.
            smsCodeReceived = true;
        }

        @Override
        public void onNext(String smsCode) {
            smsCodeReceived = true;
            // An empty answer means no code yet; the flag set above lets the next tick retry.
            if(!TextUtils.isEmpty(smsCode)) {
                progressDialog.setTitle(R.string.ok);
                progressDialog.dismiss();
                getRegist().setSmsCode(smsCode);
                // command now holds the registration command, and cancelling the timer afterwards
                // keeps the countdown from polling again.
                command = GCCoreManager.getInstance().GetRegist(registObserver,getRegist());
                command.Execute();
                timer.cancel();
            }
        }
    };
}
