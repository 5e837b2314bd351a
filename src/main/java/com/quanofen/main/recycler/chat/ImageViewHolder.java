/*
 * Binds image chat messages to a row: it shows the picture, tracks upload or download progress,
 * and opens a full-screen viewer on tap. handleMessage branches on direction: received messages
 * either register a download callback or load the cached image, while sent messages load the local
 * file and then map the send status onto the progress bar, percentage text and status icon. A
 * status other than success, failure or in progress starts a send from the bind. showImageView
 * loads the picture through Fresco, and once the final image arrives, setPictureLayout sizes the
 * view from the image's dimensions and installs the click handler.
 */
package com.quanofen.main.recycler.chat;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quanofen.main.R;
import com.quanofen.main.activity.ShowBigImageActivity;
import com.quanofen.main.activity.chat.ChatActivity;
import com.quanofen.main.util.ImageUtils;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.GridyDraweeView;

import java.io.File;

public class ImageViewHolder extends BaseChatHolder {

    /**
     * Drawee that shows the thumbnail or full image; its width and height are set per image in
     * setPictureLayout.
     */
    public GridyDraweeView pictureImage;
    /**
     * Shows transfer progress as a whole-number percentage followed by a percent sign, for example
     * 42%, and is hidden whenever no transfer is running.
     */
    public TextView percentageText;

    public ImageViewHolder(View view) {
        super(view);
        pictureImage = (GridyDraweeView) view.findViewById(R.id.iv_sendPicture);
        percentageText = (TextView) view.findViewById(R.id.percentage);
    }

    @Override
    public void handleMessage(EMMessage message) {
        super.handleMessage(message);
        // Received messages are handled entirely in this branch and return early, so the
        // send-status switch below applies only to sent messages.
        if (message.direct == EMMessage.Direct.RECEIVE) {
            // 接收的消息

            if (message.status == EMMessage.Status.INPROGRESS) {
                // While downloading, only the progress callback is attached; the picture is loaded
                // on a later bind that sees a finished status.
                showDownloadImageProgress(message, this);
            } else {
                progressBar.setVisibility(View.GONE);
                percentageText.setVisibility(View.GONE);
                ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
                // A non-null local URL is the test for a finished download, yet both paths passed
                // on are derived from the remote URLs, so the cached full file is shown if it
                // exists and the cached thumbnail otherwise.
                if (imgBody.getLocalUrl() != null) {
                    String remotePath = imgBody.getRemoteUrl();
                    String filePath = ImageUtils.getImagePath(remotePath);
                    String thumbRemoteUrl = imgBody.getThumbnailUrl();
                    String thumbnailPath = ImageUtils.getThumbnailImagePath(thumbRemoteUrl);
                    showImageView(thumbnailPath, pictureImage, filePath, imgBody.getRemoteUrl(), message);
                }

            }
            return;
        }


        // 发送消息
        ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
        String filePath = imgBody.getLocalUrl();
        if (filePath != null) {
            File file = new File(filePath);
            // For sent messages the local file is itself the full image, so showImageView finds it
            // on disk and loads it rather than the thumbnail; a null or missing local path leaves
            // the view as it was.
            if (file.exists()) {

                showImageView(ImageUtils.getThumbnailImagePath(filePath), pictureImage, filePath, null, message);
            }
        }

        // Maps the send status onto the indicators: SUCCESS hides them all, FAIL shows only the
        // status icon, and INPROGRESS shows the bar and the current percentage.
        switch (message.status) {
            case SUCCESS:
                progressBar.setVisibility(View.GONE);
                percentageText.setVisibility(View.GONE);
                statusImageView.setVisibility(View.GONE);
                break;
            case FAIL:
                progressBar.setVisibility(View.GONE);
                percentageText.setVisibility(View.GONE);
                statusImageView.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                progressBar.setVisibility(View.VISIBLE);
                statusImageView.setVisibility(View.GONE);
                percentageText.setVisibility(View.VISIBLE);
                // message.progress is an integer percent, so a value of 37 is shown as 37%.
                percentageText.setText(message.progress + "%");
                if (message.status == EMMessage.Status.SUCCESS) {
                    progressBar.setVisibility(View.GONE);
                    percentageText.setVisibility(View.GONE);
                } else if (message.status == EMMessage.Status.FAIL) {
                    progressBar.setVisibility(View.GONE);
                    percentageText.setVisibility(View.GONE);
                    statusImageView.setVisibility(View.VISIBLE);
                    activity.showToast(activity.getString(R.string.send_fail)
                                + activity.getString(R.string.connect_failuer_toast));
                }
                break;
            default:
                // Any other status means the message has not been sent yet, so binding the row
                // starts the send.
                sendPictureMessage(message, this);
                break;
        }
    }

