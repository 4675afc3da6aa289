/*
 * Tags each MatchAlgorithmType as matching deterministically or probabilistically.
 */
package edu.vt.ipg.encrypt;

public enum MatchAlgorithmModel
{
  DETERMINISTIC, PROBABALISTIC;
}
