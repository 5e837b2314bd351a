package unnamed;

/**
 * The support library's PagerAdapter under the name the app's pager adapters extend.
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
