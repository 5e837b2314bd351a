/*
 * Lists roam places as a translucent overlay inside the roam map and returns the tapped one to the
 * activity with the same ACTION_LOCATION and LOCATION_KEY result used by the map screen. onAttach
 * creates the view model and adapter, and initViews then attaches the adapter and subscribes it to
 * the view model's recent and user roam streams before calling bind. The adapter forwards row
 * clicks, long presses and the clear-all tap to the fragment. The fragment updates the view model
 * and, through its completion callbacks, the adapter's lists.
 */
package com.quanofen.main.fragment.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;
import com.quanofen.main.recycler.decoration.HorizontalDividerItemDecoration;
import com.quanofen.main.recycler.holder.TitleTextHolder;
import com.quanofen.main.util.Utils;
import com.quanofen.model.entity.user.RoamLocationEntity;
import com.quanofen.viewmodel.user.RoamOverlayViewModel;

import java.util.List;

public class RoamOverlayFragment extends BaseFragment {

    /**
     * Created in onAttach so it exists before initViews attaches it to the list.
     */
    private RoamOverlayFragment.RoamAdapter adapter;

    private RoamOverlayViewModel viewModel;

    RecyclerView recyclerView;

    /**
     * A single flat list built from two lists, laid out as header, recent roams, a middle row with
     * a clear-all button, then user roams.
     */
    public class RoamAdapter extends BaseFooterViewAdapter {

        List recentRoams = Lists.newArrayList();
        List userRoams = Lists.newArrayList();

        protected RoamAdapter(Context context) {
            super(context);
        }

        /**
         * Removes the item only if it is a user roam; recent roams can't be removed this way.
         */
        public void removeRoam(Object item) {
            if(userRoams.contains(item)) {
                userRoams.remove(item);
                notifyDataSetChanged();
            }
        }

        public boolean onRoamLongClick(View view) {
            return deleteRoam(view);
        }

        public void onClearAllClick(View view) {
            clearAllRoams(view);
        }

        @Override
        public int getAdapterItemCount() {
            return super.getAdapterItemCount();
        }

        public void onUserRoamClick(View view) {
            selectRoam(view);
        }

        public void onRecentRoamClick(View view) {
            selectRoam(view);
        }

        public void clearUserRoams() {
            userRoams.clear();
            notifyDataSetChanged();
        }

        /**
         * Both setters replace a list's contents instead of appending, so each emission from the
         * view model is a full snapshot.
         */
        public void setRecentRoamList(List list) {
            this.recentRoams.clear();
            this.recentRoams.addAll(list);
            notifyDataSetChanged();
        }

        public void setUserRoamList(List list) {
            this.userRoams.clear();
            this.userRoams.addAll(list);
            notifyDataSetChanged();
        }

        // header + recent roams + footer + user roams
        @Override
        public int getItemCount() {
            return recentRoams.size() + userRoams.size() + 2;
        }

