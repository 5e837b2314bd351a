// Stand-in for the Easemob chat SDK's MessageBody: what a chat message carries.
package com.easemob.chat;

public abstract class MessageBody {
}
