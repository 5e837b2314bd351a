/*
 * Generic subclass of AYSortList whose sort forwards the list, the getter name and the order to
 * the inherited Sort.
 */
package unnamed;

import com.quanofen.lib.common.AYSortList;

import java.util.List;

/**
 * Sorts a list by a getter named at run time, "asc" or "desc" (AYSortList).
 */
public class ListSorter<T> extends AYSortList<T> {
    public void sort(List<T> list, String methodName, String order) {
        Sort(list, methodName, order);
    }
}
