/*
 * Produces random ASCII letters from one shared Random, either new or supplied by the caller.
 */
package edu.vt.ipg.encrypt.support;

import java.util.Random;

public class RandomCharacter {
	/** The random number generator used */
	private Random random = null;

	public RandomCharacter(){
		random = new Random();
	}
	
	public RandomCharacter(Random randomGen){
		random = randomGen;
	}


	public char nextLowerLetterChar(){
		int i;
		char res;

		i = random.nextInt(26);
		// Shifts 0..25 onto the codes of 'a'..'z'.
		i += 97;
		res = (char) i;
		return res;
	}

	public char nextUpperLetterChar(){
		int i;
		char res;

		i = random.nextInt(26);
		i += 65;
		res = (char) i;
		return res;
	}

	public char nextLetterChar(){
		int i;
		char res;

		i = random.nextInt(52);
		// Splits 0..51 in half so upper and lower case are equally likely; a second draw then
		// picks the letter.
		if(i >= 26){
			res = nextLowerLetterChar();
		}
		else{
			res = nextUpperLetterChar();
		}
		return res;
	}
}
