/*
 * Performs one signed HTTP GET against the dispatcher resource and returns the response body as
 * text. The path comes from an app string resource. Signer.toSign appends a signature query to it,
 * and the caller's serverRoot is put in front. The result is the UTF-8 body on HTTP 200. It is
 * null for any other status, a malformed URL or any I/O failure, so callers must treat null as
 * failure.
 */
package com.quanofen.lib.net;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.sign.Signer;
import com.quanofen.main.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class TestNetWork {
    /**
     * Timeouts are in milliseconds: 3 s to connect and 5 s between reads.
     */
    public static final int TIME_OUT_CONNECT = 3000;
    public static final int TIME_OUT_READ = 1000*5;

    /**
     * Does its network I/O on the calling thread and can block until the timeouts above run out.
     */
    public static String TestNet(String serverRoot){
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        ByteArrayOutputStream out = null;
        try {
            RestRequest request = new RestRequest();
            request.setResourceUrl(GridyApplication.getAppContext().getString(R.string.api_url_dispatcher));
            request.setMethodType(RestMethodEnum.GET);

            //抽取url的公共部分供 签名计算时使用
            String url = request.getResourceUrl();
            //原始url
            String _reUrl;
            // Picks the separator for the signature: a URL that already has '?' gets '&', so
            // "/d?a=1" becomes "/d?a=1&" plus the signature; otherwise '?' starts the query.
            if(url.indexOf("?")>-1){
                _reUrl = url + "&" + Signer.toSign(request.getResourceUrl(), request.getMethodType(),"");
            }else{
                _reUrl = url + "?" + Signer.toSign(request.getResourceUrl(), request.getMethodType(), "");
            }
            //真正是url(带参数)
            String _resourceUrl  = _reUrl;
            //添加Get方式的参数
            String args = request.getQueryString();
            // "".endsWith(args) is true only when args is empty, so any non-null, non-empty query
            // string is appended as-is, with no separator added.
            if (null != args && !"".endsWith(args)) _resourceUrl += args;
            LogConfig.setLog(serverRoot + _resourceUrl);
            // serverRoot is joined directly to the signed path, so the two must fit together to
            // form a valid URL.
            URL Url = new URL(serverRoot + _resourceUrl);

            // Open a connection to that URL.
            connection = (HttpURLConnection)Url.openConnection();
            connection.setConnectTimeout(TIME_OUT_CONNECT);
            connection.setReadTimeout(TIME_OUT_READ);
            connection.setRequestMethod(String.valueOf("GET"));
            connection.setRequestProperty("Charset", "UTF-8");
            // Start the query
            connection.connect();
            // Any status other than 200 skips the read and ends at the final return null.
            if(connection.getResponseCode()== HttpURLConnection.HTTP_OK){
                try{
                    out = new ByteArrayOutputStream();
                    byte[] b = new byte[1024];
                    int l;
                    inputStream = connection.getInputStream();
                    // Copies the body in 1 KB chunks until read signals end of stream.
                    while((l=inputStream.read(b))>0){
                        out.write(b, 0, l);
                    }
                    return new String(out.toByteArray(),"utf-8");
                }catch(IOException e){
                    // read failed: fall through and return null
                }finally {
                    try {
                        if (out !=null) out.close();
                    } catch (Exception ex) { }
                    try {
                        if(inputStream != null) inputStream.close();
                    } catch (Exception ex) { }
                }
            }
        } catch (MalformedURLException ignore) {
        } catch (IOException exception) {
            /** do nothing */
        } finally {
            // Runs on every path, including the early return of the body, so the connection is
            // always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
