/*
 * Process-wide application object that sets up the native video libraries, the database and a
 * screen on/off receiver once in onCreate. After that it holds layout and playback values that
 * screens set and read through getters and setters. The static getInstance returns the object only
 * after onCreate has stored it, and sdkReady and domesticRegion are static values filled during
 * the same startup. onCreate must run LocalConfig.init first, because the stored version code and
 * region come from there; shutdownSdk undoes the library and receiver setup. Several getters and
 * setters with different names share one field, so a write through one name shows through the
 * others.
 */
package com.elvoro.Intcomex.global;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.opengl.EGL14;
import android.os.Environment;
import android.os.Handler;

import com.hik.CASClient.CASClient;
import com.hik.RtspClient.RtspClient;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_SDKLOCAL_CFG;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.elvoro.Intcomex.database.DatabaseHelper;
import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.database.ChannelDao;
import com.elvoro.Intcomex.database.DeviceDao;
import com.elvoro.Intcomex.database.FavoriteDao;
import com.elvoro.Intcomex.database.FavoriteItemDao;
import com.elvoro.Intcomex.database.Shipin7DeviceDao;
import com.elvoro.Intcomex.database.SelectedChannelDao;
import com.elvoro.Intcomex.database.WifiQrcodeDao;
import com.elvoro.Intcomex.sysconfig.TrafficStatistics;
import com.elvoro.Intcomex.sysconfig.UpdateChecker;
import com.elvoro.Intcomex.util.LogUtil;
import com.elvoro.Intcomex.util.TextUtils2;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import org.MediaPlayer.PlayM4.Player;

public class GlobalApplication extends Application {
   
	/**
	 * Set in onCreate, so getInstance returns null until the process has created the application.
	 */
	private static GlobalApplication instance;
	/**
	 * Stays -1 until onCreate stores the value returned by TextUtils2.getNetworkType().
	 */
	public static int sdkReady = -1;
	/**
	 * Starts at 1 and is replaced in onCreate by the stored current version code, which is 0 if
	 * none was saved.
	 */
	public int versionCode = 1;
	/**
	 * Receivers of every screen on and off broadcast. ScreenStateReceiver walks this list while
	 * holding its lock, and addListener and removeListener take the same lock.
	 */
	final ArrayList<IntentListener> listeners = new ArrayList<IntentListener>();

	private Rect previewRect;
	private Rect liveRect;
	private Rect playbackRect;
	private int splitMode;
	private int bitrateLevel;

    private Handler mainHandler;//UI主线程Handler
    private DatabaseManager dataAccess;//数据库操作对象
    private boolean landscapeLock = false;
    private int previewIndex;
    private int playerPort;
    private int toolbarHeight;
    private float zoomScale;
    private int maxChannels;
    private int streamType;
    private int layoutMode;
    private int channelCount;
    private boolean fullScreen;
	private int lastPlayIndex;

    private int mainHeight;
	private int cameraCount;
    private String activeName;
	private int windowIndex;

	private BroadcastReceiver screenReceiver;
	private ConnectivityManager connectivityManager;
	private int zoomLevel;
	
	/**
	 * Asks EGL for configs that can back a window surface and render OpenGL ES 2.0; the list ends
	 * with EGL_NONE as EGL requires.
	 */
	private static final int[] eglConfigAttribs = {
		EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
		EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
		EGL10.EGL_NONE
	};
	/**
	 * 1024 holds only until onCreate replaces both limits with the values read from the first
	 * matching EGL config.
	 */
	private int maxPbufferWidth = 1024;
	private int maxPbufferHeight = 1024;

    /**
     * Read once from LocalConfig in onCreate, so a region saved later takes effect on the next
     * process start.
     */
    public static boolean domesticRegion = false;
	public static GlobalApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The tasks wait for each other (the startup waits for the login task), so they run side by side.
		AsyncTask.setDefaultExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		// Must come first: the version code and region read below need the context that init
		// stores.
		LocalConfig.getInstance().init(this);
		mainHandler = new Handler();
		// Set only after LocalConfig.init. LocalConfig.getHardwareCode reads this instance, so
		// that method works only once this line has run.
		instance = this;
        this.versionCode = LocalConfig.getInstance().getCurrentVersionCode();

