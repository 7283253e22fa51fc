// Small stand-in for EasyPermissions 2.0 (not served for the support library): permission check and request with a rationale dialog.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class EasyPermissions {
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void requestPermissions(final PermissionRequest request) {
        final Activity activity = request.mHost;
        // When all are granted, this stub returns silently, while the library reports them as
        // granted through the host's permission result callback.
        if (hasPermissions(activity, request.mPerms)) return;
        boolean showRationale = false;
        for (String perm : request.mPerms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            ActivityCompat.requestPermissions(activity, request.mPerms, request.mRequestCode);
            return;
        }
        new AlertDialog.Builder(activity, request.mTheme)
                .setMessage(request.mRationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ActivityCompat.requestPermissions(activity, request.mPerms, request.mRequestCode))
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false)
                .show();
    }
}
