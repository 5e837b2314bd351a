/*
 * Runs a wallet payment-password screen as a small state machine over the number pad, with each
 * finished entry going to handleInput. A new or reset password is entered twice and the two
 * entries are compared before the view model saves it. A change first checks the current password,
 * then falls into the same two-entry flow. The launching intent's KEY_TYPE picks the flow and
 * KEY_ENTITY supplies the extra value for set and reset. The back key during confirmation returns
 * to the first entry instead of leaving, and the view model lives from onAttach to onDestroyView.
 */
package com.quanofen.main.fragment.wallet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.NumberCodeView;
import com.quanofen.viewmodel.wallet.WalletSetPwdViewModel;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 资金密码
 */
public class WalletPwdFragment extends BaseFragment implements BaseActivity.BackInterceptor {

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.numberCodeView)
    NumberCodeView numberCodeView;

    private WalletSetPwdViewModel viewModel;

    public static final int TYPE_CHANGE = -1; //修改支付密码
    public static final int TYPE_RESET  = -2; //重置支付密码

    public static final int TYPE_SET = 0; //设置密码
    /**
     * Current stage of entry. handleInput switches on it and advances it, and shouldIntercept
     * rolls it back from STEP_CONFIRM to STEP_FIRST.
     */
    int step = 1;
    public static final int STEP_FIRST = 1;
    public static final int STEP_CONFIRM = 2;
    public static final int STEP_VERIFY = 3;
    /**
     * Holds the first entry until the confirming entry is compared against it with equals.
     */
    String firstPwd = "";
    /**
     * Second argument to updatePwd or resetPwd. For a reset it comes from the intent's KEY_ENTITY;
     * for a change it becomes the current password once checkPwd succeeds.
     */
    String entity = "";
    /**
     * Read once in initViews from KEY_TYPE, defaulting to TYPE_SET when the extra is absent. It
     * selects which view model call saves the confirmed password.
     */
    int type = TYPE_SET;


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Created here and released in onDestroyView, so it exists for every callback from the
        // views built in between.
        viewModel = new WalletSetPwdViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the super call so that call can read it.
        layoutResId = R.layout.pay_pwd_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews() {
        toolbar.setTitle(R.string.title_pay_pwd);

        // Binding must come before the lines below touch title or numberCodeView, and the injector
        // throws if either id is missing from the layout.
        ButterKnife.inject(this, getView());
        type = getActivity().getIntent().getIntExtra("KEY_TYPE",TYPE_SET);
        // A change starts at STEP_VERIFY so the current password is checked first. Reset and set
        // both keep the field default, STEP_FIRST.
        if (type == TYPE_CHANGE) {
            step = STEP_VERIFY;
            title.setText(R.string.text_pay_pwd_verify);
            toolbar.setTitle(R.string.text_change_pay_pwd);
        } else if (type == TYPE_RESET) {
            toolbar.setTitle(R.string.title_pay_pwd);
            title.setText(R.string.text_pay_pwd_first);
            entity = getActivity().getIntent().getStringExtra("KEY_ENTITY");
        } else {
            title.setText(R.string.text_pay_pwd_first);
        }

        // Every completed number pad entry is routed through handleInput, where the step logic
        // lives.
        numberCodeView.setNumberCodeCallback(new NumberCodeView.NumberCodeCallback() {
            @Override
            public void onNumberCode(final String passWord) {
                handleInput(passWord);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references bound in initViews, then ends the view model created in
        // onAttach.
        ButterKnife.reset(this);
        viewModel.onDestroy();
    }

    /**
     * Handles one complete entry according to step. Example for a change: the current password
     * entered at STEP_VERIFY goes to checkPwd. On success the flow resets to STEP_FIRST with that
     * password in entity. The next entry is stored in firstPwd, and a matching third entry calls
     * updatePwd(firstPwd, entity).
     */
    public void handleInput(final String passWord) {

        switch (step) {

            case STEP_FIRST: {
                step = STEP_CONFIRM;
                firstPwd = passWord;
                title.setText(R.string.text_pay_pwd_second);
                // Clears the pad so the same view takes the confirming entry.
                numberCodeView.restoreViews();
            }
            break;
            case STEP_CONFIRM: {
                // On a match the save call is picked by type. On a mismatch step stays
                // STEP_CONFIRM, so the next entry is compared with the same firstPwd.
                if (firstPwd.equals(passWord)) {
                    if (type == WalletPwdFragment.TYPE_CHANGE) {
                        // Loading is switched on before each request and off in both callbacks.
                        // The error callback shows a dialog only when it receives a Throwable.
                        setLoading(true);
                        viewModel.updatePwd(firstPwd, entity, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                setLoading(false);
                                if (throwable != null) {
                                    DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
                                }
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                setLoading(false);
                                finishActivityWithResult();
                            }
                        });
                    } else if (type == WalletPwdFragment.TYPE_RESET) {
                        setLoading(true);
                        viewModel.resetPwd(firstPwd, entity, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                setLoading(false);
                                if (throwable != null) {
                                    DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
                                }
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                setLoading(false);
                                finishActivityWithResult();
                            }
                        });

                    } else {
                        // The set flow reads KEY_ENTITY from the intent here, at save time,
                        // instead of keeping it in entity.
                        String KEY_ENTITY = getActivity().getIntent().getStringExtra("KEY_ENTITY");
                        setLoading(true);
                        viewModel.setPwd(firstPwd, KEY_ENTITY, new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                setLoading(false);
                                if (throwable != null) {
                                    DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
                                }
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                // On success the set flow opens the wallet screen rather than only
                                // finishing.
                                invokeOpenWalletAndHideLoading(WalletPwdFragment.this);
                            }
                        });
                    }

                } else {

                    AlertDialog alertDialog = DialogUtil.createDialogView(getContext(), getString(R.string.dialog_title_pwd_different), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            numberCodeView.restoreViews();
                        }
                    }, R.string.btn_confirm);
                    // The dialog is not cancelable, so the pad is cleared only through its confirm
                    // button.
                    alertDialog.setCancelable(false);
                    alertDialog.show();

                }
            }
            break;
            case STEP_VERIFY: {

                setLoading(true);
                viewModel.checkPwd(passWord, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        setLoading(false);
                        if (throwable != null) {
                            ResultCode resultCode = ResultError.getResultCode(throwable);
                            // Error codes 3103 and 3104 get a dialog offering re-entry or the
                            // forget-password path. Any other error shows a plain message whose
                            // button clears the pad for another try.
                            if (resultCode != null && (resultCode.getErrorCode() == 3103 || resultCode.getErrorCode() == 3104)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                // The message comes from the result code's string resource and is
                                // rendered as HTML.
                                builder.setMessage(Html.fromHtml(getString(resultCode.getId())));
                                builder.setCancelable(true);
                                builder.setPositiveButton(R.string.btn_re_input, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        numberCodeView.restoreViews();
                                    }
                                });
                                builder.setNegativeButton(R.string.text_forget_pwd, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        invokeFinishWithResult(WalletPwdFragment.this, dialog, which);
                                    }
                                });


                                try {
                                    builder.create().show();
                                }catch (Exception ex)
                                {

                                }
                            } else {
                                DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        numberCodeView.restoreViews();
                                    }
                                }, R.string.btn_confirm).show();
                            }
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // A correct current password moves the change flow into the two-entry
                        // stage.
                        invokeResetToFirstStep(WalletPwdFragment.this, passWord);
                    }
                });

            }

            break;
        }

    }

    /**
     * Starts the toolbar host activity with WalletFragment as its KEY_FRAGMENT, then finishes this
     * screen through finishActivityWithResult.
     */
    public static void invokeOpenWalletAndHideLoading(WalletPwdFragment fragment) {
        fragment.setLoading(false);
        Intent intent = new Intent(fragment.getActivity(), FragmentParentToolbarActivity.class);
        intent.putExtra("KEY_FRAGMENT", WalletFragment.class);
        fragment.startActivity(intent);
        fragment.finishActivityWithResult();
    }

    public static void invokeFinishWithResult(WalletPwdFragment fragment, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Reached from the forget-password button; it finishes the hosting activity with
        // WalletFragment.RESULT_CODE_OK as its result.
        fragment.getActivity().setResult(WalletFragment.RESULT_CODE_OK);
        fragment.getActivity().finish();
    }

    public static void invokeResetToFirstStep(WalletPwdFragment fragment, String passWord) {
        fragment.setLoading(false);
        fragment.step = STEP_FIRST;
        fragment.numberCodeView.restoreViews();
        fragment.toolbar.setTitle(R.string.title_pay_pwd);
        fragment.title.setText(R.string.text_pay_pwd_first);
        // The verified password is stored in entity and later passed as updatePwd's second
        // argument.
        fragment.entity = passWord;
    }

    /**
     * Returns true to consume back during confirmation, clearing the pad and returning to the
     * first entry. At any other step back is not intercepted.
     */
    @Override
    public boolean shouldIntercept() {
        if (step == STEP_CONFIRM) {
            numberCodeView.restoreViews();
            step = STEP_FIRST;
            return true;
        } else {
            return false;
        }
    }

}
