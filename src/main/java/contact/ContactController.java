/*
 * Answers the watch's contact request on this class's channel of the link. g receives each
 * message, ignores everything except the trimmed request text, and reads name and number pairs
 * from the phone's contacts provider. It then passes a header string holding the count and body
 * byte length, together with the UTF-8 body, to h.
 */
package contact;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.mediatek.wearable.d_2;

import java.nio.charset.StandardCharsets;

import app.util.LogWriter;

/**
 * The contacts channel of the MediaTek watch link (watch modes 2 and 6): on "CONTACT_GET" from
 * the watch the phone's contacts go back as "CONTACT &lt;count&gt; &lt;length&gt; " followed by one
 * "name\tnumber" line each (UTF-8). Without the contacts permission the list is empty.
 */
public class ContactController extends d_2 {
    /**
     * One instance per process, built from the first Context passed in. Contexts passed later are
     * ignored.
     */
    private static ContactController instance;

    private final Context context;

    private ContactController(Context context) {
        super("ContactController", 8);
        // Keeping the application context stops the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ContactController getInstance(Context context) {
        if (instance == null) {
            instance = new ContactController(context);
        }
        return instance;
    }

    @Override
    public void g(byte[] data) {
        // Trimming tolerates surrounding whitespace or a trailing newline. Any other payload gets
        // no reply.
        if (!new String(data, StandardCharsets.UTF_8).trim().equals("CONTACT_GET")) {
            return;
        }
        StringBuilder lines = new StringBuilder();
        int count = 0;
        // Without the permission the query is skipped, and a reply still goes out with count 0 and
        // body length 0.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null)) {
                // The null check covers a provider that returns no cursor. Try-with-resources
                // closes the cursor when it is present.
                while (cursor != null && cursor.moveToNext()) {
                    // Separators go between lines only, so two contacts give "A\t1\nB\t2" with no
                    // trailing newline.
                    if (count > 0) {
                        lines.append('\n');
                    }
                    lines.append(clean(cursor.getString(0))).append('\t').append(clean(cursor.getString(1)));
                    count++;
                }
            }
        }
        // The length is counted in UTF-8 bytes, not characters. For example, "é" adds 2 to the
        // length but only 1 character.
        byte[] body = lines.toString().getBytes(StandardCharsets.UTF_8);
        try {
            // The header ends with a space after the length, so the body bytes follow a fixed
            // delimiter.
            h("CONTACT " + count + " " + body.length + " ", body, false, true, 0);
        } catch (RuntimeException e) {
            LogWriter.logInfo("contacts not sent: " + e.getMessage());
        }
    }

    private static String clean(String value) {
        // Newlines and tabs inside a field would break the line and column layout, so both become
        // spaces. A null field becomes empty.
        return value == null ? "" : value.replace('\n', ' ').replace('\t', ' ');
    }
}
