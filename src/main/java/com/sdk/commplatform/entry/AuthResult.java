package com.sdk.commplatform.entry;

/**
 * The answer to a permission check: when it fails, the products that would grant it.
 */
public class AuthResult {
    public String description;
    public String expiredTime;
    public String isTest;
    public ProductInfos[] productInfos;
}
