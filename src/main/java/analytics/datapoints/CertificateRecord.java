/*
 * Immutable record of a signature kind, key type, version, serial, validity window, count, issuer
 * and payload. It is serialised as a fixed binary header followed by the raw payload bytes, and
 * toString gives a space-separated text form with UTC timestamps and the payload in hex.
 */
package analytics.datapoints;

import java.io.DataOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class CertificateRecord extends EncodableRecord {

  public CertificateRecord(SignatureKind kind, byte typeId, byte version, long serial,
      Date from, Date to, int profileCount, ByteWriter issuer, byte[] contents) {
    signatureKind = kind;
    keyType = typeId;
    // The algorithm is looked up from the same byte that is stored as keyType, so the two always
    // agree.
    algorithm = Algorithm.forByte(typeId);
    this.version = version;
    serialNumber = serial;
    validFrom = from;
    validTo = to;
    count = profileCount;
    this.issuer = issuer;
    payload = contents;
  }

  public final void writeHeader(DataOutputStream output) throws IOException {
    output.writeShort(signatureKind.getValue());
    output.writeByte(keyType);
    output.writeByte(version);
    // Only the low 32 bits of the serial are written.
    output.writeInt((int)serialNumber);
    // Milliseconds are divided by 1000 and truncated to an int, so 1500 ms is written as 1.
    output.writeInt((int)(validFrom.getTime() / 1000));
    output.writeInt((int)(validTo.getTime() / 1000));
    // Only the low 16 bits of count are written, and the fixed part of the header is 18 bytes
    // (2+1+1+4+4+4+2) before the issuer.
    output.writeShort(count);
    issuer.writeToStream(output);
  }

  @Override
  public final void writeTo(DataOutputStream output) throws IOException {
    writeHeader(output);
    output.write(payload);
  }

  @Override
  public final String toString() {
    DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    StringBuilder builder = new StringBuilder()
        .append(signatureKind).append(' ').append(algorithm).append(' ')
        .append(version).append(' ').append(serialNumber).append(' ')
        .append(format.format(validFrom))
        .append(' ').append(format.format(validTo)).append(' ')
        .append(count).append(' ').append(issuer).append(". ");
    // The hex form is computed on the first call and reused after that, which relies on payload
    // not changing.
    if (cachedText == null) {
      cachedText = CodecUtil.toHex(payload);
    }
    builder.append(cachedText);
    return builder.toString();
  }

  /**
   * @see SignatureKind
   */
  public final SignatureKind signatureKind;
  /**
   * Byte from which {@link #algorithm} is derived
   * @see Algorithm
   */
  public final byte keyType;
  /**
   * @see Algorithm
   */
  public final Algorithm algorithm;
  public final byte version;
  /**
   * Written as a 32-bit integer
   */
  public final long serialNumber;
  /**
   * Written in seconds
   */
  public final Date validFrom;
  /**
   * Written in seconds
   */
  public final Date validTo;
  public final int count;
  public final ByteWriter issuer;
  /** Lazily computed text form of the payload */
  public transient String cachedText;
  public final byte[] payload;
}
