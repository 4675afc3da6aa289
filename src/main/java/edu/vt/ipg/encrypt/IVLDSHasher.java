/*
 * Contract for every hasher: transform one value, then score two transformed values.
 */
package edu.vt.ipg.encrypt;

public interface IVLDSHasher
{
  String hashValue(String valueToHash);

  float matchValues(String hashedValueLeft, String hashedValueRight);
}
