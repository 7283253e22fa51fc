// Small stand-in for PictureSelector 2.2's PictureFileUtils (not served for the support library).
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_cache");
        dir.mkdirs();
        return dir;
    }

    public static void deleteCacheDirFile(Context context) {
        for (File file : getCacheDir(context).listFiles()) {
            file.delete();
        }
    }
}
