/*
 * Wraps the device and account web API behind one class: user login and logout, registration,
 * password and SMS-code flows, device add, delete, search and status, and camera, device, server
 * and user queries. Every request method follows the same pattern: it fills a request bean, turns
 * it into a parameter list through the matching *Req builder's buidParams, and posts that list to
 * a fixed path with PureRestfulUtils.postData. The matching *Resp object goes with the list, and
 * the method casts whatever postData returns. Static fields hold process-wide client details and
 * the session id, which login sets and logout clears. init must run first, because it is the only
 * place that passes a context and server address to PureRestfulUtils.
 */
package com.hikvision.shipin7sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.AddDev;
import com.hikvision.shipin7sdk.bean.req.CheckSmsCode;
import com.hikvision.shipin7sdk.bean.req.DelDev;
import com.hikvision.shipin7sdk.bean.req.GetDevStatus;
import com.hikvision.shipin7sdk.bean.req.GetImageCode;
import com.hikvision.shipin7sdk.bean.req.GetSmsBind;
import com.hikvision.shipin7sdk.bean.req.GetSmsRegister;
import com.hikvision.shipin7sdk.bean.req.GetSmsResetPwd;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.bean.req.ModifyPwdInfo;
import com.hikvision.shipin7sdk.bean.req.ModifyUserInfo;
import com.hikvision.shipin7sdk.bean.req.ResetPwdInfo;
import com.hikvision.shipin7sdk.bean.req.RestRegistInfo;
import com.hikvision.shipin7sdk.bean.req.SearchInfo;
import com.hikvision.shipin7sdk.bean.req.UserNameEableInfo;
import com.hikvision.shipin7sdk.bean.resp.AddData;
import com.hikvision.shipin7sdk.bean.resp.DevStatus;
import com.hikvision.shipin7sdk.bean.resp.LoginRespData;
import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.bean.resp.UserDto;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.accountmgr.GetUserInfoReq;
import com.hikvision.shipin7sdk.model.accountmgr.GetUserInfoResp;
import com.hikvision.shipin7sdk.model.accountmgr.LoginReq;
import com.hikvision.shipin7sdk.model.accountmgr.LoginResp;
import com.hikvision.shipin7sdk.model.accountmgr.LogoutReq;
import com.hikvision.shipin7sdk.model.accountmgr.LogoutResp;
import com.hikvision.shipin7sdk.model.accountmgr.ModifyPwdReq;
import com.hikvision.shipin7sdk.model.accountmgr.ModifyPwdResp;
import com.hikvision.shipin7sdk.model.accountmgr.ModifyUserInfoReq;
import com.hikvision.shipin7sdk.model.accountmgr.ModifyUserInfoResp;
import com.hikvision.shipin7sdk.model.accountmgr.RegisterReq;
import com.hikvision.shipin7sdk.model.accountmgr.RegisterResp;
import com.hikvision.shipin7sdk.model.accountmgr.ResetPwdReq;
import com.hikvision.shipin7sdk.model.accountmgr.ResetPwdResp;
import com.hikvision.shipin7sdk.model.accountmgr.VerifySmsCodeReq;
import com.hikvision.shipin7sdk.model.accountmgr.VerifySmsCodeResp;
import com.hikvision.shipin7sdk.model.accountmgr.VerifyUserNameEnableReq;
import com.hikvision.shipin7sdk.model.accountmgr.VerifyUserNameEnableResp;
import com.hikvision.shipin7sdk.model.cameramgr.GetCameraListReq;
import com.hikvision.shipin7sdk.model.cameramgr.GetCameraListResp;
import com.hikvision.shipin7sdk.model.cameramgr.GetDeviceListReq;
import com.hikvision.shipin7sdk.model.cameramgr.GetDeviceListResp;
import com.hikvision.shipin7sdk.model.devicemgr.AddDevReq;
import com.hikvision.shipin7sdk.model.devicemgr.AddDevResp;
import com.hikvision.shipin7sdk.model.devicemgr.DelDevReq;
import com.hikvision.shipin7sdk.model.devicemgr.DelDevResp;
import com.hikvision.shipin7sdk.model.devicemgr.GetDevStatusReq;
import com.hikvision.shipin7sdk.model.devicemgr.GetDevStatusResp;
import com.hikvision.shipin7sdk.model.devicemgr.SearchBySerialReq;
import com.hikvision.shipin7sdk.model.devicemgr.SearchBySerialResp;
import com.hikvision.shipin7sdk.model.other.GetImageCodeReq;
import com.hikvision.shipin7sdk.model.other.GetImageCodeResp;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForBindReq;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForBindResp;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForRegisterReq;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForRegisterResp;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForResetPwdReq;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForResetPwdResp;
import com.hikvision.shipin7sdk.model.servermgr.GetServersInfoReq;
import com.hikvision.shipin7sdk.model.servermgr.GetServersInfoResp;
import com.hikvision.shipin7sdk.utils.MD5Util;
import com.hikvision.shipin7sdk.utils.PureRestfulUtils;
import com.hikvision.shipin7sdk.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Every request method is an instance method, but all state is static, so separate instances share
 * the same server address, client details and session id.
 */
