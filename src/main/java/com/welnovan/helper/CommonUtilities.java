package com.welnovan.helper;

import android.content.Context;
import android.content.Intent;

/**
 * Constants for the in-app message broadcast and the registration settings.
 */
public final class CommonUtilities {
     static final String TAG = "GoogleMapV2_canna";

    // give your server registration url here
    static final String SERVER_URL = "http://www.gcm-server.example/gcm_server_php/register.php";

    // Google project id
    public static final String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "welnovan.androd.canabz.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // Any receiver registered for DISPLAY_MESSAGE_ACTION gets the text under EXTRA_MESSAGE.
        // sendBroadcast returns without waiting for receivers.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
