/*
 * Subclasses the support-library FileProvider unchanged, giving the app its own provider class.
 */
package com.sm.cxhclient.utils.provider;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
