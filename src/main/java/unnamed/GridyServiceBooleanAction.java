/*
 * Stateless singleton RxJava Action1 that forwards each value, cast to Boolean, to
 * GridyService.onSettingResult; a non-Boolean value throws ClassCastException.
 */
package unnamed;

import com.quanofen.main.app.GridyService;

import rx.functions.Action1;

public final class GridyServiceBooleanAction implements Action1 {
  private static final GridyServiceBooleanAction INSTANCE;

  static {
	  INSTANCE = new GridyServiceBooleanAction();
  }

  private GridyServiceBooleanAction() {
      
      
    }

  public static Action1 getInstance() {
      return INSTANCE;
  }
  
  @Override
  public void call(Object result) {
      GridyService.onSettingResult((Boolean) result);
    }
  
}
