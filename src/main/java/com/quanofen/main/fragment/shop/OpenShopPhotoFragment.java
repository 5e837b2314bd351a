/*
 * Lets the user pick a shop verification photo from the camera or gallery, crops it, uploads it,
 * and then submits the uploaded image as a shop certification. Tapping the head image opens a
 * chooser, and its camera or gallery result comes back through onActivityResult into startCrop.
 * The crop result returns through onActivityResult again and is uploaded, and uploadObserver
 * stores the returned URL in verifyPicUrl and enables toolbar item 0. Clicking that item reaches
 * submitCertification through the static onMenuItemClick, and certificationObserver then pushes
 * statusFragment. The jump button offers a confirmed shortcut to the same status fragment without
 * uploading.
 */
package com.quanofen.main.fragment.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.result.GCImageUploadResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.CropImageActivity;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.shop.OpenShopActivity;
import com.quanofen.main.fragment.base.BaseToolbarFragment;
import com.quanofen.main.util.BitmapUtil;
import com.quanofen.main.util.CropGridyImageUtil;
import com.quanofen.main.view.DialogUtil;

import java.io.File;
import java.util.ArrayList;

import rx.Observer;

import unnamed.OpenShopPhotoMenuListener;

public class OpenShopPhotoFragment extends BaseToolbarFragment
{
    private ImageView headImage;
    private Uri photoUri;
    /**
     * Created once in initViews and reused by both the jump button and a successful certification,
     * each time with this fragment set as its target.
     */
    private OpenShopStatusFragment statusFragment;
    /**
     * Filled in when the camera entry is chosen, and read later when the REQUEST_CAPTURE_IMAGE
     * result arrives, because the crop step starts from this Uri.
     */
    private Uri cameraUri;
    /**
     * Null until an upload succeeds; while empty, toolbar item 0 stays disabled in
     * onActivityCreated.
     */
    private String verifyPicUrl;

