/*
 * Parses scanned QR text synchronously, with no network or database access. It accepts text that
 * starts with one of six fixed URL prefixes, removes those prefixes and the "?m=" marker, and
 * splits what is left on colons to read a connect flag and a MAC address.
 */
package app.repository;

import android.content.Context;
import android.text.TextUtils;

import app.base.BaseModel;
import app.contract.QrCodeApi;
import app.util.MathUtils;

import com.cylalia.lib_core.bean.qr.QRCodeResp;

public class QrCodeParser extends BaseModel implements QrCodeApi {

    public QrCodeParser(Context context) {
        super(context);
    }

    @Override
    public QRCodeResp fetchQrCode(String result) {
        // The response starts as valid=true and is set to false only when a three-part payload is
        // found. Null, empty or unmatched text returns it unchanged.
        QRCodeResp qrCodeResp = new QRCodeResp(true);
        if (!TextUtils.isEmpty(result) &&
                (result.startsWith("http://scan-a.example/i.htm") ||
                        result.startsWith("https://scan-a.example/i.htm") ||
                        result.startsWith("http://scan-a.example/w/index.html") ||
                        result.startsWith("http://scan-b.example/i.htm") ||
                        result.startsWith("https://scan-b.example/i.htm") ||
                        result.startsWith("http://app.scan-c.example/app/i.htm"))) {
            // replace removes every occurrence, not just the leading one. For example, a prefix
            // followed by "?m=x:1:AABBCCDDEEFF" leaves "x:1:AABBCCDDEEFF".
            result = result.replace("http://scan-a.example/i.htm", "")
                    .replace("https://scan-a.example/i.htm", "")
                    .replace("http://scan-a.example/w/index.html", "")
                    .replace("http://scan-b.example/i.htm", "")
                    .replace("https://scan-b.example/i.htm", "")
                    .replace("http://app.scan-c.example/app/i.htm", "")
                    .replace("?m=", "");
            String[] list = result.split(":");
            // Exactly three parts are required, so a MAC already written with colons splits into
            // more parts and the whole code is left as valid=true.
            if (list.length == 3) {
                String mac = list[2];
                // Only the exact text "1" sets connect; any other second part gives false.
                boolean connect = "1".equals(list[1]);
                qrCodeResp.setValid(false);
                qrCodeResp.setConnect(connect);
                qrCodeResp.setMacAddress(MathUtils.formatMacAddress(mac, ":"));
            }
        }
        return qrCodeResp;
    }
}
