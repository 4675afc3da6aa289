package edu.vt.ipg.encrypt;

/**
 * Turns a value into its stored form and scores how well two stored forms match.
 */
public abstract interface IVLDSHasher
{
  public abstract String hashValue(String paramString);

  public abstract float matchValues(String paramString1, String paramString2);
}
