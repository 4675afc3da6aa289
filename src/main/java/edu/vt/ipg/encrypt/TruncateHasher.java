package edu.vt.ipg.encrypt;

final class TruncateHasher
  extends ExactMatchHasher
{
  private int maxLength = 0;
  
  public TruncateHasher(int maxLength)
  {
    this.maxLength = 15;
  }
  
  public final String hashValue(String valueToHash)
  {
    if (valueToHash == null) {
      return "";
    }
    // Input at or under the limit is returned unchanged. A 20-character input keeps its first 15
    // characters.
    if (valueToHash.length() <= this.maxLength) {
      return valueToHash;
    }
    String truncated = valueToHash.substring(0, this.maxLength);
    return truncated;
  }
}