public class Shipin7NetSDK {
    /**
     * Client number passed to init and exposed through getClientNo; it stays null until init runs.
     */
    private static String clientNoStr;
    private static Shipin7NetSDK shipin7NetSDK;
    /**
     * Starts at "3", and init assigns the same value again, so the value does not depend on
     * whether init has run.
     */
    private static String mClientType = "3";
    private static String mClientVersion;

    public static boolean DEBUG = false;

    /**
     * Network type name, OS release and app version name are all captured once in init, so later
     * changes to the device network are not seen here until init is called again.
     */
    private static String mNetType;
    private static String mOsVersion;
    /**
     * 当前服务器地址
     */
    private static String mServerAddr = "https://i.shipin7.com";
    /**
     * 当前登陆返回的sessionId
     */
    private static String mSessionId = "";

    public static String getClientNo() {
        return clientNoStr;
    }

    public static String getClientType() {
        return mClientType;
    }

    public static String getClientVersion() {
        return mClientVersion;
    }

    /**
     * Passes straight to Utils.getHardwareCode and does not depend on init or on any static field
     * here.
     */
    public static String getHarewareCode(Context context) {
        return Utils.getHardwareCode(context);
    }

    /**
     * Creates the shared instance lazily on the first call and returns that same object on every
     * later call.
     */
    public static Shipin7NetSDK getInstace() {
        if (shipin7NetSDK == null)
            shipin7NetSDK = new Shipin7NetSDK();
        return shipin7NetSDK;
    }

    public static String getNetType() {
        return mNetType;
    }

    public static String getOsVersion() {
        return mOsVersion;
    }

    public static String getServerAddr() {
        return mServerAddr;
    }

    public static String getSessionId() {
        return mSessionId;
    }

    /**
     * Sets up the process-wide client details and points the REST helper at serverAddr. Request
     * methods call the no-argument PureRestfulUtils.getInstace, so init should run before any of
     * them. Calling it again overwrites the address and client number but does not touch
     * mSessionId.
     */
    public static void init(Context context, String serverAddr, String clientNo) {
        mClientType = "3";

        // Build.VERSION.RELEASE is the user-visible Android version string, not the API level.
        mOsVersion = Build.VERSION.RELEASE;
        mClientVersion = Utils.getVersionName(context);
        mNetType = Utils.getTypeName(context);

        // Replaces the built-in default address, which getServerAddr returns only if init has
        // never run.
        mServerAddr = serverAddr;
        clientNoStr = clientNo;
        // The helper receives the same serverAddr, so getServerAddr and the address actually used
        // for requests stay in step only when both are set through init.
        PureRestfulUtils.getInstace(context, serverAddr);
    }

    /**
     * Example: addCamera("A1", "B2") puts both values into an AddDev bean, builds parameters with
     * AddDevReq, posts them to "/api/device/add" and returns the result cast to AddData.
     */
    public AddData addCamera(String deviceSerial, String validateCode) {
        AddDev reqParam = new AddDev();
        reqParam.setDeviceSerial(deviceSerial);
        reqParam.setValidateCode(validateCode);
        List list = new AddDevReq().buidParams(reqParam);
        AddDevResp localAddDevResp = new AddDevResp();
        // The cast expects postData, given an AddDevResp, to produce an AddData; pairing it with a
        // different *Resp type would fail at runtime with ClassCastException.
        return (AddData)PureRestfulUtils.getInstace().postData(list, "/api/device/add", localAddDevResp);
    }

    /**
     * Nothing is returned. The response object is still passed so postData knows how to read the
     * reply, but whatever it produces is discarded.
     */
    public void deleteDevice(String deviceSerial, String featureCode) {
        DelDev reqParam = new DelDev();
        reqParam.setDeviceSerial(deviceSerial);
        reqParam.setFeatureCode(featureCode);
        List list = new DelDevReq().buidParams(reqParam);
        DelDevResp localDelDevResp = new DelDevResp();
        PureRestfulUtils.getInstace().postData(list, "/api/device/delete", localDelDevResp);
    }

