package com.quanofen.main.activity.group;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UITimeLineGroupEntity;
import com.quanofen.main.R;
import com.quanofen.main.Screens;
import com.quanofen.main.activity.BaiduMapActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.adapter.ActivityGroupTimeLineAdapter;
import com.quanofen.main.adapter.GridyImageViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Groups: 联系人 → 群组 → 创建群组, the form (its place picked on the map that the form opens), 提交;
 * then 发现 → 附近群组 lists the new group.
 */
@RunWith(RobolectricTestRunner.class)
public class AddGroupActivityTest extends WithRestServer {

    @Test
    public void createsAGroupWithAPlaceAndFindsItNearby() {
        CommandRun.registerAndLogin("13924000201", "group24", "群主");
        MainActivity main = Screens.start();
        Screens.click(main, "联系人");
        Screens.click(main, "群组");
        Screens.click(main, "创建群组");
        AddGroupActivity add = Screens.next(main);

        ((EditText) add.findViewById(R.id.edit_desc)).setText("周末一起骑车");
        ((EditText) add.findViewById(R.id.edit_address_detail)).setText("锦江区");
        // No name yet: the form says 群名称未填写
        Screens.click(add, "提交");
        Screens.clickInDialog("OK");
        ((EditText) add.findViewById(R.id.edit_name)).setText("骑行联盟");
        // No place yet: the form opens the map itself
        Screens.click(add, "提交");

        BaiduMapActivity map = Screens.next(add);
        Screens.click(map, "选择");
        shadowOf(add).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        Screens.click(add, "提交");
        CommandRun.idle(20);

        Screens.click(main, "发现");
        Screens.click(main, "附近群组");
        ActivityAndGroupActivity find = Screens.next(main);
        CommandRun.idleUntil(() -> Screens.find(find.getWindow().getDecorView(), "骑行联盟") != null);
        assertNotNull(Screens.find(find.getWindow().getDecorView(), "骑行联盟"));
    }

    /** The map that the form opens searches the place typed in the form; 选择 picks the place found. */
    @Test
    public void theMapPicksThePlaceTyped() {
        CommandRun.registerAndLogin("13924000202", "group24", "骑手");
        MainActivity main = Screens.start();
        Screens.click(main, "联系人");
        Screens.click(main, "群组");
        Screens.click(main, "创建群组");
        AddGroupActivity add = Screens.next(main);
        ((EditText) add.findViewById(R.id.edit_name)).setText("春熙夜跑");
        ((EditText) add.findViewById(R.id.edit_desc)).setText("每晚七点");
        ((EditText) add.findViewById(R.id.edit_address_detail)).setText("春熙路");
        Screens.click(add, "提交");

        BaiduMapActivity map = Screens.next(add);
        Screens.click(map, "选择");
        Location place = shadowOf(map).getResultIntent().getParcelableExtra("LOCATION_KEY");
        assertEquals(30.6560, place.getLatitude(), 0.0001);
        assertEquals(104.0810, place.getLongitude(), 0.0001);
    }

    /** A group timeline entry with one picture shows it in one cell of the single-picture size. */
    @Test
    public void aTimelineEntryWithOnePictureShowsItInOneCell() {
        CommandRun.registerAndLogin("13874000101", "group24", "晒图");
        MainActivity main = Screens.start();
        UITimeLineGroupEntity entry = new UITimeLineGroupEntity();
        entry.content = "今天的合影";
        entry.setPics(Collections.singletonList("http://127.0.0.1:18080/pic/1.jpg"));
        ActivityGroupTimeLineAdapter timeline = new ActivityGroupTimeLineAdapter(main, Collections.singletonList(entry));

        View row = timeline.getView(0, null, new FrameLayout(main));
        GridyImageViewAdapter pictures = (GridyImageViewAdapter) ((GridView) row.findViewById(R.id.grid)).getAdapter();
        assertEquals(1, pictures.getCount());
        assertEquals((int) main.getResources().getDimension(R.dimen.status_image_size_one), pictures.getSize());
    }
}
