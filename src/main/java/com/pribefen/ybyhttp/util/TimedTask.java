/*
 * Runs ExecuteData callbacks once or repeatedly on one scheduled pool of 100 core threads.
 * Exceptions are caught inside each run, so a failing callback does not cancel a repeating
 * schedule. A task rejected while the pool is running displaces the oldest queued task and is
 * resubmitted.
 */
package com.pribefen.ybyhttp.util;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 创建自定义定时任务，通过 ExecuteData 执行不同逻辑
 */
public class TimedTask {
	String TAG = "TimedTask";

	ScheduledThreadPoolExecutor mexec;

	int corePoolSize = 100;

	public TimedTask() {
		mexec = new ScheduledThreadPoolExecutor(this.corePoolSize,
				new RejectedExecutionHandler() {
					@Override
					public void rejectedExecution(Runnable runnable,
												  ThreadPoolExecutor executor) {
						Log.i(TimedTask.this.TAG, "runnable=");
						// 丢弃队列中最早的任务后重新提交
						if (!executor.isShutdown()) {
							executor.getQueue().poll();
							executor.execute(runnable);
						}
					}
				});
	}
	
	

	/**
	 * The first run comes after 1000 ms, then one every schedTime ms. A schedTime of zero or less
	 * makes scheduleAtFixedRate throw; that is caught, and null is returned.
	 */
	public ScheduledFuture scheduledPeriod(final ExecuteData mExecuteData,
			int schedTime) {
		try {
			return mexec.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					try {
						mExecuteData.execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 1000, schedTime, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	 public void scheduled(final ExecuteData mExecuteData) {
	 try {
	 mexec.execute(new Runnable() {
	 @Override
	 public void run() {
	 try {
	 mExecuteData.execute();
	 } catch (Exception e) {
	 e.printStackTrace();
	 }
	 }
	 });
	 } catch (Exception e) {
	 e.printStackTrace();
	 }
	
	 }
	
	 /**
	  * shutdownNow interrupts running tasks and drains the queue; shutdown only stops new
	  * submissions, and by default cancels periodic schedules.
	  */
	 public void shutdownNow() {
	 mexec.shutdownNow();
	 }
	
	 public void shutdown() {
	 mexec.shutdown();
	 }
}
