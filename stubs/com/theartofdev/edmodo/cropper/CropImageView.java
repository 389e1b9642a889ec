package com.theartofdev.edmodo.cropper;

/** Stand-in for the image cropper's view (its library is not served here): only the options the app names. */
public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE
    }

    public enum ScaleType {
        CENTER
    }
}