    @Override
    public void initViews() {
        super.initViews();
        // The null check keeps the same status instance if initViews runs again.
        if(statusFragment == null){
            statusFragment = new OpenShopStatusFragment();
        }

        headImage = (ImageView) getView().findViewById(R.id.image_head);
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoosePhotoDialog();
                GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.My, "click", new Object[]{"headerImage", "OpenShopPhotoFragment"});
            }
        });

        getView().findViewById(R.id.btn_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Of the two buttons, one only dismisses the dialog. The other also pushes the
                // status fragment, which skips the photo upload.
                DialogUtil.createDialogView(getActivity(), R.string.dialog_confirm_title, getString(R.string.dialog_jump_photo), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        statusFragment.setTargetFragment(OpenShopPhotoFragment.this,0);
                        addFragmentWithBackStack(statusFragment,true);
                    }
                }, R.string.btn_confirm).show();
            }
        });

    }

    public void showChoosePhotoDialog() {
        String[] items = getActivity().getResources().getStringArray(R.array.array_choose_phote);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.text_choose_photo)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        // Index 0 of the chooser array starts the camera and keeps the returned
                        // Uri in cameraUri; any other index opens the gallery.
                        if (which == 0) {
                            cameraUri = takePhoto();
                        } else {
                            pickImage();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Builds a timestamped jpg path under a "worker" folder on external storage and creates the
     * folder if it is missing, but not the file itself. For example, if currentTimeMillis returns
     * 12345, the Uri points to worker/12345.jpg.
     */
    public Uri createCameraUri() {
        File cameraUrlDir = new File(Environment.getExternalStorageDirectory() + File.separator + "worker");
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "worker", System.currentTimeMillis() + ".jpg");
        if (!cameraUrlDir.exists()) {
            cameraUrlDir.mkdirs();
        }
        return Uri.fromFile(file);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_shop_photo_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        toolbar.setTitle(getText(R.string.title_identify_confirm));
        // Menu id 0 is the "next" item; submitCertification and uploadObserver both find it by
        // this id.
        toolbar.getMenu().add(Menu.NONE,0,Menu.NONE,R.string.btn_next).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(OpenShopPhotoMenuListener.create(this));
        // Enabled only when an upload URL already exists, so the item stays usable if the view is
        // rebuilt after a successful upload.
        toolbar.getMenu().findItem(0).setEnabled(!TextUtils.isEmpty(verifyPicUrl));
        // Without a target fragment, the open-shop title replaces the identify-confirm title set
        // above.
        if(getTargetFragment() == null){
            toolbar.setTitle(R.string.title_open_shop);
        }
    }

    /**
     * For item 0 with no target fragment, it first triggers back navigation. For item 0 it then
     * sends a one-element list holding verifyPicUrl to GetShopCertification, whose result goes to
     * certificationObserver. It returns true for every item.
     */
    private boolean submitCertification(MenuItem item){
        if(item.getItemId() == 0 && getTargetFragment() == null){
            getActivity().onBackPressed();
        }
        if(item.getItemId() == 0){
            ArrayList<String> list = new ArrayList<String>();
            list.add(verifyPicUrl);
            command = GCCoreManager.getInstance().GetShopCertification(certificationObserver,list);
            command.Execute();
        }
        return true;
    }

    /**
     * Static entry point that forwards a menu click to the given fragment's private
     * submitCertification.
     */
    public static boolean onMenuItemClick(OpenShopPhotoFragment context,MenuItem item){
        return context.submitCertification(item);
    }

    /**
     * A true or false result both push the status fragment, because onNext ignores its value;
     * errors only show a toast.
     */
    Observer<Boolean> certificationObserver = new Observer<Boolean>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            showLongToast(getErrorMessage(e));
        }

        @Override
        public void onNext(Boolean aBoolean) {
            statusFragment.setTargetFragment(OpenShopPhotoFragment.this,0);
            addFragmentWithBackStack(statusFragment,true);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("---",requestCode+"  dd:  "+resultCode+"..");
        // Results other than RESULT_OK are ignored, so a cancelled camera capture leaves cameraUri
        // unused.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case BaseActivity.REQUEST_PICK_IMAGE://图库
                    // The gallery result's data Uri is cropped to 1136 by 1136.
                    startCrop(data.getData(),1136);
                    break;
                case BaseActivity.REQUEST_CAPTURE_IMAGE://拍照
                    // The capture result is cropped from the Uri saved when the camera was chosen.
                    startCrop(cameraUri, 1136);
                    break;
                case BaseActivity.REQUEST_CROP_IMAGE://裁剪结果
                    {
                        // The crop result is checked as a Uri first, then as a Bitmap in the
                        // "data" extra, then as a file path in "path".
                        Bundle extras = data.getExtras();
                        Uri uri = data.getData();
                        //value为Bitmap使用data,返回Uri使用此方法
                        if(uri != null){
                            Bitmap bitmap = BitmapUtil.decodeUriAsBitmap(getActivity(), uri);
                            headImage.setImageBitmap(bitmap);
                            GCCoreManager.getInstance().GetImageUploadFile(uploadObserver,bitmap,"original").Execute();
                            return;
                        }
                        // Loading set here is cleared by uploadObserver's onCompleted or onError,
                        // or right away when no path is given.
                        if (extras != null) {
                            setLoading(true);
                             Bitmap photo = extras.getParcelable("data");
                            if(photo == null){
                                 String path = data.getStringExtra("path");
                                if(!TextUtils.isEmpty(path)){
                                    // The 450 by 450 decode is only for the preview; the upload
                                    // sends the file path itself.
                                    photo = CropGridyImageUtil.getBitmapFromFile(path, 450, 450);
                                    headImage.setImageBitmap(photo);
                                    GCCoreManager.getInstance().GetImageUploadFile(uploadObserver, path,"original").Execute();
                                }else{
                                    setLoading(false);
                                }
                             }else{
                                headImage.setImageBitmap(photo);
                                GCCoreManager.getInstance().GetImageUploadFile(uploadObserver,photo,"original").Execute();
                             }

                        }
                    }

                    break;
            }
        }
    }

    //裁剪后调用上传图片
    Observer<GCImageUploadResult> uploadObserver = new Observer<GCImageUploadResult>() {
        @Override
        public void onCompleted() {
            setLoading(false);
        }

        @Override
        public void onError(Throwable e) {
            showLongToast(getErrorMessage(e));
            setLoading(false);
        }

        @Override
        public void onNext(GCImageUploadResult aBoolean) {
            ((OpenShopActivity)getActivity()).getShopEntity().verifyPic = verifyPicUrl = aBoolean.getImageUrl();
            showLongToast(getString(R.string.text_submit_success));
            toolbar.getMenu().findItem(0).setEnabled(true);
        }
    };

    /***
     * 启动裁剪界面
     * @param size 裁剪尺寸
     */
    private void startCrop(Uri uri,int size) {
        Intent intent = new Intent(getActivity(),CropImageActivity.class);
        intent.putExtra("KEY_IS_WATER_MARK",true);

        intent.setDataAndType(uri,
                "image/jpeg");
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        startActivityForResult(intent, BaseActivity.REQUEST_CROP_IMAGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Any exception here, such as a null drawing cache, is caught and ignored so
            // destruction carries on.
            if(headImage != null && !headImage.getDrawingCache().isRecycled()){
                headImage.getDrawingCache().recycle(); //用完了需要回收
            }
        }catch (Exception e){
        }

    }
}
