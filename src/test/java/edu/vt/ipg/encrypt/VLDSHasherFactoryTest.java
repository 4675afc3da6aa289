package edu.vt.ipg.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class VLDSHasherFactoryTest
{
  private static final String KEY = "test-key";
  private static final String PAD_KEY = "Q7W2E9R4T1Y6U3I8O5P0ASDFGHJKLZXCVBNM";

  private static IVLDSHasher hasher(MatchAlgorithmType type, String... keys)
  {
    return VLDSHasherFactory.getHasher(type, keys);
  }

  /** Equal values score 1.0 and unequal ones 0.0 under an exact-match hasher. */
  private static void assertExactMatching(IVLDSHasher hasher, String hashed, String other)
  {
    assertEquals(1.0F, hasher.matchValues(hashed, hashed), 0.0F);
    assertEquals(0.0F, hasher.matchValues(hashed, other), 0.0F);
  }

  @Test
  public void sha512GivesHexDigests()
  {
    IVLDSHasher sha = hasher(MatchAlgorithmType.SHA512, KEY);
    String hashed = sha.hashValue("Smith");
    assertTrue(hashed.matches("[0-9a-f]{128}"));
    assertEquals(hashed, sha.hashValue("Smith"));
    assertNotEquals(hashed, sha.hashValue("Smyth"));
    assertExactMatching(sha, hashed, sha.hashValue("Smyth"));
  }

  @Test
  public void hmacSha1GivesKeyedHexDigests()
  {
    IVLDSHasher hmac = hasher(MatchAlgorithmType.HMACSHA1, KEY);
    String hashed = hmac.hashValue("Smith");
    assertTrue(hashed.matches("[0-9a-f]{40}"));
    assertEquals(hashed, hmac.hashValue("Smith"));
    assertNotEquals(hashed, hasher(MatchAlgorithmType.HMACSHA1, "other-key").hashValue("Smith"));
    assertEquals("", hmac.hashValue("  "));
    assertExactMatching(hmac, hashed, hmac.hashValue("Smyth"));
  }

  @Test
  public void passThroughKeepsTheValue()
  {
    IVLDSHasher pass = hasher(MatchAlgorithmType.PASSTHRU);
    assertEquals("John Smith", pass.hashValue("John Smith"));
    assertEquals("", pass.hashValue(null));
    assertExactMatching(pass, "John Smith", "John Smyth");
  }

  @Test
  public void placeNameNormalizerDropsArticlesAndSpaces()
  {
    IVLDSHasher place = hasher(MatchAlgorithmType.PLACENAMENORM1);
    assertEquals("BIGAPPLE", place.hashValue("The Big Apple"));
    assertExactMatching(place, place.hashValue("the big apple!"), place.hashValue("Big Easy"));
  }

  @Test
  public void streetNameNormalizerShortensDirectionsAndDropsKinds()
  {
    IVLDSHasher street = hasher(MatchAlgorithmType.STREETNAMENORM1);
    assertEquals("EMAIN", street.hashValue("East Main Street"));
    assertExactMatching(street, street.hashValue("east main street"), street.hashValue("West Main Street"));
  }

  @Test
  public void chafferCiphersDifferEachTimeAndStillMatch()
  {
    IVLDSHasher chaffer = hasher(MatchAlgorithmType.CHAFFER1, KEY);
    String first = chaffer.hashValue("John Smith");
    String second = chaffer.hashValue("John Smith");
    assertNotEquals(first, second);
    assertEquals(1.0F, chaffer.matchValues(first, second), 0.0001F);
    float near = chaffer.matchValues(first, chaffer.hashValue("John Smyth"));
    float unrelated = chaffer.matchValues(first, chaffer.hashValue("Mary Jones"));
    assertTrue(near + " > " + unrelated, near > unrelated);
  }

  @Test
  public void tooFewKeysNameTheAlgorithm()
  {
    try {
      hasher(MatchAlgorithmType.PADCHAFF1, PAD_KEY);
      fail("one key accepted for PADCHAFF1");
    } catch (IllegalArgumentException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("PADCHAFF1"));
    }
  }

  @Test(expected = IllegalArgumentException.class)
  public void padKeyOfWrongLengthIsRefused()
  {
    hasher(MatchAlgorithmType.PADCHAFF1, "ABC123", KEY);
  }

  @Test
  public void algorithmsAreLookedUpByNameIgnoringCase()
  {
    assertSame(MatchAlgorithmType.PENPADCHAFF1, MatchAlgorithmType.getByName("penpadchaff1"));
    assertNull(MatchAlgorithmType.getByName("ROT13"));
  }
}
