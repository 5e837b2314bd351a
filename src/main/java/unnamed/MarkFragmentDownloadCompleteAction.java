/*
 * Action1 bound to one ActivityMemberMarkFragment and obtained through create, because the
 * constructor is private. Each emitted String is passed to the fragment's showDownloadComplete; a
 * null item passes the cast and reaches the fragment as null.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that shows a download-complete message from the emitted item, which must be a String
 * or the cast fails.
 */
public final class MarkFragmentDownloadCompleteAction implements Action1 {

  private final ActivityMemberMarkFragment fragment;

  private MarkFragmentDownloadCompleteAction(ActivityMemberMarkFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentDownloadCompleteAction(fragment);
  }

  private static Action1 newInstance(ActivityMemberMarkFragment fragment) {
    return new MarkFragmentDownloadCompleteAction(fragment);
  }

  @Override
  public void call(Object result) {
    this.fragment.showDownloadComplete((String) result);
  }
}
