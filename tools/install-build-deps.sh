#!/usr/bin/env bash
# Installs the Debian packages the build needs (aapt and framework-res.apk), only when they are missing.
set -e
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update
    apt-get install -y --no-install-recommends aapt android-framework-res
fi
