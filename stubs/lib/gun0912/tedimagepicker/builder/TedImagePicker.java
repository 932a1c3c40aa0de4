// Stand-in for TedImagePicker's entry point (the served library needs androidx.databinding's runtime, which no
// registry here serves): only the members this app calls. startMultiImage opens the stand-in
// TedImagePickerActivity, which hands the picked pictures to the listener.
package gun0912.tedimagepicker.builder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import gun0912.tedimagepicker.TedImagePickerActivity;
import gun0912.tedimagepicker.builder.listener.OnMultiSelectedListener;

public final class TedImagePicker {

    private TedImagePicker() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public void startMultiImage(OnMultiSelectedListener listener) {
            TedImagePickerActivity.setListener(listener);
            Intent intent = new Intent(context, TedImagePickerActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
