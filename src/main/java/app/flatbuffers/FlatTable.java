/*
 * Base for reading a table in a FlatBuffers-style buffer through its vtable. Call init before
 * offset, which reads 16-bit vtable entries.
 */
package app.flatbuffers;

import app.buffers.BufferPool;

import java.nio.ByteBuffer;

public abstract class FlatTable {
  public int bufPos;
  public int vtableOffset;
  public int vtableLength;
  public Object byteBuffer;

  public FlatTable() {
    if (BufferPool.defaultInstance == null) {
      BufferPool.defaultInstance = new BufferPool(8);
    }
  }

  /** Reads a vtable entry; 0 when the entry lies beyond the vtable. */
  public final int offset(int i) {
    return i < vtableLength ? ((ByteBuffer) byteBuffer).getShort(vtableOffset + i) : 0;
  }

  public final void init(int i, ByteBuffer byteBuffer) {

    this.byteBuffer = byteBuffer;
    short s = 0;
    if (byteBuffer != null) {
      bufPos = i;
      // The table stores a signed distance back to its vtable, so a value of -8 at position 100
      // puts the vtable at 108.
      vtableOffset = i - byteBuffer.getInt(i);

      s = ((ByteBuffer) this.byteBuffer).getShort(vtableOffset);

    } else {
      vtableOffset = 0;
      bufPos = 0;
    }
    // The first vtable short is its length in bytes. A null buffer leaves it 0, so offset returns
    // 0 for any non-negative index.
    vtableLength = s;
  }
}
