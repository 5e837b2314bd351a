/*
 * Builds the sorted query string used for request signing from the fields of the ParaAndroidConfig
 * singleton. The public toSign decides whether SignIgnoreAttr fields count and reads the fields
 * into a map through the private toSign. It then adds userId for non-GET methods, and finally
 * sorts, encodes and joins the pairs.
 */
package com.quanofen.lib.sign;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.quanofen.lib.dispatcher.DispatchInit;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.net.RestMethodEnum;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class Signer {
    public static String KEY = "sign";
    public static String Token = "Token";


    /**
     *
     * @param interfaceUri 接口地址，属于DispatchInit接口列表时具有签名忽略属性的字段也参与签名计算
     * @param rm 请求方法，非GET时加入userId
     * @param obj 未使用
     * @return 按参数名排序后的查询字符串
     */
    public static String toSign(String interfaceUri ,RestMethodEnum rm ,Object obj) {
        Boolean isToken = false;

        List<String> interfaceUris = DispatchInit.getInstance().getInterfaceUris();
        // isToken becomes true only when the list is non-empty and contains interfaceUri; in that
        // case the config is reinitialized before its fields are read.
        if(interfaceUris != null && interfaceUris.size() > 0 && (isToken = interfaceUris.contains(interfaceUri)))
            ParaAndroidConfig.getInstance().init();


        HashMap<String, Object> stringObjectHashMap = toSign(ParaAndroidConfig.getInstance(),isToken );
        if(rm != null && rm != RestMethodEnum.GET){
            // Non-GET methods add userId, overwriting any userId value read from the config
            // fields.
            stringObjectHashMap.put("userId",""+ParaAndroidConfig.getUserId());
        }


        Set<String> entry = stringObjectHashMap.keySet();
        // The TreeSet sorts keys in natural String order and leaves out sign and Token, so the
        // output order does not depend on HashMap iteration.
        TreeSet<String> set = Sets.newTreeSet();
        for (String s : entry) {
            String e = s.toString();

            if (!KEY.equals(e) && !Token.equals(e)) {
                set.add(e);
            }
        }

        List<String> list = Lists.newArrayList();
        for (String e : set) {
            Object o = stringObjectHashMap.get(e);
            if (null != o) {
                try {
                    // Values are URL-encoded as UTF-8; for a="x y" and b=null the result is
                    // ?a=x+y&b=.
                    list.add(e + "=" + URLEncoder.encode(o.toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                    list.add(e + "=");
                }
            } else {
                list.add(e + "=");
            }
        }

        return "?"+ StringUtils.join(list, "&");
    }

    /**
     * Returns null when the class declares no fields or any reflection step throws; a field marked
     * SignIgnoreAttr is kept only when attrsuo is true.
     */
    private static HashMap<String, Object> toSign(Object obj,boolean attrsuo) {
        Class<?> clez = obj.getClass();
        HashMap<String, Object> m = null;

        try {
            m = Maps.newHashMap();
            Field[] fields = clez.getDeclaredFields();
            if (ArrayUtils.isNotEmpty(fields)) {

                for (Field field : fields) {
                    if(field.isAnnotationPresent(SignIgnore.class))
                    {
                        continue;
                    }

                    if (!attrsuo && field.isAnnotationPresent(SignIgnoreAttr.class)){
                        continue;
                    }

                    Object value = null;
                    String name = field.getName();
                    // For a field named version the getter looked up is getVersion; getMethod
                    // finds public methods only, so is-style or missing getters fall back to
                    // reading the field directly.
                    String methodName = "get"
                            + name.substring(0, 1).toUpperCase()
                            + name.substring(1);

                    // 优先通过getter取值，没有时直接读取字段
                    try{
                        java.lang.reflect.Method m1 = clez.getMethod(methodName);
                        value = m1.invoke(obj);
                    }catch (Exception e){
                        field.setAccessible(true);
                        value = field.get(obj);
                    }

                    SignProperty signProperty = field.getAnnotation(SignProperty.class);
                    if(signProperty != null && !TextUtils.isEmpty(signProperty.value()))
                    {
                        // When two fields map to the same key, the one visited later overwrites
                        // the earlier, and getDeclaredFields gives no fixed order.
                        m.put(signProperty.value(),value);
                    }else
                        m.put(name,value);


                }

            } else {
                m = null;
            }

        } catch (Exception e) {
            m = null;
        }
        return m;

    }
}
