/*
 * Static helpers for the app's UI layer: parsing strings into numbers and booleans with zero or
 * false fallbacks, formatting dates, distances and chat message digests, scoring password
 * strength, converting between dp and px, and configuring views such as list dividers, edit-text
 * filters, WebViews and toasts. The class holds no state of its own. Methods that need resources
 * either take a Context or read the application singletons (GridyApp, GridyApplication,
 * GCCoreManager, LocationCache). getDistance reads the stored user or roam location and measures
 * against it with distanceBetween, and getDistanceAndTime joins that result with a relative time.
 * CheckPwdStrength calls CheckPwdRepetition to lower the score for repeated runs before sorting
 * the score into a level.
 */
package com.quanofen.main.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.main.R;
import com.quanofen.main.activity.WebViewActivity;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.view.SuperToast;
import com.quanofen.model.cache.LocationCache;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.JsonHelper;

public class Utils {


    public static Bitmap Bytes2Bimap(byte[] b) {
        // An empty array returns null instead of calling the decoder; a null array throws
        // NullPointerException on the length read.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }
    //密码强度计算
    // 校验密码复杂度   
    public static int CheckPwdStrength(String pwd) {
        // Returns 3 for passwords shorter than seven characters, otherwise 0, 1 or 2 from the
        // clamped score (below 36, below 70, otherwise). Example "abc12345": length 8 gives 32, no
        // repeats adds 0, three digits adds 5 (37), letter plus digit adds 15 (52), all word
        // characters subtracts 10, for 42 and level 1.
        int Modes = 0;
        int iScore = 0;

        if (pwd.length() < 7) { // 密码少于七位
            return 3;
        }


        // 密码复杂度
//        密码长度*4
        iScore = +iScore + (pwd.length()) * 4;
//        密码字符紧密度
        iScore = +iScore + (CheckPwdRepetition(1, pwd).length() - pwd.length()) * (1);
        // Each CheckPwdRepetition call returns a string no longer than pwd, so these terms are
        // zero or negative: one point is lost per character dropped as part of a repeat of length
        // 1 to 4.
        iScore = +iScore + (CheckPwdRepetition(2, pwd).length() - pwd.length()) * (1);
        iScore = +iScore + (CheckPwdRepetition(3, pwd).length() - pwd.length()) * (1);
        iScore = +iScore + (CheckPwdRepetition(4, pwd).length() - pwd.length()) * (1);
//        是否有数字
        if (pwd.matches(".*[0-9].*[0-9].*[0-9].*")) {
            iScore = +iScore + 5;
        }
//        是否有特殊字符
        if (pwd.matches(".*[!,@,#,$,%,^,&,*,?,_,~].*[!,@,#,$,%,^,&,*,?,_,~].*")) {
            iScore = +iScore + 5;
        }
//        是否区分大小写
        if (pwd.matches(".*([a-z].*[A-Z]|[A-Z].*[a-z]).*")) {
            iScore = +iScore + 0;
        }
//        字母和数字是否组合
        if (pwd.matches(".*[a-zA-Z].*") && pwd.matches(".*[0-9].*")) {
            iScore = +iScore + 15;
        }
//        数字和符号是否组合
        if (pwd.matches(".*[!,@,#,$,%,^,&,*,?,_,~].*") && pwd.matches(".*[0-9].*")) {
            iScore = +iScore + 15;
        }
//        字母和符号是否组合
        if (pwd.matches(".*[!,@,#,$,%,^,&,*,?,_,~].*") && pwd.matches(".*[a-zA-Z].*")) {
            iScore = +iScore + 15;
        }
//        是否全是数字或字母
        if (pwd.matches("^\\w+$") || pwd.matches("^\\d+$")) {
            iScore = iScore - 10;
        }
//        密码强度值区间
//        强度小于36：弱
//        强度大于35小于70：中
//        强度大于69：强
        if (iScore < 0) {
            iScore = 0;
        }
        if (iScore > 100) {
            iScore = 100;
        }

        if (iScore < 36) {
            Modes = 0;
        } else if (iScore < 70) {
            Modes = 1;
        } else {
            Modes = 2;
        }
        return Modes;
    }

    /**
     * Builds a copy of the password in which each block of _nLen characters that is immediately
     * repeated is dropped once. Example with _nLen 1 and "aab": at i=0 'a' equals the next char,
     * so it is skipped; at i=1 'a' differs from 'b' and is kept; at i=2 no comparison fits, so 'b'
     * is kept, giving "ab".
     */
    public static String CheckPwdRepetition(int _nLen, String _strPwd) {
        String strResult = "";
        int i, j, k;
        for (i = 0; i < _strPwd.length(); i++) {
            {
                // k starts at 1 and stays 1 only while every compared pair matches; the bound i +
                // j + _nLen < length stops comparisons that would run past the end.
                for (j = 0, k = 1; j < _nLen && i + j + _nLen < _strPwd.length(); j++) {
                    if (k != 0 && _strPwd.charAt(i + j) == _strPwd.charAt(i + j + _nLen)) {
                        k = 1;
                    } else {
                        k = 0;
                    }
                }
                // If the loop stopped early because the comparison window ran off the end, the
                // block cannot be a full repeat.
                if (j < _nLen) {
                    k = 0;
                }
            }
            if (k != 0) { //有重复
                // Skips the rest of the repeated block; the loop's own i++ supplies the final
                // step.
                i += _nLen - 1;
            } else {
                strResult += _strPwd.charAt(i);
            }
        }
        return strResult;
    }


    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10dp
        // at density 1.5 gives 15.5, truncated to 15; uses the application instance's display
        // metrics.
        return (int) (dp * GridyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean getBoolean(String mBoolean) {
        boolean result = false;
        try {
            // parseBoolean gives true only for "true" in any case; a null argument throws on trim
            // and falls through to false.
            result = Boolean.parseBoolean(mBoolean.trim());
        } catch (Exception e) {

        }
        return result;
    }

    public static String getDistance(double latitude, double longitude) {
        return getDistance(latitude, longitude, false);
    }

    public static String getDistance(double latitude, double longitude, boolean isRoam) {
        // With isRoam the roam location replaces the user location outright, so a missing roam
        // location yields "" even if a user location exists.
        Location userLatLonInfo2 = LocationCache.getInstance().getUserLatLon();

        if (isRoam) {
            userLatLonInfo2 = LocationCache.getInstance().getRoamLatLon();
        }

        if (userLatLonInfo2 != null) {
            double l = Utils.distanceBetween(latitude, longitude, userLatLonInfo2.getLatitude(), userLatLonInfo2.getLongitude());
            // Above 1000 m the value is shown in kilometres with up to two decimals (1234.5 m
            // gives "1.23km "); otherwise whole metres are shown (850.7 m gives "850m "). Both
            // forms end with a space.
            if (l > 1000) {//m
                return new DecimalFormat("0.##").format(l / 1000) + "km ";
            } else {
                return new DecimalFormat("0.##").format((int) l) + "m ";
            }
        } else {
            return "";
        }

    }

    public static String getPrice(double price) {
        // Formatting is left entirely to PriceUtil.
        return PriceUtil.getPrice(price);
    }

    /**
     * 合并时间和距离
     */
    public static String getDistanceAndTime(Double latitude, Double longitude, boolean isRoam, Long time) {
        // Null coordinates become 0,0 and a null time becomes the epoch, so the method still
        // returns both parts instead of throwing.
        latitude = latitude == null ? 0 : latitude;
        longitude = longitude == null ? 0 : longitude;
        Date date = new Date(time == null ? 0 : time);
        String timeSuperman = RelativeDateFormat.format(date);
        String distanceSuperman = getDistance(latitude, longitude, isRoam);

        return timeSuperman + " " + distanceSuperman;
    }

    /**
     * 将str转化位Double类型数据
     *
     * @param str
     * @return DEFAULT:0.0D
     */
    public static Double getDouble(String str) {
        Double result = 0D;
        try {
            // A null or unparsable string raises an exception that is swallowed, leaving 0.0.
            result = Double.parseDouble(str);
        } catch (Exception e) {

        }
        return result;
    }

    public static String getEMMessageDigest(EMMessage message, Context context) {
        return getEMMessageDigest(message, context, null);
    }

    /**
     * Turns a chat message into a one-line preview: received locations use the location_recv
     * format filled with userName, or with the sender id when userName is empty, and return at
     * once; text messages return their raw text; other types map to a fixed string resource.
     */
    public static String getEMMessageDigest(EMMessage message, Context context, String userName) {
        String digest = "";
        switch (message.getType()) {
            case LOCATION: // 位置消息
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    // from sender
                    digest = getString(context, R.string.location_recv);
                    digest = !TextUtils.isEmpty(userName) ? String.format(digest, userName) : String.format(digest, message.getFrom());
                    return digest;
                } else {
                    digest = getString(context, R.string.location_prefix);
                }
                break;
            case IMAGE: // 图片消息
                ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
                digest = getString(context, R.string.picture);
                break;
            case VOICE:// 语音消息
                digest = getString(context, R.string.voice);
                break;
            case VIDEO: // 视频消息
                digest = getString(context, R.string.video);
                break;
            case TXT: // 文本消息
                TextMessageBody txtBody = (TextMessageBody) message.getBody();
                digest = txtBody.getMessage();
                break;
            case FILE: // 普通文件消息
                digest = getString(context, R.string.file);
                break;
            default:
                // Unknown message types yield an empty digest.
                System.err.println("error, unknow type");
                return "";
        }

        return digest;
    }

    static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }


