/*
 * Shows contacts as section headers (type 1) and member rows (type 0) in a pinned-section list,
 * with an optional checkbox for choosing members. The constructor does the whole build once: key
 * map, items through buildSections, the section array, the full and filtered copies, and a
 * MemberFilter. getView reads selectionMode together with each contact's role and status to decide
 * whether the checkbox is checked and whether its container appears. The row container and the
 * checkbox each get a click listener built with this adapter, and the checkbox tag carries the
 * contact entity for them. Sections follow the same adjacent-key rule and running positions as the
 * other pinned adapters.
 */
package com.quanofen.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import unnamed.ContactItem;
import unnamed.MemberCheckChangeListener;
import unnamed.MemberCheckClickListener;
import unnamed.MemberFilter;
import unnamed.MemberRowClickListener;
import unnamed.MemberViewHolder;

public class PinnedContactMemberAdapter extends ArrayListAdapter<ContactItem> implements
        SectionIndexer, PinnedSectionListAdapter {
    private ContactItem[] sections;

    private LayoutInflater inflater;

    /**
     * The list given at construction is kept as is; nothing shown here rebuilds the items from it
     * again.
     */
    List<ActivityMyFriendEntity> contacts;
    /**
     * Keyed by the upper-cased key, so keys that differ only in case count once; its size sets how
     * many sections are allocated.
     */
    Map<String, String> keyMap;

    public PinnedContactMemberAdapter(Context context, List<ActivityMyFriendEntity> contacts) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.contacts = contacts;
        keyMap = new HashMap<String, String>();
        for (ActivityMyFriendEntity entity : contacts) {
            String strKey = entity.getStrKey();
            // For keys "a", "A", "b" the map holds A and B, so two sections are allocated. A null
            // key is stored under a null map key.
            keyMap.put(strKey == null ? null : strKey.toUpperCase(Locale.ROOT), strKey);
        }
        // The item list starts empty because buildSections only appends to it.
        setData(new ArrayList<ContactItem>());
        buildSections();
        notifyDataSetChanged();
        // Both copies are taken after the build, so they hold headers as well as rows.
        allItems = new ArrayList<ContactItem>(getItems());
        filteredItems = new ArrayList<ContactItem>(getItems());
        filter = new MemberFilter(this, null);
    }

    protected void setSectionAt(ContactItem item, int index) {
        // Requires allocateSections to have created an array longer than index.
        sections[index] = item;
    }

    private boolean selectionMode;

    /**
     * Only stores the flag without notifying observers, so visible rows change only when getView
     * next runs for them.
     */
    public void setSelectionMode(boolean isSelectionMode) {
        selectionMode = isSelectionMode;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void buildSections() {
        allocateSections(keyMap.size());
        int secNum = 0;
        // Positions start at 3 and rise by one for every header or row, as in buildSections of the
        // other pinned adapters.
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

    public ContactItem[] getSectionArray() {
        return sections;
    }

    public Filter getMemberFilter() {
        // The constructor always sets a filter, so one is created here only if filter has been set
        // to null since.
        if (filter == null) {
            filter = new MemberFilter(this, null);
        }
        return filter;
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
        MemberViewHolder holder;
        if (convertView == null) {
            holder = new MemberViewHolder(this);
            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(R.layout.row_pinned_contact_layout, parent, false);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tagsView = (TextView) convertView.findViewById(R.id.desc);
                // Right padding the width of a small avatar keeps the tags text clear of the
                // checkbox area; it is applied once at inflation.
                holder.tagsView.setPadding(
                        0,
                        0,
                        (int) getContext().getResources()
                                .getDimension(R.dimen.size_avatar_little), 0);
                holder.checkContainer = convertView.findViewById(R.id.rl_checked);
                holder.checkContainer.setVisibility(View.VISIBLE);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                holder.dividerView = convertView.findViewById(R.id.line);
                holder.extraView = convertView.findViewById(R.id.line1);
                holder.extraView.setVisibility(View.GONE);

            } else {
                convertView = inflater.inflate(R.layout.standard_list_group_header, parent, false);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.title);
                // The header's left padding is given in raw pixels, not through a dimension
                // resource as in the other adapters.
                holder.nameView.setPadding(25, 0, 0, 0);
            }
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        if (getItemViewType(position) == 0) {
            ActivityMyFriendEntity city = getItem(position).city;
            LoadImageUtil.Builder()
                    .imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
                    .load(city.getLogo_s()).displayImage(holder.avatarView);
            holder.nameView.setText(city.getShowName());
            holder.nameView.setTag(city);
            if (city.isShop()) {
                holder.tagsView.setVisibility(View.VISIBLE);
                holder.tagsView.setText(city.getShopTags());
            } else {
                holder.tagsView.setVisibility(View.GONE);
            }
            // This first choice of container visibility is overwritten by the check further down.
            if (selectionMode) {
                holder.checkContainer.setVisibility(View.VISIBLE);
            } else {
                holder.checkContainer.setVisibility(View.GONE);
            }

            // A contact counts as checked whenever its role is anything other than ROLE_NOT_USER.
            if (city.getRole() != ActivityMyFriendEntity.ROLE_NOT_USER) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // The container is shown only in selection mode and only for contacts whose status is
            // STATUS_NOT_USER; in every other case it is GONE.
            if (!selectionMode || city.getStatus() != ActivityMyFriendEntity.STATUS_NOT_USER) {
                holder.checkContainer.setVisibility(View.GONE);
            } else {
                holder.checkContainer.setVisibility(View.VISIBLE);
            }

            // The checkbox tag carries the contact entity so the shared listeners can tell which
            // row was touched.
            holder.checkBox.setTag(city);
            holder.checkContainer.setOnClickListener(rowClickListener);
            holder.checkBox.setOnClickListener(checkClickListener);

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

            // no divider before a section header
            if ((position + 1 < getCount())
                    && (getItemViewType(position + 1) == 1)) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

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
    public boolean isItemViewTypePinned(int viewType) {
        return (viewType == 1);
    }

    private static final int[] resIds = new int[] {
            2131296332, 2131296344, 2131296267, 2131296354
    };

    /**
     * The listener fields are initialized with this adapter before the constructor body runs, so
     * they exist for the first getView.
     */
    View.OnClickListener checkClickListener = new MemberCheckClickListener(this);

    CompoundButton.OnCheckedChangeListener checkChangeListener = new MemberCheckChangeListener(this);

    View.OnClickListener rowClickListener = new MemberRowClickListener(this);


}
