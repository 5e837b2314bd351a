package unnamed;

import com.quanofen.main.fragment.seckill.SecKillEditDetailFragment;

import rx.functions.Action1;

/**
 * An Action1 error callback bound to one edit fragment. It casts the value to Throwable and
 * forwards it to the edit fragment's showError.
 */
public final class EditErrorAction implements Action1 {
     private final SecKillEditDetailFragment fragment;

     private EditErrorAction(SecKillEditDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static Action1 of(SecKillEditDetailFragment fragment) {
          return create(fragment);
     }

     private static Action1 create(SecKillEditDetailFragment fragment) {
          return new EditErrorAction(fragment);
     }

     @Override
     public void call(Object error) {
          //~ 这是一个 Lambda 表达式
          fragment.showError((Throwable) error);
     }
}
