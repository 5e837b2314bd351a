/*
 * Lists template shops fetched once with GetTemplates in a RefreshListView whose pull-to-refresh
 * and load-more are turned off. Logged-in users without a real shop get an action-bar button that
 * opens OpenShopActivity. Tapping a row reads the shop entity from that row's avatar tag and opens
 * ShopDetailActivity for it. shopObserver fills shopList and hands it to the adapter, or shows the
 * empty view when the result is null.
 */
package com.quanofen.main.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivitySearchShopEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.adapter.NearbyAdapter;
import com.quanofen.main.refreshview.RefreshListView;
import com.quanofen.main.util.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class ShopModelListActivity extends BaseActivity  implements AdapterView.OnItemClickListener{

    private RefreshListView listView;

    private List<ActivitySearchShopEntity> shopList;

    private NearbyAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged in with a real shop: no custom bar. Logged in without one: custom bar with the
        // open-shop button. userId of 0 or less: the custom-bar setting is left as it is.
        if(GCCoreManager.getInstance().getUserInfo().getUserId()>0&&Utils.isRealShop()){
            actionBar.setDisplayShowCustomEnabled(false);
        }else if(GCCoreManager.getInstance().getUserInfo().getUserId()>0){
            actionBar.setDisplayShowCustomEnabled(true);
            clickButton.setText(R.string.title_open_shop);
            titleView.setText(R.string.title_gridy_model);
        }
        // The title is set in every case, whatever the branch above chose.
        actionBar.setTitle(R.string.title_gridy_model);
        setContentView(R.layout.refreshlistview);
        // The list and adapter must exist before initToolbar, which attaches the adapter to the
        // list view.
        shopList = new ArrayList<ActivitySearchShopEntity>();
        adapter = new NearbyAdapter(getSelf());
        initToolbar();

        setProgressVisible(true);
        // The only load; the progress shown above is hidden in onNext or onError.
        GCCoreManager.getInstance().GetTemplates(shopObserver).Execute();

        listView.setOnItemClickListener(this);
    }

    public void initToolbar() {
        listView = (RefreshListView)findViewById(android.R.id.list);
        // Both gestures are off, yet the observer still calls stopRefresh and stopLoadMore to
        // reset the list's header and footer.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);

        clickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GridyEvent.onEvent(getSelf(),GridyEventEnum.Nearby,"click",true,getString(R.string.title_open_shop_also));
                Intent intent = new Intent(getSelf(), OpenShopActivity.class);
                // Request code 0; this activity does not handle the result.
                startActivityForResult(intent, 0);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    Observer<ArrayList<ActivitySearchShopEntity>> shopObserver = new Observer<ArrayList<ActivitySearchShopEntity>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            setProgressVisible(false);

            listView.stopRefresh();
            listView.stopLoadMore();
        }

        @Override
        public void onNext(ArrayList<ActivitySearchShopEntity> entity) {
            setProgressVisible(false);

            // An empty but non-null list still goes to the adapter, so the empty view appears only
            // for null.
            if(entity != null)
            {
                // Appends rather than replaces, so each onNext adds its entries to those already
                // shown.
                shopList.addAll(entity);
                adapter.setData(shopList);
            }
            else
            {
                setEmptyView(listView, 0, 0, null);
            }
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows without an avatar view or without a tag on it are ignored.
        View avatarView = view.findViewById(R.id.avatar);

        if(avatarView != null && avatarView.getTag() != null)
        {
            ActivitySearchShopEntity entity = (ActivitySearchShopEntity)avatarView.getTag();
            Intent intent = new Intent();
            // ShopDetailActivity reads the id from "KEY_ID"; the entity travels too under
            // "KEY_ENTITY".
            intent.putExtra("KEY_ID", entity.getId());
            intent.putExtra("KEY_ENTITY",entity);
            intent.setClass(getSelf(), ShopDetailActivity.class);
            startActivityForResult(intent, 0);
        }
    }
}
