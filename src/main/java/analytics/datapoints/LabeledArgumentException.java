/*
 * IllegalArgumentException that carries a label; the label is not passed on as the message.
 */
package analytics.datapoints;

public class LabeledArgumentException extends IllegalArgumentException {
  public LabeledArgumentException(String label) {
    this.label = label;
  }

  public final String label;
  private static final long serialVersionUID = 1L;
}
