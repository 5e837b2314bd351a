/*
 * Wraps an android.app.ActivityOptions built by one of three static factories, each calling the
 * matching ActivityOptions.make method and wrapping its result. The private constructor means
 * instances come only from those factories. Callers then read the options as a Bundle through
 * toBundle or merge in another wrapper through update.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

class ActivityOptionsWrapper
{
  private final ActivityOptions options;

  private ActivityOptionsWrapper (ActivityOptions options)
  {
    this.options = options;
  }
  public static ActivityOptionsWrapper createCustomAnimation (Context context, int enterAnim, int exitAnim)
  {
    ActivityOptions options =  ActivityOptions.makeCustomAnimation (context, enterAnim, exitAnim);
    return new ActivityOptionsWrapper (options);
  }
  public static ActivityOptionsWrapper createScaleUpAnimation (View source, int startX, int startY, int startWidth, int startHeight)
  {
    ActivityOptions options = ActivityOptions.makeScaleUpAnimation (source, startX, startY, startWidth, startHeight);
    return new ActivityOptionsWrapper (options);
  }
  public static ActivityOptionsWrapper createThumbnailScaleUpAnimation (View source, Bitmap thumbnail, int startX, int startY)
  {
    ActivityOptions options = ActivityOptions.makeThumbnailScaleUpAnimation (source, thumbnail, startX, startY);
    return new ActivityOptionsWrapper (options);
  }
  public Bundle toBundle ()
  {
    return options.toBundle ();
  }
  /**
   * Merges the other wrapper's options into this one through ActivityOptions.update, changing this
   * instance. A null argument throws NullPointerException when other.options is read.
   */
  public void update (ActivityOptionsWrapper other)
  {
    options.update (other.options);
  }
}
