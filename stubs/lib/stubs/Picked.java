// Shared by the picture-picker and cropper stand-ins (see their files): reads what the system's picker
// answered and copies each picture into the app's cache, as those libraries hand pictures on as files.
package stubs;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Picked {
    /** The pictures of a picker's answer: its clip data, or its one Uri. */
    public static ArrayList<Uri> uris(Intent data) {
        ArrayList<Uri> picked = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                picked.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        return picked;
    }

    public static File copyToCache(Context context, Uri source, String prefix) throws IOException {
        String type = context.getContentResolver().getType(source);
        String name = source.getLastPathSegment();
        String extension = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.'))
                : type != null && type.startsWith("image/") ? "." + type.substring(6) : ".jpg";
        File file = File.createTempFile(prefix, extension, context.getCacheDir());
        InputStream in = context.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot read " + source);
        }
        try (InputStream input = in; OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        }
        return file;
    }
}
