// Stand-in for the Android-Image-Cropper library's CropImageView (no registry serves it): only the guidelines
// option this app sets.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }
}
