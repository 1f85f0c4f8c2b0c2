/*
 * Uses the connection state and the AllowDownload preference to decide whether to show a toast
 * explaining that downloads cannot run now. start only runs this check.
 */
package com.qualeno.news.download;

import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;

public class DownloadService {

    static public void checkDownloadAllowed(){
        boolean connected = NetworkUtils.isConnected();
        boolean isWifi = NetworkUtils.isWifi();
        // The preference is false until it is saved, so on a non-Wi-Fi connection the switch hint
        // shows until the user turns downloading on.
        boolean AllowDownload = PreferenceUtils.getBoolean("AllowDownload",false);
       // No toast appears on Wi-Fi, or when connected with the preference on; with no connection,
       // the no-network hint shows instead.
       if (connected && !isWifi && AllowDownload == false)
       {
           ToastUtils.show( ResourceUtils.getString(R.string.global_download_switch_hint));
       }
       else if(connected == false)
       {
           ToastUtils.show(ResourceUtils.getString(R.string.global_download_no_network_hint));
       }
    }

    /**
     * Called as the download queue starts its work: tells the user when downloads cannot run now.
     */
    static public void start() {
        checkDownloadAllowed();
    }
}
