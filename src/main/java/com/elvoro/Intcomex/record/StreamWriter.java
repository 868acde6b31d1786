/*
 * Sends recorded data either into a StreamConvert converter by handle or into a buffered file,
 * depending on isRtpPacket. The owning RecordSession fills in header and handle and sets the flag
 * before writing. In direct file mode, open writes the 40-byte header before any data.
 */
package com.elvoro.Intcomex.record;

import com.hik.streamconvert.StreamConvert;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class StreamWriter
{
  boolean isRtpPacket = false;
  int handle = -1;
  private BufferedOutputStream output = null;
  byte[] header = new byte[40];

  final void close()
  {
    if (this.output != null)
    {
      try
      {
        try
        {
          // Flush runs before close, and close runs even if flush throws; output is set to null
          // either way, so close can be called again.
          this.output.flush();
        }
        finally
        {
          this.output.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      this.output = null;
    }
  }

  // Opens the file and writes the stream header first.
  final boolean open(String filePath)
  {
    if (this.output != null)
      close();
    boolean opened;
    try
    {
      this.output = new BufferedOutputStream(new FileOutputStream(filePath));
      writeData(this.header, this.header.length);
      opened = true;
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      opened = false;
    }
    return opened;
  }

  public final boolean writeData(byte[] data, int length)
  {
    boolean written = false;
    if (this.isRtpPacket)
    {
      // Returns false only when InputData rejects the data; with a negative handle it returns true
      // with nothing sent.
      if ((this.handle >= 0) && (!StreamConvert.getInstance().InputData(this.handle, 0, data, length)))
        return written;
    }
    else if (this.output != null)
      try
      {
        this.output.write(data, 0, length);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return written;
      }
    written = true;
    return written;
  }
}
