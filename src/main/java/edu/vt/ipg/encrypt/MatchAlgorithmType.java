/*
 * Names every algorithm the factory can build, and tags each one with a match model and the number
 * of keys its factory case reads. getByName turns a name into a constant, ignoring case.
 * stringValues lists all names for error messages.
 */
package edu.vt.ipg.encrypt;

public enum MatchAlgorithmType
{
  CHAFFER1(MatchAlgorithmModel.PROBABALISTIC, 1),
  SHA512(MatchAlgorithmModel.DETERMINISTIC, 1),
  HMACSHA1(MatchAlgorithmModel.DETERMINISTIC, 1),
  PASSTHRU(MatchAlgorithmModel.DETERMINISTIC, 0),
  NYSCHAFFER1(MatchAlgorithmModel.PROBABALISTIC, 1),
  PLACENAMENORM1(MatchAlgorithmModel.PROBABALISTIC, 0),
  STREETNAMENORM1(MatchAlgorithmModel.PROBABALISTIC, 0),
  PADCHAFF1(MatchAlgorithmModel.PROBABALISTIC, 2),
  PENPADCHAFF1(MatchAlgorithmModel.PROBABALISTIC, 2);
	
  private MatchAlgorithmModel model;
  /**
   * Minimum length of the key array that the factory demands before building; for example,
   * PADCHAFF1 needs 2.
   */
  private int numKeysRequired;
  
  private MatchAlgorithmType(MatchAlgorithmModel model, int numKeysRequired)
  {
    this.model = model;
    this.numKeysRequired = numKeysRequired;
  }
  
  /**
   * Returns the constant name, so a printed value parses back through getByName.
   */
  public final String toString()
  {
    return name();
  }
  
  public final MatchAlgorithmModel getModel()
  {
    return this.model;
  }
  
  public final int getNumKeysRequired()
  {
    return this.numKeysRequired;
  }
  
  /**
   * Returns null for an unknown or null name instead of throwing; because case is ignored,
   * "sha512" gives SHA512.
   */
  public static MatchAlgorithmType getByName(String name)
  {
    MatchAlgorithmType matchAlgorithm = null;
    if (CHAFFER1.name().equalsIgnoreCase(name)) {
      matchAlgorithm = CHAFFER1;
    } else if (SHA512.name().equalsIgnoreCase(name)) {
      matchAlgorithm = SHA512;
    } else if (HMACSHA1.name().equalsIgnoreCase(name)) {
      matchAlgorithm = HMACSHA1;
    } else if (PASSTHRU.name().equalsIgnoreCase(name)) {
      matchAlgorithm = PASSTHRU;
    } else if (NYSCHAFFER1.name().equalsIgnoreCase(name)) {
      matchAlgorithm = NYSCHAFFER1;
    } else if (PLACENAMENORM1.name().equalsIgnoreCase(name)) {
      matchAlgorithm = PLACENAMENORM1;
    } else if (STREETNAMENORM1.name().equalsIgnoreCase(name)) {
      matchAlgorithm = STREETNAMENORM1;
    } else if (PADCHAFF1.name().equalsIgnoreCase(name)) {
      matchAlgorithm = PADCHAFF1;
    } else if (PENPADCHAFF1.name().equalsIgnoreCase(name)) {
      matchAlgorithm = PENPADCHAFF1;
    }
    return matchAlgorithm;
  }
  
  public static String[] stringValues()
  {
    MatchAlgorithmType[] types = values();
    String[] vals = new String[types.length];
    // Names follow declaration order, starting with CHAFFER1.
    for (int i = 0; i < types.length; i++) {
      vals[i] = types[i].toString();
    }
    return vals;
  }
}
