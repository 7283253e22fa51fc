// Small stand-in for EasyPermissions 2.0's AppSettingsDialog (not served for the support library): a dialog that opens the app's system settings.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {
    private final Activity mActivity;
    private String mTitle, mRationale, mPositiveButton, mNegativeButton;
    private int mRequestCode, mThemeResId;

    private AppSettingsDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * The dialog is shown directly here, while the library starts a helper activity to host it.
     */
    public void show() {
        new AlertDialog.Builder(mActivity, mThemeResId)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setPositiveButton(mPositiveButton, (dialog, which) -> mActivity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", mActivity.getPackageName(), null)), mRequestCode))
                .setNegativeButton(mNegativeButton, null)
                .setCancelable(false)
                .show();
    }

    public static class Builder {
        private final AppSettingsDialog mDialog;

        /**
         * Unset fields stay null or 0 here, while the library fills in a default title, rationale,
         * button text and request code.
         */
        public Builder(Activity activity) {
            mDialog = new AppSettingsDialog(activity);
        }

        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            mDialog.mPositiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            mDialog.mNegativeButton = text;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            mDialog.mRequestCode = requestCode;
            return this;
        }

        public Builder setRationale(String rationale) {
            mDialog.mRationale = rationale;
            return this;
        }

        public Builder setThemeResId(int themeResId) {
            mDialog.mThemeResId = themeResId;
            return this;
        }

        public AppSettingsDialog build() {
            return mDialog;
        }
    }
}
