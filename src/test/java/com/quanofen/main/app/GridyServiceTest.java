/*
 * Checks the background service. Starting it must log the saved account in to chat, and removing
 * the app's task must leave its receiver for chat command broadcasts registered. The first test
 * logs out of chat beforehand, so only the service can bring the connection back.
 */
package com.quanofen.main.app;

import android.content.Intent;
import android.os.Looper;

import com.easemob.chat.EMChatManager;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background service: started for a logged-in account, it logs the account in to the chat
 * service. When the app's task is swiped away, the service keeps its receiver for command messages.
 */
@RunWith(RobolectricTestRunner.class)
public class GridyServiceTest extends WithRestServer {

    @Test
    public void startedServiceLogsInToChat() throws InterruptedException {
        CommandRun.registerAndLogin("13934000001", "service1", "后台");
        EMChatManager.getInstance().logout();

        Robolectric.buildService(GridyService.class).create().startCommand(0, 1);
        // The loop polls up to 200 rounds, each idling the main looper 100 ms and sleeping 50 ms,
        // so about 30 seconds in all, and stops as soon as chat connects.
        for (int i = 0; i < 200 && !EMChatManager.getInstance().isConnected(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(EMChatManager.getInstance().isConnected());
    }

    @Test
    public void commandReceiverStaysWhenTaskIsRemoved() {
        GridyService service = Robolectric.buildService(GridyService.class).create().get();
        service.onTaskRemoved(new Intent());
        // The intent carries chat's command action, so any receiver still registered for that
        // action is found.
        Intent command = new Intent(EMChatManager.getInstance().getCmdMessageBroadcastAction());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(command).isEmpty());
    }
}
