/*
 * Drives a three-row date picker of nine labels, where each row shows the previous, current and
 * next value for year, month or day. set fills the labels from a Date, wrapping the month into
 * 1..12 and the day into the length of the displayed month. getDate parses the three middle labels
 * back into a Date. Month wrapping never changes the year labels, and set rewrites a negative
 * month or day on the Date it is given.
 */
package com.pribefen.ybytv.utils;

import android.widget.TextView;

public class TextViewDate {
	
	
	private TextView tvN1;
	private TextView tvN2;
	private TextView tvN3;
	private TextView tvY1;
	private TextView tvY2;
	private TextView tvY3;
	private TextView tvR1;
	private TextView tvR2;
	private TextView tvR3;
	
	
	/**
	 * Hold the last year and month shown; yue is read back from tvY2 after wrapping.
	 */
	private int nian;
	private int yue;
	private int ri;
	
	
	public void set(Date date)
	{
		nian=date.getNian();//当前的年
		tvN1.setText(""+(nian-1));
		tvN2.setText(""+nian);
		tvN3.setText(""+(nian+1));
		if(date.getYue()<0)
		{
			// Brings a negative month into range on the caller's Date: -1 % 12 = -1 becomes 11,
			// and -12 becomes 12.
			date.setYue((date.getYue()%12+12));
		}
		// Months wrap modulo 12, so 13 shows 12, 1, 2, and both 0 and 12 show 11, 12, 1.
		if(date.getYue()%12==1)
		{
			tvY1.setText("12");
			tvY2.setText("1");
			tvY3.setText("2");
		}
		else if(date.getYue()%12==0)
		{
			tvY1.setText("11");
			tvY2.setText("12");
			tvY3.setText("1");
		}
		else
		{
			tvY1.setText(""+(date.getYue()%12-1));
			tvY2.setText(""+(date.getYue()%12));
			tvY3.setText(""+(date.getYue()%12+1));
		}
		// The day range is chosen from the wrapped middle month, not from the raw value.
		yue=Integer.parseInt(tvY2.getText().toString());
		// February gets 29 days whenever the year divides by 4.
		if(yue==2&&(date.getNian()%4==0))
		{
			if(date.getRi()<0)
			{
				date.setRi(date.getRi()%29+29);
			}
			if(date.getRi()%29==1)
			{
				tvR1.setText("29");
				tvR2.setText("1");
				tvR3.setText("2");
			}
			else if(date.getRi()%29==0)
			{
				tvR1.setText("28");
				tvR2.setText("29");
				tvR3.setText("1");
			}
			else
			{
				tvR1.setText(""+(date.getRi()%29-1));
				tvR2.setText(""+(date.getRi()%29));
				tvR3.setText(""+(date.getRi()%29+1));
			}
		}
		else if(yue==2)
		{
			if(date.getRi()<0)
			{
				date.setRi(date.getRi()%28+28);
			}
			// Days wrap modulo the month length n: day n+1 shows n, 1, 2, and day 0 or n shows
			// n-1, n, 1. For a 28-day February, day 29 gives 28, 1, 2 and day 0 gives 27, 28, 1.
			if(date.getRi()%28==1)
			{
				tvR1.setText("28");
				tvR2.setText("1");
				tvR3.setText("2");
			}
			else if(date.getRi()%28==0)
			{
				tvR1.setText("27");
				tvR2.setText("28");
				tvR3.setText("1");
			}
			else
			{
				tvR1.setText(""+(date.getRi()%28-1));
				tvR2.setText(""+(date.getRi()%28));
				tvR3.setText(""+(date.getRi()%28+1));
			}
		}
		else if(yue==4|yue==6|yue==9|yue==11)
		{
			if(date.getRi()<0)
			{
				date.setRi(date.getRi()%30+30);
			}
			if(date.getRi()%30==1)
			{
				tvR1.setText("30");
				tvR2.setText("1");
				tvR3.setText("2");
			}
			else if(date.getRi()%30==0)
			{
				tvR1.setText("29");
				tvR2.setText("30");
				tvR3.setText("1");
			}
			else
			{
				tvR1.setText(""+(date.getRi()%30-1));
				tvR2.setText(""+(date.getRi()%30));
				tvR3.setText(""+(date.getRi()%30+1));
			}
		}
		else
		{
			if(date.getRi()<0)
			{
				date.setRi(date.getRi()%31+31);
			}
			if(date.getRi()%31==1)
			{
				tvR1.setText("31");
				tvR2.setText("1");
				tvR3.setText("2");
			}
			else if(date.getRi()%31==0)
			{
				tvR1.setText("30");
				tvR2.setText("31");
				tvR3.setText("1");
			}
			else
			{
				tvR1.setText(""+(date.getRi()%31-1));
				tvR2.setText(""+(date.getRi()%31));
				tvR3.setText(""+(date.getRi()%31+1));
			}
		}
	}
	
	/**
	 * A non-static inner class, so each instance needs an enclosing TextViewDate, which bilusd and
	 * getDate supply.
	 */
	public class Date{
		int yue;
		int ri;
		int nian;
		public int getYue() {
			return yue;
		}
		public void setYue(int yue) {
			this.yue = yue;
		}
		public int getRi() {
			return ri;
		}
		public void setRi(int ri) {
			this.ri = ri;
		}
		public int getNian() {
			return nian;
		}
		public void setNian(int nian) {
			this.nian = nian;
		}
		
	}
	/**
	 * 初始化数据
	 * @param tvN1
	 * @param tvN2
	 * @param tvN3
	 * @param tvY1
	 * @param tvY2
	 * @param tvY3
	 * @param tvR1
	 * @param tvR2
	 * @param tvR3
	 */
	public TextViewDate(TextView tvN1, TextView tvN2, TextView tvN3,TextView tvY1, TextView tvY2, TextView tvY3,TextView tvR1, TextView tvR2, TextView tvR3)
	{
		this.tvN1=tvN1;
		this.tvN2=tvN2;
		this.tvN3=tvN3;
		
		this.tvY1=tvY1;
		this.tvY2=tvY2;
		this.tvY3=tvY3;
		
		this.tvR1=tvR1;
		this.tvR2=tvR2;
		this.tvR3=tvR3;
	}
	
	public Date bilusd(int year,int month,int day) 
	{
		// Stores the values without range checks; set does the wrapping.
		Date d=new Date();
		d.setYue(month);
		d.setRi(day);
		d.setNian(year);
		return d;
	}
	
	/**
	 * 返回当前选择的时间
	 * @return
	 */
	public Date getDate()
	{
		Date d=new Date();
		// Throws NumberFormatException if a middle label does not hold an integer.
		d.setNian(Integer.parseInt(tvN2.getText().toString()));
		d.setYue(Integer.parseInt(tvY2.getText().toString()));
		d.setRi(Integer.parseInt(tvR2.getText().toString()));
		return d;
	}

}
