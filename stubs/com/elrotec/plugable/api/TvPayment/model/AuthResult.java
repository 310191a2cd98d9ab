/*
 * Stand-in for the TV store's payment plug-in API (not served by any registry): called members only.
 */
package com.elrotec.plugable.api.TvPayment.model;

public class AuthResult {
    public String description;
    public String expiredTime;
    public String isTest;
    public ProductInfo[] productInfos;
}
