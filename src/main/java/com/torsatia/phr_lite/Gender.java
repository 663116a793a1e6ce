/*
 * Maps stored codes to genders: 0 Unkown, 1 Male, 2 Female, matching each constant's ordinal; any
 * other code gives null.
 */
package com.torsatia.phr_lite;

public enum Gender {
	Unkown, Male, Female;

	public static Gender fromCode(int code) {
		Gender gender;
		switch (code) {
		case 0:
			gender = Unkown;
			break;
		case 1:
			gender = Male;
			break;
		case 2:
			gender = Female;
			break;
		default:
			gender = null;
		}
		return gender;
	}
}
