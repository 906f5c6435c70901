/*
 * Shows a full-screen camera preview and takes a JPEG photo when an EventBus message asks for one.
 * When the SurfaceView's surface is created, openCamera picks a camera by facing,
 * updateCameraParameters sets sizes, rotation and flash, and the preview starts; surfaceDestroyed
 * releases the camera again. Tapping the preview moves the focus marker and asks the camera to
 * focus and meter at that spot. A "take_photo" event calls takePicture, and PhotoSaver writes the
 * bytes on one background thread and restarts the preview. Leaving by back or destroy sends a
 * close-camera command chosen by the watch mode, and the finishing flag keeps that command from
 * being sent twice.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;
import app.atk.ota.PedometerCommands;
import app.atk.ota.SingletonNavigator;
import app.atk.ota.WatchCommands;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.widgets.PreviewFrameLayout;

import app.base.Presenter;
import app.device.WatchBleManager;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.band.ApiClient;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import camera.CameraController;

import app.util.FileUtils2;
import app.util.LogWriter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * 摄像
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.AutoFocusCallback {
    private static final String TAG = CameraActivity.class.getSimpleName();
    /**
     * Open camera, or null before surfaceCreated and after surfaceDestroyed or a failed open;
     * openCamera releases any held instance before opening another.
     */
    private Camera camera;//相机对象
    /**
     * Created on the first shutter sound and reused for every later one.
     */
    private MediaPlayer shutterPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * Picks which facing openCamera looks for. Flash is set only when this is true and the camera
     * lists the mode.
     */
    private boolean useBackCamera = true;
    /**
     * Set once a close command has been sent from onBackPressed or an "exit_camera" event arrived;
     * onDestroy then skips its own close command.
     */
    private boolean finishing;
    /**
     * Applied only for the back camera and only if the camera lists this mode.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_AUTO;//闪关
    private SurfaceView surfaceView;
    private View focusView;

    private enum FocusState {
        NONE,
        FOCUSING,
        FOCUSED,
        FOCUSFAIL
    }

    private FocusState focusState = FocusState.NONE;
    /**
     * Created lazily by getBackgroundHandler; onDestroy quits its looper and clears the field.
     */
    private Handler backgroundHandler;
    private PreviewFrameLayout previewLayout;
    /**
     * One callback instance is reused for every takePicture call.
     */
    private PhotoSaver pictureCallback = new PhotoSaver();
    /**相机准备*/
    private boolean readyToCapture = true;
    /**
     * Used only in watch mode 2: it is told the preview state, handed each picture's bytes, and
     * released in onDestroy.
     */
    private CameraController cameraController = CameraController.getInstance();

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_camera;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

    }

    /**
     * 底部虚拟键背景色
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(ColorRes.color_00000000).init();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setupViews() {
        surfaceView = (SurfaceView) findViewById(ViewIds.camera_surfaceView);
        focusView = findViewById(ViewIds.camera_focus);
        previewLayout = (PreviewFrameLayout) findViewById(ViewIds.camera_previewFrameLayout);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Touches on the preview frame drive tap-to-focus; the listener consumes every event it
        // receives.
        previewLayout.setOnTouchListener(onTouchListener);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    /**
     * 计算聚焦目标区域，映射到相机坐标系[-1000, 1000]
     *
     * @param areaWidth   聚焦框宽度
     * @param areaHeight  聚焦框高度
     * @param coefficient 区域大小系数
     * @param x           触摸点屏幕X坐标
     * @param y           触摸点屏幕Y坐标
     * @param viewLeft    预览控件左边界
     * @param viewRight   预览控件右边界
     * @param viewTop     预览控件上边界
     * @param viewBottom  预览控件下边界
     * @return 相机坐标系下的目标区域
     */
    private Rect calculateFocusRect(int areaWidth, int areaHeight, float coefficient, float x, float y, int viewLeft, int viewRight, int viewTop, int viewBottom) {
        // The area is scaled first, so coefficient 1.5 gives a metering region half again as large
        // as the focus marker.
        int width = (int) (areaWidth * coefficient);
        int height = (int) (areaHeight * coefficient);
        //预览控件中心点
        int centerX = (viewLeft + viewRight) / 2;
        int centerY = (viewTop + viewBottom) / 2;
        //每个相机坐标单位对应的像素
        double unitX = ((double) viewRight - viewLeft) / 2000.0;
        double unitY = ((double) viewBottom - viewTop) / 2000.0;

        // The touch point minus half the area gives the top-left corner, taken relative to the
        // view centre and divided into camera units; width / 2 is integer division. Example: view
        // spanning x 0 to 1080, marker width 200, coefficient 1.0, touch at x 540: unitX is 0.54
        // and left is (540 - 100 - 540) / 0.54, cast to -185.
        int left = clamp((int) ((x - width / 2 - centerX) / unitX), -1000, 1000);
        int top = clamp((int) ((y - height / 2 - centerY) / unitY), -1000, 1000);
        // right adds the area width in camera units to the clamped left: -185 + 200 / 0.54 =
        // 185.37, cast to 185, so the region is centred on the touch. Each edge is clamped
        // separately, which can shrink the region near a border but keeps it inside the valid
        // range.
        int right = clamp((int) (left + width / unitX), -1000, 1000);
        int bottom = clamp((int) (top + height / unitY), -1000, 1000);
        return new Rect(left, top, right, bottom);
    }

    /**
     * Limits value to the inclusive range [min, max].
     */
    private int clamp(int value, int min, int max) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }


    public void focusAtPoint(MotionEvent event) {
        // getRawX and getRawY are screen coordinates, so the preview's bounds are also taken on
        // screen to share one frame of reference.
        int[] location = new int[2];
        previewLayout.getLocationOnScreen(location);

        Rect focusRect = calculateFocusRect(focusView.getWidth(), focusView.getHeight(), 1.0f, event.getRawX(), event.getRawY(),
                location[0], location[0] + previewLayout.getWidth(), location[1], location[1] + previewLayout.getHeight());

        Rect meteringRect = calculateFocusRect(focusView.getWidth(), focusView.getHeight(), 1.5f, event.getRawX(), event.getRawY(),
                location[0], location[0] + previewLayout.getWidth(), location[1], location[1] + previewLayout.getHeight());

        // autoFocus runs a single focus scan in FOCUS_MODE_AUTO, so that mode is set along with
        // the areas.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        // Areas are added only when the camera reports support for at least one; weight 1000 is
        // the largest the API allows.
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<>();
            Camera.Area focusArea = new Camera.Area(focusRect, 1000);
            focusAreas.add(focusArea);
            parameters.setFocusAreas(focusAreas);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> meteringAreas = new ArrayList<>();
            meteringAreas.add(new Camera.Area(meteringRect, 1000));
            parameters.setMeteringAreas(meteringAreas);
        }
        // setParameters can throw on values the camera rejects; the error is printed and no focus
        // scan starts.
        try {
            camera.setParameters(parameters);
            camera.autoFocus(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean onTouchFocus(View view, MotionEvent event) {
        // On touch down the marker is centred on the finger; getX and getY are relative to the
        // preview frame, the view this listener is set on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float halfW = focusView.getWidth() * 1.0f / 2.0f;
            float halfH = focusView.getHeight() * 1.0f / 2.0f;
            focusView.setX(event.getX() - halfW);
            focusView.setY(event.getY() - halfH);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            focusState = FocusState.FOCUSING;
            try {
                focusAtPoint(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning true consumes ACTION_DOWN, which the view system requires before it delivers
        // the later ACTION_UP to this listener.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener onTouchListener = (view, event) -> {
        return onTouchFocus(view, event);
    };

    /**
     * 拍照
     */
    public static void start(Context context) {
        SingletonNavigator.getInstance().openCamera(context);
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {

    }


    /**
     * 找到最适合的尺寸
     */
    private Camera.Size findBestPictureSize() {
        // Picks the supported picture size with the largest width; heights are not compared and
        // the first listed wins on equal widths. Example: 1280x720, 1920x1080, 1920x1440 in that
        // order gives 1920x1080.
        Camera.Parameters  parameters = camera.getParameters();
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        int index = 0;
        int bestSize = 0;
        for (int i = 0; i < supportedPictureSizes.size(); i++) {
            Camera.Size size = supportedPictureSizes.get(i);
            int area = size.width;
            if (area > bestSize) {
                bestSize = area;
                index = i;
            }
            LogWriter.logTagged("findBestPictureSizeNew", "width = " + size.width + " height = " + size.height);
        }
        return supportedPictureSizes.get(index);
    }

    private Camera.Size findBestPreviewSize() {
        // Same rule over the preview sizes: largest width, first listed on ties.
        Camera.Parameters  parameters = camera.getParameters();
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        int index = 0;
        int bestSize = 0;
        for (int i = 0; i < supportedPreviewSizes.size(); i++) {
            Camera.Size size = supportedPreviewSizes.get(i);
            int area = size.width;
            if (area > bestSize) {
                bestSize = area;
                index = i;
            }
            LogWriter.logTagged(getClass().getSimpleName(), "width = " + size.width + " height = " + size.height);
        }
        return supportedPreviewSizes.get(index);
    }


    public void playShutterSound() {
        // The player is built once from the system shutter click file; MediaPlayer.create returns
        // null when it cannot prepare the source, and the second check then skips playback.
        if (null == shutterPlayer) {
            shutterPlayer = MediaPlayer.create(this, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
        }
        if (null != shutterPlayer) {
            shutterPlayer.start();
        }
    }

    /**
     * 获取一个后台handler
     */
    private Handler getBackgroundHandler() {
        // A single HandlerThread is started on first use, so every photo save runs in order on the
        // same thread, off the main thread.
        if (null == backgroundHandler) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private final class PhotoSaver implements Camera.PictureCallback {
        @SuppressLint("LongLogUtilUtilTag")
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {

            // A picture delivered while readyToCapture is false is dropped.
            if (!readyToCapture) {
                return;
            }
            readyToCapture = false;

            // File writing and the media scan run on the background thread so the main thread is
            // not blocked by disk work.
            getBackgroundHandler().post(() -> {
                //文件夹不存在创建文件夹
                long now = System.currentTimeMillis();
                // The file name carries the current time in milliseconds.
                String ImageName = "camera_" + now + ".jpg";
                File directory = new File(FileUtils2.getPhotoDirPath(context));
                FileUtils2.ensureDirectory(directory);
                File image = new File(directory, ImageName);
                OutputStream os = null;
                try {
                    //保存拍摄的照片
                    if (WatchBleManager.getInstance().getWatchMode() == 2)
                        cameraController.sendPicture(data);
                    // In watch mode 2 the JPEG bytes were first handed to cameraController; an
                    // exception from that call skips the file write and everything after it.
                    os = new FileOutputStream(image);
                    os.write(data);
                    //刷新相册
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The scan broadcast lets the media store index the new file so galleries can
                    // show it.
                    intent.setData(Uri.fromFile(image));
                    context.sendBroadcast(intent);
                    // The camera stops its preview when a picture is taken, so the preview is
                    // restarted right after the message; that step runs only when every earlier
                    // step succeeded.
                    showMessage(context.getString(ResourceIds.take_photo_success));
                    //拍完照重新预览
                    CameraActivity.this.camera.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed whether or not the write succeeded; a failure while
                    // closing is only printed.
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            readyToCapture = true;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the close command below is still sent,
        // unless finishing is already set.
        super.onBackPressed();
        if (finishing) {
            return;
        }
        // The watch mode picks how the watch is told the camera closed: mode 6 sends settings, any
        // other mode sets the session flag and then uses one command per mode or mode pair, with
        // getWatchHelper for any mode not listed.
        if (WatchBleManager.getInstance().getWatchMode() == 6) {
            WatchCommands.getInstance().sendSetting();
        } else {
            AppSession.getInstance().setAmazonMode(true);
            if (WatchBleManager.getInstance().getWatchMode() == 2) {
                PedometerCommands.getInstance().setRemindOff();

            } else if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                WatchBleManager.getInstance().getAckManager().closeCamera();

            } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                WatchBleManager.getInstance().getGattHelper().closeCamera();

            } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                // Mode 4 goes through the API client; completion and errors of the returned
                // completable are ignored.
                ApiClient.getInstance().setCameraMode(false)

                        .subscribe(new CompletableObserver() {

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            } else {
                WatchBleManager.getInstance().getWatchHelper().closeCamera();
            }
        }

        // Marks the close command as sent so onDestroy does not repeat it.
        finishing = true;

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // EventBus delivers this on the main thread; only the "take_photo" and "exit_camera" names
        // are acted on.
        if (message != null) {
            String key = message.getName();
            if ("take_photo".equals(key)) {
                //拍照
                if (!readyToCapture) {
                    return;
                }
                // Only the JPEG callback is passed, so PhotoSaver receives compressed JPEG bytes;
                // the shutter and raw callbacks are null.
                camera.takePicture(null, null, pictureCallback);
                playShutterSound();

            } else if ("exit_camera".equals(key)) {
                // Setting finishing before finish means neither this path nor onDestroy sends a
                // close command.
                finishing = true;
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the same close command as onBackPressed when neither back nor an "exit_camera"
        // event came first.
        if (!finishing) {
            if (WatchBleManager.getInstance().getWatchMode() == 6) {
                WatchCommands.getInstance().sendSetting();
            } else {
                AppSession.getInstance().setAmazonMode(true);
                if (WatchBleManager.getInstance().getWatchMode() == 2) {
                    PedometerCommands.getInstance().setRemindOff();

                } else if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                    WatchBleManager.getInstance().getAckManager().closeCamera();

                } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                    WatchBleManager.getInstance().getGattHelper().closeCamera();

                } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                    ApiClient.getInstance().setCameraMode(false)

                            .subscribe(new CompletableObserver() {

                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                } else {
                    WatchBleManager.getInstance().getWatchHelper().closeCamera();
                }
            }
        }

        if (null != backgroundHandler) {
            // quitSafely lets saves already queued finish before the thread stops; clearing the
            // field makes a later getBackgroundHandler start a new thread.
            backgroundHandler.getLooper().quitSafely();
            backgroundHandler = null;
        }

        // Released only in watch mode 2, the mode in which this class hands it preview state and
        // pictures.
        if (WatchBleManager.getInstance().getWatchMode() == 2)
            cameraController.release();
    }

    /**
     * 获取摄像机实例
     */
    private Camera openCamera() {
        // A held camera is released before the open, since one camera cannot be opened twice. Once
        // a matching camera has opened, later matches are skipped, so the first one is kept and no
        // other is left open. If none opens, index 0 is tried; if that throws too, null is returned.
        Camera cam = null;
        try {
            Camera.CameraInfo camInfo = new Camera.CameraInfo();
            // camInfo is filled again for each index by getCameraInfo.
            int cameraCount = Camera.getNumberOfCameras();
            for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                Camera.getCameraInfo(camIdx, camInfo);
                if (useBackCamera) {
                    if (cam == null && camInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        if (camera != null) {//必须释放上一个实例
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                        }
                        LogWriter.logTaggedSource(TAG, "后置摄像头" + camIdx);
                        try {
                            cam = Camera.open(camIdx);
                        } catch (RuntimeException e) {
                            // 打开失败则继续查找
                        }
                    }
                } else {
                    if (cam == null && camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        if (camera != null) {
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                        }
                        LogWriter.logTaggedSource(TAG, "前置摄像头" + camIdx);
                        try {
                            cam = Camera.open(camIdx);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (cam == null) {// 没有找到合适的，就用第0个
                LogWriter.logTaggedSource(TAG, "open 为null ");
                cam = Camera.open(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cam;
    }

    private Camera.Size getOptimalSize(List<Camera.Size> sizes, int w, int h) {
        // Aspect ratios within 0.1 of the target count as a match.
        final double ASPECT_TOLERANCE = 0.1; // 设置一个阈值用于比较相机的宽高比。
        double targetRatio = (double) w / h; // 目标宽高比
        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        // 尝试找到一个与目标宽高比最接近且最小化差值的大小。
        for (Camera.Size size : sizes) {
            // Example: w 1920 and h 1080 give targetRatio 1.78; a 1920x1080 size (1.78) matches,
            // while 1440x1080 (1.33) is skipped.
            double ratio = (double) size.width / size.height; // 当前尺寸的宽高比
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue; // 如果差异过大，则跳过
            // Among matching sizes the one whose height is closest to h wins; the strict
            // comparison keeps the earlier size on ties.
            if (Math.abs(size.height - targetHeight) < minDiff) { // 如果此尺寸比当前最佳选择离目标更近
                optimalSize = size; // 更新最佳尺寸
                minDiff = Math.abs(size.height - targetHeight); // 更新最小差异值
            }
        }

        // 如果没有找到合适的尺寸，则放宽宽高比限制，再次查找。
        if (optimalSize == null) {
            // The second pass keeps only the height rule, so null comes back only when sizes is
            // null or empty.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }


    /**
     * 设置我们需要的设置相机的参数
     */
    private void updateCameraParameters() {

        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size bestPreviewSize = findBestPreviewSize();
            Camera.Size bestPictureSize = findBestPictureSize();
            //设置预览尺寸
            if (null != bestPreviewSize) {
                // previewLayout takes its aspect ratio from the widest preview size found by
                // findBestPreviewSize.
                previewLayout.setAspectRatio((double) bestPreviewSize.width / (double) bestPreviewSize.height);
                parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
                LogWriter.logTaggedSource(TAG, "updateCameraParameters: 设置的分辨率" + bestPreviewSize.width + " " + bestPreviewSize.height);
            }
            //设置照片大小
            if (null != bestPictureSize) {
                parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);
            }

            // Outside landscape both are turned 90 degrees: setDisplayOrientation rotates the
            // on-screen preview, and setRotation sets the rotation applied to the saved JPEG.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                camera.setDisplayOrientation(90);
                parameters.setRotation(90);
            }
            // getSupportedFlashModes returns null when the camera has no flash, so the null check
            // must come before contains.
            if (useBackCamera && parameters.getSupportedFlashModes() != null
                    && parameters.getSupportedFlashModes().contains(flashMode))//前置摄像头不支持闪光灯
                parameters.setFlashMode(flashMode);
            // Surface height is passed as w and width as h, so a portrait 1080x1920 surface asks
            // for 1920x1080 at ratio 1.78. This size replaces the preview size set above, while
            // previewLayout keeps the ratio from findBestPreviewSize.
            Camera.Size optimalSize = getOptimalSize(parameters.getSupportedPreviewSizes(), surfaceView.getHeight(), surfaceView.getWidth());

            // 设置相机参数
            parameters.setPreviewSize(optimalSize.width, optimalSize.height);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without the camera feature no open is tried and camera keeps its current value.
        boolean hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (hasCamera) {
            camera = openCamera();
        }
        try {
            // The preview display and the parameters, preview size included, are set before
            // startPreview is called.
            surfaceHolder = holder;
            camera.setPreviewDisplay(holder);
            updateCameraParameters();
            camera.startPreview();
            // In watch mode 2 cameraController is told the preview state: true here, false in
            // either failure branch.
            if (WatchBleManager.getInstance().getWatchMode() == 2)
                cameraController.setPreviewing(true);

        } catch (IOException e) {
            e.printStackTrace();
            LogWriter.logTaggedSource(TAG, "________________surfaceCreated_______ catch (IOException e)");
            if (WatchBleManager.getInstance().getWatchMode() == 2)
                cameraController.setPreviewing(false);
        } catch (Exception e) {
            e.printStackTrace();
            LogWriter.logTaggedSource(TAG, "________________surfaceCreated_______ catch (Exception e)");
            if (WatchBleManager.getInstance().getWatchMode() == 2)
                cameraController.setPreviewing(false);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }


    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Stopping and releasing frees the camera for other apps and for the next surfaceCreated;
        // camera is set to null so openCamera does not release it again.
        if (null != camera && null != surfaceHolder) {
            try {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
                if (WatchBleManager.getInstance().getWatchMode() == 2)
                    cameraController.setPreviewing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
