// Stand-in for the Easemob chat SDK's EMGroup: a chat group (the app keeps groups on its own server).
package com.easemob.chat;

/**
 * Empty here, whereas the Easemob SDK's EMGroup carries the group's id, name and members.
 */
public class EMGroup {
}
