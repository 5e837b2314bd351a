/*
 * Enum constants whose annotations ApiFactory reads; both use the same command, endpoint, ID 151
 * and no extra args, so only the constant passed to the command differs.
 */
package com.quanofen.lib.api;

import com.quanofen.lib.command.newapi.homepage.HomePageCommand;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.main.R;

public enum HomeApi {

    //首页数据接口
    @GridyApiTAG(request = HomePageCommand.class,rest = RestMethodEnum.POST_DATA,uri = R.string.api_url_home_page,login = false,error = {},errorCH = {},ID = 151)
    HomePage,

    //首页翻下页
    @GridyApiTAG(request = HomePageCommand.class,rest = RestMethodEnum.POST_DATA,uri = R.string.api_url_home_page,login = false,error = {},errorCH = {},ID = 151)
    HomePageNext,

}
