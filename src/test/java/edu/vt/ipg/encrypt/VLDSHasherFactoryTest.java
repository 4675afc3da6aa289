/*
 * JUnit tests that build each kind of hasher through VLDSHasherFactory and check what it stores
 * and how it scores matches. Digest hashers are compared with digests computed directly through
 * MessageDigest and Mac, and normalizers with expected strings, and then all of these go through
 * assertExactMatching. Chaffing hashers go through assertProbabilisticMatching, which wants a
 * different ciphertext each time one value is hashed and still a full match between them. The last
 * tests cover refused key counts, a pad key of the wrong length, and name lookup.
 */
package edu.vt.ipg.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;

public class VLDSHasherFactoryTest
{
  private static final String KEY = "test-key";
  /**
   * Passed as the first of the two keys that PADCHAFF1 and PENPADCHAFF1 take, ahead of KEY.
   */
  private static final String PAD_KEY = "Q7W2E9R4T1Y6U3I8O5P0ASDFGHJKLZXCVBNM";
  /** Longer than HMAC-SHA1's 64-byte block, so trailing bytes in the key would change the digest. */
  private static final String LONG_KEY = "a key of more than sixty-four characters, for the HMACSHA1 hasher";
  private static final String LONG_VALUE = "Jonathan Smithers";

  /**
   * With no keys, the varargs parameter reaches the factory as an empty array, which is how
   * PASSTHRU and the normalizers are built here.
   */
  private static IVLDSHasher hasher(MatchAlgorithmType type, String... keys)
  {
    return VLDSHasherFactory.getHasher(type, keys);
  }

  /** Equal values score 1.0 and unequal ones 0.0 under an exact-match hasher. */
  private static void assertExactMatching(IVLDSHasher hasher, String hashed, String other)
  {
    // A delta of 0.0 demands exactly 1.0 and 0.0, with no partial scores allowed for exact-match
    // hashers.
    assertEquals(1.0F, hasher.matchValues(hashed, hashed), 0.0F);
    assertEquals(0.0F, hasher.matchValues(hashed, other), 0.0F);
  }

  private static byte[] utf8(String value)
  {
    return value.getBytes(StandardCharsets.UTF_8);
  }

  /**
   * Two hashes of one value match at 1.0, and a near value scores higher than an unrelated one.
   */
  private static void assertProbabilisticMatching(IVLDSHasher hasher)
  {
    String first = hasher.hashValue("John Smith");
    String second = hasher.hashValue("John Smith");
    assertNotEquals(first, second);
    assertEquals(1.0F, hasher.matchValues(first, second), 0.0001F);
    float near = hasher.matchValues(first, hasher.hashValue("John Smyth"));
    float unrelated = hasher.matchValues(first, hasher.hashValue("Mary Jones"));
    // The message shows both scores on failure, so a ranking that goes wrong can be seen at once.
    assertTrue(near + " > " + unrelated, near > unrelated);
  }

  @Test
  public void sha512GivesHexDigests() throws Exception
  {
    IVLDSHasher sha = hasher(MatchAlgorithmType.SHA512, KEY);
    String hashed = sha.hashValue(LONG_VALUE);
    // The reference digest is the hex form of a plain SHA-512 over the UTF-8 bytes, so KEY must
    // have no effect on the SHA512 output.
    assertEquals(Hex.encodeHexString(MessageDigest.getInstance("SHA-512").digest(utf8(LONG_VALUE))), hashed);
    assertExactMatching(sha, hashed, sha.hashValue("Smyth"));
  }

