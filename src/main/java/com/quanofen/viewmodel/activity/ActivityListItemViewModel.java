/*
 * Describes one activity list row as observables of its id, pictures, name, time text, logo,
 * member count, status and location. It extends RecyclerViewItemBind, so each implementation also
 * carries that interface's members.
 */
package com.quanofen.viewmodel.activity;

import com.quanofen.lib.entity.Location;
import com.quanofen.viewmodel.RecyclerViewItemBind;

import java.util.List;

import rx.Observable;

public interface ActivityListItemViewModel  extends RecyclerViewItemBind{

    Observable<Long> getActivityId();

    Observable<List<String>> getActivityPics();

    Observable<String> getActivityName();

    Observable<String> getActivityTime();

    Observable<String> getActivityLogo();

    Observable<Integer> getActivityMemberCount();

    Observable<Integer> getActivityStatus();

    Observable<Location> getActivityLocation();
}
