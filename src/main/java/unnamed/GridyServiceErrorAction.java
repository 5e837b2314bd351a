/*
 * Stateless singleton Action1 that casts its argument to Throwable and hands it to
 * GridyService.onSettingError, so it fits an RxJava error callback.
 */
package unnamed;

import com.quanofen.main.app.GridyService;

import rx.functions.Action1;

public final class GridyServiceErrorAction implements Action1 {
  private static final GridyServiceErrorAction INSTANCE;

  static {
	  INSTANCE = new GridyServiceErrorAction();
  }

  private GridyServiceErrorAction() {
      
      
    }

  public static Action1 getInstance() {
      return INSTANCE;
  }
  
  @Override
  public void call(Object error) {
	  GridyService.onSettingError((Throwable) error);
    }
  
}
