/*
 * Runnable that asks a CustomScrollView to perform its deferred scroll, but only while the view's
 * scrollable flag is false.
 */
package com.elvoro.Intcomex.component;

final class DeferredScrollRunnable implements Runnable {
   final CustomScrollView scrollView;

   private DeferredScrollRunnable(CustomScrollView scrollView) {
      this.scrollView = scrollView;
   }

   /**
    * The byte argument is ignored; it only gives package code a way to reach the private
    * constructor.
    */
   DeferredScrollRunnable(CustomScrollView scrollView, byte unused) {
      this(scrollView);
   }

   @Override
   public final void run() {
      if(!this.scrollView.scrollable) {
         this.scrollView.performDeferredScroll();
      }

   }
}
