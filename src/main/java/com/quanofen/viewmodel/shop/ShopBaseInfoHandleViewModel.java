package com.quanofen.viewmodel.shop;

import com.quanofen.lib.entity.Location;

import java.util.List;

import rx.Observable;

/**
 *
 * 店铺的基本信息的处理UI
 *
 *
 */

public interface ShopBaseInfoHandleViewModel
{
    /** 店铺名称的subject**/
    Observable<String> getNicknameObservable();

    /** 服务区间subject**/
    Observable<String> getServiceHouseObservable();

    /** 优惠入住的subject**/
    Observable<String> getCouponInfoObservable();

    /** 服务时间subject**/
    Observable<String> getServiceTimeObservable();

    /** 服务区域subject**/
    Observable<String> getServiceZoneObservable();

    /** 服务信息 subject **/
    Observable<String> getServiceInfoObservable();

    /** 服务价格展示 subject */
    Observable<String> getServicePriceObservable();

    /** shopId的subject**/
    Observable<Long> getIdObservable();

    /** 电话 subject**/
    Observable<List<String>> getTelObservable();

    /** 地址的subject */
    Observable<Location> getLocationObservable();
}
