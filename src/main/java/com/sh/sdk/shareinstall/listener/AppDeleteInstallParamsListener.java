/*
 * Callback run when deleting the locally stored install parameters completes.
 */
package com.sh.sdk.shareinstall.listener;

public interface AppDeleteInstallParamsListener {
    void onDeleteInstallParamsComplete();
}
