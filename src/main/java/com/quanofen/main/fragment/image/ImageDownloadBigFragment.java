/*
 * Shows the image of a chat image message full screen, either straight from its local file or
 * after downloading it. onCreateView reads the message from the arguments. If the local file
 * exists, it builds a drawee view or a touch view at once. Otherwise it builds a frame with a
 * progress overlay, queues a DownloadRequest on ThreadQueue and waits. The request's callback
 * posts DownloadEvent objects on the event bus, tagged with the MD5 of the remote URL.
 * onEventMainThread picks out the events whose key matches remoteKey and uses them to update the
 * progress text, show the finished file or delete a failed one.
 */
package com.quanofen.main.fragment.image;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;
import com.easemob.util.PathUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.quanofen.lib.common.MD5;
import com.quanofen.main.R;
import com.quanofen.main.app.GridyApp;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.FileType;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.UrlTouchImageView;
import com.quanofen.main.view.photoview.HackyViewPager;
import com.quanofen.model.download.Request;
import com.quanofen.model.download.ThreadQueue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示下载大图
 */
public class ImageDownloadBigFragment extends BaseImageFragment{

    /**
     * MD5 of the message's remote URL. The same digest is the request key and the tag on each
     * DownloadEvent, and events with any other key are ignored.
     */
    private String remoteKey   ;
    // 显示原图动画效果的View
    private UrlTouchImageView touchImageView;
    // 显示gif图片
    private GridyDraweeView gifView;
    protected View progressView;
    private TextView progressText;
    private EMMessage message;



