package com.elvoro.Intcomex.record;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A single background thread calls tick on every listener about once a second. It starts with the
 * first listener and is joined when the last is removed.
 */
final class RecordPoller
  implements Runnable
{
  private Thread thread = null;
  private boolean stopRequested = false;
  private LinkedList listeners = new LinkedList();
  static RecordPoller instance = null;

  public static synchronized RecordPoller getInstance()
  {
    if (instance == null)
      instance = new RecordPoller();
    return instance;
  }

  public final synchronized void addListener(RecordTickListener listener)
  {
    synchronized (this.listeners)
    {
      this.listeners.add(listener);
    }
    // The thread is created only if none is running.
    if (this.thread == null)
    {
      this.stopRequested = false;
      this.thread = new Thread(this);
      this.thread.start();
    }
  }

  public final synchronized void removeListener(RecordTickListener listener)
  {
    synchronized (this.listeners)
    {
      this.listeners.remove(listener);
    }
    if (this.listeners.isEmpty())
    {
      this.stopRequested = true;
      // a listener may be removed from within its own tick on the polling thread
      if (this.thread != Thread.currentThread())
      {
        try
        {
          // Waits up to one sleep period plus any running ticks.
          this.thread.join();
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
      this.thread = null;
    }
  }

    @Override
  public final void run()
  {
    while (!this.stopRequested)
    {
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException e)
      {
          e.printStackTrace();
      }
      synchronized (this.listeners)
      {
          // Iterates a copy so that a tick removing its own listener does not disturb the loop.
          for(Object mTick : new ArrayList(this.listeners)){
              ((RecordTickListener)mTick).tick();
          }
      }
    }
  }
}
