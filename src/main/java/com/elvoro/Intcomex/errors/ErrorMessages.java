/*
 * Turns numeric error codes into localized, user-facing text. getInstance lazily creates one
 * shared object that takes the application context when it is built. getErrorMessage then resolves
 * each code through a single switch to a string resource. Several codes share one resource, and
 * any unlisted code gets a generic label with the number appended, so every path returns text
 * built from resources.
 */
package com.elvoro.Intcomex.errors;

import android.content.Context;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;

public final class ErrorMessages {
   /**
    * This field is public and static, so it holds the one shared object that getInstance returns.
    */
   public static ErrorMessages instance;
   /**
    * The application context is read once when the instance is built, so lookups use application
    * resources rather than those of any activity.
    */
   private Context context = GlobalApplication.getInstance();

   /**
    * This creates the instance on the first call and returns that same object on every later call.
    */
   public static ErrorMessages getInstance() {
      if(instance == null) {
         instance = new ErrorMessages();
      }

      return instance;
   }

   /**
    * The code must match a case exactly; no ranges are used. Zero, negative or unlisted values all
    * reach the default branch.
    */
   public final String getErrorMessage(int errorCode) {
      String message;
      switch(errorCode) {
      case 1:
         message = this.context.getString(R.string.kNetDvrErrorPasswordError);
         break;
      // Three separate codes resolve to the same no-permission text, so editing that resource
      // changes the message for all of them.
      case 2:
      case 13:
      case 17008:
         message = this.context.getString(R.string.kNetDvrErrorOperNoPermit);
         break;
      case 4:
         message = this.context.getString(R.string.kNetDvrErrorChannelError);
         break;
      // Codes 5 and 426 share one over-limit message.
      case 5:
      case 426:
         message = this.context.getString(R.string.kNetDvrErrorOverMaxLink);
         break;
      case 7:
         message = this.context.getString(R.string.kNetDvrErrorNetworkConnectFail);
         break;
      case 8:
         message = this.context.getString(R.string.kNetDvrErrorNetworkSendError);
         break;
      case 9:
         message = this.context.getString(R.string.kNetDvrErrorNetworkRecvError);
         break;
      case 10:
         message = this.context.getString(R.string.kNetDvrErrorNetworkRecvTimeOut);
         break;
      case 11:
         message = this.context.getString(R.string.kNetDvrErrorNetworkErrorData);
         break;
      case 23:
         message = this.context.getString(R.string.kNetDvrErrorNoSupport);
         break;
      case 52:
         message = this.context.getString(R.string.kNetDvrErrorMaxUserNum);
         break;
      case 96:
         message = this.context.getString(R.string.kNetDvrErrorDdnsDevOffline);
         break;
      case 401:
         message = this.context.getString(R.string.kNetDvrErrorNoEnoughPri);
         break;
      // Codes 1001 and 17003 both give the no-recording text.
      case 1001:
      case 17003:
         message = this.context.getString(R.string.kErrorPlaybackNoRecording);
         break;
      case 8020:
         message = this.context.getString(R.string.kErrorIntercomException);
         break;
      case 8021:
         message = this.context.getString(R.string.kErrorStartIntercomFail);
         break;
      case 8022:
         message = this.context.getString(R.string.kNetDvrErrorDvrVoiceOpened);
         break;
      case 8030:
         message = this.context.getString(R.string.kErrorDeviceNameNull);
         break;
      case 8031:
         message = this.context.getString(R.string.kErrorDeviceNameExist);
         break;
      case 8032:
         message = this.context.getString(R.string.kErrorDeviceAddrNull);
         break;
      case 8033:
         message = this.context.getString(R.string.kErrorDdnsAddrNull);
         break;
      // Codes 8034 and 8035 are grouped and produce one identical message.
      case 8034:
      case 8035:
         message = this.context.getString(R.string.kErrorDdnsIdentityNull);
         break;
      case 8036:
         message = this.context.getString(R.string.kErrorDevicePortNull);
         break;
      case 8037:
         message = this.context.getString(R.string.kErrorDeviceUserNameNull);
         break;
      // Code 8038 uses the same string as code 8090 below, so both codes show identical text.
      case 8038:
         message = this.context.getString(R.string.kErrorApplicationPasswordNull);
         break;
      case 8039:
         message = this.context.getString(R.string.kErrorDevicePortRange);
         break;
      case 8040:
         message = this.context.getString(R.string.kErrorDeviceExist);
         break;
      case 8041:
         message = this.context.getString(R.string.kErrorDeviceNumFull);
         break;
      case 8070:
         message = this.context.getString(R.string.kSelectTooManyChannels);
         break;
      case 8080:
         message = this.context.getString(R.string.kErrorFavoriteNameNull);
         break;
      case 8081:
         message = this.context.getString(R.string.kErrorFavoriteNameExist);
         break;
      case 8082:
         message = this.context.getString(R.string.kErrorFavoriteNumFull);
         break;
      case 8090:
         message = this.context.getString(R.string.kErrorApplicationPasswordNull);
         break;
      // Codes 8091, 8092 and 101014 are listed as separate cases but all resolve to the same
      // wrong-password resource; changing one string affects all three.
      case 8091:
         message = this.context.getString(R.string.kErrorApplicationPasswordWrong);
         break;
      case 8092:
         message = this.context.getString(R.string.kErrorApplicationPasswordWrong);
         break;
      case 8093:
         message = this.context.getString(R.string.kErrorApplicationPasswordNotMatch);
         break;
      case 8100:
         message = this.context.getString(R.string.kNonsupportGCM);
         break;
      case 8120:
         message = this.context.getString(R.string.kPleaseCheckNetwork);
         break;
      // From here on the codes have five, six or seven digits, but they are still matched one by
      // one like the small codes above.
      case 99991:
         message = this.context.getString(R.string.kErrorNetworkNotReachable);
         break;
      case 99999:
         message = this.context.getString(R.string.kServerError);
         break;
      case 101001:
         message = this.context.getString(R.string.kUserNameIllegal);
         break;
      case 101002:
         message = this.context.getString(R.string.kUserNameRegistered);
         break;
      case 101003:
         message = this.context.getString(R.string.kPasswordIllegal);
         break;
      case 101006:
         message = this.context.getString(R.string.kPhoneNumRegisted);
         break;
      case 101008:
         message = this.context.getString(R.string.kPhoneNumIllegal);
         break;
      case 101010:
         message = this.context.getString(R.string.kGetVerifyCodeFail);
         break;
      // Codes 101011 and 105002 share the verification-code error text.
      case 101011:
      case 105002:
         message = this.context.getString(R.string.kVerifyCodeError);
         break;
      case 101012:
         message = this.context.getString(R.string.kVerifyCodeBecomeInvalid);
         break;
      case 101014:
         message = this.context.getString(R.string.kErrorApplicationPasswordWrong);
         break;
      case 101026:
         message = this.context.getString(R.string.kEmailRegisted);
         break;
      case 101032:
         message = this.context.getString(R.string.kEmailInvalid);
         break;
      case 101043:
         message = this.context.getString(R.string.kVerifyCodeErrorTooManyTimesHint);
         break;
      case 102000:
         message = this.context.getString(R.string.kDeviceNotExist);
         break;
      case 102003:
         message = this.context.getString(R.string.kErrorP2PDeviceNotOnline);
         break;
      case 102007:
         message = this.context.getString(R.string.kSerialNoInvalid);
         break;
      case 105001:
         message = this.context.getString(R.string.kDeviceAddedByOtherAccount);
         break;
      case 105043:
         message = this.context.getString(R.string.kDeviceCountLimit);
         break;
      // These seven-digit codes are distinct values and pick two different not-found messages.
      case 1010131:
         message = this.context.getString(R.string.kUserNameOrPhoneNumNotExist);
         break;
      case 1010132:
         message = this.context.getString(R.string.kUserNameOrEmailNotExist);
         break;
      default:
         // Unknown code: show the generic label followed by the numeric code.
         String label = this.context.getString(R.string.kErrorCode);
         // For example, code 12345 yields the kErrorCode text followed by ": 12345".
         message = (new StringBuilder(String.valueOf(label))).append(": ").append(errorCode).toString();
      }

      return message;
   }
}
