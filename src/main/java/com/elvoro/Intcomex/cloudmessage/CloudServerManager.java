/*
 * Sends the HTTP requests used for push alarm setup, both to the cloud service and to the devices
 * themselves. A shared instance holds push registration state: whether registration succeeded, a
 * cancel flag, and the push server address that ServerRegisterTask caches. The static helpers
 * build XML bodies, send them through httpRequest and read one status tag from the reply with
 * CloudUtils.extractBetween, catching exceptions and reporting failure as false or null.
 * scheduleRegister hands a ServerRegisterTask to the single worker thread, and that task fills in
 * the cached address and the registered flag.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.text.TextUtils;

import com.google.android.gcm.GCMRegistrar;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.sysconfig.UpdateChecker;
import com.elvoro.Intcomex.util.IpAddressValidator;
import com.elvoro.Intcomex.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class CloudServerManager {
    private static CloudServerManager instance =null;
    /**
     * ServerRegisterTask sets this to true when the push server accepts the token and to false
     * when no token exists; while it is true, scheduleRegister submits nothing.
     */
    boolean registered = false;  /** 推送服务器是否完成注册 */
    /**
     * ServerRegisterTask checks this only between attempts, so setting it stops further retries
     * but not a request already in flight.
     */
    public boolean cancelled = false;
    /**
     * Host and port strings for the push server, filled from the server info query; later attempts
     * reuse them while they are non-empty.
     */
    String pushServerIp;
    String pushServerPort;

    /**
     * Created on the first call; the method is synchronized on the class, so concurrent first
     * calls still share one instance.
     */
    public static synchronized CloudServerManager getInstance() {
        if (null == CloudServerManager.instance) {
            CloudServerManager.instance = new CloudServerManager();
        }
        return CloudServerManager.instance;
    }

    /**
     * @param reqUrl :  请求的Url
     * @param reqType:  请求的类型
     * @param reqHeader:请求头
     * @param linkUrl:  参数
     * @return 响应内容，出错时为null
     */
    static String httpRequest(String reqUrl, final String reqType, final String[][] reqHeader, final String linkUrl) {
        // Declared outside the try so that the finally block can disconnect the connection whether
        // the request succeeded or failed.
        HttpURLConnection connection = null;
        try {
            URL url = new URL(reqUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Connect and read each time out after 15 seconds, so one call can block its thread
            // for about 30 seconds; the shown callers run it on background threads.
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(15 * 1000);
            // Output is enabled because every request writes a body, PUT included; the body is
            // linkUrl's bytes in the platform default charset.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod(reqType);

            // Each header row is a name and value pair, and reqHeader must not be null.
            for (int i = 0; i < reqHeader.length; i++) {
                connection.setRequestProperty(reqHeader[i][0], reqHeader[i][1]);
            }

            DataOutputStream dos = new DataOutputStream(connection.getOutputStream()); 
            dos.write(linkUrl.getBytes(), 0, linkUrl.getBytes().length);
            dos.flush();
            dos.close();

            // getInputStream throws for error statuses such as 4xx and 5xx, which lands in the
            // catch and yields null.
            InputStream is = connection.getInputStream();

            // Lines are joined without line breaks, so a reply of "1" followed by a newline comes
            // back as "1".
            String result = CloudUtils.readStream(new BufferedInputStream(is));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } 
        finally {
            if(null != connection) {
                connection.disconnect();
                try {
                    String connLog = "NetWorkManager conn: " + connection.getResponseCode();
                    LogUtil.noOpB();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after any exception, so null means the request failed at some stage, anywhere
        // from a bad URL to a read error.
        return null;
    }

    /**
     * Adds or removes a device on the cloud account, keyed by this phone's hardware code.
     * RegisterTask passes opCode 1 to add and 2 to delete, and opCode 3 sends an empty serial.
     * Returns true only when the reply's ret tag parses to 0.
     */
    public static boolean modifyUserDevice(final DeviceConnection device, final int opCode) {
    	boolean b = false;

        try {
            String httpUrl = String.format("http://%s/mobileService/modifyUserDevice.do", "www.vendor-cloud.example");

            String userId = LocalConfig.getInstance().getHardwareCode();
            // The password is the md5 result for the user id plus a fixed suffix; if hashing
            // fails, md5 gives null, which format writes as the text null.
            String password = CloudUtils.md5(String.format("%sexamplevendor", userId));
            // 修改账户设备对应时对应的SerialNo传空
            String postInfo = 3 == opCode ? "" : device.getSerial();

            String version = UpdateChecker.getVersionName(GlobalApplication.getInstance().getApplicationContext());

            String linkUrl = String.format(
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request type=\"%s\" userid=\"%s\" password=\"%s\" serial=\"%s\" chantype=\"1\" channo=\"1\" version=\"%s\"></request>",
                    opCode,
                    userId,
                    password,
                    postInfo,
                    version
                    );

            String[][] header = { { "Content-type", "text/xml; charset=utf-8" } };

            String result = CloudServerManager.httpRequest(httpUrl, "POST", header, linkUrl);
            StringBuilder sb = new StringBuilder();
            sb.append("  向DDNS服务器  ").append(opCode == 1 ? "新增设备" : " 删除设备").append(" 返回信息： ").append(result)
                    .append("  (“0”表示成功)");
            String logMessage = sb.toString();
            LogUtil.noOpB();

            if( null == result ) {
                // Throwing here only jumps to the catch below, so a failed request returns false.
                throw CloudErrorFactory.createError(1);
            }

            // A reply of <ret>0</ret> gives true. A missing or empty ret tag makes extractBetween
            // return null, Integer.valueOf then throws, and the catch leaves the result false.
            if( 0 == Integer.valueOf(CloudUtils.extractBetween(result, "<ret>", "</ret>")).intValue() ) {
                b = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Writes or clears the alarm host entry on the device itself with an HTTP PUT: b true points
     * the device at the fixed alarm host, and b false blanks the entry. Returns true only when the
     * reply's statusCode is 1.
     */
    public static boolean setAlarmHost(final DeviceConnection device, final boolean b) {
    	boolean bFlag = false;

        try {
            // The port is refreshed first; a negative port means it is unknown, and the method
            // then returns false without contacting the device.
            device.refreshHttpPort();
            String portLog = "  设备HTTP端口 : " + device.getHttpPort();
            LogUtil.noOpB();
            // invalid
            if (device.getHttpPort() < 0) {
            	// 设备httpPort无效，注册、取消注册报警服务器失败
            	LogUtil.noOpB();
                return bFlag;
            }
            // 构造HTTP请求地址
            String httpUrl = String.format("http://%1$s:%2$d/PSIA/Custom/Event/notification/httpHost/1", device.getLoginType() == 1 ? device.getIpAddress() : device.getDeviceIp(), device.getHttpPort());

            // 构造HTTP头中的Authorization
            String authorization = String.format("%s:%s", device.getInfo(), device.getPassword());
            // Builds an HTTP Basic Authorization value from the Base64 of info and password joined
            // by a colon.
            com.elvoro.Intcomex.encoding.Base64Encoder b64 = new com.elvoro.Intcomex.encoding.Base64Encoder();
            authorization = String.format("Basic %s", b64.encode(authorization.getBytes()));

            String[][] userAgent = { { "Content-type", "text/xml; charset=utf-8" }, { "Authorization", authorization } };
            String evalIpAddress;
            int port;

            // 注册时填写报警服务器地址，注销时清空
            if (b) {
                // Registering sends the fixed alarm host name on port 7200; unregistering sends an
                // empty address and port 0 to clear the entry.
                evalIpAddress = "alarm.vendor-cloud.example";
                port = 7200;
            } else {
                evalIpAddress = "";
                port = 0;
            }

            String postData;
            // IP地址模式
            if (IpAddressValidator.isValidIp(evalIpAddress)) {
                // The two bodies differ only in the addressing type and tag: an address that
                // validates as an IP goes in ipAddress, anything else in hostName.
                // intervalBetweenEvents is fixed at 30.
                postData = String.format(
                               "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                               + "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                               + "<id>1</id>"
                               + "<url>/</url>"
                               + "<protocolType>HTTP</protocolType>"
                               + "<parameterFormatType>XML</parameterFormatType>"
                               + "<addressingFormatType>ipaddress</addressingFormatType>"
                               + "<ipAddress>%1$s</ipAddress>"
                               + "<portNo>%2$d</portNo>"
                               + "<userName></userName>"
                               + "<httpAuthenticationMethod>none</httpAuthenticationMethod>"
                               + "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">"
                               + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>"
                               + "</Extensions>"
                               + "</HttpHostNotification>",
                               evalIpAddress,
                               port,
                               30);
            }
            // 域名模式
            else {
                postData = String.format(
                               "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                               + "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">"
                               + "<id>1</id>"
                               + "<url>/</url>"
                               + "<protocolType>HTTP</protocolType>"
                               + "<parameterFormatType>XML</parameterFormatType>"
                               + "<addressingFormatType>hostname</addressingFormatType>"
                               + "<hostName>%1$s</hostName>"
                               + "<portNo>%2$d</portNo>"
                               + "<userName></userName>"
                               + "<httpAuthenticationMethod>none</httpAuthenticationMethod>"
                               + "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">"
                               + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>"
                               + "</Extensions>"
                               + "</HttpHostNotification>",
                               evalIpAddress,
                               port,
                               30);
            }
            // httpRequest returns null on any failure, including an error status from the device.
            String result = CloudServerManager.httpRequest(httpUrl, "PUT", userAgent, postData);
            StringBuilder sb = new StringBuilder();

            sb.append("向设备 ").append(b ? "注册报警服务器地址" : "注销报警服务器地址").append("  返回值：").append(result).append(" (“1”表示成功)");
            String logMessage = sb.toString();
            LogUtil.noOpB();

            if( null == result) {
            	throw CloudErrorFactory.createError(1);
            }

            // For example, a reply containing <statusCode>1</statusCode> gives true; any other
            // code, or a missing tag, gives false.
            if (1 == Integer.valueOf(CloudUtils.extractBetween(result, "<statusCode>", "</statusCode>")).intValue()) {
                bFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bFlag;
    }

    /**
     * Returns the GCM registration id. A fresh non-empty id is first stored in LocalConfig, while
     * an empty one leaves the stored id as it is, so the stored value is always what gets
     * returned; an exception yields null.
     */
    public static String fetchPushToken() {
        String pushToken = null;
        try {
            String token = GCMRegistrar.getRegistrationId(GlobalApplication.getInstance().getApplicationContext());
            if (!TextUtils.isEmpty(token)) {
                LocalConfig.getInstance().setGcmRegisterId(token);
            }
            pushToken = LocalConfig.getInstance().getGcmRegisterId();         
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pushToken;
    }

    /**
     * 启动服务器注册任务.
     * 
     * @param retry 重试次数上限.
     * @param alert true：推送服务器注册失败提示, false: 推送服务器注册失败不提示.
     */
    public final void scheduleRegister(final int retry, final boolean alert) {
        // 推送服务器没有注册
        if (!this.registered) {
            // 启动注册任务
            CloudExecutor.getInstance().submit(new ServerRegisterTask(this, retry, alert));
        }
    }

}
