/*
 * Holds the upload settings used by ImageUploader. It keeps a lazily created shared instance with
 * access and secret keys, a table of thumbnail sizes by image name, and the choice of bucket
 * names. The bucket methods read the upload_image_name string resource and switch to the dev
 * buckets when it equals "debug". buildFopParams turns an image name and a rotation into the
 * persistent operation string. createUploadToken wraps that string and a fixed return body into a
 * PutPolicy signed with the keys.
 */
package unnamed;

import android.text.TextUtils;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.main.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片上传配置
 */
public class ImageUploadConfig {
    public String accessKey = "";
    public String secretKey = "";

    private String logBucket = "clientlog";
    private String devLogBucket = "devclientlog";
    private static final String imageBucket = "image";
    private static final String imagePrivateBucket = "imageprivate";
    private static final String devImageBucket = "devimage";
    private static final String devImagePrivateBucket = "devimageprivate";
    /**
     * Shared instance; only getInstance assigns it.
     */
    private static ImageUploadConfig instance;
    private Map<String, ImageSize> imageSizes;

    public static ImageUploadConfig getInstance(){
        if(instance == null){
            synchronized (ImageUploadConfig.class){
                instance = new ImageUploadConfig();

                // 初始化accessKey与secretKey
                instance.accessKey = "YOUR_ACCESS_KEY";
                instance.secretKey = "YOUR_SECRET_KEY";

                // Maps image names to ImageSize; names not listed here get no resize step in
                // buildFopParams.
                instance.imageSizes = new HashMap<String, ImageSize>();
                // 用户相关
                instance.imageSizes.put("userLogo", new ImageSize(280, 60));
                // 服务相关
                instance.imageSizes.put("serviceLogo", new ImageSize(280, 60));
                // 小区相关
                instance.imageSizes.put("colonyLogo", new ImageSize(280, 60));
                // 活动相关
                instance.imageSizes.put("activityLogo", new ImageSize(280, 60));

                // 用户相关
                instance.imageSizes.put("userPic", new ImageSize(150, 80));
                // 服务相关
                instance.imageSizes.put("servicePic", new ImageSize(150, 80));
                // 小区相关
                instance.imageSizes.put("colonyPic", new ImageSize(150, 80));
                // 活动相关
                instance.imageSizes.put("activityPic", new ImageSize(150, 80));

                // 订单相关
                instance.imageSizes.put("orderPic", new ImageSize(150, 80));

                // 举报相关
                instance.imageSizes.put("reportPic", new ImageSize(150, 80));

                // timeline的图片
                instance.imageSizes.put("timelinePic", new ImageSize(150, 80));
            }
        }
        return instance;
    }

    public  String getLogBucket(){
        // Reads the resource on every call, so the application context must already be available.
        String uploadImageName = GridyApplication.getAppContext().getResources().getString(R.string.upload_image_name);
        if("debug".equals(uploadImageName)){
            return devLogBucket;
        } else {
            return logBucket;
        }
    }

    /**
     * 构建缩放固化格式
     */
    public String buildFopParams(int rotate, String mainKey, String imageName, String btn) {

        // Returns null when rotate is not positive and imageName has no size entry;
        // createUploadToken then sets no persistent operation. Example: rotate 90, mainKey "u",
        // btn "b" and name "userPic" give a rotated copy saved as b:u.jpg, then after ";" a
        // rotated, resized copy saved as b:u-s.jpg.
        String params = null;

        String sizeParams = null;

        ImageSize imageSize = null;

        if (imageSizes != null) {
            imageSize = imageSizes.get(imageName);
        }

        if(imageSize != null) {
            // {0} takes the width and {1} the height; "userPic" gives imageView2/0/w/150/q/80.
            sizeParams = "imageView2/0/w/{0}/q/{1}".replace("{0}", "" + imageSize.width).replace("{1}", "" + imageSize.height);
        }

        // A negative rotate is handled like zero: no rotated full-size copy is made.
        if (rotate > 0) {
            // 大图
            params = "imageMogr2/rotate/" + rotate + "|saveas/" + EntryEncoder.encode(btn + ":" + mainKey + ".jpg");

            // 小图
            if (!TextUtils.isEmpty(sizeParams)) {
                // Each operation is a pipe-separated chain ending in saveas with a bucket:key
                // target encoded by EntryEncoder, and chains are joined by ";".
                params += ";imageMogr2/rotate/" + rotate + "|" + sizeParams + "|saveas/" + EntryEncoder.encode(btn + ":" + mainKey + "-s.jpg");
            }
        } else {
            // 小图
            if (!TextUtils.isEmpty(sizeParams)) {
                params = sizeParams + "|saveas/" + EntryEncoder.encode(btn + ":" + mainKey + "-s.jpg");
            }
        }
        return params;
    }

    /**
     * 获取桶名称
     */
    public String getImageBucket(String imageName) {
        String strBtn;
        String uploadImageName = GridyApplication.getAppContext().getResources().getString(R.string.upload_image_name);
        // Only the name "original" maps to the private buckets; every other name, including null,
        // maps to the public ones.
        if ("debug".equals(uploadImageName)) {
            if ("original".equals(imageName)) {
                strBtn = devImagePrivateBucket;
            } else {
                strBtn = devImageBucket;
            }
        } else {
            if ("original".equals(imageName)) {
                strBtn = imagePrivateBucket;
            } else {
                strBtn = imageBucket;
            }
        }
        return strBtn;
    }

    /**
     * 创建token
     */
    public String createUploadToken(String btn, String fopPolicy) {

        String uptoken = null;

        // Signs with whatever keys the instance holds at the moment of the call.
        Auth auth = new Auth(accessKey, secretKey);

        PutPolicy policy = new PutPolicy(btn);

        // A null or empty fopPolicy leaves persistentOps unset, so PutPolicy.toJson omits it.
        if(!TextUtils.isEmpty(fopPolicy)) {
            policy.persistentOps = fopPolicy;
        }

        //成功时，需要返回的数据
        policy.returnBody = "{\"name\": $(fname),\"size\": \"$(fsize)\",\"w\": \"$(imageInfo.width)\",\"h\": \"$(imageInfo.height)\",\"key\":$(etag)}";
        try {
            // Failures are printed and leave uptoken null, which is returned to the caller as is.
            uptoken = policy.generateToken(auth);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uptoken;
    }

    public static class ImageSize {
        public int width;
        public int height;
        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
