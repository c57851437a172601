/*
 * Unchecked exception whose constructors mirror RuntimeException's, adding forms that build the
 * message from a format string and arguments through BinaryFieldOps.format.
 */
package analytics.datapoints;

public class CryptoRuntimeException extends RuntimeException {

  public CryptoRuntimeException(Throwable cause) {
    // The message is derived from the cause by CodecUtil.describe rather than left to Throwable's
    // default.
    super(CodecUtil.describe(cause), cause);
  }

  public CryptoRuntimeException(String reason) {
    super(reason);
  }

  public CryptoRuntimeException(String format, Object... args) {
    super(BinaryFieldOps.format(format, args));
  }

  public CryptoRuntimeException(String reason, Throwable cause) {
    super(reason, cause);
  }

  public CryptoRuntimeException(String message, Throwable cause,
      boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }

  public CryptoRuntimeException
      (Throwable cause, String format, Object... args) {
    super(BinaryFieldOps.format(format, args), cause);
  }

  private static final long serialVersionUID = 8247610319171014183L;
}
