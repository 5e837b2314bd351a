/*
 * Request methods: Request defaults to GET and RestRequest to POST_DATA.
 */
package com.quanofen.lib.net;

/**
 * HTTP方法
 *
 */

public enum RestMethodEnum {
    GET,
    POST_DATA
}
