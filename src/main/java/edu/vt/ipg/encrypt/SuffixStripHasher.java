package edu.vt.ipg.encrypt;

final class SuffixStripHasher
  extends ExactMatchHasher
{
  public final String hashValue(String valueToHash)
  {
    if (valueToHash == null) {
      return "";
    }
    // Case-sensitive. " III" is removed before " II", otherwise "SMITH III" would become "SMITHI".
    return valueToHash.replace(" III", "").replace(" II", "").replace(" IV", "").replace(" JR", "");
  }
}
