/*
 * Builds a flat list of contact section headers (type 1) and contact rows (type 0) for a
 * pinned-section list view with a fast-scroll index. setContacts runs the whole rebuild: key map,
 * items, sections, the full and filtered copies, and a new ContactFilter. buildSections opens a
 * new section whenever a key differs ignoring case from the previous contact's key. Every item
 * records its section number and a running position starting at 3, which the SectionIndexer
 * methods return. Rows show avatar, name, optional shop tags and a gender mark, and hide their
 * divider where a header follows or the list ends.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.PinnedSectionListView.PinnedSectionListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ContactFilter;
import unnamed.ContactItem;
import unnamed.ContactViewHolder;

public class PinnedContactAdapter extends ArrayListAdapter<ContactItem> implements SectionIndexer,
        PinnedSectionListAdapter {
    /**
     * Holds one header item per section, indexed by section number; buildSections fills it through
     * setSectionAt.
     */
    private ContactItem[] sections;

    private LayoutInflater inflater;

    private List<ActivityMyFriendEntity> contacts;
    /**
     * Keyed by the upper-cased key, so keys that differ only in case share one entry; its size
     * sets how many sections are allocated.
     */
    private Map<String, String> keyMap;

    public PinnedContactAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public PinnedContactAdapter(Context context, List<ActivityMyFriendEntity> contacts) {
        super(context);
        inflater = LayoutInflater.from(context);
        setContacts(contacts);
    }

    protected void setSectionAt(ContactItem item, int index) {
        // Requires allocateSections to have created an array longer than index.
        sections[index] = item;
    }

    @Override
    public void setData(ContactItem[] sections) {
        super.setData(sections);
    }

    public List<ActivityMyFriendEntity> getContacts() {
        return contacts;
    }

    /**
     * Rebuilds the items, the section array, both filter copies and a new filter. The sections
     * array is sized by the number of distinct keys compared ignoring case.
     */
    public void setContacts(List<ActivityMyFriendEntity> contacts) {
        this.contacts = contacts;
        keyMap = new HashMap<String, String>();
        for (ActivityMyFriendEntity entity : contacts) {
            String strKey = entity.getStrKey();
            // Upper-casing with Locale.ROOT keeps the result independent of the device language. A
            // null key is stored under a null map key rather than failing here. For keys "a", "A",
            // "b" the map ends with two entries, A and B.
            keyMap.put(strKey == null ? null : strKey.toUpperCase(Locale.ROOT), strKey);
        }
        // The item list is emptied before buildSections appends; otherwise a rebuild would
        // duplicate every header and row.
        setData(new ArrayList<ContactItem>());
        buildSections();
        notifyDataSetChanged();
        // Both copies are taken after the build, so they contain headers as well as rows, and a
        // new filter replaces any earlier one.
        allItems = new ArrayList<ContactItem>(getItems());
        filteredItems = new ArrayList<ContactItem>(getItems());
        filter = new ContactFilter(this, null);
    }

    public void buildSections() {
        allocateSections(keyMap.size());
        int secNum = 0;
        // Positions start at 3 and rise by one per header or row. For keys A, A, B: header A is 3,
        // its rows 4 and 5, header B 6 and its row 7.
        int posNum = 3;
        // item type 1 is a section header, type 0 a contact row
        for (int j = 0; j < contacts.size(); j++) {
            String onCity = contacts.get(j).getStrKey();
            if (j == 0) {
                ContactItem section = new ContactItem(1, onCity, null);
                ContactItem city = new ContactItem(0, onCity, contacts.get(j));
                section.sectionIndex = secNum;
                section.position = posNum++;
                setSectionAt(section, secNum);
                city.sectionIndex = secNum;
                city.position = posNum++;
                getItems().add(section);
                getItems().add(city);
            } else if (j > 0 && onCity.equalsIgnoreCase(contacts.get(j - 1).getStrKey())) {
                ContactItem city = new ContactItem(0, onCity, contacts.get(j));
                city.sectionIndex = secNum;
                city.position = posNum;
                getItems().add(city);
                posNum++;
            } else {
                secNum++;
                ContactItem section = new ContactItem(1, onCity, null);
                ContactItem city = new ContactItem(0, onCity, contacts.get(j));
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
        sections = new ContactItem[size];
    }

    /**
     * setContacts already notifies observers, so this notifies them a second time.
     */
    public void updateContacts(List<ActivityMyFriendEntity> contacts) {
        setContacts(contacts);
        notifyDataSetChanged();
    }

    public ContactItem[] getSectionArray() {
        return sections;
    }

    @Override
    public int getItemViewType(int position) {
        ContactItem item = getItem(position);
        return item.type;
    }

    @Override
    public int getPositionForSection(int section) {
        // A section past the end is clamped to the last one before its stored position is
        // returned.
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
        ContactViewHolder holder;
        if (convertView == null) {
            holder = new ContactViewHolder(this);
            // The layout is chosen only at inflation. With two view types, a recycled view always
            // matches the item's type, so the holder fields needed below are present.
            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(R.layout.row_pinned_contact_layout, parent, false);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tagsView = (TextView) convertView.findViewById(R.id.desc);
                holder.dividerView = convertView.findViewById(R.id.line);
                holder.extraView = convertView.findViewById(R.id.line1);
                // The extra line is hidden once at inflation and is not touched again on reuse.
                holder.extraView.setVisibility(View.GONE);
            } else {
                convertView = inflater.inflate(R.layout.standard_list_group_header, parent, false);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.title);
                holder.nameView.setTextColor(getContext().getResources()
                        .getColor(R.color.color_text_999));
                int paddingLeft = (int) getContext().getResources()
                        .getDimension(R.dimen.size_10dp);
                holder.nameView.setPadding(paddingLeft, 0, 0, 0);
            }
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        if (getItemViewType(position) == 0) {
            ActivityMyFriendEntity city = getItem(position).city;
            // The same default face drawable is passed for both image options, and the contact's
            // small logo is loaded into the avatar view.
            LoadImageUtil.Builder()
                    .imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
                    .load(city.getLogo_s()).displayImage(holder.avatarView);
            holder.nameView.setText(city.getShowName());
            // The name view's tag carries the contact entity for code handling a click.
            holder.nameView.setTag(city);
            // Tags are shown only for shops and set to GONE otherwise, so a recycled row never
            // keeps the previous contact's tags.
            if (city.isShop()) {
                holder.tagsView.setVisibility(View.VISIBLE);
                holder.tagsView.setText(city.getShopTags());
            } else {
                holder.tagsView.setVisibility(View.GONE);
            }

            // Gender 1 and 2 set different sign drawables; gender 0 sets a white colour resource
            // in their place.
            if (city.getGender() == 1) {
                setRightDrawable(holder.nameView, R.drawable.icon_boy_sign);
            }
            if (city.getGender() == 2) {
                setRightDrawable(holder.nameView, R.drawable.icon_girl_sign);
            }
            if (city.getGender() == 0) {
                setRightDrawable(holder.nameView, R.color.color_white);
            }
            
            // no divider before a section header or after the last row
            if (((position + 1 < getCount()) && (getItemViewType(position + 1) == 1))
                    || (position + 1 == getCount())) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            
           
        } else {
            // A header row shows only its item's title.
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
        // Headers return false, so they cannot be clicked.
        return getItemViewType(position) != 1;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return (viewType == 1);
    }

    public Filter getContactFilter() {
        // Creates a filter only when setContacts has never run, as with the one-argument
        // constructor.
        if (filter == null) {
            filter = new ContactFilter(this, null);
        }
        return filter;
    }

}
