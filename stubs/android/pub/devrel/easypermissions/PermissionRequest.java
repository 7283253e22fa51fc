// Small stand-in for EasyPermissions 2.0's PermissionRequest (not served for the support library).
package pub.devrel.easypermissions;

import android.app.Activity;

public class PermissionRequest {
    final Activity mHost;
    final int mRequestCode;
    final String[] mPerms;
    String mRationale;
    int mTheme;

    private PermissionRequest(Activity host, int requestCode, String[] perms) {
        mHost = host;
        mRequestCode = requestCode;
        mPerms = perms;
    }

    public static class Builder {
        private final PermissionRequest mRequest;

        public Builder(Activity activity, int requestCode, String... perms) {
            mRequest = new PermissionRequest(activity, requestCode, perms);
        }

        public Builder setRationale(String rationale) {
            mRequest.mRationale = rationale;
            return this;
        }

        public Builder setTheme(int theme) {
            mRequest.mTheme = theme;
            return this;
        }

        /**
         * Unlike the library, build supplies no default rationale or button text, so unset fields
         * stay null or 0.
         */
        public PermissionRequest build() {
            return mRequest;
        }
    }
}
