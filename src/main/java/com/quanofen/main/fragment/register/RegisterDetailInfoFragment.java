/*
 * Second registration step, where the user sets an avatar, birthday and gender. In edit mode,
 * started with the KEY_ADD extra, the same screen edits the current user's profile instead. An
 * avatar comes from the camera or the gallery, goes through CropImageActivity, and is uploaded;
 * the returned URL lands in logoUrl. A random server default fills logoUrl only while it is still
 * empty. Pressing done sends birthday, gender and logoUrl in one save request, and its observer
 * then shows the nickname fragment or finishes the activity. Every network call runs through
 * GCCoreManager with an rx Observer field declared below.
 */
package com.quanofen.main.fragment.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.dispatcher.DispatchInit;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.entity.UserSaveInfo;
import com.quanofen.lib.result.GCImageUploadResult;
import com.quanofen.lib.result.GCUserSaveInfoResult;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.CropImageActivity;
import com.quanofen.main.activity.MainActivity;
import com.quanofen.main.activity.contact.RegisterActivity;
import com.quanofen.main.util.BitmapUtil;
import com.quanofen.main.util.CropGridyImageUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.CycleView;
import com.quanofen.main.view.SuperToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import rx.Observer;

/**
 * 用户详细信息：头像、生日、性别、昵称
 */
public class RegisterDetailInfoFragment extends RegisterBaseFragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,BaseActivity.BackInterceptor {

    private CycleView     headView;//头像
    private EditText birthEdit;//生日
    private    DatePickerDialog birthDialog;//日期对话框
    private RadioGroup genderGroup;//性别
    private    Button doneButton;//完成按钮
    private TextView nicknameText;//昵称

    /**
     * Set from the KEY_ADD intent extra in onActivityCreated; it switches titles, buttons and
     * where a successful save leads.
     */
    private boolean isAddMode;

    private RegisterNicknameFragment nicknameFragment;

    private Uri photoUri;
    private Uri outputUri;
    /**
     * Epoch milliseconds; 0 means no date chosen, and onClick then leaves the birthday out of the
     * save request.
     */
    private long birthday = 0L;
    /**
     * Uses the same codes as UserInfo.getSex: 1 boy, 2 girl, 0 when nothing is checked.
     */
    private int gender = 0;
    /**
     * Becomes true only in registration mode when DispatchInit disallows skipping; shouldIntercept
     * returns it to BaseActivity's back handling.
     */
    private boolean skipFlag = false;

    /**
     * Holds a URL once set, either the user's icon in edit mode, an uploaded avatar, or a random
     * default; the save request sends it only when non-empty.
     */
    private String logoUrl = "";

