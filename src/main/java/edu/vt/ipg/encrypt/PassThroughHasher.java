/*
 * Returns input unchanged, with null mapped to the empty string.
 */
package edu.vt.ipg.encrypt;

final class PassThroughHasher
  extends ExactMatchHasher
{
  public final String hashValue(String valueToHash)
  {
    if (valueToHash == null) {
      return "";
    }
    return valueToHash;
  }
}
