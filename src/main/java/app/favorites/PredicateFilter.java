/*
 * Implements a two-mode Predicate. Type 0 tests that check equals the given String, and any other
 * type tests that an InformationMessage's end time is after the ZonedDateTime held in check.
 * Passing values of other types throws ClassCastException.
 */
package app.favorites;

import se.cyrono.minkarta.information.InformationMessage;

import java.time.ZonedDateTime;

import java.util.function.Predicate;

public class PredicateFilter implements Predicate {

	public final int type;
	public final Object check;

	public PredicateFilter(int type, Object check) {
		this.type = type;
		this.check = check;
	}

	@Override
	public boolean test(Object value) {
		Object check = this.check;
		switch (this.type) {
			case 0 :
				boolean categoryString = ((String)check).equals((String)value);
				return categoryString;
			default :
				boolean date = ((InformationMessage)value).end.isAfter((ZonedDateTime)check);
				return date;
		}
	}

}
