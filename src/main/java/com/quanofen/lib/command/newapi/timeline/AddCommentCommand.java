/*
 * Sends a new timeline comment, or a reply to a user or comment, to the server and passes the
 * returned comment entity to the observer. The constructor keeps the comment parameters,
 * getHttpObject turns them into the JSON request body, getJsonType tells the parser to read a
 * ResponseJson wrapping a comment entity, and PostMessage routes the parsed result by result code.
 */
package com.quanofen.lib.command.newapi.timeline;

import android.text.TextUtils;

import com.quanofen.lib.api.GridyApiTAG;
import com.quanofen.lib.command.newapi.base.NetWorkCommand;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;

import unnamed.TypeToken;

/**
 * 评论
 */
public class AddCommentCommand extends NetWorkCommand<UITimeLineCommentEntity,UITimeLineCommentEntity> {

    private UITimeLineCommentEntity para;
    public AddCommentCommand(Enum<?> api,GridyApiTAG tag, Observer<UITimeLineCommentEntity> observer,
                             final UITimeLineCommentEntity para) {
        super(observer,tag);
        this.para = para;
    }

    @Override
    public void PostMessage(ResultCode code, UITimeLineCommentEntity entity) {
        // Any code other than OK goes to onError; an OK result is passed on as received, without a
        // null check.
        if (code == ResultCode.OK) {
            onNext(entity);
        }else {
            onError(new GCResultException(code));
        }
    }

    @Override
    public Object getHttpObject() {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("timelineId", para.timelineId);
        // replyToUser is sent only for a positive id, so 0 or a negative value leaves it out of
        // the body.
        if (para.replyUserId > 0) {
            hashMap.put("replyToUser", para.replyUserId);
        }

        // replyToComment is left out when commentId is null or empty.
        if (!TextUtils.isEmpty(para.commentId)) {
            hashMap.put("replyToComment", para.commentId);
        }

        hashMap.put("content", para.content);
        return toJson(hashMap);
    }

    @Override
    public Type getJsonType() {
        return new TypeToken<ResponseJson<UITimeLineCommentEntity>>(){}.getType();
    }
}