    /**
     * The request carries only an empty BaseInfo, so anything else the server needs, such as the
     * session, must come from PureRestfulUtils. The result is a raw List whose element type is
     * fixed by GetCameraListResp.
     */
    public List getCameraList() {
        BaseInfo reqParam = new BaseInfo();
        List list = new GetCameraListReq().buidParams(reqParam);
        GetCameraListResp localGetCameraListResp = new GetCameraListResp();
        return (List)PureRestfulUtils.getInstace().postData(list, "/api/camera/list", localGetCameraListResp);
    }

    /**
     * Same shape as getCameraList, but uses the device list path and response parser.
     */
    public List getDeviceList() {
        BaseInfo reqParam = new BaseInfo();
        List list = new GetDeviceListReq().buidParams(reqParam);
        GetDeviceListResp localGetDeviceListResp = new GetDeviceListResp();
        return (List)PureRestfulUtils.getInstace().postData(list, "/api/device/list", localGetDeviceListResp);
    }

    /**
     * Unlike most methods here, the caller builds the request bean itself and passes it in.
     */
    public DevStatus getDeviceStatus(GetDevStatus reqParam) {
        List list = new GetDevStatusReq().buidParams(reqParam);
        GetDevStatusResp localGetDevStatusResp = new GetDevStatusResp();
        return (DevStatus)PureRestfulUtils.getInstace().postData(list, "/api/device/getStatus", localGetDevStatusResp);
    }

