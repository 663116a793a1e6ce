/*
 * Kinds of stored information; UNKNOWN is first, so its ordinal is 0.
 */
package com.torsatia.phr_lite;

enum InfoCategory
{
    UNKNOWN,
    USER,
    GENERAL_INFO,
    UNITS,
    BODY_WEIGHT_SIZE,
    BLOOD_PRESSURE,
    GLUCOSE
}
