/*
 * Caches a fetched activity in the Activity table and builds the result from what was stored.
 * Depending on httpType, rows are keyed by the EM group id or by the activity id. Old rows for
 * that key are deleted, the new ones inserted, then read back and converted into a
 * GCGetActivityResult. Returns null when no data was parsed.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.command.activity.GCActivityGetCommand;
import com.quanofen.lib.db.OperateActivity;
import com.quanofen.lib.entity.JsonEntityActivity;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.info.Activity;
import com.quanofen.lib.result.GCGetActivityResult;

import java.util.ArrayList;

import rx.functions.Func4;

public class SaveDBActivity implements Func4<ParserJsonInfo<JsonEntityActivity>,Integer,Long,String,GCGetActivityResult> {

    @Override
    public GCGetActivityResult call(ParserJsonInfo<JsonEntityActivity> jsonEntityActivityParserJsonInfo, Integer httpType, Long httpActivityId, String httpEmId) {

        GCGetActivityResult gcGetActivityResult = null ;
        if(jsonEntityActivityParserJsonInfo != null && jsonEntityActivityParserJsonInfo.getData() != null) {

            OperateActivity operateActivity = new OperateActivity();

            ArrayList<Activity> listActivity = null ;
            // With URL_EMID, the EM group query filters on httpEmId, and the delete is passed
            // httpEmId too.
            if(httpType == GCActivityGetCommand.URL_EMID){
                // The string id is parsed with Long.valueOf. A non-numeric value throws
                // NumberFormatException, and nothing here catches it.
                operateActivity.DeleteActivityByEMId(Long.valueOf(httpEmId));
                operateActivity.Insert(Activity.JsonEntityActivityToListGroupByEMId(jsonEntityActivityParserJsonInfo.getData(), httpEmId, jsonEntityActivityParserJsonInfo.getMd5()));
                listActivity = operateActivity.SelectQuery("select * from Activity" + " where EMGroupId=? ", new String[]{String.valueOf(httpEmId)});
            }else{
                // Every other httpType keys the rows by activity id, using the same delete, insert
                // and query steps.
                operateActivity.DeleteGroupById(httpActivityId);
                operateActivity.Insert(Activity.JsonEntityActivityToListGroupByGroupId(jsonEntityActivityParserJsonInfo.getData(), httpActivityId.longValue(), jsonEntityActivityParserJsonInfo.getMd5()));
                listActivity = operateActivity.SelectQuery("select * from Activity" + " where ActivityId=? ", new String[]{String.valueOf(httpActivityId.longValue())});
            }

            // The result is built from the rows read back, not from the parsed response, so it
            // matches what a later cache read returns.
            JsonEntityActivity jsonEntityActivity = Activity.ListActivityToJsonEntityActivity(listActivity);

             // The row list is only needed for the conversion above.
             if(listActivity != null){
                 listActivity.clear();
             }

            gcGetActivityResult = new GCGetActivityResult() ;
            // When the conversion yields null, an empty GCGetActivityResult is still returned
            // rather than null.
            if(jsonEntityActivity != null) {
                gcGetActivityResult.setActivity(jsonEntityActivity.toUIActivityEntity());
                gcGetActivityResult.setManagers(jsonEntityActivity.getManagers());
                // The last timeline entry is wrapped in a list holding zero or one element.
                ArrayList<UITimeLineEntity> listTimeline = new ArrayList<UITimeLineEntity>();
                if (jsonEntityActivity.getLastTimeLine() != null)
                    listTimeline.add(jsonEntityActivity.getLastTimeLine());
                gcGetActivityResult.setLastTimeLine(listTimeline);
            }
        }

        return gcGetActivityResult;
    }
}
