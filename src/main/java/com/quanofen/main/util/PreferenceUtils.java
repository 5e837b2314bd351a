/*
 * Stores app settings and per-account flags in one private SharedPreferences file through a single
 * shared instance. getInstance builds that instance from the first context it receives, and on
 * every call it replaces the static editor that all setters write through. Getters read straight
 * from the preferences and fall back to fixed defaults. Setters put one value and commit it at
 * once. Keys for business, pay, roam, follow, opening and theme entries get the current user name
 * or phone appended, so each account keeps its own value under a separate key.
 */
package com.quanofen.main.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanofen.main.app.GridyApp;

/**
 * preference工具类，SharedPreferences存储setmsg
 * 
 * 
 */
public class PreferenceUtils {

	public static final String PREFERENCE_NAME = "saveInfo";
	/**
	 * Set once by the private constructor and read by every getter.
	 */
	private static SharedPreferences mSharedPreferences;
	private static PreferenceUtils mPreferenceUtils;
	/**
	 * Refreshed by each getInstance call; every setter puts one value into it and commits right
	 * away, so no batched edits are left pending.
	 */
	private static android.content.SharedPreferences.Editor editor;
	private static String SHARED_KEY_GROUP_NOTIFY = "SHARED_KEY_GROUP_NOTIFY";// 群消息提醒
	private static String SHARED_KEY_ACTIVITY_NOTIFY = "SHARED_KEY_ACTIVITY_NOTIFY";// 活动提醒
	private static String SHARED_KEY_OPENING_FIRST = "SHARED_KEY_OPENING_FIRST";// 公开第一次
	private static String SHARED_KEY_FOLLOW_FIRST = "SHARED_KEY_FOLLOW_FIRST";// 关注第一次
	public static String SHARED_KEY_THEME_COLOR = "SHARED_KEY_THEME_COLOR";// 风格颜色
	public static String SHARED_KEY_BUSINESS = "SHARED_KEY_BUSINESS";// 是否商务
	public static String SHARED_KEY_LEHUI_PAY = "SHARED_KEY_LEHUI_PAY";// 是否乐惠支付
	public static String SHARED_KEY_ROAM = "SHARED_KEY_ROAM";// 用户漫游
	/**
	 * Runs only once per process because getInstance keeps the first instance; later calls reuse
	 * the same preferences object.
	 */
	private PreferenceUtils(Context cxt) {
		mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	private String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";
	private String SHARED_KEY_SETTING_SOUND = "shared_key_setting_sound";
	private String SHARED_KEY_SETTING_VIBRATE = "shared_key_setting_vibrate";
	private String SHARED_KEY_SETTING_SPEAKER = "shared_key_setting_speaker";
	private String SHARED_KEY_SETTING_FIRST_TIME = "SHARED_KEY_SETTING_FIRST_TIME";
	private String SHARED_KEY_USER_ID = "SHARED_KEY_USER_ID";

	/**
	 * 单例pattern
	 * 
	 * @param context
	 * @return
	 */
	public static PreferenceUtils getInstance(Context context) {
		// The context matters only on the first call; contexts passed later are ignored apart from
		// triggering a new editor.
		if (mPreferenceUtils == null) {
			mPreferenceUtils = new PreferenceUtils(context);
		}

		// A new editor is fetched on every call, even when the instance already exists, so setters
		// always use the editor from the latest getInstance.
		editor = mSharedPreferences.edit();
		return mPreferenceUtils;
	}

	public boolean getActivityNotify() {
		return mSharedPreferences.getBoolean(SHARED_KEY_ACTIVITY_NOTIFY, false);
	}

	public boolean getBusiness()
	{
		// The key is the prefix plus the current user name, for example user name u1 reads
		// SHARED_KEY_BUSINESSu1. It is false until setBusiness runs for that user.
		return mSharedPreferences.getBoolean(SHARED_KEY_BUSINESS+GridyApp.getInstance().getUserName(), false);
	}

	public boolean getFollowFirst() {
		// Defaults to true, so each phone number counts as a first visit until
		// setFollowFirst(false) is stored under its own key.
		return mSharedPreferences.getBoolean(SHARED_KEY_FOLLOW_FIRST+ GridyApp.getInstance().getPhone(), true);
	}

	public boolean getGroupNotify() {
		return mSharedPreferences.getBoolean(SHARED_KEY_GROUP_NOTIFY, false);
	}
	public int getLehuiPay()
	{
		// Stored as an int rather than a boolean, with 0 when nothing has been saved for this user
		// name.
		return mSharedPreferences.getInt(SHARED_KEY_LEHUI_PAY+GridyApp.getInstance().getUserName(), 0);
	}

	public boolean getOpeningFirst() {
		return mSharedPreferences.getBoolean(SHARED_KEY_OPENING_FIRST+ GridyApp.getInstance().getPhone(), true);
	}
	public boolean getRoam()
	{
		return mSharedPreferences.getBoolean(SHARED_KEY_ROAM+GridyApp.getInstance().getUserName(), false);
	}
	public boolean getSettingFirstLaunch() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_FIRST_TIME, true);
	}

	/**
	 * 获取是否开启消息通知设置
	 * 
	 * @return
	 */
	public boolean getSettingMsgNotification() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_NOTIFICATION, true);
	}

	/**
	 * 获取是否使用提示声音设置
	 * 
	 * @return
	 */
	public boolean getSettingMsgSound() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SOUND, true);
	}

	/**
	 * 获取扬声器开关
	 * 
	 * @return
	 */
	public boolean getSettingMsgSpeaker() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SPEAKER, true);
	}

	/**
	 * 获取是否使用震动设置
	 * 
	 * @return
	 */
	public boolean getSettingMsgVibrate() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_VIBRATE, true);
	}
	public int getThemeColor()
	{
		// With nothing saved for this phone, the app's action bar color is returned, so the
		// default follows whatever the application reports at call time.
		return mSharedPreferences.getInt(SHARED_KEY_THEME_COLOR+GridyApp.getInstance().getPhone(), GridyApp.getInstance().getActionBarColor());
	}
	public void setActivityNotify(boolean enable) {
		editor.putBoolean(SHARED_KEY_ACTIVITY_NOTIFY, enable);
		// commit writes to disk synchronously and returns a success flag that these setters do not
		// pass on.
		editor.commit();
	}

	public void setBusiness(boolean enable)
	{
		// Builds the same user-name key as getBusiness. A value set under one user name is not
		// seen after the name changes.
		editor.putBoolean(SHARED_KEY_BUSINESS+GridyApp.getInstance().getUserName(), enable);
		editor.commit();
	}
	public void setFollowFirst(boolean enable) {
		editor.putBoolean(SHARED_KEY_FOLLOW_FIRST+ GridyApp.getInstance().getPhone(), enable);
		editor.commit();
	}

	public void setGroupNotify(boolean enable) {
		editor.putBoolean(SHARED_KEY_GROUP_NOTIFY, enable);
		editor.commit();
	}
	public void setLehuiPay(int enable)
	{
		// Stores any int under the user-name key, and getLehuiPay reads it back unchanged.
		editor.putInt(SHARED_KEY_LEHUI_PAY+GridyApp.getInstance().getUserName(), enable);
		editor.commit();
	}
	public void setOpeningFirst(boolean enable) {
		editor.putBoolean(SHARED_KEY_OPENING_FIRST+ GridyApp.getInstance().getPhone(), enable);
		editor.commit();
	}
	
	public void setRoam(boolean enable)
	{
		editor.putBoolean(SHARED_KEY_ROAM+GridyApp.getInstance().getUserName(), enable);
		editor.commit();
	}
	public void setSettingFirstLaunch(boolean settingFirstTime) {
		editor.putBoolean(SHARED_KEY_SETTING_FIRST_TIME, settingFirstTime);
		editor.commit();
	}

	public void setSettingMsgNotification(boolean paramBoolean) {
		editor.putBoolean(SHARED_KEY_SETTING_NOTIFICATION, paramBoolean);
		editor.commit();
	}

	/**
	 * 设置声音开关
	 * 
	 * @param paramBoolean
	 */
	public void setSettingMsgSound(boolean paramBoolean) {
		editor.putBoolean(SHARED_KEY_SETTING_SOUND, paramBoolean);
		editor.commit();
	}

	/**
	 * 设置扬声器开关
	 * 
	 * @param paramBoolean
	 */
	public void setSettingMsgSpeaker(boolean paramBoolean) {
		editor.putBoolean(SHARED_KEY_SETTING_SPEAKER, paramBoolean);
		editor.commit();
	}

	/**
	 * 设置震动开关
	 * 
	 * @param paramBoolean
	 */
	public void setSettingMsgVibrate(boolean paramBoolean) {
		editor.putBoolean(SHARED_KEY_SETTING_VIBRATE, paramBoolean);
		editor.commit();
	}
	public void setThemeColor(int enableColor)
	{
		// Keyed by phone, matching getThemeColor, so the saved color replaces the action bar
		// default only for this phone.
		editor.putInt(SHARED_KEY_THEME_COLOR+GridyApp.getInstance().getPhone(), enableColor);
		editor.commit();
	}
}