    @Override
    public void initViews() {
        // The dialog is built before the views are looked up, and its initial date comes from the
        // stored UserInfo.
        birthDialog = createDatePicker();
        birthEdit = (EditText)getView().findViewById(R.id.edit_bitrh);
        nicknameText = (TextView)getView().findViewById(R.id.text_nickname);
        nicknameText.setText("");
        // TYPE_NULL stops the soft keyboard from opening, so the birthday can only be entered
        // through the date dialog.
        birthEdit.setInputType(InputType.TYPE_NULL);
        headView = (CycleView) getView().findViewById(R.id.image_head_s);
        genderGroup = (RadioGroup)getView().findViewById(R.id.radiogroup);
        genderGroup.setOnCheckedChangeListener(this);

        doneButton = (Button) getView().findViewById(R.id.btn_done);
        doneButton.setOnClickListener(this);
        getView().findViewById(R.id.btn_boy).setOnClickListener(this);
        getView().findViewById(R.id.btn_girl).setOnClickListener(this);

        // Returning true consumes the touch, so the EditText never gets the click or text input;
        // every touch event, including the release, calls show again on the same dialog.
        birthEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocus();
                birthDialog.show();
                return true;
            }
        });

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoChooser();
                GridyEvent.onEvent(getActivity(),GridyEventEnum.LogIn,"click","RoundedImageView","RegisterDetailInfoFragment");
            }
        });

        getView().findViewById(R.id.text_next_done).setOnClickListener(this);
    }

    public EditText getBirthEdit() {
        return birthEdit;
    }

    @Override
    public boolean shouldIntercept() {
        return skipFlag;
    }

    /**
     * 拍照或从图库选择照片
     */
    public void showPhotoChooser(){

        String[] choosePhotoes = getActivity().getResources().getStringArray(R.array.array_choose_phote);

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.text_choose_photo)
                .setItems(choosePhotoes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The first entry of array_choose_phote opens the camera, and any other
                        // index opens the gallery; photoUri is kept so that the capture result can
                        // be cropped later.
                        if(i == 0){
                            photoUri = takePhoto();
                        }else {
                            pickImage();
                        }
                        GridyEvent.onEvent(getActivity(),GridyEventEnum.LogIn,"click","AlertDialog","RegisterDetailInfoFragment");
                    }
                })
                .create().show();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for the list of default avatars at once; defaultLogoObserver uses one only if
        // logoUrl is still empty when the answer arrives.
        GCCoreManager.getInstance().GetDefaultUserLogo(defaultLogoObserver).Execute();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);

        if(getActivity() instanceof RegisterActivity) {
            setStep(2);
        }

        // In edit mode the form is filled from the logged-in UserInfo, the skip link is hidden,
        // and the title becomes the modify text.
        isAddMode = getActivity().getIntent().getBooleanExtra("KEY_ADD", false);
        if(isAddMode){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
            UserInfo userInfo = GCCoreManager.getInstance().getUserInfo();
            nicknameText.setText(userInfo.getNotNullNickName());
            LoadImageUtil.Builder()
                    .imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
                    .load(userInfo.getIcon_s())
                    .displayImage(headView);
            logoUrl = userInfo.getIcon();
            Date date = new Date(userInfo.getBirthday());
            birthday = userInfo.getBirthday();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            birthEdit.setText(sdf.format(date));
            int resId = 0;
            // Sex 2 selects the girl button and 1 the boy button; any other value passes 0 to
            // genderGroup.check.
            resId = userInfo.getSex() == 2 ? R.id.btn_girl : resId;
            resId = userInfo.getSex() == 1 ? R.id.btn_boy : resId;
            genderGroup.check(resId);

            // titleText and stepText are set only when the base class found a custom view, so this
            // guard keeps them from being used while null.
            if(actionBar.getCustomView()!=null) {
                titleText.setText(R.string.title_modify_person_info);
                stepText.setText("");
            }

            // With no nickname yet, a successful save opens the nickname fragment, so the button
            // reads next instead of done.
            if(TextUtils.isEmpty(userInfo.getNickName())){
                doneButton.setText(R.string.btn_next);
            }else {
                nicknameText.setVisibility(View.VISIBLE);
            }
            getView().findViewById(R.id.text_next_done).setVisibility(View.GONE);
        }else {

            if(actionBar.getCustomView()!=null) {
                titleText.setText(R.string.title_person_info);
                stepText.setText("3/4");
                getView().findViewById(R.id.text_next_done).setVisibility(View.VISIBLE);

                // When the dispatcher disallows jumping past user info, skipping is blocked two
                // ways: the skip link is hidden and shouldIntercept starts returning true.
                if(!DispatchInit.getInstance().getRegisterJumpUserInfo()){
                    skipFlag = true;
                    getView().findViewById(R.id.text_next_done).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("---",requestCode+"  dd:  "+resultCode+"..");
        // Cancelled or failed results are ignored, so the avatar and loading state stay unchanged.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case BaseActivity.REQUEST_PICK_IMAGE:
                    // Gallery picks are cropped straight from the returned content URI; both
                    // sources crop to a 300 by 300 output.
                    startCrop(data.getData(),300);
                    break;
                case BaseActivity.REQUEST_CAPTURE_IMAGE:
                    // The camera result carries no data URI, so the photoUri saved by
                    // showPhotoChooser is cropped instead.
                    startCrop(photoUri,300);
                    break;
                // The crop activity can return the image in three ways, checked in this order: a
                // data URI, a Bitmap under the "data" extra, or a file path under "path".
                case BaseActivity.REQUEST_CROP_IMAGE:{
                    Bundle cropBundle = data.getExtras();
                    Uri cropUri = data.getData();
                    setLoading(true);
                    headView.setVisibility(View.VISIBLE);
                    if(cropUri!=null){
                        Bitmap headBitmap = BitmapUtil.decodeUriAsBitmap(getActivity(), cropUri);
                        headView.setImageBitmap(headBitmap);
                        GCCoreManager.getInstance().GetImageUploadFile(logoUploadObserver, headBitmap, "userLogo").Execute();
                    }else if (cropBundle != null) {
                        Bitmap bitmap = cropBundle.getParcelable("data");
                        if(bitmap == null){//没有返回bitmap时使用文件路径
                            String imgPath = data.getStringExtra("path");
                            if (!TextUtils.isEmpty(imgPath)) {
                                CropGridyImageUtil.getBitmapFromFile(imgPath, 150, 150);
                                GCCoreManager.getInstance().GetImageUploadFile(logoUploadObserver, imgPath, "userLogo").Execute();
                            } else {
                                // Nothing to upload, so the loading state is cleared here; in the
                                // other branches logoUploadObserver clears it.
                                setLoading(false);
                            }
                        }else{
                            headView.setImageBitmap(bitmap);
                            GCCoreManager.getInstance().GetImageUploadFile(logoUploadObserver, bitmap, "userLogo").Execute();
                        }
                    }

                }break;
            }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Sets gender only for the two known button ids; any other id leaves the previous value.
        switch (i) {
            case R.id.btn_girl:
                gender = 2;
                break;
            case R.id.btn_boy:
                gender = 1;
                break;
        }
    }

    @Override
    public void onClick(View view) {

        // Dismisses any toast still showing, such as an upload or save error, before the new
        // action.
        SuperToast.cancelAllSuperToasts();
        switch (view.getId()) {
            case R.id.btn_done:{//提交用户详细信息
                GridyEvent.onEvent(getActivity(),GridyEventEnum.LogIn,"click",true,"done","RegisterDetailInfoFragment","完善注册详细信息");
                UserSaveInfo userSaveInfo = new UserSaveInfo();
                // Birthday 0 and an empty logoUrl are left out of the request, while gender is
                // always sent, including 0.
                if (birthday != 0) {
                    userSaveInfo.setBirthday(birthday);
                }
                userSaveInfo.setGender(gender);
                if(!TextUtils.isEmpty(logoUrl)){
                    userSaveInfo.setLogo(logoUrl);
                }
                setLoading(true);
                GCCoreManager.getInstance().GetUserSaveInfo(saveInfoObserver, userSaveInfo).Execute();
            }
            break;
            // Skipping saves nothing; it opens MainActivity and finishes the registration
            // activity, so back does not return here.
            case R.id.text_next_done:{//下次再完善
                GridyEvent.onEvent(getActivity(),GridyEventEnum.LogIn,"click",true,"next_done","RegisterDetailInfoFragment","下次完善注册详细信息");
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }

        }
    }

    /**
     * 选择图片后,准备生成截图后的临时文件
     * @see #createTempUri()
     * @param uri
     */
    private void startCrop(Uri uri,int width){
        // The crop request asks for a circular 1:1 crop of width by width pixels with the data
        // returned in the result, which onActivityResult handles as REQUEST_CROP_IMAGE.
        Intent intent = new Intent(getActivity(), CropImageActivity.class);
        intent.setDataAndType(uri, "image/jpeg");
        intent.putExtra("crop", "circle");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", width);
        intent.putExtra("return-data", true);
        // outputUri is set before the crop activity starts, pointing at a fresh time-named file
        // under the worker directory.
        outputUri = createTempUri();
        startActivityForResult(intent, BaseActivity.REQUEST_CROP_IMAGE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_register_user_detail_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * onNext stores the server URL in logoUrl, which is what the later save request sends; the
     * preview is then reloaded from that URL.
     */
    Observer<GCImageUploadResult> logoUploadObserver = new Observer<GCImageUploadResult>() {
        @Override
        public void onCompleted() {
            setLoading(false);
            showToastAbove(getString(R.string.resultcode_IMAGE_UPLOAD_OK_USER_LOGO),nicknameText);
        }

        @Override
        public void onError(Throwable e) {
            setLoading(false);
            showToastAbove(getErrorMessage(e),nicknameText);
        }

        @Override
        public void onNext(GCImageUploadResult gcImageUploadResult) {
            setLoading(false);
            logoUrl = gcImageUploadResult.getImageUrl();
            LoadImageUtil.Builder()
            .imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
            .load(logoUrl)
            .displayImage(headView);
        }
    };

    /**
     * After a save in edit mode, a user with no nickname is sent to a new nickname fragment pushed
     * on the back stack, and any other user finishes with RESULT_OK. In registration the nickname
     * step comes from the activity's fragment at position 3.
     */
    Observer<GCUserSaveInfoResult> saveInfoObserver = new Observer<GCUserSaveInfoResult>() {
        @Override
        public void onCompleted() {
            setLoading(false);
        }

        @Override
        public void onError(Throwable e) {
            setLoading(false);
            showToastAbove(getErrorMessage(e),nicknameText);
        }

        @Override
        public void onNext(GCUserSaveInfoResult gcUserSaveInfoResult) {
            setLoading(false);
            if(isAddMode){
                if(TextUtils.isEmpty(GCCoreManager.getInstance().getUserInfo().getNickName())){
                    if(nicknameFragment == null){
                        nicknameFragment = new RegisterNicknameFragment();
                    }
                    addFragmentWithBackStack(nicknameFragment, true);
                }else {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                return;
            }

            if(nicknameFragment == null){
                nicknameFragment = (RegisterNicknameFragment) getStepFragment(3);
            }
            addFragmentWithBackStack(nicknameFragment, true);
        }
    };

    /**
     * Errors and completion are ignored, so a failed request leaves logoUrl empty and the
     * placeholder drawable on screen.
     */
    Observer<List<String>> defaultLogoObserver = new Observer<List<String>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(List<String> strings) {
            if(strings!=null&&strings.size()>0){
                Random random = new Random();
                // A random default is stored and shown only when logoUrl is empty, so the user's
                // own or existing picture stays on screen.
                int index = random.nextInt(strings.size());
                //当没有使用用户自己拍照或从相册的图片时，使用默认的
                if(TextUtils.isEmpty(logoUrl)){
                    // The chosen default becomes logoUrl, so it is saved as the user's logo unless
                    // an upload replaces it first.
                    logoUrl = strings.get(index);

                    LoadImageUtil.Builder()
                            .imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
                            .load(strings.get(index))
                            .displayImage(headView);
                }
            }
        }
    };

    /**
     * With a stored user the dialog opens on that user's birthday; only when getUserInfo returns
     * null does it open on 1980-01-01, month 0 being January. A birthday of 0 opens on the epoch
     * date in the local time zone.
     */
    public DatePickerDialog createDatePicker(){
        Calendar calendar = Calendar.getInstance();
        int year = 1980, month = 0, day = 1;
        UserInfo userInfo = GCCoreManager.getInstance().getUserInfo();
        if(userInfo != null){
            calendar.setTime(new Date(userInfo.getBirthday()));
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }else {
            calendar.setTime(new Date());
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
                // A new Calendar keeps the current time of day, so birthday is the chosen date at
                // the current hour and minute, not at midnight.
                Calendar selected = Calendar.getInstance();
                selected.set(Calendar.YEAR, pickedYear);
                selected.set(Calendar.MONTH, pickedMonth);
                selected.set(Calendar.DAY_OF_MONTH, pickedDay);
                birthday = selected.getTime().getTime();
                // DatePicker months are 0-based, so a picked March arrives as 2 and is shown as 3.
                birthEdit.setText(getString(R.string.text_birth_format, pickedYear, pickedMonth + 1, pickedDay));
            }
        }, year, month, day);
        datePickerDialog.setCancelable(true);
        return datePickerDialog;
    }

    /**
     * Builds a file URI of the form <external storage>/worker/<current millis>.jpg; mkdirs makes
     * the worker directory, while the jpg file itself is not created here.
     */
    public Uri createTempUri(){
        File root = new File(android.os.Environment.getExternalStorageDirectory() + File.separator + "worker");
        File temp = new File(android.os.Environment.getExternalStorageDirectory() + File.separator + "worker", System.currentTimeMillis()+".jpg");
        if(!root.exists()){
            root.mkdirs();
        }
        return  Uri.fromFile(temp);
    }
}
