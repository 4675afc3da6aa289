/*
 * Scores how alike two token lists are with the Jaro-Winkler measure. Tokens match only when equal
 * and close in position. The score combines the share of matched tokens in each list with how many
 * of them appear in a different order. When that score is above the threshold, it is raised
 * further for a shared leading run of at most numChars tokens.
 */
package edu.vt.ipg.encrypt.support;

import java.util.List;

/**
 * Jaro-Winkler similarity over lists of tokens.
 */
public class JaroWinkler {
	private double threshold;
	private int numChars;
	
	public JaroWinkler(double weightThreshold, int numChars)
	{
		this.numChars = numChars;
		threshold = weightThreshold;
	}
	
	public double match(List<String> operand1, List<String> operand2) 
	{
        boolean[] matches1 = new boolean[operand1.size()];
        boolean[] matches2 = new boolean[operand2.size()];
        
        int len = Math.max(operand1.size(), operand2.size());
        // A token at index i may only match within bound positions of i; for two lists of 4
        // tokens, bound is 4/2-1 = 1.
        int bound = Math.max(0, len / 2 - 1);
        
        int matches = 0;
        for (int i = 0; i < operand1.size(); i++) {
            int start = Math.max(0, i - bound);
            int end = Math.min(i + bound + 1, operand2.size());
            for (int j = start; j < end; j++) {
            	if (!matches2[j] && operand1.get(i).equals(operand2.get(j))) {
                    matches1[i] = true;
                    matches2[j] = true;
                    matches++;
                    break;
                }
            }
        }
        if (matches == 0) {
            return 0;
        }
        // Walks the matched tokens of both lists in order, pairing the k-th match on one side with
        // the k-th on the other, and counts pairs that differ.
        int t = 0;
        int k = 0;
        for (int i = 0; i < operand1.size(); i++) {
            if (matches1[i]) {
                while (!matches2[k])
                    k++;
                if (!operand1.get(i).equals(operand2.get(k)))
                    t++;
                k++;
            }
        }
        
        // Each swapped pair is counted twice above, so halving gives the transposition count;
        // integer division drops an odd remainder.
        int trans = t / 2;
        double dist = (((matches / (double) operand1.size()) +
                        (matches / (double) operand2.size()) + ((matches - trans) / (double) matches)) / 3.0);
	    
        if (dist <= threshold)
    	{
            return dist;
    	}
	    else
	    {
	    	// Example: dist 0.8 with 2 equal leading tokens gives 0.8 + 0.1*2*0.2 = 0.84.
	    	int num = Math.min(numChars, Math.min(operand1.size(), operand2.size()));
	    	int i = 0;
	    	
	    	while (i < num && operand1.get(i).equals(operand2.get(i)))
	    	{
	    		i = i + 1;
	    	}
	    	
	    	if (i == 0)
	    	{
	    		return dist;
	    	}
	    	else
	    	{
	    		return dist + 0.1 * i * (1.0 - dist);
	    	}
	    }
    }
}
