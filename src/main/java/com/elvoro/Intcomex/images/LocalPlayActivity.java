/*
 * Plays one local video file into a SurfaceView, with overlays for a title, a seek bar with played
 * and total time, and a toolbar for start, play/pause, screenshot and sound. onCreate reads index,
 * count and path from the intent extras, parses the file name, binds the views and routes every
 * button and the root layout to onClick. startPlayback starts the VideoPlayer, sizes the seek bar
 * from the duration and launches a ProgressTickTask. Play state is read as an int throughout, with
 * 0 not playing, 1 playing and 2 paused. Any touch stamps lastTouchTime, and updateProgress hides
 * the controls after 10 s without touches. Pausing the activity pauses playback, and resuming
 * continues only playback that it paused.
 */
package com.elvoro.Intcomex.images;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class LocalPlayActivity extends Activity implements
        View.OnClickListener, Animation.AnimationListener, SeekBar.OnSeekBarChangeListener {
    /** 文件路径。 */
    private String             filePath;
    /** 根 layout。 */
    private RelativeLayout     rootLayout;
    /**導航欄 layout。 */
    private RelativeLayout     navigationBarLayout;
    /** 回退按钮。 */
    private Button             backButton;
    /** 标题栏文字。 */
    TextView                   titleText;
    /** 进度条 layout。 */
    private LinearLayout       progressLayout;
    /** 已播放時長顯示。 */
    TextView                   playedTimeText;
    /** 總時長顯示。 */
    private TextView           totalTimeText;
    /** 进度条。 */
    SeekBar                    progressBar;
    /** 底部工具 layout。 */
    private LinearLayout       toolbarLayout;
    /** 开始播放按钮。 */
    private Button             startPlayButton;
    /** 播放/暫停按鈕。 */
    private Button             playPauseButton;
    /** 屏幕截圖/拍照 按钮。 */
    private Button             captureButton;
    /** 聲音按鈕。 */
    private Button             soundButton;
    /** 當前索引。 */
    int                        currentIndex;
    /** 媒體個數。 */
    int                        allCount;
    /** 视频播放窗體布局。 */
    RelativeLayout     playWindowLayout;
    /** 上次觸摸的時間。 */
    long                       lastTouchTime;
    /** 檔案名稱中的序號。 */
    int                        fileIndex;
    /** 檔案名稱中序號之前的部分。 */
    String                     baseName;
    /**
     * Play-window layout params captured once in onCreate; portrait mode rewrites only their
     * height and reapplies the same object.
     */
    private ViewGroup.LayoutParams layoutParams;
    /** 手機截屏淡化效果。 */
    private ImageView flashImage;
    /** 視訊播放區域 surface。 */
    private SurfaceView        surfaceView;
    /** 用於延時執行任務的 Handler。 */
    private Handler            handler;

    /** 播放進度任務。 */
    private ProgressTickTask playTask;
    /** 屏幕開關的廣播接收器。 */
    private final PlayScreenReceiver screenReceiver = new PlayScreenReceiver(this);
    /**
     * Plays the shutter sound for screenshots; it is reset and prepared again on every capture and
     * released in onDestroy.
     */
    private final MediaPlayer shutterPlayer;
    /** 進度條長度。 */
    private int                duration          = 1;
    /** 是否隱藏了工具條。 */
    boolean controlsHidden = false;
    /** 指示播放是否在 onPause 中被暂停。 */
    boolean                    resumePending;
    /** 是否正在截屏。 */
    boolean capturing   = false;
    /** 截屏的亮度淡化效果。 */
    private final Animation flashAnimation;
    /** 指示是否正在拖放進度條的滑塊。 */
    boolean seeking         = false;
    /** 視訊播放引擎。 */
    final VideoPlayer player = new VideoPlayer();

    /**
     * 将一个表示秒的整型值转换成 "00:00:00" 格式("hh:mm:ss")的一个表达时分秒的字符串。
     *
     * @param seconds 秒数。
     * @return 时分秒字符串。
     */
    static String formatTime(long seconds) {
        // Example: 3725 s gives hour 1, minute 3725 % 3600 = 125 then / 60 = 2, second 5, so
        // "01:02:05"; hours never wrap, so 90000 s prints "25:00:00".
        int hour = (int)(seconds / 3600);
        int minute = (int)(seconds % 3600 / 60);
        int second = (int)(seconds % 60);

        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 根据横向和竖向的不同设置新的全屏/窗口状态标志。
     */
    private void updateWindowFlags() {
        // Landscape goes full screen and portrait forces the non-full-screen state; each branch
        // clears the opposite flag so only one of the two is in effect.
        if (GlobalApplication.getInstance().isLandscape()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 更新已播放时间和进度条，并在超过 10 秒未触摸时隐藏工具条。
     */
    final void updateProgress() {
        // 播放中
        if (1 == player.getPlayState()) {
            // The position is both formatted as seconds and used as seek bar progress against a
            // max set from the duration, so both must share the same unit.
            int position = player.getPosition();
            playedTimeText.setText(formatTime(position));
            // While the user drags the thumb it is not moved here, so a drag is not overwritten;
            // the played time text still updates.
            if (!seeking) {
                progressBar.setProgress(position);
            }
        }

        // Hides once 10000 ms have passed since the last touch, and controlsHidden keeps later
        // ticks from hiding again. Example: a touch at t keeps the controls at a tick at t+9999
        // and hides them at t+10000.
        if (!controlsHidden && Calendar.getInstance().getTimeInMillis() - lastTouchTime >= 10000L) {
            hideControls();
        }
    }

    /**
     * 记录当前的时间。
     */
    private void recordTouchTime() {
        // Wall-clock milliseconds; dispatchTouchEvent calls this for every touch, so any touch
        // restarts the 10 s idle period.
        Calendar calendar = Calendar.getInstance();
        lastTouchTime = calendar.getTimeInMillis();
    }

    /**
     * Landscape makes the play window fill its parent. Portrait sets its height to 0.75 of the
     * screen width, a 4:3 box: 1080 px wide gives 810 px tall. Any other orientation leaves the
     * layout as it is. The portrait branch needs layoutParams, so this must run after onCreate
     * stores them.
     */
    private void adjustLayoutForOrientation() {
        // 视频播放窗口的大小切换。
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 将视频播放窗口显示全屏。
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            playWindowLayout.setLayoutParams(layoutParams);
        }
        else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 将视频播放窗口变为正常大小显示。
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            layoutParams.height = (int)(dm.widthPixels * 0.75f);
            playWindowLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 启动音频播放或关闭音频播放。
     */
    private void toggleSoundButton() {
        // The button's selected state stands for sound being on. It flips only when stopSound or
        // startSound returns true, so a failed call leaves the button unchanged.
        if(soundButton.isSelected()) {
            if(VideoPlayer.stopSound()) {
                soundButton.setSelected(false);
            }
        }
        else {
            if(player.startSound()) {
                soundButton.setSelected(true);
            }
        }
    }

    /** 折叠工具條 */
    final void hideControls() {
        // Only visibility and the flag change; the root-layout branch of onClick shows the same
        // three layouts again.
        navigationBarLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.GONE);

        controlsHidden = true;
    }

    /** 截屏結束，允許再次截屏 */
    final void onCaptureFinished() {
        // Until this runs, onClick ignores further capture taps, so only one SaveImageTask runs at
        // a time.
        capturing = false;
    }

    /** 開始播放視訊 */
    final boolean startPlayback() {
        // Returns false and shows a toast if the player refuses the file; otherwise it sets up
        // sound, the duration display, the buttons and the progress task, and returns true.
        boolean result = false;
        if(!player.play(filePath, surfaceView.getHolder())) {
            Toast.makeText(this, R.string.kPlayFail, Toast.LENGTH_SHORT).show();
        }
        else {
            // Flips sound from the button's current state, so with the button unselected this
            // tries to turn sound on as playback starts.
            toggleSoundButton();

            // The duration becomes the seek bar max, and onStopTrackingTouch divides by it; the
            // field starts at 1, so that division has a non-zero divisor before any playback.
            duration = (int) player.getDuration();
            totalTimeText.setText(formatTime(duration));

            progressBar.setMax(duration);
            updateButtonVisibility();
            // A new ProgressTickTask is made for each start and kept in playTask so onDestroy can
            // cancel it.
            playTask = new ProgressTickTask(this, (byte)0);
            playTask.execute();

            result = true;
        }

        return result;
    }

    /** 暫停播放 */
    final void pausePlayback() {
        // Buttons refresh only when the player reports that the pause took effect; resumePlayback
        // follows the same rule.
        if(player.pause()) {
            updateButtonVisibility();
        }
    }

    /** 恢復播放 */
    private void resumePlayback() {
        if(player.resume()) {
            updateButtonVisibility();
        }
    }

    /** 更新按鈕顯示狀況 */
    private void updateButtonVisibility() {
        // States other than 0, 1 and 2 change nothing. Paused (2) leaves the time labels as they
        // were and shows the start button, which onClick turns into resume.
        switch (player.getPlayState()) {
        // 未播放
        case 0:
            startPlayButton.setVisibility(View.VISIBLE);
            playedTimeText.setVisibility(View.INVISIBLE);
            totalTimeText.setVisibility(View.INVISIBLE);
            playPauseButton.setSelected(false);
            break;
        // 播放中
        case 1:
            startPlayButton.setVisibility(View.INVISIBLE);
            playedTimeText.setVisibility(View.VISIBLE);
            totalTimeText.setVisibility(View.VISIBLE);
            playPauseButton.setSelected(false);
            break;
        // 已暫停
        case 2:
            startPlayButton.setVisibility(View.VISIBLE);
            playPauseButton.setSelected(true);
            break;
        }
    }

    /** 返回上一個 Activity */
    final void returnToImages() {
        Bundle args = new Bundle();
        // Passes back one less than the number shown in the title, so a title of 3/10 sends
        // current_image_index 2.
        args.putInt("current_image_index", currentIndex - 1);

        Intent intent = new Intent(this, ImagesViewActivity.class);
        intent.putExtras(args);
        startActivity(intent);

        // finish() removes this activity, so Back from the viewer does not return to this player.
        finish();
    }

    /**
     * handler stays null until onCreate creates it. The flash fades alpha from 1 to 0, and its 300
     * ms duration and listener are set in onCreate.
     */
    public LocalPlayActivity() {
        handler          = null;
        flashAnimation   = new AlphaAnimation(1, 0);
        shutterPlayer    = new MediaPlayer();
    }

    /**
     * Every touch in the window, including touches on buttons, restarts the idle timer before
     * normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        recordTouchTime();
        return super.dispatchTouchEvent(event);
    }

    /** Override: Animation.AnimationListener */
    @Override
    public void onAnimationEnd(Animation animation) {
        flashImage.setVisibility(View.INVISIBLE);
    }

    /** Override: Animation.AnimationListener */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /** Override: Animation.AnimationListener */
    @Override
    public void onAnimationStart(Animation animation) {
        // The flash image is visible only while the fade animation runs; onAnimationEnd hides it
        // again.
        flashImage.setVisibility(View.VISIBLE);
    }

    /** Override: View.OnClickListener */
    @Override
    public void onClick(View sender) {
        // Views are matched by id, so each clickable view needs a distinct id.
        if (backButton.getId() == sender.getId()) {
            returnToImages();
        }
        // 開始播放
        else if (startPlayButton.getId() == sender.getId()) {
            // While paused, the start button resumes playback; in any other state it starts a new
            // playback.
            if(2 == player.getPlayState()) {
                resumePlayback();
            }
            else {
                startPlayback();
            }
        }
        // 暫停或恢復播放
        else if (playPauseButton.getId() == sender.getId()) {
            if (1 == player.getPlayState()) {
                pausePlayback();
            }
            else if (2 == player.getPlayState()) {
                resumePlayback();
            }
        }
        // 截圖
        else if (captureButton.getId() == sender.getId()) {
            // 已开始播放的时候，才允许截屏
            if (0 != player.getPlayState() && !capturing) {
                // Capturing is allowed only while playing or paused. The flag is set before the
                // task starts, so a second tap is ignored until onCaptureFinished clears it.
                capturing = true;
                new SaveImageTask(this, (byte)0).execute();
                flashImage.startAnimation(flashAnimation);
                try {
                    // reset returns the player to idle so that setDataSource is allowed again on
                    // each capture. The descriptor is closed once the data source is set, and
                    // failures are only logged, without stopping the screenshot task.
                    shutterPlayer.reset();
                    AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(R.raw.paizhao);
                    shutterPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                            fileDescriptor.getLength());
                    fileDescriptor.close();
                    shutterPlayer.prepare();
                    shutterPlayer.start();
                }
                catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        else if (soundButton.getId() == sender.getId()) {
            toggleSoundButton();
        }
        else if (rootLayout.getId() == sender.getId()) {
            // Tapping empty space toggles the controls; the touch has already restarted the idle
            // timer through dispatchTouchEvent.
            if(!controlsHidden) {
                hideControls();
            }
            else {
                navigationBarLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                toolbarLayout.setVisibility(View.VISIBLE);

                controlsHidden = false;
            }
        }
    }

    /** Override: Activity */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies window flags and play-window size for the new orientation without recreating
        // the activity's state.
        super.onConfigurationChanged(newConfig);

        updateWindowFlags();
        adjustLayoutForOrientation();
    }

    /** Override: Activity */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localplay_activity);

        {
            // Needs extras carrying current_index, all_count and file_path; getInt returns 0 for
            // an absent key.
            Bundle extras = getIntent().getExtras();
            currentIndex = extras.getInt("current_index");
            allCount     = extras.getInt("all_count");
            filePath     = extras.getString("file_path");

            {
                // Example: "/videos/clip_7_a.mp4" gives fileName "clip_7_a.mp4", namePart
                // "clip_7", baseName "clip" and fileIndex 7. A path without a separator, or with
                // too few underscores, leaves both fields unset.
                final String filePath = this.filePath;

                // 分析檔案名稱中的提供的資訊
                int index = filePath.lastIndexOf(File.separator);
                if(-1 != index) {
                    String fileName = filePath.substring(index + 1);
                    index = fileName.lastIndexOf("_");
                    // index > 0 requires at least one character before the last underscore.
                    if(index > 0) {
                        String namePart = fileName.substring(0, index);
                        index = namePart.lastIndexOf("_");
                        // A second underscore is needed, and it must not be the last character, so
                        // the index part is never empty.
                        if(index >= 0 && index != namePart.length() - 1) {
                            this.baseName = namePart.substring(0, index);

                            String indexPart = namePart.substring(index + 1);
                            try {
                                // A non-numeric index part leaves fileIndex at 0 while baseName
                                // has already been set.
                                this.fileIndex = Integer.parseInt(indexPart);
                            }
                            catch(NumberFormatException e) {
                            }
                        }
                    }
                }
            }
        }

        flashAnimation.setDuration(300);

        // The Handler is created on the main thread in onCreate; onResume uses it to post the
        // delayed PlayStateChecker.
        handler          = new Handler();
        backButton       = (Button) findViewById(R.id.localplay_back_btn);
        titleText        = (TextView) findViewById(R.id.localplay_navigationbar_title);
        playedTimeText   = (TextView) findViewById(R.id.localplay_played_time_textview);
        totalTimeText    = (TextView) findViewById(R.id.localplay_total_time_textview);
        progressBar      = (SeekBar) findViewById(R.id.localplay_progress_seekbar);
        rootLayout       = (RelativeLayout) findViewById(R.id.localplay_root_layout);
        surfaceView      = (SurfaceView) findViewById(R.id.localplay_surfaceview);
        flashImage       = (ImageView) findViewById(R.id.localplay_flash_imageview);
        startPlayButton  = (Button) findViewById(R.id.localplay_startplaybtn);
        playPauseButton  = (Button) findViewById(R.id.localplay_play_pause_btn);
        captureButton    = (Button) findViewById(R.id.localplay_capture_btn);
        soundButton      = (Button) findViewById(R.id.localplay_sound_btn);
        navigationBarLayout = (RelativeLayout) findViewById(R.id.localplay_navigationbar_layout);
        progressLayout = (LinearLayout) findViewById(R.id.localplay_progress_layout);
        toolbarLayout   = (LinearLayout) findViewById(R.id.localplay_toolbar_layout);
        playWindowLayout = (RelativeLayout) findViewById(R.id.localplay_playwindow_layout);

        // 初始化標題
        String titleString = String.format("%d/%d", currentIndex, allCount);
        // Shows currentIndex exactly as received, e.g. "3/10".
        titleText.setText(titleString);

        // 保存播放窗口的 layout 參數，豎屏時用於調整其高度
        layoutParams = playWindowLayout.getLayoutParams();

        // The activity itself handles all clicks, telling the views apart by id in onClick.
        backButton.setOnClickListener(this);
        startPlayButton.setOnClickListener(this);
        startPlayButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        // 点击 activity 的空白处的事件对应的消息处理
        rootLayout.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        flashAnimation.setAnimationListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Screen on/off broadcasts go to PlayScreenReceiver; onDestroy unregisters it, pairing
        // each create with one destroy.
        registerReceiver(screenReceiver, filter);

        player.setPlayEndListener(new PlayEndAction(this));

        // 视频播放窗口的大小切换。
        adjustLayoutForOrientation();
        // Starts the idle timer at creation, so the controls hide 10 s after opening if nothing is
        // touched.
        recordTouchTime();
    }

    /** Override: Activity */
    @Override
    protected void onDestroy() {
        unregisterReceiver(screenReceiver);
        // 如果仍然在播放的时候销毁了 activity，则把播放停止掉。
        if(player.getPlayState() != 0) {
            // Cancels without interrupting the task and drops the reference.
            if(playTask != null) {
                playTask.cancel(false);
                playTask = null;
            }

            if(player.getPlayState() != 0) {
                player.stop();
                updateButtonVisibility();
            }
            resumePending = false;
        }
        // Released on every destroy, so shutterPlayer cannot be used after this point.
        shutterPlayer.release();
        super.onDestroy();
    }

    /** Override: Activity */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back leaves through returnToImages, so the viewer reopens at the matching index; other
        // keys go to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            returnToImages();
            result = true;
        }

        if(!result) {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /** Override: Activity */
    @Override
    protected void onPause() {
        // Only active playback is paused here, and resumePending records that, so onResume resumes
        // only what this pause stopped and not a pause the user made.
        if (1 == player.getPlayState()) {
            pausePlayback();
            resumePending = true;
        }

        super.onPause();
    }

    /** Override: OnSeekBarChangeListener */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /** Override: Activity */
    @Override
    protected void onResume() {
        super.onResume();

        if(player.getPlayState() == 0) {
            // When nothing has played yet, a PlayStateChecker is posted to run after 20 ms.
            handler.postDelayed(new PlayStateChecker(this), 20);
        }
        else if(resumePending) {
            // resumePending is cleared once used, so a later resume does not restart playback
            // again.
            resumePlayback();
            resumePending = false;
        }
    }

    /** Override: Activity */
    @Override
    public void onStart() {
        // Window flags are reapplied on every start, so returning to the activity restores the
        // state that matches the orientation.
        updateWindowFlags();
        super.onStart();
    }

    /** Override: OnSeekBarChangeListener */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops updateProgress from moving the thumb during a drag.
        seeking = true;
    }

    /** Override: Activity */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /** Override: OnSeekBarChangeListener */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = progressBar.getProgress();
        // The seek target is a fraction of the duration: progress 30 with duration 120 gives 0.25.
        final double newPosition = 1.0 * progress / duration;
        // 按滑塊位置跳轉播放
        player.seekTo(newPosition);

        try {
            // seeking stays true through the 400 ms sleep and is cleared only afterwards; an
            // interrupt just ends the wait early.
            Thread.sleep(400);
        }
        catch (InterruptedException e) {
        }

        seeking = false;
    }
}
