/*
 * Builds the chat attachment menu entries from string-array resources read through the application
 * singleton. Each factory reads one array, walks it in order and wraps every label with state -1.
 * The owner and group factories also drop the coupon and seckill labels when their flags are off.
 * Nothing is cached, so each call reads the resources again and returns a fresh, mutable list.
 */
package unnamed;

import com.quanofen.main.R;
import com.quanofen.main.app.GridyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu entry with a display name and a state; every factory below sets the state to -1.
 */
public class ChatAttachMenuItem {

    /**
     * Set to -1 by every factory here; other values come only through the two-argument constructor
     * or by writing the public field.
     */
    public int state;
    /**
     * The label taken from the resource array. It is also what the coupon and seckill checks
     * compare against.
     */
    public String name;

    /**
     * Leaves name null and state 0.
     */
    public ChatAttachMenuItem() {
    }

    public ChatAttachMenuItem(String name, int state) {
        this.state = state;
        this.name = name;
    }

    /**
     * Builds items from the string array resource, keeping the array order; an empty array gives
     * an empty list.
     */
    public static List<ChatAttachMenuItem> consumerItems() {
        List<ChatAttachMenuItem> items = new ArrayList<>();
        // The array is read again on every call; the resulting list is never shared between
        // callers.
        String[] consumerItems = GridyApp.getInstance().getResources().getStringArray(R.array.array_consumer);

        for (int i = 0; i < consumerItems.length; i++) {
            items.add(new ChatAttachMenuItem(consumerItems[i], -1));
        }

        return items;
    }

    /**
     * Builds owner items from the resource array and leaves out the coupon or seckill entry when
     * its flag is false.
     */
    public static List<ChatAttachMenuItem> shopOwnerItems(boolean couponOn, boolean seckillOn) {
        List<ChatAttachMenuItem> items = new ArrayList<>();
        String[] consumerItems = GridyApp.getInstance().getResources().getStringArray(R.array.array_shop_owner_1);

        // Example: with couponOn false and seckillOn true, a label equal to the coupon string in
        // any letter case is skipped while the seckill label stays, so an array of four entries
        // yields three items.
        for (int i = 0; i < consumerItems.length; i++) {
            // The match ignores case and is made against the localized label, so renaming the
            // string resource changes which entry is filtered.
            if (!couponOn && consumerItems[i].equalsIgnoreCase(GridyApp.getInstance().getResources().getString(R.string.attach_coupon))) {
                continue;
            }
            if (!seckillOn && consumerItems[i].equalsIgnoreCase(GridyApp.getInstance().getResources().getString(R.string.attach_seckill))) {
                continue;
            }
            // Entries that pass both checks keep their array order.
            items.add(new ChatAttachMenuItem(consumerItems[i], -1));
        }

        return items;
    }

    /**
     * One item per entry of the normal array, in order, with state -1.
     */
    public static List<ChatAttachMenuItem> normalItems() {
        List<ChatAttachMenuItem> items = new ArrayList<>();
        String[] consumerItems = GridyApp.getInstance().getResources().getStringArray(R.array.array_normal);

        for (int i = 0; i < consumerItems.length; i++) {
            items.add(new ChatAttachMenuItem(consumerItems[i], -1));
        }

        return items;
    }

    /**
     * Same filtering as shopOwnerItems, but it reads the group array instead.
     */
    public static List<ChatAttachMenuItem> groupItems(boolean couponOn, boolean seckillOn) {
        List<ChatAttachMenuItem> items = new ArrayList<>();
        String[] consumerItems = GridyApp.getInstance().getResources().getStringArray(R.array.array_group);

        for (int i = 0; i < consumerItems.length; i++) {
            // The && stops at the flag, so with both flags true neither label lookup runs;
            // otherwise the label is fetched again on every pass of the loop.
            if (!couponOn && consumerItems[i].equalsIgnoreCase(GridyApp.getInstance().getResources().getString(R.string.attach_coupon))) {
                continue;
            }
            if (!seckillOn && consumerItems[i].equalsIgnoreCase(GridyApp.getInstance().getResources().getString(R.string.attach_seckill))) {
                continue;
            }
            items.add(new ChatAttachMenuItem(consumerItems[i], -1));
        }

        return items;
    }

    /**
     * One item per entry of the group normal array, in order, with state -1.
     */
    public static List<ChatAttachMenuItem> groupNormalItems() {
        List<ChatAttachMenuItem> items = new ArrayList<>();
        String[] consumerItems = GridyApp.getInstance().getResources().getStringArray(R.array.array_group_normal);

        for (int i = 0; i < consumerItems.length; i++) {
            items.add(new ChatAttachMenuItem(consumerItems[i], -1));
        }

        return items;
    }

}
