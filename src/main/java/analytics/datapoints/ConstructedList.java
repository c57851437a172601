/*
 * A Comparable that reports whether it is constructed and lists its elements.
 */
package analytics.datapoints;

import java.util.List;

public interface ConstructedList extends Comparable {

  boolean isConstructed();

  List getElements();
}
