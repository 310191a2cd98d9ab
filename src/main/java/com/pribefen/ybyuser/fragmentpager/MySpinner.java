/*
 * Declares a generic class with a final method that loops over a variable number of integer ids.
 */
package com.pribefen.ybyuser.fragmentpager;

public class MySpinner<SDD> {
	public final void sss(int... ids) {
		for (int i : ids) {

		}
	}

};
