/*
 * Registers this phone's GCM token with the push server, retrying up to a given count, and runs on
 * the CloudExecutor thread. Each attempt first makes sure the shared CloudServerManager holds the
 * push server address, querying the cloud service if it is missing, then posts a form with the
 * token and app details. Success sets the manager's registered flag, which ends the loop and makes
 * later scheduleRegister calls do nothing; on final failure, a toast may be posted to the main
 * thread.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.text.TextUtils;

import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.sysconfig.UpdateChecker;
import com.elvoro.Intcomex.util.LogUtil;

/**
 * 
 * 服务器注册执行体.
 * 
 */
final class ServerRegisterTask implements Runnable {
	/**
	 * 服务器管理器.
	 */
	final CloudServerManager manager;
	/**
	 * 重试次数.
	 */
	private int retryCount = 1;
	/**
	 * When true, a failure that remains after all attempts shows a toast.
	 */
	private boolean notifyOnFailure = false;

	public ServerRegisterTask(final CloudServerManager manager, final int retryCount, final boolean notifyOnFailure) {
		this.manager = manager;
		this.retryCount = retryCount;
		this.notifyOnFailure = notifyOnFailure;
	}

	@Override
	public final void run() {
		// 获取GCM注册ID
		String token = CloudServerManager.fetchPushToken();
		// Without a token there is nothing to register, so the task ends with no attempt and no
		// toast.
		if (TextUtils.isEmpty(token)) {
			this.manager.registered = false;
			return;
		}
		
		// For example, retryCount 2 with two failing attempts runs the body twice and then reaches
		// the toast check, while a count of 0 runs nothing. The registered and cancelled flags are
		// read only here, before each attempt.
		while (this.retryCount > 0 && !this.manager.registered && !this.manager.cancelled) {
	        try {
				// 未获取到SERVER信息
	            if (!(this.manager.pushServerIp != null && !"".equals(this.manager.pushServerIp)
	                    && this.manager.pushServerPort != null && !"".equals(this.manager.pushServerPort))) {
	            	String httpUrl = String.format("http://%s/mobileService/queryServerInfo.do", "www.vendor-cloud.example");
	                String[][] header = { { "Content-type", "text/xml; charset=utf-8" } };
	                String linkUrl = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request servertype=\"6\" version=\"1.0\"></request>";
	                String result = this.manager.httpRequest(httpUrl, "POST", header, linkUrl);
	                StringBuilder sb = new StringBuilder();
		            sb.append("获取推送服务器地址 ").append("     返回值：").append(result).append(" (“0”表示成功)");
		            String logMessage = sb.toString();
		            LogUtil.noOpB();
					if (result == null) {
						throw CloudErrorFactory.createError(1);
					}
					// A missing tag leaves its value null, which the next check turns into error
					// 100; values found here stay cached in the manager for later attempts.
					this.manager.pushServerIp = CloudUtils.extractBetween(result, "<ip>", "</ip>");
					this.manager.pushServerPort = CloudUtils.extractBetween(result, "<port>", "</port>");
				}

				// 获取SERVER信息失败
                if (this.manager.pushServerIp == null || "".equals(this.manager.pushServerIp)
                        || this.manager.pushServerPort == null || "".equals(this.manager.pushServerPort)) {
                	throw CloudErrorFactory.createError(100);
				}

				GlobalApplication application = GlobalApplication.getInstance();

				// 构造POST请求
				String userName = LocalConfig.getInstance().getHardwareCode();
				String action = "register";
				int type = 4;
				String sim = "";
				String ver = UpdateChecker.getVersionName(application);
				StringBuffer sb = new StringBuffer();
				
				// The form fields are joined with "&", sim is sent empty, and each value is
				// appended exactly as it is.
				sb.append("action=").append(action).append("&")
					.append("username=").append(userName).append("&")
					.append("type=").append(type).append("&")
					.append("sim=").append("&").append("token=")
					.append(token).append("&").append("ver=")
					.append(ver).append("&").append("app=")
					.append(UpdateChecker.getAppName(GlobalApplication.getInstance()));
				
				String URL_FORMAT = "http://%s:%s/client_api.do";
				String httpUrl = String.format(URL_FORMAT, this.manager.pushServerIp, this.manager.pushServerPort);
				
				String[][] header = { { "Content-type", "application/x-www-form-urlencoded" } };
				String linkUrl = sb.toString();
				String result = this.manager.httpRequest(httpUrl, "POST", header, linkUrl);
				
	            sb = new StringBuffer();
	            sb.append("向推送服务器注册手机      返回值：").append(result).append("  (“1”表示成功)");
	            String logMessage = sb.toString();
	            LogUtil.noOpB();
				
				if( null == result ) {
	                throw CloudErrorFactory.createError(1);
            	}
				
				// 注册成功
                if ("1".equals(result)) {
                	// Only the exact reply "1" counts as success; "100" and "101" map to their own
                	// errors, anything else to error 101, and all of these are caught below.
                	this.manager.registered = true;
                }
				else if ("100".equals(result)) {
					throw CloudErrorFactory.createError(102);
				}
				else if ("101".equals(result)) {
					throw CloudErrorFactory.createError(103);
				}
				else {
					throw CloudErrorFactory.createError(101);
				}
			}
	        catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				// Runs after every attempt, successful or not, so retryCount falls by one per
				// request cycle.
				this.retryCount--;
			}
		}
		// Toasts must be shown on the main thread, so the message is posted to the application's
		// main handler; it is skipped when the application or its handler is unavailable.
		if (!this.manager.registered && notifyOnFailure && GlobalApplication.getInstance() != null
		        && GlobalApplication.getInstance().getMainHandler() != null) {
			GlobalApplication.getInstance().getMainHandler().post(new ShowRegErrorRunnable(this));
		}
	}

}
