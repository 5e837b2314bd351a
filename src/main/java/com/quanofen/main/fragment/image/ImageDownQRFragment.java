/*
 * Shows a QR image on a full-screen black background that can be zoomed, fetched through
 * QrViewModel. onCreateView reads an id and type from the activity intent. For a positive id, it
 * subscribes to the model's image-source and error streams and asks the model for either an
 * order-confirmation code or a code of the given type. loadImage displays the received path and
 * posts it as a QrPayload, and showErrorToast shows errors and then clears them in the model. The
 * nested Content layout hides or shows the system bars by rewriting system UI flags.
 */
package com.quanofen.main.fragment.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanofen.main.R;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.UrlTouchImageView;
import com.quanofen.viewmodel.QrViewModel;

import unnamed.ImageDownQrErrorAction;
import unnamed.ImageDownQrSuccessAction;

/**
 * Displays an image loaded for a QR code.
 */
public class ImageDownQRFragment extends BaseImageFragment {


    /**
     * Root layout that toggles the system bars: a click toggles them, scrolling hides them, and
     * window visibility changes and seek bar events show them.
     */
    public static class Content
            extends
            FrameLayout
            implements
            View.OnClickListener,
            View.OnSystemUiVisibilityChangeListener {
        int lastSystemUiVisibility;
        /**
         * Flags kept in every state, so the content is laid out behind the bars and is not resized
         * when they toggle.
         */
        int baseSystemUiVisibility = SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        /**
         * Hides the bars. cancelHideNav and setNavVisibility remove any pending post of it.
         */
        Runnable hideNavRunnable = new Runnable() {
            @Override
            public void run() {
                setNavVisibility(false);
            }
        };

        public Content(Context context) {
            super(context);
            setOnSystemUiVisibilityChangeListener(this);
        }

        /**
         * getHandler returns null while the view is detached, so call this only while attached.
         */
        public void cancelHideNav() {
            getHandler().removeCallbacks(hideNavRunnable);
        }

        public void onSeekBarEvent(TextView tvProgress, SeekBar seekBar) {
            setNavVisibility(true);
        }

        @Override
        public void onClick(View view) {
            // Shows the bars if low profile is on and hides them otherwise. For example, a click
            // with LOW_PROFILE set calls setNavVisibility(true).
            setNavVisibility((getSystemUiVisibility() & SYSTEM_UI_FLAG_LOW_PROFILE) != 0);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            setNavVisibility(false);
        }

        @Override
        public void onSystemUiVisibilityChange(int systemUiVisibility) {
            // The XOR keeps only the flags that changed. For example, going from LOW_PROFILE to 0
            // makes diff LOW_PROFILE with the bit now clear, so the bars are shown.
            int diff = lastSystemUiVisibility ^ systemUiVisibility;
            lastSystemUiVisibility = systemUiVisibility;
            if ((diff & SYSTEM_UI_FLAG_LOW_PROFILE) != 0 &&
                    (systemUiVisibility & SYSTEM_UI_FLAG_LOW_PROFILE) == 0) {
                setNavVisibility(true);
            }
        }

        @Override
        protected void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            setNavVisibility(true);
        }

        void setBaseSystemUiVisibility(int baseSystemUiVisibility) {
            this.baseSystemUiVisibility = baseSystemUiVisibility;
        }

        /**
         * Hiding adds LOW_PROFILE and FULLSCREEN on top of the base flags, and showing applies the
         * base flags alone.
         */
        void setNavVisibility(boolean visible) {
            int newVis = baseSystemUiVisibility;
            if (!visible) {
                newVis |= SYSTEM_UI_FLAG_LOW_PROFILE | SYSTEM_UI_FLAG_FULLSCREEN;
            }
            // Despite its name, this is true when the requested flags already equal the current
            // ones.
            final boolean changed = newVis == getSystemUiVisibility();

            // Unschedule any pending event to hide navigation if the
            // visibility stays the same, or if making the UI visible.
            if (changed || visible) {
                Handler h = getHandler();
                if (h != null) {
                    h.removeCallbacks(hideNavRunnable);
                }
            }

            // Set the new desired visibility.
            setSystemUiVisibility(newVis);
        }
    }

    /**
     * Created in onAttach, before onCreateView subscribes to it.
     */
    private QrViewModel qrViewModel;
    private UrlTouchImageView imageView;
    private Content contentLayout;

    /**
     * Static helpers that forward to the private loadImage and showErrorToast.
     */
    public static void applyImageUrl(ImageDownQRFragment fmg, String url) {
        fmg.loadImage(url);
    }

    public static void reportError(ImageDownQRFragment imageDownQRFragment, Throwable error) {
        imageDownQRFragment.showErrorToast(error);
    }

    /**
     * A null error is ignored. Clearing it afterwards resets the model's error state once the
     * message has been shown.
     */
    private void showErrorToast(Throwable error) {
        if (error != null) {
            showLongToast(getErrorMessage(error));
            qrViewModel.clearError();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Built with this fragment and created again on each attach.
        qrViewModel = new QrViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built in code, with the image view filling the layout on black.
        contentLayout = new Content(getActivity());

        imageView = new UrlTouchImageView(getActivity());
        contentLayout.addView(imageView);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setBackgroundColor(Color.BLACK);

        // The base implementation does nothing.
        initViews();

        //绑定数据
        Long id = getActivity().getIntent().getLongExtra(ID_KEY, 0L);
        // The id defaults to 0 when the extra is missing, and then nothing is bound, so the screen
        // stays black.
        if (id > 0) {

            subscribeBound(qrViewModel.getImageSrc(), ImageDownQrSuccessAction.create(this));
            subscribeBound(qrViewModel.getError(), ImageDownQrErrorAction.create(this));

            String type = getActivity().getIntent().getStringExtra(TYPE_KEY);
            // For "order_confirm", the sellerId and confirmCode extras (defaulting to 0 and null)
            // go to the order binding. Any other type, null included, goes to bindQrCode.
            if ("order_confirm".equals(type)) {

                Long sellerId = getActivity().getIntent().getLongExtra("sellerId", 0);
                String confirmCode = getActivity().getIntent().getStringExtra("confirmCode");
                qrViewModel.bindBuySureQrCodeOrder(id,sellerId,confirmCode);
                Snackbar.make(contentLayout, R.string.text_order_qr_tip, Snackbar.LENGTH_SHORT).show();
            } else {
                qrViewModel.bindQrCode(id, type);
                // Only "createFaceOrder" adds its own tip, shown for the short Snackbar duration.
                if ("createFaceOrder".equals(type)) {
                    Snackbar.make(contentLayout, R.string.text_order_lehui_qr_tip, Snackbar.LENGTH_SHORT).show();
                }
            }

        }

        return contentLayout;
    }

    /**
     * Records the path, shows it as a file URI built by LoadImageUtil, then posts the same path on
     * the event bus.
     */
    private void loadImage(String path) {
        sourcePath = path;
        imageView.setImageUrl(LoadImageUtil.Builder().load(sourcePath).file().getImageLoadUri());
        EventBusUtil.getInitialize().post(new QrPayload(path));
    }
}
