/*
 * Runs a fixed sequence of Shipin7NetSDK calls when the activity is created and shows one fetched
 * image. onCreate sets the layout, initializes the SDK with a server URL and key, takes its shared
 * instance and starts a worker thread that makes every SDK call in order, logging results and
 * error codes. The worker stores the fetched image in mVerifyCodeImg and posts message 1.
 * MyHandler then puts that drawable into mVerifyCodeImgIv. Each call after the device list has its
 * own catch, so a failing step logs and the script moves on, while a failure in an unwrapped step
 * skips the rest.
 */
package com.hikvision.shipin7sdk;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.bean.req.SearchInfo;
import com.hikvision.shipin7sdk.bean.resp.CameraItem;
import com.hikvision.shipin7sdk.bean.resp.DeviceItem;
import com.hikvision.shipin7sdk.bean.resp.UserDto;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.elvoro.Intcomex.R;

import java.util.List;

public class Shipin7SDKActivity extends Activity {
    protected static final String TAG = "Shipin7SDKActivity";
    /**
     * Shared SDK instance, set in onCreate after init and then used only by the worker thread.
     */
    Shipin7NetSDK sdk;
    /**
     * Created while the activity is constructed, which Android does on the main thread, so the
     * no-argument Handler binds to the main looper and handleMessage runs where views may be
     * touched.
     */
    Handler mMsgHandler = new MyHandler(this);
    /**
     * Written by the worker thread before message 1 is sent and read by MyHandler afterwards;
     * stays null until getImageCode returns.
     */
    Drawable mVerifyCodeImg = null;
    ImageView mVerifyCodeImgIv = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        // The cast assumes the view with this id in the layout is an ImageView.
        this.mVerifyCodeImgIv = (ImageView) findViewById(R.id.all);
        // init must run before getInstace so the instance is set up with this base URL and key.
        Shipin7NetSDK.init(this, "https://test.example", "APP_KEY_PLACEHOLDER");
        this.sdk = Shipin7NetSDK.getInstace();
        // All SDK calls run on this thread, so the main thread, which also runs MyHandler, is not
        // blocked while they wait.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginInfo info = new LoginInfo(Shipin7SDKActivity.this, "testuser", "PASSWORD_PLACEHOLDER", "", "");
                Log.i(Shipin7SDKActivity.TAG, info.toString());
                try {
                    // The field is assigned before the message is sent because the handler reads
                    // it when it processes message 1; reversing these steps could show a null
                    // drawable.
                    mVerifyCodeImg = sdk.getImageCode("123");
                    if (mMsgHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        mMsgHandler.sendMessage(msg);
                    }
                    // getImageCode, login, getCameraList, getDeviceList and logout have no inner
                    // catch, so an exception from any of them skips every later step and lands in
                    // the outer catch.
                    Log.i(Shipin7SDKActivity.TAG, sdk.login(info).toString());
                    List<CameraItem> list = sdk.getCameraList();
                    for (CameraItem item : list) {
                        Log.i(Shipin7SDKActivity.TAG, item.toString());
                    }
                    List<DeviceItem> list1 = sdk.getDeviceList();
                    // Logs one fixed line per device without printing its fields, unlike the
                    // camera loop above.
                    for (DeviceItem item : list1) {
                        Log.i(Shipin7SDKActivity.TAG, "device item fetched");
                    }
                    try {
                        Log.i(TAG, "用户名是否可用返回值:" + sdk.verifyUserName("hello123"));
                    } catch (VideoGoNetSDKException e) {
                        Log.i(TAG, "验证用户名-错误码:" + e.getErrorCode());
                    }
                    try {
                        Log.i(TAG,
                                "获取邮箱验证码返回信息："
                                        + sdk.getVerifyCodeExt("123", "user@example.com", "mVerifyCodeImg"));
                    } catch (VideoGoNetSDKException e) {
                        Log.i(TAG, "获取邮箱验证码-错误码:" + e.getErrorCode());
                    }

                    try {
                        Log.i(TAG, "验证验证码是否正确：" + sdk.verifySmsCode("user@example.com", "8751"));
                    } catch (VideoGoNetSDKException e) {
                        Log.i(TAG, "验证验证码是否正确-错误码:" + e.getErrorCode());
                    }
                    try {
                        SDKRegistInfo sdkRegistInfo = new SDKRegistInfo("newuser", "123456a", "123456a", 0, "1233",
                                "s", "13800000000", "", "sfs", "00000000", "user@example.com", "sfs", "tester");
                        Log.i(TAG, "注册用户返回信息: " + sdk.registUser(sdkRegistInfo).getUsername());
                    } catch (VideoGoNetSDKException e) {
                        Log.i("TAG", "验证验证码是否正确-错误码:" + e.getErrorCode());
                    }

                    // userInfo stays null if the fetch fails, and the check below then skips
                    // updateUserInfo rather than sending null.
                    UserDto userInfo = null;
                    try {
                        userInfo = sdk.getUserInfo();
                        Log.i(TAG, "userInfo: " + userInfo);
                    } catch (VideoGoNetSDKException e) {
                        Log.i(TAG, "账户信息获取-错误码:" + e.getErrorCode());
                    }
                    if (userInfo != null) {
                        // The fetched object is changed in place and sent back whole, so its other
                        // fields reach updateUserInfo as getUserInfo returned them.
                        userInfo.setHomeTitle("sfsfs");
                        try {
                            sdk.updateUserInfo(userInfo);
                        } catch (VideoGoNetSDKException e) {
                            Log.i(TAG, "账户信息获取-错误码:" + e.getErrorCode());
                        }
                    }
                    try {
                        Log.i(TAG, "modifyPassword: " + sdk.modifyPassword("PASSWORD_PLACEHOLDER", "PASSWORD_PLACEHOLDER"));
                    } catch (VideoGoNetSDKException e) {
                        Log.i(TAG, "账户信息获取-错误码:" + e.getErrorCode());
                    }
                    try {
                        sdk.getSmsForResetPwd("user@example.com", "111", "2322");
                    } catch (VideoGoNetSDKException e) {
                        Log.i(TAG, "找回密码-错误码:" + e.getErrorCode());
                    }
                    try {
                        sdk.resetPassword("testuser", "7845", "PASSWORD_PLACEHOLDER");
                    } catch (VideoGoNetSDKException e) {
                        Log.i(TAG, "找回密码-错误码:" + e.getErrorCode());
                    }
                    try {
                        SearchInfo info2 = new SearchInfo();
                        info2.setDeviceSerial("4215554711");
                        sdk.searchBySerial(info2);
                    } catch (VideoGoNetSDKException e) {
                        Log.i(TAG, "搜索设备-错误码:" + e.getErrorCode());
                    }
                    try {
                        sdk.addCamera("458459544", "4841");
                    } catch (VideoGoNetSDKException e) {
                        Log.i(TAG, "添加设备-错误码:" + e.getErrorCode());
                    }
                    try {
                        sdk.deleteDevice("458459544", "设备验证码");
                    } catch (VideoGoNetSDKException e) {
                        Log.i(TAG, "删除设备-错误码:" + e.getErrorCode());
                    }

                    // Reached only when every unwrapped step above succeeded.
                    sdk.logout();
                } catch (VideoGoNetSDKException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Static nested class, so it reaches the activity only through the field set in its
     * constructor.
     */
    static class MyHandler extends Handler {
        final Shipin7SDKActivity activity;

        MyHandler(Shipin7SDKActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; other message codes are ignored.
            switch (msg.what) {
                case 1:
                    // 在这里更新UI
                    activity.mVerifyCodeImgIv.setImageDrawable(activity.mVerifyCodeImg);
                    break;
            }
        }
    }
}
