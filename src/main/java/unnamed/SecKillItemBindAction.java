/*
 * Action1 that captures an adapter and one SecKillEntity when it is created. It then forwards each
 * emitted value to dispatchEntity, paired with that fixed entity.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;
import com.quanofen.model.entity.seckill.SecKillEntity;

import rx.functions.Action1;

public final class SecKillItemBindAction implements Action1 {
  private final BaseSecKillListFragment.DetailAdapter adapter;

  /**
   * Fixed at creation, so each entity needs its own action instance.
   */
  private final SecKillEntity entity;

  private SecKillItemBindAction(BaseSecKillListFragment.DetailAdapter adapter, SecKillEntity entity) {
    this.adapter = adapter;
    this.entity = entity;
  }

  public static Action1 create(BaseSecKillListFragment.DetailAdapter adapter, SecKillEntity entity) {
    return new SecKillItemBindAction(adapter, entity);
  }

  private static Action1 newInstance(BaseSecKillListFragment.DetailAdapter adapter, SecKillEntity entity) {
    return new SecKillItemBindAction(adapter, entity);
  }

  @Override
  public void call(Object value) {
    // The entity always comes first and the emitted value second, and the value is not cast.
    adapter.dispatchEntity(entity, value);
  }
}
