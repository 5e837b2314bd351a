/*
 * Adapts the mark fragment's selectAll handler to View.OnClickListener. create binds one fragment,
 * and each click passes the clicked view to that fragment's selectAll.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

/**
 * Click listener that runs select-all on the mark fragment, passing the clicked view to the
 * handler unchanged.
 */
public final class MarkFragmentSelectAllClickListener implements View.OnClickListener {

  private final ActivityMemberMarkFragment fragment;

  private MarkFragmentSelectAllClickListener(ActivityMemberMarkFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentSelectAllClickListener(fragment);
  }

  private static View.OnClickListener newInstance(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentSelectAllClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    // No view id is checked, so any view that carries this listener triggers select-all. A null
    // fragment fails here at the first click.
    this.fragment.selectAll(view);
  }
}
