/*
 * Builds the IVLDSHasher for a MatchAlgorithmType after checking that the key array holds at least
 * the number of keys the type declares. Simple types map to a single hasher. NYSCHAFFER1,
 * PADCHAFF1 and PENPADCHAFF1 chain stages in a CompositeHasher: each stage's output feeds the
 * next, and the last stage, a ChafferHasher, also scores matches. String keys are turned into
 * UTF-8 bytes for the hashers that take byte keys.
 */
package edu.vt.ipg.encrypt;

import edu.vt.ipg.encrypt.crypto.Chaffer;
import edu.vt.ipg.encrypt.crypto.Hash;
import edu.vt.ipg.encrypt.support.RegexStringNormalizer;

import java.nio.charset.Charset;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.lang3.StringUtils;

public class VLDSHasherFactory
{
  /**
   * A fixed UTF-8 charset keeps key bytes independent of the platform default.
   */
  private static final Charset CHARSET = Charset.forName("UTF-8");

  public static IVLDSHasher getHasher(MatchAlgorithmType algorithm, String[] keys)
  {
    IVLDSHasher hasher = null;
    // Only the array length is checked, so PADCHAFF1 given one key fails here, before keys[1] is
    // read.
    if (keys.length < algorithm.getNumKeysRequired()) {
      throw new IllegalArgumentException(String.format("Not enough keys supplied for %s.  %d keys are required and only found %d", algorithm, algorithm.getNumKeysRequired(), keys.length));
    }
    try
    {
      switch (algorithm)
      {
      case CHAFFER1: 
        // All chaffer stages use a maxInputSize of 15 and radix 3; only PADCHAFF1 pads to double
        // input length.
        hasher = new ChafferHasher(toKeyBytes(keys[0]), 15, (byte)3, Chaffer.PadPolicy.PAD_TO_MAX_INPUT_STRING_LEN, Chaffer.CasePolicy.UPPER_CASE);
        break;
      case SHA512: 
        hasher = new Sha512Hasher();
        break;
      case HMACSHA1: 
        hasher = new HMacHasher(Hash.HMacType.SHA1, toKeyBytes(keys[0]));
        break;
      case PASSTHRU: 
        hasher = new PassThroughHasher();
        break;
      case NYSCHAFFER1: 
        hasher = new CompositeHasher(new SuffixStripHasher(), new StripNonAlphanumericHasher(), new NysiisHasher(), new ChafferHasher(toKeyBytes(keys[0]), 15, (byte)3, Chaffer.PadPolicy.PAD_TO_MAX_INPUT_STRING_LEN, Chaffer.CasePolicy.UPPER_CASE));
        break;
      case PLACENAMENORM1: 
        hasher = new NormalizerHasher(RegexStringNormalizer.createPlaceNameNormalizer());
        break;
      case STREETNAMENORM1: 
        hasher = new NormalizerHasher(RegexStringNormalizer.createPlaceStreetNameNormalizer());
        break;
      case PADCHAFF1: 
        // keys[0] goes to the pad as text and keys[1] goes to the chaffer as bytes; truncating to
        // 15 matches the chaffer's maxInputSize of 15.
        hasher = new CompositeHasher(new NormalizerHasher(RegexStringNormalizer.createAlphaNumericNormalizer()), new TruncateHasher(15), new OneTimePadHasher("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", keys[0]), new ChafferHasher(toKeyBytes(keys[1]), 15, (byte)3, Chaffer.PadPolicy.PAD_TO_DOUBLE_INPUT_STRING_LEN, Chaffer.CasePolicy.UPPER_CASE));
        break;
      case PENPADCHAFF1: 
        hasher = new CompositeHasher(new NormalizerHasher(RegexStringNormalizer.createPersonNameNormalizer()), new StripNonAlphanumericHasher(), new TruncateHasher(15), new OneTimePadHasher("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", keys[0]), new ChafferHasher(toKeyBytes(keys[1]), 15, (byte)3, Chaffer.PadPolicy.PAD_TO_MAX_INPUT_STRING_LEN, Chaffer.CasePolicy.UPPER_CASE));
        break;
      default: 
        // Every current constant has a case above, so this branch runs only for a constant that
        // has no case.
        String validValues = StringUtils.join(MatchAlgorithmType.stringValues(), ",");
        throw new IllegalArgumentException("Unknown value for algorithm: <" + algorithm + ">.  Valid values are: " + validValues + ".");
      }
      return hasher;
    }
    catch (DecoderException e)
    {
      // toKeyBytes declares DecoderException, so that checked exception is rethrown here as an
      // unchecked argument error.
      throw new IllegalArgumentException("Unable to convert a string key to byte key");
    }
  }
  
  private static byte[] toKeyBytes(String key)
    throws DecoderException
  {
    return key.getBytes(CHARSET);
  }
}
