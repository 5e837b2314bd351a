/*
 * Enum constants, each annotated with the GridyApiTAG that ApiFactory turns into a command by
 * reflection. Each obj list gives the constructor parameter types that follow (Enum, GridyApiTAG,
 * Observer), in order, so callers must pass matching args after the constant and the Observer.
 * Every constant uses POST_DATA and sets login to false. Where error codes are given, error and
 * errorCH have equal lengths.
 */
package com.quanofen.lib.api;

import com.quanofen.lib.command.newapi.timeline.AddCommentCommand;
import com.quanofen.lib.command.newapi.timeline.FriendTimeLineDetailsCommand;
import com.quanofen.lib.command.newapi.timeline.GroupTimeLineDetailsCommand;
import com.quanofen.lib.command.newapi.timeline.NearbyTimeLineCommand;
import com.quanofen.lib.command.newapi.timeline.PraiseCommand;
import com.quanofen.lib.command.newapi.timeline.RemoveCommentCommand;
import com.quanofen.lib.command.newapi.timeline.TimeLineDetailCommand;
import com.quanofen.lib.command.newapi.timeline.TimeLineDetailsCommand;
import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.main.R;

import java.util.List;

/**
 * Praise with obj {long, boolean} expects a request array [Praise, observer, 42L, true], which
 * reaches PraiseCommand(Enum, GridyApiTAG, Observer, long, boolean) with the values unboxed.
 * Nearby and NearbyNext share a command and ID 157. Detail, Details, Friend and Group share the
 * detail URI and ID 158 but differ in command class and obj types.
 */
public enum TimeLineApi {

    //添加评论
    @GridyApiTAG(request = AddCommentCommand.class,rest = RestMethodEnum.POST_DATA,uri = R.string.api_url_timeline_addComment,login = false,error = {1104,1501,1503,1504},errorCH = {"ERROR_0152_1104","ERROR_0152_1501","ERROR_0152_1503","ERROR_0152_1504",},ID = 152,obj = {UITimeLineCommentEntity.class})
    AddComment,

    //删除评论
    @GridyApiTAG(request = RemoveCommentCommand.class,rest = RestMethodEnum.POST_DATA,uri = R.string.api_url_timeline_removeComment,login = false,error = {1104,1502,1010},errorCH = {"ERROR_0154_1104","ERROR_0154_1502","ERROR_0154_1010",},ID = 154,obj = {String.class})
    RemoveComment,

    //赞扬
    @GridyApiTAG(request = PraiseCommand.class,rest = RestMethodEnum.POST_DATA,uri = R.string.api_url_timeline_praise,login = false,error = {1104,1501},errorCH = {"ERROR_0156_1104","ERROR_0156_1501",},ID = 156,obj = {long.class,boolean.class})
    Praise,

    //动态查看附近
    @GridyApiTAG(request = NearbyTimeLineCommand.class,rest = RestMethodEnum.POST_DATA,uri = R.string.api_url_timeline_nearby,login = false,ID = 157)
    Nearby,

    //动态查看附近
    @GridyApiTAG(request = NearbyTimeLineCommand.class,rest = RestMethodEnum.POST_DATA,uri = R.string.api_url_timeline_nearby,login = false,ID = 157)
    NearbyNext,


    //动态查看详情
    @GridyApiTAG(request = TimeLineDetailCommand.class,rest = RestMethodEnum.POST_DATA,uri = R.string.api_url_timeline_detail,login = false,ID = 158,obj = {long.class})
    Detail,

    //批量查询动态信息
    @GridyApiTAG(request = TimeLineDetailsCommand.class,rest = RestMethodEnum.POST_DATA,uri = R.string.api_url_timeline_detail,login = false,ID = 158,obj = {List.class})
    Details,

    //查看好友动态
    @GridyApiTAG(request = FriendTimeLineDetailsCommand.class,rest = RestMethodEnum.POST_DATA,uri = R.string.api_url_timeline_detail,login = false,ID = 158,obj = {long.class,long.class})
    Friend,

    //查看用户在组的动态
    @GridyApiTAG(request = GroupTimeLineDetailsCommand.class,rest = RestMethodEnum.POST_DATA,uri = R.string.api_url_timeline_detail,login = false,ID = 158,obj = {long.class,long.class})
    Group,


}
