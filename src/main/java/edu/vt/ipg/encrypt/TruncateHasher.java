package edu.vt.ipg.encrypt;

final class TruncateHasher
  extends ExactMatchHasher
{
  private int maxLength = 0;
  
  public TruncateHasher(int maxLength)
  {
    this.maxLength = maxLength;
  }
  
  public final String hashValue(String valueToHash)
  {
    if (valueToHash == null) {
      return "";
    }
    // Input at or under the limit is returned unchanged. A longer input keeps its first maxLength
    // characters.
    if (valueToHash.length() <= this.maxLength) {
      return valueToHash;
    }
    return valueToHash.substring(0, this.maxLength);
  }
}
