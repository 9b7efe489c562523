/*
 * a returns the Throwable wrapped in a c_2 failure value, or null for any other object, including
 * null.
 */
package e6;

import java.io.Serializable;

public abstract class d_2 implements Serializable {
	public static final Throwable a(Object obj) {
		if (obj instanceof c_2) {
			return ((c_2) obj).c;
		}
		return null;
	}
}
