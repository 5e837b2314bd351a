/*
 * Shows one commodity in detail: logo, name, current location, description, 30-day deal count,
 * high-score rate, score count, tag chips and a picture grid. onActivityCreated reads either a
 * KEY_ENTITY parcelable or a KEY_ID from the arguments. An entity with a logo is bound at once and
 * also reloaded; otherwise the commodity is loaded by id, and the result arrives in
 * entityObserver. bindEntity and onActivityCreated write to views that initViews looks up, so
 * initViews has to run first. picsAdapter is created in onActivityCreated before any binding.
 */
package com.quanofen.main.fragment.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.order.OrderInitActivity;
import com.quanofen.main.adapter.GridyImageViewAdapter;
import com.quanofen.main.fragment.BaseFragment;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.view.AutoLinearLayout;

import java.util.List;

import rx.Observer;

import unnamed.ActivityService;
import unnamed.ServiceObserver;
import unnamed.EditClickListener;
import unnamed.LocationClickListener;
import unnamed.ItemClickListener;
import unnamed.LogoClickListener;
import unnamed.NonNull;

@SuppressLint("NewApi")
public class ProductServiceFragment extends BaseFragment {

    TextView
            nameView, locationView, dealCountView, scoreRateView, scoreCountView, descriptionView;

    AutoLinearLayout tagsLayout;

    ImageView logoView;

    GridView picsGrid;

    View bottomBar;

    ImageButton closeButton;

    GridyImageViewAdapter picsAdapter;


    public ActivityMyCommoditieEntity entity;

    /**
     * Defaults to true, and onActivityCreated sets it to true again before the bottom bar and
     * location visibility are chosen.
     */
    private Boolean editable = true;

    Observer<ActivityMyCommoditieEntity> entityObserver = new ServiceObserver(this);

    public void bindEntity(ActivityMyCommoditieEntity entity) {
        // Loads the small logo into the view and keeps the full logo in the view's tag.
        LoadImageUtil.Builder().imageOptions(R.drawable.shape_listview_item_bg_selected,R.drawable.shape_listview_item_bg_selected).load(entity.getLogo_s()).displayImage(logoView);
        logoView.setTag(entity.getLogo());
        nameView.setText(entity.getName());
        // The location shown is the app's current location, not a field of the commodity.
        locationView.setText(ActivityService.getInstance().getCurrentLocation().getLocationName());
        descriptionView.setText(entity.getDescription());
        dealCountView.setText(entity.getLast30DaysDealCount() + "");
        scoreRateView.setText(PriceUtil.getPrecent(entity.getHightScoreRate()) + "%");
        scoreCountView.setText(entity.getScoreCount() + "");

        tagsLayout.removeAllViews();

        int index = 0;

        List<String> tags = getBaseActivity().splitToList(entity.getTags());

        // Tags are appended in the order splitToList returns them; removeAllViews above clears the
        // chips from any earlier binding.
        for (String tag : tags)
            tagsLayout.addView(createTagView(tag), index++);

        // The grid is changed only when small pictures exist; otherwise any grid from an earlier
        // binding stays as it was.
        if (entity.getPics_s() != null && entity.getPics_s().size() > 0) {
            picsAdapter.setData(entity.getPics_s());
            picsGrid.setTag(entity.getPicsList());
            picsGrid.setAdapter(picsAdapter);
            adjustPicsWidth();
        }
    }

    private void adjustPicsWidth() {
        // set item width depending on device screen size
        float rowWidth = (getActivity().getResources().getDisplayMetrics().widthPixels * 0.95f) / 4;

        picsAdapter.setItemWidth(rowWidth);

        // Each column is given 6 px of extra room, so 256.5 becomes (256 + 6) × 4 = 1048 px of
        // grid width.
        picsGrid.setLayoutParams(new LinearLayout.LayoutParams(((int)rowWidth+6) * 4, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void initViews() {
        dealCountView = (TextView) getView().findViewById(R.id.tv_last30days_count);
        scoreRateView = (TextView) getView().findViewById(R.id.tv_high_score_rate);
        scoreCountView = (TextView) getView().findViewById(R.id.tv_score_count);

        bottomBar = getView().findViewById(R.id.chosen_layout);
        bottomBar.setVisibility(View.VISIBLE);
        closeButton = (ImageButton) getView().findViewById(R.id.close_btn);

        nameView = (TextView) getView().findViewById(R.id.tv_name);
        locationView = (TextView) getView().findViewById(R.id.tv_gps);
        descriptionView = (TextView) getView().findViewById(R.id.tv_description);
        tagsLayout = (AutoLinearLayout) getView().findViewById(R.id.flow_layout);
        picsGrid = (GridView) getView().findViewById(R.id.pics_gridview);
        logoView = (ImageView) getView().findViewById(R.id.iv_activity_detail_logo);
        closeButton.setOnClickListener(new EditClickListener(this));
        bottomBar.setOnClickListener(new LocationClickListener(this));
        picsGrid.setOnItemClickListener(new ItemClickListener(this));
        logoView.setOnClickListener(new LogoClickListener(this));
    }

    /**
     * @param editable the editable
     */
    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public View createTagView(String name) {
        Bundle bundle = new Bundle();
        View view = getLayoutInflater(bundle).inflate(R.layout.item_grid_tags, null);
        CheckBox textView = (CheckBox) view.findViewById(R.id.cb_text);

        // Both branches set the same background, so empty and non-empty names look alike.
        if (TextUtils.isEmpty(name)) {
            textView.setBackgroundResource(R.drawable.shape_tags_item_selected);
        } else {
            textView.setBackgroundResource(R.drawable.shape_tags_item_selected);
        }
        textView.setTag(name);
        // Disabled, so the chip only displays the tag and cannot be toggled.
        textView.setEnabled(false);
        textView.setText(name);
        return view;
    }


    /**
     * @return the entity
     */
    public ActivityMyCommoditieEntity getEntity() {
        return entity;
    }

    /**
     * @return the editable
     */
    public Boolean getEditable() {
        return editable;
    }

    @Override
    public void onActivityCreated(@NonNull Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        picsAdapter = new GridyImageViewAdapter(getActivity());

        entity = (ActivityMyCommoditieEntity) getArguments().getParcelable("KEY_ENTITY");

        Long userId = 0l;

        // Uses the entity's own id when a parcelable was passed, otherwise the KEY_ID argument.
        Long uid = (entity == null) ? getArguments().getLong("KEY_ID") : entity.getId();

        setEditable(true);

        // A passed entity with a logo is shown right away, and a fresh copy is still requested.
        if (entity != null && entity.getLogo() != null) {

            ActivityService.getInstance().loadCommodity(entityObserver, entity.getId()).execute();

            bindEntity(entity);
        } else
            ActivityService.getInstance().loadCommodity(entityObserver, uid).execute();

        // editable was just set to true, so the bar is shown here unless the host is
        // OrderInitActivity, which hides it.
        bottomBar.setVisibility(editable ? View.VISIBLE : View.GONE);

        if (getActivity() instanceof OrderInitActivity)
            bottomBar.setVisibility(View.GONE);
        // The location view is hidden whenever editable is true.
        locationView.setVisibility(editable?View.GONE:View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Chooses the layout before BaseFragment's onCreateView runs.
        layoutResId = R.layout.fragment_order_select_servercomodity;

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
