/*
 * Helpers that copy named JSON values into a string array and build a random 16-digit number as a
 * string.
 */
package util;

import org.json.JSONArray;
import org.json.JSONObject;

public class PriceSetData {
	
	public String[] toStringArray(JSONObject data, String keys) {
		// The array has a fixed 100 slots, so unused slots stay null and more than 100 keys throws
		// ArrayIndexOutOfBoundsException.
		String[] res = new String[100];
		String[] key = keys.split(",");
		for (int i = 0; i < key.length; i++) {
			res[i] = data.get(key[i]).toString();
		}
		return res;
	}

	public static void main(String[] args) {
		new PriceSetData();
		
		JSONArray s = new JSONArray();
		s.put(new JSONObject().put("a", 1).put("b", 2).put("c", 3));
		System.out.println();
	}

	public String getRandom(){
		long Min = Long.parseLong("1000000000000000");
        long Max = Long.parseLong("9000000000000000");
        // Math.random() is scaled into the range Min to Max, so the result has 16 digits.
        long s = (long) (Math.random() * (Max - Min + 1) + Min);
        return String.valueOf(s);
	}
}
