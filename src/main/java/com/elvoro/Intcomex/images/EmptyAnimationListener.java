/*
 * Animation listener whose start, repeat and end callbacks are all empty; it only holds the
 * ImageViewTouch it was built with.
 */
package com.elvoro.Intcomex.images;

import android.view.animation.Animation;

final class EmptyAnimationListener
  implements Animation.AnimationListener
{
  final ImageViewTouch touchView;

  EmptyAnimationListener(ImageViewTouch imageviewtouch)
  {
    touchView = imageviewtouch;
  }

  public final void onAnimationEnd(Animation animation)
  {
  }

  public final void onAnimationRepeat(Animation animation)
  {
  }

  public final void onAnimationStart(Animation animation)
  {
  }
}
