package edu.vt.ipg.encrypt.crypto;

import com.google.common.base.Splitter;

import edu.vt.ipg.encrypt.support.RandomCharacter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;

public class Chaffer {

    public enum PadPolicy {

        PAD_TO_MAX_INPUT_STRING_LEN, PAD_TO_DOUBLE_INPUT_STRING_LEN
    }

    public enum CasePolicy {

        MIXED_CASE, LOWER_CASE, UPPER_CASE
    }

    /**
     * Maximum number of characters from an input that will be chiphered.
     */
    private int maxInputStringLen = 0;
    /**
     * Number of position hash characters that will be appended to every
     * character in the cipher.
     */
    private byte positionHashLen = 0;
    /**
     * The cipher's method of padding with chaff.
     */
    private PadPolicy padPolicy = null;
    /**
     * The case that will be used in the cipher.
     */
    private CasePolicy casePolicy = null;
    /**
     * The precomputed hashes for the wheat key and position indexes.
     */
    private String[] wheatHashes = null;
    /**
     * The precomputed hashes for the chaff key and position indexes.
     */
    private String[] chaffHashes = null;
    /**
     * The default string to cipher when the input to cipher() is null.
     */
    private String defaultInput = null;
    /**
     * Random character generator.
     */
    private RandomCharacter randomCharacter = new RandomCharacter();
    /**
     * Random integer generator.
     */
    private Random random = new Random();
    /**
     * Splitter that breaks input string up into groups of
     * positionHashLen + 1.
     */
    private Splitter splitter = null;

    /**
     * Creates a new ciphering object. Objects should reused to save the
     * overhead of precomputing hashes.
     *
     * @param wheatKey          The key for determining locations of interesting
     *                          characters.
     * @param chaffKey          The key for determining locations of chaff
     *                          character
     *                          positions.
     * @param maxInputStringLen The maximum number of characters from an input
     *                          that
     *                          will be ciphered.
     * @param positionHashLen   The number of position hash characters that will
     *                          be
     *                          appended to every character in the cipher.
     *                          This is analogous to a cipher's key length.
     * @param padPolicy         The cipher's method of padding with chaff.
     * @param casePolicy        The case that will be used in the cipher.
     * @throws IllegalArgumentException If the constructor arguments are wrong
     *                                  or
     *                                  incompatible.
     * @throws NullPointerException     if wheatKey or chaff key are empty.
     */
    public Chaffer(byte[] wheatKey, byte[] chaffKey, int maxInputStringLen, byte positionHashLen, PadPolicy padPolicy,
            CasePolicy casePolicy) {
        if (ArrayUtils.isEmpty(wheatKey)) {
            throw new NullPointerException("wheatKey was empty");
        } else if (ArrayUtils.isEmpty(chaffKey)) {
            throw new NullPointerException("chaffKey was empty");
        } else if (maxInputStringLen <= 0) {
            throw new IllegalArgumentException("maxInputString was less than or equal to 0");
        } else if (positionHashLen <= 0) {
            throw new IllegalArgumentException("positionHashLen was less than or equal to 0");
        } else if (padPolicy == null) {
            throw new NullPointerException("padPolicy");
        } else if (casePolicy == null) {
            throw new NullPointerException("casePolicy");
        } else if (wheatKey == chaffKey || ArrayUtils.isSameLength(wheatKey, chaffKey)
                && ArrayUtils.toString(wheatKey).equals(ArrayUtils.toString(chaffKey))) {
            throw new IllegalArgumentException("wheatKey and chaffKey were the same");
        } else {
            /**
             * Store these for later use.
             */
            this.maxInputStringLen = maxInputStringLen;
            this.positionHashLen = positionHashLen;
            this.padPolicy = padPolicy;
            this.casePolicy = casePolicy;
            /**
             * Precompute indexed hashes for wheat and chaff key_. Doing
             * this up front will save CPU cycles later.
             */
            wheatHashes = computeHashes(wheatKey, maxInputStringLen, positionHashLen, casePolicy);
            chaffHashes = computeHashes(chaffKey, maxInputStringLen, positionHashLen, casePolicy);
            /**
             * Ensure that the wheat and chaff keys yeild hashes that are
             * unique.
             */
            final Set<String> wheatSet = new HashSet<>(Arrays.asList(wheatHashes));
            final Set<String> chaffSet = new HashSet<>(Arrays.asList(chaffHashes));
            if (wheatSet.size() < wheatHashes.length) {
                throw new IllegalArgumentException(
                        "wheatKey does not produce unique hashes for maxInputStringLen positions");
            } else if (chaffSet.size() < chaffHashes.length) {
                throw new IllegalArgumentException(
                        "chaffKey does not produce unique hashes for maxInputStringLen positions");
            }
            /**
             * Ensure there's no collision between wheat and chaff keys.
             */
            for (String wheatHash : wheatHashes) {
                if (chaffSet.contains(wheatHash)) {
                    throw new IllegalArgumentException("collision between wheatKey and hashKey");
                }
            }
            /**
             * Create the fallback input and string splitter.
             */
            defaultInput = "";
            splitter = Splitter.fixedLength(positionHashLen + 1);
        }
    }

