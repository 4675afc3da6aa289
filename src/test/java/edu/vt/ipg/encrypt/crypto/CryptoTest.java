/*
 * Unit tests for the Hash, Chaffer, OneTimePad and Salt helpers: checking a stored digest,
 * generating distinct random HMAC-SHA1 keys, the length and round trip of a chaffed cipher,
 * one-time-pad shifting, and the ranges of random keys and salts.
 */
package edu.vt.ipg.encrypt.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class CryptoTest
{
  private static final byte[] WHEAT_KEY = "wheat-key".getBytes(StandardCharsets.UTF_8);
  private static final byte[] CHAFF_KEY = "chaff-key".getBytes(StandardCharsets.UTF_8);

  @Test
  public void checkHashComparesWithTheStoredDigest()
  {
    String stored = Hash.getHash("secret", Hash.HashType.SHA256);
    assertTrue(Hash.checkHash("secret", stored, Hash.HashType.SHA256));
    assertFalse(Hash.checkHash("Secret", stored, Hash.HashType.SHA256));
  }

  @Test
  public void randomKeysForHmacSha1AreDistinct()
  {
    String[] symbols = {"0", "1", "2", "3", "4"};
    byte[][] keys = Hash.getRandomKeysForHMACSHA1(3, symbols, 3);
    assertEquals(3, keys.length);
    // Every pair of keys is compared by content, so any duplicate among the three keys fails the
    // test.
    for (int i = 0; i < keys.length; i++) {
      assertNotNull(keys[i]);
      for (int j = 0; j < i; j++) {
        assertFalse(Arrays.equals(keys[i], keys[j]));
      }
    }
  }

  @Test
  public void decipherGivesTheCipheredInputCutToMaxLength()
  {
    Chaffer chaffer = new Chaffer(WHEAT_KEY, CHAFF_KEY, 6, (byte)3, Chaffer.PadPolicy.PAD_TO_MAX_INPUT_STRING_LEN, Chaffer.CasePolicy.UPPER_CASE);
    String cipher = chaffer.cipher("abcdefgh");
    // The expected length of 6 * 4 = 24 ties the ciphertext to the maximum length of 6, not to the
    // 8 input characters. Deciphering then gives back only the first six letters, upper-cased.
    assertEquals(6 * 4, cipher.length());
    assertEquals("ABCDEF", chaffer.decipher(cipher));
  }

  @Test(expected = IllegalArgumentException.class)
  public void chafferRefusesEqualWheatAndChaffKeys()
  {
    // Cloning makes the keys equal in content but separate arrays, so the refusal must come from
    // comparing contents.
    new Chaffer(WHEAT_KEY, WHEAT_KEY.clone(), 6, (byte)3, Chaffer.PadPolicy.PAD_TO_MAX_INPUT_STRING_LEN, Chaffer.CasePolicy.UPPER_CASE);
  }

  @Test
  public void oneTimePadShiftsByTheKeyAndSkipsForeignCharacters()
  {
    // With ABCD and key BBBB, each letter moves one place: A becomes B, C becomes D and D wraps to
    // A. The '-' is outside the alphabet and is dropped, which gives "BDA".
    assertEquals("BDA", new OneTimePad("ABCD", "BBBB").cipher("A-CD"));
  }

  @Test
  public void secureRandomKeyDrawsEverySymbolOfTheAlphabet()
  {
    // A one-symbol alphabet can only give "A". Twenty draws from "AB" must include a B, which
    // catches a generator that never reaches the last symbol.
    assertEquals("A", OneTimePad.createSecureRandomKey("A"));
    String drawn = "";
    for (int i = 0; i < 20; i++) {
      drawn += OneTimePad.createSecureRandomKey("AB");
    }
    assertTrue(drawn.contains("B"));
  }

  @Test(expected = IllegalArgumentException.class)
  public void oneTimePadRefusesKeysOfDifferentLengths()
  {
    new OneTimePad("ABCD", "ABC");
  }

  @Test
  public void saltIsFourToEightBytes()
  {
    // Salt length may vary, but it must lie between 4 and 8 bytes inclusive.
    int length = Salt.randomSalt().length;
    assertTrue(String.valueOf(length), length >= 4 && length <= 8);
  }
}
