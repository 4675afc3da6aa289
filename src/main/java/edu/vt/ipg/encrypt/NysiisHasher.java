/*
 * Encodes values with the Commons Codec NYSIIS phonetic code; null yields the empty string.
 */
package edu.vt.ipg.encrypt;

import org.apache.commons.codec.language.Nysiis;

final class NysiisHasher
  extends ExactMatchHasher
{
  private Nysiis nysiis = new Nysiis(false);
  
  public final String hashValue(String valueToHash)
  {
    if (valueToHash == null) {
      return "";
    }
    return this.nysiis.encode(valueToHash);
  }
}
