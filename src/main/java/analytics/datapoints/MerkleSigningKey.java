package analytics.datapoints;

import java.security.PrivateKey;

/**
 * A PrivateKey whose signing uses are counted; getUsagesRemaining reports how many are left.
 */
public interface MerkleSigningKey extends PrivateKey {

  long getIndex();
  /**
   * Number of signature uses remaining
   * @return  the result
   */
  long getUsagesRemaining();
  String getTreeDigest();
  int getHeight();
   int getLayers();

  /**
   * @param   segments  the shard parameter
   * @return  a separate {@link MerkleSigningKey}
   */
  MerkleSigningKey extractKeyShard(int segments);
}
