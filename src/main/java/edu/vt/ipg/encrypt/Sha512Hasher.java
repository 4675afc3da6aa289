/*
 * Hashes values with unkeyed SHA-512 through Hash; matching is exact equality.
 */
package edu.vt.ipg.encrypt;

import edu.vt.ipg.encrypt.crypto.Hash;

final class Sha512Hasher
  extends ExactMatchHasher
{
  public final String hashValue(String valueToHash)
  {
    return Hash.getHash(valueToHash, Hash.HashType.SHA512);
  }
}
