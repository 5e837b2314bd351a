package unnamed;

/**
 * The app's view pager adapter (com.quanofen.main.adapter.ViewPagerAdapter) under the name
 * CustomViewPager uses.
 */
public class ViewPagerAdapter extends com.quanofen.main.adapter.ViewPagerAdapter {
}
