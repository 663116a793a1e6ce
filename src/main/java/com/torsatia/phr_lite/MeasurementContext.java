/*
 * Glucose measurement contexts, with labelFor turning a stored int code into a display label.
 */
package com.torsatia.phr_lite;

/**
 * An enumeration of blood glucose measurement context values
 */
public enum MeasurementContext {

	Unscheduled,
	Prebreakfast,
	Postbreakfast,
	Prelunch,
	Postlunch,
	PreDinner,
	PostDinner,
	PreExercise,
	PostExercise,
	Snack,
	Sick,
	Bedtime,
	Low_BG_Event;

	/**
	 * Codes follow the constant order, from 0 Unscheduled to 12 Low BG Event, and the labels use
	 * spaces; any other code returns null.
	 */
	public static String labelFor(final int value) {
		String result = null;
		switch (value) {
		case 0:
			result = "Unscheduled";
			break;
		case 1:
			result = "Pre Breakfast";
			break;
		case 2:
			result = "Post Breakfast";
			break;
		case 3:
			result = "Pre Lunch";
			break;
		case 4:
			result = "Post Lunch";
			break;
		case 5:
			result = "Pre Dinner";
			break;
		case 6:
			result = "Post Dinner";
			break;
		case 7:
			result = "Pre Exercise";
			break;
		case 8:
			result = "Post Exercise";
			break;
		case 9:
			result = "Snack";
			break;
		case 10:
			result = "Sick";
			break;
		case 11:
			result = "Bedtime";
			break;
		case 12:
			result = "Low BG Event";
			break;
		}
		return result;
	}

}
