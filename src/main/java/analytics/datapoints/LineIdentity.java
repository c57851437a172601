/*
 * Identity mapping for lines: invoke checks the line parameter and returns it unchanged, and the
 * Object form casts to String first.
 */
package analytics.datapoints;

public final class LineIdentity extends FunctionBase implements Mapper {

  public LineIdentity() {
    super(1);
  }

  public final String invoke(String line) {
    FieldElement.checkParameter(line, "line");
    return line;
  }

  @Override
  public Object invoke(Object o) {
    return invoke((String)o);
  }

  public static final LineIdentity INSTANCE = new LineIdentity();
}
