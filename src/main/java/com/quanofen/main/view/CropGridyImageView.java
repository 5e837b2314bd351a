/*
 * Shows a decoded photo behind a fixed, centred square crop frame, lets the user drag it with one
 * finger and pinch-zoom it with two, and writes the framed region out as a compressed image.
 * setPathImage decodes the file and marks the geometry stale, and the next onDraw runs
 * configureBounds to fit the photo to the frame. After that, dispatchTouchEvent and ImageMove edit
 * mDrawableDst and invalidate. adjustPhotoRotation re-decodes from the same path and rotates by a
 * cumulative angle. getCropImageBitmap turns the frame's position inside mDrawableDst into crop
 * coordinates and can stamp a diagonal watermark, then saveBitmap2Bytes compresses and recycles
 * the result.
 */
package com.quanofen.main.view;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.main.R;
import com.quanofen.main.util.CropGridyBitmap;
import com.quanofen.main.util.CropGridyImageUtil;

public class CropGridyImageView extends View {

    /**
     * Bounds handed to the decoder in setPathImage; adjustPhotoRotation passes the same 1136 as
     * literals.
     */
    private static final int upload_w = 1136;
    private static final int upload_h = 1136;
    /**
     * Last single-finger position; each MOVE delta is measured from it, and it is rebased whenever
     * the gesture drops back to one finger.
     */
    private float oldX = 0f;
    private float oldY = 0f;

    /**
     * Two-finger positions from the last accepted zoom step; the pinch ratio compares the current
     * finger spacing against these.
     */
    private float oldx_0 = 0f;
    private float oldy_0 = 0f;
    private float oldx_1 = 0f;
    private float oldy_1 = 0f;
    /**
     * Gesture states: SINGLE goes to MULTI_START on the first multi-pointer event (positions
     * recorded), then to MULTI_TOUCHING on the next one, where scaling starts; any single-pointer
     * event returns to SINGLE.
     */
    private final int STATUS_Touch_SINGLE = 1;
    private final int STATUS_TOUCH_MULTI_START = 2;
    private final int STATUS_TOUCH_MULTI_TOUCHING = 3;
    private int mStatus = STATUS_Touch_SINGLE;

    private final int defaultCropWidth = 200;
    private final int defaultCropHeight = 200;

    private int cropWidth = defaultCropWidth;
    private int cropHeight = defaultCropHeight;

    private Context mContext;
    private Drawable mDrawable;

    /**
     * Aspect of the decoded drawable, set in configureBounds; each zoom derives the new height
     * from the new width with it, so the aspect does not drift.
     */
    private float oriRationWH = 0;

    /**
     * Zoom limits relative to mDrawableSrc, the fitted size: at most 5 times it and at least a
     * third of it.
     */
    private final float maxZoomOut = 5f;
    private final float minZoomIn = 0.333333f;

    private Rect mDrawableSrc = new Rect(); //记录drawable初始化状态下的bounds
    private Rect mDrawableDst = new Rect(); //记录Drawable实时的bounds(平移or缩放)
    private Rect mDrawableFloat = new Rect(); //记录裁剪框的bounds
    private boolean isFrist = true;
    private boolean isWaterMark = false;
    /**
     * View centre in px, on which the crop frame is centred and against which pan and pinch clamp;
     * filled lazily because getWidth() is 0 before layout.
     */
    private int centertX = 0;
    private int centertY = 0;
    /**
     * Crop frame size in px, converted from the dp sizes in init.
     */
    private int float_H= 0;
    private int float_W= 0;
    /**
     * Cumulative clockwise rotation in degrees, cycling through 0, 90, 180 and 270.
     */
    private int adjustPhotoRotation = 0;
    private String wsaterMarkStr = "仅用于格子网店身份认证";
    private String path;
    /**
     * Output size for getCropImageBitmap, recomputed on each call.
     */
    private int outW = 2048;
    private int outH = 2048;

    public CropGridyImageView(Context context) {
        super(context);
        init(context);
    }

    public CropGridyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropGridyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public boolean isWaterMark() {
        return isWaterMark;
    }

