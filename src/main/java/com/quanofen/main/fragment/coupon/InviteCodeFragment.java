/*
 * Shows the user's invite code and ways to share it. initViews binds the views with ButterKnife
 * and fills a grid of four share targets. It derives the invite code from the signed-in user's id
 * and shows that code with an invitation link in the title. Tapping a grid cell shares through the
 * target at that position. The copy button puts the title text on the clipboard, and the rules
 * button opens the rules page inside this app. The SendSinaWeiBo share shows loading until its
 * callback reaches showSendResult.
 */
package com.quanofen.main.fragment.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.main.R;
import com.quanofen.main.adapter.GridViewImageViewAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.share.SendQQ;
import com.quanofen.main.share.sina.SendSinaWeiBo;
import com.quanofen.main.util.SmsUtil;

import unnamed.WeChatShare;

public class InviteCodeFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.inject in initViews and null before that call.
     */
    @InjectView(R.id.title)    TextView titleText;
    @InjectView(R.id.gridview) GridView gridView;
    @InjectView(R.id.btn_click) Button invteBtn;
    @InjectView(R.id.btn_copy)  Button copyBtn;
    @InjectView(R.id.text_code) TextView codeText;

    /**
     * Set in initViews and used by every share action.
     */
    private String inviteCode;

    @Override
    public void initViews() {
        toolbar.setTitle(R.string.text_invite_friend);
        // Injection must run before any field below is used, and getView() must already exist by
        // then.
        ButterKnife.inject(this, getView());

        GridViewImageViewAdapter adapter = new GridViewImageViewAdapter(getActivity());
        adapter.setImageSize(getResources().getDimensionPixelSize(R.dimen.size_48dp));
        // Labels and icons are parallel arrays: 0 WeChat friend, 1 SMS, 2 QQ friend, 3 Sina.
        // shareInvite switches on the same positions, so all three must keep one order.
        String[] data = {
                getString(R.string.text_weixin_friend),
                getString(R.string.text_sms),
                getString(R.string.text_qq_friend),
                getString(R.string.text_sina_share)
        };
        adapter.setData(data);
        int[] imageResIds = {
                R.drawable.icon_share_weixin,
                R.drawable.icon_share_sms,
                R.drawable.icon_share_qq,
                R.drawable.icon_share_weibo
        };
        adapter.setImageResIds(imageResIds);
        gridView.setAdapter(adapter);

        UserInfo user = GCCoreManager.getInstance().getUserInfo();
        // The long user id is narrowed to int before it is turned into the invitation code.
        inviteCode = UserInfo.userIdToInvitationCode((int)user.getUserId());
        codeText.setText(inviteCode);
        // Html.fromHtml renders the joined strings as styled text, and the link ends with the
        // invite code appended to url_invitation_code.
        titleText.setText(Html.fromHtml(getString(R.string.text_invite_code_coupon)
                + getString(R.string.text_invite_code_coupon_url)
                + getString(R.string.url_invitation_code) + inviteCode));

        copyBtn.setOnClickListener(this::copyInviteCode);
        invteBtn.setOnClickListener(this::openInviteRules);
        gridView.setOnItemClickListener(this::shareInvite);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.activity_invite_code_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading is turned off each time the fragment resumes.
        setLoading(false);
    }

    public void openInviteRules(View v) {
        // setPackage limits this VIEW intent to activities in this app, and KEY_ENTITY carries the
        // btn_invite_rule text with it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.url_invitation_rules)));
        intent.putExtra("KEY_ENTITY", getString(R.string.btn_invite_rule));
        intent.setPackage(getActivity().getPackageName());
        startActivity(intent);
    }

    public void shareInvite(AdapterView parent, View view, int pos, long id) {
        // pos is the grid cell position, in the same order as the data and imageResIds arrays.
        switch (pos) {
            case 0: {
                WeChatShare weChatShare = new WeChatShare(getBaseActivity());
                String url = getString(R.string.url_invitation_code) + inviteCode;
                // Shares a webpage with the invite link, the share title, the coupon text
                // formatted with the code, and the launcher icon bitmap.
                weChatShare.shareWebpage(url,
                        getString(R.string.text_invite_share_title),
                        getString(R.string.text_invite_code_coupon, inviteCode),
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                break;
            }
            case 1: {
                // The SMS body is the SMS text followed by the invite link.
                SmsUtil.doSendSMSTo(getActivity(), getString(R.string.text_invite_code_coupon_sms)
                        + getString(R.string.url_invitation_code) + inviteCode);
                break;
            }
            case 2: {
                SendQQ s2 = new SendQQ(getBaseActivity());
                s2.shareToQQ(getString(R.string.url_invitation_code) + inviteCode,
                        getString(R.string.text_invite_share_title),
                        getString(R.string.text_invite_code_coupon, inviteCode),
                        "http://static.example/images/ic_launcher.png");
                break;
            }
            case 3: {
                // Only this target shows loading; showSendResult turns it off when the share
                // reports back.
                setLoading(true);
                final SendSinaWeiBo weibo = new SendSinaWeiBo(getBaseActivity());
                weibo.share(
                        getString(R.string.text_invite_code_coupon, inviteCode),
                        "http://static.example/images/ic_launcher.png",
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
                        this::showSendResult);
                break;
            }
            // Positions outside 0 to 3 do nothing.
            default:
        }
    }

    public void copyInviteCode(View v) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the title text, which holds the invite link with the code, rather than codeText
        // alone.
        cmb.setText(titleText.getText());

        showToastIfVisible(R.string.toast_copied_msg);
    }

    /**
     * Ends loading, then shows a success or an error toast depending on the result.
     */
    public void showSendResult(boolean result) {
        setLoading(false);
        if (result) {
            showToastIfVisible(R.string.toast_send_success);
        } else {
            showToastIfVisible(R.string.toast_send_error);
        }
    }
}
