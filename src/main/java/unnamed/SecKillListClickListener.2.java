package unnamed;

import android.view.View;

import com.quanofen.main.fragment.seckill.SecKillListFragment;

/**
 * A click listener bound to one list fragment. It forwards each click, with the clicked view, to
 * the static invokeOpenAddDetail.
 */
public final class SecKillListClickListener implements View.OnClickListener {
     private final SecKillListFragment fragment;

     private SecKillListClickListener(SecKillListFragment fragment) {
          this.fragment = fragment;
     }

     public static View.OnClickListener of(SecKillListFragment fragment) {
          return create(fragment);
     }

     private static View.OnClickListener create(SecKillListFragment fragment) {
          return new SecKillListClickListener(fragment);
     }

     @Override
     public void onClick(View view) {
          SecKillListFragment.invokeOpenAddDetail(fragment,view);
     }
}