        EGL10 egl = (EGL10) EGLContext.getEGL();
		EGLDisplay eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(eglDisplay, new int[2]);
        int[] numConfigs = new int[1];
        // The first call passes a null array to learn only how many configs match, so the array
        // below can be sized exactly.
        egl.eglChooseConfig(eglDisplay, eglConfigAttribs, null, 0, numConfigs);
        EGLConfig[] configs = new EGLConfig[numConfigs[0]];
        egl.eglChooseConfig(eglDisplay, eglConfigAttribs, configs, numConfigs[0], numConfigs);
        // Takes the first match; the device must offer at least one config with these attributes,
        // since with none this array is empty.
        EGLConfig config = configs[0];
        int[] value = new int[1];
        // One-element array reused for both queries; each value is copied into its field before
        // the next call overwrites it.
        egl.eglGetConfigAttrib(eglDisplay, config, EGL10.EGL_MAX_PBUFFER_WIDTH, value);
        maxPbufferWidth = value[0];
		egl.eglGetConfigAttrib(eglDisplay, config, EGL10.EGL_MAX_PBUFFER_HEIGHT, value);
		maxPbufferHeight = value[0];

		LogUtil.clearLogFiles();
		sdkReady = TextUtils2.getNetworkType();

		// Opens the database and builds the DAOs at startup; later calls to initDataAccess find
		// dataAccess set and do nothing.
		initDataAccess(getApplicationContext());

		// 初始化HCNetSDK
		HCNetSDK.getInstance().NET_DVR_Init();

		// Applies the device SDK settings to the library initialised on the line above.
		initNetSdkConfig(getApplicationContext());

		CASClient.initLib();
		
		String exStorePath = Environment.getExternalStorageDirectory()
				.getPath();

		// The stored service region picks the flag and the server, as the region screen sets them.
		domesticRegion = LocalConfig.getInstance().isDomesticRegion();
		Shipin7NetSDK.init(getApplicationContext(), domesticRegion ? "https://i.ys7.com" : "https://i.ezviz7.com",
				UpdateChecker.getAppName(GlobalApplication.this));
		
		RtspClient.initLib();

		// The receiver is given this application so it can reach the listener list.
		screenReceiver = new ScreenStateReceiver(this);
		IntentFilter screenIntentFilter = new IntentFilter();
		screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		// Screen on and off broadcasts are only delivered to receivers registered in code, which
		// is why the filter is built here and not declared elsewhere.
		registerReceiver(screenReceiver, screenIntentFilter);
		
