package com.quanofen.lib.command.newapi;

import com.quanofen.lib.api.HomeApi;
import com.quanofen.lib.command.ApiCoreManager;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.result.GCSearchResult;

import rx.Observer;

public class HomePage {
    /**
     * 获取首页个人Json信息
     */
    public GCCommand HomePage(Observer<GCSearchResult> observer){
        return ApiCoreManager.request(HomeApi.HomePage,observer);
    }
    
    /**
     * 获取首页个人Json信息下一页
     */
    public GCCommand HomePageNext(Observer<GCSearchResult> observer){
        return ApiCoreManager.request(HomeApi.HomePageNext,observer);
    }
}
