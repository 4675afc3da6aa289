/*
 * Hashes non-blank values with an HMAC of the configured type under a fixed byte key. Blank or
 * null input yields the empty string, and matching is exact equality.
 */
package edu.vt.ipg.encrypt;

import edu.vt.ipg.encrypt.crypto.Hash;

import org.apache.commons.lang3.StringUtils;

final class HMacHasher
  extends ExactMatchHasher
{
  private Hash.HMacType hashType = null;
  private byte[] key = null;
  
  public HMacHasher(Hash.HMacType hashType, byte[] key)
  {
    this.hashType = hashType;
    this.key = key;
  }
  
  public final String hashValue(String valueToHash)
  {
    if (StringUtils.isBlank(valueToHash)) {
      return "";
    }
    return Hash.getHMAC(valueToHash, this.key, this.hashType);
  }
}
