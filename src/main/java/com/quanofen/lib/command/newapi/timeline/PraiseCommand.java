/*
 * Sends a praise flag for one timeline and passes the integer the server returns to the observer.
 * getHttpObject builds the body from the id and flag stored by the constructor, getJsonType reads
 * a ResponseJson wrapping an Integer, and PostMessage splits success from error by result code.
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

public class PraiseCommand extends NetWorkCommand<Integer,Integer> {

    private long timelineId;
    /**
     * Sent under the key "sure"; this class does not read its meaning.
     */
    private boolean sure;

    public PraiseCommand(Enum<?> api,GridyApiTAG tag, Observer<Integer> observer, final long timelineId, final boolean sure) {
        super(observer,tag);
        this.timelineId = timelineId;
        this.sure = sure;
    }

    @Override
    public void PostMessage(ResultCode code, Integer integer) {
        if (code == ResultCode.OK) {
            // The Integer is passed on without a null check.
            onNext(integer);
        }else {
            onError(new GCResultException(code));
        }
    }

    @Override
    public Object getHttpObject() {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("timelineId", timelineId);
        hashMap.put("sure", sure);
        return toJson(hashMap);
    }

    @Override
    public Type getJsonType() {
        return new TypeToken<ResponseJson<Integer>>(){}.getType();
    }
}
