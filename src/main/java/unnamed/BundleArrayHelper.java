package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Arrays;

public class BundleArrayHelper
{
  BundleArrayHelper()
  {
  }

  // Returns the stored array as Bundle[]; a plain Parcelable[] is copied and written back under the same key.
  public static Bundle[] getBundleArray(Bundle bundle, String key)
  {
    Bundle[] bundles;
    Parcelable[] parcelables = bundle.getParcelableArray(key);
    if (((parcelables instanceof Bundle[])) || (parcelables == null))
    {
      bundles = (Bundle[])parcelables;
    }
    else
    {
      // copyOf throws ArrayStoreException if any element is not a Bundle; writing back avoids
      // repeating the copy next time.
      bundles = Arrays.copyOf(parcelables, parcelables.length, Bundle[].class);
      bundle.putParcelableArray(key, bundles);
    }
    return bundles;
  }
}
