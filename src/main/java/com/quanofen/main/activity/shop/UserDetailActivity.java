/*
 * Shows a user's or shop's profile page with up to three action buttons and carries out the
 * contact actions they stand for: adding, approving or ignoring friend requests, blacklisting and
 * unblocking, calling, chatting, reporting, and approving join requests for groups and activities.
 * updateActionButtons lays out the buttons from the view model's relationship flags and the entry
 * type, and stores an integer action code in each button's tag. onClick copies the clicked code
 * into pendingAction and either starts a GCCoreManager command at once or asks first through
 * showConfirmDialog. Results arrive in one of three observers, and actionObserver chooses its
 * branch from pendingAction, so that field must still hold the clicked code when the result comes
 * back. List rows open an image viewer or a map on tap and copy their text on long press.
 */
package com.quanofen.main.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UIShopDetailInfo;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseFrameActivity;
import com.quanofen.main.activity.ShowBigImageActivity;
import com.quanofen.main.activity.contact.ApplyJoinActivity;
import com.quanofen.main.activity.shop.ShopReportActivity;
import com.quanofen.main.fragment.contact.ContactListFragment;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.viewmodel.shop.ShopDetailViewModel;

import java.util.ArrayList;

import rx.Observer;

public class UserDetailActivity extends BaseFrameActivity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
    /**
     * Profile's user id from KEY_ID, -1 when absent. It is compared with the signed-in user's id
     * to choose the own-profile layout, and it is the subject of every command started here.
     */
    protected long userId;
    protected boolean isInvite;
    /**
     * KEY_TYPE of the launching intent. 12 and 13 turn the page into approving a group or activity
     * join request, and 0 is the only value for which approving a friend request updates the
     * buttons in place.
     */
    protected int entryType;
    /**
     * Group or activity id passed to the approval commands for entry types 12 and 13; 0 when the
     * extra is absent.
     */
    protected long emGroupId;
    protected ShopDetailViewModel shopDetailViewModel;
    /**
     * Set by updateActionButtons. applyObserver reads it to choose between sending a friend
     * request and opening ApplyJoinActivity, and the report page gets KEY_TYPE 2 or 1 from it.
     */
    protected boolean isMember;
    /**
     * Action code of the most recently clicked button, starting at 0. showConfirmDialog and
     * actionObserver read it after the click, so their text and branch always follow the latest
     * click, not the one that started the request.
     */
    private Integer pendingAction = 0;

    /**
     * Receives the Integer result of GetFriendAddMy, which is started from the confirm dialog
     * (code 100) or from applyObserver after an unblock.
     */
    Observer<Integer> friendRequestObserver = new Observer() {
        public void handleResult(Integer code) {
            // A result of 1 only shows the wait-for-confirmation toast and leaves the buttons
            // alone. Any other value refreshes the contact list and turns the first button into a
            // delete-contact button (tag 102), which is then hidden.
            if (code == 1) {
                showToastRes(R.string.toast_wait_confirm);
            } else {
                EventBusUtil.getInitialize().post(new ContactListFragment.FriendsRefreshEvent());
                setDrawableText(firstButton, R.drawable.icon_del_left, R.string.btn_del_contact, R.dimen.padding_drawable_0);
                firstButton.setBackgroundResource(R.drawable.btn_gray_background_selector);
                firstButton.setTag(102);
                firstButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Error 1901 gets its own toast, and the generic error toast below follows it, so both
            // appear. If reading the result code throws, the exception is swallowed and the
            // generic toast is still shown.
            try {
                if (ResultError.getResultCode(e) == ResultCode.ERROR_1901) {
                    showToastRes(R.string.resultcode_ERROR_1901);
                }
            } catch (Exception e1) {
            }

            showToast(getErrorMessage(e));
        }

        @Override
        public void onNext(Object result) {
            // The raw Observer passes Object, so the value is cast here; a result that is not an
            // Integer would throw ClassCastException.
            handleResult((Integer) result);
        }
    };
    /**
     * Shared result handler for the remove-contact, ignore, approve, blacklist and unblock
     * commands. The branch comes from pendingAction, not from the Boolean result, and a code with
     * no case here changes nothing.
     */
    Observer<Boolean> actionObserver = new Observer() {
        public void handleResult(Boolean created) {
            switch (pendingAction) {
                case 102:// delete contact
                    // After a contact is removed, the first button goes back to a blue add-contact
                    // button with tag 100, so the next click starts the add flow again.
                    firstButton.setBackgroundResource(R.drawable.btn_blue_rect_background_selector);
                    firstButton.setText(R.string.btn_add_contact);
                    showToastRes(R.string.text_submit_success);
                    firstButton.setTag(100);
                    EventBusUtil.getInitialize().post(new ContactListFragment.FriendsRefreshEvent());
                    break;
                case 104:// approve contact
                    // Entry type 0 swaps the approve button for send message (101) in place. Types
                    // 12 and 13 broadcast ACTION_REFRESH_MEMBER with the KEY_ENTITY extra the page
                    // was opened with, then close the page. Any other type shows nothing after
                    // approval.
                    if (entryType == 0) {
                        showToastRes(R.string.text_submit_success);
                        secondButton.setBackgroundResource(R.drawable.btn_blue_rect_background_selector);
                        secondButton.setText(R.string.btn_send_msg);
                        secondButton.setTag(101);
                        firstButton.setVisibility(View.GONE);
                        secondButton.setVisibility(View.VISIBLE);
                        EventBusUtil.getInitialize().post(new ContactListFragment.FriendsRefreshEvent());
                    } else if (entryType == 12 || entryType == 13) {
                        Intent intent = new Intent();
                        intent.putExtra("KEY_ENTITY", (Parcelable) getIntent().getParcelableExtra("KEY_ENTITY"));
                        intent.setAction("ACTION_REFRESH_MEMBER");
                        sendBroadcast(intent);
                        finish();
                    }
                    break;
                case 103://ignore contact
                    showToastRes(R.string.text_submit_success);
                    EventBusUtil.getInitialize().post(new ContactListFragment.FriendsRefreshEvent());
                    break;

                case 110:// move blacklist
                    EventBusUtil.getInitialize().post(new ContactListFragment.FriendsRefreshEvent());
                    // Blacklisting hides the button bar and returns RESULT_OK with KEY_BOOLEAN
                    // true to the caller before closing the page.
                    bottomLayout.setVisibility(View.GONE);
                    showToastRes(R.string.toast_added_black);
                    Intent intent = new Intent();
                    intent.putExtra("KEY_BOOLEAN", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                    break;
                case 111:// remove blacklist
                    // Unblocking leaves the buttons as they are and only shows the button bar
                    // again.
                    EventBusUtil.getInitialize().post(new ContactListFragment.FriendsRefreshEvent());
                    bottomLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            showToast(getErrorMessage(e));
        }

        @Override
        public void onNext(Object result) {
            handleResult((Boolean) result);
        }
    };
    /**
     * Receives the result of the GetBlackRemove started by createBlacklistDialog's confirm button,
     * then continues the add flow now that the block is lifted. Members get a friend request at
     * once, reported to friendRequestObserver. Others are sent to ApplyJoinActivity with KEY_TYPE
     * 0 under request code 0.
     */
    Observer<Boolean> applyObserver = new Observer() {
        public void handleResult(Boolean created) {
            if (isMember) {
                GCCoreManager.getInstance().GetFriendAddMy(friendRequestObserver, userId, "", "").Execute();
            } else {
                Intent intent = new Intent(getSelf(), ApplyJoinActivity.class);
                intent.putExtra("KEY_ID", userId);
                intent.putExtra("KEY_TYPE", 0);
                startActivityForResult(intent, 0);
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            showToast(getErrorMessage(e));
        }

        @Override
        public void onNext(Object result) {
            handleResult((Boolean) result);
        }
    };

    protected ClipboardManager clipboardManager;

    /**
     * Builds, but does not show, a notice dialog for a profile on the user's own blacklist. The
     * message includes the action bar title, and addToContact only chooses between the two message
     * texts. The listener given with the cancel label dismisses the dialog and closes the whole
     * page. The one given with the confirm label removes userId from the blacklist and hands on to
     * applyObserver.
     */
    private AlertDialog createBlacklistDialog(boolean addToContact) {
        String msg;

        if (addToContact) {
            msg = getString(R.string.msg_remove_blacklist_add_contact, actionBar.getTitle());
        } else {
            msg = getString(R.string.msg_remove_blacklist, actionBar.getTitle());
        }

        return DialogUtil.createDialogView(getSelf(),
                R.string.dialog_title_notice, msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<Long> ids = new ArrayList<>();
                        ids.add(userId);
                        GCCoreManager.getInstance().GetBlackRemove(applyObserver, ids).Execute();
                        dialog.dismiss();
                    }
                }, R.string.btn_confirm);
    }

    /**
     * Asks for confirmation before the action held in pendingAction. It is opened for add friend
     * on a shop page (100) and for blacklisting (110). Example: after the blacklist click the
     * dialog shows msg_added_black, confirm calls GetBlackAdd with a one-element list holding
     * userId, and actionObserver's 110 branch closes the page with RESULT_OK.
     */
    public void showConfirmDialog() {

        int textRes;
        // Text follows pendingAction: 100 and 102 have their own wording, and every other code
        // falls to the blacklist message.
        if (pendingAction == 100) {
            textRes = R.string.msg_added_contact;
        } else if (pendingAction == 102) {
            textRes = R.string.msg_remove_contact;
        } else {
            textRes = R.string.msg_added_black;
        }

        DialogUtil.createDialogView(getSelf(), textRes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // pendingAction is read again when confirm is pressed, not captured when
                        // the dialog opened. 100 reports to friendRequestObserver, 102 and 110
                        // report to actionObserver, and any other code only dismisses the dialog.
                        if (pendingAction == 100) {
                            GCCoreManager.getInstance().GetFriendAddMy(friendRequestObserver, userId, "", "").Execute();
                        } else if (pendingAction == 102) {
                            GCCoreManager.getInstance().GetFriendRemove(actionObserver, userId, false).Execute();
                        } else if (pendingAction == 110) {
                            ArrayList<Long> ids = new ArrayList<>();
                            ids.add(userId);
                            GCCoreManager.getInstance().GetBlackAdd(actionObserver, ids).Execute();
                        }

                        dialog.dismiss();
                    }
                }, R.string.btn_confirm).show();
    }

    public void onShopInfoLoaded(UIShopDetailInfo shop) {

    }

    /**
     * 底部按钮栏只在至少一个按钮显示时出现.
     */
    protected void refreshButtonBar() {
        // Callers must set the button visibilities before this runs. updateActionButtons calls it
        // at its end, but its two early returns for an incoming request skip it, so the bar keeps
        // its earlier visibility in those cases.
        boolean shown = firstButton.getVisibility() == View.VISIBLE || secondButton.getVisibility() == View.VISIBLE
                || thirdButton.getVisibility() == View.VISIBLE;
        bottomLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Lays out the three buttons from isMember, entryType and the view model's flags, and writes
     * into each tag the code onClick will act on. Branches are tried in this order: own profile,
     * member-list approval (12 or 13), then member and non-member relationship states. Only the
     * views a branch touches change, so a button it leaves alone keeps its earlier text, tag and
     * visibility.
     */
    protected void updateActionButtons(boolean isMember) {
        this.isMember = isMember;

        // Own profile: the first button's listener is replaced, so its clicks open
        // OpenShopActivity instead of going through onClick. Its tag is left as it was.
        if (userId == GCCoreManager.getInstance().getUserInfo().getUserId()) {
            firstButton.setVisibility(View.VISIBLE);

            secondButton.setVisibility(View.GONE);
            thirdButton.setVisibility(View.GONE);
            firstButton.setText(R.string.btn_edit_shop);
            firstButton.setBackgroundResource(R.drawable.btn_blue_rect_background_selector);
            bottomLayout.setVisibility(View.VISIBLE);

            firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getSelf(), OpenShopActivity.class);
                    // KEY_SHOP_STATUS carries the entity's boolean shop flag, and the result
                    // returns under OpenShopActivity.REQUEST_CODE_SHOP.
                    intent.putExtra("KEY_SHOP_STATUS", shopDetailViewModel.getShopDetailEntity().shop);
                    startActivityForResult(intent, OpenShopActivity.REQUEST_CODE_SHOP);
                    GridyEvent.onEvent(getSelf(),GridyEventEnum.My,"click",new Object[]{"MySettingsFragment","OpenShop"});
                }
            });
        } else if (entryType == 12 || entryType == 13) {
            // Opened from a member list to decide this user's application to join a group (12) or
            // an activity (13): the approve button (104).
            secondButton.setBackgroundResource(R.drawable.btn_green_background_selector);
            secondButton.setText(R.string.btn_approve);
            secondButton.setTag(104);
            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.VISIBLE);
            thirdButton.setVisibility(View.GONE);
        } else {
            if (isMember) {
                // Member for whom isOtherBlack is true: only the third button shows, tagged 112,
                // so a click opens the phone chooser. Its text is not set here.
                if (shopDetailViewModel.isOtherBlack()) {// black
                    firstButton.setVisibility(View.GONE);
                    secondButton.setVisibility(View.GONE);
                    thirdButton.setVisibility(View.VISIBLE);
                    thirdButton.setTag(112);
                    thirdButton.setOnClickListener(this);
                } else {
                    // Member on the user's own blacklist: the first button becomes remove (111),
                    // which unblocks at once in onClick, next to the third button tagged for
                    // calling.
                    if (shopDetailViewModel.isMyBlack()) {
                        firstButton.setText(R.string.text_context_option_remove);
                        firstButton.setBackgroundResource(R.drawable.btn_gray_background_selector);
                        firstButton.setTag(111);
                        firstButton.setVisibility(View.VISIBLE);

                        secondButton.setVisibility(View.GONE);
                        thirdButton.setVisibility(View.VISIBLE);
                        thirdButton.setTag(112);
                        thirdButton.setOnClickListener(this);
                    } else {
                        // An incoming request shows ignore (103) and approve (104), then returns
                        // without reaching refreshButtonBar.
                        if (shopDetailViewModel.isAppleMyFriend()) {
                            secondButton.setBackgroundResource(R.drawable.btn_green_background_selector);
                            secondButton.setText(R.string.btn_approve);

                            firstButton.setBackgroundResource(R.drawable.btn_gray_background_selector);
                            firstButton.setText(R.string.btn_confuse);

                            secondButton.setTag(104);
                            firstButton.setTag(103);
                            firstButton.setVisibility(View.VISIBLE);
                            secondButton.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Not a friend: the first button becomes add friend (100). The steps below
                        // then run too and make the second button visible again, so a non-friend
                        // member sees add friend, call and send message. For a friend, the first
                        // button is not touched.
                        if (!shopDetailViewModel.isAppleMyFriend() && !shopDetailViewModel.isMyFriend()) {// not my friend

                            firstButton.setBackgroundResource(R.drawable.btn_blue_rect_background_selector);
                            secondButton.setBackgroundResource(R.drawable.btn_blue_rect_background_selector);

                            firstButton.setTag(100);
                            firstButton.setText(R.string.btn_add_friend);
                            secondButton.setVisibility(View.GONE);
                            firstButton.setVisibility(View.VISIBLE);
                        }

                        // Every member who is not blacklisted and has no incoming request ends
                        // with call (112) on the second button and send message (101) on the
                        // third.
                        secondButton.setBackgroundResource(R.drawable.btn_blue_rect_background_selector);
                        thirdButton.setBackgroundResource(R.drawable.btn_blue_rect_background_selector);

                        secondButton.setTag(112);
                        thirdButton.setTag(101);
                        secondButton.setText(R.string.btn_call);
                        thirdButton.setText(R.string.btn_send_msg);
                        secondButton.setVisibility(View.VISIBLE);
                        thirdButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A non-member's page has no use for the third button.
                thirdButton.setVisibility(View.GONE);
                // For a non-member for whom isOtherBlack is true, the first two buttons are not
                // changed; only the third one is hidden.
                if (!shopDetailViewModel.isOtherBlack()) {
                    if (shopDetailViewModel.isMyBlack()) {
                        firstButton.setText(R.string.text_context_option_remove);
                        firstButton.setBackgroundResource(R.drawable.btn_gray_background_selector);
                        firstButton.setTag(111);
                        firstButton.setVisibility(View.VISIBLE);

                        secondButton.setVisibility(View.GONE);
                    } else {

                        // Same ignore and approve pair as for members, and it also returns before
                        // refreshButtonBar.
                        if (shopDetailViewModel.isAppleMyFriend()) {
                            secondButton.setBackgroundResource(R.drawable.btn_green_background_selector);
                            secondButton.setText(R.string.btn_approve);

                            firstButton.setBackgroundResource(R.drawable.btn_gray_background_selector);
                            firstButton.setText(R.string.btn_confuse);

                            secondButton.setTag(104);
                            firstButton.setTag(103);
                            firstButton.setVisibility(View.VISIBLE);
                            secondButton.setVisibility(View.VISIBLE);
                            return;
                        } else if (shopDetailViewModel.isApplyOtherFriend()) {
                            // request already sent, buttons stay as they are
                        } else if (!shopDetailViewModel.isMyFriend()) {
                            // Non-member who is not a friend: add friend (100) shows, and the
                            // second button is prepared as send message (101) but stays hidden.
                            firstButton.setBackgroundResource(R.drawable.btn_blue_rect_background_selector);
                            secondButton.setBackgroundResource(R.drawable.btn_blue_rect_background_selector);

                            firstButton.setTag(100);
                            secondButton.setTag(101);

                            firstButton.setText(R.string.btn_add_friend);
                            secondButton.setText(R.string.btn_send_msg);


                            firstButton.setVisibility(View.VISIBLE);
                            secondButton.setVisibility(View.GONE);

                        } else {
                            // Friend: only send message shows. The first button gets the
                            // add-friend text but stays hidden with its old tag. Visibilities end
                            // as GONE, VISIBLE and GONE, so refreshButtonBar shows the bar.
                            secondButton.setTag(101);
                            firstButton.setText(R.string.btn_add_friend);
                            secondButton.setText(R.string.btn_send_msg);

                            firstButton.setVisibility(View.GONE);
                            secondButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        refreshButtonBar();
    }

    /**
     * Dispatches on the clicked button's tag. The tag is stored in pendingAction first because
     * showConfirmDialog and the observers read that field later, not the view.
     */
    @Override
    public void onClick(View v) {
        pendingAction = (Integer) v.getTag();

        switch (pendingAction) {
            case 100:// add contact
                // Nothing happens until the profile entity has loaded. A guest gets the login
                // prompt, and the method returns before the click is logged.
                if (shopDetailViewModel.getShopDetailEntity() != null) {
                    if (!showLoginDialogIfGuest(userInfo.getUserId())) {
                        switch (0) {
                            case 1:// in my blacklist
                                createBlacklistDialog(shopDetailViewModel.getShopDetailEntity().shop).show();
                                break;
                            case 2:// in the other's blacklist
                                showToastRes(R.string.toast_in_blacklist);
                                break;
                            case 3:// in the other's blacklist
                                showToastRes(R.string.toast_in_blacklist);
                                break;
                            default:
                                // A shop page asks first through showConfirmDialog, which sends a
                                // friend request on confirm. A user page opens ApplyJoinActivity
                                // with KEY_TYPE 0 under request code 0.
                                if (shopDetailViewModel.getShopDetailEntity().shop) {
                                    showConfirmDialog();
                                } else {
                                    Intent intent = new Intent(getSelf(), ApplyJoinActivity.class);
                                    intent.putExtra("KEY_ID", userId);
                                    intent.putExtra("KEY_TYPE", 0);
                                    startActivityForResult(intent, 0);
                                }
                                break;
                        }
                    } else {
                        return;
                    }
                }
                break;
            case 101://Call Conversation
                // Guests get the login prompt and return without logging; others start a chat with
                // userId through startChatIfValid.
                if (!showLoginDialogIfGuest(userInfo.getUserId())) {
                    startChatIfValid(userId);
                } else {
                    return;
                }
                break;
            case 103:// ignore contact
                // Ignore and the friend branch of approve use the same command, with false/false
                // and true/true flags, and both report to actionObserver.
                GCCoreManager.getInstance().GetFriendAddTo(actionObserver, userId, false, false).Execute();
                break;
            case 104:// approve contact
                // Type 12 approves a join request for a group and type 13 for an activity (the
                // app's KEY_TYPE codes), both keyed by emGroupId. Any other type approves a friend
                // request.
                if (entryType == 12) {
                    ArrayList<Long> list = new ArrayList<>();
                    list.add(userId);
                    GCCoreManager.getInstance().GetGropuAddUserApproveUserApply(actionObserver, emGroupId, list, true).Execute();
                } else if (entryType == 13) {
                    ArrayList<Long> list = new ArrayList<>();
                    list.add(userId);
                    GCCoreManager.getInstance().GetActivityAddUserApproveUserApply(actionObserver, emGroupId, list, true).Execute();
                } else {
                    GCCoreManager.getInstance().GetFriendAddTo(actionObserver, userId, true, true).Execute();
                }
                break;
            case 105:// open report page
                Intent intent = new Intent(getSelf(), ShopReportActivity.class);
                intent.putExtra("KEY_ID", userId);
                // KEY_TYPE 2 marks a member's report and 1 any other.
                intent.putExtra("KEY_TYPE", isMember ? 2 : 1);
                startActivityForResult(intent, 0);
                break;
            case 110:// move to blacklist
                // Blacklisting only opens the confirmation here; the command runs from the
                // dialog's confirm button.
                showConfirmDialog();

                break;
            case 111:// remove black
                ArrayList<Long> ids = new ArrayList<>();
                ids.add(userId);
                // Unblocking runs at once, with no dialog. actionObserver's 111 branch then
                // refreshes contacts and shows the button bar.
                GCCoreManager.getInstance().GetBlackRemove(actionObserver, ids).Execute();
                break;
            case 112:// call user
                // Offers the entity's contact ways for userId through showPhoneChooser.
                showPhoneChooser(shopDetailViewModel.getShopDetailEntity().getContactWayList(), userId);
                break;

            default:
                break;
        }

        // Logs every click, including codes with no case, except where a guest check returned
        // above.
        GridyEvent.onEvent(getSelf(),GridyEventEnum.My,"click",new Object[]{"onClick",pendingAction});
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // All three buttons dispatch by tag through onClick; updateActionButtons later replaces
        // the first button's listener on the user's own profile.
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);

        // The framework's clipboard service object extends the older
        // android.text.ClipboardManager, so this cast holds and setText in onItemLongClick copies
        // plain text.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored. Rows are told apart by whether their title contains the localized
        // label text, so matching follows the current language's strings, and a row that matches
        // neither label does nothing.
        if (position > 0) {
            TextView tvTitle = (TextView) view.findViewById(R.id.title1);

            if (tvTitle.getText().toString().contains(getString(R.string.text_gridy_id))) {
                Intent intent = new Intent(getSelf(), ShowBigImageActivity.class);
                intent.putExtra("KEY_ID", shopDetailViewModel.getShopDetailEntity().id);
                // The viewer gets the entity id together with type "shop" or "user", chosen by the
                // entity's shop flag.
                intent.putExtra("KEY_TYPE", (shopDetailViewModel.getShopDetailEntity().shop) ? "shop" : "user");
                startActivity(intent);
            } else if (tvTitle.getText().toString().contains(getString(R.string.text_address))) {
                openMap(shopDetailViewModel.getShopDetailEntity().getLocation());
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean ret = false;

        // Any row after position 0 returns true, consuming the long press even when text1 is
        // missing or empty and nothing is copied; position 0 returns false.
        if (position > 0) {
            TextView tvInfo = (TextView) view.findViewById(R.id.text1);

            if (tvInfo != null && !TextUtils.isEmpty(tvInfo.getText())) {
                clipboardManager.setText(tvInfo.getText());
                showToastRes(R.string.toast_copied_msg);
            }

            ret = true;
        }

        return ret;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls see the new intent, including the KEY_ENTITY read
        // in actionObserver's approve branch. The fields are then re-read, falling back to -1,
        // false, 0 and 0 for absent extras; the buttons are not laid out again here.
        setIntent(intent);

        userId = getIntent().getLongExtra("KEY_ID", -1);
        isInvite = getIntent().getBooleanExtra("KEY_IS_INVITE", false);
        entryType = getIntent().getIntExtra("KEY_TYPE", 0);
        emGroupId = getIntent().getLongExtra("KEY_EMGROUPID", 0L);
    }

    @Override
    public void onStart() {

        super.onStart();

    }
}
