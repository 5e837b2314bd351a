/*
 * Turns a list of cities into one flat list that mixes section headers (type 1) and city rows
 * (type 0), for a pinned-section list view with a fast-scroll index. Cities are grouped into a
 * section only while consecutive keys match ignoring case. setCities rebuilds everything in order:
 * key map, items through buildSections, the section array, the full and filtered item copies, and
 * a new CityFilter. Each item records its section number and a running position, and the
 * SectionIndexer methods return these. Headers are pinned and not clickable; rows use the platform
 * two-line layout.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quanofen.lib.entity.UICityEntity;
import com.quanofen.main.R;
import com.quanofen.main.view.PinnedSectionListView.PinnedSectionListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CityFilter;
import unnamed.CityItem;
import unnamed.CityViewHolder;

public class PinnedCityAdapter extends ArrayListAdapter<CityItem> implements SectionIndexer,
        PinnedSectionListAdapter {
    /**
     * Holds one header item per section, indexed by section number, and is filled by setSectionAt
     * during buildSections.
     */
    private CityItem[] sections;

    private LayoutInflater inflater;

    private List<UICityEntity> cities;
    /**
     * Maps each key to itself, so keys that differ only in case stay separate entries.
     */
    private Map<String,String> keyMap;

    public PinnedCityAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public PinnedCityAdapter(Context context, List<UICityEntity> cities) {
        super(context);
        inflater = LayoutInflater.from(context);
        setCities(cities);
    }

    /**
     * Requires allocateSections to have created an array longer than index.
     */
    protected void setSectionAt(CityItem item, int index) {
        sections[index] = item;
    }

    @Override
    public void setData(CityItem[] sections) {
        super.setData(sections);
    }

    public List<UICityEntity> getCities() {
        return cities;
    }

    /**
     * The key map holds one entry per distinct key. buildSections sizes the sections array by
     * the runs of keys it groups ignoring case.
     */
    public void setCities(List<UICityEntity> cities) {
        this.cities = cities;
        keyMap = new HashMap<String, String>();
        for(UICityEntity entity:cities){
        	String strKey = entity.strKey;
        	keyMap.put(strKey, strKey);
        }
        // The item list is replaced with an empty one before buildSections appends to it. Without
        // this, a second call would add the headers and rows again after the old ones.
        setData(new ArrayList<CityItem>());
        buildSections();
        notifyDataSetChanged();
        // Both copies are taken after the build, so they hold headers as well as rows. The filter
        // is replaced on every call.
        allItems = new ArrayList<CityItem>(getItems());
        filteredItems = new ArrayList<CityItem>(getItems());
        filter = new CityFilter(this, null);
    }

    public void buildSections() {
        // The first pass counts sections by the same test the second pass uses to open them: the
        // first city, plus every key that differs ignoring case from the one before. For keys A,
        // a, B, A this gives 3.
        int sectionCount = 0;
        for (int j = 0; j < cities.size(); j++) {
            if (j == 0 || !cities.get(j).strKey.equalsIgnoreCase(cities.get(j - 1).strKey)) {
                sectionCount++;
            }
        }
        allocateSections(sectionCount);
        int secNum = 0;
        // Positions start at 3 and grow by one for each header or row. For keys A, A, B: header A
        // is 3, its rows 4 and 5, header B 6 and its row 7.
        int posNum = 3;
        // item type 1 is a section header, type 0 a city row
        for (int j = 0; j < cities.size(); j++) {
            String onCity = cities.get(j).strKey;
            if (j == 0) {
                // The first city always opens section 0 with a header that carries no city entity,
                // followed by its own row.
                CityItem section = new CityItem(1, onCity, null);
                CityItem city = new CityItem(0, onCity, cities.get(j));
                section.sectionIndex = secNum;
                section.position = posNum++;
                setSectionAt(section, secNum);
                city.sectionIndex = secNum;
                city.position = posNum++;
                getItems().add(section);
                getItems().add(city);
            } else if (j > 0 && onCity.equalsIgnoreCase(cities.get(j - 1).strKey)) {
                CityItem city = new CityItem(0, onCity, cities.get(j));
                city.sectionIndex = secNum;
                city.position = posNum;
                getItems().add(city);
                posNum++;
            } else {
                // A key that is not adjacent to its earlier run opens a new section.
                secNum++;
                CityItem section = new CityItem(1, onCity, null);
                CityItem city = new CityItem(0, onCity, cities.get(j));
                section.sectionIndex = secNum;
                section.position = posNum++;
                setSectionAt(section, secNum);
                city.sectionIndex = secNum;
                city.position = posNum++;
                getItems().add(section);
                getItems().add(city);
            }
        }
    }

    protected void allocateSections(int size) {
        sections = new CityItem[size];
    }

    /**
     * setCities already calls notifyDataSetChanged, so observers are notified twice.
     */
    public void updateCities(List<UICityEntity> cities) {
        setCities(cities);
        notifyDataSetChanged();
    }

    public CityItem[] getSectionArray() {
        return sections;
    }

    @Override
    public int getItemViewType(int position) {
        CityItem item = getItem(position);
        return item.type;
    }

    @Override
    public int getPositionForSection(int section) {
        // A section past the end is clamped to the last one; with 3 sections, a request for 5
        // returns the stored position of sections[2].
        if (section >= sections.length) {
            section = sections.length - 1;
        }
        return sections[section].position;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions past the end are clamped to the last item before its section number is read.
        if (position >= getCount()) {
            position = getCount() - 1;
        }
        return getItem(position).sectionIndex;
    }

    @Override
    public Object[] getSections() {
        return getSectionArray();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        if (convertView == null) {
            holder = new CityViewHolder(this);
            // The layout is picked once, when the row is inflated. Recycled views keep their
            // layout, which stays correct because recycling follows the item type.
            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
                holder.nameView = (TextView) convertView.findViewById(android.R.id.text1);
                holder.areaView = (TextView) convertView.findViewById(android.R.id.text2);
                holder.areaView.setTextColor(getContext().getResources()
                        .getColor(2131296316));
            } else {
                convertView = inflater.inflate(2130903275, parent, false);
                holder.nameView = (TextView) convertView
                        .findViewById(2131427369);
                holder.nameView.setTextColor(getContext().getResources()
                        .getColor(2131296321));
                int paddingLeft = (int) getContext().getResources()
                        .getDimension(R.dimen.size_10dp);
                holder.nameView.setPadding(paddingLeft, 0, 0, 0);
            }
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        if (getItemViewType(position) == 0) {
            UICityEntity city = getItem(position).city;
            holder.nameView.setText(city.cityName2);
            // The name view's tag carries the city entity, so code handling a click can get it
            // back from the view.
            holder.nameView.setTag(city);
            holder.areaView.setText(city.areaName2);
        } else {
            holder.nameView.setText(getItem(position).title);
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers return false, so only city rows can be clicked.
        return getItemViewType(position) != 1;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return (viewType == 1);
    }

    public Filter getCityFilter() {
        // Creates a filter here only when setCities has never run, as with the one-argument
        // constructor.
        if (filter == null) {
            filter = new CityFilter(this, null);
        }
        return filter;
    }

}
