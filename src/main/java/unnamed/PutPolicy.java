/*
 * Builds the upload policy JSON and signs it into a token. Callers set the public fields, then
 * call generateToken, which gives lifetime a default and computes deadline. It then serializes the
 * fields with toJson and passes the UTF-8 bytes to AuthSigner.signWithData. toJson always writes
 * scope and deadline; every other field is added only when set, strings when non-empty and numbers
 * when positive.
 */
package unnamed;

import android.util.Log;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 上传授权策略
 */
public class PutPolicy {

    public String scope;
    /**
     * Written only by generateToken, so toJson called on its own writes 0.
     */
    private long deadline; // 过期时间（秒）
    /**
     * Zero means unset and becomes 3600 on the first generateToken; the field keeps that value
     * afterwards.
     */
    public long lifetime; // 上传token的有效期, default = 3600s
    public String callbackUrl; // 上传操作的回调url
    public String callbackBody; // 上传操作的回调主体
    public String returnUrl; // 简单上传操作完成后的跳转网址
    public String returnBody; // 简单上传操作完成后, 返回给用户json对应的数据
    public String endUser; // 一个用于分辨用户的ID

    public String saveKey; // 外部提供的文件名称

    public int insertOnly; // 文件名称是否可以覆盖

    public int detectMime; // 是否自动探测mimeType
    public long fsizeLimit; // 最大文件大小限制

    public String mimeLimit; // 允许的mimeType
    public String persistentNotifyUrl; // 异步处理完成的通知网址
    public String persistentOps; // 异步处理操作
    public String persistentPipeline; // 异步处理队列名称

    public PutPolicy(String scope) {
        this.scope = scope;
    }

    public String toJson() throws JSONException {
        JSONStringer stringer = new JSONStringer();

        stringer.object();

        stringer.key("scope").value(scope);

        if (callbackUrl != null && callbackUrl.length() > 0) {
            stringer.key("callbackUrl").value(callbackUrl);
        }

        if (callbackBody != null && callbackBody.length() > 0) {
            stringer.key("callbackBody").value(callbackBody);
        }

        if (returnUrl != null && returnUrl.length() > 0) {
            stringer.key("returnUrl").value(returnUrl);
        }

        if (returnBody != null && returnBody.length() > 0) {
            stringer.key("returnBody").value(returnBody);
        }

        if (saveKey != null && saveKey.length() > 0) {
            stringer.key("saveKey").value(saveKey);
        }

        if (insertOnly > 0) {
            stringer.key("insertOnly").value(insertOnly);
        }

        if (detectMime > 0) {
            stringer.key("detectMime").value(detectMime);
        }

        if (fsizeLimit > 0) {
            stringer.key("fsizeLimit").value(fsizeLimit);
        }

        if (mimeLimit != null && mimeLimit.length() > 0) {
            stringer.key("mimeLimit").value(mimeLimit);
        }

        if (endUser != null && endUser.length() > 0) {
            stringer.key("endUser").value(endUser);
        }

        if (persistentNotifyUrl != null && persistentNotifyUrl.length() > 0) {
            stringer.key("persistentNotifyUrl").value(persistentNotifyUrl);
        }

        if (persistentOps != null && persistentOps.length() > 0) {
            stringer.key("persistentOps").value(persistentOps);
        }

        // Unlike the other strings, persistentPipeline is trimmed for the check, so whitespace
        // alone is omitted, while the stored value is written untrimmed.
        if (persistentPipeline != null && persistentPipeline.trim().length() > 0) {
            stringer.key("persistentPipeline").value(persistentPipeline);
        }

        // deadline is written last, in seconds.
        stringer.key("deadline").value(deadline);

        stringer.endObject();

        return stringer.toString();
    }

    public String generateToken(Auth auth) throws JSONException, AuthException {
        // set default
        if (lifetime == 0) {
            lifetime = 3600L; //一小时有效期
        }

        // Starts from the current time and replaces its year, month and day-of-year fields, so
        // only the time of day comes from the clock; lifetime is then added on top.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,2099);
        calendar.set(Calendar.MONTH,1);
        calendar.set(Calendar.DAY_OF_YEAR,1);

        Log.e("calendar.getTimeInMillis()",calendar.getTimeInMillis()+"");

        // Dividing milliseconds by 1000 gives epoch seconds; with the default lifetime the
        // deadline is that moment plus 3600.
        deadline = calendar.getTimeInMillis()/1000l + lifetime;

        // The signature covers this exact JSON text, so fields changed after the call are not
        // reflected in the returned token.
        return AuthSigner.signWithData(auth, UrlSafeBase64.utf8ToBytes(toJson()));
    }

}
