/*
 * Collects device and network parameters: app version name, a derived device id, IMEI, IMSI, MAC
 * and Wi-Fi BSSID, cell station, connection type, and partner and sub values from manifest
 * meta-data. One shared instance lives in a static field; initialize() always builds and probes a
 * fresh one, while getInstance() builds one only when none exists. init() runs each probe inside a
 * try/catch that swallows exceptions, so a failed probe leaves its fields at their declared
 * defaults. User id and coordinates are read on demand from GCCoreManager and LocationCache rather
 * than stored here.
 */
package com.quanofen.lib.entity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.sign.SignIgnore;
import com.quanofen.lib.sign.SignIgnoreAttr;
import com.quanofen.main.R;
import com.quanofen.model.cache.LocationCache;

import java.util.UUID;

public class ParaAndroidConfig {

	@SignIgnore
	public static final String APN_WIFI="wifi";
	@SignIgnore
	public static final String APN_GPRS="wan";
	@SignIgnore
	public static final String APN_OTHER="";
	@SignIgnore
	private static ParaAndroidConfig mParaAndroidConfig=null;
        
        /**
         * 初始化ParaAndroidConfig的实例
         */
        public static void initialize()
        {
            // Replaces any existing instance, so calling this again re-reads every probed value.
            mParaAndroidConfig = new ParaAndroidConfig();
            mParaAndroidConfig.init();
        }
        
        /**
         * 得到ParaAndroidConfig的实例
         * @return
         */
	public static ParaAndroidConfig getInstance()
	{
		// Creates and probes the instance on first use; later calls return the same object until
		// initialize() replaces it.
		if( mParaAndroidConfig == null)
		{
                    mParaAndroidConfig=new ParaAndroidConfig();
                    mParaAndroidConfig.init();
		}
		return mParaAndroidConfig;
	}
        
        /**
         * 设置USerId
         * @param userId
         */
        public static void setUserId(long userId)
        {
            // Replaces the stored user info only when the id changes. The replacement UserInfo
            // carries just the id, so other details held for the previous user are not carried
            // over.
            if(GCCoreManager.getInstance().getUserInfo().getUserId() != userId)
            {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(userId);
                GCCoreManager.getInstance().setUserInfo(userInfo, true);
            }
        }
        /**
         * 得到UserId
         * @return 
         */
        public static long getUserId()
        {
            return GCCoreManager.getInstance().getUserInfo().getUserId();
        }
        
	public double lat;
	public double lon;
	public String os="androId";
	public String osVersion=Build.VERSION.RELEASE;
	public String deviceId="";
	public String ver="";
	public String userAgent=Build.MODEL;
	public String apn="";
	@SignIgnoreAttr
	public String imei="";
	@SignIgnoreAttr
	public String mac="";
	@SignIgnoreAttr
	public String imsi="";
	@SignIgnoreAttr
	public String station="";
	@SignIgnoreAttr
	public String routerMac="";
	public String partner="";
	public String sub="";
	@SignIgnore
	public String Token="1234567890";

