/*
 * Wraps a Chaffer built from the caller's key plus a second key derived from it. hashValue ciphers
 * a value with that Chaffer. matchValues deciphers two ciphered values and scores them with
 * Jaro-Winkler. All key setup happens once in the constructor, so both methods share one Chaffer
 * and work only on values ciphered under the same key.
 */
package edu.vt.ipg.encrypt;

import edu.vt.ipg.encrypt.crypto.Chaffer;
import edu.vt.ipg.encrypt.crypto.Hash;
import edu.vt.ipg.encrypt.support.JaroWinkler;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

final class ChafferHasher
  implements IVLDSHasher
{
  private Chaffer chaffer = null;
  
  public ChafferHasher(byte[] key, int maxInputSize, byte radix, Chaffer.PadPolicy padPolicy, Chaffer.CasePolicy casePolicy)
  {
    // maxInputSize symbols, "0" onward, go into deriving the chaff key from the caller's key.
    String[] symbols = new String[maxInputSize];
    for (int i = 0; i < symbols.length; i++) {
      symbols[i] = Integer.toString(i);
    }
    byte[] chaffKey = Hash.getRandomKeyForHMACSHA1(symbols, radix, key);
    // ArrayUtils.isEmpty is true for both null and zero length, so either result aborts
    // construction instead of leaving the chaffer unset.
    if (ArrayUtils.isEmpty(chaffKey)) {
      throw new IllegalStateException("Unable to generate unique random key for chaff");
    }
    this.chaffer = new Chaffer(key, chaffKey, maxInputSize, radix, padPolicy, casePolicy);
  }
  
  public final String hashValue(String valueToHash)
  {
    return this.chaffer.cipher(valueToHash);
  }
  
  // Deciphers both values and compares them character by character with Jaro-Winkler
  public final float matchValues(String hashedValueLeft, String hashedValueRight)
  {
    // Both matcher settings are fixed, and a fresh matcher is built on every call.
    double threshold = 0.7D;
    int prefixLength = 4;
    JaroWinkler matcher = new JaroWinkler(threshold, prefixLength);
    String valueLeft = this.chaffer.decipher(hashedValueLeft);
    String valueRight = this.chaffer.decipher(hashedValueRight);
    
    // Each character becomes its own one-character string, so "ABC" becomes ["A", "B", "C"].
    List<String> charIDsLeft = toCharList(valueLeft);
    List<String> charIDsRight = toCharList(valueRight);
    
    // The double score is narrowed to float to fit the interface.
    return (float)matcher.match(charIDsLeft, charIDsRight);
  }
  
  private static List<String> toCharList(String value)
  {
    List<String> charIDs = new ArrayList<>(value.length());
    for (char character : value.toCharArray())
    {
      charIDs.add(Character.toString(character));
    }
    return charIDs;
  }
}
