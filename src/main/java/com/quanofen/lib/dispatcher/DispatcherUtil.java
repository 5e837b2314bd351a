/*
 * Keeps the REST and picture server address lists, plus a flag recording whether dispatching
 * should run. init marks an initialization in progress and executes a GCDispatcherCommand. The
 * command's observer opens the condition variable and clears isInit on either completion or error,
 * so getHttpServer can wait up to eight seconds for it. setDispatcherInfo installs received data,
 * or a fallback built from RestURL defaults when given null, and copies the address lists under a
 * lock. sortServerHeadList moves a given address to the front of the REST list. One shared
 * instance comes from getInstance.
 */
package com.quanofen.lib.dispatcher;

import android.os.ConditionVariable;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCDispatcherCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.DispatcherInfo;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.net.RestURL;
import com.quanofen.lib.result.GCDispatcherInfoResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observer;

public class DispatcherUtil {
    /**
     * Closed when init starts and opened by the observer callbacks; getHttpServer blocks on it
     * while isInit is true.
     */
    ConditionVariable                conditionVariable        = new ConditionVariable();
    /**
     * Volatile, so a write made on one thread is seen by the others without taking the lock.
     */
    private volatile boolean         isDispatcher             = true;  //分配标记
    /**
     * True from init until the command reports completion or error. While true, a second init does
     * nothing, getHttpServer waits, and sortServerHeadList leaves the list alone.
     */
    private volatile boolean         isInit                   = false;  //是否正在初始化
    private          Lock            lock                     = new ReentrantLock();
    /**
     * Holds copies made by copyList. It stays null until setDispatcherInfo installs data that has
     * a server section.
     */
    private          List<String>    httpServer;                                         // 服务器列表
    private          List<String>    httpPic;                                            // 图片服务器列表
    private          DispatcherInfo  dispatcherInfo;                                  // Dispatcher实例
    private          static          DispatcherUtil dispatcherUtil      = null; // DispatcherUtil实例
    
    /**
     * 获取DispatcherUtil实例
     *
     */
    public static DispatcherUtil getInstance() {
        // The instance is created on the first call, and later calls return that same instance.
        if (dispatcherUtil == null) {
            dispatcherUtil = new DispatcherUtil();
        }
        return dispatcherUtil;
    }
    
    /**
     * 获取分配标记
     *
     */
    public boolean getDispatcher() {
        LogConfig.setLog("getDispatcher:" + isDispatcher);
        return isDispatcher;
    }
    
    /**
     * 设置分配标记
     *
     * @param isFirst : 分配标记
     */
    public void setDispatcher(boolean isFirst) {
        LogConfig.setLog("setDispatcher:" + isFirst);
        isDispatcher = isFirst;
    }
    
    /**
     * 获取DispatcherInfo实例
     *
     */
    public DispatcherInfo getDispatcherInfo() {
        return dispatcherInfo;
    }
    
    /**
     * 获取图片服务器列表
     *
     */
    public List<String> getHttpPic() {
        return httpPic;
    }
    
    /**
     * 获取Rest列表，正在初始化时最多等待8秒
     *
     */
    public List<String> getHttpServer() {
        if( isInit ){
            // block returns after at most 8000 ms even if the command hasn't finished, so the
            // caller may get null or the previous list. If the variable is already open, block
            // returns at once.
            conditionVariable.block( 8000 );
        }
        return httpServer;
    }
    
    /***
     * 启动分配器
     */
    public void init(){
        if( !isInit ){
            LogConfig.setLog("DispatcherUtil init");
            isInit          = true;
            // The variable is closed before the command runs, so any getHttpServer call made
            // meanwhile waits until a callback opens it.
            conditionVariable.close();
            //通过GCDispatcherCommand取回服务器列表，结束后唤醒等待线程
            GCDispatcherCommand command= new GCDispatcherCommand(new Observer<GCDispatcherInfoResult>() {
                @Override
                public void onCompleted() {
                    // The variable is opened on both completion and error, so waiting threads are
                    // released whatever the outcome.
                    conditionVariable.open();
                    isInit          = false;
                }
                @Override
                public void onError(Throwable e) {
                    conditionVariable.open();
                    isInit          = false;
                }
                @Override
                public void onNext(GCDispatcherInfoResult data) {
                }
            });
            command.Execute();
        }
    }
    
    
    /**
     * 进行list复制，防止数据被修改
     *
     * @param from : 初始List
     */
    private List<String> copyList(List<String> from) {
        // Always returns a new list, which is empty for null or empty input. Reordering httpServer
        // later therefore leaves the DispatcherInfo's own lists unchanged.
        List<String> arrayList = new ArrayList<String>();
        if (from != null && from.size() > 0) {
            for (String string : from) {
                arrayList.add(string);
            }
        }
        return arrayList;
    }
    
    /**
     * 设置DispatcherInfo实例
     *
     * @param data : 请求DispatcherInfo接口回来的数据
     */
    public void setDispatcherInfo(DispatcherInfo data) {
        lock.lock();
        try {
            // For null data, a fallback is built with one REST and one picture address from
            // RestURL's defaults, and the token currently in ParaAndroidConfig is kept.
            if (data == null) {
                dispatcherInfo = new DispatcherInfo();
                DispatcherInfo.server server = dispatcherInfo.new server();
    
                server.setRest(Lists.newArrayList(RestURL.getInstance().defaultUrlServer));
                server.setPic(Lists.newArrayList(RestURL.getInstance().defaultUrlPic));
    
                dispatcherInfo.setServer(server);
                dispatcherInfo.setToken(ParaAndroidConfig.getInstance().Token);
                httpPic = copyList(dispatcherInfo.getServer().getPic());
                httpServer = copyList(dispatcherInfo.getServer().getRest());
            } else {
                // For real data, its token overwrites ParaAndroidConfig's token. The lists are
                // replaced only when a server section is present; otherwise the earlier lists
                // stay.
                dispatcherInfo = data;
                if (dispatcherInfo != null) {
                    ParaAndroidConfig.getInstance().Token = dispatcherInfo.getToken();
                    if (dispatcherInfo.getServer() != null) {
                        httpPic = copyList(dispatcherInfo.getServer().getPic());
                        httpServer = copyList(dispatcherInfo.getServer().getRest());
                    }
                }
            }
            LogConfig.setLog( "set DispatcherInfo is ok");
        } catch (Exception e) {
        } finally {
            // Any exception above is swallowed, and the unlock in finally still releases the lock.
            lock.unlock();
        }
    }
    
    /**
     * 认为哪个Rest请求成功，则把此列表放到放回列表的前端
     *
     * @param head : 请求成功的列表
     */
    public void sortServerHeadList(String head) {
        // An empty head is ignored, and while init is running the list is not reordered.
        if (!TextUtils.isEmpty(head)) {
            if(!isInit) {
                lock.lock();
                try {
                    // Requires httpServer to have been set by setDispatcherInfo; a null list
                    // throws here and the exception reaches the caller.
                    for (int i = 0; i < httpServer.size(); i++) {
                        if (head.equals(httpServer.get(i))) {
                            httpServer.remove(i);
                            break;
                        }
                    }
                    // Example: [a, b, c] with head c becomes [a, b] after the removal and then [c,
                    // a, b]. A head d that isn't in the list gives [d, a, b, c], so the list
                    // grows.
                    httpServer.add(0, head);
                } finally {
                    lock.unlock();
                }
            }
        }
    }
    
}
