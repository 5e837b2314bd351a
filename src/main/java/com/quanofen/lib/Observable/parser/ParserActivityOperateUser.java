/*
 * Turns the server's reply to an activity member operation into a Boolean, choosing the error from
 * both the response code and the request that was sent. call takes the parsed ResponseJson and the
 * request's URL identifier. A null reply becomes ERROR_NETWORK, code 0 becomes true, and every
 * other code throws a GCResultException. Each URL branch maps only the codes it lists to a
 * request-specific ResultCode. Any code a branch does not list, and any URL that matches no
 * branch, falls through to ERROR_SYSTEM at the end.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.command.activity.GCActivityOperateUserCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func2;

public class ParserActivityOperateUser  implements Func2<ResponseJson<Object>, Integer, Boolean>
{
    /**
     * The url argument picks the branch through equals, so it must be one of the
     * GCActivityOperateUserCommand URL constants for a specific error to be raised; a value
     * matching none of them can only yield true or ERROR_SYSTEM.
     */
    @Override
    public Boolean call(ResponseJson<Object> jsonobject, Integer url)
    {
        // A missing reply is reported as ERROR_NETWORK, which keeps it apart from the ERROR_SYSTEM
        // used for unrecognised server codes.
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        // Runs on every non-null reply before any branching; its return value is not used, so it
        // can affect the outcome only by side effect or by throwing.
        ResultError.getErrorCode(jsonobject);

        // Success is checked before the URL, so code 0 returns true for any url value, even null.
        if ((jsonobject.getCode() == 0)) {
            LogConfig.setLog("Parser is ok");
            return true;
        } else
        if (GCActivityOperateUserCommand.URL_ADD_D.equals(url)) {
            if (jsonobject.getCode() == 1800) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0041D_1800);
            }else if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0041D_1104);
            }else if (jsonobject.getCode() == 1809) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0041D_1809);
            }
        }else if(GCActivityOperateUserCommand.URL_ADD_E.equals(url))
        {

            // This branch lists no 1809 case, so a 1809 reply to URL_ADD_E drops out of the if
            // chain and ends at ERROR_SYSTEM, unlike under URL_ADD_D.
            if (jsonobject.getCode() == 1800) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0041E_1800);
            }else if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0041E_1104);
            }
        }else if(GCActivityOperateUserCommand.URL_ADD_F.equals(url))
        {
            // Of the four URL_ADD branches, this one recognises the most codes, five in all,
            // including 1804 and 1805, which no other branch maps.
            if (jsonobject.getCode() == 1800) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0041F_1800);
            }else if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0041F_1104);
            }else if (jsonobject.getCode() == 1804) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0041F_1804);
            }else if (jsonobject.getCode() == 1805) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0041F_1805);
            }else if (jsonobject.getCode() == 1809) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0041F_1809);
            }
        }else if(GCActivityOperateUserCommand.URL_ADD_G.equals(url))
        {
            if (jsonobject.getCode() == 1800) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0041G_1800);
            }else if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0041G_1104);
            }else if (jsonobject.getCode() == 1806) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0041G_1806);
            }
        }else if(GCActivityOperateUserCommand.URL_HIDE.equals(url))
        {
            if (jsonobject.getCode() == 1800) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0042A_1800);
            }else if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0042A_1104);
            }else if (jsonobject.getCode() == 1801) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0042A_1801);
            }
        }else if(GCActivityOperateUserCommand.URL_ADD_ADMIN.equals(url))
        {
            // The admin add and delete branches share 1800, 1802 and 1010 but differ beyond that:
            // between the two, 1808 and 1811 are recognised only here and 1806 only under
            // URL_DEL_ADMIN.
            if (jsonobject.getCode() == 1800) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0040B_1800);
            }else if (jsonobject.getCode() == 1802) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0040B_1802);
            }else if (jsonobject.getCode() == 1808) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0040B_1808);
            }else if (jsonobject.getCode() == 1010) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0040B_1010);
            }else if (jsonobject.getCode() == 1811) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0040B_1811);
            }
        }else if(GCActivityOperateUserCommand.URL_DEL_ADMIN.equals(url))
        {

            if (jsonobject.getCode() == 1800) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0040C_1800);
            }else if (jsonobject.getCode() == 1802) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0040C_1802);
            }else if (jsonobject.getCode() == 1806) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0040C_1806);
            }else if (jsonobject.getCode() == 1010) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0040C_1010);
            }
        }else if(GCActivityOperateUserCommand.URL_QUIT.equals(url))
        {
            // Quitting recognises a single code, and its ResultCode has no ACTIVITY prefix; a 1800
            // or 1104 reply here ends at ERROR_SYSTEM.
            if (jsonobject.getCode() == 1807)
            {
                throw new GCResultException(ResultCode.ERROR_0036A_1807);
            }
        }else if(GCActivityOperateUserCommand.URL_KICKOUT.equals(url))
        {
            if (jsonobject.getCode() == 1800)
            {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0039A_1800);
            }else if (jsonobject.getCode() == 1802)
            {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0039A_1802);
            }else if (jsonobject.getCode() == 1803)
            {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0039A_1803);
            }
        }

        // Reached for any non-zero code not handled above, for example code 1801 with URL_ADD_D,
        // or any non-zero code when url matches none of the constants.
        throw new GCResultException(ResultCode.ERROR_SYSTEM);
    }
}
