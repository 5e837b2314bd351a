/*
 * Asks for a password and checks it through GCCoreManager's GetCheckPassword command. Only a true
 * result pushes an OpenShopPhotoFragment onto the back stack, with this fragment as its target.
 * Errors from the check are shown as a long toast, and onStart sets the toolbar title.
 */
package com.quanofen.main.fragment.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseToolbarFragment;

import rx.Observer;

/**
 * 输入店主密码
 */
public class OpenShopIdentifyPwdFragment extends BaseToolbarFragment {
    EditText accountEdit;

    /**
     * Created on the first success and reused after that, so a later success pushes the same
     * instance again.
     */
    OpenShopPhotoFragment photoFragment;

    @Override
    public void initViews() {
        super.initViews();
        accountEdit = (EditText) getViewOrThrow(R.id.edit_account);

        Button button = (Button) getViewOrThrow(R.id.btn_click);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command is stored in the inherited command field before it is executed.
                command = GCCoreManager.getInstance().GetCheckPassword(passwordObserver,accountEdit.getText().toString());
                command.Execute();

            }
        });
    }



    Observer<Boolean> passwordObserver = new Observer<Boolean>(){
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            showLongToast(getErrorMessage(e));
        }

        @Override
        public void onNext(Boolean isCheckPwdSuccess) {
            // A false or null result returns silently; only onError shows a message.
            if (!Boolean.TRUE.equals(isCheckPwdSuccess)) {
                return;
            }
            if (photoFragment == null) {
                photoFragment = new OpenShopPhotoFragment();
            }
            photoFragment.setTargetFragment(OpenShopIdentifyPwdFragment.this, 0);
            addFragmentWithBackStack(photoFragment, true);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_shop_input_pwd_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        toolbar.setTitle(R.string.title_identify_confirm);
    }
}
