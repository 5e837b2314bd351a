/*
 * Turns failures into user-facing text or ResultCode values, and turns server response codes into
 * GCResultException throws. getErrorCode throws an exception whose message is either a ResultCode
 * or a server message prefixed with "904|". getError and getResultCode read that message back and
 * strip the prefix, so the server text reaches the user.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.HttpsManager;
import com.quanofen.main.R;

public class ResultError {
    /**
     * 获取异常原因
     * @param e
     * @return
     */
    public static String getError(Throwable e){
        String error = null;
        try {

            // The message must equal a ResultCode constant name; otherwise valueOf throws and the
            // catch below picks the text.
            error = e == null ? GridyApplication.getAppContext().getString(R.string.resultcode_ERROR_SYSTEM) : GridyApplication.getAppContext().getString(Enum.valueOf(ResultCode.class, e.getMessage()).getId());

        }catch (Exception ex){
            // Example: the message "904|Out of stock" yields "Out of stock"; a null exception, a
            // null message or any other unknown message yields the system-error string.
            error = e == null || e.getMessage() == null? GridyApplication.getAppContext().getString(R.string.resultcode_ERROR_SYSTEM):
                    e.getMessage().indexOf("904|") > -1
                            ? e.getMessage().replace("904|","")
                            : GridyApplication.getAppContext().getString(R.string.resultcode_ERROR_SYSTEM);
        }

        return error;
    }

    /**
     * Codes without a case, such as 200, return normally; 902 ends the process instead of
     * throwing.
     */
    public static  void getErrorCode(ResponseJson json){
        if(json == null)
            return;
        switch (json.getCode()){
            //业务异常
            case 900:
                throw new GCResultException(ResultCode.ERROR_DispatcherIn);
            //业务异常
            case 800:
                throw new GCResultException(ResultCode.ERROR_DispatcherIn);
            //一级异常，返回提示
            case 903:
                throw new GCResultException(ResultCode.ERROR_IN_PARA);
            //二级异常，返回提示
            case 904:
                throw new GCResultException("904|"+json.getMsg());
            //会话不存在
            case 901:
                throw new GCResultException(ResultCode.ERROR_TOKEN);
            //结束进程
            case 902:
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                break;
            //需要重新刷新授权地址
            case 407:
                // Flags the HTTPS manager to refresh before the system error is thrown.
                HttpsManager.getInstance().setRefresh();
                throw new GCResultException(ResultCode.ERROR_SYSTEM);

        }
    }

    /**
     * 获取异常原因
     * @param e
     * @return
     */
    public static ResultCode getResultCode(Throwable e){
        ResultCode Code = null;
        try {
            Code = Enum.valueOf(ResultCode.class, e.getMessage());
        }catch (Exception ex){
            Code = e == null || e.getMessage() == null ? ResultCode.ERROR_SYSTEM :
                    e.getMessage().indexOf("904|") > -1
                            ? ResultCode.ERROR_904.setErrorStr(e.getMessage().replace("904|",""))
                            : ResultCode.ERROR_SYSTEM;
        }
        return Code;
    }
}
