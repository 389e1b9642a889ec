package com.zaltefen.astrochakrascience.activity.chat;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/** Robolectric's image decoder lacks SDK 35's file form, which ImageView.setImageURI takes for a file: Uri: read it as a stream. */
@Implements(ImageDecoder.class)
public class ShadowFileImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
        return nCreate(new FileInputStream(fd), new byte[16384], preferAnimation, source);
    }
}
