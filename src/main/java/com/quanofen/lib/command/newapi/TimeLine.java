package com.quanofen.lib.command.newapi;

import com.quanofen.lib.api.GridyApiTAG;
import com.quanofen.lib.api.TimeLineApi;
import com.quanofen.lib.command.ApiCoreManager;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.newapi.timeline.GroupTimeLineCommand;
import com.quanofen.lib.db.OperateTimeLineComment;
import com.quanofen.lib.db.OperateTimeLineReadList;
import com.quanofen.lib.db.OperateTimeLineReadProgress;
import com.quanofen.lib.entity.UIGroupTimeLineEntity;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.entity.api.timeline.RedPointCommentEvent;
import com.quanofen.lib.entity.api.timeline.RedPointFriendEvent;
import com.quanofen.lib.entity.api.timeline.RedPointGroupEvent;
import com.quanofen.lib.entity.api.timeline.RedPointMainEvent;
import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.main.R;
import com.quanofen.main.util.EventBusUtil;

import java.util.List;

import rx.Observer;

public class TimeLine {
    
    public GCCommand Friend(Observer<List<UITimeLineEntity>> observer){
        long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
        return ApiCoreManager.request(TimeLineApi.Friend, observer,userId,0L);
    }
    
    public GCCommand FriendNext(Observer<List<UITimeLineEntity>> observer,long lastId){
        long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
        return ApiCoreManager.request(TimeLineApi.Friend, observer,userId,lastId);
    }
    
    public GCCommand Group(Observer<List<UITimeLineEntity>> observer){
        long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
        return ApiCoreManager.request(TimeLineApi.Group, observer,userId,0L);
    }
    
    public GCCommand GroupNext(Observer<List<UITimeLineEntity>> observer, long lastId){
        long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
        return ApiCoreManager.request(TimeLineApi.Group, observer,userId,lastId);
    }
    
    public GCCommand Nearby(Observer<List<UITimeLineEntity>> observer){
        return ApiCoreManager.request(TimeLineApi.Nearby, observer);
    }
    
    public GCCommand NearbyNext(Observer<List<UITimeLineEntity>> observer){
        return ApiCoreManager.request(TimeLineApi.NearbyNext, observer);
    }
    
    public GCCommand Detail(Observer<UITimeLineEntity> observer,long timeLineId){
        return ApiCoreManager.request(TimeLineApi.Detail, observer, timeLineId);
    }
    
    public GCCommand AddComment(Observer<UITimeLineCommentEntity> observer,UITimeLineCommentEntity entity){
        return ApiCoreManager.request(TimeLineApi.AddComment, observer, entity);
    }
    
    public GCCommand RemoveComment(Observer<Boolean> observer, String  commentUUID){
        return ApiCoreManager.request(TimeLineApi.RemoveComment, observer, commentUUID);
    }
    
    public GCCommand Praise(Observer<Integer> observer, long timeLineId , boolean isPraise){
        return ApiCoreManager.request(TimeLineApi.Praise, observer,timeLineId,isPraise);
    }
    
    @GridyApiTAG(ID= 164,uri= R.string.api_url_timeline_getgrouphistorytimelines,
    rest=RestMethodEnum.POST_DATA,obj={long.class,long.class,int.class},
    error={},errorCH={},login=false,
    request=GroupTimeLineCommand.class)
    public GCCommand joinGroupTimeLine(Observer<UIGroupTimeLineEntity> observer,long groupId){
        return ApiCoreManager.requestApi(observer, groupId,0L,0);
    }
    
    @GridyApiTAG(ID= 164,uri= R.string.api_url_timeline_getgrouphistorytimelines,
    rest=RestMethodEnum.POST_DATA,obj={long.class,long.class,int.class},
    error={},errorCH={},login=false,
    request=GroupTimeLineCommand.class)
    public GCCommand joinGroupTimeLineNext(Observer<UIGroupTimeLineEntity> observer,long groupId , long lastId){
        return ApiCoreManager.requestApi(observer, groupId,lastId,1);
    }
    
