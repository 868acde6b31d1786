/*
 * Base for a play request that ties a PlayWindow to the device parameters and the device it shows;
 * subclasses implement start and stop.
 */
package com.elvoro.Intcomex.realplay.control;

import android.view.Surface;

import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.realplay.PlayWindow;

public abstract class PlayAction
{
  protected DeviceBase params;
  protected Device device;
  protected PlayWindow window;
  
  public PlayAction(PlayWindow window, DeviceBase params, Device device)
  {
    this.window = window;
    this.params = params;
    this.device = device;
  }
  
  // An invalid surface gets one more check after a short wait
  public static boolean isSurfaceReady(Surface surface)
  {
    // Blocks the calling thread for 500 ms once when the surface is invalid; an interrupt cuts the
    // wait short, and the result comes from the second isValid check.
    if (!surface.isValid()) {
      try
      {
        Thread.sleep(500L);
      }
      catch (InterruptedException e) {}
    }
    return surface.isValid();
  }
  
  public final Device getDevice()
  {
    return this.device;
  }
  
  public final DeviceBase getParams()
  {
    return this.params;
  }
  
  public final PlayWindow getWindow()
  {
    return this.window;
  }
  
  public abstract void start();
  
  public abstract void stop();
}
