/*
 * Turns an integer error code into an Exception with a fixed message. The exception is returned,
 * not thrown, so the caller decides whether to throw it.
 */
package com.elvoro.Intcomex.cloudmessage;

public final class CloudErrorFactory {

	public static Exception createError(int errorCode) {
		Exception exception;
		switch (errorCode) {
		case 100:
			exception = new Exception("get push server info fail");
			break;
		case 101:
			exception = new Exception("register response error");
			break;
		case 102:
			exception = new Exception("100");
			break;
		case 103:
			exception = new Exception("101");
			break;
		case 0x1:
			exception = new Exception("new work error");
			break;
		// Any code not listed, including 0 and negative values, gets a message that ends with the
		// code itself.
		default:
			exception = new Exception("error valus: " + errorCode);
			break;
		}
		return exception;
	}

}
