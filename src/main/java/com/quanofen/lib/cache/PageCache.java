/*
 * Holds one mutable string field, NearByPageString, which starts empty.
 */
package com.quanofen.lib.cache;

public class PageCache {
    public String  NearByPageString = "";


}
