/*
 * Holds one vision record as three strings: a right-eye value, a left-eye value and a time.
 * Jackson 1.x maps it through the getters and setters, and toString prints all three on one line.
 */
package com.pribefen.ybyuser.fragmentpager.mode;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * With ignoreUnknown set, Jackson skips JSON properties that have no matching setter instead of
 * failing the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VisionMode {

	/**
	 * Jackson derives the property names sight_r and sight_l from the getter and setter names, so
	 * the JSON keys must match them exactly.
	 */
	private String sight_r;
	private String sight_l;
	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}



	public String getSight_r() {
		return sight_r;
	}

	public void setSight_r(String sight_r) {
		this.sight_r = sight_r;
	}

	public String getSight_l() {
		return sight_l;
	}

	public void setSight_l(String sight_l) {
		this.sight_l = sight_l;
	}

	@Override
	public String toString() {
		return "VisionMode{" +
				"sight_r='" + sight_r + '\'' +
				", sight_l='" + sight_l + '\'' +
				", time='" + time + '\'' +
				'}';
	}
}
