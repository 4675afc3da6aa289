/*
 * Uses the given RegexStringNormalizer as the hash, so two values match only when they normalize
 * to the same string.
 */
package edu.vt.ipg.encrypt;

import edu.vt.ipg.encrypt.support.RegexStringNormalizer;

final class NormalizerHasher
  extends ExactMatchHasher
{
  private RegexStringNormalizer normalizer = null;
  
  public NormalizerHasher(RegexStringNormalizer normalizer)
  {
    this.normalizer = normalizer;
  }
  
  public final String hashValue(String valueToHash)
  {
    return this.normalizer.normalize(valueToHash);
  }
}
