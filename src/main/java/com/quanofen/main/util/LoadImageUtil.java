/*
 * Builds an image request step by step and sends it to one of two image libraries. The chained
 * setters fill fields on one mutable instance: the source kind, the path or resource id, the
 * placeholder and failure images, and the corner radius. getImageLoadUri turns those fields into a
 * URI. displayImage uses the Fresco hierarchy for Drawee views and Universal Image Loader for
 * every other ImageView. Each chain should start from Builder(), because a reused instance keeps
 * every value set earlier.
 */
package com.quanofen.main.util;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.quanofen.lib.command.GCImageListStringUploadCommand;
import com.quanofen.main.R;
import com.quanofen.main.view.GridyDraweeView;

import java.io.File;

/**
 * 图片加载: LoadImageUtil.Builder().imageOptions(..).load(..).displayImage(view).
 * Drawee 视图走 Fresco, 其余 ImageView 走 Universal Image Loader.
 */
public class LoadImageUtil {

    /**
     * Source kinds read by getImageLoadUri and displayImage; NETWORK is the default, and anything
     * not matched by the switch is treated the same way.
     */
    private static final int NETWORK = 0;
    private static final int FILE = 1;
    private static final int DRAWABLE = 2;
    private static final int ASSETS = 3;
    private static final int CONTENT = 4;

    private String path;
    private int resId;
    private int source = NETWORK;
    private int placeholderId;
    private int failureId;
    /**
     * A radius of zero or less means no rounding is requested, and the existing rounding of the
     * view is left unchanged.
     */
    private int cornerRadius;

    public static LoadImageUtil Builder() {
        return new LoadImageUtil();
    }

    public static String getUriImage(String image) {
        return GCImageListStringUploadCommand.getUriImage(image);
    }

    public static String getUriImageShare(String image) {
        return getUriImage(image);
    }

    /**
     * Passing one id uses it for both the loading image and the failure image.
     */
    public LoadImageUtil imageOptions(int placeholderId) {
        return imageOptions(placeholderId, placeholderId);
    }

    public LoadImageUtil imageOptions(int placeholderId, int failureId) {
        this.placeholderId = placeholderId;
        this.failureId = failureId;
        return this;
    }

    public LoadImageUtil imageOptionsWithDisplayer(int placeholderId, int failureId, int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return imageOptions(placeholderId, failureId);
    }

    /**
     * This overload leaves source unchanged, so a call to file(), assets() or content() still
     * applies whether it comes before or after.
     */
    public LoadImageUtil load(String path) {
        this.path = path;
        return this;
    }

    /**
     * Sets both the path and the FILE kind; a later load(String) replaces only the path and keeps
     * FILE.
     */
    public LoadImageUtil load(File file) {
        this.path = file.getPath();
        this.source = FILE;
        return this;
    }

    public LoadImageUtil load(int resId) {
        this.resId = resId;
        this.source = DRAWABLE;
        return this;
    }

    public LoadImageUtil file() {
        source = FILE;
        return this;
    }

    public LoadImageUtil drawable() {
        source = DRAWABLE;
        return this;
    }

    public LoadImageUtil assets() {
        source = ASSETS;
        return this;
    }

    public LoadImageUtil content() {
        source = CONTENT;
        return this;
    }

    public LoadImageUtil build() {
        return this;
    }

    public Uri getImageLoadUri() {
        switch (source) {
            case FILE:
                return Uri.parse("file://" + path);
            case DRAWABLE:
                return Uri.parse("res:///" + resId);
            case ASSETS:
                return Uri.parse("asset:///" + path);
            case CONTENT:
                // A CONTENT path is parsed as it stands, and a null path becomes an empty string
                // so that parse never receives null.
                return Uri.parse(path == null ? "" : path);
            default:
                // A network path is passed through getUriImage first; an empty or null path
                // returns Uri.EMPTY without making that call.
                return TextUtils.isEmpty(path) ? Uri.EMPTY : Uri.parse(getUriImage(path));
        }
    }

    /**
     * Changes this instance's placeholder, failure image and path before it displays, so later
     * calls on the same instance inherit them.
     */
    public void setNotifyAvatar(ImageView view, String logo) {
        imageOptions(R.drawable.icon_face_default).load(logo).displayImage(view);
    }

    public void displayImage(ImageView view) {
        if (view instanceof DraweeView) {
            DraweeView<?> drawee = (DraweeView<?>) view;
            if (drawee.getHierarchy() instanceof GenericDraweeHierarchy) {
                GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) drawee.getHierarchy();
                // GridyDraweeView receives the ids through its own setters; other hierarchies are
                // changed directly, and a zero id leaves the current image in place.
                if (view instanceof GridyDraweeView) {
                    if (placeholderId != 0) {
                        ((GridyDraweeView) view).setPlaceholderId(placeholderId);
                    }
                    if (failureId != 0) {
                        ((GridyDraweeView) view).setFailureImageId(failureId);
                    }
                } else {
                    if (placeholderId != 0) {
                        hierarchy.setPlaceholderImage(placeholderId);
                    }
                    if (failureId != 0) {
                        hierarchy.setFailureImage(view.getResources().getDrawable(failureId));
                    }
                }
                if (cornerRadius > 0) {
                    hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(cornerRadius));
                }
            }
            // Only SimpleDraweeView receives a URI; other DraweeView types get the hierarchy
            // settings but nothing is loaded into them, and the Universal Image Loader path is
            // never reached.
            if (view instanceof SimpleDraweeView) {
                ((SimpleDraweeView) view).setImageURI(getImageLoadUri());
            }
            return;
        }
        // On the non-Drawee path, drawable resources are set directly, skipping the placeholder,
        // failure and corner settings.
        if (source == DRAWABLE) {
            view.setImageResource(resId);
            return;
        }
        // Until ImageLoader has been initialised, only the placeholder is shown and no load
        // starts.
        if (!ImageLoader.getInstance().isInited()) {
            if (placeholderId != 0) {
                view.setImageResource(placeholderId);
            }
            return;
        }
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true);
        if (placeholderId != 0) {
            // The placeholder is also used when the URI is empty, which is what an empty network
            // path produces.
            options.showImageOnLoading(placeholderId).showImageForEmptyUri(placeholderId);
        }
        if (failureId != 0) {
            options.showImageOnFail(failureId);
        }
        if (cornerRadius > 0) {
            options.displayer(new RoundedBitmapDisplayer(cornerRadius));
        }
        String uri = getImageLoadUri().toString();
        if (source == ASSETS) {
            uri = "assets://" + path;
        }
        ImageLoader.getInstance().displayImage(uri, view, options.build());
    }
}
