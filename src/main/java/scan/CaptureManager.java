/*
 * The owning activity calls onCreate, then onResume and onPause as it comes and goes, and
 * onDestroy at the end. The camera opens only once the activity is resumed and the preview surface
 * exists, and it closes when either goes away. Frames are asked for one at a time with one-shot
 * preview callbacks. Each frame is decoded on the decode thread, and the outcome goes back to the
 * main thread, where onDecoded asks for the next frame unless a taken result ends scanning. The
 * zxing reader and its hints are shared by every decode and are used only on the decode thread.
 */
package scan;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.ViewfinderView;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import app.util.LogWriter;

/**
 * Runs the camera preview in a SurfaceView and reads codes from its frames with zxing: the
 * frames are decoded one at a time on a background thread (only the viewfinder's window unless
 * full-screen scanning is on) and the text of the first code read goes to the
 * {@link CaptureCallback}. The torch view switches the torch; two fingers zoom.
 */
public class CaptureManager implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CaptureManager";
    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final View torchView;
    /**
     * Brings decode outcomes back to the main thread, where the camera and the callback are used.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every decode; only decode tasks on the decode thread touch it, and read() resets
     * it after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private CaptureCallback callback;
    private Camera camera;
    /**
     * Set by the surface callbacks; together with resumed it decides when the camera may open.
     */
    private boolean hasSurface;
    private boolean resumed;
    private boolean torchOn;
    /**
     * Set once a taken result ends scanning; no frame is asked for again until openCamera clears
     * it.
     */
    private boolean done;
    private boolean vibrate;
    private boolean fullScreenScan;
    private boolean verticalCode;
    private boolean continuousScan;
    private boolean luminanceInvert;
    /**
     * Distance between the two fingers at the last touch event, or 0 when the previous event had
     * no two fingers.
     */
    private float lastSpan;

    public CaptureManager(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View torchView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
        this.torchView = torchView;
        // TRY_HARDER trades speed for accuracy, and CHARACTER_SET has zxing read byte-mode text as
        // UTF-8; decodeWithState applies these hints on every read.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    public void setOnCaptureCallback(CaptureCallback callback) {
        this.callback = callback;
    }

    /** Starts the decode thread and listens to the preview surface and the torch view. */
    public void onCreate() {
        // onPreviewFrame hands every frame to this handler, so onCreate must run before the camera
        // opens.
        decodeThread = new HandlerThread(TAG);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        surfaceView.getHolder().addCallback(this);
        if (torchView != null) {
            // Each click asks for the opposite of the recorded torch state; setTorch then brings
            // the view in line with what the camera took.
            torchView.setOnClickListener(v -> setTorch(!torchOn));
        }
    }

    /** Whether the phone vibrates when a code is read. */
    public CaptureManager vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /** Whether the whole frame is searched, not only the viewfinder's window. */
    public CaptureManager fullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
        return this;
    }

    /** Whether a frame is also searched turned by 90 degrees, for barcodes held upright. */
    public CaptureManager supportVerticalCode(boolean verticalCode) {
        this.verticalCode = verticalCode;
        return this;
    }

    /** Whether scanning goes on after a result the callback has taken. */
    public CaptureManager continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    /** Whether a frame is also searched with light and dark swapped (light codes on dark ground). */
    public CaptureManager supportLuminanceInvert(boolean luminanceInvert) {
        this.luminanceInvert = luminanceInvert;
        return this;
    }

    /**
     * Opens the camera here only if the surface already exists; otherwise surfaceCreated opens it
     * once the surface arrives.
     */
    public void onResume() {
        resumed = true;
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        }
    }

    /**
     * The camera is released on every pause, and onResume opens it again.
     */
    public void onPause() {
        resumed = false;
        closeCamera();
    }

    public void onDestroy() {
        closeCamera();
        // quitSafely lets decode tasks that are already posted finish first; their outcomes reach
        // onDecoded, which ignores them because the camera is closed by then.
        if (decodeThread != null) {
            decodeThread.quitSafely();
            decodeThread = null;
        }
    }

    /** Zooms the camera when two fingers spread or pinch. */
    public void onTouchEvent(MotionEvent event) {
        // With no camera, or with fewer than two fingers, lastSpan is reset so the next pinch
        // starts from a fresh measurement.
        if (camera == null || event.getPointerCount() < 2) {
            lastSpan = 0;
            return;
        }
        float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        // The first two-finger event only records the span. Each later move zooms by one step in
        // the gesture's direction, for example from zoom 5 to 6 when the fingers spread, clamped
        // to 0..getMaxZoom().
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastSpan > 0) {
            try {
                Camera.Parameters params = camera.getParameters();
                if (params.isZoomSupported()) {
                    int step = span > lastSpan ? 1 : -1;
                    params.setZoom(Math.max(0, Math.min(params.getMaxZoom(), params.getZoom() + step)));
                    camera.setParameters(params);
                }
            } catch (RuntimeException e) {
                // If the camera rejects the parameters, the zoom stays as it was and the error is
                // only logged.
                LogWriter.logTagged(TAG, "zoom failed: " + e.getMessage());
            }
        }
        lastSpan = span;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Whichever of this and onResume comes second is the one that opens the camera.
        hasSurface = true;
        if (resumed) {
            openCamera(holder);
        }
    }

    /**
     * A size change needs no action, because onPreviewFrame reads the preview size from the camera
     * for every frame.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview cannot outlive its surface, so the camera is closed here as well.
        hasSurface = false;
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        // A second open is skipped, so onResume and surfaceCreated may both call this.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            // Turns the landscape sensor image upright on a portrait screen; decode() maps the
            // viewfinder with the same quarter turn.
            camera.setDisplayOrientation(90);
            Camera.Parameters params = camera.getParameters();
            // Continuous-picture focus is set only where the camera offers it; otherwise the
            // camera keeps its default mode.
            if (params.getSupportedFocusModes() != null
                    && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(params);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Cleared before the first frame is asked for, so a result taken in an earlier session
            // does not stop the new scan.
            done = false;
            // Asks for a single frame; onDecoded asks for each next one, so at most one frame is
            // being decoded at a time.
            camera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            LogWriter.logTagged(TAG, "camera not available: " + e.getMessage());
            // Releases a camera that opened but failed in a later step, so the next openCamera
            // call can try again.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Drops any pending one-shot callback before the preview stops.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            // The torch is recorded as off along with the released camera, and the toggle view is
            // set to match.
            torchOn = false;
            updateTorchView();
        }
    }

    private void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
            // torchOn changes only after the camera has accepted the new flash mode.
            torchOn = on;
        } catch (RuntimeException e) {
            LogWriter.logTagged(TAG, "torch failed: " + e.getMessage());
        }
        // Runs even when the change failed, so a CompoundButton that checked itself on the click
        // is set back to the real state.
        updateTorchView();
    }

    private void updateTorchView() {
        if (torchView instanceof CompoundButton) {
            ((CompoundButton) torchView).setChecked(torchOn);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        // With no handler or no preview size, the frame is dropped.
        if (decodeHandler == null || size == null) {
            return;
        }
        // Decoding runs on the decode thread so the main thread is not held up; the outcome, null
        // included, is posted back so that onDecoded can ask for the next frame.
        decodeHandler.post(() -> {
            String text = decode(data, size.width, size.height);
            mainHandler.post(() -> onDecoded(text));
        });
    }

    private void onDecoded(String text) {
        // Outcomes that arrive after the camera closed or after scanning ended are ignored.
        if (camera == null || done) {
            return;
        }
        if (text != null) {
            // Vibration comes before the callback, so it also happens for a result the callback
            // declines.
            if (vibrate) {
                vibrate();
            }
            boolean taken = callback != null && callback.onCaptureResult(text);
            // With continuous scanning off, a taken result ends scanning: no further frame is
            // asked for until the camera opens again.
            if (taken && !continuousScan) {
                done = true;
                return;
            }
        }
        // No code was found, the result was declined, or scanning is continuous, so the next frame
        // is asked for.
        camera.setOneShotPreviewCallback(this);
    }

    private void vibrate() {
        // A missing vibrator service or a missing permission only skips the vibration.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        try {
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        } catch (SecurityException e) {
            LogWriter.logTagged(TAG, "no vibrate permission");
        }
    }

    /** The text of the code in a preview frame (landscape YUV), or null. */
    private String decode(byte[] yuv, int width, int height) {
        int left = 0;
        int top = 0;
        int w = width;
        int h = height;
        if (!fullScreenScan && viewfinderView.getWidth() > 0 && viewfinderView.getHeight() > 0) {
            // The preview is turned by 90 degrees on screen: view x runs along frame y.
            android.graphics.Rect f = viewfinderView.getFrame();
            // Example: a 1920x1080 frame and a 540x960 view with a frame rect at left 120, top
            // 330, size 300x300 give left 330*1920/960 = 660, top 120*1080/540 = 240, and a
            // 600x600 window.
            left = f.top * width / viewfinderView.getHeight();
            top = f.left * height / viewfinderView.getWidth();
            // w and h are clamped so the window never runs past the frame's right or bottom edge.
            w = Math.min(width - left, f.height() * width / viewfinderView.getHeight());
            h = Math.min(height - top, f.width() * height / viewfinderView.getWidth());
        }
        // PlanarYUVLuminanceSource reads only the Y plane, the first width*height bytes, and crops
        // it to the window; false keeps the image unmirrored.
        LuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, left, top, w, h, false);
        String text = read(source);
        if (text == null && verticalCode) {
            // The window turned by 90 degrees clockwise, for barcodes whose bars lie across.
            byte[] plane = source.getMatrix();
            int sw = source.getWidth();
            int sh = source.getHeight();
            byte[] turned = new byte[plane.length];
            for (int y = 0; y < sh; y++) {
                for (int x = 0; x < sw; x++) {
                    // Pixel (x, y) moves to row x, column sh-1-y of the turned image, which is sh
                    // wide and sw high; for example, with sw 3 and sh 2, pixel (0, 0) lands at
                    // index 1, the top right.
                    turned[x * sh + (sh - 1 - y)] = plane[y * sw + x];
                }
            }
            text = read(new PlanarYUVLuminanceSource(turned, sh, sw, 0, 0, sh, sw, false));
        }
        // The inverted search runs only when the earlier tries found nothing, and it inverts the
        // unturned window.
        if (text == null && luminanceInvert) {
            text = read(source.invert());
        }
        return text;
    }

    private String read(LuminanceSource source) {
        try {
            // HybridBinarizer turns the luminance into black and white using local thresholds, and
            // decodeWithState keeps the hints set in the constructor.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            // A missing code, a bad checksum and a format error all count as no result.
            return null;
        } finally {
            // Resets the reader after every try, whether it succeeded or not, so the next read
            // starts fresh.
            reader.reset();
        }
    }
}
