package com.elvoro.Intcomex.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.channelmanager.config.ChannelGroupManager;
import com.elvoro.Intcomex.cloudmessage.CloudMessageActivity;
import com.elvoro.Intcomex.cloudmessage.CloudMessageManager;
import com.elvoro.Intcomex.cloudmessage.CloudServerManager;
import com.elvoro.Intcomex.cloudmessage.CloudUtils;
import com.elvoro.Intcomex.cloudmessage.DataChangeListener;
import com.elvoro.Intcomex.devicemanager.DeviceListActivity;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.images.ImagesManagerActivity;
import com.elvoro.Intcomex.login.DisplayConfigurator;
import com.elvoro.Intcomex.playback.PlayBackActivity;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.sp7.SP7LoginActivity;
import com.elvoro.Intcomex.sp7.SP7RemoteManagerActivity;
import com.elvoro.Intcomex.sp7.Sp7Manager;
import com.elvoro.Intcomex.sysconfig.SysConfigActivity;
import com.elvoro.Intcomex.util.ActivityManager2;
import com.elvoro.Intcomex.util.NetworkUtils;
import com.elvoro.Intcomex.util.PageType;

/**
 * Shared base for the app's screens: it wraps each subclass layout in one common frame with a
 * navigation bar, tab bars, toolbar, side menu and underbar, and tags outgoing intents so that
 * onStart can tell a forward jump from other returns.
 */
public class BaseActivity extends Activity
{

    public View baseView;
    public ViewGroup contentContainer;
    public AlwaysMarqueeTextView titleView;
    public Button leftButton, rightButton;
    public LinearLayout tabBar;
    public LinearLayout wifiTabBar;
    public AlwaysMarqueeTextView tabBarButton1, tabBarButton2;

    public Toolbar toolbar;
    private Button underbarLeftButton;
    public Button underbarCenterButton, underbarRightButton;

    private RelativeLayout navigationBar;
    private View toolbarContainer;

    private LinearLayout underbarLayout;
    private LinearLayout menuBarLayout;
    private LinearLayout menuBar;
    private boolean viewInflated = false;
    public boolean stopped = false;
    TextView cloudmessageNumTextView;
    ImageView toolbarArrowLeft;
    ImageView toolbarArrowRight;

    private FrameLayout menuLiveLayout, menuPlaybackLayout, menuDevicemanagerLayout, cloudmessageLayout,
            pictureVideoLayout, configureLayout, shiping7Layout;
    private ImageView menuLiveSelectIcon, menuPlaybackSelectIcon, devicemanagerSelectIcon, cloudmessageSelectIcon,
            pictureVideoSelectIcon, configureSelectIcon, shiping7Icon, shiping7ForwardIcon, shiping7SelectIcon;
    private TextView menuLiveTextView, menuPlaybackTextView, devicemanagerTextView, cloudmessageTextView,
            pictureVideoTextView, configureTextView, shiping7CloudText, shiping7LoginStateText;
    private DataChangeListener cloudMessageListener;
    private VoidCallback loginStateListener;
    /**
     * Static, so it is shared by all screens: the screen being left sets it in onBackPressed, and
     * the screen shown next reads and clears it in its own onStart.
     */
    private static boolean backPressed = false;

