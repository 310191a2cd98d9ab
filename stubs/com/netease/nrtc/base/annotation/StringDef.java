/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The values that a string setting may take. */
@Retention(RetentionPolicy.SOURCE)
public @interface StringDef {
    String[] value();
}
