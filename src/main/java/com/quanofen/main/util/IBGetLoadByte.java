/*
 * Names the Action1<File> callback type, adding no methods of its own.
 */
package com.quanofen.main.util;

import java.io.File;

import rx.functions.Action1;

public interface IBGetLoadByte extends Action1<File> {
}
