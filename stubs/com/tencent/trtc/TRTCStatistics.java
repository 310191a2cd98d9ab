/* Stand-in for Tencent TRTC (com.tencent.trtc), not served by any registry. */
package com.tencent.trtc;

public class TRTCStatistics {
}
