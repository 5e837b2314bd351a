/*
 * Maps a Location to a String by delegating to a static method on the joined-activity list's view
 * holder. Since call reads no fields, one shared instance from getInstance serves every caller.
 */
package unnamed;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.fragment.activity.MyJoinedActivityListFragment;

import rx.functions.Func1;

public final class ActivityListLocationFunc implements Func1<Location, String> {
  private static final ActivityListLocationFunc INSTANCE = new ActivityListLocationFunc();

  private ActivityListLocationFunc() {
  }

  public static Func1<Location, String> getInstance() {
    return INSTANCE;
  }

  @Override
  public String call(Location location) {
    return MyJoinedActivityListFragment.ActivityListViewHolder.formatDistance(location);
  }
}
