/*
 * Reads stored suggestions for a key and trims them to at most maxResultCount entries, returning
 * null if anything fails.
 */
package com.quanofen.lib.Observable.readdb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateSuggest;

import java.util.ArrayList;

import rx.functions.Func2;

/**
 * 读取建议
 */

public class ReadDBSuggest implements Func2<String,Integer,ArrayList<String>> {

    @Override
    public ArrayList<String> call(String device_id, Integer maxResultCount) {

        LogConfig.setLog("ReadDBSuggest type" + device_id);

        ArrayList<String> suggests = null;

        try {

            OperateSuggest operateSuggest = new OperateSuggest();

            suggests = operateSuggest.SelectQuery(device_id);

            // Removing from the end keeps the first maxResultCount items: with 7 results and a
            // limit of 5, indices 6 and then 5 are removed.
            if((suggests.size()) > maxResultCount.intValue()){

                for(int i = suggests.size() - 1;i >= maxResultCount.intValue();i--){

                    suggests.remove(i);

                }
            }

            LogConfig.setLog("read is ok");

        }catch (Exception ex){

            // A null list from the query or a null limit throws inside the try, so the caller gets
            // null instead of an exception.
            suggests = null;
        }

        return suggests;
    }
}