  @Test
  public void hmacSha1GivesKeyedHexDigests() throws Exception
  {
    IVLDSHasher hmac = hasher(MatchAlgorithmType.HMACSHA1, LONG_KEY);
    String hashed = hmac.hashValue(LONG_VALUE);
    Mac mac = Mac.getInstance("HmacSHA1");
    // The reference MAC is keyed with the full UTF-8 bytes of LONG_KEY, so the hasher must use the
    // whole key it was given.
    mac.init(new SecretKeySpec(utf8(LONG_KEY), "HmacSHA1"));
    assertEquals(Hex.encodeHexString(mac.doFinal(utf8(LONG_VALUE))), hashed);
    // A different key must change the digest of the same value.
    assertNotEquals(hashed, hasher(MatchAlgorithmType.HMACSHA1, KEY).hashValue(LONG_VALUE));
    // A value of only spaces hashes to the empty string, not to a MAC of the spaces.
    assertEquals("", hmac.hashValue("  "));
    assertExactMatching(hmac, hashed, hmac.hashValue("Smyth"));
  }

  @Test
  public void passThroughKeepsTheValue()
  {
    IVLDSHasher pass = hasher(MatchAlgorithmType.PASSTHRU);
    assertEquals("John Smith", pass.hashValue("John Smith"));
    // A null value gives the empty string rather than an exception.
    assertEquals("", pass.hashValue(null));
    assertExactMatching(pass, "John Smith", "John Smyth");
  }

  @Test
  public void placeNameNormalizerDropsArticlesAndSpaces()
  {
    IVLDSHasher place = hasher(MatchAlgorithmType.PLACENAMENORM1);
    // "The Big Apple" becomes "BIGAPPLE": the leading article is dropped, spaces are removed and
    // letters are upper-cased.
    assertEquals("BIGAPPLE", place.hashValue("The Big Apple"));
    assertExactMatching(place, place.hashValue("the big apple!"), place.hashValue("Big Easy"));
  }

  @Test
  public void streetNameNormalizerShortensDirectionsAndDropsKinds()
  {
    IVLDSHasher street = hasher(MatchAlgorithmType.STREETNAMENORM1);
    // "East Main Street" becomes "EMAIN": East shrinks to E and the street kind is dropped, so
    // "West Main Street" must not score a match.
    assertEquals("EMAIN", street.hashValue("East Main Street"));
    assertExactMatching(street, street.hashValue("east main street"), street.hashValue("West Main Street"));
  }

  @Test
  public void chafferCiphersDifferEachTimeAndStillMatch()
  {
    assertProbabilisticMatching(hasher(MatchAlgorithmType.CHAFFER1, KEY));
  }

  @Test
  public void nysiisChafferMatchesTheNysiisCodes()
  {
    assertProbabilisticMatching(hasher(MatchAlgorithmType.NYSCHAFFER1, KEY));
  }

  @Test
  public void padChafferMatchesThePaddedValues()
  {
    assertProbabilisticMatching(hasher(MatchAlgorithmType.PADCHAFF1, PAD_KEY, KEY));
  }

  @Test
  public void personPadChafferMatchesThePaddedNames()
  {
    assertProbabilisticMatching(hasher(MatchAlgorithmType.PENPADCHAFF1, PAD_KEY, KEY));
  }

  @Test
  public void tooFewKeysNameTheAlgorithm()
  {
    try {
      // PADCHAFF1 needs two keys, so one key must throw, and the message has to name the algorithm
      // so that callers can tell which one was misconfigured.
      hasher(MatchAlgorithmType.PADCHAFF1, PAD_KEY);
      fail("one key accepted for PADCHAFF1");
    } catch (IllegalArgumentException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("PADCHAFF1"));
    }
  }

  @Test(expected = IllegalArgumentException.class)
  public void padKeyOfWrongLengthIsRefused()
  {
    // A six-character pad key is refused.
    hasher(MatchAlgorithmType.PADCHAFF1, "ABC123", KEY);
  }

  @Test
  public void algorithmsAreLookedUpByNameIgnoringCase()
  {
    // A lower-case name resolves to the same constant, and an unknown name returns null rather
    // than throwing.
    assertSame(MatchAlgorithmType.PENPADCHAFF1, MatchAlgorithmType.getByName("penpadchaff1"));
    assertNull(MatchAlgorithmType.getByName("ROT13"));
  }
}
