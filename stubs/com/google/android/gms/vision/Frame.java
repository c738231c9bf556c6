// Stand-in for Google Play services vision's Frame: a bitmap, or an NV21 camera image, handed to a detector.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Frame {

    private final Metadata metadata = new Metadata();
    private Bitmap bitmap;
    private ByteBuffer data;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The camera image; its first width * height bytes are the grey plane. Null for a bitmap frame. */
    public ByteBuffer getGrayscaleImageData() {
        // The library builds grey data from a bitmap frame; here it stays null.
        return data;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public static class Metadata {
        private int width, height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            frame.metadata.width = bitmap.getWidth();
            frame.metadata.height = bitmap.getHeight();
            return this;
        }

        /** Only NV21 data (what CameraSource hands on) is read, so format is not looked at. */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.data = data;
            frame.metadata.width = width;
            frame.metadata.height = height;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
