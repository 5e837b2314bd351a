/*
 * Builds one page of expired activities from a paged response, taking the requested page number
 * and page size as extra arguments. On code 0 the list inside the data is converted to UI
 * entities. Each entity gets an end-time display string from the response ts and its toTime, and
 * the paging fields are copied from the response. When data is missing, an empty page is built
 * from the arguments instead. A null response throws ERROR_NETWORK, code 1104 throws
 * ERROR_USER_ID_NOT_EXISTS, and other codes throw ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityEndTimeStringUtil;
import com.quanofen.lib.entity.JsonEntityExpiredActivityList;
import com.quanofen.lib.entity.JsonEntityMyActivityList;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.result.GCGetMyExpiredActivityResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func3;

/**
 * 已过期活动接口 解析器
 *
 */
public class ParserMyExpiredActivityGetList implements Func3<ResponseJson<JsonEntityExpiredActivityList>, Integer, Integer, GCGetMyExpiredActivityResult> {

    @Override
    public GCGetMyExpiredActivityResult call(ResponseJson<JsonEntityExpiredActivityList> jsonobject, Integer currentPage, Integer pageSize) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK) ;
        }

        // ResultError.getErrorCode receives every non-null response before the code is branched
        // on.
        ResultError.getErrorCode(jsonobject);

        if (jsonobject.getCode() == 0) {

            GCGetMyExpiredActivityResult info = new GCGetMyExpiredActivityResult();

            if (jsonobject.getData() == null) {
                info.setActivity(new ArrayList<UIActivityEntity>());
                info.setCurrentPage(currentPage);
                // The page count is set one below the requested page, e.g. currentPage 3 with no
                // data reports pageCount 2, so the result's current page exceeds its page count.
                info.setPageCount(currentPage-1);
                info.setPageSize(pageSize);
            } else {
                ArrayList<JsonEntityMyActivityList> list = jsonobject.getData().getList();

                ArrayList<UIActivityEntity> uiActivityEntities = JsonEntityMyActivityList.ListJsonEntityGetCreateMyActivityListToListUIMyActivityEntity(list);

                // A null conversion result is swapped for an empty list, so the loop and
                // setActivity below always receive a list.
                if(uiActivityEntities == null){
                    uiActivityEntities = new ArrayList<UIActivityEntity>();
                }

                for(UIActivityEntity entity : uiActivityEntities){
                    // Each entity's end time is formatted against the response ts, the same
                    // reference the active-list parser uses.
                    entity.setActivityEndTimeString( ActivityEndTimeStringUtil.getShowTime(jsonobject.getTs(),entity.getToTime()) );
                }

                info.setActivity(uiActivityEntities);
                // In this branch paging comes from the server's data; the caller's currentPage and
                // pageSize arguments are not used.
                info.setCurrentPage(jsonobject.getData().getCurrentPage());
                info.setPageCount(jsonobject.getData().getPageCount());
                info.setPageSize(jsonobject.getData().getPageSize());
            }
            LogConfig.setLog("Parser is ok");
            return info;
        }  else {

            if(jsonobject.getCode() == 1104){
                throw new GCResultException(ResultCode.ERROR_USER_ID_NOT_EXISTS);
            }else {
                throw new GCResultException(ResultCode.ERROR_SYSTEM);
            }
        }
    }
}