        StringBuilder sdkInfo = new StringBuilder("GlobalApplication ");
        sdkInfo.append("播放库版本： ");
        float playVersion = Player.getInstance().getSdkVersion();
        sdkInfo.append(playVersion);
        sdkInfo.append(" 网络库版本： ");
        int netVersion = HCNetSDK.getInstance().NET_DVR_GetSDKVersion();
        sdkInfo.append(netVersion);
        LogUtil.log();
	}

    /**
     * 设备SDK：开启能力集解析功能
     */
    public static void initNetSdkConfig(Context context) {
		// The application context is an Application, itself a ContextWrapper, so this cast holds
		// for any context passed in.
		String resourcePath = ((ContextWrapper) context.getApplicationContext())
				.getPackageResourcePath();
		// 设置加载 能力集 的文件路径
		HCNetSDK.getInstance().NET_DVR_SetSimAbilityPath(resourcePath,
				Environment.getExternalStorageDirectory().getPath());
		// Only byEnableAbilityParse is set, to 1; the other fields keep the values a new
		// NET_DVR_SDKLOCAL_CFG starts with.
		NET_DVR_SDKLOCAL_CFG struSDKLocalCfg = new NET_DVR_SDKLOCAL_CFG();
		struSDKLocalCfg.byEnableAbilityParse = 1;
		HCNetSDK.getInstance().NET_DVR_SetSDKLocalConfig(struSDKLocalCfg);
		HCNetSDK.getInstance().NET_DVR_SetConnectTime(8000);
	}
	
	/**
	 * Fetched on the first call and kept for every later call.
	 */
	public final ConnectivityManager getConnectivityManager() {
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		return connectivityManager;
	}

	/**
	 * True only for ORIENTATION_LANDSCAPE; portrait, square and undefined all fall through to
	 * false.
	 */
	public final boolean isLandscape() {
		int orientation = getResources().getConfiguration().orientation;
		switch (orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			return true;
		  default:
	                break;
		}
		return false;
	}
	
    /**
     * Locks on the application so concurrent callers create at most one DatabaseManager; once
     * dataAccess is set, every later call does nothing, even with a different context.
     */
    public final void initDataAccess(Context context) {
		synchronized (this) {
			if (dataAccess == null) {
				dataAccess = new DatabaseManager(context);
				DatabaseManager manager = dataAccess;
				// 首次打开数据库时创建各个DAO
				if (!manager.ready) {
					// ready is set before the DAOs are built, and all seven DAOs get the same
					// writable database opened here.
					manager.helper = new DatabaseHelper(manager.context);
					manager.database = manager.helper.getWritableDatabase();
					manager.ready = true;
					manager.deviceDao = new DeviceDao(manager.database);
					manager.channelDao = new ChannelDao(manager.database);
					manager.groupDao = new FavoriteDao(manager.database);
					manager.favoriteItemDao = new FavoriteItemDao(manager.database);
					manager.selectedChannelDao = new SelectedChannelDao(manager.database);
					manager.wifiQrcodeDao = new WifiQrcodeDao(manager.database);
					manager.shipin7DeviceDao = new Shipin7DeviceDao(manager.database);
				}
			}
		}
	}

    /**
     * Undoes onCreate's setup: frees the device SDK, saves traffic totals, logs out of the Shipin7
     * service and unregisters the screen receiver. A logout failure is only printed, so the
     * receiver is still unregistered. Call this once per start, since Android throws
     * IllegalArgumentException when a receiver that is no longer registered is unregistered again.
     */
    public final void shutdownSdk() {
        HCNetSDK.getInstance().NET_DVR_Cleanup();
        TrafficStatistics.getInstance().saveTraffic();
        try {
			Shipin7NetSDK.getInstace().logout();
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
		}
		 
		unregisterReceiver(screenReceiver);
    }

	/**
	 * Null is ignored. The same listener can be added twice, and it then gets each intent twice.
	 */
	public final void addListener(IntentListener listener) {
		synchronized (listeners) {
			if (listener != null) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * Removes only the first matching entry, so a listener added twice must be removed twice.
	 */
	public final void removeListener(IntentListener listener) {
		synchronized (listeners) {
			if (listener != null) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * Null until initDataAccess has run; getDatabaseManager returns the same object.
	 */
	public final DatabaseManager getDataAccess() {
		return dataAccess;
	}

	public final Handler getMainHandler() {
		return mainHandler;
	}

	public final boolean isLandscapeLock() {
		return landscapeLock;
	}

    public final void setLandscapeLock(boolean landscapeLock) {
        this.landscapeLock = landscapeLock;
    }
    public final int getPlayerPort() {
        return playerPort;
    }
    public final void setPlayerPort(int playerPort) {
        this.playerPort = playerPort;
    }
    public final int getToolbarHeight() {
        return toolbarHeight;
    }
    public final void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
    }
    public final int getMainHeight() {
        return mainHeight;
    }
    public final void setMainHeight(int mainHeight) {
        this.mainHeight = mainHeight;
    }
    public final int getWindowIndex() {
        return windowIndex;
    }
    public final void setWindowIndex(int windowIndex) {
        this.windowIndex = windowIndex;
    }
    public final boolean isFullScreen() {
        return fullScreen;
    }
    public final void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
    public final int getLayoutMode() {
        return layoutMode;
    }
    public final void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }
    public final int getSplitMode() {
        return splitMode;
    }
    public final void setSplitMode(int splitMode) {
        this.splitMode = splitMode;
    }
	
	public final int getPreviewIndex() {
		return previewIndex;
	}
	
	public final void setPreviewIndex(int previewIndex) {
		this.previewIndex = previewIndex;
	}
	
	public final int getCameraCount() {
		return cameraCount;
	}
	
	public final void setCameraCount(int cameraCount) {
		this.cameraCount = cameraCount;
	}
	
	public final void setChannelCount(int channelCount) {
		this.channelCount = channelCount;
	}
	
	public final int getMaxChannels() {
		return maxChannels;
	}
	public final void setMaxChannels(int maxChannels) {
		this.maxChannels = maxChannels;
	}
	
	public final int getLastPlayIndex() {
		return lastPlayIndex;
	}
	
	public final void setLastPlayIndex(int lastPlayIndex) {
		this.lastPlayIndex = lastPlayIndex;
	}
	
	public final Rect getPreviewRect() {
		return previewRect;
	}
	
	
	public final void setPreviewRect(Rect previewRect) {
		this.previewRect = previewRect;
	}
	
	public final Rect getLiveRect() {
		return liveRect;
	}
	
	
	public final void setLiveRect(Rect liveRect) {
		this.liveRect = liveRect;
	}
	
	public final Rect getPlaybackRect() {
		return playbackRect;
	}
	
	public final void setPlaybackRect(Rect playbackRect) {
		this.playbackRect = playbackRect;
	}
	
	public final String getActiveName() {
		return activeName;
	}
	
	public final void setActiveName(String activeName) {
		this.activeName = activeName;
	}
	
	public final int getStreamType() {
		return streamType;
	}
	
	public final void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public final int getBitrateLevel() {
		return bitrateLevel;
	}
	
	public final void setBitrateLevel(int bitrateLevel) {
		this.bitrateLevel = bitrateLevel;
	}
	
	public final void setZoomScale(float scale) {
		this.zoomScale = scale;
	}

	public final void setZoomLevel(int level) {
		this.zoomLevel = level;
	}
	
	public final int getZoomLevel() {
		return this.zoomLevel;
	}
	
	public final int getVersionCode() {
		return versionCode;
	}
	
	public final int getMaxPbufferWidth() {
		return maxPbufferWidth;
	}
	
	public final int getMaxPbufferHeight() {
		return maxPbufferHeight;
	}

	// Screen sizes under the names the live view and playback screens use; DisplayConfigurator
	// stores them under the names above.
	public final int getScreenWidth() {
		// getScreenWidth, setScreenWidth, setFrameWidth and getOrientation all use layoutMode, so
		// they read and write the same value as getLayoutMode and setLayoutMode.
		return layoutMode;
	}

	public final void setScreenWidth(int screenWidth) {
		this.layoutMode = screenWidth;
	}

	public final void setFrameWidth(int frameWidth) {
		this.layoutMode = frameWidth;
	}

	public final int getOrientation() {
		return layoutMode;
	}

	public final int getScreenHeight() {
		// getScreenHeight, setScreenHeight and setFrameHeight share zoomLevel with getZoomLevel
		// and setZoomLevel; a frame height set here is what getZoomLevel returns.
		return zoomLevel;
	}

	public final void setScreenHeight(int screenHeight) {
		this.zoomLevel = screenHeight;
	}

	public final void setFrameHeight(int frameHeight) {
		this.zoomLevel = frameHeight;
	}

	public final int getStatusBarHeight() {
		// Returns lastPlayIndex, the field setLastPlayIndex writes.
		return lastPlayIndex;
	}

	public final int getTitleBarHeight() {
		// Returns previewIndex, the same value as getPreviewIndex.
		return previewIndex;
	}

	public final int getSplitHeight() {
		// Returns splitMode, the same value as getSplitMode.
		return splitMode;
	}

	public final int getBottomBarHeight() {
		// Returns windowIndex, the same value as getWindowIndex.
		return windowIndex;
	}

	public final boolean hasNavigationBar() {
		// Returns fullScreen, the same value as isFullScreen.
		return fullScreen;
	}

	public final void setFramePadding(Rect framePadding) {
		// Stores the passed Rect reference itself in previewRect, which is what getPreviewRect
		// returns.
		this.previewRect = framePadding;
	}

	public final void setPlayAreaHeight(int playAreaHeight) {
		// setPlayAreaHeight and setPlayViewHeight both overwrite cameraCount, so getCameraCount
		// returns whichever of the three setters ran last.
		this.cameraCount = playAreaHeight;
	}

	public final void setPlayViewHeight(int playViewHeight) {
		this.cameraCount = playViewHeight;
	}

	public final int getControlbarWidth() {
		// Returns playerPort, the same value as getPlayerPort.
		return playerPort;
	}

	public final int getControlbarHeight() {
		// Returns maxChannels, the same value as getMaxChannels.
		return maxChannels;
	}

	public final int getChannelCount() {
		// Returns the value stored by setChannelCount.
		return channelCount;
	}

	public final DatabaseManager getDatabaseManager() {
		return dataAccess;
	}
}