    /**
     * Resets the indicators to 0% before sending so the row shows activity at once; the callbacks
     * then update the percentage, hide the indicators on success, or show the status icon and a
     * toast on error. Exceptions thrown while starting the send are only printed.
     */
    private void sendPictureMessage(final EMMessage message, final ImageViewHolder holder) {
        try {
            message.getTo();

            holder.statusImageView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.percentageText.setVisibility(View.VISIBLE);
            holder.percentageText.setText("0%");

            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                @Override
                public void onSuccess() {
                    // Each callback posts its view changes through runOnUiThread because views may
                    // only be touched on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.percentageText.setVisibility(View.GONE);
                        }
                    });

                }

                @Override
                public void onProgress(final int progress, String status) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            holder.percentageText.setText(progress + "%");

                        }
                    });
                }

                @Override
                public void onError(int code, String message) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.percentageText.setVisibility(View.GONE);
                            holder.statusImageView.setVisibility(View.VISIBLE);
                            activity.showToast(activity.getString(R.string.send_fail)
                                        + activity.getString(R.string.connect_failuer_toast));
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * load image into image view, preferring the full image if it exists locally
     */
    private boolean showImageView(final String thumbernailPath, final GridyDraweeView iv, final String imagePath, String remote,
            final EMMessage message) {
        // Both requests ask Fresco to decode down to about 160dp square and to apply EXIF
        // rotation, so full images are downsampled to roughly thumbnail size.
        ImageRequest thumbnailRequest = ImageRequestBuilder.newBuilderWithSource(LoadImageUtil.Builder()
                .load(thumbernailPath)
                .file()
                .getImageLoadUri())
                .setResizeOptions(new ResizeOptions(Utils.dip2px(getContext(), 160), Utils.dip2px(getContext(), 160)))
                .setAutoRotateEnabled(true)
                .build();
        ImageRequest fullImageRequest = ImageRequestBuilder.newBuilderWithSource(LoadImageUtil.Builder()
                .load(imagePath)
                .file()
                .getImageLoadUri())
                .setResizeOptions(new ResizeOptions(Utils.dip2px(getContext(), 160), Utils.dip2px(getContext(), 160)))
                .setAutoRotateEnabled(true)
                .build();
        // The choice is made by file existence at bind time; a full image that appears on disk
        // later is only shown after the row is bound again.
        ImageRequest img = (new File(imagePath).exists()) ? fullImageRequest : thumbnailRequest;
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            @Nullable
                            ImageInfo imageInfo,
                            @Nullable
                            Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        setPictureLayout(imageInfo, iv, message);

                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {

                    }

                })
                .setImageRequest(img)
                .setOldController(iv.getController())
                .build();

        iv.setController(controller);

        return true;

    }

    /**
     * Fits the view into a box whose long side is the size_120dp dimension and whose short side is
     * the size_35dp one, keeping the aspect ratio unless the image is more elongated than the box;
     * then the view takes the whole box and CENTER_CROP trims the excess. With limits of, say, 240
     * by 70 px (ratio about 3.43), an 800x400 image gets 240x120, a 2000x400 image gets 240x70,
     * and a 400x800 image gets 120x240.
     */
    private void setPictureLayout(ImageInfo imageInfo, final GridyDraweeView iv,
            final EMMessage message) {

        // 调整imageView的宽高
        RelativeLayout.LayoutParams pictureLayoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        float maxpictureWeight = activity.getResources().getDimension(R.dimen.size_35dp);
        float maxpictureHeight = activity.getResources().getDimension(R.dimen.size_120dp);

        int iMaxWidth = (int) maxpictureWeight;
        int iMaxHeight = (int) maxpictureHeight;

        int iLayoutWidth = 0;
        int iLayoutHeight = 0;
        // Square images fall to the portrait branch; when the limits' ratio exceeds 1 they get a
        // square whose side is the long limit.
        if (imageInfo.getWidth() > imageInfo.getHeight()) {
            // 按照图片的最大边设置
            if (imageInfo.getWidth() / (float) imageInfo.getHeight() > maxpictureHeight / maxpictureWeight) {
                // Landscape images use the long limit as width and the short limit as height, the
                // reverse of the portrait branch.
                iLayoutWidth = iMaxHeight;
                iLayoutHeight = iMaxWidth;
                pictureLayoutParams.width = iLayoutWidth;
                pictureLayoutParams.height = iLayoutHeight;
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                iLayoutWidth = iMaxHeight;
                iLayoutHeight = (int) (maxpictureHeight * imageInfo.getHeight() / imageInfo.getWidth());
                pictureLayoutParams.width = iLayoutWidth;
                pictureLayoutParams.height = iLayoutHeight;
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            iv.setLayoutParams(pictureLayoutParams);

        } else {
            if (imageInfo.getHeight() / (float) imageInfo.getWidth() > maxpictureHeight / maxpictureWeight) {
                pictureLayoutParams.height = iMaxHeight;
                pictureLayoutParams.width = iMaxWidth;
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setLayoutParams(pictureLayoutParams);
            } else {
                pictureLayoutParams.height = iMaxHeight;
                pictureLayoutParams.width = (int) (maxpictureHeight * imageInfo.getWidth() / imageInfo.getHeight());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setLayoutParams(pictureLayoutParams);
            }
        }

        iv.setClickable(true);

        // The tap handler is installed only here, after an image has finished loading, so a row
        // whose image never loads has no tap action.
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, ShowBigImageActivity.class);
                // Passes the message and the holder's username field to the viewer activity under
                // the keys it reads.
                intent.putExtra("KEY_MESSAGE", message);
                intent.putExtra("KEY_ENTITY", username);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 发送消息
     */
    public void sendMsgInBackground(final EMMessage message, final ImageViewHolder holder) {
        if (holder.statusImageView != null) {
            holder.statusImageView.setVisibility(View.GONE);
        }
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.VISIBLE);
        }

        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            @Override
            public void onSuccess() {
                updateSendedView(message, holder);
            }

            @Override
            public void onError(int code, String error) {
                updateSendedView(message, holder);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

        });


    }

    /**
     * Registers a download callback on the message body that updates this holder's percentage
     * while the image downloads and rebinds the list when it finishes.
     */
    private void showDownloadImageProgress(final EMMessage message, final ImageViewHolder holder) {
        FileMessageBody imgBody = (FileMessageBody) message.getBody();
        imgBody.setDownloadCallback(new EMCallBack() {

            @Override
            public void onSuccess() {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (message.getType() == EMMessage.Type.IMAGE) {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.percentageText.setVisibility(View.GONE);
                        }
                        // Rebinding the whole list makes handleMessage run again with the finished
                        // status, which loads the downloaded picture.
                        ChatActivity.getMessageAdapter(activity).notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onProgress(final int progress, String status) {
                // Progress is shown only for image messages; other message types leave the views
                // untouched.
                if (message.getType() == EMMessage.Type.IMAGE) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            holder.percentageText.setText(progress + "%");

                        }
                    });

                }

            }
        });
    }

}
