/*
 * Checks the friend commands with several users, switching the logged-in account with
 * CommandRun.login so that each command runs as the right side. In the first test a request is
 * sent, the receiver reads it from the new-friends list and agrees. The friend then shows in the
 * contacts, and a remark set on them is read back there. Blacklisting puts the user in the
 * blacklist. The second test checks the refusals: a request to oneself, a repeated request, and a
 * request to someone who has blacklisted the sender.
 */
package com.quanofen.lib.command.friend;

import com.google.common.collect.Lists;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.ActivityMyNewFriendEntity;
import com.quanofen.lib.entity.UIUserBlacklistEntity;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The friends job against the REST stand-in: a friend request waits for the other side, shows in
 * their new friends, is agreed to, and the friend is in the contacts with the remark given; a
 * blacklisted user is in the blacklist. Then the refused requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class FriendCommandsTest extends WithRestServer {

    /** The contacts: shown from the local store first, then updated from the server. */
    private static ArrayList<ActivityMyFriendEntity> contacts() {
        // CommandRun.last() keeps the last list the command delivers, so the result reflects the
        // server and not only the local copy.
        CommandRun<ArrayList<ActivityMyFriendEntity>> run = CommandRun.last();
        return run.run(GCCoreManager.getInstance().GetMyFriends(run)).value();
    }

    /**
     * Returns the run without calling value(), so callers can read either the value or the error
     * field, depending on whether they expect a refusal.
     */
    private static CommandRun<Integer> request(long userId) {
        CommandRun<Integer> run = new CommandRun<>();
        return run.run(GCCoreManager.getInstance().GetFriendAddMy(run, userId, "我是阿明", ""));
    }

    @Test
    public void requestAgreedMakesFriendsWithRemarkAndBlacklist() {
        // Each registerAndLogin leaves the new user logged in, so the first user has to log in
        // again before sending the request.
        long a = CommandRun.registerAndLogin("13923000001", "secret1", "阿明").getUserId();
        long b = CommandRun.registerAndLogin("13923000002", "secret2", "小芳").getUserId();
        CommandRun.login("13923000001", "secret1");
        // A request the server accepts answers 1.
        assertEquals(1, (int) request(b).value());

        CommandRun.login("13923000002", "secret2");
        CommandRun<ArrayList<ActivityMyNewFriendEntity>> news = new CommandRun<>();
        // Only the first new-friend entry is read, since the receiver has had no other request.
        ActivityMyNewFriendEntity applied = news.run(GCCoreManager.getInstance().GetMyFriendsNew(news)).value().get(0);
        assertEquals("我是阿明", applied.getApplyContent());
        CommandRun<Boolean> agreed = new CommandRun<>();
        // Agrees to the request, with the requester's user id picking which request is accepted.
        agreed.run(GCCoreManager.getInstance().GetFriendAddTo(agreed, a, true, false)).value();
        ActivityMyFriendEntity friend = contacts().get(0);
        assertEquals("阿明", friend.getNickname());

        CommandRun<Boolean> remarked = new CommandRun<>();
        // Passes the friend's existing tags back unchanged, so only the remark changes. The next
        // line reads the contacts again to see it.
        remarked.run(GCCoreManager.getInstance().GetFriendRemark(remarked, a, "老同学", friend.getTags()));
        assertEquals("老同学", contacts().get(0).getRemarkname());

        CommandRun<Boolean> blacked = new CommandRun<>();
        blacked.run(GCCoreManager.getInstance().GetBlackAdd(blacked, Lists.newArrayList(a)));
        CommandRun<ArrayList<UIUserBlacklistEntity>> black = new CommandRun<>();
        // The blacklist entry carries the blacklisted user's id, compared here with the id from
        // registration.
        assertEquals(a, black.run(GCCoreManager.getInstance().GetBlackList(black)).value().get(0).getUserId());
    }

    @Test
    public void requestsToSelfTwiceOrFromTheBlacklistAreRefused() {
        // The second user registered last, so the account logged in is theirs when the first
        // request is sent.
        long c = CommandRun.registerAndLogin("13923000003", "secret3", "大刘").getUserId();
        long d = CommandRun.registerAndLogin("13923000004", "secret4", "小陈").getUserId();
        // The logged-in user requests themselves, and the result code is read from the run's
        // error.
        assertEquals(ResultCode.ERROR_0053_1903, ResultError.getResultCode(request(d).error));
        // The first request to the other user succeeds, so the identical one after it is the
        // repeat that is refused.
        request(c).value();
        assertEquals(ResultCode.ERROR_0053_1904, ResultError.getResultCode(request(c).error));

        CommandRun.login("13923000003", "secret3");
        CommandRun<Boolean> blacked = new CommandRun<>();
        // The other user blacklists the requester, and the requester logs back in to try again.
        blacked.run(GCCoreManager.getInstance().GetBlackAdd(blacked, Lists.newArrayList(d)));
        CommandRun.login("13923000004", "secret4");
        // This refusal is checked by its message text, through ResultError.getError, not by a
        // result code.
        assertEquals("对方拒绝添加", ResultError.getError(request(c).error));
    }
}
