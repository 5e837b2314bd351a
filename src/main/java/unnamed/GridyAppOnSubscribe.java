/*
 * Adapts GridyApp.login to RxJava's Observable.OnSubscribe: when an Observable built with it is
 * subscribed, call hands the stored app and that subscriber to login.
 */
package unnamed;

import com.quanofen.main.app.GridyApp;

import rx.Observable;
import rx.Subscriber;

public final class GridyAppOnSubscribe implements Observable.OnSubscribe {
  private final GridyApp app;

  
  private GridyAppOnSubscribe(GridyApp app) {
      this.app = app;
      
      
    }
  
  public static Observable.OnSubscribe create(GridyApp app) {  
      return new GridyAppOnSubscribe(app);
  }
  
  private static Observable.OnSubscribe createPrivate(GridyApp app) {  
      return new GridyAppOnSubscribe(app);
  }
  
  @Override
  public void call(Object subscriber) {
      // The raw OnSubscribe type delivers the subscriber as Object, so it is cast back to
      // Subscriber here.
      GridyApp.login(app, (Subscriber) subscriber);
    }
  
}