        // 0: header, 1: recent roam, 2: footer with "clear all", 3: user roam
        @Override
        public int getItemViewType(int position) {
            // Worked example with two recent roams: position 0 is type 0, positions 1 and 2 are
            // type 1, position 3 is type 2 and position 4 onward is type 3. With no recent roams,
            // position 1 is type 2.
            return position == 0 ? 0 :
                    (recentRoams.size() == 0 || (position <= 0 ||
                            (position >= recentRoams.size() + 1)) ? (position == recentRoams.size() + 1 ? 2 : 3) : 1);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final Object item;
            TitleTextHolder holder = (TitleTextHolder) viewHolder;
            // Holders are recycled between row types, so the background and every listener are
            // reset before each bind; otherwise a reused row could keep an old click handler.
            holder.itemView.setBackgroundColor(Color.parseColor("#d0ffffff"));
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            if(null != holder.title1) {
                holder.title1.setOnClickListener(null);
            }

            if (getItemViewType(position) == 0) {
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(RoamOverlayFragment.this.getContext(), 32f)));
                holder.itemView.setPadding(Utils.dip2px(RoamOverlayFragment.this.getContext(), 16f), 0, 0, 0);
                holder.title.setText(R.string.text_promo_roam_address);
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                holder.title.setTextColor(Color.GRAY);
                holder.title1.setCompoundDrawables(null,null,null,null);
            } else if (getItemViewType(position) == 2) {
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(RoamOverlayFragment.this.getContext(), 32f)));
                holder.itemView.setPadding(Utils.dip2px(RoamOverlayFragment.this.getContext(), 16f), 0,
                        Utils.dip2px(RoamOverlayFragment.this.getContext(), 16f), 0);
                ColorStateList csl = RoamOverlayFragment.this.getContext().getResources().getColorStateList(R.color.color_startup_selector);
                holder.title1.setTextColor(csl);
                holder.title.setText(R.string.text_search_roam_address);
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                holder.title.setTextColor(Color.GRAY);
                holder.title1.setText(R.string.btn_clear_all);
                holder.title1.setOnClickListener(this::onClearAllClick);
                holder.title1.setCompoundDrawables(null,null,null,null);
            } else if (getItemViewType(position) == 1) {
                // Recent roams start after the header, so position p maps to index p - 1.
                item = recentRoams.get(position - 1);
                holder.itemView.setTag(item);
                holder.title.setText(item.toString());
                holder.itemView.setOnClickListener(this::onRecentRoamClick);
            } else if (getItemViewType(position) == 3) {
                // User roams follow the header, the recent roams and the middle row; with two
                // recent roams, position 4 maps to index 4 - 2 - 2 = 0.
                item = userRoams.get(position - (1 + 1) - recentRoams.size());
                holder.title.setText(item.toString());
                holder.itemView.setTag(item);
                holder.itemView.setOnClickListener(this::onUserRoamClick);
                // Only user roams get a long-press handler, so only they can be deleted one at a
                // time.
                holder.itemView.setOnLongClickListener(this::onRoamLongClick);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Header and middle rows share one layout; both roam row types share another.
            if (viewType == 0 || viewType == 2) {
                holder = new TitleTextHolder(inflater(parent, R.layout.row_user_help));
            } else {
                holder = new TitleTextHolder(inflater(parent, R.layout.row_settings_layout));
            }
            return holder;
        }

    }

    private void clearAdapter() {
        adapter.clearUserRoams();
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) getViewOrThrow(android.R.id.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setBackgroundColor(Color.parseColor("#80FFFFFF"));

        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.
                getDefaultDecoration(getContext(), 0, 1));
        recyclerView.setAdapter(adapter);

        // Recent and user roam streams feed separate adapter lists; the subscriptions are
        // registered before bind is called.
        subscribeBound(viewModel.getRoams(), this::setRecentRoams);
        subscribeBound(viewModel.getUserRoams(), this::setUserRoams);

        viewModel.bind();
    }

    private void removeRoamFromAdapter(RoamLocationEntity roamLocationEntity) {
        adapter.removeRoam(roamLocationEntity);
    }

    public void setRecentRoams(List list) {
        adapter.setRecentRoamList(list);
    }

    /**
     * Long-press handler. The row's tag must be a RoamLocationEntity; the row leaves the list only
     * after the view model's delete completes. Returning true consumes the long press.
     */
    private boolean deleteRoam(View view) {
        Object tag = view.getTag();
        if(null != tag && tag instanceof RoamLocationEntity) {
            RoamLocationEntity entity = (RoamLocationEntity) tag;
            viewModel.delete(entity.id, () -> removeRoamFromAdapter(entity));
            return true;
        }
        return false;
    }

    private void clearAllRoams(View view) {
        // Clear-all empties only the user roams once deletion completes; the recent roams stay.
        viewModel.delete(this::clearAdapter);
    }

    public void setUserRoams(List list) {
        adapter.setUserRoamList(list);
    }

    /**
     * Records the chosen roam with the view model, then copies its coordinates, name and city into
     * a Location and returns it as the activity's result.
     */
    private void selectRoam(View view) {
        Object tag = view.getTag();
        if(null != tag && tag instanceof RoamLocationEntity) {
            RoamLocationEntity entity = (RoamLocationEntity) tag;
            viewModel.add(entity);

            Location location = new Location();
            location.setLatitude(entity.lat);
            location.setLongitude(entity.lon);
            location.setLocationName(entity.name);
            location.setCityName(entity.cityName);

            Intent data = new Intent();
            data.setAction("ACTION_LOCATION");
            data.putExtra("LOCATION_KEY", location);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The view model and adapter are created here so initViews can use both.
        viewModel = new RoamOverlayViewModel(this);
        adapter = new RoamOverlayFragment.RoamAdapter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.list_recyclerview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
