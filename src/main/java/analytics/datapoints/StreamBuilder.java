/*
 * Picks how create builds a block stream. When streaming is false it reads all content bytes from
 * the context source, which must be a ByteSource, and wraps them, adding a PaddedStream when
 * length is 64; otherwise it reads from the context's input.
 */
package analytics.datapoints;

import java.io.IOException;

public final class StreamBuilder extends BaseStreamFactory {

  public StreamBuilder(int tagClass, int tagNumber, boolean indefiniteLength,
      ParserContext context) {
    super(tagClass, tagNumber, context);
    streaming = indefiniteLength;
  }

  @Override
  public final Primitive create() throws IOException {
    Primitive result;
    if (!streaming) {
      byte[] contents = ((ByteSource)context.source).getBytes();
      BlockStream block = new BlockStream(4, length, tag,
          new ByteInput(contents), 2);
      result = block;
      if (length == 64) {
        result = new PaddedStream(block);
      }
    } else {
      result = BlockStream.forStream(length, tag, context.getInput());
    }
    return result;
  }

  /** Selects the stream-read form in {@link #create()} */
  public final boolean streaming;
}
