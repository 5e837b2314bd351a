/*
 * Holds base URLs read from string resources, loaded into one shared instance on the first
 * getInstance() call; Request.copyHead() uses defaultUrlServer as its fallback base.
 */
package com.quanofen.lib.net;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.main.R;

public class RestURL {

    public String d1;
    public String d2;
    public String d3;

    public String defaultUrlServer;
    public String defaultUrlPic;

    private static RestURL mRestURL = null;

    public static RestURL getInstance() {

        // Reads all five resources together on first use, so later calls return the same cached
        // values without reading resources again.
        if (mRestURL == null) {
            mRestURL = new RestURL();
            mRestURL.d1 = GridyApplication.getAppContext().getString(R.string.api_url_d1);
            mRestURL.d2 = GridyApplication.getAppContext().getString(R.string.api_url_d2);
            mRestURL.d3 = GridyApplication.getAppContext().getString(R.string.api_url_d3);
            mRestURL.defaultUrlServer = GridyApplication.getAppContext().getString(R.string.api_url_head_default_server);
            mRestURL.defaultUrlPic = GridyApplication.getAppContext().getString(R.string.api_url_head_default_pic);
        }

        return mRestURL;
    }

}
