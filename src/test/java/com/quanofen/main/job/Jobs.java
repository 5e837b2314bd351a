package com.quanofen.main.job;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.main.app.GridyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper for the job tests: the app's background service, which the app starts as it is
 * created and which Robolectric does not run by itself.
 */
final class Jobs {

    private Jobs() {
    }

    /** Creates and starts the background service, as the system does for GridyApp's startService. */
    static void startService() {
        Robolectric.buildService(GridyService.class, new Intent(RuntimeEnvironment.getApplication(), GridyService.class))
                .create().startCommand(0, 1);
        CommandRun.idleUntil(() -> EMChatManager.getInstance().isConnected());
    }
}
