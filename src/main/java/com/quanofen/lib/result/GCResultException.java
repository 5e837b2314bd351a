/*
 * An unchecked exception whose message is a ResultCode name or the given text.
 */
package com.quanofen.lib.result;

/**
 * 命令出错时抛出，消息为ResultCode的名称或"904|"加服务器信息
 */
public class GCResultException extends RuntimeException {

    public GCResultException(ResultCode code) {
        // Calls name() on the code, so a null code throws NullPointerException.
        super(code.name());
    }

    public GCResultException(String message) {
        super(message);
    }
}
