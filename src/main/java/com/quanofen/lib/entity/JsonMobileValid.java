/*
 * Plain holder pairing a code string with a validity flag, both public fields.
 */
package com.quanofen.lib.entity;

public class JsonMobileValid {
    public String code;
    public boolean valid;
}
