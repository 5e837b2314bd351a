/*
 * Interprets the response to a group membership operation as a Boolean; the Integer argument names
 * which GCGroupOperateUserCommand URL was called. Code 0 returns true whatever the operation. Any
 * other code throws a GCResultException chosen by operation and code, so false is never returned.
 * The same server code maps to different ResultCode constants per operation: for example, 1301
 * becomes ERROR_0041_1301 under URL_ADD but ERROR_0040_1301 under URL_ADD_ADMIN.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.command.group.GCGroupOperateUserCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func2;

public class ParserGroupOperateUser implements Func2<ResponseJson<Object>,Integer,Boolean> {
    @Override
    public Boolean call(ResponseJson<Object> responseJson,Integer url) {

        if (responseJson == null) {
            LogConfig.setLog( " jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(responseJson);
        // Success is checked before the URL, so even an unrecognised URL returns true on code 0.
        if(responseJson.getCode() == 0){
            LogConfig.setLog( "Parser is ok");
            return true;
        }

        // The URL constants are compared in order and the first match wins; each branch ends in a
        // throw, so none falls through to the next.
        if(url == GCGroupOperateUserCommand.URL_ADD){ //加入群组

            // Joining handles 1301, 1104 and 1310; every other code becomes ERROR_SYSTEM.
            if(responseJson.getCode() == 1301) {
                throw  new GCResultException(ResultCode.ERROR_0041_1301);
            }else if(responseJson.getCode() == 1104){
                throw  new GCResultException(ResultCode.ERROR_0041_1104);
            }else if(responseJson.getCode() == 1310){
                throw  new GCResultException(ResultCode.ERROR_0041_1310);
            }else{
                throw  new GCResultException(ResultCode.ERROR_SYSTEM);
            }

        }else if(url == GCGroupOperateUserCommand.URL_ADD_A){

            // URL_ADD_A recognises only 1301 and 1104, not the 1310 handled by URL_ADD.
            if(responseJson.getCode() == 1301) {
                throw  new GCResultException(ResultCode.ERROR_0041A_1301);
            }else if(responseJson.getCode() == 1104){
                throw  new GCResultException(ResultCode.ERROR_0041A_1104);
            }else{
                throw  new GCResultException(ResultCode.ERROR_SYSTEM);
            }

        }else if(url == GCGroupOperateUserCommand.URL_ADD_B){

            // URL_ADD_B has the widest table of the add variants: 1301, 1104, 1306, 1307 and 1310.
            if(responseJson.getCode() == 1301) {
                throw  new GCResultException(ResultCode.ERROR_0041B_1301);
            }else if(responseJson.getCode() == 1104){
                throw  new GCResultException(ResultCode.ERROR_0041B_1104);
            }else if(responseJson.getCode() == 1306){
                throw  new GCResultException(ResultCode.ERROR_0041B_1306);
            }else if(responseJson.getCode() == 1307){
                throw  new GCResultException(ResultCode.ERROR_0041B_1307);
            }else if(responseJson.getCode() == 1310){
                throw  new GCResultException(ResultCode.ERROR_0041B_1310);
            }else{
                throw  new GCResultException(ResultCode.ERROR_SYSTEM);
            }

        }else if(url == GCGroupOperateUserCommand.URL_ADD_C){

            // URL_ADD_C adds 1305 to the 1301 and 1104 shared by all add variants.
            if(responseJson.getCode() == 1301) {
                throw  new GCResultException(ResultCode.ERROR_0041C_1301);
            }else if(responseJson.getCode() == 1104){
                throw  new GCResultException(ResultCode.ERROR_0041C_1104);
            }else if(responseJson.getCode() == 1305){
                throw  new GCResultException(ResultCode.ERROR_0041C_1305);
            }else{
                throw  new GCResultException(ResultCode.ERROR_SYSTEM);
            }

        }else if(url == GCGroupOperateUserCommand.URL_HIDE_MY_GROUP){ //隐藏我的群组

            // Hiding handles 1301, 1104 and 1303, each with an ERROR_0042 constant.
            if(responseJson.getCode() == 1301) {
                throw  new GCResultException(ResultCode.ERROR_0042_1301);
            }else if(responseJson.getCode() == 1104){
                throw  new GCResultException(ResultCode.ERROR_0042_1104);
            }else if(responseJson.getCode() == 1303){
                throw  new GCResultException(ResultCode.ERROR_0042_1303);
            }else{
                throw  new GCResultException(ResultCode.ERROR_SYSTEM);
            }

        }else if(url == GCGroupOperateUserCommand.URL_ADD_ADMIN){ //添加管理员

            // Adding an admin checks five codes (1301, 1302, 1304, 1010 and 1312), and it is the
            // only operation here that handles 1304 or 1312.
            if(responseJson.getCode() == 1301) {
                throw  new GCResultException(ResultCode.ERROR_0040_1301);
            }else if(responseJson.getCode() == 1302){
                throw  new GCResultException(ResultCode.ERROR_0040_1302);
            }else if(responseJson.getCode() == 1304){
                throw  new GCResultException(ResultCode.ERROR_0040_1304);
            }else if(responseJson.getCode() == 1010){
                throw  new GCResultException(ResultCode.ERROR_0040_1010);
            }else if(responseJson.getCode() == 1312){
                throw  new GCResultException(ResultCode.ERROR_0040_1312);
            }else{
                throw  new GCResultException(ResultCode.ERROR_SYSTEM);
            }

        }else if(url == GCGroupOperateUserCommand.URL_DEL_ADMIN){ //删除管理员

            // Removing an admin shares 1301, 1302 and 1010 with adding one, but recognises 1305
            // instead of 1304 and 1312.
            if(responseJson.getCode() == 1301) {
                throw  new GCResultException(ResultCode.ERROR_0040A_1301);
            }else if(responseJson.getCode() == 1302){
                throw  new GCResultException(ResultCode.ERROR_0040A_1302);
            }else if(responseJson.getCode() == 1305){
                throw  new GCResultException(ResultCode.ERROR_0040A_1305);
            }else if(responseJson.getCode() == 1010){
                throw  new GCResultException(ResultCode.ERROR_0040A_1010);
            }else{
                throw  new GCResultException(ResultCode.ERROR_SYSTEM);
            }

        }else if(url == GCGroupOperateUserCommand.URL_QUIT){ //退出群组

            // Quitting recognises a single code, 1309; 1301 and every other code become
            // ERROR_SYSTEM.
            if(responseJson.getCode() == 1309) {
                throw  new GCResultException(ResultCode.ERROR_0036_1309);
            }else{
                throw  new GCResultException(ResultCode.ERROR_SYSTEM);
            }

        }else if(url == GCGroupOperateUserCommand.URL_KICKOUT){ //踢出群组

            // Kicking out checks 1308 first, then 1301 and 1302.
            if(responseJson.getCode() == 1308) {
                throw  new GCResultException(ResultCode.ERROR_0039_1308);
            }else if(responseJson.getCode() == 1301) {
                throw  new GCResultException(ResultCode.ERROR_0039_1301);
            }else if(responseJson.getCode() == 1302) {
                throw  new GCResultException(ResultCode.ERROR_0039_1302);
            }else{
                throw  new GCResultException(ResultCode.ERROR_SYSTEM);
            }

        }
        // Reached only when the URL matches none of the nine constants, since every matched branch
        // has already thrown.
        throw  new GCResultException(ResultCode.ERROR_SYSTEM);
    }
}
