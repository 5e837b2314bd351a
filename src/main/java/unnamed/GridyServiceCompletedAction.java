/*
 * Stateless RxJava Action0 with one shared instance, created when the class loads, that calls
 * GridyService.startup each time it is invoked.
 */
package unnamed;

import com.quanofen.main.app.GridyService;

import rx.functions.Action0;

public final class GridyServiceCompletedAction implements Action0 {
  private static final GridyServiceCompletedAction INSTANCE;

  static {
	  INSTANCE = new GridyServiceCompletedAction();
  }

  private GridyServiceCompletedAction() {
      
      
    }
  
  public static Action0 getInstance() {
      return INSTANCE;
  }
  
  @Override
  public void call() {
      GridyService.startup();
    }
  
}