	private String getPartnerString(String name,String defaultValue)
	{
		// Returns defaultValue only when the lookup throws, for example when the app has no
		// meta-data bundle. A bundle that lacks the key yields null from getString instead.
		String ret =defaultValue;
		try
		{
			PackageManager packageManager = GridyApplication.getAppContext().getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(GridyApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
			Object metaData = applicationInfo.metaData.getString(name);
			ret =(String) metaData;


		}
		catch(Exception ex)
		{

		}
		return ret;
	}

        public void getDispatcher()
        {
        }

	public void init()
	{
		try
		{
			// versionName comes from the app's own PackageInfo; ver stays empty if the lookup
			// fails.
			PackageInfo info = GridyApplication.getAppContext().getPackageManager().getPackageInfo(GridyApplication.getAppContext().getPackageName(), 0);
			ver=info.versionName;
		} catch (PackageManager.NameNotFoundException e)
		{

		}
		TelephonyManager telephonyManager = (TelephonyManager)GridyApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		try
		{
			// Concatenating with "" turns a null result into the text null, so the hashCode calls
			// below never see null.
			String deviceIdPart = "" + telephonyManager.getDeviceId();
			String simSerial = "" + telephonyManager.getSimSerialNumber();
			String androidId = "" + Settings.Secure.getString(GridyApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			// device id derived from android id, device id and SIM serial hashes
			deviceId = new UUID(androidId.hashCode(), (long) deviceIdPart.hashCode() << 32 | simSerial.hashCode()).toString();
			// If any call in this block throws, for example when phone-state permission is
			// missing, the identifiers not yet assigned keep their empty defaults.
			imei = telephonyManager.getDeviceId();
			imsi = telephonyManager.getSubscriberId();
		}
		catch(Exception ex)
		{

		}
		// Called for its side effect of filling mac and routerMac; the returned string is
		// discarded here.
		getLocalMacAddress();
		try
		{
			CellLocation cellLocation = telephonyManager.getCellLocation();
			int phoneType=telephonyManager.getPhoneType();
			// The cast follows the phone type, and a null or mismatched cell location throws and
			// is caught, leaving station empty. Example: a GSM cell with lac 4113 and cid 20345
			// gives "4113,20345".
			if (phoneType == TelephonyManager.PHONE_TYPE_CDMA)
			{
				CdmaCellLocation location = (CdmaCellLocation) cellLocation;
				station = location.getNetworkId() + "," + location.getBaseStationId();

			}
			else if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
				GsmCellLocation location = (GsmCellLocation) cellLocation;
				station = location.getLac() + "," + location.getCid();

			}
			
		}
		catch(Exception ex)
		{

		}
		ConnectivityManager mConnectivity = (ConnectivityManager)GridyApplication.getAppContext()
				 .getSystemService(Context.CONNECTIVITY_SERVICE);
		  NetworkInfo.State wifi=null;
		  try
		  {
		   // getNetworkInfo can return null for a network type the device lacks; the resulting
		   // exception is caught and the state stays null.
		   wifi = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
		     .getState();  
		  }
		  catch(Exception ex)
		  {

		  }
		  NetworkInfo.State mobile=null;
		  try
		  {
		  mobile = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
		    .getState();  
		  }
		  catch(Exception ex)
		  {

		  }
		  // Wi-Fi is checked first, so when both Wi-Fi and mobile are connected, apn becomes
		  // "wifi". When neither is connected, apn becomes the empty APN_OTHER.
		  if (wifi!=null&&NetworkInfo.State.CONNECTED == wifi)  
		  {
			  apn=APN_WIFI;
                          getDispatcher();
				
		  } else if (mobile!=null&&NetworkInfo.State.CONNECTED == mobile)
		  {
			  apn=APN_GPRS;
                          getDispatcher();
			
		  }else
		  {
			  apn=APN_OTHER;
                          getDispatcher();
		  }
		  // The meta-data key names come from string resources; partner falls back to "web" and
		  // sub to an empty string.
		  partner=getPartnerString(GridyApplication.getAppContext().getResources().getString(R.string.url_partner_name),"web");
		  sub=getPartnerString(GridyApplication.getAppContext().getResources().getString(R.string.url_sub_name),"");

		
	}
	
	public Double getLat()
	{
		// Returns 0 when there is no cached location or the latitude is zero or below. Example:
		// -33.8 returns 0, while 31.2 returns 31.2.
		if(LocationCache.getInstance().getUserLatLon()==null)
		{
			return 0d;
		}
		else if(LocationCache.getInstance().getUserLatLon().getLatitude()<=0.0)
		{
			return 0d;
		}else
		{
			return LocationCache.getInstance().getUserLatLon().getLatitude();	
		}
	}

	public Double getLon()
	{
		// Applies the same rule as getLat: no cached location, or a longitude of zero or below,
		// yields 0, so -0.1 returns 0.
		if(LocationCache.getInstance().getUserLatLon()==null)
		{
			return 0d;
		}
		else if(LocationCache.getInstance().getUserLatLon().getLongitude()<=0.0)
		{
			return 0d;
		}else
		{
			return LocationCache.getInstance().getUserLatLon().getLongitude();	
		}
	}
	/**
	 * Sets the mac and routerMac fields only while Wi-Fi is enabled, but returns the connection
	 * info's MAC either way. Any failure returns an empty string.
	 */
	public String getLocalMacAddress() {
	      String mac="";
	      try
	      {
	        WifiManager wifi = (WifiManager) GridyApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
	        WifiInfo info = wifi.getConnectionInfo();
			if(wifi.isWifiEnabled())
			{
				this.routerMac=info.getBSSID();
		        this.mac=info.getMacAddress();
			}
			  mac = info.getMacAddress();
	      }
	      catch(Exception ex)
	      {

	      }
	        return mac;
	    }
}
