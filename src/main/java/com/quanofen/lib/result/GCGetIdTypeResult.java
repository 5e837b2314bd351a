/*
 * A command result with no fields beyond the inherited ResultCode.
 */
package com.quanofen.lib.result;

public class GCGetIdTypeResult extends GCResult {
}
