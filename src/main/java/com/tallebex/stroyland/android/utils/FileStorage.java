/*
 * Holds the app's folder on external storage, a caret separator with two private name patterns
 * built from it, and a helper that writes text to a file.
 */
package com.tallebex.stroyland.android.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileStorage {

  public static final String dataDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/data_stroyland/";
  public static String separator = "^";
  private static final String photoFileFormat = "%1$s" + separator + "%2$s" + separator + "%3$s" + separator + "%4$s" + separator + "%5$s.jpeg";
  private static final String audioFileFormat = "%1$s/%2$s" + separator + "%3$s" + separator + "%4$s" + separator + "%5$s" + separator + "%6$s" + separator + "%7$s" + separator + "%8$s.amr";

  public static void writeTextFile(String directoryPath, String fileName, CharSequence data) throws IOException {

    File directory = new File(directoryPath);

    if (!directory.exists()) {
      // Missing parent folders are created first, so callers can pass a new nested path.
      directory.mkdirs();
    }

    File file = new File(directory,fileName);
    // A FileWriter without an append flag replaces any existing file, and the finally block closes
    // it even if writing fails.
    FileWriter writer = new FileWriter(file);
    try {
      writer.append(data);

      writer.flush();
    } finally {
      writer.close();
    }
  }
}