    /**
     * Fetches a captcha-style image for indexCode and decodes it into a Drawable. It returns null
     * when postData throws VideoGoNetSDKException. Any other exception still reaches the caller.
     */
    public Drawable getImageCode(String indexCode) {
        InputStream input = null;
        GetImageCode localReqInfo = new GetImageCode();
        localReqInfo.setIndexCode(indexCode);

        try {
            input = (InputStream)PureRestfulUtils.getInstace().postData(new GetImageCodeReq().buidParams(localReqInfo), "/checkcodeServlet", new GetImageCodeResp());
            // The return value is computed before the finally block runs, so the stream is fully
            // read by createFromStream before it is closed.
            return Drawable.createFromStream(input, "image.png");
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
        } finally {
            // input stays null if postData threw, so the close is skipped in that case.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * The password is hashed with MD5Util.md5Crypto before it is sent, so callers pass it in plain
     * form. The method returns true whenever postData returns normally.
     */
    public boolean getSMSCodeForBind(String account, String psw) {
        GetSmsBind localReqInfo = new GetSmsBind();
        localReqInfo.setAccount(account);
        localReqInfo.setPassword(MD5Util.md5Crypto(psw));
        List localNetParam = new GetSmsCodeForBindReq().buidParams(localReqInfo);
        GetSmsCodeForBindResp localGetSmsCodeForBindResp = new GetSmsCodeForBindResp();
        PureRestfulUtils.getInstace().postData(localNetParam, "/api/other/smsCode/bind", localGetSmsCodeForBindResp);

        return true;
    }

    /**
     * Sends an empty BaseInfo and returns the server details cast to ServerInfo.
     */
    public ServerInfo getServerInfo() {
        BaseInfo reqParam = new BaseInfo();
        List list = new GetServersInfoReq().buidParams(reqParam);
        GetServersInfoResp localGetServersInfoResp = new GetServersInfoResp();
        return (ServerInfo)PureRestfulUtils.getInstace().postData(list, "/api/server/info/get", localGetServersInfoResp);
    }

    /**
     * Requests a reset SMS for account. It sends indentyCode and imageCode, which presumably pair
     * with an image obtained through getImageCode, and returns the server reply cast to
     * RetrievePwdRespInfo.
     */
    public RetrievePwdRespInfo getSmsForResetPwd(String account, String indentyCode, String imageCode) {
        GetSmsResetPwd localReqInfo = new GetSmsResetPwd();
        localReqInfo.setAccount(account);
        localReqInfo.setIdentyCode(indentyCode);
        localReqInfo.setImageCode(imageCode);
        List localNetParams = new GetSmsCodeForResetPwdReq().buidParams(localReqInfo);
        GetSmsCodeForResetPwdResp localGetSmsCodeForResetPwdResp = new GetSmsCodeForResetPwdResp();
        return (RetrievePwdRespInfo)PureRestfulUtils.getInstace().postData(localNetParams, "/api/other/smsCode/reset", localGetSmsCodeForResetPwdResp);
    }

    public List getToken(int type) {
        return null;
    }

    /**
     * Returns the profile as UserDto; updateUserInfo accepts the same type, so a fetched object
     * can be edited and sent back.
     */
    public UserDto getUserInfo() {
        BaseInfo reqParam = new BaseInfo();
        List list = new GetUserInfoReq().buidParams(reqParam);
        GetUserInfoResp localGetUserInfoResp = new GetUserInfoResp();
        return (UserDto)PureRestfulUtils.getInstace().postData(list, "/api/user/get", localGetUserInfoResp);
    }

    /**
     * Requests a registration SMS for phoneNum. The value postData produces is discarded, so true
     * only means the call returned without throwing.
     */
    public boolean getVerifyCodeExt(String indentyCode, String phoneNum, String imageCode) {
        GetSmsRegister reqParam = new GetSmsRegister();
        reqParam.setIdentyCode(indentyCode);
        reqParam.setPhoneNumber(phoneNum);
        reqParam.setImageCode(imageCode);
        List list = new GetSmsCodeForRegisterReq().buidParams(reqParam);
        GetSmsCodeForRegisterResp localGetSmsCodeForRegisterResp = new GetSmsCodeForRegisterResp();
        PureRestfulUtils.getInstace().postData(list, "/api/other/smsCode/regist", localGetSmsCodeForRegisterResp);
        return true;
    }

    /**
     * Posts the caller-built LoginInfo unchanged, so any password hashing the server expects has
     * to be done by the caller; registUser and the password methods here hash for you.
     */
    public LoginRespData login(LoginInfo reqParam) {
        List list = new LoginReq().buidParams(reqParam);
        LoginResp localLoginResp = new LoginResp();
        LoginRespData localLoginRspData =  (LoginRespData)PureRestfulUtils.getInstace().postData(list, "/api/user/login", localLoginResp);
        // Overwrites any earlier session id as soon as the response is received; getSessionId then
        // reports the new value.
        mSessionId = localLoginRspData.getSessionId();
        return localLoginRspData;
    }

    /**
     * Posts an empty BaseInfo to the logout path and then forgets the session locally.
     */
    public void logout() {
        BaseInfo reqParam = new BaseInfo();
        List list = new LogoutReq().buidParams(reqParam);
        LogoutResp localLogoutResp = new LogoutResp();
        PureRestfulUtils.getInstace().postData(list, "/api/user/logout", localLogoutResp);
        // Runs only after postData returns, so if the logout request throws, the old session id is
        // kept.
        mSessionId = "";
    }

    /**
     * Both the old and the new password are hashed with MD5Util.md5Crypto before they are sent.
     * The method returns true whenever postData returns normally.
     */
    public boolean modifyPassword(String originPassword, String newPassword) {
        ModifyPwdInfo reqParam = new ModifyPwdInfo();
        reqParam.setOldPassword(MD5Util.md5Crypto(originPassword));
        reqParam.setNewPassword(MD5Util.md5Crypto(newPassword));
        List list = new ModifyPwdReq().buidParams(reqParam);
        ModifyPwdResp localModifyPwdResp = new ModifyPwdResp();
        PureRestfulUtils.getInstace().postData(list, "/api/user/password/modify", localModifyPwdResp);
        return true;
    }

    /**
     * Copies SDKRegistInfo field by field into the request bean. Some names differ between the
     * two: getmCompanyAddress goes to companyAddress, getPhoneNum to phoneNumber and getVcode to
     * smsCode. A field added to SDKRegistInfo is not sent unless it is copied here.
     */
    public RegisterRespInfo registUser(SDKRegistInfo reqParam) {
        RestRegistInfo localRestRegistInfo = new RestRegistInfo();
        localRestRegistInfo.setCompanyAddress(reqParam.getmCompanyAddress());
        localRestRegistInfo.setContact(reqParam.getContact());
        localRestRegistInfo.setCuName(reqParam.getCuName());
        localRestRegistInfo.setDomicile(reqParam.getDomicile());
        localRestRegistInfo.setEmail(reqParam.getEmail());
        localRestRegistInfo.setEnableFeatureCode(reqParam.getEnableFeatureCode());
        localRestRegistInfo.setFeatureCode(reqParam.getFeatureCode());
        localRestRegistInfo.setFixedPhone(reqParam.getmFixedPhone());
        // Only the password is hashed; every other field is sent as the caller supplied it.
        localRestRegistInfo.setPassword(MD5Util.md5Crypto(reqParam.getPassword()));
        localRestRegistInfo.setPhoneNumber(reqParam.getPhoneNum());
        localRestRegistInfo.setSmsCode(reqParam.getVcode());
        localRestRegistInfo.setUserName(reqParam.getUserName());
        localRestRegistInfo.setUserType(reqParam.getUserType());
        List localNetParams = new RegisterReq().buidParams(localRestRegistInfo);
        RegisterResp localRegisterResp = new RegisterResp();
        return (RegisterRespInfo)PureRestfulUtils.getInstace().postData(localNetParams, "/api/user/regist", localRegisterResp);
    }

    /**
     * Sends the account, the SMS code and the hashed new password. Nothing is returned, so success
     * can only be seen as postData returning without an exception.
     */
    public void resetPassword(String userName, String smsCode, String password) {
        ResetPwdInfo localReqInfo = new ResetPwdInfo();
        localReqInfo.setAccount(userName);
        localReqInfo.setSmsCode(smsCode);
        localReqInfo.setNewPassword(MD5Util.md5Crypto(password));
        List localNetParams = new ResetPwdReq().buidParams(localReqInfo);
        ResetPwdResp localResetPwdResp = new ResetPwdResp();
        PureRestfulUtils.getInstace().postData(localNetParams, "/api/user/password/reset", localResetPwdResp);
    }

    /**
     * Passes the caller's SearchInfo straight to the builder and returns the match cast to
     * SearchDevice.
     */
    public SearchDevice searchBySerial(SearchInfo reqParam) {
        List list = new SearchBySerialReq().buidParams(reqParam);
        SearchBySerialResp localSearchBySerialResp = new SearchBySerialResp();
        return (SearchDevice)PureRestfulUtils.getInstace().postData(list, "/api/device/search", localSearchBySerialResp);
    }

    /**
     * Only eight UserDto fields are copied into the update request; anything else set on reqParam
     * is not sent.
     */
    public void updateUserInfo(UserDto reqParam) {
        ModifyUserInfo localReqInfo = new ModifyUserInfo();
        localReqInfo.setCategory(reqParam.getCategory());
        localReqInfo.setCompanyAddress(reqParam.getCompanyAddress());
        localReqInfo.setContact(reqParam.getContact());
        localReqInfo.setEmail(reqParam.getEmail());
        localReqInfo.setFixedPhone(reqParam.getFixedPhone());
        localReqInfo.setLocation(reqParam.getLocation());
        localReqInfo.setPhone(reqParam.getPhone());
        // The value read with getHomeTitle is sent as the nickname.
        localReqInfo.setNickName(reqParam.getHomeTitle());
        List listNetParams = new ModifyUserInfoReq().buidParams(localReqInfo);
        ModifyUserInfoResp localModifyUserInfoResp = new ModifyUserInfoResp();
        PureRestfulUtils.getInstace().postData(listNetParams, "/api/user/update", localModifyUserInfoResp);
    }

    /**
     * Checks vCode against userName. The result of postData is discarded, so the true returned
     * only shows that no exception was thrown.
     */
    public boolean verifySmsCode(String userName, String vCode) {
        CheckSmsCode localReqInfo = new CheckSmsCode();
        localReqInfo.setAccount(userName);
        localReqInfo.setSmsCode(vCode);
        List localNetParams = new VerifySmsCodeReq().buidParams(localReqInfo);
        VerifySmsCodeResp localVerifySmsCodeResp = new VerifySmsCodeResp();
        PureRestfulUtils.getInstace().postData(localNetParams, "/api/user/sms/check", localVerifySmsCodeResp);
        return true;
    }

    /**
     * Asks the server about userName and returns true whenever postData returns normally. Any
     * rejection would have to surface as an exception from postData, since its result is not
     * examined.
     */
    public boolean verifyUserName(String userName) {
        UserNameEableInfo reqParam = new UserNameEableInfo();
        reqParam.setUserName(userName);
        List list = new VerifyUserNameEnableReq().buidParams(reqParam);
        VerifyUserNameEnableResp localVerifyUserNameEnableResp = new VerifyUserNameEnableResp();
        PureRestfulUtils.getInstace().postData(list, "/api/user/verify", localVerifyUserNameEnableResp);
        return true;
    }
}
