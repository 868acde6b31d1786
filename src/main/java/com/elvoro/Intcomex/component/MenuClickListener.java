/*
 * Handles taps on the shared side menu of a BaseActivity. Every page item first records its
 * PageType with selectMenu. If the current activity is already that page, the handler only closes
 * the menu. Otherwise it finishes the current activity, unless it is RealPlayActivity, which this
 * listener never finishes, and then opens the target through BaseActivity helpers or an Intent.
 * The SP7 item also reads Sp7Manager's state to choose between the remote manager and the login
 * screen. Cases that navigate return straight away; the rest break to the closing toggleMenu call
 * at the end.
 */
package com.elvoro.Intcomex.component;

import android.content.Intent;
import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.cloudmessage.CloudMessageActivity;
import com.elvoro.Intcomex.devicemanager.DeviceListActivity;
import com.elvoro.Intcomex.images.ImagesManagerActivity;
import com.elvoro.Intcomex.playback.PlayBackActivity;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.sp7.SP7LoginActivity;
import com.elvoro.Intcomex.sp7.SP7RemoteManagerActivity;
import com.elvoro.Intcomex.sp7.Sp7Manager;
import com.elvoro.Intcomex.sysconfig.SysConfigActivity;
import com.elvoro.Intcomex.util.PageType;

final class MenuClickListener implements View.OnClickListener {
   final BaseActivity activity;

   MenuClickListener(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch(view.getId()) {
      // The menu bar button only opens or closes the menu, and no page is selected.
      case R.id.menu_bar:
         this.activity.toggleMenu();
         return;
      case R.id.menu_live:
         BaseActivity.selectMenu(this.activity, PageType.LIVE);
         if(!(this.activity instanceof RealPlayActivity)) {
            // RealPlayActivity is never finished here, so when it is flagged active the live page
            // is reached with onBackPressed rather than a fresh launch.
            if(RealPlayActivity.isActive) {
               this.activity.onBackPressed();
            } else {
               Intent intent = new Intent();
               intent.setClass(this.activity, RealPlayActivity.class);
               this.activity.launchActivity(intent, true);
            }
            return;
         }
         break;
      case R.id.menu_playback:
         BaseActivity.selectMenu(this.activity, PageType.PLAYBACK);
         if(!(this.activity instanceof PlayBackActivity)) {
            // The current page is closed before moving on unless it is the live page, which stays
            // in place; the same guard repeats in every case below.
            if(!(this.activity instanceof RealPlayActivity)) {
               this.activity.finish();
            }

            this.activity.goToPlayBack();
            return;
         }
         break;
      case R.id.menu_devicemanager:
         BaseActivity.selectMenu(this.activity, PageType.DEVICEMANAGER);
         if(!(this.activity instanceof DeviceListActivity)) {
            if(!(this.activity instanceof RealPlayActivity)) {
               this.activity.finish();
            }

            this.activity.goToDeviceList();
            return;
         }
         break;
      case R.id.menu_cloudmessage:
         BaseActivity.selectMenu(this.activity, PageType.CLOUDMESSAGE);
         if(!(this.activity instanceof CloudMessageActivity)) {
            if(!(this.activity instanceof RealPlayActivity)) {
               this.activity.finish();
            }

            Intent intent = new Intent();
            intent.setClass(this.activity, CloudMessageActivity.class);
            this.activity.launchActivity(intent, false);
            return;
         }
         break;
      case R.id.menu_picture_video_manager:
         BaseActivity.selectMenu(this.activity, PageType.IMAGEANDRECORD);
         if(!(this.activity instanceof ImagesManagerActivity)) {
            if(!(this.activity instanceof RealPlayActivity)) {
               this.activity.finish();
            }

            BaseActivity.openImagesManager(this.activity);
            return;
         }
         break;
      case R.id.menu_configure:
         BaseActivity.selectMenu(this.activity, PageType.CONFIGURE);
         if(!(this.activity instanceof SysConfigActivity)) {
            if(!(this.activity instanceof RealPlayActivity)) {
               this.activity.finish();
            }

            this.activity.goToSysConfig();
            return;
         }
         break;
      case R.id.menu_shiping7_layout:
         BaseActivity.selectMenu(this.activity, PageType.SHIPING7);
         // Either SP7 screen counts as already being on this page.
         if(!(this.activity instanceof SP7LoginActivity) && !(this.activity instanceof SP7RemoteManagerActivity)) {
            if(!(this.activity instanceof RealPlayActivity)) {
               this.activity.finish();
            }

            // A state of 1 opens the remote manager directly, and any other state sends the user
            // to the login screen.
            if(1 == Sp7Manager.getInstance().state) {
               BaseActivity.openSp7RemoteManager(this.activity);
               return;
            }

            BaseActivity.openSp7Login(this.activity);
            return;
         }

         // This returns directly but has the same effect as the break used by the other cases.
         this.activity.toggleMenu();
         return;
      // Unrecognised view ids also fall through to the closing toggleMenu below.
      default:
         break;
      }

      // Already on the selected page: just close the menu.
      this.activity.toggleMenu();
   }
}
