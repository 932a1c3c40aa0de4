// Stand-in for TedImagePicker's picker screen (the served library needs androidx.databinding's runtime, which no
// registry here serves): it asks the system for pictures, copies them to cache files and hands their file Uris to
// the listener that startMultiImage gave.
package gun0912.tedimagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import gun0912.tedimagepicker.builder.listener.OnMultiSelectedListener;

import stubs.Picked;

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
        ArrayList<Uri> picked = Picked.uris(data);
        ArrayList<Uri> uriList = new ArrayList<>();
        try {
            for (Uri uri : picked) {
                uriList.add(Uri.fromFile(Picked.copyToCache(this, uri, "picked")));
            }
        } catch (IOException e) {
            Toast.makeText(this, "Cannot read the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        selectedListener.onSelected(uriList);
    }
}
