/*
 * Entry page for WeChat binding: shows the linked nickname when userInfo.weiXinOpenid is set, and
 * starts a WeChat login on a click. Each AuthResult passed to onEventMainThread moves the flow on:
 * an authorization code is first exchanged for a token, and a later successful result with a body
 * is sent to user().bindWeiXin. bindObserver then ends loading and opens BindWeixinStatusFragment,
 * with an empty KEY_ERROR on completion or the error message on failure.
 */
package com.quanofen.main.fragment.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.drawable.DrawableHelper;

import rx.Observer;

import unnamed.WeChatShare;
import unnamed.WeChatAuth;
import unnamed.AuthResult;

public class BindWeixinMainFragment extends BaseBindMainFragment {

    @Override
    public void initViews() {
        super.initViews();
        avatarView.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_bind_weixin_100));

        if (TextUtils.isEmpty(userInfo.weiXinOpenid)) {
            titleText.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);
            bindButton.setText(R.string.btn_bind);
        } else {
            titleText.setText(R.string.text_weixin_linked);
            bindButton.setText(R.string.btn_bind_changed);
            titleText.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText(userInfo.weiXinNickname);
        }
    }

    @Override
    public void onClick(View v) {
        disableTemporarily(v);
        setLoading(true);
        new WeChatShare(getBaseActivity()).login();
    }

    public void onEventMainThread(AuthResult result) {
        // Three cases: a code with no body and neither flag set is passed to
        // WeChatAuth.requestToken with loading kept on; a body with success set goes to the bind
        // call; anything else, including error results, stops loading and shows
        // error_weixin_login.
        if(!TextUtils.isEmpty(result.code) && TextUtils.isEmpty(result.body) && !result.error && !result.success){
            setLoading(true);
            new WeChatAuth().requestToken(result.code);
        } else if (!TextUtils.isEmpty(result.body) && result.success) {
            GCCoreManager.getInstance().user().bindWeiXin(bindObserver, result.body).Execute();
        } else {
            setLoading(false);
            DialogUtil.createDialogView(getActivity(), R.string.error_weixin_login);
        }
    }

    /**
     * Weixin bind
     */
    Observer<Boolean> bindObserver = new Observer<Boolean>() {
        @Override
        public void onCompleted() {
            setLoading(false);
            // An empty string is passed on completion, and the status page receives it as
            // KEY_ERROR.
            openStatus("");
        }

        @Override
        public void onError(Throwable e) {
            setLoading(false);
            openStatus(getErrorMessage(e));
        }

        @Override
        public void onNext(Boolean aBoolean) {
        }
    };

    /**
     * Adds the status page on the back stack; the bundle always holds KEY_ERROR, which is empty
     * when the bind completed.
     */
    private void openStatus(String errorMessage) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ERROR", errorMessage);
        addFragmentWithBackStack(BindWeixinStatusFragment.instantiate(getActivity(),
                BindWeixinStatusFragment.class.getName(), bundle), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading indicator left by onClick or onEventMainThread whenever the fragment
        // resumes.
        setLoading(false);
        toolbar.setTitle(R.string.title_bind_weixin);
    }
}
