/*
 * Ciphers values with a OneTimePad built from an alphabet and a key string; matching is exact
 * equality.
 */
package edu.vt.ipg.encrypt;

import edu.vt.ipg.encrypt.crypto.OneTimePad;

final class OneTimePadHasher
  extends ExactMatchHasher
{
  private OneTimePad pad = null;
  
  public OneTimePadHasher(String alphabet, String key)
  {
    this.pad = new OneTimePad(alphabet, key);
  }
  
  public final String hashValue(String valueToHash)
  {
    return this.pad.cipher(valueToHash);
  }
}