    /**
     * Encrypts input using the unique key used to create this object.
     *
     * @param input The string to be ciphered.
     * @return The ciphered version of input.
     */
    public String cipher(String input) {
        if (null == input) {
            input = defaultInput;
        }
        if (input.length() > maxInputStringLen) {
            input = input.substring(0, maxInputStringLen);
        }
        /**
         * If hashing is to be done in both cases over the same alphabet, this
         * could be done at the time wheat hashes are created and then may be
         * used outright if the final cipher's case is not to change.
         */
        final String[] hashesToUse = wheatHashes;
        /**
         * Build the cipher by concatenating each input character with its
         * associated hash for its position determined by its index.
         */
        final StringBuilder cipherBuilder = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            cipherBuilder.append(input.charAt(i)).append(hashesToUse[i]);
        }
        /**
         * Add chaff characters using the chaff keys.
         */
        int itemsToUse = maxInputStringLen;
        if (padPolicy == PadPolicy.PAD_TO_DOUBLE_INPUT_STRING_LEN) {
            itemsToUse = Math.min(input.length() << 1, maxInputStringLen);
        }
        addChaff(cipherBuilder, chaffHashes, itemsToUse, positionHashLen, randomCharacter, casePolicy);
        shuffleSegments(cipherBuilder);
        /**
         * Bring the hex case in line with case policy. MIXED HEX is assumed as
         * the result of the hash() function, so do nothing in that case.
         */
        String cipher = cipherBuilder.toString();
        switch (casePolicy) {
        case LOWER_CASE:
            cipher = cipher.toLowerCase();
            break;
        case UPPER_CASE:
            cipher = cipher.toUpperCase();
            break;
        }
        return cipher;
    }

    public String decipher(final String cipher) {
        final StringBuilder result = new StringBuilder();
        final List<String> parts = new ArrayList<String>();
        for (String part : splitter.split(cipher)) {
            parts.add(part);
        }
        String part;
        /*
         * Process the wheat hashes.
         */
        for (String wheatHash : wheatHashes) {
            for (int i = 0; i < parts.size(); i++) {
                part = parts.get(i);
                if (part.substring(1).equals(wheatHash)) {
                    result.append(part.charAt(0));
                    parts.remove(i);
                    break;
                }
            }
        }
        return result.toString();
    }

    private void shuffleSegments(final StringBuilder cipher) {
        final List<String> parts = new ArrayList<String>();
        for (String part : splitter.split(cipher)) {
            parts.add(part);
        }
        cipher.setLength(0);
        Collections.shuffle(parts, random);
        for (String part : parts) {
            cipher.append(part);
        }
    }

    /**
     * Computes hashes for every possible position within a cipher.
     *
     * @param salt              Salt value for the HMACSH1 algorithm.
     * @param maxInputStringLen Maximum number of characters that may
     *                          be in a string to be ciphered.
     * @param positionHashLen   The number of hash characters from every
     *                          hash.
     * @param casePolicy        The case policy to use in the hashes.
     * @throws IllegalArgumentException If the salt is null or empty.
     * @return An array of precomputed hashes.
     */
    private static String[] computeHashes(final byte[] salt, final int maxInputStringLen, final byte positionHashLen,
            final CasePolicy casePolicy) {
        final String[] hashes = new String[maxInputStringLen];
        String hash;
        for (int i = 0; i < maxInputStringLen; i++) {
            /**
             * Compute an HMAC for the position. Doing this over the
             * position (i.e. the indices) so that
             * wheat and chaff hashes may be distinguished from each other.
             */
            hash = Hash.getHMACSHA1(Integer.toString(i), salt).substring(0, positionHashLen);
            /**
             * Compute hashes using either MIXED_CASE or LOWER_CASE since
             * upper case is easily converted to from the lower case type. We
             * could also compute upper here, but that would require extra RAM.
             */
            hashes[i] = casePolicy == CasePolicy.LOWER_CASE ? hash : hash.toUpperCase();
        }
        return hashes;
    }

    /**
     * Adds random chaff characters to a ciphered string, each followed by a
     * precomputed chaff position hash.
     *
     * @param stringBuilder   The StringBuilder object containing the
     *                        ciphered input.
     * @param hashes          Precomputed hashes.
     * @param itemsToUse      The desired length of the entire cipher,
     *                        including the current value in stringBuilder and chaff.
     * @param positionHashLen The number of position hash characters that will be
     *                        appended to every character in the cipher.
     * @param randomCharacter The generator for the chaff characters.
     * @param casePolicy      The case policy to use in the hashes, relating to
     *                        which letters within the alphabet will be used in the hashes.
     */
    private static void addChaff(final StringBuilder stringBuilder, final String[] hashes, final int itemsToUse,
            final int positionHashLen, final RandomCharacter randomCharacter, final CasePolicy casePolicy) {
        final int numChaffers = itemsToUse - stringBuilder.length() / (positionHashLen + 1);
        char letter;
        for (int i = 0; i < numChaffers; i++) {
            /**
             * Note that this doesn't take into account that we don't want to
             * generate a chaff character that exists in the wheat.
             */
            switch (casePolicy) {
            case LOWER_CASE:
                letter = randomCharacter.nextLowerLetterChar();
                break;
            case UPPER_CASE:
                letter = randomCharacter.nextUpperLetterChar();
                break;
            default:
                letter = randomCharacter.nextLetterChar();
            }
            stringBuilder.append(letter).append(hashes[i]);
        }
    }
}
