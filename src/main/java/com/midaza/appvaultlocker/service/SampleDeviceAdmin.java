/*
 * Device admin receiver that shows a short toast when admin rights are granted or removed. It also
 * supplies the warning text the system shows when the user asks to disable it.
 */
package com.midaza.appvaultlocker.service;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class SampleDeviceAdmin extends DeviceAdminReceiver {


    void showToast(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public CharSequence onDisableRequested(Context context, Intent intent) {
        // The system shows this text in the disable confirmation.
        return "Ok to deactivate";
    }
    @Override
    public void onEnabled(Context context, Intent intent) {

        showToast(context, "activation");

    }
    @Override
    public void onDisabled(Context context, Intent intent) {
        showToast(context, "Deactivate");
    }

}
