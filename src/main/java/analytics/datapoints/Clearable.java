/*
 * Declares two reset operations for implementers: clearState and clearBuffer.
 */
package analytics.datapoints;

public interface Clearable {
  void clearState();

  void clearBuffer();
}
