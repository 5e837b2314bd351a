/*
 * Shows one image in a drawee view sized to the width and height passed in the "KEY_BUNDLE"
 * extras, with a placeholder, a failure image and a pressed overlay. When the extras hold an image
 * list string, tapping the image opens GalleryUrlActivity with every image of that list, the id
 * and type from the extras, and this fragment's position as the start index.
 */
package com.quanofen.main.fragment.image;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.quanofen.lib.common.ImageStringToList;
import com.quanofen.main.R;
import com.quanofen.main.activity.GalleryUrlActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;

import java.util.List;

public class ImageResizeFragment extends BaseImageFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {

        final String imageUrl = getArguments().getString("KEY_STRING"); //链接上的图片路径
        final int position = getArguments().getInt("KEY_POSITION");
        // extras must be non-null, because getString is called on it right after without a check.
        final Bundle extras = getArguments().getBundle("KEY_BUNDLE");

        String imageListStr = extras.getString("KEY_ARRAY");

        int imageViewWidth = extras.getInt("KEY_WIDTH");
        int imageViewHigth = extras.getInt("KEY_HEIGHT");

        GridyDraweeView bigImage = new GridyDraweeView(getActivity());

        bigImage.setPressedStateOverlayId(R.color.color_transparent_half);
        bigImage.setFailureImageId(R.drawable.load_fail_picture);
        bigImage.setPlaceholderId(R.drawable.loading_picture);

        bigImage.setPlaceholderScaleType(ScalingUtils.ScaleType.FIT_XY);
        bigImage.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);

        // Without a list no click listener is set, so the image is display-only.
        if(imageListStr != null) {
            bigImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The list is read again at click time from the same final extras bundle.
                    String imageListStr = extras.getString("KEY_ARRAY");

                    long id = extras.getLong("KEY_ID");
                    int type = extras.getInt("KEY_TYPE");

                    if (imageListStr != null) {
                        List<String> pictures = ImageStringToList.toListImage(imageListStr);

                        Intent intent = new Intent(getActivity(), GalleryUrlActivity.class);
                        // Copies the parsed list into an array for the KEY_ENTITY extra. Example:
                        // a list of three URLs fills arr[0] to arr[2] in list order.
                        String[] arr = new String[pictures.size()];

                        int count = 0;
                        for (String url : pictures) {
                            arr[count] = url;
                            count++;
                        }
                        intent.putExtra("KEY_ID", id);
                        intent.putExtra("KEY_TYPE", type);
                        intent.putExtra("KEY_ENTITY", arr);
                        // position comes from KEY_POSITION in the fragment's own arguments and is
                        // sent as "index".
                        intent.putExtra("index", position);
                        startActivity(intent);
                    }
                }
            });
        }

        bigImage.setLayoutParams(new ViewGroup.LayoutParams(imageViewWidth,imageViewHigth));

        Uri uri = LoadImageUtil.Builder()
                .load(imageUrl)
                .getImageLoadUri();

        bigImage.setImageURI(uri);

        initViews();

        return bigImage;
    }
}
