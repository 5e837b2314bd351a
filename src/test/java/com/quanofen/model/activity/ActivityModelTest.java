/*
 * Drives one event through its whole lifecycle with several logins in a row. The owner creates the
 * event and finds it by keyword near its coordinates. A second user applies, and the owner
 * approves and marks that member. The member then sees the event in the joined list. Each call
 * acts for whoever logged in last, so the order of the login calls decides who creates, applies,
 * approves and reads.
 */
package com.quanofen.model.activity;

import com.google.common.collect.Lists;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.RestEntityActivitySearch;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.result.GCActivitySearchResult;
import com.quanofen.lib.result.GCLoginUserResult;
import com.quanofen.model.entity.activity.ActivityEntity;
import com.quanofen.model.entity.activity.ActivityMakeEntity;
import com.quanofen.model.entity.activity.ActivityUserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.quanofen.model.order.OrderFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The events job against the REST stand-in: an event created from the edit screen's JSON is found
 * by the search, a user applies, the owner approves, the member list and the marks show the member,
 * and the event is in the member's joined list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class ActivityModelTest extends WithRestServer {

    @Test
    public void createdEventIsFoundJoinedAndMarked() {
        CommandRun.registerAndLogin("13921000001", "secret1", "阿东");
        ActivityEntity event = new ActivityEntity();
        event.name = "周末桌游夜";
        event.tags = "桌游";
        event.lat = 31.2;
        event.lon = 121.5;
        event.strategy = 2;
        // The start is one day (86400000 ms) ahead and the end one day after that, so the whole
        // event lies in the future.
        event.fromTime = System.currentTimeMillis() + 86400000L;
        event.toTime = event.fromTime + 86400000L;
        event.settings = "name,mobile";
        // The create call takes the JSON string built by getAddJson, not the entity itself.
        assertTrue(await(ActivityModel.addMyCreateActivity(event.getAddJson())));

        RestEntityActivitySearch search = new RestEntityActivitySearch();
        search.setLat(31.2);
        search.setLon(121.5);
        search.setKeyword("周末桌游夜");
        CommandRun<GCActivitySearchResult> found = new CommandRun<>();
        // run is given the request that GetActivitySearch builds with found as its callback, so
        // found collects the search result.
        found.run(GCCoreManager.getInstance().GetActivitySearch(found, search));
        List<UIActivityEntity> items = found.value().getActivitySearchActivityEntity();
        // There is exactly one hit, so the id taken from the first item is the event just created.
        assertEquals(1, items.size());
        long id = items.get(0).getId();

        // Logging in the second user makes the apply and detail calls that follow act for that
        // user.
        GCLoginUserResult member = CommandRun.registerAndLogin("13921000002", "secret2", "小北");
        await(ActivityModel.applyJoinActivity(id));
        ActivityEntity detail = await(ActivityModel.getActivity(id));
        assertEquals("阿东", detail.getUserName());
        // Applying alone does not make the user joined; the owner's approval comes next.
        assertFalse(detail.isUserJoined);

        CommandRun.login("13921000001", "secret1");
        CommandRun<Boolean> approved = new CommandRun<>();
        // The owner approves the applicant by user id, and value() reads the result before the
        // members are listed.
        approved.run(GCCoreManager.getInstance().GetActivityAddUserApproveUserApply(approved, id,
                Lists.newArrayList(member.getUserId()), true)).value();
        List<ActivityUserEntity> members = await(ActivityModel.getRegistrationMembers(id));
        // The two members are the owner and the approved applicant, the only users in this test.
        assertEquals(2, members.size());
        await(ActivityModel.mark(id, Lists.newArrayList(member.getUserId()), "已签到"));
        ActivityMakeEntity marks = await(ActivityModel.getActivityMake(id));
        assertEquals(Lists.newArrayList("已签到"), marks.markNames);

        // Back as the member, the joined list holds just this one event.
        CommandRun.login("13921000002", "secret2");
        List<ActivityEntity> joined = await(ActivityModel.getMyJoinedActivityList());
        assertEquals(1, joined.size());
        assertEquals("周末桌游夜", joined.get(0).name);
    }
}