    /**
     * Set true when a matching success event arrives and false when a matching error event
     * arrives.
     */
    boolean downloaded;
    boolean useDefaultName;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {

        // The message must arrive under "KEY_ARRAY" with an image body, because the cast and the
        // remote URL read below depend on it.
        message = getArguments().getParcelable("KEY_ARRAY");
        ImageMessageBody messageBody = (ImageMessageBody) message.getBody();

        remoteKey = MD5.toMD5(messageBody.getRemoteUrl());

        String localUrl = messageBody.getLocalUrl();

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Local branch: a local path that points at an existing file is shown without any
        // download. A null path, or a path whose file is gone, falls through to the download
        // branch.
        if (localUrl != null && new File(localUrl).exists()) {
            String url = messageBody.getLocalUrl();

            Uri uri = LoadImageUtil.Builder()
                    .load(url)
                    .file()
                    .getImageLoadUri();


            // The file's header string decides the view. If it is non-null and contained in the
            // fixed literal, a drawee view as wide as the screen is used; any other result,
            // including null, gets the touch view. Because contains is a substring test, a shorter
            // header that is part of the literal also matches.
            String extension = FileType.getFileHeader(url);

            if(extension != null && "47494638".contains(extension)){
                gifView = new GridyDraweeView(getActivity());
                gifView.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels,ViewGroup.LayoutParams.WRAP_CONTENT));
                gifView.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                rootView = gifView;
                gifView.setImageURI(uri);
                gifView.setBackgroundColor(Color.BLACK);
            } else {
                touchImageView = new UrlTouchImageView(getActivity());
                rootView = touchImageView;
                touchImageView.setImageUrl(uri);
            }

        } else {
            // The body's secret is sent below as the share-secret header, but only when it is
            // non-empty.
            String complete_url = messageBody.getSecret();
            String remoteUrl  = messageBody.getRemoteUrl();

            FrameLayout root = new FrameLayout(getActivity());
            root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            rootView = root;

            // No file is on disk yet, so the view is chosen from the remote URL text instead. A
            // URL containing ".gif" anywhere gets the drawee view.
            if (remoteUrl.contains(".gif")) {
                gifView = new GridyDraweeView(getActivity());
                gifView.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels,ViewGroup.LayoutParams.WRAP_CONTENT));
                gifView.setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
                root.addView(gifView);
                root.setBackgroundColor(Color.BLACK);
            } else {
                touchImageView = new UrlTouchImageView(getActivity());
               root.addView(touchImageView);
            }

            // The overlay is added after the image view, so it is drawn above it in the frame.
            attachProgressLayout(root);

            rootView = root;


            Map<String,String> headers = new HashMap<String, String>();
            // The chat SDK's current access token goes out as a bearer token, and Accept asks for
            // raw bytes.
            headers.put("Authorization", "Bearer " + EMChatManager.getInstance().getAccessToken());
            if(!TextUtils.isEmpty(complete_url)){
                headers.put("share-secret", complete_url);
            }
            headers.put("Accept", "application/octet-stream");
            // setLoading has an effect only after attachProgressLayout has created progressView,
            // which also hid it. Calling it here therefore shows the overlay.
            setLoading(true);

            startDownload(remoteUrl, headers);
        }

        // Only the drawee view gets a click handler. It forwards the click to the enclosing
        // HackyViewPager found by id, then passes a bitmap of the view to showDecodeDialog.
        if(gifView != null){
            gifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HackyViewPager)v.getRootView().findViewById(R.id.viewpager)).onClick(v);

                    // Enabling the drawing cache first lets getDrawingCache build a bitmap of the
                    // view for the dialog.
                    v.setDrawingCacheEnabled(true);
                    showDecodeDialog(v.getDrawingCache());

                }
            });
        }

        initViews();

        return rootView;
    }


    /**
     * Resets the progress text to 0% and queues a DownloadRequest. The queue later runs the
     * request's call(), whose callback reports back through DownloadEvent.
     */
    private void startDownload(String remoteUrl,Map<String,String> headers){
        setProgressText("下载图片: 0%");
        ThreadQueue.getInitialize().add(new DownloadRequest(useDefaultName,remoteUrl,sourcePath,headers));
    }

    /**
     * 添加 下载显示界面
     * @param layout
     */
    protected void attachProgressLayout(FrameLayout layout) {
        // The null check means repeated calls add the overlay only once, and the overlay starts
        // out hidden.
        if (progressView == null) {
            final LayoutInflater inflater = getLayoutInflater(null);
            progressView = inflater.inflate(R.layout.progressbar_layout, layout, false);
            progressText = (TextView) progressView.findViewById(R.id.text_progress);
            progressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Do nothing, just consume the touch event
                }
            });

            setLoading(false);

            layout.addView(progressView);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Does nothing before attachProgressLayout has run, and nothing in the local branch, where
        // it never runs.
        if (progressView != null) {
            progressView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setActivityTitle(int titleId) {
        // Sends title updates into the progress text rather than to an activity title.
        setProgressText(getString(titleId));
    }

    public void setProgressText(String text) {
        // Ignored when no overlay exists or when the text is null or empty, so the previous text
        // stays.
        if (progressText != null) {
            if (!TextUtils.isEmpty(text)) {
                progressText.setText(text);
            }
        }
    }


    public void onEventMainThread(DownloadEvent event){
        // Every posted DownloadEvent reaches this check. A null key, or a key other than this
        // fragment's remoteKey (compared ignoring case), returns at once, so several fragments can
        // wait on different downloads.
        if(event.key == null || !event.key.equalsIgnoreCase(remoteKey)){
           return;
        }

        switch (event.status){
            case DownloadEvent.STATUS_SUCCESS:
                sourcePath = event.path;

                downloaded = true;

                // The finished file is shown in whichever view exists. If there is no drawee view
                // and the header matches the literal, the frame's contents, progress overlay
                // included, are replaced by a full-screen drawee view.
                String extension = FileType.getFileHeader(sourcePath);
                Uri uri = LoadImageUtil.Builder()
                        .load(sourcePath)
                        .file()
                        .getImageLoadUri();

                if (touchImageView != null) {
                    touchImageView.setImageUrl(uri);
                }

                if(gifView != null){

                    gifView.setImageURI(uri);
                } else if ("47494638".contains(extension)) {
                    gifView = new GridyDraweeView(getActivity());
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    gifView.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels,dm.heightPixels));
                    gifView.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    // The cast relies on rootView being the FrameLayout built in the download
                    // branch.
                    FrameLayout rooot = (FrameLayout) this.rootView;
                    rooot.removeAllViews();
                    rooot.addView(gifView);

                    gifView.setImageURI(uri);
                    rootView.setBackgroundColor(Color.BLACK);
                }
                setLoading(false);
                break;
            case DownloadEvent.STATUS_PROGRESS:

                // Example: a progress event carrying 42 shows "下载图片: 42%".
                setProgressText("下载图片: " + event.progress + "%");

                break;
            case DownloadEvent.STATUS_ERROR:
                //下载失败 删除本地文件
                downloaded = false;
                setLoading(false);

                // The event carries the request's local path, which is deleted on error.
                File file = new File(event.path);
                if (file.exists()) {
                    file.delete();
                }
                break;
        }

    }

    /**
     * Queue entry for one image download. It holds the target path, the headers and a callback
     * that turns SDK results into DownloadEvents, and call() starts the transfer.
     */
    class DownloadRequest extends Request{
        final CloudOperationCallback callback;
        final HttpFileManager fileManager;
        final String remoteUrl;
        final String localPath;
        final Map<String,String> headers;
        public DownloadRequest(boolean useDefaultName,String remoteUrl,String sourcePath,Map<String,String> headers) {

            // Both values of useDefaultName give the same path: the image directory plus the text
            // after the last slash of remoteUrl, or the whole URL when it has no slash. Example:
            // "a/b/abc" becomes "<imageDir>/abc".
            if(!useDefaultName) {
                //使用系统路径
                if (remoteUrl.contains("/")) {
                    this.localPath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
                } else {
                    this.localPath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteUrl;
                }
            } else {
                if (remoteUrl.contains("/")) {
                    this.localPath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
                } else {
                    this.localPath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteUrl;
                }
            }

            this.remoteUrl = remoteUrl;

            // The file manager is bound to the application instance and the SDK's storage URL.
            fileManager = new HttpFileManager(GridyApp.getInstance(), EMChatConfig.getInstance().getStorageUrl());

            callback = new CloudOperationCallback() {

                @Override
                public void onSuccess(String arg0) {

                    ((ImageMessageBody)message.getBody()).setLocalUrl(localPath);
                    // Once the local path is saved on the message, a later onCreateView for the
                    // same message can take the local branch if the file exists.
                    EMChatManager.getInstance().updateMessageBody(message);

                    // The key is recomputed from remoteUrl, so it matches the fragment's
                    // remoteKey.
                    String remoteKey  = MD5.toMD5(remoteUrl);
                    EventBusUtil.getInitialize().post(new DownloadEvent(remoteKey,DownloadEvent.STATUS_SUCCESS,0,localPath));
                }

                @Override
                public void onProgress(int progress) {

                    // 下载进度小于10%时清空本地地址

                    if(progress < 10){
                        ((ImageMessageBody)message.getBody()).setLocalUrl(null);
                        EMChatManager.getInstance().updateMessageBody(message);
                    }

                    // Example: progress 5 clears the local URL and then posts 5, while progress 50
                    // only posts 50.
                    String remoteKey  = MD5.toMD5(remoteUrl);
                    EventBusUtil.getInitialize().post(new DownloadEvent(remoteKey,DownloadEvent.STATUS_PROGRESS,progress,null));
                }

                @Override
                public void onError(String error) {

                    String remoteKey  = MD5.toMD5(remoteUrl);
                    // The error event carries localPath so the receiver can delete the partial
                    // file.
                    EventBusUtil.getInitialize().post(new DownloadEvent(remoteKey,DownloadEvent.STATUS_ERROR,0,localPath));
                }
            };

            this.headers = headers;
        }

        @Override
        public String getKey() {
            // This is the same digest the callbacks post, so the queue key and the event key
            // agree.
            String remoteKey  = MD5.toMD5(remoteUrl);
            return remoteKey;
        }

        @Override
        public int compareTo(Object another) {
            // Every request compares equal to every other, so this method gives no ordering among
            // requests.
            return 0;
        }

        @Override
        public void call() {
            // Passes the SDK app key, the headers built in onCreateView and the callback above.
            // Progress, success and error all come back through that callback.
            fileManager.downloadFile(remoteUrl, localPath, EMChatConfig.getInstance().APPKEY, headers, callback);
        }

        @Override
        public void timeOut() {

        }
    }

    /**
     * Plain message posted on the event bus. key is the MD5 of the remote URL and status is one of
     * the three constants. progress is set only for progress events. path is the local file for
     * success and error events and null for progress events.
     */
    public static class DownloadEvent{

        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_ERROR = 0;
        public static final int STATUS_PROGRESS = 2;

        public DownloadEvent(String key,int status,int progress,String path){
            this.key = key;
            this.status = status;
            this.progress = progress;
            this.path = path;
        }

        String key;
        int status;
        int progress;
        String path;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
