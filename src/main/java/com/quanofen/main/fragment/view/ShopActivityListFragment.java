/*
 * Lists activities from an ActivityListHandleViewModel, one row per position. onCreateView builds
 * the list and an ActivityAdapter2, then hands that adapter to the list by emitting it through an
 * Observable. setViewModel stores the model and gives it the same adapter through initViews.
 * getView asks the model for each row's item and binds its name, member count, first picture,
 * status, distance, id and time to the row's holder.
 */
package com.quanofen.main.fragment.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.activity.group.ActivityDetailActivity;
import com.quanofen.main.adapter.ArrayListAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.holder.ActivityViewHolder;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.ExpandListView;
import com.quanofen.rxutil.RxRefreshListView;
import com.quanofen.rxutil.RxUtil;
import com.quanofen.viewmodel.activity.ActivityListHandleViewModel;
import com.quanofen.viewmodel.activity.ActivityListItemViewModel;

import java.util.List;

import not.rx.android.view.RxView;
import not.rx.android.widget.RxTextView;

import rx.Observable;

import unnamed.ShopActivityHolderAction;
import unnamed.ShopActivityHolderLongAction;
import unnamed.ShopActivityLocationMapper;
import unnamed.ShopActivityLongAction;
import unnamed.ShopActivityPicsMapper;

public class ShopActivityListFragment extends BaseFragment {

    ExpandListView listView;
    /**
     * Created in onCreateView; it is shared by the list and the view model.
     */
    private ArrayListAdapter adapter;
    private ActivityListHandleViewModel viewModel;


    @Override
    public void initViews() {
        // The adapter only exists after onCreateView, so a model set earlier receives null here,
        // and a later setViewModel call passes the real adapter.
        if (viewModel != null) {
            viewModel.setActivityAdapter(adapter);
        }
    }

    public void setListVisibility(int visibility)
    {
        if(listView!=null)
            listView.setVisibility(visibility);
    }
    
    public void setViewModel(ActivityListHandleViewModel viewModel) {
        this.viewModel = viewModel;
        initViews();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ExpandListView(getActivity());
        listView.setFocusable(false);
        getActivity().getResources().getDisplayMetrics();
        listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A transparent divider with zero height leaves no visible gap between rows.
        listView.setDivider(getResources().getDrawable(R.color.color_transparent));
        listView.setDividerHeight(0);
        adapter = new ActivityAdapter2(getBaseActivity());
        
        // Emits the adapter once and gives it to the list binder through the base fragment's
        // subscription helper, instead of calling setAdapter directly.
        subscribeBoundSimple(Observable.just(adapter), RxRefreshListView.adapter(listView));
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setFocusable(false);
    }


    public class ActivityAdapter2 extends ArrayListAdapter {

        public ActivityAdapter2(Context context) {
            super(context);
        }

        /**
         * These static bridges forward to private members, so code outside the adapter can call
         * them with the adapter or holder passed in.
         */
        public static String distanceOf(Location location) {
            return getDistanceText(location);
        }

        public static void bindActivityId(ActivityAdapter2 adapter, ActivityViewHolder holder, Long id) {
            adapter.subscribeActivityClick(holder, id);
        }

        public static void openActivityDetail(ActivityAdapter2 adapter, Long id, Object obj) {
            adapter.startActivityDetail(id, obj);
        }

        public static void showActivityImage(ActivityViewHolder holder, String url) {
            loadActivityImage(holder, url);
        }

        public static String firstPicOf(List list) {
            return getFirstPic(list);
        }

        private static String getDistanceText(Location location) {
            // Passes the location's latitude and longitude to Utils.getDistance with true;
            // location must be non-null.
            return Utils.getDistance(location.getLatitude(), location.getLongitude(), true);
        }

        private static String getFirstPic(List list) {
            // An empty list gives ""; otherwise the first element is cast to String. For example,
            // ["a.jpg", "b.jpg"] gives "a.jpg", and a first element that is not a String fails the
            // cast.
            return list.size() > 0 ? (String) list.get(0) : "";
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ActivityViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_activity_layout, parent, false);
                holder = new ActivityViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ActivityViewHolder) convertView.getTag();
            }
            // The price view is hidden on every bind, whether the row is fresh or recycled.
            holder.price.setVisibility(View.GONE);
            // Unlike the product grid, no context is passed; the view model must be set before
            // rows are drawn.
            ActivityListItemViewModel item = viewModel.getActivityItemViewModel(position);

            item.getActivityName().subscribe(RxTextView.text(holder.name));
            item.getActivityMemberCount().subscribe(RxUtil.textGroupInCount(holder.count));
            // The picture list passes through ShopActivityPicsMapper before the holder action
            // receives it.
            item.getActivityPics()
                    .map(ShopActivityPicsMapper.instance())
                    .subscribe(ShopActivityHolderAction.create(holder));
            item.getActivityStatus()
                    .subscribe(RxUtil.textGroupState(holder.state));
            // The location is mapped to text by ShopActivityLocationMapper before it is shown in
            // the distance view.
            item.getActivityLocation()
                    .map(ShopActivityLocationMapper.instance())
                    .subscribe(RxTextView.text(holder.distance));
            // Each emitted id goes, together with this row's holder, to an action built from this
            // adapter.
            item.getActivityId()
                    .subscribe(ShopActivityHolderLongAction.create(this,holder));

            item.getActivityTime().subscribe(RxTextView.text(holder.time));

            return convertView;
        }

        private static void loadActivityImage(ActivityViewHolder holder, String url) {
            // Passes ic_activity_bg as the image option while loading url into the avatar view.
            LoadImageUtil.Builder()
                    .imageOptions(R.drawable.ic_activity_bg)
                    .load(url)
                    .displayImage(holder.avatar);
        }

        /**
         * Each call adds a new click subscription on the row's item view, through the fragment's
         * subscription helper, carrying this id.
         */
        private void subscribeActivityClick(final ActivityViewHolder holder, Long id) {
            //单击进入活动详情
            subscribeBoundSimple(RxView.clicks(holder.itemView), ShopActivityLongAction.create(this,id));
        }

        private void startActivityDetail(Long id,Object obj) {
            Intent intent = new Intent(getBaseActivity(), ActivityDetailActivity.class);
            // The activity id travels under the "KEY_ID" extra, and the obj argument is not put
            // into the intent.
            intent.putExtra("KEY_ID", id);
            startActivity(intent);
        }
    }

}
