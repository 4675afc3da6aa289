/*
 * Gives subclasses all-or-nothing scoring: 1 for equal hashed strings, otherwise 0.
 */
package edu.vt.ipg.encrypt;

abstract class ExactMatchHasher
  implements IVLDSHasher
{
  public float matchValues(String hashedValueLeft, String hashedValueRight)
  {
    if (hashedValueLeft.equals(hashedValueRight)) {
      return 1.0F;
    }
    return 0.0F;
  }
}
