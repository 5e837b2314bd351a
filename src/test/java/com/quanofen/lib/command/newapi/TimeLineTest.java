/*
 * Checks the timeline commands between a shop owner and other users. A shop posts through
 * GetShopTimeLineAdd, which answers the new post's id. Another user must find the post in the
 * nearby feed, praise it, and comment on it with a quick reply saved through the reply commands.
 * The detail then shows those counts and the comment. The second test checks the refusals and the
 * reverse cases: posting with no shop, taking back a praise, and removing a comment written by
 * someone else.
 */
package com.quanofen.lib.command.newapi;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.RestEntityAddTimeLine;
import com.quanofen.lib.entity.UIMyReplyEntity;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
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
 * The timeline job against the REST stand-in: a shop posts, another user finds the post in the
 * nearby feed, praises it and comments on it with one of his quick replies, and the detail shows
 * both; a post without a shop, taking back a praise and deleting another's comment are answered
 * as the app expects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class TimeLineTest extends WithRestServer {

    private static GCCoreManager core() {
        return GCCoreManager.getInstance();
    }

    /**
     * Posts as the logged-in user and returns the id of the new post.
     */
    private static long post(String content) {
        RestEntityAddTimeLine post = new RestEntityAddTimeLine();
        post.setContent(content);
        CommandRun<Long> added = new CommandRun<>();
        return added.run(core().GetShopTimeLineAdd(added, post)).value();
    }

    /**
     * Adds a comment to the given post and returns the stored comment, which the second test uses
     * for its commentId.
     */
    private static UITimeLineCommentEntity comment(long timelineId, String content) {
        UITimeLineCommentEntity c = new UITimeLineCommentEntity();
        c.timelineId = timelineId;
        c.content = content;
        CommandRun<UITimeLineCommentEntity> run = new CommandRun<>();
        return run.run(core().timeline().AddComment(run, c)).value();
    }

    @Test
    public void feedPraiseCommentAndDetail() {
        // OrderFixture.openShop is what lets the post below succeed as a shop post.
        OrderFixture.openShop("13925000001", "新品小店");
        long id = post("新品上架");

        CommandRun.registerAndLogin("13925000002", "secret1", "路人");
        CommandRun<List<UITimeLineEntity>> feed = new CommandRun<>();
        boolean found = false;
        // The whole feed is scanned for a matching id and content, so the post's position in the
        // feed does not matter.
        for (UITimeLineEntity t : feed.run(core().timeline().Nearby(feed)).value())
            found |= t.id == id && "新品上架".equals(t.content);
        assertTrue(found);

        CommandRun<Integer> praise = new CommandRun<>();
        // Praising answers the new praise count, which is 1 for a post nobody has praised yet.
        assertEquals(1, (int) praise.run(core().timeline().Praise(praise, id, true)).value());

        UIMyReplyEntity reply = new UIMyReplyEntity();
        reply.setContent("好棒！");
        CommandRun<Boolean> added = new CommandRun<>();
        added.run(core().GetMyReplysAdd(added, reply)).value();
        CommandRun<ArrayList<UIMyReplyEntity>> replies = new CommandRun<>();
        // The comment text is the first of this user's quick replies, which is the one just added.
        String quick = replies.run(core().GetMyReplys(replies)).value().get(0).getContent();
        comment(id, quick);

        CommandRun<UITimeLineEntity> detail = new CommandRun<>();
        UITimeLineEntity t = detail.run(core().timeline().Detail(detail, id)).value();
        assertEquals(1, t.praiseCount);
        // isPraise is true because the detail is read by the same user who praised.
        assertTrue(t.isPraise);
        assertEquals(1, t.commentCount);
        assertEquals("好棒！", t.comments.get(0).content);
    }

    @Test
    public void postWithoutShopPraiseTakenBackAndOthersCommentKept() {
        OrderFixture.openShop("13925000003", "开业小店");
        long id = post("开业");
        // The comment is written by the shop owner, so removing it later is attempted by someone
        // else.
        String commentId = comment(id, "欢迎").commentId;

        CommandRun.registerAndLogin("13925000004", "secret1", "无店");
        CommandRun<Long> refused = new CommandRun<>();
        // Posts an empty entity as a user with no shop, and keeps the run so its error can be
        // read.
        refused.run(core().GetShopTimeLineAdd(refused, new RestEntityAddTimeLine()));
        assertEquals(ResultCode.ERROR_0018_SHOP_1203, ResultError.getResultCode(refused.error));

        CommandRun<Integer> praise = new CommandRun<>();
        praise.run(core().timeline().Praise(praise, id, true)).value();
        CommandRun<Integer> back = new CommandRun<>();
        // Praising and then taking the praise back brings the count answered to 0.
        assertEquals(0, (int) back.run(core().timeline().Praise(back, id, false)).value());

        CommandRun<Boolean> remove = new CommandRun<>();
        remove.run(core().timeline().RemoveComment(remove, commentId));
        // Removing the owner's comment as another user is refused with ERROR_0154_1010.
        assertEquals(ResultCode.ERROR_0154_1010, ResultError.getResultCode(remove.error));
    }
}
