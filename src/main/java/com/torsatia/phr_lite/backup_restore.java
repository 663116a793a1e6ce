/*
 * Empty subclass of phr_manager_base that adds no behavior of its own.
 */
package com.torsatia.phr_lite;

public class backup_restore extends phr_manager_base {
}
