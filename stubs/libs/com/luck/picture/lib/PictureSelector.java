// Stand-in for PictureSelector (served only with AndroidX parts that are not served, see README): picks through Android's content picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    /** The app, whose cache takes a copy of what the picker hands back as content. */
    private static Context app;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        app = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode);
    }

    /** The files that the picker handed back in its result; picked content is copied to a file first. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Unlike PictureSelector, which takes the LocalMedia list that its own picker activity put
        // into the intent's extras, this stub reads the system picker's ClipData or its single
        // data Uri.
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) result.add(media(clip.getItemAt(i).getUri()));
        } else if (data.getData() != null) {
            result.add(media(data.getData()));
        }
        return result;
    }

    private static LocalMedia media(Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new LocalMedia(uri.getPath());
        }
        File copy = new File(app.getCacheDir(), "picked-" + System.nanoTime());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            Files.copy(in, copy.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new LocalMedia(copy.getPath());
    }
}
