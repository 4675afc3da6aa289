/*
 * Cleans free text into a canonical key for comparison. Each input string is decomposed to NFD and
 * upper-cased. Characters whose Unicode category is not allowed are then removed, and the result
 * is trimmed. Last, the regex rules run in map order, each one on the output of the one before.
 * The static factories build rule sets for place names, street names, person names and bare
 * alphanumeric codes.
 */
package edu.vt.ipg.encrypt.support;

import gnu.trove.set.TIntSet;
import gnu.trove.set.hash.TIntHashSet;

import java.text.Normalizer;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegexStringNormalizer {

	/**
	 * Iteration order decides the order the rules run in; the factories use LinkedHashMap so rules
	 * apply in the order they were put.
	 */
	private Map<String, String> replacements = null;

	/**
	 * Holds values returned by Character.getType, tested once per char during normalize.
	 */
	private TIntSet legalCategories = new TIntHashSet();

	/**
	 * A null map is rejected, but an empty map is allowed and simply means no replacements; at
	 * least one legal category is required.
	 */
	public RegexStringNormalizer(Map<String, String> regexReplaceMap, int[] legalCharacterCategories){
		if(regexReplaceMap == null)
			throw new IllegalArgumentException("regexReplaceMap was empty");
		if( (legalCharacterCategories == null) || (legalCharacterCategories.length == 0))
			throw new IllegalArgumentException("legalCharacterCategories was empty");
		
		replacements = regexReplaceMap;
		
		legalCategories.addAll(legalCharacterCategories);
	}
	
	/**
	 * Create a RegExStringNormalizer tuned for Place Names
	 */
	public static RegexStringNormalizer createPlaceNameNormalizer(){
		Map<String, String> regexReplaceMap = new LinkedHashMap<String, String>();
		regexReplaceMap.put("^THE ", "");
		regexReplaceMap.put("^A ", "");
		regexReplaceMap.put("\\s", "");
		// Digits and punctuation are dropped before any rule runs, so only letters and spaces
		// reach the patterns.
		int[] legalCharacterCategories = new int[]{Character.UPPERCASE_LETTER, Character.SPACE_SEPARATOR};
		
		RegexStringNormalizer normalizer = new RegexStringNormalizer(regexReplaceMap, legalCharacterCategories);
		
		return normalizer;
	}
	
	/**
	 * Create a RegExStringNormalizer tuned for Place Street Names
	 */
	public static RegexStringNormalizer createPlaceStreetNameNormalizer(){
		Map<String, String> regexReplaceMap = new LinkedHashMap<String, String>();
		// Anchored prefix and suffix rules must come before the whitespace rule, which removes the
		// spaces they depend on. Example: "EAST MAIN STREET" becomes "EMAIN STREET", then "EMAIN",
		// then stays "EMAIN".
		regexReplaceMap.put("^EAST ", "E");
		regexReplaceMap.put("^WEST ", "W");
		regexReplaceMap.put("^NORTH ", "N");
		regexReplaceMap.put("^SOUTH ", "S");
		regexReplaceMap.put(" CIRCLE$", "");
		regexReplaceMap.put(" PLACE$", "");
		regexReplaceMap.put(" BLVD$", "");
		regexReplaceMap.put(" HIGHWAY$", "");
		regexReplaceMap.put(" HWY$", "");
		regexReplaceMap.put(" AVE$", "");
		// Unanchored, so it matches mid-string and joins the neighbours: "5TH AVE SOUTH" becomes
		// "5THSOUTH".
		regexReplaceMap.put(" AVE ", "");
		regexReplaceMap.put(" AVENUE$", "");
		regexReplaceMap.put(" ROAD$", "");
		regexReplaceMap.put(" RAOD$", "");
		regexReplaceMap.put(" RD$", "");
		regexReplaceMap.put(" LANE$", "");
		regexReplaceMap.put(" LN$", "");
		regexReplaceMap.put(" SQUARE$", "");
		regexReplaceMap.put(" SQR$", "");
		regexReplaceMap.put(" COURT$", "");
		regexReplaceMap.put(" CRT$", "");
		regexReplaceMap.put(" STREET$", "");
		regexReplaceMap.put(" STREET ", "");
		regexReplaceMap.put(" STR$", "");
		regexReplaceMap.put(" STR ", "");
		regexReplaceMap.put("\\s", "");
		int[] legalCharacterCategories = new int[]{Character.UPPERCASE_LETTER, Character.SPACE_SEPARATOR,
													Character.DECIMAL_DIGIT_NUMBER};
		
		RegexStringNormalizer normalizer = new RegexStringNormalizer(regexReplaceMap, legalCharacterCategories);
		
		return normalizer;
	}
	
	/**
	 * Create a RegExStringNormalizer tuned for Person Names
	 */
	public static RegexStringNormalizer createPersonNameNormalizer(){
		Map<String, String> regexReplaceMap = new LinkedHashMap<String, String>();
		regexReplaceMap.put("^MRS ", "");
		regexReplaceMap.put("^MS ", "");
		regexReplaceMap.put("^MR ", "");
		regexReplaceMap.put("^DR ", "");
		// " II$" needs a space right before "II", so "SMITH III" is left for the " III$" rule
		// rather than cut to "SMITHI".
		regexReplaceMap.put(" II$", "");
		regexReplaceMap.put(" III$", "");
		regexReplaceMap.put(" IV$", "");
		regexReplaceMap.put(" V$", "");
		regexReplaceMap.put(" JR$", "");
		regexReplaceMap.put(" SR$", "");
		regexReplaceMap.put("\\s", "");
		int[] legalCharacterCategories = new int[]{Character.UPPERCASE_LETTER, Character.SPACE_SEPARATOR};
		
		RegexStringNormalizer normalizer = new RegexStringNormalizer(regexReplaceMap, legalCharacterCategories);
		
		return normalizer;
	}
	
	/**
	 * Create a RegExStringNormalizer tuned for Alpha Numeric Numbers
	 */
	public static RegexStringNormalizer createAlphaNumericNormalizer(){
		// With no rules, the result is just the accent-stripped upper-case letters and digits with
		// everything else removed.
		Map<String, String> regexReplaceMap = new LinkedHashMap<String, String>();
		int[] legalCharacterCategories = new int[]{Character.UPPERCASE_LETTER, Character.DECIMAL_DIGIT_NUMBER};
		
		RegexStringNormalizer normalizer = new RegexStringNormalizer(regexReplaceMap, legalCharacterCategories);
		
		return normalizer;
	}
	
	
	public String normalize(String buffer){
		if(buffer == null)
			return null;
		
		String result = buffer;
		
		//normalize the accented characters
		result = Normalizer.normalize(result, Normalizer.Form.NFD);
		
		//uppercase everything
		result = result.toUpperCase();
		
		//strip all the characters that are not in our group of accepted categories
		StringBuilder clean = new StringBuilder();
		
		for(char c: result.toCharArray()){
			if(legalCategories.contains(Character.getType(c))){
				clean.append(c);
			}
		}
		
		//trim
		result = clean.toString().trim();
		
		//apply the regex replacements
		for(Map.Entry<String, String> replaceRule: replacements.entrySet()){
			// Each key is a regular expression and each value a replaceAll replacement, applied to
			// every match in the string.
			result = result.replaceAll(replaceRule.getKey(), replaceRule.getValue());
		}
		
		return result;
	}
}
