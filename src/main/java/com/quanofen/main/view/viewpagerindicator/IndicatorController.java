/*
 * Contract for a page indicator view: create it, size it for a page count, and mark the selected
 * page.
 */
package com.quanofen.main.view.viewpagerindicator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * 控制indecator
 */
public interface IndicatorController {
    public View newInstance(@NonNull Context context);
    public void selectPosition(int position);
    public void initialize(int pageCount);
}
