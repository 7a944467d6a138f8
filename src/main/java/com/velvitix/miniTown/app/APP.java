/*
 * Sets up process-wide state when the app starts. It takes a single location fix, opens the
 * database, and builds the settings, session, guide and API objects. It then creates an instance
 * of every ServiceType and attaches observers. Culture, device id, device info and payment channel
 * come from manifest meta-data and the platform. Other components read the resulting public fields
 * through the Application object. Every outgoing event uses one broadcast action and is told apart
 * by its integer "code" extra. Server clock skew is kept as an offset that setServerTime sets.
 */
package com.velvitix.miniTown.app;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.velvitix.miniTown.api.response.Campaign;
import com.velvitix.miniTown.data.PersistanceManager;
import com.velvitix.miniTown.data.entity.Achievement;
import com.velvitix.miniTown.data.entity.Level;
import com.velvitix.miniTown.exception.CrashHandler;
import com.velvitix.miniTown.service.Initializer;
import com.velvitix.miniTown.service.payment.PaymentChannel;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Observer;

public class APP extends Application {

	public String gameData;
	public GameSettings configStore;
    public UserSession userStore;
    public UserGuideManager guidStore;
    public ApiClient apiClient;
	public int retryCount;
	
	public double latitude;
	public double longitude;
    public double speed;
    
    public String deviceId;
    public String deviceName;
    public String photoUrl;
    public String deviceInfo;
    
	public Campaign campaign;
	
	// culture type: 1 = simplified Chinese, 2 = English, 3 = Korean, 4 = traditional Chinese, otherwise from CULTURE_TYPE meta-data
	public int cultureType;
    
    /**
     * Passed with appName to PersistanceManager.getInstance in onCreate.
     */
    private final int dbVersion = 12;
    /**
     * ALIPAY holds only until the end of onCreate, where it is replaced by the channel built from
     * the PAYMENT_TYPE meta-data.
     */
    private PaymentChannel paymentType = PaymentChannel.ALIPAY;
    private PersistanceManager persistence;
    
    /**
     * Every send and broadcast method below uses this one action, so receivers must read the
     * "code" extra to tell events apart: 1 status, 2 notify, 3 level, 4 achievement, 5 alert, 6
     * fid, 7 sync.
     */
    public final String broadcastAction = "com.wiselic.miniTown.intent.action.broadcaster";
    
    private final String appName = "miniTown";

	private final String userPrefsName = "MINITOWN_USER";
    private final int userStoreVersion = 3;

    private final String configPrefsName = "MINITOWN_CONFIG";
    private final int configVersion = 2;

    private final String guidPrefsName = "MINITOWN_USERGUID";
    private final int guidVersion = 2;
    
    /**
     * Shared by startLocationTracking and stopLocationTracking; onCreate reads its location once,
     * between the two.
     */
    private LocationTracker locationTracker = new LocationTracker();

    /**
     * Milliseconds by which the device clock runs ahead of the server clock; it stays 0 until
     * setServerTime runs.
     */
    private long serverTimeOffset;
   
    public final double scale = 1.24;

	public final String latKey = "lat";
	public final String lngKey = "lng";
	
