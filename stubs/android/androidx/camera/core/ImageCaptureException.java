// Stand-in for CameraX's ImageCaptureException (no androidx.camera package is served here).
package androidx.camera.core;

/** A capture that could not be taken or saved. */
public class ImageCaptureException extends Exception {
    /**
     * Unlike CameraX, this takes no error code.
     */
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
