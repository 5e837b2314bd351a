/*
 * Robolectric test that drives the connectivity receiver by faking Wi-Fi and mobile state on the
 * shadow ConnectivityManager and sending the broadcast. It then checks ParaAndroidConfig's apn,
 * the codes given to NetWorkObserveManager's listener, and that DispatcherUtil's info is replaced
 * by one naming RestServer's address, which WithRestServer starts.
 */
package com.quanofen.lib.application;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.dispatcher.DispatcherUtil;
import com.quanofen.lib.entity.DispatcherInfo;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.stub.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network listener (registered in the manifest): a change to Wi-Fi is told to the listeners
 * and fetches the server list again; losing the network clears the APN; the same state twice is
 * told once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class NetWorkBroadcastReceiverTest extends WithRestServer {

    /**
     * Sets Wi-Fi to connected or disconnected, always leaves mobile disconnected, then broadcasts
     * and runs the main looper, so the receiver has handled the change before this returns.
     */
    private static void network(boolean wifi) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Without this idle the broadcast stays queued, and the asserts would see the old state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void networkChangesAreToldAndRefetchTheServers() throws InterruptedException {
        List<Integer> told = new ArrayList<>();
        NetWorkObserveManager.setOnNetWorkObserve(told::add);
        DispatcherInfo old = new DispatcherInfo();
        DispatcherUtil.getInstance().setDispatcherInfo(old);

        network(false);
        assertEquals("", ParaAndroidConfig.getInstance().apn);
        // Drops whatever the disconnect told, so the list holds only the Wi-Fi notifications.
        told.clear();
        network(true);
        // The repeat is deliberate: the assert below expects one entry, not two.
        network(true);
        assertEquals("wifi", ParaAndroidConfig.getInstance().apn);
        assertEquals(Arrays.asList(2), told);

        // The refetch finishes asynchronously, so this polls up to 300 times, each time moving the
        // looper clock 100 ms and sleeping 50 ms of real time, about 15 s at most, until the info
        // is no longer the object set above.
        for (int i = 0; i < 300 && DispatcherUtil.getInstance().getDispatcherInfo() == old; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNotSame(old, DispatcherUtil.getInstance().getDispatcherInfo());
        // The new server list must include RestServer's head, which shows that the refetch reached
        // it.
        assertTrue(DispatcherUtil.getInstance().getHttpServer().contains(RestServer.head()));
    }
}
