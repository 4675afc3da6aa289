package edu.vt.ipg.encrypt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class CompositeHasher
  implements IVLDSHasher
{
  /**
   * Stages run in insertion order. With no stages, hashValue returns its input unchanged and
   * matchValues returns 1.0.
   */
  private List<IVLDSHasher> hashers = new ArrayList<>();
  
  public CompositeHasher() {}
  
  public CompositeHasher(IVLDSHasher... stages)
  {
    this.hashers.addAll(Arrays.asList(stages));
  }
  
  // Feeds the value through each stage in order
  public final String hashValue(String valueToHash)
  {
    String hashedValue = valueToHash;
    for (IVLDSHasher stage : this.hashers)
    {
      hashedValue = stage.hashValue(hashedValue);
    }
    return hashedValue;
  }
  
  // The hashed values are the last stage's output, so only the last stage can score them
  public final float matchValues(String hashedValueLeft, String hashedValueRight)
  {
    if (this.hashers.isEmpty()) {
      return 1.0F;
    }
    return this.hashers.get(this.hashers.size() - 1).matchValues(hashedValueLeft, hashedValueRight);
  }
}
