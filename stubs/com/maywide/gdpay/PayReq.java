/*
 * Stand-in for the Maywide (Guangdong cable TV) billing SDK's pay request (not to be had here):
 * called members only.
 */
package com.maywide.gdpay;

public class PayReq {
    private String citycode;
    private String clientcode;
    private String clientpwd;
    private String requestid;
    private PayContent payContent;

    public void setCitycode(String citycode) { this.citycode = citycode; }
    public void setClientcode(String clientcode) { this.clientcode = clientcode; }
    public void setClientpwd(String clientpwd) { this.clientpwd = clientpwd; }
    public void setRequestid(String requestid) { this.requestid = requestid; }
    public void setPayContent(PayContent payContent) { this.payContent = payContent; }
}
