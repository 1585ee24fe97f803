// Stand-in for CameraX's Preview (no androidx.camera package is served here; the camera is a device).
package androidx.camera.core;

/** The preview use case; the stand-in has no frames to show. */
public final class Preview {
    /** Where the preview would draw; PreviewView hands one out. */
    public interface SurfaceProvider {
    }

    private Preview() {
    }

    /**
     * Does nothing, unlike CameraX.
     */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
