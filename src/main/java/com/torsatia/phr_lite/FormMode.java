/*
 * Form modes with a fixed int code for passing through intent extras: AddNew is 0 and Update is 1.
 */
package com.torsatia.phr_lite;

enum FormMode {

	AddNew, Update;

	public static int toInt(final FormMode mode) {
		int result = 0;
		switch (mode) {
		case AddNew:
			result = 0;
			break;
		case Update:
			result = 1;
			break;
		}
		return result;
	}

	/**
	 * Inverse of toInt; any other value returns null.
	 */
	public static FormMode fromInt(final int value) {
		FormMode result = null;
		switch (value) {
		case 0:
			result = AddNew;
			break;
		case 1:
			result = Update;
			break;
		}
		return result;
	}
}
