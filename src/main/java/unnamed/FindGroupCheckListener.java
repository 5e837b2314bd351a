/*
 * Forwards a RadioGroup selection change, together with the fragment bound by create, to the
 * static FindGroupContextFragment.applyOrderTo.
 */
package unnamed;

import android.widget.RadioGroup;

import com.quanofen.main.fragment.find.FindGroupContextFragment;

public final class FindGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
  private final FindGroupContextFragment fragment;

  private FindGroupCheckListener(FindGroupContextFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // checkedId is passed unchanged; a RadioGroup reports -1 when its selection is cleared, so
    // applyOrderTo also receives that value.
    FindGroupContextFragment.applyOrderTo(fragment, group, checkedId);
  }

  public static RadioGroup.OnCheckedChangeListener create(FindGroupContextFragment fragment) {
    return new FindGroupCheckListener(fragment);
  }
}
