// Stand-in for TedImagePicker's picker screen (the served library needs androidx.databinding's runtime, which no
// registry here serves): it asks the system for pictures, copies them to cache files and hands their file Uris to
// the listener that startMultiImage gave.
package gun0912.tedimagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import gun0912.tedimagepicker.builder.listener.OnMultiSelectedListener;

public class TedImagePickerActivity extends Activity {

    private static final int PICK_IMAGES_REQUEST_CODE = 100;

    private static OnMultiSelectedListener listener;

    public static void setListener(OnMultiSelectedListener listener) {
        TedImagePickerActivity.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(pick, PICK_IMAGES_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGES_REQUEST_CODE) {
            return;
        }
        OnMultiSelectedListener selectedListener = listener;
        listener = null;
        finish();
        if (resultCode != RESULT_OK || data == null || selectedListener == null) {
            return;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                picked.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        ArrayList<Uri> uriList = new ArrayList<>();
        try {
            for (Uri uri : picked) {
                uriList.add(Uri.fromFile(copyToCache(uri)));
            }
        } catch (IOException e) {
            Toast.makeText(this, "Cannot read the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        selectedListener.onSelected(uriList);
    }

    private File copyToCache(Uri source) throws IOException {
        String type = getContentResolver().getType(source);
        String name = source.getLastPathSegment();
        String extension = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.'))
                : type != null && type.startsWith("image/") ? "." + type.substring(6) : ".jpg";
        File file = File.createTempFile("picked", extension, getCacheDir());
        InputStream in = getContentResolver().openInputStream(source);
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
