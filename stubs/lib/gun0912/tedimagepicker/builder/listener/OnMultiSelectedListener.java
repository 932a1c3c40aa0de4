// Stand-in for TedImagePicker's OnMultiSelectedListener (the served library needs androidx.databinding's runtime,
// which no registry here serves).
package gun0912.tedimagepicker.builder.listener;

import android.net.Uri;

import java.util.List;

public interface OnMultiSelectedListener {
    void onSelected(List<Uri> uriList);
}
