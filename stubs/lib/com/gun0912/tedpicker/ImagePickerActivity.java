// Stand-in for the TedPicker library's ImagePickerActivity (no registry serves it): it asks the system for
// pictures, copies at most the configured number of them to cache files and returns their paths as Uris under
// "image_uris".
package com.gun0912.tedpicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import stubs.Picked;

public class ImagePickerActivity extends Activity {

    public static final String EXTRA_IMAGE_URIS = "image_uris";

    private static final int PICK_IMAGES_REQUEST_CODE = 100;

    private static Config config = new Config();

    public static void setConfig(Config config) {
        ImagePickerActivity.config = config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.getSelectionLimit() > 1);
        startActivityForResult(pick, PICK_IMAGES_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGES_REQUEST_CODE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> picked = Picked.uris(data);
        ArrayList<Uri> imageUris = new ArrayList<>();
        try {
            for (int i = 0; i < picked.size() && i < config.getSelectionLimit(); i++) {
                imageUris.add(Uri.parse(Picked.copyToCache(this, picked.get(i), "picked").getAbsolutePath()));
            }
        } catch (IOException e) {
            Toast.makeText(this, "Cannot read the picture", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_IMAGE_URIS, imageUris));
        finish();
    }
}
