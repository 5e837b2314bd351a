/*
 * Follows the reply path of a nickname check without a network. send parses a JSON reply into
 * ResponseJson with the command's type, runs it through RxParserErrorCode with the listed codes
 * and names, maps it with ParserCheckNickname, and blocks for the single result. Code 0 gives the
 * parsed data with ResultCode.OK; other codes surface as GCResultException, which errorOf catches.
 */
package com.quanofen.lib.net;

import android.app.Application;

import com.quanofen.lib.Observable.parser.ParserCheckNickname;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCCheckNicknameResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.rxutil.RxParserErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;

import rx.Observable;
import unnamed.JsonHelper;
import unnamed.TypeToken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * A reply as the server sends it, read with the command's toJsonType and run through the
 * request's error lists (what RestRequest.netWorkParserError does) and the command's parser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestReplyTest {

    /**
     * The anonymous TypeToken subclass keeps the full generic type, so the reply's data is read as
     * GCCheckNicknameResult.
     */
    private static final Type TYPE = new TypeToken<ResponseJson<GCCheckNicknameResult>>() {}.getType();
    private static final Integer[] ERRORS = {1101, 1105};
    /**
     * Read in step with ERRORS: 1105, the second code, is expected to become the second name,
     * ERROR_USER_NICKNAME_RE, as the test below checks.
     */
    private static final String[] NAMES = {"ERROR_USER_NICKNAME_EXISTS", "ERROR_USER_NICKNAME_RE"};

    private GCCheckNicknameResult send(String reply) {
        ResponseJson<GCCheckNicknameResult> json = new JsonHelper().fromJson(reply, TYPE);
        // send declares no throws, so GCResultException is unchecked and comes out of single() to
        // the caller as thrown.
        return RxParserErrorCode.parserErrorCode(Observable.just(json), ERRORS, NAMES)
                .map(new ParserCheckNickname()).toBlocking().single();
    }

    @Test
    public void codeZeroParsesIntoTheResult() {
        GCCheckNicknameResult result = send("{\"code\":0,\"msg\":\"\",\"ts\":1,\"data\":{\"result\":true}}");
        assertTrue(result.getResult());
        assertEquals(ResultCode.OK, result.getResultCode());
    }

    @Test
    public void otherCodesBecomeTheListedException() {
        assertError("{\"code\":1105,\"msg\":\"昵称不合规\"}", ResultCode.ERROR_USER_NICKNAME_RE);
        // A code that is not listed is a system error; 904 carries the server's own text.
        assertError("{\"code\":1234}", ResultCode.ERROR_SYSTEM);
        assertEquals("昵称已被占用", ResultError.getError(errorOf("{\"code\":904,\"msg\":\"昵称已被占用\"}")));
    }

    private void assertError(String reply, ResultCode expected) {
        assertEquals(expected, ResultError.getResultCode(errorOf(reply)));
    }

    private GCResultException errorOf(String reply) {
        try {
            send(reply);
        } catch (GCResultException e) {
            return e;
        }
        fail("no error for " + reply);
        // fail throws, so this return only satisfies Java's rule that every path return a value.
        return null;
    }
}
