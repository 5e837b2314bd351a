/*
 * Inflation checks that the chat rows and the order preview layout hold the view types that the
 * app's holders and fragment cast to, without running those classes. Each row is built as the
 * message list builds it: a sent or received container layout, with a message layout inflated into
 * its container. All layouts go through one inflater that is set up before each test with an
 * AppCompat theme.
 */
package com.quanofen.main.recycler;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanofen.main.R;
import com.quanofen.main.view.CycleView;
import com.quanofen.main.view.GridyDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRowLayoutsTest {

    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // Fresco's image pipeline does not start under Robolectric; the rows only need the drawee
        // views to be constructed, not to load images.
        SimpleDraweeView.initialize(() -> null);
        // Inflates under the AppCompat light theme instead of the bare Application's default
        // theme.
        inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
    }

    // As MessageAdapter.createViewGroup builds a chat row: the message layout goes into R.id.container.
    private View chatRow(int containerLayout, int messageLayout) {
        // Inflated without a parent, so the row stands alone.
        View row = inflater.inflate(containerLayout, null, false);
        // With a non-null root, inflate attaches the message layout into the container, and the
        // cast requires that container to be a FrameLayout.
        inflater.inflate(messageLayout, (FrameLayout) row.findViewById(R.id.container));
        return row;
    }

    @Test
    public void textRowsHoldTheViewsTheChatHoldersCast() {
        // Both sides take the same text message layout, so each container is checked for the same
        // six views.
        for (int container : new int[]{R.layout.row_received_main_container, R.layout.row_send_main_container}) {
            View row = chatRow(container, R.layout.row_sent_message);
            assertTrue(row.findViewById(R.id.iv_userhead) instanceof CycleView);
            assertTrue(row.findViewById(R.id.pb_sending) instanceof ProgressBar);
            assertTrue(row.findViewById(R.id.msg_status) instanceof ImageView);
            assertTrue(row.findViewById(R.id.tv_ack) instanceof TextView);
            assertTrue(row.findViewById(R.id.timestamp) instanceof TextView);
            assertTrue(row.findViewById(R.id.tv_chatcontent) instanceof TextView);
        }
    }

    // ImageViewHolder resizes the picture through RelativeLayout.LayoutParams.
    @Test
    public void pictureSitsInARelativeLayout() {
        View picture = chatRow(R.layout.row_send_main_container, R.layout.row_sent_picture).findViewById(R.id.iv_sendPicture);
        assertTrue(picture instanceof GridyDraweeView);
        // These params require the picture's parent in row_sent_picture to be a RelativeLayout.
        assertTrue(picture.getLayoutParams() instanceof RelativeLayout.LayoutParams);
    }

    // OrderPreviewFragment looks up btn_2 in the delivery group and btn_4 in the pay group.
    @Test
    public void orderPreviewRadioButtonsSitInTheirGroups() {
        View root = inflater.inflate(R.layout.activity_order_preview_layout, null, false);
        // Each button is looked up inside its own group, so an id that exists only in the other
        // group fails.
        assertTrue(root.findViewById(R.id.radiogroup_delivery).findViewById(R.id.btn_2) instanceof RadioButton);
        assertTrue(root.findViewById(R.id.radiogroup_pay).findViewById(R.id.btn_4) instanceof RadioButton);
    }
}