	/**
	 * Returns -1 when the lookup throws, for example when the application has no meta-data bundle
	 * and metaData is null. A missing key yields Bundle's default of 0, so callers cannot tell a
	 * missing key from an explicit 0.
	 */
	public final int getMetaInt(String key)
	{
		int id = -1;
		try {
			ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			id = ai.metaData.getInt(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return id;
	}
	
	/**
	 * String form of getMetaInt; null covers both a missing key and a failed lookup.
	 */
	public final String getMetaString(String key)
	{
		String id = null;
		try {
			ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			id = ai.metaData.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return id;
	
	}
	
	/**
	 * Without a coarse or fine location grant the tracker is returned unstarted, and its location
	 * may then be null.
	 */
	private LocationTracker startLocationTracking()
    {
		// Reading the providers without a location grant throws.
		if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			locationTracker.startUpdates((LocationManager)getSystemService(Context.LOCATION_SERVICE));
		}
		return locationTracker;
		
     }
    
    private void stopLocationTracking()
    {
    	locationTracker.stopUpdates((LocationManager)getSystemService(Context.LOCATION_SERVICE));;

      
    }
    
    /**
     * Sends code 6 with the given int stored under "fid" in the extras.
     */
    public final void sendFidBroadcast(int success) {
        Bundle extras = new Bundle();
        extras.putInt("fid", success);
        this.sendBroadcast(new Intent(broadcastAction).putExtra("code", 6).putExtras(extras));
    }

    /**
     * The ErrorCode enum travels as a Serializable extra under "status" with code 1; ApiClient
     * calls this for offline, HTTP and server error states.
     */
    public final void sendStatusBroadcast(ErrorCode status) {
        this.sendBroadcast(new Intent(broadcastAction).putExtra("code", 1).putExtra("status", status));
    }

    /**
     * Achievement and Level go through putSerializable, so both types must stay Serializable for
     * these broadcasts to compile.
     */
    public final void sendAchievementBroadcast(Achievement status) {
        Bundle extras = new Bundle();
        extras.putSerializable("achievements", status);
        this.sendBroadcast(new Intent(broadcastAction).putExtra("code", 4).putExtras(extras));
    }

    public final void sendLevelBroadcast(Level status) {
        Bundle extras = new Bundle();
        extras.putSerializable("userlevel", status);
        this.sendBroadcast(new Intent(broadcastAction).putExtra("code", 3).putExtras(extras));
    }

    public final void broadcastNotify() {
        this.sendBroadcast(new Intent(broadcastAction).putExtra("code", 2));
    }
    
    public final void broadcastAlert() {
        this.sendBroadcast(new Intent(broadcastAction).putExtra("code", 5));
    }

    
    public final void broadcastSync() {
        this.sendBroadcast(new Intent(broadcastAction).putExtra("code", 7));
    }
    
    /**
     * Both are created in onCreate: dataObserver listens to persistence and userStore,
     * userObserver to userStore only.
     */
    public AchievementObserver dataObserver;
    public PlayerServiceObserver userObserver;
    
    public final PersistanceManager getPersistence() {
        return persistence;
    }
    
    public final void addUserObserver(Observer observer) {
    	userStore.addObserver(observer);
    }
    
    public final void addPersistenceObserver(Observer observer) { persistence.addObserver(observer);
    }
    
    public boolean initialized = false;

    /**
     * Returns true as soon as any network reports CONNECTED, and false when the service or its
     * network list is null.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo[] infos = connMgr.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; ++i) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                    	return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        // Installed before super.onCreate so that exceptions thrown during the rest of startup
        // reach CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        super.onCreate();
            
        startLocationTracking();
        startLocationTracking();

        Location location = locationTracker.getLocation();
        stopLocationTracking();
	
        // With no fix, latitude and longitude keep their default 0.0.
        if(location != null){
	       	latitude = location.getLatitude();
	       	longitude = location.getLongitude();
        }
        stopLocationTracking();
      // The database must be open before the observers are attached to persistence further down.
      persistence = PersistanceManager.getInstance(this,appName,dbVersion);
        

        
        persistence.open();
        
        configStore = new GameSettings(this, configPrefsName);

        userStore= new UserSession (this, userPrefsName);
        
        guidStore= new UserGuideManager (this, guidPrefsName);
        
        apiClient= new ApiClient(this);
        
        // Each ServiceType gets a fresh instance through its no-arg constructor and is initialised
        // with the proxymode meta-data. Because the whole loop sits in one try, the first
        // exception stops it, and later types keep whatever service they had before.
        try {
            EnumSet<ServiceType> servicelist = EnumSet.allOf(ServiceType.class);
            for (ServiceType serviceType : servicelist) {
            	serviceType.service = (Initializer) serviceType.serviceClass.newInstance();
            	serviceType.service.init(getMetaString("proxymode"),this);
            }   
        } catch (Exception ex) {
            CommonUtils.handleError(ex, null);
        }
            
        
        ImageLoader.init(this);

        TownItemHelper.initialize(this);
        PropertyBonuses.init(this);
        dataObserver =new AchievementObserver(this);
        userObserver =new PlayerServiceObserver();
        
        // Registration needs persistence and userStore, which are built above.
        persistence.addObserver(dataObserver);
        userStore.addObserver(dataObserver);
        userStore.addObserver(userObserver);
        
	    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	    String umengchannel = "";
	    try {
			ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			umengchannel =  ai.metaData.getString("UMENG_CHANNEL");
            photoUrl =  ai.metaData.getString("PHOTO_URL");
            gameData =  ai.metaData.getString("GAME_DATA");
            
            // Builds "language-country" from the default locale; when the country is empty the
            // string ends in a dash.
            String culture = new StringBuilder(Locale.getDefault().getLanguage())
            .append("-")
            .append(Locale.getDefault().getCountry())
            .toString();
			// The first match wins. ZH_rCN, ZH_rTW and ZH_rHK must equal the culture ignoring
			// case, while EN and KOREAN only need to appear in it, case-sensitively. If nothing
			// matches, CULTURE_TYPE meta-data is used, and if the meta-data read throws,
			// cultureType keeps 0.
			cultureType = (culture.equalsIgnoreCase(Language.ZH_rCN.code) ? 1 :
				(culture.contains(Language.EN.code) ? 2: 
					(culture.contains(Language.KOREAN.code) ? 3 : 
						(culture.equalsIgnoreCase(Language.ZH_rTW.code) ? 4 : 
							(culture.equalsIgnoreCase(Language.ZH_rHK.code) ? 4 : ai.metaData.getInt("CULTURE_TYPE"))))));

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	    // From API 29 the telephony id is not readable by apps.
	    deviceId = (Build.VERSION.SDK_INT >= 29 || checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) ? Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) : tm.getDeviceId();		    
	    
		// umengchannel is added as the text "null" when the key is missing, and as an empty string
		// when the meta-data lookup threw.
		deviceInfo = "Android: " + Build.BRAND + "-" + Build.DEVICE + "-" + Build.MODEL + "-" + Build.MANUFACTURER + "-" + Build.PRODUCT + "-" + umengchannel;
		    		   
		// The -1 from a failed lookup and the 0 from a missing key are passed to fromCode
		// unchanged.
		paymentType = PaymentChannel.fromCode(getMetaInt("PAYMENT_TYPE"));
            
    }
    
    @Override
    public void onLowMemory() {
        System.gc();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Closes the database opened in onCreate.
        persistence.close();
    }

    
	/**
	 * Example: a server time of 12:00:00 while the device reads 12:00:05 gives an offset of 5000,
	 * so server time equals local time minus the offset.
	 */
	public final void setServerTime(String serverTime) {
          Calendar cal = Calendar.getInstance();
          Date date = CommonUtils.parseDateTime(serverTime);
          cal.setTime(date);
          serverTimeOffset = Calendar.getInstance().getTimeInMillis() - cal.getTimeInMillis();
    }

	public final long getServerTimeOffset() {
        return serverTimeOffset;
    }
	
	public final PaymentChannel getPaymentType() {
        return paymentType;
    }
	

}
