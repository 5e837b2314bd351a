/*
 * Builds the Find tab: a list of four entry rows under a location header, with counts and an
 * unread marker shown on the rows. The colony-count listener is registered when the view is set up
 * or shown, and removed when hidden or destroyed. A location change re-requests counts, red-point
 * events toggle the unread flag, and row clicks open the matching screen with a slide animation.
 */
package com.quanofen.main.fragment.find;

import android.content.Intent;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.api.timeline.RedPointMainEvent;
import com.quanofen.lib.userinterface.IBColonyCount;
import com.quanofen.main.R;
import com.quanofen.main.activity.DecoderActivity;
import com.quanofen.main.activity.FragmentParentActivity;
import com.quanofen.main.activity.group.ActivityAndGroupActivity;
import com.quanofen.main.adapter.FindAdapter;
import com.quanofen.main.fragment.base.BaseListFragment;
import com.quanofen.main.fragment.status.StatusMainFragment;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.LocationView;

import de.greenrobot.event.EventBus;

import unnamed.MutablePair;
import unnamed.TransitionCompat;

public class FindMainFragment extends BaseListFragment implements AdapterView.OnItemClickListener, LocationView.OnLocationListener {

    /**
     * Created in onActivityCreated; onEventMainThread dereferences it without a null check, unlike
     * the count listener.
     */
    FindAdapter adapter;

    IBColonyCount colonyCountListener = new IBColonyCount() {
        @Override
        public void updateUI(int count, int level) {
            if(adapter != null) {
                // The adapter takes level first, then count.
                adapter.setCounts(level, count);
            }
        }
    };

    /**
     * Starts the intent with the options bundle built from the given transition.
     */
    private void startWithTransition(Intent intent, TransitionCompat transition){
        ActivityCompat.startActivity(getActivity(), intent, transition.toBundle());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocationView view = new LocationView(getActivity());
        view.setOnLocationListener(this);
        // The list view can persist with the retained root view, so the header is only added when
        // none exists yet.
        if(listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(view);
        }

        adapter = new FindAdapter(getActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        // Registering alone does not fill the counts, so an immediate request follows.
        GCCoreManager.getInstance().addIBColonyCount(colonyCountListener);
        GCCoreManager.getInstance().getColonyCount(colonyCountListener);

        GCCoreManager.getInstance().timeline().registerRedPoint();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.frame_with_toolbar_layout;
        View view = inflater.inflate(layoutResId, container, false);
        toolbar = (Toolbar) findViewOrThrow(view, R.id.toolbar);
        FrameLayout container_view = (FrameLayout) findViewOrThrow(view, R.id.frame_holder);
        inflater.inflate(R.layout.listview, container_view);
        listView = (ListView) findViewOrThrow(container_view, android.R.id.list);
        // The divider is inset 55 dp from the left, converted to pixels for the current screen.
        InsetDrawable id = new InsetDrawable(getResources().getDrawable(R.color.color_gray), Utils.dip2px(getActivity(), 55.0F), 0, 0, 0);
        listView.setDivider(id);
        listView.setDividerHeight(1);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        // The root view is built once and reused; on later calls it is detached from any old
        // parent first, because a view with a parent cannot be added to a new container.
        if(rootView == null)
        {
            rootView = view;
            initViews();
        }
        ViewGroup vg = (ViewGroup)rootView.getParent();
        if(vg != null)
            vg.removeView(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GCCoreManager.getInstance().removeIBColonyCount(colonyCountListener);
    }

    /**
     * EventBus calls this on the main thread for RedPointMainEvent posts; any count above zero
     * shows the unread marker.
     */
    public void onEventMainThread(RedPointMainEvent event){
        adapter.setShowUnread(event.count>0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            GCCoreManager.getInstance().removeIBColonyCount(colonyCountListener);
        }else{
            // Re-registering on show is skipped until the toolbar exists, so it does not run
            // before the view is created.
            if (toolbar != null) {
                GCCoreManager.getInstance().addIBColonyCount(colonyCountListener);
                GCCoreManager.getInstance().getColonyCount(colonyCountListener);
                toolbar.setTitle(R.string.tab_find);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If id is not 0 to 3, intent stays null and nothing is started.
        Intent intent = null;
        if(id == 0){
            intent = new Intent(getActivity(), ActivityAndGroupActivity.class);
            intent.putExtra("IS_GROUP", false);
            GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.Find, "click", new Object[]{"ACTIVITY"});
        }
        if(id == 1) {
            intent = new Intent(getActivity(), ActivityAndGroupActivity.class);
            intent.putExtra("IS_GROUP", true);
            GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.Find, "click", new Object[]{"GROUP"});
        }

        if(id == 2) {
            intent = new Intent(getActivity(), FragmentParentActivity.class);
            intent.putExtra("KEY_FRAGMENT", StatusMainFragment.class.getName());
            GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.Find, "click", new Object[]{"SHOPTIMELINE"});
        }

        if(id == 3){
            intent = new Intent(getActivity(), DecoderActivity.class);
            GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.Find, "click", new Object[]{"QR"});
        }
        if(intent == null) {
            return;
        }
        // REORDER_TO_FRONT brings an existing instance of the target activity forward instead of
        // stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    @Override
    public void onLocationChange(Location l) {
        // Counts are location dependent here, so each location change asks for them again.
        GCCoreManager.getInstance().getColonyCount(colonyCountListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        toolbar.setTitle(R.string.tab_find);
        // A MutablePair with second set to true is posted on every start for EventBus subscribers to
        // handle.
        MutablePair pair = new MutablePair<>();
        pair.second = true;
        EventBus.getDefault().post(pair);
    }
}
