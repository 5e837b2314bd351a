package unnamed;

/**
 * Marks an activity that hosts the app's fragments; BaseFragment keeps it as its host on attach.
 */
public interface FragmentHost {
}
