/*
 * Lists existing seckill entries so one can be picked into a chat: the add button and the
 * toolbar's history item are hidden, and a tapped entry is posted as a seckill message on the
 * event bus before the screen finishes with a result. It runs on SecKillImListViewModel, set in
 * onAttach before the base initViews needs it.
 */
package com.quanofen.main.fragment.seckill;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import com.quanofen.main.util.EventBusUtil;
import com.quanofen.model.entity.seckill.SecKillEntity;
import com.quanofen.viewmodel.seckill.SecKillImListViewModel;

import rx.functions.Action1;

import unnamed.MessageFactory;

/**
 * 聊天中的秒杀列表页面
 */
public class SecKillChatListFragment extends BaseSecKillListFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewModel = new SecKillImListViewModel(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        fab.setVisibility(View.GONE);
        toolbar.getMenu().findItem(Menu.NONE).setVisible(false);
    }

    @Override
    protected Action1<SecKillEntity> getEntityAction() {
        return this::postSecKillMessage;
    }

    private void postSecKillMessage(SecKillEntity entity) {
        EventBusUtil.getInitialize().post(MessageFactory.createSecKillMessage(entity));
        finishWithResult();
    }
}
