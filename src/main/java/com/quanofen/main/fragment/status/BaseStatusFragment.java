/*
 * Abstract base for status feed fragments. It holds a paged, pull-to-refresh list of timeline
 * statuses and a bottom input bar with an emoji panel, used to comment on a status or reply to a
 * comment. Subclasses start the loads and pass the shared observers, which fill or extend the
 * FindStatusAdapter and end the loading state. To comment, currentStatus, selectedComment and mode
 * are set, setMode opens the bar and keyboard, the send button calls sendMessage, and
 * commentObserver appends the result to currentStatus. Inside MainActivity or a
 * BaseTabLayout3Fragment, the tab bar and floating button are hidden while typing and shown again
 * afterwards.
 */
package com.quanofen.main.fragment.status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.RestEntityTimeLineSearch;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.activity.shop.ShopReportActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.fragment.base.BaseTabLayout3Fragment;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.FindStatusAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.main.view.emoji.ExpressionView;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public abstract class BaseStatusFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        BaseActivity.BackInterceptor, OnMoreListener {

    /**
     * The action the input targets. Comment and Reply open the input bar. DeleteComment is set
     * when a comment is removed from the context menu.
     */
    public enum InputMode {
        Comment,
        Reply,
        DeleteComment
    }

    protected MainActivity tabsActivity;
    protected BaseTabLayout3Fragment tabsFragment;
    /**
     * Receives a newly added comment. On both success and error it ends the loading state and
     * closes the input bar. currentStatus must be non-null when a result arrives.
     */
    protected Observer<UITimeLineCommentEntity> commentObserver = new Observer<UITimeLineCommentEntity>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            setLoading(false);
            bottomBar.setVisibility(View.GONE);
            showLongToast(getErrorMessage(e));
        }

        @Override
        public void onNext(UITimeLineCommentEntity comment) {
            setLoading(false);
            bottomBar.setVisibility(View.GONE);
            // Creates the comment list on the first comment, so the status then holds one entry.
            if (currentStatus.comments != null) {
                currentStatus.comments.add(comment);
            } else {
                ArrayList<UITimeLineCommentEntity> createComments = new ArrayList<UITimeLineCommentEntity>();
                createComments.add(comment);
                currentStatus.comments = createComments;
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Handles the result of RemoveComment. It removes selectedComment from commentList, the list
     * taken from the context-menu intent, and redraws the adapter. The Boolean value is not
     * checked.
     */
    protected Observer<Boolean> deleteObserver = new Observer<Boolean>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            setLoading(false);
            showLongToast(getErrorMessage(e));
        }

        @Override
        public void onNext(Boolean success) {
            setLoading(false);
            commentList.remove(selectedComment);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Handles a full reload. Each page replaces the adapter contents and stops the refresh
     * spinner. On error the old items stay.
     */
    protected Observer<List<UITimeLineEntity>> listObserver = new Observer<List<UITimeLineEntity>>() {
        @Override
        public void onCompleted() {
            // Emptiness is checked once the load completes, so a subclass can set the empty-view
            // text through updateEmptyState.
            if(adapter.getAdapterItemCount() == 0) {
                updateEmptyState();
            }
        }

        @Override
        public void onError(Throwable e) {
            setLoading(false);
            list.refreshComplete();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onNext(List<UITimeLineEntity> statuses) {
            setLoading(false);
            list.refreshComplete();
            adapter.setList(statuses);
            // The loaded page is also passed to the list through setLoadCount.
            list.setLoadCount(statuses);
        }
    };

    /**
     * Handles a more-loading page by appending it to the existing items instead of replacing them.
     */
    protected Observer<List<UITimeLineEntity>> moreObserver = new Observer<List<UITimeLineEntity>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            setLoading(false);
        }

        @Override
        public void onNext(List<UITimeLineEntity> statuses) {
            setLoading(false);
            adapter.addList(statuses);
            list.setLoadCount(statuses);
        }
    };

    protected FindStatusAdapter adapter;
    protected SuperRecyclerView list;
    protected ClipboardManager clipboard;
    protected Button emoticonButton;
    protected View sendButton;
    protected EditText inputEditText;
    protected View bottomBar;
    protected RelativeLayout faceContainer;
    /**
     * The status being commented on. setMode reads it for the hint, and sendMessage and
     * commentObserver also use it.
     */
    public UITimeLineEntity currentStatus;
    protected RestEntityTimeLineSearch searchParams;
    protected List<UITimeLineEntity> statusList;
    /**
     * The comment targeted by a reply or a deletion.
     */
    public UITimeLineCommentEntity selectedComment;
    public List<UITimeLineCommentEntity> commentList;
    public BaseStatusFragment.InputMode mode;

    /**
     * The parameter shadows the mode field. Only the argument decides the hint and whether the bar
     * opens, while sendMessage later reads the field. With DeleteComment this method only hides
     * the tab host and sets the soft input mode.
     */
    protected void setMode(InputMode mode) {
        if (tabsActivity != null) {
            tabsActivity.getTabHost().setVisibility(View.GONE);
            tabsFragment.getFloatingButton().setVisibility(View.GONE);
        }
        if (tabsFragment != null) {
            // Adjust-resize makes the window shrink around the keyboard, so the bottom bar stays
            // above it.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }


        // Example hint: a reply to a comment with an empty nickname and userId 5 shows the reply
        // label, ":" and "5".
        if (mode == InputMode.Reply) {
            inputEditText.setHint(getString(R.string.text_reply) + ":" +
                    (TextUtils.isEmpty(selectedComment.nickname) ? selectedComment.userId : selectedComment.nickname));
        } else if (mode == InputMode.Comment) {
            inputEditText.setHint(getString(R.string.hint_comment) + ":" +
                    (TextUtils.isEmpty(currentStatus.nickname) ? currentStatus.userId : currentStatus.nickname));
        }

        if (mode == InputMode.Comment || mode == InputMode.Reply) {
            bottomBar.setVisibility(View.VISIBLE);
            // Focus is requested before showSoftInput so that the keyboard targets this field.
            inputEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputEditText, 0);
        }
    }

    /**
     * Restores the tab bar and floating button, hides the emoji panel, clears the field and shows
     * loading before the request. Only Comment and Reply build a request. Comment targets the
     * status; Reply also carries the selected comment's user id and comment id.
     */
    protected void sendMessage(String text) {
        hideKeyboard();
        if (tabsActivity != null) {
            tabsActivity.getTabHost().setVisibility(View.VISIBLE);
        }
        if (tabsFragment != null) {
            tabsFragment.getFloatingButton().setVisibility(View.VISIBLE);
            tabsFragment.getFloatingButton().show(true);
        }
        faceContainer.setVisibility(View.GONE);
        inputEditText.setText("");
        setLoading(true);
        if (mode == InputMode.Comment) {
            GCCoreManager.getInstance().timeline().AddComment(commentObserver,
                    UITimeLineCommentEntity.replayTimeLine(currentStatus.id, text)).Execute();
        } else if (mode == InputMode.Reply) {
            GCCoreManager.getInstance().timeline().AddComment(commentObserver,
                    UITimeLineCommentEntity.replayUser(currentStatus.id, text,
                            selectedComment.userId, selectedComment.commentId)).Execute();
        }
    }

    /**
     * Wires up the list, the adapter (which gets this fragment through setFragment), new search
     * parameters and the input widgets. The bottom bar starts hidden until setMode opens it.
     */
    @Override
    public void initViews() {
        list = (SuperRecyclerView) getViewOrThrow(R.id.list);
        list.setBackgroundColor(Color.WHITE);
        list.setVerticalScrollBarEnabled(false);
        list.getRecyclerView().setVerticalScrollBarEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setRefreshListener(this);
        list.setupMoreListener(this, 15);
        list.setAdapter(adapter = new FindStatusAdapter(getActivity()));
        adapter.setFragment(this);
        searchParams = new RestEntityTimeLineSearch();
        statusList = Lists.newArrayList();
        list.addItemDecoration(HorizontalDividerItemDecoration
                .getDefaultDecoration(getActivity(),0,10,R.color.background_color));
        sendButton = getViewOrThrow(R.id.btn_send);
        sendButton.setOnClickListener(this);
        faceContainer = (RelativeLayout) getViewOrThrow(R.id.ll_face_container);

        inputEditText = (EditText) getViewOrThrow(R.id.et_sendmessage);
        // The field starts unfocused. setMode requests focus when a comment mode is chosen.
        inputEditText.clearFocus();

        emoticonButton = (Button) getViewOrThrow(R.id.btn_emoticons);
        emoticonButton.setOnClickListener(this);
        emoticonButton.setBackgroundDrawable(DrawableHelper.newSelector(getActivity(), R.drawable.ic_emoji_32, R.drawable.ic_emoji_32_selected));

        // Builds the emoji panel inside faceContainer; the chosen emoji go into inputEditText.
        new ExpressionView(getActivity(), faceContainer).setEditTextContent(inputEditText);
        inputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceContainer.setVisibility(View.GONE);
            }
        });

        bottomBar = getViewOrThrow(R.id.bar_bottom);
        bottomBar.setVisibility(View.GONE);

        // Touching the field hides the emoji panel, so the keyboard and the panel are not shown
        // together.
        inputEditText.setOnTouchListener((v, event) -> onEditTouch(this, v, event));
        inputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns false so the touch is not consumed and the EditText still handles focus and the
     * cursor.
     */
    public static boolean onEditTouch(BaseStatusFragment fragment, View v, MotionEvent event) {
        fragment.faceContainer.setVisibility(View.GONE);
        return false;
    }

    //视图为空时更新视图
    protected void updateEmptyState() {

    }

    //判断是否关闭输入状态
    @Override
    public boolean shouldIntercept() {
        // Back closes one layer at a time. First the emoji panel closes, then the input bar closes
        // and the tabs and floating button come back. Only when both are hidden does it return
        // false and let back proceed.
        boolean result;
        if (faceContainer.getVisibility() == View.VISIBLE) {
            faceContainer.setVisibility(View.GONE);
            result = true;
        } else if (bottomBar.getVisibility() == View.VISIBLE) {
            if (tabsActivity != null) {
                tabsActivity.getTabHost().setVisibility(View.VISIBLE);
            }

            bottomBar.setVisibility(View.GONE);

            if (tabsFragment != null) {
                tabsFragment.getFloatingButton().setVisibility(View.VISIBLE);
                tabsFragment.getFloatingButton().show(true);
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each host reference stays null unless the activity or parent fragment has that type, so
        // every use checks for null.
        if (getActivity() instanceof MainActivity) {
            tabsActivity = (MainActivity) getBaseActivity();
        }
        if (getParentFragment() instanceof BaseTabLayout3Fragment) {
            tabsFragment = (BaseTabLayout3Fragment) getParentFragment();
        }
    }

    @Override
    public void onClick(View v) {
        int res = v.getId();
        if (res == R.id.btn_send) {
            String s = inputEditText.getText().toString();
            // Text that is only whitespace is rejected with a toast. Otherwise the untrimmed text
            // is sent, so "  hi " goes out with its spaces.
            if (TextUtils.isEmpty(s.trim())) {
                showToastIfVisible(R.string.toast_empty_message);
                return;
            } else {
                sendMessage(s);
            }
        } else if (res == R.id.btn_emoticons) {
            // Toggles the emoji panel. The keyboard is hidden before the panel is shown, so the
            // two do not overlap.
            if (faceContainer.getVisibility() == View.GONE) {
                hideKeyboard();
                faceContainer.setVisibility(View.VISIBLE);
            } else if (faceContainer.getVisibility() == View.VISIBLE) {
                faceContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Menu item ids 1 to 4 find their target in the item's action view tag. Ids 1 and 3 use a
        // status; id 4 uses a comment stored under the R.id.title tag key.
        switch (item.getItemId()) {
            case 1: {
                UITimeLineEntity status = ((UITimeLineEntity) item.getActionView().getTag());
                String contents = status.content;
                // Empty content is not copied, so the clipboard keeps its old value.
                if (!TextUtils.isEmpty(contents))
                    clipboard.setText(contents);//复制
                return true;
            }
            case 2: {
                return true;
            }
            case 3: {
                UITimeLineEntity status = ((UITimeLineEntity) item.getActionView().getTag());
                Intent intent = new Intent(getActivity(), ShopReportActivity.class);
                intent.putExtra("KEY_TYPE", 6);
                intent.putExtra("KEY_ID", status.id);
                intent.putExtra("KEY_USER_ID", status.userId);
                // Started for a result with request code 0. FriendsStatusFragment reloads its feed
                // when any result comes back OK.
                startActivityForResult(intent, 0);
                return true;
            }
            case 4: {
                selectedComment = ((UITimeLineCommentEntity) item.getActionView().getTag(R.id.title));
                commentList = item.getIntent().getParcelableArrayListExtra("list");
                // The mode is set and the fragment is posted on the event bus before the delete
                // request is sent, so subscribers see DeleteComment. deleteObserver later removes
                // selectedComment from this commentList.
                mode = InputMode.DeleteComment;
                EventBusUtil.getInitialize().post(this);
                GCCoreManager.getInstance().timeline().RemoveComment(deleteObserver, selectedComment.commentId).Execute();
                return true;
            }
            default: {
                return super.onContextItemSelected(item);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView so the base call sees the comment layout. The clipboard is
        // also fetched here for the copy action.
        layoutResId = R.layout.activity_status_comment_layout;
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