    @GridyApiTAG(ID= 164,uri= R.string.api_url_timeline_getactivityhistorytimelines,
    rest=RestMethodEnum.POST_DATA,obj={long.class,long.class,int.class},
    error={},errorCH={},login=false,
    request=GroupTimeLineCommand.class)
    public GCCommand joinActivityTimeLine(Observer<UIGroupTimeLineEntity> observer,long groupId){
        return ApiCoreManager.requestApi(observer, groupId,0L,0);
    }
    
    @GridyApiTAG(ID= 164,uri= R.string.api_url_timeline_getactivityhistorytimelines,
    rest=RestMethodEnum.POST_DATA,obj={long.class,long.class,int.class},
    error={},errorCH={},login=false,
    request=GroupTimeLineCommand.class)
    public GCCommand joinActivityTimeLineNext(Observer<UIGroupTimeLineEntity> observer,long groupId , long lastId){
        return ApiCoreManager.requestApi(observer, groupId,lastId,1);
    }
    
    public List<UITimeLineCommentEntity> aboutMeComment(){
        long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
        if(userId==0)return null;
        OperateTimeLineComment db = new OperateTimeLineComment();
        return db.SelectQuery(userId);
    }
    
    /**
     * 消息回调,add
     * 
     */
    public void MessageAddTimeLine(long timeline_id,int timeline_type,long user_id)
    {
        long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
        if(userId==0)return;
        
        OperateTimeLineReadList mOperateTimeLineReadList=new OperateTimeLineReadList();
        
        mOperateTimeLineReadList.Insert(userId, timeline_id, timeline_type, user_id);
        
        OperateTimeLineReadProgress mOperateTimeLineReadProgress = new OperateTimeLineReadProgress();
        mOperateTimeLineReadProgress.Insert(userId, timeline_id, timeline_type);
        
        postEventFriendGroupRedPoint( mOperateTimeLineReadProgress, timeline_type);
    }
    
    
   /**
     * 消息回调,remove
     * 
     */
    public void MessageRemoveTimeLine(long timeline_id,int timeline_type)
    {
        long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
        if(userId==0)return;
        
        OperateTimeLineReadList mOperateTimeLineReadList=new OperateTimeLineReadList();
        
        mOperateTimeLineReadList.Delete(userId, timeline_type, timeline_id);
        
        
        OperateTimeLineReadProgress mOperateTimeLineReadProgress = new OperateTimeLineReadProgress();
        mOperateTimeLineReadProgress.Delete(userId, timeline_type);
        
        postEventFriendGroupRedPoint( mOperateTimeLineReadProgress, timeline_type);
    }
    
    
    /**
     * 消息回调,add
     * 
     */
    public void MessageAddComment(String comment_id,int timeline_type,String readList)
    {
        long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
        if(userId==0)return;
        
        OperateTimeLineComment mOperateTimeLineComment=new OperateTimeLineComment();
        mOperateTimeLineComment.Insert(userId, comment_id, timeline_type, readList);
        
        postEventCommentRedPoint( mOperateTimeLineComment);
    }
     
     
    /**
     * 消息回调,remove
     * 
     */
    public void MessageRemoveComment(String comment_id,int timeline_type)
    {
        long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
        if(userId==0)return;
        
        OperateTimeLineComment mOperateTimeLineComment=new OperateTimeLineComment();
        mOperateTimeLineComment.Delete(userId, timeline_type, comment_id);
        
        postEventCommentRedPoint( mOperateTimeLineComment);
    }  
    
    public void registerRedPoint(){
        postEventAllRedPoint();
    }
    
     public void removeRedPointFriend(){
        long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
        if(userId==0)return;
        OperateTimeLineReadProgress db = new OperateTimeLineReadProgress();
        db.Delete(userId, 1);
        postEventFriendGroupRedPoint(null,1);
    }
    
     public void removeRedPointGroup(){
        long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
        if(userId==0)return;
        OperateTimeLineReadProgress db = new OperateTimeLineReadProgress();
        db.DeleteGroup(userId,new int []{3,4});
        postEventFriendGroupRedPoint(null,3);
    }
    
