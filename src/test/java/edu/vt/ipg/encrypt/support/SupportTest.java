/*
 * Tests for the support helpers: Jaro-Winkler scoring of token lists, the person-name normalizer,
 * and the ranges of RandomCharacter's letters.
 */
package edu.vt.ipg.encrypt.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class SupportTest
{
  @Test
  public void jaroWinklerScoresAKnownPair()
  {
    JaroWinkler matcher = new JaroWinkler(0.7D, 4);
    // MARTHA against MARHTA, one swapped pair, must score about 0.961 within 0.001. An empty list
    // against any list scores exactly 0.0.
    assertEquals(0.961D, matcher.match(Arrays.asList("M", "A", "R", "T", "H", "A"), Arrays.asList("M", "A", "R", "H", "T", "A")), 0.001D);
    assertEquals(0.0D, matcher.match(Collections.<String>emptyList(), Arrays.asList("M")), 0.0D);
  }

  @Test
  public void personNameNormalizerDropsTitlesSuffixesAndAccents()
  {
    // "Dr. José O'Neil Jr" must lose its title and suffix, the accent, the apostrophe and the
    // spaces, and come out upper-case as JOSEONEIL.
    assertEquals("JOSEONEIL", RegexStringNormalizer.createPersonNameNormalizer().normalize("Dr. Jos\u00e9 O'Neil Jr"));
  }

  @Test
  public void randomCharactersStayInTheirRanges()
  {
    RandomCharacter random = new RandomCharacter();
    // Two hundred draws of each kind give every range check many chances to fail.
    for (int i = 0; i < 200; i++) {
      char upper = random.nextUpperLetterChar();
      char lower = random.nextLowerLetterChar();
      assertTrue(String.valueOf(upper), upper >= 'A' && upper <= 'Z');
      assertTrue(String.valueOf(lower), lower >= 'a' && lower <= 'z');
      assertTrue(Character.isLetter(random.nextLetterChar()));
    }
  }
}
