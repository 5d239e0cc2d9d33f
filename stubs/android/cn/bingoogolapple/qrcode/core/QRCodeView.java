// Stand-in for bga-qrcode's QRCodeView, a camera QR scanner: there is no camera; the code that the camera or a
// picked picture shows is what handResult hands in, and it reaches the Delegate while spotting.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public abstract class QRCodeView extends FrameLayout {

    private static String shownCode;
    private static WeakReference<QRCodeView> spottingView = new WeakReference<>(null);

    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts a code in front of the camera, and in the next picture decoded. */
    public static void handResult(String code) {
        shownCode = code;
        QRCodeView view = spottingView.get();
        if (view != null) {
            view.spot();
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
        spot();
    }

    public void stopCamera() {
        cameraOn = false;
        spotting = false;
    }

    public void startSpot() {
        spotting = true;
        spottingView = new WeakReference<>(this);
        spot();
    }

    /** Spots as startSpot does; the scan frame is not drawn here. */
    public void startSpotAndShowRect() {
        startSpot();
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Reads the code in the picture at path: the one handed in, or null if none. */
    public void decodeQRCode(String path) {
        String code = shownCode;
        shownCode = null;
        if (delegate != null) {
            delegate.onScanQRCodeSuccess(code);
        }
    }

    private void spot() {
        if (cameraOn && spotting && shownCode != null && delegate != null) {
            String code = shownCode;
            shownCode = null;
            spotting = false;
            delegate.onScanQRCodeSuccess(code);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
