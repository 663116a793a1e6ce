/*
 * File filter that accepts only files whose names end in csv.
 */
package com.torsatia.phr_lite;

import java.io.File;
import java.io.FileFilter;

final class DataFileFilter implements FileFilter {
	public final boolean accept(File file) {
		return file.getName().endsWith("csv");
	}
}
