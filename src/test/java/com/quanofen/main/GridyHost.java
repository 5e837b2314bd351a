/*
 * Acts as a device for the whole app. launch takes the manifest's launcher intent, builds that
 * activity, and then steps the main looper and real time together. Each step starts any services
 * the app asked for, follows the next activity the current screen started, prints the view tree
 * when it changes, counts steps on the main tabs, and clicks the intro's skip button once. The
 * same Application instance serves both launches, so the second sees what the first stored.
 */
package com.quanofen.main;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanofen.lib.command.WithRestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's host, as a phone would be: with the REST stand-in running, Robolectric builds
 * GridyApp and launches the launcher activity of the manifest; the host runs the services the app
 * starts, follows the screens it starts and prints what each one shows, from the splash to the
 * main tabs. Launched twice: the first launch, then a later one. Run on demand:
 * mvn -q test -Dtest=GridyHost
 */
@RunWith(RobolectricTestRunner.class)
public class GridyHost extends WithRestServer {

    private static final String TABS = "com.quanofen.main.activity.MainActivity";

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== 首次启动");
        launch(app);
        System.out.println("== 再次启动");
        launch(app);
    }

    private void launch(Application app) throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(app, intent);
        String shown = "";
        // onIntro counts steps with the skip button showing and onTabs counts steps on
        // MainActivity; 30 steps on the tabs, about 3 s, end the launch.
        int onIntro = 0, onTabs = 0;
        // The app's clock runs with real time, 100 ms a step, for at most a minute
        for (int step = 0; step < 600 && onTabs < 30; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The sleep lets real time pass for work off the main looper, such as replies from
            // RestServer, while idleFor moves the looper's clock by the same 100 ms.
            Thread.sleep(100);
            startServices(app);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = open(app, next);
                // Clearing shown makes a new screen print even when its text matches the previous
                // one.
                shown = "";
            }
            String now = show(screen.getWindow().getDecorView(), "");
            if (!now.equals(shown)) {
                System.out.println("-- " + screen.getClass().getSimpleName() + "\n" + now);
                shown = now;
            }
            if (screen.getClass().getName().equals(TABS))
                onTabs++;
            // The user reads the intro for 15 s, then skips it
            View skip = Screens.button(screen.getWindow().getDecorView(), "跳过");
            // The count rises only on steps where the button shows, and == fires the click once,
            // on the 150th such step.
            if (skip != null && ++onIntro == 150) {
                System.out.println("(按 跳过)");
                skip.performClick();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Activity open(Application app, Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible, as a
        // real launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the services the app has started, as the system would. */
    @SuppressWarnings("unchecked")
    private void startServices(Application app) throws Exception {
        Intent intent;
        // Drains the queue of started services, so each intent is run once even when several were
        // started in one step.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // startCommand(0, 1) passes no flags and start id 1, after create, the way the system
            // calls a service.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /** The texts and controls of the visible views, one a line. */
    private String show(View view, String indent) {
        // A view that is not VISIBLE hides its whole subtree from the output.
        if (view.getVisibility() != View.VISIBLE)
            return "";
        StringBuilder out = new StringBuilder();
        // A TextView with text prints that text, in brackets if it is a Button; otherwise a
        // clickable view or a leaf prints its class as <Name>, so a Button "登录" two levels deep
        // prints "    [登录]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(indent).append(view instanceof Button ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()).append('\n');
        else if (view.isClickable() || !(view instanceof ViewGroup))
            out.append(indent).append('<').append(view.getClass().getSimpleName()).append(">\n");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(show(((ViewGroup) view).getChildAt(i), indent + "  "));
        return out.toString();
    }
}
