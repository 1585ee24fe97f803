// Stand-in for CameraX's CameraSelector (no androidx.camera package is served here; the camera is a device).
package androidx.camera.core;

/** Which camera to use; the stand-in has no cameras to choose from, so it ignores the lens asked for. */
public final class CameraSelector {
    /**
     * Unlike CameraX, this stub ignores the lens asked for.
     */
    public static final int LENS_FACING_BACK = 1;

    private CameraSelector() {
    }

    public static final class Builder {
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
