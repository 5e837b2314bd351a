/*
 * Keeps Weibo tokens in a static in-memory map keyed by app user id, and setUserId chooses the key
 * that later reads, writes and clears use. All access is synchronized on the class, and nothing
 * outlives the process.
 */
package unnamed;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The Weibo sign-in token of each app user, kept for this run of the app; setUserId picks whose
 * token the other calls read and write.
 */
public final class WeiboTokenStore {
    private static final Map<Long, Oauth2AccessToken> TOKENS = new HashMap<Long, Oauth2AccessToken>();
    /**
     * Starts at 0, so calls made before setUserId act on the entry for id 0.
     */
    private static long userId;

    private WeiboTokenStore() {
    }

    public static synchronized void setUserId(long id) {
        userId = id;
    }

    /**
     * The stored token, or an empty one that is not a valid session.
     */
    public static synchronized Oauth2AccessToken readAccessToken(Context context) {
        Oauth2AccessToken token = TOKENS.get(userId);
        return token != null ? token : new Oauth2AccessToken();
    }

    public static synchronized void writeAccessToken(Context context, Oauth2AccessToken token) {
        // Replaces any token already stored for the current user; a stored null is later read back
        // as an empty token.
        TOKENS.put(userId, token);
    }

    public static synchronized void clear(Context context) {
        TOKENS.remove(userId);
    }
}
