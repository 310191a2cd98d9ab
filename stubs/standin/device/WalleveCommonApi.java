/*
 * Stand-in for the TV maker's far-field microphone service, a part of the TV that this machine
 * lacks. It reports -1 (not ready) until init is called, then 1 (ready), so calls go ahead.
 */
package standin.device;

import android.content.Context;

public class WalleveCommonApi {
    private int status = -1;

    public WalleveCommonApi(Context context) {
    }

    public void init() {
        status = 1;
    }

    public int getFarSpeechStatus() {
        return status;
    }
}
