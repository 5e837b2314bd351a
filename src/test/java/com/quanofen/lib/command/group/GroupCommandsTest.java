/*
 * Follows a group from creation to membership. The owner creates a group at a point, and a search
 * by that point and the group's name must return exactly that group, which gives its id. A second
 * user applies through GroupModel.joinGroup and is still not a member until the owner, logged in
 * again, approves. After approval the member list holds two users, and the group is among the
 * member's groups. The logged-in account decides whose role, list and group set each read sees, so
 * the login order matters.
 */
package com.quanofen.lib.command.group;

import com.google.common.collect.Lists;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.RestEntityGroupSearch;
import com.quanofen.lib.entity.UIGroupUserEntity;
import com.quanofen.lib.result.GCGetGroupResult;
import com.quanofen.lib.result.GCGroupSearchResult;
import com.quanofen.lib.result.GCLoginUserResult;
import com.quanofen.model.group.GroupModel;
import com.quanofen.model.order.OrderFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The groups job against the REST stand-in: a group created from the add screen is found by the
 * search, a user applies from its detail screen and waits, the owner approves, the member list
 * holds both and the group is in the member's group list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GroupCommandsTest extends WithRestServer {

    /**
     * Reads the group's detail as the user logged in at the time, keeping the last value the
     * command delivers.
     */
    private static GCGetGroupResult detail(long id) {
        CommandRun<GCGetGroupResult> run = CommandRun.last();
        return run.run(GCCoreManager.getInstance().GetGroupByGroupId(run, id)).value();
    }

    @Test
    public void createdGroupIsFoundAppliedToAndJoined() throws InterruptedException {
        CommandRun.registerAndLogin("13922000001", "secret1", "老周");
        ActivityGroupEntity group = new ActivityGroupEntity();
        group.setName("江边跑团");
        group.setTags("跑步");
        group.setLat(30.6);
        group.setLon(104.1);
        group.setStrategy(2);
        CommandRun<Boolean> created = new CommandRun<>();
        // Strategy 2 is set on the group before creating it, and that setting is what this flow
        // runs with.
        created.run(GCCoreManager.getInstance().GetMyCreateGroupCreate(created, group)).value();

        RestEntityGroupSearch search = new RestEntityGroupSearch();
        search.setLat(30.6);
        search.setLon(104.1);
        search.setKeyword("江边跑团");
        CommandRun<GCGroupSearchResult> found = new CommandRun<>();
        // The search uses the same coordinates and the exact name, so exactly one match is
        // expected.
        found.run(GCCoreManager.getInstance().GetGroupSearch(found, search));
        List<ActivityGroupEntity> items = found.value().getActivitySearchGroupEntity();
        assertEquals(1, items.size());
        long id = items.get(0).getId();

        // Registering logs the applicant in, so the join below is made as them.
        GCLoginUserResult member = CommandRun.registerAndLogin("13922000002", "secret2", "小林");
        OrderFixture.await(GroupModel.joinGroup(id));
        // Right after applying, the applicant's role is ROLE_NOT_USER, so an application alone
        // does not make them a member.
        assertEquals(UIGroupUserEntity.ROLE_NOT_USER, detail(id).getGroup().getMyRole());

        CommandRun.login("13922000001", "secret1");
        CommandRun<Boolean> approved = new CommandRun<>();
        // Approval is sent as the owner, for the applicant's user id, with true passed as the last
        // argument.
        approved.run(GCCoreManager.getInstance().GetGropuAddUserApproveUserApply(approved, id,
                Lists.newArrayList(member.getUserId()), true)).value();
        CommandRun<ArrayList<UIGroupUserEntity>> members = CommandRun.last();
        // Two members are expected: the owner and the approved applicant.
        assertEquals(2, members.run(GCCoreManager.getInstance().GetGroupUserList(members, id)).value().size());

        CommandRun.login("13922000002", "secret2");
        // The member count seen by the member after logging in agrees with the owner's member
        // list.
        assertEquals(2, detail(id).getGroup().getMemberCount());
        // my groups: fetched in the background after the login
        CommandRun.idleUntil(() -> GCCoreManager.getInstance().IsAddGroup(id));
        // Checked again after waiting, so the test fails if the wait ended without the group in
        // the member's list.
        assertTrue(GCCoreManager.getInstance().IsAddGroup(id));
    }
}
