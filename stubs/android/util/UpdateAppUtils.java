// Small stand-in for UpdateAppUtils (app-update service, not served): asks when the server's version code is newer; the system downloads the APK.
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class UpdateAppUtils {
    private final Activity activity;
    private int serverVersionCode;
    private String apkPath;
    private String updateInfo;
    private boolean isForce;

    private UpdateAppUtils(Activity activity) {
        this.activity = activity;
    }

    public static UpdateAppUtils from(Activity activity) {
        return new UpdateAppUtils(activity);
    }

    public UpdateAppUtils serverVersionCode(int serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
        return this;
    }

    public UpdateAppUtils apkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public UpdateAppUtils updateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
        return this;
    }

    public UpdateAppUtils isForce(boolean isForce) {
        this.isForce = isForce;
        return this;
    }

    public void update() {
        int localVersionCode;
        try {
            localVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (serverVersionCode <= localVersionCode) return;
        // The update button only hands apkPath to an ACTION_VIEW intent and leaves the download to
        // whatever app opens it, while the library downloads and installs the APK itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(updateInfo)
                .setCancelable(!isForce)
                .setPositiveButton("立即更新", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkPath))));
        if (!isForce) builder.setNegativeButton("取消", null);
        builder.show();
    }
}
