package com.quanofen.main.activity.order;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.main.R;
import com.quanofen.model.activity.ActivityModel;
import com.quanofen.model.entity.activity.ActivityEntity;
import com.quanofen.model.order.OrderModel;
import com.quanofen.stub.server.RestServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The paid event's sign-up order screen, opened as the event detail opens it (KEY_ID): it shows the
 * event, takes two places and submits, and the order detail opens on an order for two places.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityActivityTest {

    @BeforeClass
    public static void startServer() {
        RestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        RestServer.stop();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void twoPlacesAreOrdered() throws InterruptedException {
        CommandRun.registerAndLogin("13924200031", "owner1", "老陈");
        ActivityEntity event = new ActivityEntity();
        event.name = "山野徒步";
        event.fromTime = System.currentTimeMillis() + 86400000L;
        event.toTime = event.fromTime + 86400000L;
        JsonObject json = new JsonParser().parse(event.getAddJson()).getAsJsonObject();
        json.addProperty("signUpPrice", 5000);
        await(ActivityModel.addMyCreateActivity(json.toString()));
        long id = await(ActivityModel.getMyCreateActivityList()).get(0).id;
        CommandRun.registerAndLogin("13924200032", "buyer1", "小林");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivityActivity.class);
        intent.putExtra("KEY_ID", id);
        OrderActivityActivity activity = Robolectric.buildActivity(OrderActivityActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.text_activity_order_name);
        idleUntil(() -> name.getText().length() > 0);
        assertEquals("山野徒步", name.getText().toString());
        activity.findViewById(R.id.btn_activity_order_plus).performClick();
        activity.findViewById(R.id.btn_activity_order_plus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ((TextView) activity.findViewById(R.id.edit_activity_order_count)).getText().toString());
        activity.findViewById(R.id.btn_activity_order_submit).performClick();
        idleUntil(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10000, await(OrderModel.getOrder(next.getLongExtra("KEY_ID", 0L))).order.payAmount);
    }
}
