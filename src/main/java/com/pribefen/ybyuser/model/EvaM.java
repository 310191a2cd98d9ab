/*
 * Holds the doctor id, doctor name, queue id and time as Strings, is Serializable, and is read by
 * Jackson with unknown keys skipped.
 */
package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class EvaM  implements Serializable{
	private String docId;
	private String docName;
	private String queueId;
	private String time;
	/**
	 * Static String constants hold the key names "docId", "docName", "queueId" and "time", plus
	 * tab_name "EvaMs". They are not final, and Jackson does not serialize static fields.
	 */
	public static String DOCID="docId";
	public static String DOCNAME="docName";
	public static String QUEUEID="queueId";
	public static String TIME="time";
	public static String tab_name="EvaMs";
	public String getDocId() {
		return docId;
	}
	public void setDocId(String docId) {
		this.docId = docId;
	}
	public String getQueueId() {
		return queueId;
	}
	public void setQueueId(String queueId) {
		this.queueId = queueId;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getDocName() {
		return docName;
	}
	public void setDocName(String docName) {
		this.docName = docName;
	}

}
