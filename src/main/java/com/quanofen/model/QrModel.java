/*
 * 二维码 images are fetched from the server: each method POSTs a JSON body to a QR endpoint, receives
 * the reply through netWorkImage as a GCLoginImageVerifyCodeResult, and maps it to the raw image
 * bytes. A null byte field is turned into an empty array, so subscribers get a non-null array
 * whose length is 0 when there is no image.
 */
package com.quanofen.model;

import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.GCLoginImageVerifyCodeResult;
import com.quanofen.main.R;

import rx.Observable;
import rx.functions.Func1;

/**
 * 二维码
 */
public class QrModel extends BaseModel {

    /**
     * 全局二维码接口
     */
    public static Observable<byte[]> qrCode(final long objId,final String type)
    {
        // Generic QR request keyed by objId plus a type string; both go into the JSON body, and
        // the reply is handled as image data rather than ResponseJson.
        return RestRequest.Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .resourceUrl(R.string.api_url_global_qrcode)
                .addBodyParam("objId", objId)
                .addBodyParam("type", type)
                .bodyParamBuilderJson()
                .netWorkImage()
                .map(new Func1<GCLoginImageVerifyCodeResult, byte[]>() {
                    @Override
                    public byte[] call(GCLoginImageVerifyCodeResult result)
                    {
                        // Null image bytes become new byte[0], so callers should check the length,
                        // not null, before decoding.
                        return result.getImagebyte() == null ? new byte[0] : result.getImagebyte();
                    }
                });
    }

    /**
     * 卖家接单二维码
     */
    public static Observable<byte[]> buySureQrCodeOrder(final long orderId,final long sellerId,final String confirm_code)
    {
        // The confirm_code argument is sent under the body key "confirmCode", together with
        // orderId and sellerId, to the order QR endpoint.
        return RestRequest.Builder()
                .restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .resourceUrl(R.string.api_url_order_qrcode)
                .addBodyParam("orderId", orderId)
                .addBodyParam("sellerId", sellerId)
                .addBodyParam("confirmCode", confirm_code)
                .bodyParamBuilderJson()
                .netWorkImage()
                .map(new Func1<GCLoginImageVerifyCodeResult, byte[]>() {
                    @Override
                    public byte[] call(GCLoginImageVerifyCodeResult result)
                    {
                        // Same null-to-empty-array rule as qrCode.
                        return result.getImagebyte() == null ? new byte[0] : result.getImagebyte();
                    }
                });
    }
}
