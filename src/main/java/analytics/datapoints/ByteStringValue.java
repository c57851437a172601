/*
 * Wraps a non-null byte array as a primitive value that is never constructed. It sizes and writes
 * the value through EncodingStream with the fixed tag 0x19, and compares and hashes it by array
 * content.
 */
package analytics.datapoints;

import java.io.IOException;
import java.util.Arrays;

public final class ByteStringValue extends Primitive {

  public ByteStringValue(byte[] contents) {
    if (contents == null) {
      throw new NullPointerException("'contents' cannot be null");
    }
    // The array is kept as given, not copied, so later changes made by the caller show through
    // contents.
    this.contents = contents;
  }

  @Override
  public final boolean isConstructed() {
    return false;
  }

  @Override
  public final int encodedLength(boolean constructed) {
    return EncodingStream.lengthFor(contents.length, constructed);
  }

  @Override
  public final void encode(EncodingStream output, boolean constructed)
      throws IOException {
    output.writeValue(0x19, constructed, contents);
  }

  @Override
  public final boolean matches(Primitive other) {
    if (!(other instanceof ByteStringValue)) {
      return false;
    }

    byte[] contents = ((ByteStringValue)other).contents;
    return Arrays.equals(this.contents, contents);
  }

  @Override
  public final int hashCode() {
    return FieldElement.hashBytes(contents);
  }

  public final byte[] contents;
  static {
    // Runs once when the class is initialised; the new registry object is not kept.
    new TagRegistry(ByteStringValue.class, 1);
  }
}
