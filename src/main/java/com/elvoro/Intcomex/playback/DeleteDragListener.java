/*
 * Drives the delete area for a window dragged inside the live view group. onItemAdded records the
 * screen positions of the group and of the dragged window and shows the area dimmed. Each
 * onItemRemoved call compares the window's current y with those positions, fades the icon in as it
 * rises, and sets pendingDelete once it passes the group's top. onReset hides the area and, if
 * pendingDelete is still set, fully stops playback through PlayBackManager.
 */
package com.elvoro.Intcomex.playback;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.LiveViewItemContainer;
import com.elvoro.Intcomex.component.LiveViewItemListener;
import com.elvoro.Intcomex.global.GlobalApplication;

final class DeleteDragListener
  implements LiveViewItemListener
{
  final PlayBackManager playBackManager;

  DeleteDragListener(PlayBackManager playBackManager)
  {
    this.playBackManager = playBackManager;
  }

  @Override
  public final void onReset() {
    this.playBackManager.deleteLayout.setVisibility(View.GONE);
    // pendingDelete holds whatever the last onItemRemoved call left; a full stop clears both time
    // bars and the selected channel.
    if (this.playBackManager.pendingDelete) {
      this.playBackManager.stopPlayback(true);
    }
  }

  @Override
  public final void onPositionChanged(int srcPosition, int dstPosition, boolean dragging, boolean changed)
  {
  }

  @Override
  public final void onItemAdded(LiveViewItemContainer container)
  {
    // Both are screen [x, y] pairs; deleteLocation here is the dragged window's starting position,
    // which onItemRemoved uses as the lower bound of the fade.
    this.playBackManager.liveViewGroup.getLocationOnScreen(this.playBackManager.windowLocation);
    container.getWindowLayout().getLocationOnScreen(this.playBackManager.deleteLocation);

    this.playBackManager.deleteLayout.setVisibility(View.VISIBLE);
    this.playBackManager.deleteImageView.setBackgroundResource(R.drawable.delete_dis);
    Drawable background = this.playBackManager.deleteImageView.getBackground();
    // Starts dimmed: 0.3 * 255 truncates to 76.
    background.setAlpha((int)(0.3D * 255.0D));
    PlayBackActivity activity = this.playBackManager.activity;
  }

  @Override
  public final void onItemRemoved(LiveViewItemContainer container)
  {
    int[] position = new int[2];  // [x, y]
    container.getWindowLayout().getLocationOnScreen(position);

    // Cleared on every call, so pendingDelete reflects only the latest position.
    this.playBackManager.pendingDelete = false;
    if (GlobalApplication.getInstance().isLandscape())
    {
      // In landscape the threshold is raised by getChannelCount() / 5 pixels; e.g. 400 gives a
      // bias of 80, so the window must rise 80 px above the group's top to arm the delete.
      int yBias = GlobalApplication.getInstance().getChannelCount() / 5;
      if (position[1] < playBackManager.windowLocation[1] - yBias)
      {
        this.playBackManager.deleteImageView.setBackgroundResource(R.drawable.delete);
        Drawable background = this.playBackManager.deleteImageView.getBackground();
        background.setAlpha((int)(1.0D * 255.0D));
        this.playBackManager.pendingDelete = true;
      }
      else if (position[1] > playBackManager.deleteLocation[1])
      {
        // Below its starting position the icon stays at the dimmed alpha of 76.
        this.playBackManager.deleteImageView.setBackgroundResource(R.drawable.delete_dis);
        Drawable background = this.playBackManager.deleteImageView.getBackground();
        background.setAlpha((int)(0.3D * 255.0D));
      }
      else
      {
        // fade in as the window is dragged towards the delete area
        this.playBackManager.deleteImageView.setBackgroundResource(R.drawable.delete_dis);
        // fraction is 0 at the threshold and 1 at the start position. Alpha is (1 - 0.7 * fraction) * 255,
        // e.g. halfway gives 0.65 * 255, truncated to 165.
        float fraction = (float)((position[1] - (playBackManager.windowLocation[1] - yBias)) * 1.0D
            / (playBackManager.deleteLocation[1] - (playBackManager.windowLocation[1] - yBias)));
        Drawable background = this.playBackManager.deleteImageView.getBackground();
        background.setAlpha((int)((1.0D - fraction * 0.7F) * 255.0D));
      }

    }
    else if (position[1] < playBackManager.windowLocation[1])
    {
      // In portrait any position above the group's top arms the delete, with no bias.
      this.playBackManager.deleteImageView.setBackgroundResource(R.drawable.delete);
      Drawable background = this.playBackManager.deleteImageView.getBackground();
      background.setAlpha((int)(1.0D * 255.0D));
      this.playBackManager.pendingDelete = true;
    }
    else if (position[1] > playBackManager.deleteLocation[1])
    {
      this.playBackManager.deleteImageView.setBackgroundResource(R.drawable.delete_dis);
      Drawable background = this.playBackManager.deleteImageView.getBackground();
      background.setAlpha((int)(0.3D * 255.0D));
    }
    else
    {
      this.playBackManager.deleteImageView.setBackgroundResource(R.drawable.delete_dis);
      // Portrait fades against the group's top with no bias; e.g. top 100, start 400 and current y
      // 175 give fraction 0.25 and alpha (1 - 0.175) * 255, truncated to 210.
      float fraction = (float)((position[1] - playBackManager.windowLocation[1]) * 1.0D
          / (playBackManager.deleteLocation[1] - playBackManager.windowLocation[1]));
      Drawable background = this.playBackManager.deleteImageView.getBackground();
      background.setAlpha((int)((1.0D - fraction * 0.7F) * 255.0D));
    }
  }
}
