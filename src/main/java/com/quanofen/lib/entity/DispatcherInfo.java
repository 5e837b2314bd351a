/*
 * Holds a token and a server section of string lists (rest, pic, sms, uploader), on top of the
 * JSON text and update time inherited from BaseObject. getSmsTxt reads the first sms entry and
 * falls back to an empty string.
 */
package com.quanofen.lib.entity;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class DispatcherInfo extends BaseObject {

    private String token;
    private server server;

    public DispatcherInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public server getServer() {
        return server;
    }

    /**
     * Any exception on the way is caught and turns into an empty string, whether server is null,
     * the sms list is null or the list is empty. The result is null only when the first list
     * element itself is null.
     */
    public String getSmsTxt(){
        try {
            return server.getSms().get(0);
        }catch (Exception e){
            return "";
        }
    }

    public String getToken() {
        return token;
    }

    public void setServer(DispatcherInfo.server server) {
        this.server = server;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Declared as an inner, non-static class, so each instance is tied to an enclosing
     * DispatcherInfo. Creating one from outside needs an existing DispatcherInfo instance.
     */
    public class server{
        private List<String> rest;
        private ArrayList<String> pic;
        private ArrayList<String> sms;
        private ArrayList<String> uploader;

        public server() {
        }

        public ArrayList<String> getPic() {
            return pic;
        }

        public List<String> getRest() {
            return rest;
        }

        public ArrayList<String> getSms() {
            return sms;
        }

        public ArrayList<String> getUploader() {
            return uploader;
        }

        public void setPic(ArrayList<String> pic) {
            this.pic = pic;
        }

        public void setRest(List<String> rest) {
            this.rest = rest;
        }

        public void setSms(ArrayList<String> sms) {
            this.sms = sms;
        }

        public void setUploader(ArrayList<String> uploader) {
            this.uploader = uploader;
        }
    }
}