    public void setWaterMark(boolean isWaterMark) {
        this.isWaterMark = isWaterMark;
    }
    /**
     * Treats the argument as a string resource id; any failure, such as an unknown id, leaves an
     * empty watermark.
     */
    public void setWsaterMarkStr(Integer str) {
        try {
            //代码设置的参数
            this.wsaterMarkStr = mContext.getString(str);
        } catch (Exception e) {
            this.wsaterMarkStr = "";
        }
    }
    /**
     * Null or empty input becomes "" so later length and draw calls receive a non-null string.
     */
    public void setWsaterMarkStr(String str) {
        this.wsaterMarkStr = str;
        if(TextUtils.isEmpty(this.wsaterMarkStr)){
            this.wsaterMarkStr ="";
        }
    }

    private void init(Context context) {
        mContext = context;

        wsaterMarkStr = mContext.getString(R.string.txt_crop_watermark);
        // Example: 200 dp at density 2.0 gives 400 px.
        float_W = dipTopx(mContext,cropWidth);
        float_H =dipTopx(mContext,cropHeight);
        // The software layer lets the DIFFERENCE clip in onDraw take effect on older
        // hardware-accelerated canvases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mFloatDrawable = new FloatDrawable(mContext);
    }

    /**
     * Resets rotation and decodes path within 1136 by 1136. On success it installs the bitmap and
     * flags the geometry for recomputation on the next draw. Returns false when decoding yields
     * null or throws.
     */
    public boolean setPathImage(String path) {
        adjustPhotoRotation = 0;
        this.path = path;
        try {
            // Frees the previous bitmap's pixels before decoding the next, so two full images are
            // not held at once.
            if (mainbitmap != null && !mainbitmap.isRecycled()) {
                mainbitmap.recycle();
            }
            mainbitmap = CropGridyImageUtil.getCropBitmapFromFile(this.path, upload_w, upload_h).get();
            if (mainbitmap != null) {
                BitmapDrawable mDrawableTmp = new BitmapDrawable(mainbitmap);
                centertX = getWidth() / 2;
                centertY = getHeight() / 2;
                setDrawable(mDrawableTmp, cropWidth, cropHeight);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Only sets isFrist here; the bounds are computed in onDraw, when the view has a size.
     */
    private void setDrawable(Drawable mDrawable, int inc_cropWidth, int inc_cropHeight) {
        this.mDrawable = mDrawable;
        this.cropWidth = inc_cropWidth;
        this.cropHeight = inc_cropHeight;
        isFrist = true;
        invalidate();
    }

    private FloatDrawable mFloatDrawable;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (centertX == 0) {
            centertX = getWidth() / 2;
        }
        if (centertY == 0) {
            centertY = getHeight() / 2;
        }
        // Two or more pointers advance the gesture state; the finger positions are captured only
        // on entering MULTI_START.
        if (event.getPointerCount() > 1) {
            if (mStatus == STATUS_Touch_SINGLE) {
                mStatus = STATUS_TOUCH_MULTI_START;
                oldx_0 = event.getX(0);
                oldy_0 = event.getY(0);
                oldx_1 = event.getX(1);
                oldy_1 = event.getY(1);
            } else if (mStatus == STATUS_TOUCH_MULTI_START) {
                mStatus = STATUS_TOUCH_MULTI_TOUCHING;
            }
        } else {
            // Rebasing oldX/oldY to the remaining finger stops the first single-finger MOVE from
            // jumping by the distance between the fingers.
            if (mStatus == STATUS_TOUCH_MULTI_START || mStatus == STATUS_TOUCH_MULTI_TOUCHING) {
                oldx_0 = 0;
                oldy_0 = 0;
                oldx_1 = 0;
                oldy_1 = 0;
                oldX = event.getX();
                oldY = event.getY();
            }
            mStatus = STATUS_Touch_SINGLE;
        }

        // getAction() keeps the pointer index bits, so secondary-pointer down/up events miss these
        // cases and reach the default branch, while plain ACTION_MOVE matches.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldX = event.getX();
                oldY = event.getY();
                // Returning true on DOWN keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Delta is old minus new, so a finger moving right gives a negative moveX.
                int moveX = (int) (oldX - event.getX());
                int moveY = (int) (oldY - event.getY());
                oldX = event.getX();
                oldY = event.getY();
                if (mStatus == STATUS_TOUCH_MULTI_TOUCHING) {
                    float newX0 = event.getX(0);
                    float newY0 = event.getY(0);
                    float newX1 = event.getX(1);
                    float newY1 = event.getY(1);
                    float oldDx = Math.abs(oldx_1 - oldx_0);
                    float oldDy = Math.abs(oldy_1 - oldy_0);
                    float newDx = Math.abs(newX1 - newX0);
                    float newDy = Math.abs(newY1 - newY0);
                    //按两指间距变化较大的方向计算缩放比例
                    float scale = Math.abs(newDy - oldDy) > Math.abs(newDx - oldDx) ? newDy / oldDy : newDx / oldDx;
                    int centerX = mDrawableDst.centerX();
                    int centerY = mDrawableDst.centerY();
                    // Example: horizontal finger spacing growing from 100 to 150 px gives scale
                    // 1.5, so a 400 px wide image becomes 600 wide and its height follows
                    // oriRationWH.
                    int newWidth = (int) (scale * mDrawableDst.width());
                    int newHeight = (int) (newWidth / oriRationWH);
                    float zoom = (float) newWidth / mDrawableSrc.width();
                    // With mDrawableSrc 400 px wide, the width is held between 133 and 2000.
                    if (zoom >= maxZoomOut) {
                        newWidth = (int) (maxZoomOut * mDrawableSrc.width());
                        newHeight = (int) (newWidth / oriRationWH);
                    } else if (zoom <= minZoomIn) {
                        newWidth = (int) (minZoomIn * mDrawableSrc.width());
                        newHeight = (int) (newWidth / oriRationWH);
                    }
                    //图片不能小于裁剪框
                    if (Math.abs(centerX - newWidth / 2 - (centerX + newWidth / 2)) < float_W) {
                        return true;
                    }
                    if (Math.abs(centerY - newHeight / 2 - (centerY + newHeight / 2)) < float_H) {
                        return true;
                    }
                    // The scaled image is re-centred on the view centre, and the pan origin is
                    // synced so the next drag starts from this position.
                    mDrawableDst.set(centertX - newWidth / 2, centertY - newHeight / 2,
                            centertX + newWidth / 2, centertY + newHeight / 2);
                    BgBitmapw = mDrawableDst.left;
                    BgBitmaph = mDrawableDst.top;
                    invalidate();
                    oldx_0 = newX0;
                    oldy_0 = newY0;
                    oldx_1 = newX1;
                    oldy_1 = newY1;
                    return true;
                }
                if (mStatus == STATUS_Touch_SINGLE) {
                    ImageMove(moveX, moveY);
                    invalidate();
                }
            }
            // fall through
            default:
                // MOVE falls through here after its handling, so the superclass still receives it.
                return super.dispatchTouchEvent(event);
        }
    }

