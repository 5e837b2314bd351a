/*
 * Declares an abstract manager that creates, restarts, destroys, looks up and dumps loaders keyed
 * by an integer id. Each loader is built and reported through a LoaderCallbacks object that the
 * caller supplies.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LoaderManager {
  public static void setEnabled(boolean enabled)
  {
    // Static method, so the flag is written to bb.b without any manager instance.
    bb.b = enabled;
  }

  public abstract <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks);

  public abstract <D> Loader<D> restartLoader(int id, Bundle args, LoaderCallbacks<D> callbacks);

  public abstract void destroyLoader(int id);

  public abstract <D> Loader<D> getLoader(int id);

  public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

  /**
   * Returns false unless a subclass overrides it.
   */
  public boolean isRunning()
  {
    return false;
  }

  public static abstract interface LoaderCallbacks<D>
  {
    public abstract Loader<D> onCreateLoader(int id, Bundle args);

    public abstract void onLoadFinished(Loader<D> loader, D data);

    public abstract void onLoaderReset(Loader<D> loader);
  }
}
