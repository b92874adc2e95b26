/*
 * Splits a command payload into consecutive frames. The first frame has a sequence byte, a command
 * byte and up to 18 data bytes. Each later frame has one marker byte and up to 19 data bytes.
 * encodeChunks sizes the output, builds each frame through buildPacket and concatenates them. If
 * buildPacket rejects a frame, or a frame would overflow the sized output, the whole result is
 * null.
 */
package com.ixdario.fido.client.core;

/**
 * APDU Encoder for chunked transmissions
 *
 */
public class ChunkedApduEncoder {
  public static int sharedCounter = 0;
  public final ApduTransport transport;

  public ChunkedApduEncoder(ApduTransport transport) {
    this.transport = transport;
  }

  public byte[] buffer;
  public int offset;
  public byte cla;
  public final byte[] header = new byte[2];
  public int lastStatus;

  public byte[] encodeChunks(byte ins, byte[] data, int dataLen) {
    byte[] resultBuffer = null;
    byte numBytesFirst = 18;
    byte numBytesNext = 19;
    byte[] buffer20Chunk = new byte[20];
    int numDataChuck = 0;

    if (dataLen <= numBytesFirst) {
      resultBuffer = new byte[dataLen + 2];
    } else {
      // Sizing example: dataLen 50 leaves 32 after the first frame, which is one full 19-byte
      // frame plus a 13-byte tail. That gives 20 + 20 + 14 = 54 bytes, and numDataChuck becomes 2.
      int remainData = dataLen - numBytesFirst;
      numDataChuck = remainData / numBytesNext;
      if ((remainData % numBytesNext) > 0) {
        // 尾部多余数据需要额外的chunk
        resultBuffer =
            new byte[numDataChuck * (numBytesNext + 1) + numBytesNext + 1 + remainData % numBytesNext + 1];
        numDataChuck++;
      } else {
        resultBuffer = new byte[numDataChuck * (numBytesNext + 1) + numBytesNext + 1];
      }
    }
    // 插入第一帧数据
    int insertPos = 0;
    // Only the first 18 bytes go into the first frame; with null data it carries the command byte
    // and an empty count-based header alone.
    if (data != null) {
      for (; insertPos < dataLen && insertPos < numBytesFirst; insertPos++) {
        buffer20Chunk[insertPos] = data[insertPos];
      }
    }
    // 为要传递的数据添加header头
    byte[] chunkBuffer =
        buildPacket(0, (byte) numDataChuck, ins, buffer20Chunk, (byte) insertPos);
    // The first frame's sequence byte is the continuation-frame count, not an index, so
    // buildPacket yields null once that count exceeds 63. For example, dataLen 1215 gives 18 + 63
    // * 19 and passes, but 1216 needs 64 frames.
    if (chunkBuffer == null || chunkBuffer.length == 0 || chunkBuffer.length > numBytesNext + 1) {
      return null;
    }
    if (chunkBuffer.length > resultBuffer.length) {
      return null;
    }

    int offsetResultBuffer = chunkBuffer.length;
    System.arraycopy(chunkBuffer, 0, resultBuffer, 0, chunkBuffer.length);

    // 插入后续帧数据
    int offsetData = numBytesFirst;
    if (numDataChuck > 0) {
      // Continuation frames are numbered from 1, and the loop also stops as soon as all data has
      // been consumed.
      for (int chunkIndex = 0; chunkIndex < numDataChuck && offsetData < dataLen; chunkIndex++) {
        int lenCopy = numBytesNext;
        // Only the final partial frame is shorter, taking the remainder (13 in the 50-byte
        // example); a remainder of 0 keeps every frame at 19 bytes.
        if (offsetData + numBytesNext > dataLen) {
          lenCopy = (dataLen - numBytesFirst) % numBytesNext;
        }
        // 准备要生成数据帧的数据
        System.arraycopy(data, offsetData, buffer20Chunk, 0, lenCopy);
        offsetData += lenCopy;

        chunkBuffer =
            buildPacket(1, (byte) (chunkIndex + 1), (byte) 0,
                buffer20Chunk, (byte) lenCopy);
        if (chunkBuffer == null || chunkBuffer.length == 0 || chunkBuffer.length > numBytesNext + 1) {
          return null;
        }
        if (offsetResultBuffer + chunkBuffer.length > resultBuffer.length) {
          return null;
        }
        System.arraycopy(chunkBuffer, 0, resultBuffer, offsetResultBuffer, chunkBuffer.length);
        offsetResultBuffer += chunkBuffer.length;
      }
    }

    return resultBuffer;
  }

  /**
   * Copies the first len bytes of dataBuffer behind a header. The 63 cap keeps the sequence within
   * the low six bits that stay free once a continuation frame ORs in 0xC0.
   */
  public byte[] buildPacket(int frameType, byte sequence, byte cmd, byte[] dataBuffer, byte len) {
    if (sequence > 63) {
      return null;
    }

    if (dataBuffer == null) {
      return null;
    }

    int start = 0;
    int dataStart = 1;
    byte[] chunk;
    if (frameType == 0) {
      // 首帧: 序号 + 命令字节 + 数据
      if (len > 18) {
        return null;
      }
      // First-frame length is len + 2, so 18 data bytes make a 20-byte frame.
      chunk = new byte[1 + len + 1];
      chunk[0] = sequence;
      chunk[1] = cmd;
      dataStart++;
    } else {
      // 后续帧: 序号的高两位置位 + 数据
      if (len > 19) {
        return null;
      }
      chunk = new byte[1 + len];
      // Example: sequence 2 becomes 0xC2.
      chunk[0] = (byte) (sequence | 0xc0);
    }
    for (int i = 0; i < len; i++) {
      chunk[dataStart++] = dataBuffer[start++];
    }
    return chunk;
  }
}
