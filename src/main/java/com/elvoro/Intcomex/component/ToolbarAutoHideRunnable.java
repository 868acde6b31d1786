/*
 * Each run counts the landscape toolbar's auto-hide timer down by one and hides the toolbar once
 * the count runs out.
 */
package com.elvoro.Intcomex.component;

final class ToolbarAutoHideRunnable implements Runnable {
   final LandscapeToolbar toolbar;

   private ToolbarAutoHideRunnable(LandscapeToolbar toolbar) {
      this.toolbar = toolbar;
   }

   ToolbarAutoHideRunnable(LandscapeToolbar toolbar, byte unused) {
      this(toolbar);
   }

   @Override
   public final void run() {
      this.toolbar.autoHideCountdown -= 1;
      // The toolbar hides only when the count is at or below zero, auto-hide is not paused and the
      // toolbar is visible. For example, a countdown of 2 needs two runs. The start and end hooks
      // bracket closing the submenus and hiding.
      if(this.toolbar.autoHideCountdown <= 0 && !this.toolbar.autoHidePaused && this.toolbar.toolbarVisible) {
         this.toolbar.onAutoHideStart();
         this.toolbar.hideSubMenus();
         this.toolbar.setHidden(true);
         this.toolbar.onAutoHideEnd();
      }

   }
}
