package edu.vt.ipg.encrypt;

final class SuffixStripHasher
  extends ExactMatchHasher
{
  public final String hashValue(String valueToHash)
  {
    if (valueToHash == null) {
      return "";
    }
    // Case-sensitive. Only whole words are removed, so "JOHN IVES" keeps its letters.
    return valueToHash.replaceAll(" (III|II|IV|JR)\\b", "");
  }
}
