/*
 * Command-line demo that looks up a hashing algorithm by name, builds a hasher with any arguments
 * after the third as keys, hashes the two values and prints both stored forms and then their match
 * score. Too few arguments, an unknown name or keys that the factory refuses print a message and
 * exit with status 1.
 */
import edu.vt.ipg.encrypt.IVLDSHasher;
import edu.vt.ipg.encrypt.MatchAlgorithmType;
import edu.vt.ipg.encrypt.VLDSHasherFactory;

import java.util.Arrays;

/**
 * Hashes two values with one algorithm and prints the stored forms and their match.
 * Arguments: ALGORITHM VALUE1 VALUE2 [KEY...]
 */
public class Example
{
  public static void main(String[] args)
  {
    if (args.length < 3) {
      System.err.println("usage: ALGORITHM VALUE1 VALUE2 [KEY...]");
      System.exit(1);
    }
    MatchAlgorithmType type = MatchAlgorithmType.getByName(args[0]);
    if (type == null) {
      System.err.println("Unknown algorithm " + args[0] + "; one of: " + String.join(", ", MatchAlgorithmType.stringValues()));
      System.exit(1);
    }
    IVLDSHasher hasher = null;
    try
    {
      // When exactly three arguments are given, copyOfRange(args, 3, 3) yields an empty array, so
      // algorithms that need no key get none.
      hasher = VLDSHasherFactory.getHasher(type, Arrays.copyOfRange(args, 3, args.length));
    }
    catch (IllegalArgumentException e)
    {
      System.err.println(e.getMessage());
      System.exit(1);
    }
    String hashedLeft = hasher.hashValue(args[1]);
    String hashedRight = hasher.hashValue(args[2]);
    System.out.println(hashedLeft);
    System.out.println(hashedRight);
    System.out.println("match: " + hasher.matchValues(hashedLeft, hashedRight));
  }
}
