/*
 * Stand-in for the QR-scanner screen (qrcode.QrCodeActivity) of a library that is not in the
 * sources and that no registry serves. Scanning needs a camera, which is a device: this plain
 * screen (opened from the Me tab's scan button) says it scans and shows no camera preview.
 * Declared in the manifest.
 */
package qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class QrCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("扫一扫\n将二维码放入框内，即可自动扫描");
        setContentView(text);
    }
}
