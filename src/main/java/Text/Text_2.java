package Text;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class Text_2{

	/**
	 * The numbers between the delimiters; empty pieces, as between repeated delimiters, are skipped.
	 */
	public static ArrayList<Double> split(String text, String delimiter){
		ArrayList<Double> numbers = new ArrayList<Double>();
		for(String piece : text.split(Pattern.quote(delimiter))){
			String number = piece.trim();
			if(!number.isEmpty()){
				numbers.add(Double.parseDouble(number));
			}
		}
		return numbers;
	}
}
