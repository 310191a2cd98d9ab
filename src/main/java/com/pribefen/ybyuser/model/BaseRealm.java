/*
 * Empty serializable base class that fixes its own serialVersionUID.
 */
package com.pribefen.ybyuser.model;

import java.io.Serializable;

public class BaseRealm implements Serializable{
    static final long serialVersionUID = 4482838265551344752L;
}