    /**
     * Shows the unread count, for example 3 as "3", and hides the badge when the count is zero or
     * less.
     */
    public static void updateCloudMessageBadge(TextView textView)
    {
        int unread = CloudMessageManager.getInstance().getUnreadCount();
        if (unread > 0)
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(unread + "");
        }
        else
        {
            textView.setVisibility(View.GONE);
        }
    }

    // Entry points used by the menu and listener classes of this package.
    static void openImagesManager(BaseActivity activity)
    {
        Intent intent = new Intent();
        intent.setClass(activity, ImagesManagerActivity.class);
        activity.launchActivity(intent, false);
    }

    static void selectMenu(BaseActivity activity, PageType page)
    {
        activity.updateMenuSelection(page);
    }

    static void openSp7RemoteManager(BaseActivity activity)
    {
        Intent intent = new Intent();
        intent.setClass(activity, SP7RemoteManagerActivity.class);
        activity.launchActivity(intent, false);
    }

    static void openSp7Login(BaseActivity activity)
    {
        Intent intent = new Intent();
        intent.setClass(activity, SP7LoginActivity.class);
        activity.launchActivity(intent, false);
    }

    /**
     * Greys every menu entry first (0xffaaaaaa) and then highlights only the entry for the given
     * page (0xffed9e05). The default case leaves every entry grey. The badge and the login text
     * are refreshed on every call.
     */
    private void updateMenuSelection(PageType page)
    {
        menuLiveSelectIcon.setVisibility(View.GONE);
        menuPlaybackSelectIcon.setVisibility(View.GONE);
        devicemanagerSelectIcon.setVisibility(View.GONE);
        cloudmessageSelectIcon.setVisibility(View.GONE);
        pictureVideoSelectIcon.setVisibility(View.GONE);
        configureSelectIcon.setVisibility(View.GONE);
        shiping7SelectIcon.setVisibility(View.GONE);
        shiping7Icon.setSelected(false);
        shiping7CloudText.setTextColor(0xffaaaaaa);
        shiping7LoginStateText.setTextColor(0xffaaaaaa);
        shiping7ForwardIcon.setSelected(false);

        menuLiveTextView.setTextColor(0xffaaaaaa);
        menuPlaybackTextView.setTextColor(0xffaaaaaa);
        devicemanagerTextView.setTextColor(0xffaaaaaa);
        cloudmessageTextView.setTextColor(0xffaaaaaa);
        pictureVideoTextView.setTextColor(0xffaaaaaa);
        configureTextView.setTextColor(0xffaaaaaa);
        updateCloudMessageBadge(cloudmessageNumTextView);
        updateShiping7LoginState();
        switch (page)
        {
            case LIVE:
                menuLiveSelectIcon.setVisibility(View.VISIBLE);
                menuLiveTextView.setTextColor(0xffed9e05);
                break;
            case PLAYBACK:
                menuPlaybackSelectIcon.setVisibility(View.VISIBLE);
                menuPlaybackTextView.setTextColor(0xffed9e05);
                break;
            case DEVICEMANAGER:
                devicemanagerSelectIcon.setVisibility(View.VISIBLE);
                devicemanagerTextView.setTextColor(0xffed9e05);
                break;
            case CLOUDMESSAGE:
                cloudmessageSelectIcon.setVisibility(View.VISIBLE);
                cloudmessageTextView.setTextColor(0xffed9e05);
                break;
            case IMAGEANDRECORD:
                pictureVideoSelectIcon.setVisibility(View.VISIBLE);
                pictureVideoTextView.setTextColor(0xffed9e05);
                break;
            case CONFIGURE:
                configureSelectIcon.setVisibility(View.VISIBLE);
                configureTextView.setTextColor(0xffed9e05);
                break;
            case SHIPING7:
                shiping7SelectIcon.setVisibility(View.VISIBLE);
                shiping7Icon.setSelected(true);
                shiping7CloudText.setTextColor(0xffed9e05);
                shiping7LoginStateText.setTextColor(0xffed9e05);
                shiping7ForwardIcon.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Picks the entry from the runtime class. A subclass not listed here gets the menu shown but
     * keeps whatever highlight it had before.
     */
    public final void selectCurrentMenu()
    {
        menuBar.setVisibility(View.VISIBLE);
        if (this instanceof RealPlayActivity)
        {
            updateMenuSelection(PageType.LIVE);
        }
        else if (this instanceof PlayBackActivity)
        {
            updateMenuSelection(PageType.PLAYBACK);
        }
        else if (this instanceof DeviceListActivity)
        {
            updateMenuSelection(PageType.DEVICEMANAGER);
        }
        else if (this instanceof CloudMessageActivity)
        {
            updateMenuSelection(PageType.CLOUDMESSAGE);
        }
        else if (this instanceof ImagesManagerActivity)
        {
            updateMenuSelection(PageType.IMAGEANDRECORD);
        }
        else if (this instanceof SysConfigActivity)
        {
            updateMenuSelection(PageType.CONFIGURE);
        }
        else if (this instanceof SP7LoginActivity || this instanceof SP7RemoteManagerActivity)
        {
            updateMenuSelection(PageType.SHIPING7);
        }
        menuBar.invalidate();
    }

    public final void setNavigationBarVisible(boolean visible)
    {
        if (visible)
        {
            navigationBar.setVisibility(View.VISIBLE);
        }
        else
        {
            navigationBar.setVisibility(View.GONE);
        }
    }

    public final void setToolbarContainerVisible(boolean visible)
    {
        if (visible)
        {
            toolbarContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            toolbarContainer.setVisibility(View.GONE);
        }
    }

    public final void setUnderbarVisible(boolean visible)
    {
        if (visible)
        {
            underbarLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            underbarLayout.setVisibility(View.GONE);
        }
    }

    public final void setRightButtonVisibility(int visibility)
    {
        rightButton.setVisibility(visibility);
    }

    public final void setRightButtonAddStyle()
    {
        rightButton.setBackgroundResource(R.drawable.navigationbar_add_button_selector);
    }

    /**
     * Goes through the overridden startActivity, so the intent always carries ACTIVITY_JUMP=true.
     * Finishing afterwards removes the current screen from the back stack.
     */
    public final void launchActivity(Intent intent, boolean finish)
    {
        startActivity(intent);
        if (finish)
        {
            finish();
        }
    }

    public void goToPlayBack()
    {
        Intent intent = new Intent();
        intent.setClass(this, PlayBackActivity.class);
        launchActivity(intent, false);
    }

    public void goToDeviceList()
    {
        Intent intent = new Intent();
        intent.setClass(this, DeviceListActivity.class);
        launchActivity(intent, false);
    }

    public void goToSysConfig()
    {
        Intent intent = new Intent();
        intent.setClass(this, SysConfigActivity.class);
        launchActivity(intent, false);
    }

    public final void hideMenuBar()
    {
        menuBar.setVisibility(View.GONE);
    }

    /**
     * Closes the side menu when it is shown, otherwise opens it on the current screen's entry.
     */
    final void toggleMenu()
    {
        if (menuBar.getVisibility() == View.VISIBLE)
        {
            hideMenuBar();
        }
        else
        {
            selectCurrentMenu();
        }
    }

    public final Button getLeftButton()
    {
        return leftButton;
    }

    public final Button getRightButton()
    {
        return rightButton;
    }

    public final AlwaysMarqueeTextView getTabBarButton1()
    {
        return tabBarButton1;
    }

    public final AlwaysMarqueeTextView getTabBarButton2()
    {
        return tabBarButton2;
    }

    public final Toolbar getToolbar()
    {
        return toolbar;
    }

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    @Override
    public void onBackPressed()
    {
        // Set before super, because super may finish this screen, and the screen shown next needs
        // the flag in its onStart.
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        ActivityManager2.getInstance().addActivity(this);
        // Must run before any content view is set, because window features cannot be requested
        // once the decor exists. The value 1 is Window.FEATURE_NO_TITLE, so setTitle is routed to
        // titleView below.
        super.requestWindowFeature(1);
        GlobalApplication.getInstance().setActiveName(this.getClass().getName());
        // The display setup, data access, device, group and channel saves and initialize all run
        // only when isLandscapeLock() is false.
        if (!GlobalApplication.getInstance().isLandscapeLock())
        {
            DisplayConfigurator.configure(this, GlobalApplication.getInstance().isLandscape());

            GlobalApplication.getInstance().initDataAccess(this);

            DeviceManager.getInstance().saveDevices();

            ChannelGroupManager.getInstance().saveAllGroups();
            SelectedChannelManager.getInstance().persistChannels();

            GlobalApplication.getInstance();
            GlobalApplication.initNetSdkConfig(this);
        }
        // Set before the base layout is attached. The base layout itself goes through
        // super.setContentView, which bypasses the overrides below, so it is not put inside
        // contentContainer.
        viewInflated = true;
        super.getWindow().getDecorView();
        baseView = getLayoutInflater().inflate(R.layout.base_activity, null);
        super.setContentView(baseView);
        navigationBar = (RelativeLayout) baseView.findViewById(R.id.base_navigationbar);
        titleView = (AlwaysMarqueeTextView) navigationBar.findViewById(R.id.base_navigationbar_title);
        leftButton = (Button) navigationBar.findViewById(R.id.base_left_button);
        rightButton = (Button) navigationBar.findViewById(R.id.base_right_button);

        tabBar = (LinearLayout) baseView.findViewById(R.id.base_tab_bar);
        wifiTabBar = (LinearLayout) baseView.findViewById(R.id.wifi_tab_bar);
        tabBarButton1 = (AlwaysMarqueeTextView) tabBar.findViewById(R.id.base_tab_bar_button1);
        tabBarButton2 = (AlwaysMarqueeTextView) tabBar.findViewById(R.id.base_tab_bar_button2);

        contentContainer = (ViewGroup) baseView.findViewById(R.id.base_content);

        toolbarContainer = baseView.findViewById(R.id.base_toolbar_container);
        toolbar = (Toolbar) baseView.findViewById(R.id.base_toolbar);
        toolbarArrowLeft = (ImageView) baseView.findViewById(R.id.base_toolbar_container_arrowleft);
        toolbarArrowRight = (ImageView) baseView.findViewById(R.id.base_toolbar_container_arrowright);

        // menu bar
        menuBar = (LinearLayout) baseView.findViewById(R.id.menu_bar);
        menuBarLayout = (LinearLayout) findViewById(R.id.menu_bar_layout);

        menuLiveLayout = (FrameLayout) findViewById(R.id.menu_live);
        menuLiveSelectIcon = (ImageView) findViewById(R.id.menu_live_select);
        menuLiveTextView = (TextView) findViewById(R.id.menu_live_textview);
        menuPlaybackLayout = (FrameLayout) findViewById(R.id.menu_playback);
        menuPlaybackSelectIcon = (ImageView) findViewById(R.id.menu_playback_select);
        menuPlaybackTextView = (TextView) findViewById(R.id.menu_playback_textview);
        menuDevicemanagerLayout = (FrameLayout) findViewById(R.id.menu_devicemanager);
        devicemanagerSelectIcon = (ImageView) findViewById(R.id.menu_devicemanager_select);
        devicemanagerTextView = (TextView) findViewById(R.id.menu_devicemanager_textview);
        cloudmessageLayout = (FrameLayout) findViewById(R.id.menu_cloudmessage);
        cloudmessageSelectIcon = (ImageView) findViewById(R.id.menu_cloudmessage_select);
        cloudmessageTextView = (TextView) findViewById(R.id.menu_cloudmessage_textview);
        cloudmessageNumTextView = (TextView) findViewById(R.id.cloudmessage_num_textview);
        pictureVideoLayout = (FrameLayout) findViewById(R.id.menu_picture_video_manager);
        pictureVideoSelectIcon = (ImageView) findViewById(R.id.menu_picture_video_manager_select);
        pictureVideoTextView = (TextView) findViewById(R.id.menu_picture_video_manager_textview);
        configureLayout = (FrameLayout) findViewById(R.id.menu_configure);
        configureSelectIcon = (ImageView) findViewById(R.id.menu_configure_select);
        configureTextView = (TextView) findViewById(R.id.menu_configure_textview);
        shiping7Layout = (FrameLayout) findViewById(R.id.menu_shiping7_layout);
        shiping7Icon = (ImageView) findViewById(R.id.menu_shiping7_icon);
        shiping7CloudText = (TextView) findViewById(R.id.menu_shiping7_cloud);
        shiping7LoginStateText = (TextView) findViewById(R.id.menu_shiping7_login_state);
        shiping7ForwardIcon = (ImageView) findViewById(R.id.menu_shiping7_forword);
        shiping7SelectIcon = (ImageView) findViewById(R.id.menu_shiping7_select);

        // underbar
        underbarLayout = (LinearLayout) baseView.findViewById(R.id.base_underbar);
        underbarLeftButton = (Button) baseView.findViewById(R.id.base_underbar_left_button);
        underbarCenterButton = (Button) baseView.findViewById(R.id.base_underbar_center_button);
        underbarRightButton = (Button) baseView.findViewById(R.id.base_underbar_right_button);

        // Listeners get this screen passed in, so handlers can reach its views and the static
        // entry points.
        leftButton.setOnClickListener(new ActivityClickListener(this));
        //menu bar
        MenuClickListener menuClickListener = new MenuClickListener(this);
        menuBar.setOnClickListener(menuClickListener);
        menuLiveLayout.setOnClickListener(menuClickListener);
        menuPlaybackLayout.setOnClickListener(menuClickListener);
        menuDevicemanagerLayout.setOnClickListener(menuClickListener);
        cloudmessageLayout.setOnClickListener(menuClickListener);
        configureLayout.setOnClickListener(menuClickListener);
        pictureVideoLayout.setOnClickListener(menuClickListener);
        shiping7Layout.setOnClickListener(menuClickListener);

        toolbar.setOnScrollCallBack(new AlphaFadeListener(this));
        menuBarLayout.setOnTouchListener(new TouchBlocker(this));
        cloudMessageListener = new CloudMessageListener(this);
        CloudMessageManager.getInstance().setSecondaryListener(cloudMessageListener);
        loginStateListener = new UiPostListener(this);
        // A single field, so the last screen created replaces the listener of any earlier one.
        Sp7Manager.getInstance().statusListener = loginStateListener;

        // The wake lock is only created here. It is held only after acquireWakeLock is called.
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                this.getClass().getName()
        );
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityManager2.getInstance().removeActivity(this);
        CloudMessageManager.getInstance().clearSecondaryListener(cloudMessageListener);
        if (Sp7Manager.getInstance().statusListener == loginStateListener)
        {
            Sp7Manager.getInstance().statusListener = null;
        }
        // Only these two screens release the lock on destroy. Any other screen that acquires it
        // has to release it itself.
        if (this instanceof RealPlayActivity || this instanceof PlayBackActivity)
        {
            releaseWakeLock();
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // getIntent() still returns the intent that first started this screen, so the flags of the
        // new intent are copied onto it. onStart reads ACTIVITY_JUMP from getIntent().
        // playback_need_open defaults to true when it is absent.
        super.onNewIntent(intent);
        GlobalApplication.getInstance().setActiveName(this.getClass().getName());
        boolean needRestart = intent.getBooleanExtra("need_restart_live", false);
        boolean needJump = intent.getBooleanExtra("ACTIVITY_JUMP", false);
        boolean playbackNeedOpen = intent.getBooleanExtra("playback_need_open", true);
        getIntent().putExtra("need_restart_live", needRestart);
        getIntent().putExtra("ACTIVITY_JUMP", needJump);
        getIntent().putExtra("playback_need_open", playbackNeedOpen);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The side menu starts hidden every time the screen resumes; selectCurrentMenu shows it.
        hideMenuBar();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        GlobalApplication.getInstance().setActiveName(this.getClass().getName());
        if (NetworkUtils.isNetworkConnected() && DeviceManager.getInstance().hasBusyDevice())
        {
            // Registration is scheduled only when the network is up and some device is busy.
            CloudServerManager.getInstance().scheduleRegister(1, false);
        }
        // Shows the "network not reachable" toast only on a return that was neither a forward jump
        // nor a back press, only while offline, and only when this app is the top activity. An
        // example is coming back from the home screen.
        boolean needNotify =
                !getIntent().getBooleanExtra("ACTIVITY_JUMP", false) && !backPressed && !NetworkUtils.isNetworkConnected()
                        && CloudUtils.isTopActivity(GlobalApplication.getInstance().getPackageName(), GlobalApplication
                        .getInstance()
                );
        if (needNotify)
        {
            ToastUtil.makeCenteredToast(this, R.string.kErrorNetworkNotReachable, 0).show();
        }
        // Clears the jump flag so that the next onStart without a new jump, such as after the home
        // key, can show the toast again.
        getIntent().putExtra("ACTIVITY_JUMP", false);
        backPressed = false;
        stopped = false;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        stopped = true;
    }

    @Override
    public void setTitle(int resId)
    {
        titleView.setText(resId);
    }

    @Override
    public void setTitle(CharSequence text)
    {
        titleView.setText(text);
    }

    @Override
    public void setTitleColor(int color)
    {
        titleView.setTextColor(color);
    }

    /**
     * Guarded by isHeld, so repeated calls hold the lock at most once and a single release frees
     * it.
     */
    public final void acquireWakeLock()
    {
        if (!wakeLock.isHeld())
        {
            wakeLock.acquire();
        }
    }

    public final void releaseWakeLock()
    {
        if (wakeLock.isHeld())
        {
            wakeLock.release();
        }
    }

    /**
     * state 1 shows logged in, 0 shows loading, and any other value shows not logged in.
     */
    protected final void updateShiping7LoginState()
    {
        if (1 == Sp7Manager.getInstance().state)
        {
            shiping7LoginStateText.setText(getString(R.string.kHasLogined));
        }
        else
        {
            if (0 == Sp7Manager.getInstance().state)
            {
                shiping7LoginStateText.setText(getString(R.string.kLoading));
            }
            else
            {
                shiping7LoginStateText.setText(getString(R.string.kNotLogin));
            }
        }
    }

    /**
     * Subclass layouts replace the contents of contentContainer instead of the whole window.
     * Before onCreate has run, viewInflated is false and the call does nothing. onContentChanged
     * is called by hand because the window's own path is bypassed.
     */
    @Override
    public void setContentView(int resId)
    {
        if (viewInflated)
        {
            contentContainer.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(resId, contentContainer, true);
            onContentChanged();
        }
    }

    @Override
    public void setContentView(View view)
    {
        if (viewInflated)
        {
            contentContainer.removeAllViews();
            contentContainer.addView(view);
            onContentChanged();
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams)
    {
        if (viewInflated)
        {
            contentContainer.removeAllViews();
            contentContainer.addView(view, layoutParams);
            onContentChanged();
        }
    }

    @Override
    public void startActivity(Intent intent)
    {
        // Every intent this screen starts is marked as a forward jump. The target screen reads the
        // mark in onStart to skip the offline toast. A null intent is passed to super unchanged.
        if (intent != null)
        {
            intent.putExtra("ACTIVITY_JUMP", true);
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        if (intent != null)
        {
            intent.putExtra("ACTIVITY_JUMP", true);
        }
        super.startActivityForResult(intent, requestCode);
    }
}
