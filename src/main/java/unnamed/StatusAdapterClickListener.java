/*
 * Click listener made per comment entity: it keeps a StatusAdapter and one
 * UITimeLineCommentEntity, and on click calls openStatusDetail with that entity and the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;
import com.quanofen.main.fragment.status.AboutMeStatusFragment;

public final class StatusAdapterClickListener implements View.OnClickListener {
  private final AboutMeStatusFragment.StatusAdapter adapter;

  /**
   * Fixed at creation, so a click always opens the entity captured then; a view reused for another
   * row needs a new listener.
   */
  private final UITimeLineCommentEntity entity;

  private StatusAdapterClickListener(AboutMeStatusFragment.StatusAdapter adapter,
      UITimeLineCommentEntity entity) {
    this.adapter = adapter;
    this.entity = entity;
  }

  @java.lang.Override
  public void onClick(View view) {
    adapter.openStatusDetail(entity, view);
  }

  public static View.OnClickListener create(AboutMeStatusFragment.StatusAdapter adapter,
      UITimeLineCommentEntity entity) {
    return new StatusAdapterClickListener(adapter, entity);
  }

  private static View.OnClickListener of(AboutMeStatusFragment.StatusAdapter adapter,
      UITimeLineCommentEntity entity) {
    return new StatusAdapterClickListener(adapter, entity);
  }
}
