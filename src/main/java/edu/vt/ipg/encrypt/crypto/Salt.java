package edu.vt.ipg.encrypt.crypto;

import java.security.SecureRandom;
import java.util.Random;

public class Salt {
    /**
     * Generates salt bytes for use in password hashing.
     *
     * @return Some random bytes.
     */
    public static byte[] randomSalt() {
	Random rand = new Random();
	byte[] bytes = new byte[4+rand.nextInt(5)];
	SecureRandom sr = new SecureRandom();
	sr.nextBytes(bytes);
	return bytes;
    }
}
