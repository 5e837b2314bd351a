/*
 * RxJava Action0 that captures a handler, group id, user name and logo update time when create
 * builds it. Each time call runs, it passes all three values unchanged to the handler's
 * postGroupLogoEventLogged.
 */
package unnamed;

import rx.functions.Action0;

final class TimedCallAction implements Action0 {
    private final ChatMessageHandler owner;
    private final long _groupId;
    private final String _userName;
    /**
     * Kept as a long; no unit or range is checked here.
     */
    private final long _logoUpdateTime;

    private TimedCallAction(ChatMessageHandler owner, long groupId, String userName, long logoUpdateTime) {
        this.owner = owner;
        this._groupId = groupId;
        this._userName = userName;
        this._logoUpdateTime = logoUpdateTime;
    }

    public static Action0 create(ChatMessageHandler owner, long groupId, String userName, long logoUpdateTime) {
        return new TimedCallAction(owner, groupId, userName, logoUpdateTime);
    }

    private static Action0 of(ChatMessageHandler owner, long groupId, String userName, long logoUpdateTime) {
        return new TimedCallAction(owner, groupId, userName, logoUpdateTime);
    }

    @Override
    public void call() {
        owner.postGroupLogoEventLogged(_groupId, _userName, _logoUpdateTime);
    }
}
