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
  private List<IVLDSHasher> hashers = new ArrayList();
  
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
  
  // The overall confidence is the lowest confidence of any stage
  public final float matchValues(String hashedValueLeft, String hashedValueRight)
  {
    float confidenceValue = 1.0F;
    for (IVLDSHasher stage : this.hashers) {
      confidenceValue = Math.min(confidenceValue, stage.matchValues(hashedValueLeft, hashedValueRight));
    }
    return confidenceValue;
  }
}
