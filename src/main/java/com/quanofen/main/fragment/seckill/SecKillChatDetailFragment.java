/*
 * Turns the seckill edit form into a chat composer for one group: the view model is bound to the
 * activity's KEY_GROUP_ID (0 when absent), the delete button and begin-time field are hidden, and
 * the toolbar menu is replaced by a single history item. Choosing that item hides the keyboard and
 * pushes SecKillChatListFragment on the back stack; that list hides the item, and onStart here
 * shows it again. The group count view shows a formatted count above zero and is hidden otherwise.
 * Submitting posts a seckill message on the event bus and finishes with a result.
 */
package com.quanofen.main.fragment.seckill;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.model.entity.seckill.SecKillEntity;
import com.quanofen.viewmodel.seckill.SecKillChatAddViewModel;

import rx.functions.Action1;

import unnamed.MessageFactory;

/**
 * 聊天中的秒杀编辑页面
 */
public class SecKillChatDetailFragment extends BaseSecKillEditDetailFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewModel = new SecKillChatAddViewModel(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        btnDel.setVisibility(View.GONE);
        viewBeginTime.setVisibility(View.GONE);
        toolbar.getMenu().clear();
        toolbar.getMenu().add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.text_history).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(this::handleMenuItem);
        subscribeBound(viewModel.getGroupCount(), getGroupCountAction());
        viewModel.bind(getActivity().getIntent().getLongExtra("KEY_GROUP_ID", 0L));
    }

    @Override
    public void onStart() {
        super.onStart();
        toolbar.getMenu().findItem(Menu.NONE).setVisible(true);
    }

    public boolean handleMenuItem(MenuItem menuItem){
        if(menuItem.getItemId() == Menu.NONE) {
            hideKeyboard();
            addFragmentWithBackStack(new SecKillChatListFragment(), true);
        }
        return false;
    }

    private Action1<Integer> getGroupCountAction() {
        return this::setGroupCount;
    }

    private void setGroupCount(Integer count) {
        if (count > 0) {
            textGroupCount.setVisibility(View.VISIBLE);
            textGroupCount.setText(getString(R.string.format_group_count, count));
        } else {
            textGroupCount.setVisibility(View.GONE);
        }
    }

    private void postSecKillMessage(SecKillEntity entity) {
        EventBusUtil.getInitialize().post(MessageFactory.createSecKillMessage(entity));
        finishWithResult();
    }

    @Override
    protected Action1<SecKillEntity> submitAction() {
        return this::postSecKillMessage;
    }
}
