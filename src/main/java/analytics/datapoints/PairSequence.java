package analytics.datapoints;

public final class PairSequence extends AbstractSequence {
  /**
   * Version of this carrier; 0 when built from {@link KeyData}
   */
  public final IntegerValue version;
  /**
   * @see KeyData
   */
  public final KeyData attributes;

  /**
   * Create a carrier for the given attributes, with version 0
   *
   * @param  attributes  the key attribute provider
   * @see KeyData
   */
  public PairSequence(KeyData attributes) {
    version = new IntegerValue(0L);
    this.attributes = attributes;
  }

  /**
   * Create a carrier from a parsed sequence of version and attributes
   *
   * @param p  the parsed sequence
   */
  public PairSequence(SequenceParser p) {
    // Element order is fixed: version first, then attributes, the same order toPrimitive writes.
    version = IntegerValue.getInstance(p.elementAt(0));
    attributes = KeyData.getInstance(p.elementAt(1));
  }

  /**
   * Retrieve an instance from a given object
   *
   * @param   source  the object to convert
   * @return  the carrier, or null if the source is null
   */
  public static final PairSequence getInstance(Object source) {
    // Existing instances are returned as is, null gives null, and anything else is parsed as a
    // sequence.
    if (source instanceof PairSequence) {
      return (PairSequence)source;
    }
    return source != null ?
        new PairSequence(SequenceParser.of(source))
        : null;
  }

  @Override
  public final Primitive toPrimitive() {
    ElementVector v = new ElementVector();
    // The order of these adds sets the element order read back by the parsing constructor.
    v.add(version);
    v.add(attributes);
    DerOutput o = new DerOutput(v, 0);
    o.length = -1;
    return o;
  }
}
