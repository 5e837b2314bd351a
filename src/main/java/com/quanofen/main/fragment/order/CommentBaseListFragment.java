/*
 * Pages through order comments for one shop or one commodity, chosen by the KEY_IS_SHOP intent
 * extra, with KEY_ID as the target. The fragment is its own rx Observer: each request passes this
 * to GCCoreManager, and results arrive in onNext and then onScoresLoaded. pageIndex is the next
 * page to request; a refresh resets it to 1, and load-more reuses it. Subclasses choose the score
 * type by overriding initRecyclerView.
 */
package com.quanofen.main.fragment.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.order.GCGetShopOrderCommand;
import com.quanofen.lib.result.GCGetShopOrderScoreResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.contact.CommentListActivity;
import com.quanofen.main.recycler.SuperRecyclerView;
import com.quanofen.main.recycler.adapter.CommentItemAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import rx.Observer;

public class CommentBaseListFragment extends Fragment implements Observer {

    @InjectView(R.id.list)
    protected SuperRecyclerView superRecyclerView;

    protected Long keyId;

    /**
     * Next page to request; it starts at 1 and only onScoresLoaded advances it.
     */
    protected int pageIndex = 1;

    protected CommentItemAdapter adapter;

    protected Boolean isShopMode = true;

    protected int scoreType = GCGetShopOrderCommand.GOOD;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_vertical_recyclerview, container,false);
    }

    public void initRecyclerView(){
        ButterKnife.inject(this, getView());

        superRecyclerView.setBackgroundColor(Color.WHITE);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        superRecyclerView.setLayoutManager(manager);

        HorizontalDividerItemDecoration decoration = HorizontalDividerItemDecoration.getDefaultDecoration(getActivity(), 0, 30, R.color.background_color);
        superRecyclerView.addItemDecoration(decoration);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // keyId and isShopMode are read before initRecyclerView, because subclass overrides read
        // isShopMode to set scoreType, and scoreType must be set before the first request below.
        keyId = getActivity().getIntent().getLongExtra("KEY_ID",0L);

        isShopMode = getActivity().getIntent().getBooleanExtra("KEY_IS_SHOP", true);

        initRecyclerView();

        adapter = new CommentItemAdapter(getActivity());
        superRecyclerView.setAdapter(adapter);

        adapter.setList(new ArrayList<>());

        superRecyclerView.setupMoreListener((pageNum, current, total) -> loadScores(pageNum, current, total), 20);


        superRecyclerView.setRefreshListener(() -> resetAndLoad());

        pageIndex = 1;

        if(isShopMode)
        {
            GCCoreManager.getInstance().GetShopOrderScores(this, keyId,pageIndex,scoreType).Execute();
        }
        else{
            GCCoreManager.getInstance().GetCommodityOrderScores(this, keyId,pageIndex,scoreType).Execute();
        }
    }

    public void resetAndLoad() {

        pageIndex = 1;

        if(isShopMode)
        {
            GCCoreManager.getInstance().GetShopOrderScores(this, keyId,pageIndex,scoreType).Execute();
        }
        else{
            GCCoreManager.getInstance().GetCommodityOrderScores(this, keyId,pageIndex,scoreType).Execute();
        }
    }

    /**
     * Requests pageIndex rather than pageNum, so paging follows the number of non-empty pages
     * already received.
     */
    public void loadScores(int pageNum,int current,int total) {

        if(isShopMode)
        {
            GCCoreManager.getInstance().GetShopOrderScores(this, keyId,pageIndex,scoreType).Execute();
        }
        else{
            GCCoreManager.getInstance().GetCommodityOrderScores(this, keyId,pageIndex,scoreType).Execute();
        }
    }

    @Override
    public void onCompleted() {
        if(adapter.getAdapterItemCount() == 0)
        {
            CommentListActivity activity = (CommentListActivity) getActivity();
        }
    }

    @Override
    public void onError(Throwable e) {

        // On error only the refresh indicator is stopped. pageIndex and the list stay as they
        // were, so the next load asks for the same page.
        superRecyclerView.refreshComplete();

    }

    @Override
    public void onNext(Object o) {
        // Every emitted value is cast to GCGetShopOrderScoreResult, so both shop and commodity
        // requests must deliver that type.
        onScoresLoaded((GCGetShopOrderScoreResult)o);
    }

    public void onScoresLoaded(GCGetShopOrderScoreResult result)
    {
        // Page 1 replaces the list and later pages are appended. After a refresh returning 10
        // scores, those 10 become the list and pageIndex goes to 2, so the next load-more appends
        // page 2.
        if(pageIndex == 1)
        {
            adapter.setList(result.getScores());
        }else {
            adapter.getList().addAll(result.getScores());
        }

        // Only the good score types update the activity's tab titles, so the middle and poor lists
        // never change them.
        if(scoreType == GCGetShopOrderCommand.COMMODITY_GOOD || scoreType == GCGetShopOrderCommand.GOOD){
            ((CommentListActivity)getActivity()).updateTabTitles(result.getGoodScoreCount() + "",result.getMiddleScoreCount() + "",
                    result.getNegativeScoreCount() + "");
        }

        // An empty page leaves pageIndex unchanged, so the next load asks for that page again.
        if(result.getScores().size() > 0){
            pageIndex++;
        }
        adapter.notifyDataSetChanged();
        superRecyclerView.refreshComplete();

        superRecyclerView.setLoadCount(result.getScores());
    }

}
