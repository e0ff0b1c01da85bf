/*
 * Declares a static helper from a string array to a list; as written, it returns null.
 */
package util;

import java.util.List;

public class Section {

	public static List<String> jusection(String[] values){
	        return null;
	}
}
