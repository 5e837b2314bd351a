/*
 * Final registration screen, where the user sets a nickname or skips it. onCreateView reads
 * whether the activity was opened in the add flow, and onStart adapts the title, step text and
 * skip link to that mode. onClick validates the nickname and sends it through the core command
 * manager. The observer's onCompleted closes the activity; errors appear as a toast above the
 * input. Back presses go through shouldIntercept.
 */
package com.quanofen.main.fragment.register;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.dispatcher.DispatchInit;
import com.quanofen.lib.result.GCSetNickNameResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.activity.contact.RegisterActivity;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.SuperToast;

import rx.Observer;

import unnamed.SimpleTextWatcher;

public class RegisterNicknameFragment extends RegisterBaseFragment implements View.OnClickListener ,BaseActivity.BackInterceptor{
    private RegisterLoginInfoFragment loginInfoFragment;

    /**
     * Read from the KEY_ADD intent extra. When true, finishing returns RESULT_OK instead of
     * opening MainActivity.
     */
    private boolean fromAddFlow = false;
    /**
     * Set in onStart when the dispatcher says not to jump to user info. While true,
     * shouldIntercept returns true.
     */
    private boolean skipNickname = false;

    private EditText nicknameInput;

    private TextView doneText;


    /**
     * Each emitted result only clears loading; navigation waits for onCompleted.
     */
    private void onResult(GCSetNickNameResult result){
      setLoading(false);
    }

    /**
     * In RegisterActivity, the add flow returns RESULT_OK and a normal registration opens
     * MainActivity. Any other host activity gets RESULT_OK. Every path finishes the activity.
     */
    private void onCompleted(){
        setLoading(false);
        if(getActivity() instanceof RegisterActivity) {
            if(fromAddFlow) {
                getActivity().setResult(Activity.RESULT_OK);
            } else {
                openActivity(MainActivity.class);
            }
            getActivity().finish();
        }else{
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    private void onError(Throwable throwable){
        setLoading(false);
        showToastAbove(getErrorMessage(throwable), nicknameInput);
    }

    /**
     * A raw Observer that routes callbacks to the private methods; onNext casts each item to
     * GCSetNickNameResult.
     */
    Observer<GCSetNickNameResult> nicknameObserver = new Observer() {
        @Override
        public void onCompleted() {
            RegisterNicknameFragment.this.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            RegisterNicknameFragment.this.onError(e);
        }

        @Override
        public void onNext(Object o) {
            RegisterNicknameFragment.this.onResult((GCSetNickNameResult) o);
        }
    };

    @Override
    public void initViews() {
        nicknameInput = (EditText) getView().findViewById(R.id.edit_nickname);
        nicknameInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Strips tab, CR and LF, including pasted ones. setText fires this watcher again,
                // but the cleaned text contains none, so it stops there. The cursor then moves to
                // the end.
                if(text.contains("\t")||text.contains("\r")||text.contains("\n")) {
                    text = text.replaceAll("\t", "").replaceAll("\r", "").replaceAll("\n", "");
                    nicknameInput.setText(text);
                    nicknameInput.setSelection(text.length());
                }
            }
        });
        getView().findViewById(R.id.btn_confirm).setOnClickListener(this);
        doneText = (TextView)getView().findViewById(R.id.text_next_done);
        doneText.setOnClickListener(this);
    }


    public EditText getNicknameInput() {
        return nicknameInput;
    }

    @Override
    public boolean shouldIntercept() {
        if(skipNickname){
            return true;
        }else {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        SuperToast.cancelAllSuperToasts();
        switch (v.getId()) {
            case R.id.btn_confirm:
                GridyEvent.onEvent(getActivity(),GridyEventEnum.LogIn,"click",new Object[]{"confirm","RegisterBaseFragment"} );
                String nickname = nicknameInput.getText().toString().trim();
                // The trimmed nickname must be non-empty and at least 2 characters long; for
                // example " a " trims to "a" and fails.
                if (TextUtils.isEmpty(nickname)) {
                    nicknameInput.startAnimation(Utils.shakeAnimation(3));
                    showTipAt(R.string.error_null_nickname,nicknameInput);
                    nicknameInput.requestFocus();
                } else if (nickname.length() < 2) {
                    nicknameInput.startAnimation(Utils.shakeAnimation(3));
                    showTipAt(R.string.error_two_nick,nicknameInput);
                    nicknameInput.requestFocus();
                } else {
                    setLoading(true);
                    GridyEvent.onEvent(getActivity(),
                            GridyEventEnum.LogIn,
                            "click",
                            true,
                            new Object[]{
                                "confirm",
                                "RegisterBaseFragment",
                                "添加昵称完成"
                            });
                    // Loading stays on until the observer's onCompleted or onError runs.
                    GCCoreManager.getInstance().GetSetNickName(nicknameObserver,nickname).Execute();
                }
                break;
            case R.id.text_next_done:
                // Skipping opens MainActivity without setting a nickname; the event is logged
                // after finish is called.
                openActivity(MainActivity.class);

                getActivity().finish();
                GridyEvent.onEvent(getActivity(),GridyEventEnum.LogIn,"click",new Object[]{"next_done","RegisterBaseFragment"} );
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_register_user_nickname_layout;
        // Read here, before onStart, because onStart depends on it.
        fromAddFlow = getActivity().getIntent().getBooleanExtra("KEY_ADD",false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // In the add flow, an existing nickname is prefilled and the skip link hidden. The cursor
        // moves to the end only for names of 10 characters or fewer.
        setStep(3);
        if(getActivity() instanceof RegisterActivity && actionBar != null) {
            if(fromAddFlow){
                actionBar.setTitle("");
                titleText.setText(R.string.hint_nickname);
                stepText.setVisibility(View.GONE);
                String nn = GCCoreManager.getInstance().getUserInfo().getNickName();
                if(!TextUtils.isEmpty(nn)) {
                    nicknameInput.setText(nn);
                    if(nicknameInput.getText().toString().length() <= 10)
                    nicknameInput.setSelection(nicknameInput.getText().toString().length());
                    doneText.setVisibility(View.GONE);
                }
            }else {
                doneText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.hint_nickname);
                stepText.setText("4/4");
                // In normal registration, the skip link is hidden and skipNickname set when
                // getRegisterJumpUserInfo is false.
                if(!DispatchInit.getInstance().getRegisterJumpUserInfo()) {
                    skipNickname = true;
                    doneText.setVisibility(View.GONE);
                }
            }
        }else{
            // Outside RegisterActivity, or without an action bar, the toolbar is titled and the
            // skip link is always hidden.
            toolbar.setTitle(R.string.hint_nickname);
            getView().findViewById(R.id.text_next_done).setVisibility(View.GONE);
        }
        super.onStart();
    }

}
