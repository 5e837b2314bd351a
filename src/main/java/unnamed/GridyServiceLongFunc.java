/*
 * Stateless singleton Func1 that casts its input to Long and returns whatever
 * GridyService.initServiceSetting yields for it, so that call can sit inside an RxJava mapping
 * step.
 */
package unnamed;

import com.quanofen.main.app.GridyService;

import rx.functions.Func1;

public final class GridyServiceLongFunc implements Func1 {
  private static final GridyServiceLongFunc INSTANCE;

  static {
	  INSTANCE = new GridyServiceLongFunc();
  }
  
  private GridyServiceLongFunc() {
      
      
    }
  
  public static Func1 getInstance() {
      return INSTANCE;
  }
  
  @Override
  public Object call(Object value) {
      return GridyService.initServiceSetting((Long) value);
    }
  
}
