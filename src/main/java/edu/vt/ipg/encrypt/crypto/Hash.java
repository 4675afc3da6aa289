package edu.vt.ipg.encrypt.crypto;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.ArrayUtils;

public class Hash {

    /**
     * The character set used for computing hashes. This works only if both
     * encryption and decryption are performed on systems with the same
     * character set of UTF-8. The character set must be used in
     * HMACMD5/HMACSHA1 since those functions return byte arrays which must be
     * attached to a character set in order to compute the string that
     * representing the Hex string.
     */
    private static Charset charset = Charset.forName("UTF-8");

    public enum HashType {

        MD5("MD5"),
        SHA1("SHA-1"),
        SHA256("SHA-256"),
        SHA512("SHA-512");

        private String name;

        /**
         * Storage type for a hash.
         *
         * @param name The algorithm name.
         */
        private HashType(String name) {
            this.name = name;
        }

        @Override
        public final String toString() {
            return name;
        }
    }

    public enum HMacType {

        MD5("HmacMD5"),
        SHA1("HmacSHA1");

        private String name;

        /**
         * Storage type for a hash.
         *
         * @param name The algorithm name.
         */
        private HMacType(String name) {
            this.name = name;
        }

        @Override
        public final String toString() {
            return name;
        }
    }

    /**
     * Computes a hash of the given text string.
     *
     * @param text the string to be hashed
     * @param type the type of hash to use
     * @return a hex string of the hashed bytes
     */
    public static String getHash(String text, HashType type) {
        text = null == text ? "" : text;
        /**
         * Create an UTF-8 array of bytes to be hashed.
         */
        byte[] textBytes = text.getBytes(charset);
        /**
         * Compute a hashed array of bytes from the text's bytes.
         */
        final byte[] hashed;
        try {
            MessageDigest digest = MessageDigest.getInstance(type.toString());
            hashed = digest.digest(textBytes);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(Hash.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex);
        }
        /**
         * Encode the array of hashed bytes into a hex code array, then create a
         * String object from that.
         */
        return new String(Hex.encodeHex(hashed));
    }

    /**
     * Computes the hash of input string and compares that to a hash string.
     * This method is most often used in password hash comparisons.
     *
     * @param input  The string from which a hash is to be created.
     * @param stored The hash string to which the hash of input is compared.
     * @param type   The type of hash to use.
     * @return True if the hash of input matches stored.
     */
    public static boolean checkHash(String input, String stored, HashType type) {
        String computed = getHash(input, type);
        if (null == computed) {
            return null == stored;
        }
        return computed.equals(stored);
    }

    /**
     * Computed the hash of input using the salt bytes to salt and re-salt the
     * input.
     *
     * @param input    The string to be hashed.
     * @param saltBits The bytes that will salt the input.
     * @return the hash of the input.
     */
    public static String getHMACSHA1(String input, byte[] saltBits) {
        return getHMAC(input, saltBits, Hash.HMacType.SHA1);
    }

    /**
     * Generates random salts whose hashes of inputStrings do not collide with
     * those of the other generated salts.
     *
     * @param numKeys      The number of salts to generate.
     * @param inputStrings Array of strings to which a generated salt would be
     *                     applied.
     * @param hashLen      The number of leading hash characters compared for
     *                     collisions.
     * @return The generated salts.
     * @throws IllegalStateException If 1000 candidates collided before all
     *                               salts were generated.
     */
    public static byte[][] getRandomKeysForHMACSHA1(int numKeys, String[] inputStrings, int hashLen) {
        /**
         * Allocate enough keys.
         */
        byte[][] keys = new byte[numKeys][];
        int attempts = 0;
        keys[0] = getRandomKeyForHMACSHA1(inputStrings, hashLen);
        for (int keyNum = 1; keyNum < numKeys && attempts < 1000; keyNum++) {
            /**
             * Generate new key candidates.
             */
            keys[keyNum] = getRandomKeyForHMACSHA1(inputStrings, hashLen);
            /**
             * Compare the newest key to all previously computed keys.
             */
            for (int key = 0; key <= keyNum - 1; key++) {
                if (hasCollision(keys[key], keys[keyNum], inputStrings, hashLen)) {
                    keys[keyNum] = null;
                    /**
                     * The candidate was bad, note an attempt, and set the key
                     * number back to one before the current index.
                     */
                    attempts++;
                    keyNum--;
                    break;
                }
            }
        }
        if (null == keys[numKeys - 1]) {
            throw new IllegalStateException("could not generate " + numKeys + " non-colliding keys");
        }
        return keys;
    }

