/*
 * Receives a play attempt's outcome with its error code, and a stop's outcome, where hasNext true
 * means params and device describe the queued action.
 */
package com.elvoro.Intcomex.realplay.control;

import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.realplay.PlayWindow;

public abstract interface PlayActionListener
{
  public abstract void onPlayResult(boolean success, int errorCode, PlayWindow window, DeviceBase params, Device device);
  
  public abstract void onStopResult(boolean hasNext, PlayWindow window, DeviceBase params, Device device);
}
