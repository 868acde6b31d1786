/*
 * Runnable that scrolls a CustomScrollView by an offset fixed at construction, so the scroll can
 * be posted and run later.
 */
package com.elvoro.Intcomex.component;

final class ScrollByRunnable implements Runnable {
   private int dx;
   private int dy;
   final CustomScrollView scroller;

   public ScrollByRunnable(CustomScrollView scroller, int dx, int dy) {
      this.scroller = scroller;
      this.dx = dx;
      this.dy = dy;
   }

   @Override
   public final void run() {
      this.scroller.scrollBy(this.dx, this.dy);
   }
}
