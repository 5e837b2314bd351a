/*
 * Asks the server to delete one comment by id and reports success as true. The payload is parsed
 * as a plain Object and not read; only the result code chooses between onNext(true) and onError.
 */
package com.quanofen.lib.command.newapi.timeline;

import com.quanofen.lib.api.GridyApiTAG;
import com.quanofen.lib.command.newapi.base.NetWorkCommand;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;

import unnamed.TypeToken;

/**
 * 删除评论
 */
public class RemoveCommentCommand extends NetWorkCommand<Object,Boolean> {

    private String commentId;
    public RemoveCommentCommand(Enum<?> api,GridyApiTAG tag, Observer<Boolean> observer, final String commentId) {
        super(observer,tag);
        this.commentId = commentId;
    }

    @Override
    public void PostMessage(ResultCode code, Object entity) {
        // Any OK response yields true whatever its body, so this class never emits false.
        if (code == ResultCode.OK) {
            onNext(true);
        }else {
            onError(new GCResultException(code));
        }
    }

    @Override
    public Object getHttpObject() {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        // Sent unchanged, with no check for a null or empty id.
        hashMap.put("commentId", commentId);
        return toJson(hashMap);
    }

    @Override
    public Type getJsonType() {
        return new TypeToken<ResponseJson<Object>>(){}.getType();
    }
}
