/*
 * Mirrors a MessageHistory chat record as a flat object and adds a derived searchKey. The
 * constructor that takes a MessageHistory copies its fields, then builds searchKey from plain-text
 * content or from chosen attributes of the JSON in attrs, joining values with an apostrophe.
 * toMessageHistory copies the fields back without searchKey, and toMessageHistoryInfo does this
 * for a whole list. Parse and cast errors are swallowed, which leaves searchKey null.
 */
package com.quanofen.lib.info;

import android.text.TextUtils;

import com.quanofen.lib.annotation.CoontentValuesExpose;
import com.quanofen.lib.message.MessageHistory;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.JsonHelper;
import unnamed.TypeReference;

public class MessageHistoryInfo {

    public String id;
    public String touser;
    public String fromuser;
    public String chartType;
    public String msgType;
    public String content;
    public String attrs;
    public long sendTime;
    /**
     * Stays null unless the MessageHistory constructor derived it or setSearchKey was called.
     */
    public String searchKey;

    public MessageHistoryInfo() {
    }

    public MessageHistoryInfo(MessageHistory info) {
        id=info.id;
        touser=info.to;
        fromuser=info.from;
        chartType=info.chartType;
        msgType=info.msgType;
        content=info.content;
        attrs=info.attrs;
        sendTime=info.sendTime;
        // With no attrs, only "txt" messages get a key, equal to the raw content. Every other
        // message type keeps a null key.
        if(TextUtils.isEmpty(attrs)){
            if("txt".equals(msgType)){
                try {
                    searchKey=content;
                } catch (Exception e) {
                }
            }
        }else{
            HashMap hashattr=null;
                JsonHelper json = new JsonHelper();
                try {
                    // A parse failure is swallowed and leaves hashattr null, so the message gets
                    // no key.
                    hashattr = json.fromJson(attrs, new TypeReference<HashMap<String, Object>>() {
                    }.getType());
                } catch (Exception e) {
                }
            if(hashattr!=null) {
                try {
                    // A Type that is not a String throws here and is caught below, leaving
                    // searchKey null. A Type matching none of the five cases also leaves it null.
                    String Type = (String) hashattr.get("Type");
                    if ("SERVICE".equals(Type)) {
                        // Values are joined with an apostrophe, and missing ones become empty
                        // strings. For example, Name "Cut" with no Desc gives "Cut'".
                        searchKey = getString(hashattr.get("Name")) + "'" + getString(hashattr.get("Desc"));
                    } else if ("UNCONFIRM_ORDER".equals(Type)) {
                        searchKey = getString(hashattr.get("Name")) + "'" + getString(hashattr.get("Description"));
                    } else if ("ADDRESS".equals(Type)) {
                        // Example: Address "A", no Contact and Phone "P" give "A''P".
                        searchKey = getString(hashattr.get("Address")) + "'" + getString(hashattr.get("Contact")) + "'" + getString(hashattr.get("Phone"));
                    } else if ("ORDER".equals(Type)) {
                        // ORDER keys join four values, so three apostrophes are always present
                        // even when every value is missing.
                        searchKey = getString(hashattr.get("OrderID")) + "'" + getString(hashattr.get("Name")) + "'" + getString(hashattr.get("Address")) + "'" + getString(hashattr.get("Description"));
                    } else if ("CARD".equals(Type)) {
                        searchKey = getString(hashattr.get("Name"));
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @CoontentValuesExpose(true)
    private String getString(Object obj){
        String rsut = "";
        try {
            rsut=obj==null?"":(String)obj;
        } catch (Exception e) {
        }
        return rsut;
    }

    @CoontentValuesExpose(true)
    public static String toKey(String key) {
        String res=key;
        try {
            if ("'".equals(res)) {
                res = null;
            }
        }catch (Exception e){
            res="";
        }
        return res;
    }

    /**
     * Null or empty input gives an empty list. Otherwise the output keeps one entry per input
     * entry, in the same order.
     */
    public static ArrayList<MessageHistory> toMessageHistoryInfo(ArrayList<MessageHistoryInfo> info){
        ArrayList<MessageHistory> lslist = new ArrayList<MessageHistory>();
        if (info == null || info.size() == 0)
            return lslist;

        for (MessageHistoryInfo ItemHistoryInfo : info) {
            MessageHistory res = ItemHistoryInfo.toMessageHistory();
            lslist.add(res);
        }
        return lslist;
    }

    public String getAttrs() {
        return attrs;
    }

    public String getChartType() {
        return chartType;
    }

    public String getContent() {
        return content;
    }

    public String getFromuser() {
        return fromuser;
    }

    public String getId() {
        return id;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getTouser() {
        return touser;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public void setChartType(String chartType) {
        this.chartType = chartType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromuser(String fromuser) {
        this.fromuser = fromuser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setTouser(String touser) {
        this.touser = touser;
    }

    @CoontentValuesExpose(true)
    public MessageHistory toMessageHistory() {
        MessageHistory info = new MessageHistory();
        info.id=id;
        info.to = touser;
        info.from = fromuser;
        info.chartType=chartType;
        info.msgType=msgType;
        info.content=content;
        info.attrs=attrs;
        info.sendTime=sendTime;
        return info;
    }
}
