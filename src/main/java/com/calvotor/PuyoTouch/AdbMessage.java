/*
 * Holds a message type and an optional payload and encodes them as one big-endian frame: a 4-byte
 * length, a 4-byte type, then the payload bytes.
 */
package com.calvotor.PuyoTouch;

import java.nio.ByteBuffer;

public final class AdbMessage
{
  final AdbCommunication communication;
  private byte[] payload;
  private int type;

  private AdbMessage(AdbCommunication communication, int type, byte[] payload)
  {
    this.communication = communication;
    this.type = type;
    this.payload = payload;
  }

  private int getType()
  {
    return this.type;
  }

  private byte[] getPayload()
  {
    return this.payload;
  }

  private byte[] encode()
  {
    int size = 8;
    if (this.payload != null)
      size += this.payload.length;
    ByteBuffer buffer = ByteBuffer.allocate(size);
    // The length leaves out its own four bytes. A 10-byte payload gives an 18-byte frame whose
    // length field is 14.
    buffer.putInt(size - 4);
    buffer.putInt(this.type);
    if (this.payload != null)
      buffer.put(this.payload);
    return buffer.array();
  }
}
