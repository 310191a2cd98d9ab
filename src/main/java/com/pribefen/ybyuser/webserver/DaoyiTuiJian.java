/*
 * Starts a background request for guide recommendations keyed by dyid and hands the parsed result
 * to a subclass. excute starts a DaoyiTuiJianTask on a new thread. That task fills this instance's
 * resObj and then calls handleRespone on the same worker thread, not on the main thread, so an
 * override that touches views has to pass the work to the main thread itself. The static lists are
 * shared by every instance and every thread.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.DriveInfo;

import java.util.ArrayList;

public abstract class DaoyiTuiJian extends BaseServer {
	/**
	 * Sent as dyId in the request body; it is package-private so the task can read it.
	 */
	String dyid;
	/** The recommendations a guide screen has shown; the screen clears them when it opens. */
	public static ArrayList<DoctorM> docLists = new ArrayList<DoctorM>();
	public static ArrayList<DriveInfo> shealthFoodMLists = new ArrayList<DriveInfo>();
	public static ArrayList<DriveInfo> healthServiceMLists = new ArrayList<DriveInfo>();
	public static ArrayList<DriveInfo> healthMachineMLists = new ArrayList<DriveInfo>();

	public DaoyiTuiJian(String dyid) {
		super();
		this.dyid = dyid;
	}
	/**
	 * There is one result holder per instance, created with it. Each excute writes into this same
	 * object, and its RET_CODE stays 0 until the task sets it.
	 */
	ResObj resObj=new ResObj();
	/**
	 * Returns at once; the outcome arrives only through handleRespone.
	 */
	public void excute(){
		Thread th=new Thread(new DaoyiTuiJianTask(this));
		th.start();
	}
	public abstract void handleRespone(ResObj resObj);

	/**
	 * Inner, not static, so it can only be created through a DaoyiTuiJian instance. Any section
	 * the reply lacks leaves its list null rather than empty.
	 */
	public class ResObj{
		private int RET_CODE;
		public ArrayList<DriveInfo> getHealthdataWebPages() {
			return healthdataWebPages;
		}

		public void setHealthdataWebPages(ArrayList<DriveInfo> healthdataWebPages) {
			this.healthdataWebPages = healthdataWebPages;
		}

		ArrayList<DoctorM> docList;
		ArrayList<DriveInfo> healthFoodMList;
		ArrayList<DriveInfo> healthServiceMList;
		ArrayList<DriveInfo> healthMachineMList;
		ArrayList<DriveInfo> healthdataWebPages;
		String err="";
		public int getRET_CODE() {
			return RET_CODE;
		}
		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

		public ArrayList<DoctorM> getDocList() {
			return docList;
		}
		public void setDocList(ArrayList<DoctorM> docList) {
			this.docList = docList;
		}
		public ArrayList<DriveInfo> getHealthFoodMList() {
			return healthFoodMList;
		}
		public void setHealthFoodMList(ArrayList<DriveInfo> healthFoodMList) {
			this.healthFoodMList = healthFoodMList;
		}
		public ArrayList<DriveInfo> getHealthServiceMList() {
			return healthServiceMList;
		}
		public void setHealthServiceMList(ArrayList<DriveInfo> healthServiceMList) {
			this.healthServiceMList = healthServiceMList;
		}
		public ArrayList<DriveInfo> getHealthMachineMList() {
			return healthMachineMList;
		}
		public void setHealthMachineMList(ArrayList<DriveInfo> healthMachineMList) {
			this.healthMachineMList = healthMachineMList;
		}
		public String getErr() {
			return err;
		}
		public void setErr(String err) {
			this.err = err;
		}

	}
}