    public static String getEncodeUTF_8(String s) {
        try {
            // URL-decodes the input as UTF-8, turning percent escapes and '+' into characters; if
            // the encoding were unsupported the original string would be returned.
            s = URLDecoder.decode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        return s;
    }


    public static String getEntityString(Object mObject) {
        if (mObject != null) {
            // A null object yields "" instead of being passed to JsonHelper.
            return new JsonHelper().toJson(mObject);
        } else {
            return "";
        }
    }

    /**
     * 将str转化位float类型数据
     *
     * @param str
     * @return DEFAULT:0.0F
     */
    public static Float getFloat(String str) {
        Float result = 0F;
        try {
            // Input is trimmed first, so " 1.5 " parses; null or unparsable input leaves 0.0.
            result = Float.parseFloat(str.trim());
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 返回指定格式的日期 日期格式：yyyy-MM-dd
     *
     * @param time 时间(ms为单位)
     */
    public static String getFormatDate(long time) {
        // Zero or negative times return "" instead of formatting a date near the epoch.
        if (time <= 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);

        return sdf.format(date);
    }

    /**
     * 返回起止时间，以"~"连接
     *
     * @param beginTime
     * @param endTime
     */
    public static String getFormatDateTimeZone(long beginTime, long endTime) {
        // The pattern comes from a string resource, so its layout can vary by locale; both ends
        // share one formatter and are joined with '~'.
        SimpleDateFormat sdf = new SimpleDateFormat(GridyApplication.getAppContext().getString(R.string.format_date_zone));
        Date dateBeginTime = new Date(beginTime);
        Date dateEndTime = new Date(endTime);
        return sdf.format(dateBeginTime) + '~' + sdf.format(dateEndTime);
    }

    /**
     * 返回有效期格式的日期
     *
     * @param time
     */
    public static String getFormatDateValidity(long time) {
        // Unlike getFormatDate, there is no guard for zero, so 0 formats as the epoch in the
        // device time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(GridyApplication.getAppContext().getString(R.string.format_date_validity));
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * 返回指定格式的日期 日期格式：yyyy-MM-dd HH:mm
     *
     * @param time
     */
    public static String getFormatDateWithHour(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * 将str转化位Integer类型数据
     *
     * @param str
     * @return DEFAULT:0
     */
    public static Integer getInteger(String str) {
        Integer result = 0;
        try {
            // Trims before parsing; null, empty or out-of-range input leaves 0.
            result = Integer.parseInt(str.trim());
        } catch (Exception e) {

        }
        return result;
    }


    public static String getLastUrlString(String url) {
        // When there is no '/', lastIndexOf returns -1 and the whole string is returned;
        // "a/b/c.jpg" gives "c.jpg" and a trailing slash gives "".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * 将str转化位Long类型数据
     *
     * @param str
     * @return DEFAULT:0L
     */
    public static Long getLong(String str) {
        Long result = 0L;
        try {
            // Trims before parsing; null or unparsable input leaves 0.
            result = Long.parseLong(str.trim());
        } catch (Exception e) {

        }
        return result;
    }

    public static UserInfo getUserInfo(String str) {
        // An unparsable string becomes id 0, so the logged-in user is returned only when the ids
        // are equal.
        long id = getLong(str);
        if (GCCoreManager.getInstance().getUserInfo() != null &&
                GCCoreManager.getInstance().getUserInfo().getUserId() == id) {
            return GCCoreManager.getInstance().getUserInfo();
        } else {
            return null;
        }
    }

    /**
     * 查找view，并转型为View类
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(View v, int id) {
        // Fails fast with the id in hex when the view is missing; the unchecked cast means a wrong
        // T shows up as a ClassCastException at the caller's assignment.
        View view = v.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("view 0x" + Integer.toHexString(id) + " doesn't exist");
        } else {
            return (T) view;
        }
    }

    public static String getWeekName(int week) {
        int resId = 0;
        // Only values 1 to 7 map to a resource; anything else leaves resId 0 and returns "".
        switch (week) {
            case 1:
                resId = R.string.week_time_1;
                break;
            case 2:
                resId = R.string.week_time_2;
                break;
            case 3:
                resId = R.string.week_time_3;
                break;
            case 4:
                resId = R.string.week_time_4;
                break;
            case 5:
                resId = R.string.week_time_5;
                break;
            case 6:
                resId = R.string.week_time_6;
                break;
            case 7:
                resId = R.string.week_time_7;
                break;
        }

        return resId > 0 ? GridyApplication.getAppContext().getString(resId) : "";
    }

    public static SpannableStringBuilder highlight(String text, String target, int color1, int color2, int bigTextSize) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // With no match the whole text takes color1. With a match, text before index takes color1,
        // and text from index + 1 onward takes color2 and the given size; the character at index
        // itself gets neither span. For "¥12" with target "¥", "12" is enlarged in color2.
        int index = text.indexOf(target);
        if (index == -1) {
            spannable.setSpan(new ForegroundColorSpan(color1), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan span1 = new ForegroundColorSpan(color1);
            ForegroundColorSpan span2 = new ForegroundColorSpan(color2);
            spannable.setSpan(span1, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(span2, index + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(bigTextSize);
            spannable.setSpan(absoluteSizeSpan, index + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static void inputFilterSpace(EditText et) {
        InputFilter[] filters = new InputFilter[2];
        // Caps the field at 50 characters; the overload below takes the cap as a parameter.
        filters[0] = new InputFilter.LengthFilter(50);
        filters[1] = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "";
                // An empty source is a deletion, returned as "" so it goes through.
                if (source.length() < 1) {

                    return speChat;
                } else {
                    char[] tempC = source.toString().toCharArray();
                    int tempI = tempC.length;
                    char[] tempR = new char[tempI];
                    for (int i = 0, j = 0; i < tempI; i++) {
                        if (tempC[i] != ' ') {
                            tempR[j] = tempC[i];
                            j++;
                        }
                    }
                    return String.valueOf(tempR).trim();
                }
            }
        };
        et.setFilters(filters);
    }

    /**
     * input 加入空格过滤限制长度
     */
    public static void inputFilterSpace(EditText et, int length) {
        InputFilter[] filters = new InputFilter[2];
        // Same space-stripping filter as the one-argument overload, with a caller-supplied length
        // cap.
        filters[0] = new InputFilter.LengthFilter(length);
        filters[1] = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "";
                if (source.length() < 1) {

                    return speChat;
                } else {
                    char[] tempC = source.toString().toCharArray();
                    int tempI = tempC.length;
                    char[] tempR = new char[tempI];
                    for (int i = 0, j = 0; i < tempI; i++) {
                        if (tempC[i] != ' ') {
                            tempR[j] = tempC[i];
                            j++;
                        }
                    }
                    return String.valueOf(tempR).trim();
                }
            }
        };
        et.setFilters(filters);
    }

    /**
     * close enough => < 5 minites
     */
    public static Boolean isCloseEnough(Long time, Long startTime) {
        // The difference is in milliseconds and compared with 300000 (five minutes); a negative
        // difference, with startTime after time, also counts as close. Null arguments throw on
        // unboxing.
        long timeSeconds = time - startTime;
        if (timeSeconds < 60 * 5 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * UserLocationinfo计算距离
     * counts meters distance
     *
     * @param lat1
     * @param lng1
     * @param lat2
     * @param lng2
     * @return M
     */
    public static double distanceBetween(double lat1, double lng1,
                                         double lat2, double lng2) {

        double pi = 3.14159265358979323; // d
        double R = 6378137.0; // d
        // Degrees become radians; latitude is then turned into the angle from the north pole (90°
        // minus latitude) and negative longitudes are shifted into 0 to 2π.
        lat1 = (lat1 * pi) / 180.0;
        lat2 = (lat2 * pi) / 180.0;
        lng1 = (lng1 * pi) / 180.0;
        lng2 = (lng2 * pi) / 180.0;
        if (lat1 < 0) {
            lat1 = pi / 2 + Math.abs(lat1);// 南纬
        } else {
            lat1 = pi / 2 - Math.abs(lat1);// 北纬
        }
        if (lng1 < 0) {
            lng1 = pi * 2 - Math.abs(lng1);// 西经
        }
        if (lat2 < 0) {
            lat2 = pi / 2 + Math.abs(lat2);// 南纬
        } else {
            lat2 = pi / 2 - Math.abs(lat2);// 北纬
        }
        if (lng2 < 0) {
            lng2 = pi * 2 - Math.abs(lng2);// 西经
        }
        double x1, y1, z1, x2, y2, z2;

        // Places each point on a sphere of radius R metres in Cartesian coordinates, so the
        // straight-line chord between them can be measured.
        x1 = R * Math.cos(lng1) * Math.sin(lat1);
        y1 = R * Math.sin(lng1) * Math.sin(lat1);
        z1 = R * Math.cos(lat1);

        x2 = R * Math.cos(lng2) * Math.sin(lat2);
        y2 = R * Math.sin(lng2) * Math.sin(lat2);
        z2 = R * Math.cos(lat2);

        double halfC = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)
                + (z1 - z2) * (z1 - z2));

        // The law of cosines on the triangle formed by the centre and both points gives the
        // central angle; arc length is that angle times R. Two equator points 1° apart give about
        // 0.01745 rad, or about 111319 m.
        double theta = Math.acos((R * R + R * R - halfC * halfC) / (2 * R * R));

        double dis = theta * R;

        return dis;
    }

    /**
     * 判断相应权限是否开启
     *
     * @param context
     * @param permission 权限名称
     * @return true 开启 false 未开启
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        // Any result other than PERMISSION_DENIED counts as granted.
        if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * 判断手机号是否合法
     *
     * @param phonenumber
     */
    public static boolean phoneNumberValid(String phonenumber) {
        Long phoneNumber = null;
        // Requires exactly 11 characters that Long.valueOf parses as non-negative; a leading '-'
        // gives a negative value and is rejected, and letters throw and are rejected.
        if (TextUtils.isEmpty(phonenumber) || phonenumber.length() != 11) {
            return false;
        }
        try {
            phoneNumber = Long.valueOf(phonenumber);
            if (phoneNumber >= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Registers a receiver that only the app's own broadcasts reach: not exported from API 33,
     * below that guarded by the app's signature permission (declared in the manifest).
     */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED exists only from API 33, hence the version branch.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33, senders must hold the package-named permission; the null scheduler
            // means onReceive runs on the main thread.
            context.registerReceiver(receiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    public static InsetDrawable setInsetDrawable(Context context, ListView listView, int paddingLeft) {
        // Defaults the divider height to 1 pixel.
        return setInsetDrawable(context, listView, paddingLeft, 1);
    }
    /**
     * 设置ListView带左侧缩进的分割线
     *
     * @param context
     * @param listView
     */
    public static InsetDrawable setInsetDrawable(Context context, ListView listView, int paddingLeft, int paddingHeight) {
        // The left inset is given in dp and converted to pixels, so the gray line starts that far
        // from the left edge.
        InsetDrawable insetDrawable = new InsetDrawable(context.getResources().getDrawable(R.color.color_gray), dip2px(context, paddingLeft), 0, 0, 0);
        listView.setDivider(insetDrawable);
        // setDivider recomputes the divider height from the drawable, so the explicit height must
        // be set after it.
        listView.setDividerHeight(paddingHeight);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        return insetDrawable;
    }


    public static void setLinkClickable(final Context context, final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        // The ClickableSpan reuses the URLSpan's range and flags; the URLSpan itself is left in
        // the builder.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(urlSpan.getURL());
                i.setData(uri);
                // Links on the app's own site open in WebViewActivity through an explicit class;
                // other links are left for the system to resolve from ACTION_VIEW.
                if (isAppSiteHost(uri.getHost())) {
                    i.setClass(context, WebViewActivity.class);
                }
                context.startActivity(i);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    private static boolean isAppSiteHost(String host) {
        if (host == null) {
            return false;
        }
        String domain = "appsite.example";
        // Matches the domain exactly, ignoring case, or any subdomain ending in "." plus the
        // domain; the required dot stops a host that merely ends with the same letters from
        // matching, and the length check requires a non-empty label before it.
        String suffix = "." + domain;
        return host.equalsIgnoreCase(domain)
                || (host.length() > suffix.length()
                && host.regionMatches(true, host.length() - suffix.length(), suffix, 0, suffix.length()));
    }

    /**
     * Webview通用设置
     *
     * @param webView
     */
    public static void setWebView(WebView webView) {
        // Enables JavaScript, DOM storage and the app cache, and allows wide viewport and zoom for
        // pages shown in the app's WebViews.
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAllowContentAccess(true);
        // From API 17, media needs a user gesture to play and pages loaded from file URLs cannot
        // read content from other origins.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);//不允许FILE URLS跨域访问
        }

        webView.getSettings().setDomStorageEnabled(true);
    }

    public static int px2dip(float pxValue) {
        // Inverse of dip2px with the same rounding, e.g. 45px at density 3 gives 15.
        return (int) (pxValue / GridyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Animation shakeAnimation(int counts) {
        // Moves the view 10 px along x; CycleInterpolator maps progress to a sine wave of counts
        // cycles, so within 300 ms it swings between -10 and +10 px and ends back at 0.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    public static void showToast(Context mContext, final String text) {
        // Places the toast at a fixed offset of 400.
        showToastAtPositon(mContext, text, 400);
    }

    public static void showToastAtPositon(Context mContext, final String text, int position) {
        // Any visible SuperToast is cancelled first, even when mContext is null, so rapid calls
        // show only the latest message.
        SuperToast.cancelAllSuperToasts();
        if (mContext != null) {
            SuperToast toast = new SuperToast(mContext);
            // The y offset from the top is position minus the toast_center_size dimension.
            toast.setGravity(Gravity.TOP, 0, position - (int) mContext.getResources().getDimension(R.dimen.toast_center_size));
            toast.setText(text);
            toast.setDuration(1500);
            toast.show();
        }
    }

    /**
     * 判断用户是否真是商家
     */
    public static boolean isRealShop() {
        UserInfo userInfo = GCCoreManager.getInstance().getUserInfo();
        // Requires a logged-in user with a shop whose status is 50 or 20; any other status, or a
        // missing user or shop, returns false.
        if (userInfo != null && userInfo.getShop() != null &&
                (userInfo.getShop().getStatus() == 50 || userInfo.getShop().getStatus() == 20)) {
            return true;
        } else {
            return false;
        }
    }

}
