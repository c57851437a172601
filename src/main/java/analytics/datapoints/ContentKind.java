/*
 * Maps integer tags to content kinds and their handler classes, falling back to UNKNOWN for any
 * tag not listed.
 */
package analytics.datapoints;

import java.util.HashMap;
import java.util.Map;

/**
 * All tags for defined content kinds
 */
public enum ContentKind {
  /** Undefined content kind */
  UNKNOWN(-1, UnknownType.class),
  /** NSID, tag 3 */
  NSID(3, NsidType.class);

  private ContentKind(int asInt, Class<? extends TypeBase> clazz) {
    this.asInt = asInt;
    this.clazz = clazz;
  }

  public static ContentKind from(int tag) {
    ContentKind type = INVERSE_LUT.get(tag);
    return type == null ? UNKNOWN : type;
  }

  public final int asInt;
  public final Class<? extends TypeBase> clazz;
  private static Map<Integer, ContentKind> INVERSE_LUT =
      new HashMap<>(values().length);

  static {
    // Fills the lookup only after all constants exist, since the map field is initialised after
    // them and a constructor could not use it; constants with equal tags would leave the later one
    // in the map.
    for (ContentKind type : ContentKind.values()) {
      INVERSE_LUT.put(type.asInt, type);
    }
  }
}
