/*
 * Drives the app from its launch intent to MainActivity, and then through its screens by the texts
 * a user would see. open builds each started Activity with Robolectric and then lets the app
 * settle with CommandRun.idle. start and next feed open with intents taken from the shadows'
 * started-activity queues; getNextStartedActivity removes what it returns, so each intent is
 * opened only once. find, button and click search a view tree depth-first from a decor view and
 * skip hidden subtrees, first ignores visibility, and shown collects the visible texts.
 */
package com.quanofen.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.main.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: goes through the app as a user does, from the launcher to the main tabs, then by
 * the texts of the buttons and rows on screen, opening each screen that the app starts.
 */
public final class Screens {

    private Screens() {
    }

    /** Launches the app from the launcher (skipping the intro on a first launch) up to the main tabs. */
    public static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Allows up to 300 rounds. If MainActivity has still not been reached, the cast at the
        // return throws ClassCastException and the test fails.
        for (int step = 0; step < 300 && !(screen instanceof MainActivity); step++) {
            CommandRun.idle(1);
            View skip = find(screen.getWindow().getDecorView(), "跳过");
            if (skip != null)
                skip.performClick();
            // Removes the started intent from the queue. Only an intent with an explicit component
            // replaces the screen being watched; an intent without one is dropped.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null)
                screen = open(next);
        }
        CommandRun.idle(10);
        return (MainActivity) screen;
    }

    /** Opens the screen that the intent names, as the system does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        // An implicit intent gets the activity that the package manager resolves for it, so open
        // can build it by class name.
        if (intent.getComponent() == null)
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the screen through create, start and resume and makes it visible, as
            // when the system shows it.
            T screen = Robolectric.buildActivity(type, intent).setup().get();
            CommandRun.idle(10);
            return screen;
        } catch (ClassNotFoundException e) {
            // Turns a component class that cannot be loaded into a test failure, so callers need
            // not handle the checked exception.
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that `from` started last (or the app, for a screen started from a service), waiting for it up to a minute. */
    public static <T extends Activity> T next(Activity from) {
        // peek leaves the intent queued, so the wait does not take away the intent that the next
        // lines read.
        CommandRun.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The screen's own queue is read first. The application's queue holds starts made from a
        // context that is not an activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null)
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started by " + from.getClass().getSimpleName(), intent);
        return open(intent);
    }

    /** Clicks the visible view that shows the text (a row of a list gets its item click, unless it has its own). */
    public static void click(Activity screen, String text) {
        click(screen.getWindow().getDecorView(), text);
    }

    /** Clicks the view that shows the text in the dialog shown last. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        click(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Climbs from the matched view to the view that really takes the tap, then idles so the screen
     * can react before the caller checks it.
     */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        View row = view;
        // Stops at the first clickable ancestor, at a direct child of an AdapterView, or at the
        // root. For example, a plain TextView inside a list row climbs to the row whose parent is
        // the list.
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView) && !row.isClickable())
            row = (View) row.getParent();
        // A list row without its own listener gets an item click with its position and id, as a
        // tap on the row would. Anything else gets performClick.
        if (row.getParent() instanceof AdapterView && !row.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        CommandRun.idle(10);
    }

    /** The first visible view whose text or content description is the given one. */
    public static View find(View view, String text) {
        // An INVISIBLE or GONE view hides its whole subtree, so nothing beneath it can match.
        if (view.getVisibility() != View.VISIBLE)
            return null;
        // Matches either a TextView's text or any view's content description, so icon buttons can
        // be found by their description.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.contentEquals(String.valueOf(view.getContentDescription())))
            return view;
        // The search is pre-order, so a parent is matched before its children and earlier children
        // before later ones.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The visible button that shows the text (where a title or a row shows the same text). */
    public static View button(View view, String text) {
        // Only Button instances are matched, and only by their text; a title or row TextView with
        // the same text is passed over.
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof Button && text.contentEquals(((Button) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The first view of the type under the view (the view itself included), shown or not. */
    public static <T extends View> T first(View view, Class<T> type) {
        // Visibility is not checked here, unlike find and button, so views in hidden subtrees are
        // also returned.
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The texts of the visible views, one a line. */
    public static String shown(View view) {
        // Hidden subtrees contribute an empty string, and TextViews with empty text add no blank
        // line.
        if (view.getVisibility() != View.VISIBLE)
            return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(shown(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    public static String shown(Activity screen) {
        return shown(screen.getWindow().getDecorView());
    }
}
