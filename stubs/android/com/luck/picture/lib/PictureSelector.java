// Small stand-in for PictureSelector 2.2 (not served for the support library): the system picker chooses images, previews go to the system viewer.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity);
    }

    /**
     * Unlike the library, this returns the same gallery model, so it opens the system image
     * chooser rather than the camera.
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity);
    }

    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /**
     * The library previews inside its own activity; this stub hands the path to whatever system
     * viewer handles the type.
     */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        view(medias.get(position).getPath(), "image/*");
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(path.startsWith("/") ? "file://" + path : path), type);
        mActivity.startActivity(intent);
    }

    /**
     * 已选的图片加上系统选择器返回的图片（data 或 ClipData），content:// 的图片复制到缓存目录
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library reads the selection from the result intent; this stub starts from the static
        // model of the last forResult call, so it fails if forResult never ran.
        PictureSelectionModel model = PictureSelectionModel.sCurrent;
        List<LocalMedia> result = new ArrayList<>(model.mSelection);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        ContentResolver resolver = model.mActivity.getContentResolver();
        for (Uri uri : uris) {
            if (result.size() >= model.mMaxSelectNum) break;
            String path = uri.getPath();
            if (!"file".equals(uri.getScheme())) {
                File file = new File(PictureFileUtils.getCacheDir(model.mActivity), System.currentTimeMillis() + "_" + result.size() + ".jpg");
                try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                } catch (Exception e) {
                    continue;
                }
                path = file.getAbsolutePath();
            }
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setCompressPath(path);
            media.setPictureType("image/jpeg");
            result.add(media);
        }
        return result;
    }
}