    public void removeRedPointComment(){
        long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
        if(userId==0)return;
        OperateTimeLineComment db = new OperateTimeLineComment();
        db.DeleteAll(userId);
        postEventCommentRedPoint(null);
    }
    
    public int getRedPointFriendCount(){
        long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
        if(userId==0)return 0;
        OperateTimeLineReadProgress db = new OperateTimeLineReadProgress();
        return db.SelectCount(userId, 1);
    }
    
    public int getRedPointCommentCount(){
        long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
        if(userId==0)return 0;
        OperateTimeLineComment db = new OperateTimeLineComment();
        return db.SelectCount(userId);
    }
    
    public int getRedPointGroupCount(){
        long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
        if(userId==0)return 0;
        OperateTimeLineReadProgress db = new OperateTimeLineReadProgress();
        return db.SelectGroupCount(userId, new int[]{3,4});
    }
    
    public void logout(){
        EventBusUtil.getInitialize().post(new RedPointMainEvent(0));
        EventBusUtil.getInitialize().post(new RedPointFriendEvent(0));
        EventBusUtil.getInitialize().post(new RedPointGroupEvent(0));
        EventBusUtil.getInitialize().post(new RedPointCommentEvent(0));
    }
    
    private void postEventCommentRedPoint(OperateTimeLineComment db){
        if(db==null){
            EventBusUtil.getInitialize().post(new RedPointCommentEvent(0));
            postEventMainRedPoint(0);
        }else{
            long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
            if(userId==0)return ;
            int commemtCount = db.SelectCount(userId);
            EventBusUtil.getInitialize().post(new RedPointCommentEvent(commemtCount));
            postEventMainRedPoint(commemtCount);
        }
    }
    
    private void postEventFriendGroupRedPoint(OperateTimeLineReadProgress db,int type){
        if(db==null){
            if(type==1)EventBusUtil.getInitialize().post(new RedPointFriendEvent(0));
            else EventBusUtil.getInitialize().post(new RedPointGroupEvent(0));
            postEventMainRedPoint(0);
        }else{
            long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
            if(userId==0)return ;
            int total = 0;
            
            if(type==1){
                total = db.SelectCount(userId, type);
                EventBusUtil.getInitialize().post(new RedPointFriendEvent(total));
            }else {
                total = db.SelectGroupCount(userId, new int[]{3,4});
                EventBusUtil.getInitialize().post(new RedPointGroupEvent(total));
            }
            postEventMainRedPoint(total);
        }
    }
    
    private void postEventMainRedPoint(int count){
        if(count>0)
        {
            EventBusUtil.getInitialize().post(new RedPointMainEvent(count));
        }else{
            long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
            if(userId==0){
                EventBusUtil.getInitialize().post(new RedPointMainEvent(0));
                return;
            }
            OperateTimeLineReadProgress db = new OperateTimeLineReadProgress();
            int total = db.SelectGroupCount(userId, new int[]{1,3,4});
            OperateTimeLineComment db1 = new OperateTimeLineComment();
            total += db1.SelectCount(userId);
            EventBusUtil.getInitialize().post(new RedPointMainEvent(total));
        }
    }
    
    private void postEventAllRedPoint(){
        long userId =GCCoreManager.getInstance().getUserInfo().getUserId();
        if(userId==0){
            logout();
            return ;
        }
        OperateTimeLineReadProgress db = new OperateTimeLineReadProgress();
        int friend = db.SelectGroupCount(userId, new int[]{1});
        EventBusUtil.getInitialize().post(new RedPointFriendEvent(friend));
        int group = db.SelectGroupCount(userId, new int[]{3,4});
        EventBusUtil.getInitialize().post(new RedPointGroupEvent(group));
        OperateTimeLineComment dbc = new OperateTimeLineComment();
        int comment = dbc.SelectCount(userId);
        EventBusUtil.getInitialize().post(new RedPointCommentEvent(comment));
        EventBusUtil.getInitialize().post(new RedPointMainEvent(friend+group+comment));
    }
}
