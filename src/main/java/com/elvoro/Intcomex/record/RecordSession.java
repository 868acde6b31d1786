/*
 * Records one stream to a file. start checks storage, opens output through the StreamConvert
 * converter with an optional key and registers with the RecordPoller; write then feeds data while
 * recording, and stop releases the converter, unregisters and calls the listener's refresh. Once a
 * second, tick on the poller thread retries the snapshot, stops when free storage drops below 128
 * MB and moves output to a new path once the file reaches 512 MB. The listener field must be set
 * before a started session stops, because stop calls refresh on it without a null check.
 */
package com.elvoro.Intcomex.record;

import com.hik.streamconvert.StreamConvert;
import com.elvoro.Intcomex.util.FileNaming;
import com.elvoro.Intcomex.util.LogUtil;
import com.elvoro.Intcomex.util.SnapshotHelper;
import com.elvoro.Intcomex.util.StorageUtils;

import java.io.File;

public final class RecordSession
  implements RecordTickListener
{
  public boolean recording;
  private StreamWriter saver = new StreamWriter();
  private String recordKey;
  private String fileNamePrefix;
  private int windowIndex = -1;
  private int fileIndex = -1;
  private boolean indexed = false;
  private File currentFile = null;
  RecordListener listener = null;

  public final synchronized void stop()
  {
    if (this.recording)
    {
      // Unregisters first. When this is the last session, the poller thread is told to end.
      RecordPoller.getInstance().removeListener(this);
      // The handle is stopped and released once, then set to -1, so writeData and switchFile skip
      // it afterwards.
      StreamWriter streamWriter = this.saver;
      if (streamWriter.isRtpPacket)
      {
        if (streamWriter.handle >= 0)
        {
          StreamConvert.getInstance().Stop(streamWriter.handle);
          StreamConvert.getInstance().Release(streamWriter.handle);
          streamWriter.handle = -1;
        }
      }
      else
        streamWriter.close();
      // Clearing currentFile keeps the file-size step of a later tick from switching files.
      this.recording = false;
      this.currentFile = null;
      this.listener.refresh();
    }
  }

  public final synchronized boolean start(String prefix, int fileIndex, int windowIndex, byte[] streamHeader, int headerLength, String password)
  {
    boolean result;
    // A second start while recording fails and leaves the running file untouched.
    if (this.recording)
      result = false;
    else if (!StorageUtils.isExternalStorageMounted())
    {
      LogUtil.noOpB();
      result = false;
    }
    // at least 128 MB of free storage is required
    else if (StorageUtils.getAvailableStorageBytes() <= 134217728L)
    {
      LogUtil.noOpB();
      result = false;
    }
    else
    {
      this.fileNamePrefix = prefix;
      this.fileIndex = fileIndex;
      this.windowIndex = windowIndex;
      String fileName = FileNaming.buildFileName(prefix, fileIndex);
      LogUtil.noOpB();
      String filePath = FileNaming.buildFilePath(fileName);
      LogUtil.noOpB();
      StreamWriter streamWriter = this.saver;
      // Copies exactly header.length (40) bytes, so streamHeader must hold at least that many or
      // arraycopy throws.
      System.arraycopy(streamHeader, 0, streamWriter.header, 0, streamWriter.header.length);
      LogUtil.noOpB();
      streamWriter.isRtpPacket = streamHeader[8] == 4;
      // the stream always goes through the converter
      streamWriter.isRtpPacket = true;
      boolean opened = false;
      if (streamWriter.isRtpPacket)
      {
        // Create returns -1 on failure, which leaves opened false and start returns false.
        streamWriter.handle = StreamConvert.getInstance().Create(streamHeader, headerLength, 2);
        if (-1 == streamWriter.handle)
        {
          LogUtil.noOpB();
        }
        else
        {
          boolean keySet = true;
          if ((password != null) && (!"".equals(password)))
          {
            LogUtil.noOpB();
            // The key is the password's bytes in the platform default charset, passed with its
            // length in bits; for example, an 8-byte password gives 64.
            byte[] key = password.getBytes();
            if (!StreamConvert.getInstance().SetSecretKey(streamWriter.handle, 1, key, key.length * 8))
            {
              // A rejected key releases the handle, so no output is started.
              StreamConvert.getInstance().Release(streamWriter.handle);
              streamWriter.handle = -1;
              LogUtil.noOpB();
              keySet = false;
            }
          }
          if (keySet)
          {
            if (!StreamConvert.getInstance().Start(streamWriter.handle, null, filePath))
            {
              StreamConvert.getInstance().Release(streamWriter.handle);
              streamWriter.handle = -1;
              LogUtil.noOpB();
            }
            else
            {
              LogUtil.noOpB();
              opened = true;
            }
          }
        }
      }
      else
      {
        streamWriter.open(filePath);
        opened = true;
      }
      if (!opened)
      {
        result = false;
      }
      else
      {
        this.currentFile = new File(filePath);
        this.recordKey = FileNaming.buildRecordKey(fileName);
        // A failed snapshot is retried by tick each second until it succeeds.
        if (SnapshotHelper.saveSnapshot(this.windowIndex, this.recordKey))
          this.indexed = true;
        else
          this.indexed = false;
        RecordPoller.getInstance().addListener(this);
        this.recording = true;
        result = true;
      }
    }
    return result;
  }

  public final synchronized boolean write(byte[] data, int length)
  {
    return !this.recording ? false : this.saver.writeData(data, length);
  }

  /**
   * Runs on the poller thread and is not synchronized itself; the stop and switchFile it calls
   * take the session lock.
   */
  public final void tick()
  {
    if (!this.indexed)
    {
      LogUtil.noOpD();
      if (SnapshotHelper.saveSnapshot(this.windowIndex, this.recordKey))
        this.indexed = true;
    }
    // stop when less than 128 MB of storage is left
    if (StorageUtils.getAvailableStorageBytes() < 134217728L)
    {
      // stop() removes this session from within the poller thread.
      stop();
      // The warning comes after stop, so the listener sees refresh first and then
      // showStorageWarning.
      if (this.listener != null)
      {
        RecordListener recordListener = this.listener;
        RecordState recordState = RecordState.NO_ENOUGH_SPACE;
        recordListener.showStorageWarning();
      }
    }
    // move on to a new file name once the current file reaches 512 MB
    if ((this.currentFile != null) && (this.currentFile.length() >= 536870912L))
    {
      // The new name is built from the prefix and file index stored by start; neither is changed
      // here.
      String fileName = FileNaming.buildFileName(this.fileNamePrefix, this.fileIndex);
      String filePath = FileNaming.buildFilePath(fileName);
      LogUtil.noOpB();
      // The converter is already stopped when the restart fails, so the session is stopped too.
      if (!switchFile(filePath))
      {
        stop();
        return;
      }
      this.recordKey = FileNaming.buildRecordKey(fileName);
      SnapshotHelper.saveSnapshot(this.windowIndex, this.recordKey);
      this.currentFile = new File(filePath);
    }
  }

  private synchronized boolean switchFile(String filePath)
  {
    StreamWriter streamWriter = this.saver;
    // Fails when not recording or when no converter handle is open, for example after stop set it
    // to -1.
    if (!this.recording || streamWriter.handle < 0)
      return false;
    // The same handle is stopped and started again on the new path; no new handle is created.
    StreamConvert.getInstance().Stop(streamWriter.handle);
    return StreamConvert.getInstance().Start(streamWriter.handle, null, filePath);
  }
}
