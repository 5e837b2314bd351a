// Stand-in for the Easemob chat SDK's CmdMessageBody: a command message, named by its action.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {
    public String action;
}
