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
    String truncated = valueToHash.substring(0, this.maxLength);
    return truncated;
  }
}