    /**
     * Get a random salt and continue to attempt to generate one up to 1000 more
     * times until a salt is generated that yeilds no hashLen character
     * collisions between the resulting salted HMAC values.
     *
     * @param inputStrings  The list of strings for which no collisions are to
     *                      occur.
     * @param hashLen       The number of leading hash characters compared for
     *                      collisions.
     * @param noConflictKey The candidate salt which should not conflict with
     *                      the returned salt.
     * @return A generated string that yields no collisions.
     */
    public static byte[] getRandomKeyForHMACSHA1(String[] inputStrings, int hashLen,
            byte[] noConflictKey) {
        byte[] salt = null;
        int attempts = 0;
        while (attempts < 1000 && null == salt) {
            salt = getRandomKeyForHMACSHA1(inputStrings, hashLen);
            /**
             * Check for collisions in the candidate.
             */
            if (hasCollision(salt, noConflictKey, inputStrings, hashLen)) {
                salt = null;
                /**
                 * The candidate was bad, note an attempt and try again.
                 */
                attempts++;
            }
        }
        return salt;
    }

    private static boolean hasCollision(byte[] key1, byte[] key2, String[] inputStrings,
            int hashLen) {
        final Set<String> set1 = new HashSet<String>(inputStrings.length);
        final Set<String> set2 = new HashSet<String>(inputStrings.length);
        for (String inputString : inputStrings) {
            /**
             * Place each of the hashed substrings to each key.
             */
            set1.add(getHMACSHA1(inputString, key1).substring(0, hashLen));
            set2.add(getHMACSHA1(inputString, key2).substring(0, hashLen));
        }
        /**
         * See if any of the elements of set2 are in set1.
         */
        for (String item : set2) {
            if (set1.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generates a random salt character array that yields no hash collisions
     * among inputStrings.
     *
     * @param inputStrings Array of strings to which a generated salt would be
     *                     applied.
     * @param hashLen      The number of leading hash characters compared for
     *                     collisions.
     * @return A generated string that yields no collisions.
     */
    public static byte[] getRandomKeyForHMACSHA1(String[] inputStrings, int hashLen) {
        if (hashLen < 3) {
            throw new IllegalArgumentException("hashLen was less than 3");
        }
        if (ArrayUtils.isEmpty(inputStrings)) {
            throw new IllegalArgumentException("inputStrings was empty");
        }
        /**
         * Create a random word to act as the salt.
         */
        String randomWord;
        byte[] salt = null;
        int attempts = 0;
        while (attempts < 1000 && null == salt) {
            try {
                randomWord = UUID.randomUUID().toString();
                salt = randomWord.getBytes("US-ASCII");
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex.getMessage());
            }
            /**
             * Compute the salted hash of the input string in order to see if
             * the
             * salt value yeilds no colisions for the first hashLen characters
             * of the HMACSHA1 value.
             */
            Set<String> tempSet = new HashSet<String>(inputStrings.length);
            String hashSnippet;
            for (String inputString : inputStrings) {
                /**
                 * Get a substring of the hash to use to determine if collisions
                 * occur.
                 */
                hashSnippet = getHMACSHA1(inputString, salt).substring(0, hashLen);
                if (!tempSet.add(hashSnippet)) {
                    /**
                     * A collision has occured, so throw this bad key away.
                     */
                    salt = null;
                    /**
                     * Note the attempt and check again.
                     */
                    attempts++;
                    break;
                }
            }
        }
        return salt;
    }

    /**
     * Computed the MD5 hash of input using the salt bytes to salt and re-salt
     * the
     * input.
     *
     * @param input    The string to be hashed.
     * @param saltBits The bytes that will salt the input.
     * @return An HMAC of input.
     */
    public static String getHMACMD5(String input, byte[] saltBits) {
        return getHMAC(input, saltBits, Hash.HMacType.MD5);
    }

    /**
     * Computes a salted HMAC for input using the given HMAC type and the
     * caller-provided salt.
     *
     * @param input        The string for which a salted HMAC is to be generated.
     * @param saltBits     The bytes that will salt the input.
     * @param hashFunction The hash function to be used.
     * @return An HMAC made of input.
     */
    public static String getHMAC(String input, byte[] saltBits, HMacType hashFunction) {
        input = null == input ? "" : input;
        /**
         * Create an UTF-8 array of bytes to be hashed.
         */
        byte[] inputBytes = input.getBytes(charset);
        SecretKeySpec wrapper = new SecretKeySpec(saltBits, hashFunction.toString());
        /**
         * Compute a hashed array of bytes from the text's bytes.
         */
        final byte[] hashed;
        try {
            Mac hmac = Mac.getInstance(hashFunction.toString());
            hmac.init(wrapper);
            hmac.update(inputBytes);
            hashed = hmac.doFinal();
        } catch (Exception ex) {
            Logger.getLogger(Hash.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex);
        }
        /**
         * Encode the array of hashed bytes into a hex code array, then create a
         * String object from that.
         */
        return new String(Hex.encodeHex(hashed));
    }
}
