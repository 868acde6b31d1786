/*
 * Cross-fades the two landscape toolbar arrow backgrounds as the view scrolls, with the left arrow
 * growing opaque while the right one fades out.
 */
package com.elvoro.Intcomex.component;

final class AlphaFadeListener implements OnScrollListener {
   final BaseActivity activity;

   AlphaFadeListener(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onScroll(int position, int range) {
      // Alpha is position/range scaled to 0–255 and truncated. For example, position 30 of range
      // 120 gives 63 for the left arrow and 191 for the right.
      this.activity.toolbarArrowLeft.getBackground().setAlpha((int)((double)position * 1.0D / (double)range * 255.0D));
      this.activity.toolbarArrowRight.getBackground().setAlpha((int)((1.0D - (double)position * 1.0D / (double)range) * 255.0D));
   }
}
