package unnamed;

import com.quanofen.main.fragment.seckill.SecKillEditDetailFragment;

import rx.functions.Action0;

/**
 * An Action0 bound to one edit fragment. Each call runs captureAvatarBlur for that
 * fragment and takes no emitted value.
 */
public final class EditVoidAction implements Action0 {
     private final SecKillEditDetailFragment fragment;

     private EditVoidAction(SecKillEditDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static Action0 of(SecKillEditDetailFragment fragment) {
          return create(fragment);
     }

     private static Action0 create(SecKillEditDetailFragment fragment) {
          return new EditVoidAction(fragment);
     }

     @Override
     public void call() {
          //~ 这是一个 Lambda 表达式
          fragment.captureAvatarBlur();
     }
}
