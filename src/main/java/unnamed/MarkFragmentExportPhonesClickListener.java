/*
 * Click listener bound to one ActivityMemberMarkFragment and obtained through create, because the
 * constructor is private. Every click calls the fragment's exportPhones on the UI thread that
 * delivers the click, so the fragment handles repeated taps itself.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

/**
 * Click listener that starts phone export on the mark fragment, passing the clicked view to the
 * handler unchanged.
 */
public final class MarkFragmentExportPhonesClickListener implements View.OnClickListener {

  private final ActivityMemberMarkFragment fragment;

  private MarkFragmentExportPhonesClickListener(ActivityMemberMarkFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentExportPhonesClickListener(fragment);
  }

  private static View.OnClickListener newInstance(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentExportPhonesClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    this.fragment.exportPhones(view);
  }
}
