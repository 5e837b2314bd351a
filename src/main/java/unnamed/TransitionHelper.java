/*
 * Static helpers that build and wire android.transition objects between two view hierarchies,
 * taking transitions as plain Object and casting them to Transition or TransitionSet. Some methods
 * combine, copy or wrap transitions, while others push lists of views into leaf transitions and
 * skip any leaf that already names targets. configureSharedTransitions and
 * scheduleTransitionsOnPreDraw defer target and name changes to one-shot pre-draw listeners on the
 * decor view, so the changes run after layout but before the next frame. The caller owns the lists
 * and maps, and these methods fill or clear them in place.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TransitionHelper {
    /**
     * Transition.clone gives an independent copy, so later target edits leave the caller's
     * transition as it was; null maps to null.
     */
    public static Object copyTransition(Object transition) {
        return transition != null ? ((Transition) transition).clone() : null;
    }

    /**
     * Appends, without clearing, every visible leaf view and transition group under decor to
     * sharedTargets, then drops those in firstOutViews. If nothing is left it returns null;
     * otherwise sharedTarget is appended and the list goes to every untargeted leaf. Example:
     * visible A, B and C, with B in firstOutViews, give [A, C, sharedTarget].
     */
    public static Object retainSharedTargets(Object transition, View decor,
            ArrayList<View> sharedTargets, Map<String, View> firstOutViews,
            View sharedTarget) {
        if (transition != null) {
            collectVisibleViews(sharedTargets, decor);

            if(null != firstOutViews){
                sharedTargets.removeAll(firstOutViews.values());
            }

            // This is checked before sharedTarget is added, so sharedTarget alone never makes the
            // transition worth returning.
            if (sharedTargets.isEmpty()) {
                return null;
            } else {
                sharedTargets.add(sharedTarget);
                addTargets((Transition) transition, sharedTargets);
                return transition;
            }
        }
        return null;
    }

    public static Object mergeTransitions(Object thirdTransition, Object firstTransition,
            Object secondTransition, boolean sharedElementTransitionStyleMode) {
        // The locals do not follow parameter order: the firstTransition parameter is held in
        // secondTransitionCopy and secondTransition in firstTransitionCopy. The comments below use
        // the parameter names.
        Transition thirdTransitionCopy = (Transition) thirdTransition;
        Transition secondTransitionCopy = (Transition) firstTransition;
        Transition firstTransitionCopy = (Transition) secondTransition;

        Transition mergedTransition;

        // Taken when thirdTransition or firstTransition is null, or when the flag is set. Every
        // non-null part becomes a child of one TransitionSet, which by default plays its children
        // together. With all three null the result is an empty set, not null.
        if (thirdTransitionCopy == null || secondTransitionCopy == null
                || sharedElementTransitionStyleMode) {
            TransitionSet transitionSet = new TransitionSet();
            mergedTransition = transitionSet;
            if (null != thirdTransitionCopy) {
                transitionSet.addTransition(thirdTransitionCopy);
            }
            if (null != secondTransitionCopy) {
                transitionSet.addTransition(secondTransitionCopy);
            }
            if (null != firstTransitionCopy) {
                transitionSet.addTransition(firstTransitionCopy);
            }
        } else {
            Transition rootTransition = null;
            if (secondTransitionCopy != null && thirdTransitionCopy != null) {
                // Only reached with both non-null, so firstTransition plays to completion before
                // thirdTransition starts.
                rootTransition = new TransitionSet()
                        .addTransition(secondTransitionCopy)
                        .addTransition(thirdTransitionCopy)
                        .setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
            } else if (secondTransitionCopy != null) {
                rootTransition = secondTransitionCopy;
            } else if (thirdTransitionCopy != null) {
                rootTransition = thirdTransitionCopy;
            }

            // secondTransition plays alongside that sequence in an outer set; without it, the
            // sequence itself is the result.
            if (firstTransitionCopy != null) {
                TransitionSet transitionSet = new TransitionSet();
                if (rootTransition != null) {
                    transitionSet.addTransition(rootTransition);
                }
                transitionSet.addTransition(firstTransitionCopy);
                mergedTransition = transitionSet;
            } else {
                mergedTransition = rootTransition;
            }
        }

        return mergedTransition;
    }

    public interface ViewProvider {
        View getView();
    }

    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }

    /**
     * On the first query the epicenter is the holder view's screen rectangle, which is then
     * cached. While holder.view is null the callback returns null and tries again on the next
     * query. Moving the view or reassigning holder.view after caching has no effect.
     */
    private static void bindEpicenterCallback(Transition transition,
            final EpicenterHolder epicenterHolder) {
        if (null != transition) {
            transition.setEpicenterCallback(new Transition.EpicenterCallback() {
                private Rect epicenter = null;

                @Override
                public Rect onGetEpicenter(Transition transition) {
                    if (epicenter == null && epicenterHolder.view != null) {
                        epicenter = getScreenRect(epicenterHolder.view);
                    }
                    return epicenter;
                }
            });
        }
    }

    /**
     * Does nothing unless forthTransition is non-null. Otherwise a one-shot pre-draw listener
     * strips each view list from its transition, restores the names in followTransitionNameMap,
     * and takes exceptViewList and sharedTarget off forthTransition's exclusions. The lists and
     * map are read when the listener fires.
     */
    public static void scheduleTransitionsOnPreDraw(final View decor,
            final View sharedTarget, Object transition, final ArrayList<View> firstOutViewList,
            Object secondTransition, final ArrayList<View> firstOutTargetViewList,
            Object thirdTransition, final ArrayList<View> followViewList,
            Object forthTransition,ArrayList<View> exceptViewList,
            final Map<String, View> followTransitionNameMap) {
        final Transition firstTransition = (Transition) transition;
        final Transition secondTransitionCopy = (Transition) secondTransition;
        final Transition thirdTransitionCopy = (Transition) thirdTransition;
        final Transition forthTransitionCopy = (Transition) forthTransition;
        if (null != forthTransitionCopy) {
            final ViewTreeObserver vto = decor.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself first makes this run for one frame only; returning true lets
                    // that frame draw.
                    decor.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (firstTransition != null) {
                        removeTargets(firstTransition, firstOutViewList);
                    }
                    if (secondTransitionCopy != null) {
                        removeTargets(secondTransitionCopy, firstOutTargetViewList);
                    }
                    if (thirdTransitionCopy != null) {
                        removeTargets(thirdTransitionCopy, followViewList);
                    }
                    for (Map.Entry<String, View> entry : followTransitionNameMap.entrySet()) {
                        View view = entry.getValue();
                        view.setTransitionName(entry.getKey());
                    }
                    int size = exceptViewList.size();
                    for (int i = 0; i < size; i++) {
                        // Passing false removes the view from the exclusion list, undoing an
                        // earlier exclude; a view that was never excluded is left as is.
                        forthTransitionCopy.excludeTarget(exceptViewList.get(i), false);
                    }
                    forthTransitionCopy.excludeTarget(sharedTarget, false);
                    return true;
                }
            });
        }
    }

    /**
     * The scene root's current state is captured now and animated to its state after the next
     * layout, so view changes must follow this call.
     */
    public static void beginTransition(ViewGroup sceneRoot, Object transition) {
        TransitionManager.beginDelayedTransition(sceneRoot, (Transition) transition);
    }

    /**
     * Unlike bindEpicenterCallback, this takes the screen rect once, at this call, and keeps
     * returning it even if the view later moves.
     */
    public static void setEpicenterFromView(Object transition, View view) {
        Transition transition1 = (Transition) transition;
        final Rect epicenter = getScreenRect(view);
        transition1.setEpicenterCallback(new Transition.EpicenterCallback() {
            @Override
            public Rect onGetEpicenter(Transition transition) {
                return epicenter;
            }
        });
    }

    /**
     * The transition must be a TransitionSet, or the cast throws. The set's own target list,
     * edited in place, becomes the firstTargetMap views and all their descendants. targets ends as
     * those views plus followView, and that list goes to every untargeted leaf.
     */
    public static void setTransitionTargets(Object transition, View followView,
            Map<String, View> firstTargetMap, ArrayList<View> targets){
        TransitionSet transitionCopy = (TransitionSet) transition;
        targets.clear();
        targets.addAll(firstTargetMap.values());
        List<View> inTargets = transitionCopy.getTargets();
        inTargets.clear();
        int count = targets.size();
        for (int i = 0; i < count; i++) {
            View view = targets.get(i);
            addTransitionTargets(inTargets, view);
        }
        targets.add(followView);
        addTargets(transitionCopy, targets);
    }

    public static void excludeTargetView(Object transition, View target, boolean exclude) {
        Transition transitionCopy = (Transition) transition;
        transitionCopy.excludeTarget(target, exclude);
    }

    /**
     * Returns at once if both transitions are null. firstTransition temporarily targets only
     * target, and secondTransition is filled through setTransitionTargets. With a followProvider,
     * a one-shot pre-draw listener renames matched views and retargets firstTransition to the
     * provided view's visible subtree. The epicenter callback is bound in every case past the
     * early return.
     */
    public static void configureSharedTransitions(Object firstTransition, Object secondTransition,
            final View decor, final ViewProvider followProvider,
            final View target, EpicenterHolder epicenterHolder, Map<String, String> followSharesMap, ArrayList<View> firstTargetList,
            Map<String, View> firstTargetMap,Map<String, View> followTargetMap, ArrayList<View> followTargetList) {
        if (null == firstTransition && null == secondTransition) {
            return;
        }
        final Transition transitionCopy = (Transition) firstTransition;
        if (null != transitionCopy) {
            transitionCopy.addTarget(target);
        }
        if (null != secondTransition) {
            setTransitionTargets(secondTransition, target, firstTargetMap, followTargetList);
        }
        if (null != followProvider) {
            decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    decor.getViewTreeObserver().removeOnPreDrawListener(this);

                    // target is dropped here and appended again below, so it ends as the last
                    // target; if the provider returns null, it stays removed.
                    if (transitionCopy != null) {
                        transitionCopy.removeTarget(target);
                    }
                    View firstVisibleSharedElement = followProvider.getView();
                    if (firstVisibleSharedElement != null) {
                        if (!followSharesMap.isEmpty()) {
                            findNamedViews(followTargetMap, firstVisibleSharedElement);
                            // findNamedViews adds to the map without clearing it. Only names that
                            // are values of followSharesMap survive, and each matched view is
                            // renamed to its key. Example: {"a" → "x"} with found {"x" → V, "y" →
                            // W} leaves {"x" → V}, and V is renamed "a".
                            followTargetMap.keySet().retainAll(followSharesMap.values());
                            for (Map.Entry<String, String> entry : followSharesMap.entrySet()) {
                                String overlappingElement = entry.getValue();
                                View view = followTargetMap.get(overlappingElement);
                                if (null != view) {
                                    String inName = entry.getKey();
                                    view.setTransitionName(inName);
                                }
                            }
                        }

                        if (null != transitionCopy) {
                            collectVisibleViews(firstTargetList, firstVisibleSharedElement);
                            firstTargetList.removeAll(followTargetMap.values());
                            firstTargetList.add(target);
                            addTargets(transitionCopy, firstTargetList);
                        }
                    }
                    return true;
                }
            });
        }
        bindEpicenterCallback(transitionCopy, epicenterHolder);
    }

    /**
     * Recurses through sets. A leaf with no id, name or type targets loses the given views only if
     * its view targets are exactly that collection: targets [A, B] are removed by list [B, A] but
     * are kept for [A].
     */
    public static void removeTargets(Object transition, ArrayList<View> targets){
        Transition transitionCopy = (Transition) transition;
        if(transitionCopy instanceof TransitionSet){
            final TransitionSet transitionSet = (TransitionSet) transitionCopy;
            int numTransitions = transitionSet.getTransitionCount();
            for (int i = 0; i < numTransitions; ++i) {
                removeTargets(transitionSet.getTransitionAt(i), targets);
            }
        } else if (!hasAnyTarget(transitionCopy)) {
            List<View> targetsCopy = transitionCopy.getTargets();
            if (null != targetsCopy
                    && targetsCopy.size() == targets.size() && targetsCopy.containsAll(targets)) {
                int targetNum = targets.size();
                for (int j = targetNum - 1; j >= 0; j--) {
                    transitionCopy.removeTarget(targets.get(j));
                }
            }
        }
    }

    /**
     * Appends view and, breadth-first, all its descendants, unless view is among the entries
     * present before this call. Example: [X] plus G, whose children are c1 and c2, where c2 holds
     * d1, gives [X, G, c1, c2, d1].
     */
    private static void addTransitionTargets(List<View> inTargets, View view) {
        int startNum = inTargets.size();
        if (containsView(inTargets, view, startNum)) return;
        inTargets.add(view);
        for (int i = startNum; i < inTargets.size(); i++) {
            View viewParent = inTargets.get(i);
            if (viewParent instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) viewParent;
                int childCount = parent.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View child = parent.getChildAt(j);
                    if (!containsView(inTargets, child, startNum)) {
                        inTargets.add(child);
                    }
                }
            }
        }
    }

    /**
     * Depth-first over visible views only, so an invisible or gone view hides its whole subtree. A
     * later view with the same name overwrites an earlier one.
     */
    public static void findNamedViews(Map<String, View> namedViews, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String transitionName = view.getTransitionName();
        if (transitionName != null) {
            namedViews.put(transitionName, view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGrout = (ViewGroup) view;
            int childCount = viewGrout.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                findNamedViews(namedViews, viewGrout.getChildAt(i));
            }
        }
    }

    /**
     * Counts only id, name and type targets; views added through addTarget(View) are not included
     * here.
     */
    private static boolean hasAnyTarget(Transition secondTransition) {
        return !isNullOrEmpty(secondTransition.getTargetIds()) ||
                !isNullOrEmpty(secondTransition.getTargetNames()) ||
                !isNullOrEmpty(secondTransition.getTargetTypes());
    }

    private static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    private static boolean containsView(List<View> inTargets, View view, int startNum) {
        for (int i = 0; i < startNum; i++) {
            if (inTargets.get(i) == view) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mutable, so the view can be set after the callback is registered; it is read at the first
     * epicenter query.
     */
    public static class EpicenterHolder{
        public View view;
    }

    public static Object wrapInSet(Object transition) {
        if (null != transition) {
            Transition transitionCopy = (Transition) transition;
            TransitionSet set = null;
            if (transitionCopy != null) {
                set = new TransitionSet();
                set.addTransition(transitionCopy);
            }
            return set;
        }
        return null;
    }

    /**
     * Recurses through sets, and a leaf gets the views only if it has no targets of any kind.
     * Example: a Fade targeting an id and an untargeted Slide, with [A, B], leave the Fade
     * unchanged and give the Slide A and B.
     */
    public static void addTargets(Object transition, ArrayList<View> firstOutTargetViewList) {
        Transition transitionCopy = (Transition) transition;
        if(transitionCopy instanceof TransitionSet){
            final TransitionSet transitionSet = (TransitionSet) transitionCopy;
            int numTransitions = transitionSet.getTransitionCount();
            for (int i = 0; i < numTransitions; ++i) {
                addTargets(transitionSet.getTransitionAt(i), firstOutTargetViewList);
            }
        } else if (!hasAnyTarget(transitionCopy) && isNullOrEmpty(transitionCopy.getTargets())) {
            int targetNum = firstOutTargetViewList.size();
            for (int j=0; j < targetNum; j++) {
                View view = firstOutTargetViewList.get(j);
                transitionCopy.addTarget(view);
            }
        }
    }

    /**
     * Depth-first, appending without clearing. A non-visible view cuts off its subtree. A
     * transition-group ViewGroup is added as one unit, while other ViewGroups are searched instead
     * of added. Example: a frame holding a text view and a transition-group layout yields [text
     * view, layout].
     */
    private static void collectVisibleViews(ArrayList<View> views, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            if (((ViewGroup) view).isTransitionGroup()) {
                views.add(view);
            } else {
                ViewGroup parent = (ViewGroup) view;
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    collectVisibleViews(views, parent.getChildAt(i));
                }
            }
        } else {
            views.add(view);
        }
    }

    /**
     * A view at (100, 200) that is 50 by 30 gives Rect(100, 200, 150, 230). A view with zero width
     * and height yields an empty rect at its position.
     */
    private static Rect getScreenRect(View view) {
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0],
                location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight());
        return rect;
    }
}
