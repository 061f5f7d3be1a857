/*
 * Resolves a configuration string in two tiers. A non-empty system property overrides the file,
 * and an empty property falls through to the file.
 */
package sysconfig;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SystemConfigFiles {
    private SystemConfigFiles() {
    }

    /**
     * The system property of that name when set, else the content of .SystemConfig/<name> under
     * the external storage root when that file exists, else null.
     */
    public static String read(String name) throws IOException {
        String value = System.getProperty(name);
        if (value != null && value.length() > 0) {
            return value;
        }
        File file = new File(Environment.getExternalStorageDirectory(), ".SystemConfig" + File.separator + name);
        // A missing path or a directory both return null without throwing.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
            // across 4096-byte reads still decodes whole.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
