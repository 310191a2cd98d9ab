/*
 * Checks whether the fixed current version 0.5.2 is at least a given three-part numeric version
 * such as "0.4.0". An equal version counts as available, and any malformed string makes the check
 * fail.
 */
package com.elrotec.framework.versionsafe;

import com.elrotec.framework.utils.StringUtil;

@AvailableAfterVersion("0.4.0")
public class VersionSafeTool {

	public static boolean checkAvailability(String version){
		int[] currentversion=fetchVersionArray("0.5.2");
		int[] targetversion=fetchVersionArray(version);
		if(currentversion==null||targetversion==null){
			return false;
		}
		// Parts are compared from left to right and the first difference decides. For "0.4.9",
		// index 0 ties at 0 and index 1 has 5 > 4, so the result is true.
		for(int i=0;i<currentversion.length;i++){
			if(currentversion[i]>targetversion[i]){
				return true;
			}
			if(currentversion[i]<targetversion[i]){
				return false;
			}
		}
		return true;
	}
	
	private static int[] fetchVersionArray(String version){
		String[] vparts=version.split("\\.");
		if(vparts.length!=3){
			return null;
		}
		int[] vparts_int=new int[3];
		for(int i=0;i<vparts.length;i++){
			if(!StringUtil.isNumber(vparts[i])){
				return null;
			}
			vparts_int[i]=Integer.valueOf(vparts[i]);
		}
		return vparts_int;
	}
	
	
	private VersionSafeTool(){}
}
