/*
 * Deletes every character outside ASCII letters and digits, so "O'Neil-2" gives "ONeil2"; null
 * becomes empty.
 */
package edu.vt.ipg.encrypt;

final class StripNonAlphanumericHasher
  extends ExactMatchHasher
{
  public final String hashValue(String valueToHash)
  {
    if (valueToHash == null) {
      return "";
    }
    return valueToHash.replaceAll("[^a-zA-Z0-9]", "");
  }
}
