package com.quanofen.lib.command.newapi;

public class ApiConfig {
    //页大小
    public static final int PAGE_SIZE=15;
    //时间轴是上拉还是加载更多
    public static final int GROUP_TIMELINE_DIRECTION_TOP=0;
    public static final int GROUP_TIMELINE_DIRECTION_BOTTOM=1;
}