    /**
     * 平移图片，图片不能移出裁剪框
     */
    private void ImageMove(int moveX, int moveY) {
        // Keeps the frame inside the image: the image's left edge may not pass the frame's left
        // edge, nor its right edge the frame's right edge. Example: centre 540, frame 400, image
        // 800 wide keeps left between -60 and 340.
        if (moveX < 0) {
            BgBitmapw += Math.abs(moveX);
            if (BgBitmapw > centertX - float_W / 2) {
                BgBitmapw = centertX - float_W / 2;
            }
        } else {
            BgBitmapw -= Math.abs(moveX);
            if (BgBitmapw < centertX - mDrawableDst.width() + float_W / 2) {
                BgBitmapw = centertX - mDrawableDst.width() + float_W / 2;
            }
        }
        // Same clamp vertically, using the frame height and image height.
        if (moveY < 0) {
            BgBitmaph += Math.abs(moveY);
            if (BgBitmaph > centertY - float_H / 2) {
                BgBitmaph = centertY - float_H / 2;
            }
        } else {
            BgBitmaph -= Math.abs(moveY);
            if (BgBitmaph < centertY - mDrawableDst.height() + float_H / 2) {
                BgBitmaph = centertY - mDrawableDst.height() + float_H / 2;
            }
        }
        // Moves the rect to the clamped origin without changing its size.
        mDrawableDst.offsetTo(BgBitmapw, BgBitmaph);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Geometry comes first because the first-time fit needs the laid-out view size; onDraw
        // expects setPathImage to have installed a drawable.
        configureBounds();
        mDrawable.draw(canvas);
        canvas.save();
        // Clipping to everything outside the frame limits the fill colour to the surroundings;
        // save/restore removes the clip before the watermark and frame are drawn.
        canvas.clipRect(mDrawableFloat, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#a0000000"));
        canvas.restore();
        // The watermark is drawn before the frame drawable, so the frame stays on top.
        Canvas tmp = drawText(canvas);
        mFloatDrawable.draw(tmp);
    }

    /**
     * Top-left of the displayed image in view px; ImageMove accumulates drags into these.
     */
    private int BgBitmapw;
    private int BgBitmaph;

    private void configureBounds() {
        // First-time fit: the shorter side matches the frame. Example: a 800 by 1136 photo with a
        // 400 px frame gives 400 by 568, placed at (340,516)-(740,1084) in a 1080 by 1600 view.
        if (isFrist) {
            centertX = getWidth() / 2;
            centertY = getHeight() / 2;
            int dw = mDrawable.getIntrinsicWidth();
            int dh = mDrawable.getIntrinsicHeight();
            oriRationWH = (float) dw / dh;
            int tmpW;
            int tmpH;
            if (dw < dh) {
                tmpW = float_W;
                tmpH = (int) (tmpW / oriRationWH);

            } else {
                tmpH = float_H;
                tmpW = (int) (tmpH * oriRationWH);
            }
            int tmpWidth = (this.getWidth() - tmpW) / 2;
            int tmpHeight = (this.getHeight() - tmpH) / 2;
            mDrawableSrc.set(tmpWidth, tmpHeight, tmpW + tmpWidth, tmpH + tmpHeight);
            mDrawableDst.set(mDrawableSrc);
            BgBitmapw = mDrawableDst.left;
            BgBitmaph = mDrawableDst.top;


            int float_w = dipTopx(mContext,cropWidth);
            int float_h= dipTopx(mContext, cropHeight);
            tmpWidth = (getWidth() - float_w) / 2;
            tmpHeight = (getHeight() - float_h) / 2;
            mDrawableFloat.set(tmpWidth, tmpHeight, float_w + tmpWidth, float_h + tmpHeight);

            // Cleared so later draws keep the panned and zoomed mDrawableDst instead of refitting.
            isFrist = false;
        }
        // Bounds are reapplied every frame because drag and pinch only edit the rects.
        mDrawable.setBounds(mDrawableDst);
        mFloatDrawable.setBounds(mDrawableFloat);
    }


    private int dipTopx(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private Canvas drawText(Canvas canvas) {
        if (isWaterMark) {
            // Text size is frame width over character count, so 10 characters on a 400 px frame
            // give 40.
            Paint paint = new Paint();
            //文字颜色
            paint.setColor(Color.parseColor("#40ffffff"));
            //宽度/一行可显示头数
            float textSize = Float.valueOf(float_W) / Float.valueOf(wsaterMarkStr.length());

            //内边矩形宽度
            double rw = float_W;
            //内边矩形宽度的两倍
            double w = rw * 2;
            //内边矩形对角线长度
            double rw2 = Math.sqrt(w * rw);
            //边框宽度
            double rw3 = (rw2-rw)/2;
            //计算原始对角直线长度
            double rwxl = Math.sqrt(rw3 * rw3 / 2);

            // rw2 is the frame diagonal, rw3 half its excess over the side, and rwxl that divided
            // by the square root of 2: for 400 px, about 565.7, 82.8 and 58.6. The baseline starts
            // that far in from the frame's bottom-left corner, plus textSize/4, and the text runs
            // up and to the right at 45 degrees.
            int y = getHeight()/2-float_H/2+(int)(float_H-rwxl+textSize/4);
            int x = getWidth()/2-float_W/2+(int)(rwxl+textSize/4);

            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            if (-45f != 0) {
                canvas.rotate(-45f, x, y);
            }
            canvas.drawText(wsaterMarkStr, x, y, paint);
            // Rotating back about the same point restores the canvas for the frame drawable drawn
            // next.
            if (-45f != 0) {
                canvas.rotate(-(-45f), x, y);
            }
        }
        return canvas;
    }

    /**
     * Same layout measured in output-bitmap pixels from its top-left, so the watermark scales with
     * the output size.
     */
    private Canvas drawTextBitmap(Canvas canvas,int outW,int outH) {
                Paint paint = new Paint();
                //文字颜色

                int cropWidth = outW;
                int cropHieght = outH;
                paint.setColor(Color.parseColor("#40ffffff"));
                //宽度/一行可显示头数
                float textSize = Float.valueOf(cropWidth) / Float.valueOf(wsaterMarkStr.length());

                //内边矩形宽度
                double rw = cropWidth;
                //内边矩形宽度的两倍
                double w = rw * 2;
                //内边矩形对角线长度
                double rw2 = Math.sqrt(w * rw);
                //边框宽度
                double rw3 = (rw2-rw)/2;
                //计算原始对角直线长度
                double rwxl = Math.sqrt(rw3 * rw3 / 2);

                // Example: an 868 px output with 10 characters gives textSize 86.8 and rwxl about
                // 127.1, so the text starts near (148, 762).
                int y = (int)(cropHieght-rwxl+textSize/4);
                int x = (int)(rwxl+textSize/4);

                paint.setTextSize(textSize);
                paint.setAntiAlias(true);
                if (-45f != 0) {
                    canvas.rotate(-45f, x, y);
                }
                canvas.drawText(wsaterMarkStr, x, y, paint);
                if (-45f != 0) {
                    canvas.rotate(-(-45f), x, y);
                }
        return canvas;
    }

    /**
     * Re-decodes from path rather than rotating the current bitmap, so the cumulative angle is
     * always applied to an unrotated image.
     */
    public void adjustPhotoRotation() {
        adjustPhotoRotation += 90;

        if (adjustPhotoRotation >= 360) {
            adjustPhotoRotation = 0;
        }
        try {
            if (mainbitmap != null && !mainbitmap.isRecycled()) {
                mainbitmap.recycle();
            }
            mDrawable.setCallback(null);
            mDrawable = null;
            mainbitmap = CropGridyImageUtil.getCropBitmapFromFile(path, 1136, 1136).get();
        }catch (Exception e){}
        setDrawable(new BitmapDrawable(adjustPhotoRotation(mainbitmap, adjustPhotoRotation)), cropWidth, cropHeight);
    }

    /**
     * 旋转图片
     */
    private Bitmap adjustPhotoRotation(Bitmap bitmap, int rotate) {
        // A null bitmap passes straight through.
        if (bitmap == null) {
            return null;
        }

        if (rotate != 0) {
            // Getting width & height of the given image.
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            Matrix mtx = new Matrix();
            // Rotates about the bitmap centre; the translation is corrected below.
            mtx.setRotate(rotate, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);

            float fw = 0;
            float fh = 0;
            // fw/fh are the translation the finished matrix should have so the rotated image
            // starts at (0,0). For example, at 90 degrees the corner (0,h) must land on the
            // origin, which needs translation (h,0).
            if (rotate == 90) {
                fw = bitmap.getHeight();
            } else if (rotate == 270) {
                fh = bitmap.getWidth();
            } else if (rotate == 180) {
                fw = bitmap.getWidth();
                fh = bitmap.getHeight();
            } else {
                fw = bitmap.getHeight();
                fh = bitmap.getWidth();
            }

            float[] v = new float[9];
            mtx.getValues(v);
            // postTranslate adds to the current translation, so subtracting the existing values
            // leaves exactly (fw, fh). Example: 800 by 1136 at 90 degrees ends with translation
            // (1136,0) in a 1136 by 800 output.
            mtx.postTranslate(fw - v[Matrix.MTRANS_X], fh - v[Matrix.MTRANS_Y]);

            int outw = w;
            int outh = h;
            // Quarter turns swap the output dimensions.
            if (rotate == 90 || rotate == 270) {
                outw = h;
                outh = w;
            }

            // return rotated bitmap
            Bitmap rotatedBitmap = Bitmap.createBitmap(outw, outh, Bitmap.Config.ARGB_8888);

            Paint paint = new Paint();
            Canvas canvas = new Canvas(rotatedBitmap);
            canvas.drawBitmap(bitmap, mtx, paint);
            return rotatedBitmap;
        }
        return bitmap;

    }

    public Bitmap getCropImageBitmap(String outPath) {
        if (centertX == 0) {
            centertX = getWidth() / 2;
        }
        if (centertY == 0) {
            centertY = getHeight() / 2;
        }

        // getMemoryClass reports the per-app heap budget in MB.
        ActivityManager manager = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
        int memClass = manager.getMemoryClass();
        LogConfig.setLog("getMemoryClass:" + memClass);

        if(isWaterMark){
            outW = 2048;
            outH = 2048;
            // A 2048 by 2048 ARGB bitmap is 16 MB, doubled here to 32, with 25 MB held back, so
            // devices below 57 MB shrink the output. Example: 48 MB gives tmpSize 23, square root
            // of 23/2·1048576/4 is about 1736, halved to 868.
            if((memClass-25)<(outW * outH * 4 / 1024 /1024 * 2)){
                int tmpSize = memClass-25;
                outW = outH = (int)(Math.sqrt((tmpSize/2d)*1024d*1024d/4d)/2d);
                memClass -= 5;
                LogConfig.setLog("getMemoryClass:"+ +Math.sqrt((memClass/2) * 1024  * 1024 /4)+"     "+outW);
            }
        }else{
            outW = 640;
            outH = 640;
        }

        try {
            // Frame origin measured inside the displayed image. Example: centre 540, image left
            // -60, frame 400 gives 400.
            int cropStartx = centertX - mDrawableDst.left - float_W/2 ;
            int cropStarty = (centertY - mDrawableDst.top) - float_H/2;

            // Passes the displayed size and rotation with the crop rect, so these coordinates stay
            // in display pixels.
            Bitmap bt = CropGridyBitmap.getImageInit(path, mDrawableDst.width(),mDrawableDst.height(), adjustPhotoRotation, cropStartx, cropStarty, float_W, float_H, outW, outH);
            if (bt == null) return null;
                if (isWaterMark && bt != null) {
                    // A Canvas needs a mutable bitmap, so the decoded one is converted first.
                    bt = CropGridyBitmap.convertToMutable(bt);
                    drawTextBitmap(new Canvas(bt), bt.getWidth(), bt.getHeight());
                }

            return bt;
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError ww) {
            LogConfig.setLog("--------------------------------------------------------------");
            LogConfig.setLog("------------------OutOfMemoryError-----------------------");
            LogConfig.setLog("--------------------------------------------------------------");
        }

        return null;
    }

    public boolean save(String outPath) {
        return saveBitmap2Bytes(outPath);
    }

    /**
     * Quality defaults to 65 without watermark and 85 with, each replaced by the configured value
     * when that lookup succeeds. The bitmap is recycled after writing, so only the success flag
     * comes back.
     */
    public boolean saveBitmap2Bytes(String outPath) {
        Bitmap output = getCropImageBitmap(outPath);

        if (output == null) return false;

        boolean res;
        if (!isWaterMark) {
            int quality = 65;
            try {
                 quality = GCCoreManager.getInstance().getInitialize().getLimit().getLogoQuality();
            }catch (Exception e){}
            res = CropGridyImageUtil.Bitmap2Bytes(output, quality, outPath);
        }else{
            int quality = 85;
            try {
                quality = GCCoreManager.getInstance().getInitialize().getLimit().getIdQuality();
            }catch (Exception e){}
            res = CropGridyImageUtil.Bitmap2Bytes(output, quality, outPath);
        }
        output.recycle();
        return res;
    }


    /**
     * Currently decoded bitmap, owned by this view and recycled before each reload.
     */
    private Bitmap mainbitmap;
}
