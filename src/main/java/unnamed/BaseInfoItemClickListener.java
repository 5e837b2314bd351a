/*
 * View click listener that fixes an adapter, a parent ViewGroup and an item position when it is
 * created, then on each click calls the adapter's toggleItem with those values and the clicked
 * view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.quanofen.main.fragment.activity.BaseInfoFragment;

/**
 * <p/>
 * Auto-generated OnClickListener.
 *
 * @see android.view.View.OnClickListener
 */
public final class BaseInfoItemClickListener
        implements View.OnClickListener {


    public static View.OnClickListener create(BaseInfoFragment.SettingsAdapter handler, ViewGroup group, int position) {
        return new BaseInfoItemClickListener(handler, group, position);
    }

    private static View.OnClickListener createInternal(BaseInfoFragment.SettingsAdapter handler, ViewGroup group, int position) {
        return new BaseInfoItemClickListener(handler, group, position);
    }

    private final ViewGroup group;
    /**
     * The position is captured once, so if the adapter's items shift after binding, clicks still
     * report the original index.
     */
    private final int position;
    private final BaseInfoFragment.SettingsAdapter handler;

    private BaseInfoItemClickListener(BaseInfoFragment.SettingsAdapter handler, ViewGroup group, int position) {
        this.handler = handler;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        handler.toggleItem(group, position, view);
    }
}
