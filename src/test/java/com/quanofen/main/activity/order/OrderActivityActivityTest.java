/*
 * Opens the event sign-up order screen directly with the event id under KEY_ID and drives it under
 * Robolectric: wait for the event to load, add two places, submit. The screen finishes and starts
 * OrderDetailActivity with the new order's id, and that order is read back through OrderModel to
 * check the price for two places.
 */
package com.quanofen.main.activity.order;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.main.R;
import com.quanofen.model.order.OrderFixture;
import com.quanofen.model.order.OrderModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The paid event's sign-up order screen, opened as the event detail opens it (KEY_ID): it shows the
 * event, takes two places and submits, and the order detail opens on an order for two places.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityActivityTest extends WithRestServer {

    @Test
    public void twoPlacesAreOrdered() throws InterruptedException {
        // paidEvent charges 5000 cents per place and returns the event id.
        long id = OrderFixture.paidEvent("13924200031", "山野徒步", 5000);
        CommandRun.registerAndLogin("13924200032", "buyer1", "小林");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivityActivity.class);
        intent.putExtra("KEY_ID", id);
        // setup() runs the activity through create, start and resume, so its views exist and the
        // event load has begun.
        OrderActivityActivity activity = Robolectric.buildActivity(OrderActivityActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.text_activity_order_name);
        // The name fills in once the event arrives, so an empty name means it has not loaded yet.
        CommandRun.idleUntil(() -> name.getText().length() > 0);
        assertEquals("山野徒步", name.getText().toString());
        activity.findViewById(R.id.btn_activity_order_plus).performClick();
        activity.findViewById(R.id.btn_activity_order_plus).performClick();
        // Runs the queued main-thread work so the count field shows both clicks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ((TextView) activity.findViewById(R.id.edit_activity_order_count)).getText().toString());
        activity.findViewById(R.id.btn_activity_order_submit).performClick();
        CommandRun.idleUntil(activity::isFinishing);

        // The order id travels in the started intent under KEY_ID; 0 is only the fallback if it is
        // missing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // Two places at 5000 cents each give a pay amount of 10000.
        assertEquals(10000, await(OrderModel.getOrder(next.getLongExtra("KEY_ID", 0L))).order.payAmount);
    }
}
