// Stand-in for the Easemob chat SDK's ConnectionListener: connection state of the chat service.
package com.easemob.chat;

public interface ConnectionListener {
    void onConnected();

    void onDisConnected(String errorString);

    void onReConnecting();

    void onReConnected();

    void onConnecting(String progress);
}
