/*
 * Activity that only inherits the storage helpers of phr_manager_base.
 */
package com.torsatia.phr_lite;

public class personal_info_activity extends phr_manager_base {
}
