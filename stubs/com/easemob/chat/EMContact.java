// Stand-in for the Easemob chat SDK's EMContact: a chat user by user name and nick.
package com.easemob.chat;

public class EMContact {
    protected String username;
    protected String nick;

    public String getUsername() {
        return username;
    }
}
