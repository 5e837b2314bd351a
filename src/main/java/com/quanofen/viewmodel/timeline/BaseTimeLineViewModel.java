/*
 * Empty subclass of BaseViewModel that passes the given activity up unchanged.
 */
package com.quanofen.viewmodel.timeline;

import com.quanofen.viewmodel.BaseViewModel;

public class BaseTimeLineViewModel extends BaseViewModel {
    public BaseTimeLineViewModel(Object activity) {
        super(activity);
    }
}
