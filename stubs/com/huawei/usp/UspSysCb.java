/* Stand-in for Huawei's USP layer (com.huawei.usp), native code that is not served by any
 * registry and is not rebuilt here: the members that the project calls. */
package com.huawei.usp;

/** Receives the messages of a USP module. */
public interface UspSysCb {
    int onRecvMsg(int msg);
}
