/*
 * Holds the Initialize record read from the local database and answers configuration queries from
 * it, using built-in defaults when a value is missing. getInstance creates one shared instance on
 * first use. Its constructor loads the first stored row, and setInitialize later replaces that row
 * under a lock. The getters read the current record without the lock. When the record or its limit
 * section is absent they fall back to a default: a static list of interface paths, a phone number
 * from string resources, false for the registration skip flag, or a fixed list of city ids.
 */
package com.quanofen.lib.dispatcher;

import android.text.TextUtils;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.db.OperateInitializeInfo;
import com.quanofen.lib.entity.Initialize;
import com.quanofen.main.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 初始化数据管理类，默认为单例
 */
public class DispatchInit {
    /**
     * Only setInitialize takes this lock; every getter reads the initialize field without it.
     */
    private        Lock       lock          = new ReentrantLock();
    private        Initialize initialize;
    /**
     * Default interface paths, filled once in the static block. getInterfaceUris returns this same
     * list object whenever the stored record has no non-empty list of its own.
     */
    private static List<String> interfaceUris    = null;
    private static DispatchInit dispatchInit     = null;
    
    static {
        //初始化过滤接口列表
        interfaceUris = new ArrayList<String>();
        interfaceUris.add("user/getMyInfo.do");                   //获取用户基本信息
        interfaceUris.add("user/regist.do");                      //注册
        interfaceUris.add("dispatch/init.do");
        interfaceUris.add("order2/createFaceOrder.do");           //新建面对面订单
        interfaceUris.add("order2/createFaceOrderWechat.do");     //新建面对面订单：微信支付
        interfaceUris.add("order2/createFaceOrderAlipay.do");     //新建面对面订单：支付宝支付
        interfaceUris.add("order2/createActivityOrder.do");       //新建活动订单
        interfaceUris.add("order2/createCommodityOrder.do");      //新建现货订单
    }
    
    /**
     * 获取DispatchInit实例
     *
     */
    public static DispatchInit getInstance() {
        // The instance is created on the first call, and later calls return that same instance.
        if (dispatchInit == null) {
            dispatchInit = new DispatchInit();
        }
        return dispatchInit;
    }
    
    /**
     * The constructor is public, so instances other than the shared one can be built, and each one
     * queries the database again.
     */
    public DispatchInit() {
        //从数据库读取Initialize信息
        ArrayList<Initialize> list = new OperateInitializeInfo().SelectQuery("");
        // With no stored row, initialize stays null and every getter below returns its default.
        if (list != null && list.size() > 0) {
            initialize = list.get(0);
        }
    }
    
    /**
     * 设置Initialize实例
     *
     * @param request : Initialize实例
     */
    public void setInitialize(Initialize request) {
        lock.lock();
        try {
            this.initialize = request;
        } catch (Exception e) {
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * 获取Initialize实例
     *
     */
    public Initialize getInitialize() {
        return initialize;
    }
    
    /**
     * 获取接口过滤列表
     *
     */
    public List<String> getInterfaceUris() {
        // Only a non-null, non-empty list from the record overrides the defaults; an empty list
        // counts as absent.
        if (initialize != null && initialize.getLimit() != null && initialize.getLimit().interfaceUris != null && initialize.getLimit().interfaceUris.size() > 0) {
            return initialize.getLimit().interfaceUris;
        }
        return interfaceUris;
    }
    
    /**
     * 获取400默认联系电话，当取不到时使用默认号码
     *
     */
    public String getTel400() {
        String out = "";
        try {
            // A null initialize or a null limit throws here and is caught, so out stays the empty
            // string.
            out = initialize.getLimit().tel400;
        } catch (Exception e) {
            //initialize或limit为空时忽略
        }
        // A null or empty tel400 both fall back to the R.string.tel400 resource.
        return TextUtils.isEmpty(out) ? GridyApplication.getAppContext().getString(R.string.tel400) : out;
    }
    
    /**
     * 注册成功后，登陆时是否跳过填写信息界面
     *
     */
    public boolean getRegisterJumpUserInfo() {
        boolean out = false;
        try {
            // If initialize or limit is null, the exception is caught and the result stays false.
            out = initialize.getLimit().registSkipUserInfo;
        } catch (Exception e) {
            //initialize或limit为空时忽略
        }
        return out;
    }
    
    
    /**
     * 获取热门城市id列表，取不到时使用默认列表
     *
     */
    public List<Integer> getHotCity() {
        List<Integer> out = null;
        try {
            // A null initialize, limit or hotCity throws and is caught, so out stays null.
            out = initialize.getLimit().hotCity.ids;
        } catch (Exception e) {
            //initialize、limit或hotCity为空时忽略
        }
        
        // A null or empty id list is replaced by this fixed-size list of ten ids; Arrays.asList
        // gives a list that can't be added to or removed from.
        return out == null || out.size() == 0 ? Arrays.asList(75, 131, 132, 179, 218, 257, 289, 315, 332, 340) : out;
    }
    
}
