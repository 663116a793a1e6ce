package com.torsatia.phr_lite;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

public class phr_manager_base extends Activity {
	public static final Gender defaultGender = Gender.Male;
    static boolean active = true;

    public final short typeOne = 1;
    public final short typeTwo = typeOne + 1;
    public final short typeThree = typeTwo + 1;
    public final short typeFour = typeThree + 1;
    
    private boolean storageReadable = false;
    private boolean storageWritable = false;
    
    final void updateStorageState() {
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            storageReadable = storageWritable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            storageReadable = true;
            storageWritable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            storageReadable = storageWritable = false;
        }
    }
    
    /**
     * Returns null unless storage is mounted, read-write or read-only, so callers must check. A
     * returned directory may be read-only, because storageWritable is not consulted here.
     */
    public final File getStorageDirectory() {
        this.updateStorageState();
        if (storageReadable) {
            return Environment.getExternalStorageDirectory();
        } else {
            return null;
        }
    }
    
}
