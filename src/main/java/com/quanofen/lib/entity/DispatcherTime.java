/*
 * Plain holder of a time int, a JSON string and a head URL string, with public fields and no
 * behavior.
 */
package com.quanofen.lib.entity;

public class DispatcherTime {
    public int time;
    public String json;
    public String headUrl;
}
