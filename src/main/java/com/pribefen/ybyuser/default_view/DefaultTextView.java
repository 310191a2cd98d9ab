/*
 * A TextView that lays out and draws its own text: the constructor reads line spacing and a
 * typeface choice from styled attributes and builds a black anti-aliased paint at the view's text
 * size. onDraw wraps the stored string into lines by adding up per-character widths against the
 * measured width minus right padding, and breaks at each '\n'. It then draws those lines centred
 * in the view. setText replaces the string, re-arms the one-time height update and, a second
 * later, may start an endlessly repeating upward scroll when the view is taller than both the
 * parent height and 100 px.
 */
package com.pribefen.ybyuser.default_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

import java.util.Vector;

public class DefaultTextView extends TextView {


	
	
	int parentHeight;
	/**字符串宽度*/   
	public int m_iTextWidth=0; 
	/**字符串高*/   
	public int m_iTextHeight;
	 /**画笔*/   
	private Paint mPaint=null;
	/** 要绘制的文本 */  
	private String string="";	
	private float LineSpace =0; 

	int m_iFontHeight; 
    int viewHeight; 
	
    /**保存实际行数*/   
    int  m_iRealLine=0;
    /** 存放实际字符 */   
    Vector<String>  m_String=new Vector<String>(); 
	
	public DefaultTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray textArray = context.obtainStyledAttributes(attrs,R.styleable.CYTextView);
		// Attribute index 1 gives the line spacing, 5 when unset; index 6 is read with getColor
		// and its int value picks the typeface in the switch below, with any value outside 0 to 3
		// falling back to the default.
		float lineSpace = textArray.getDimension(1, 5);
		int style = textArray.getColor(6, 0);
		int tsize = (int) this.getTextSize();
		int size =tsize;
		// Appending "" turns the layout's initial CharSequence into a String, so text set in XML
		// is drawn until setText replaces it.
		string=this.getText()+"";
		textArray.recycle();
		LineSpace=lineSpace;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);// 设置抗锯齿
		mPaint.setColor(Color.BLACK);
		switch (style) {
		case 0:
			mPaint.setTypeface(Typeface.DEFAULT);
			break;
		case 1:
			mPaint.setTypeface(Typeface.SANS_SERIF);
			break;
		case 2:
			mPaint.setTypeface(Typeface.SERIF);
			break;
		case 3:
			mPaint.setTypeface(Typeface.MONOSPACE);
			break;
		default:
			mPaint.setTypeface(Typeface.DEFAULT);
			break;
		}
		mPaint.setTextSize(size);// 设置textSize
		
	}
	
	TranslateAnimation animation;
	
	public class MyInterpolator implements Interpolator{

		@Override
		public float getInterpolation(float input) {
			return input;
		}
		
	}
	
	/**只在设置文本后的首次绘制时设置高度*/
	boolean lock = true;
	
    @Override   
    protected void onDraw(Canvas canvas){ 
    	/**获取测量的宽度*/   
    	m_iTextWidth=this.getMeasuredWidth()-this.getPaddingRight();
    	Paint.FontMetrics fm = mPaint.getFontMetrics();
    	// top is negative, so descent minus top is the full glyph height; rounding up and adding
    	// the spacing gives the distance between baselines.
    	m_iFontHeight=(int)Math.ceil(fm.descent-fm.top)+(int)LineSpace;//实际高度   
    	int  curX=0;
    	int  tempX=0;
    	m_iRealLine=0;
    	m_String.clear();
    	int q=0;
    	for(int i=0;i<string.length();i++){       	
    		char c=string.charAt(i);//取出当前字符   
    		float[] wCharSize=new float[1];//存放文本相对于当前字体中得实际宽度          		  
    		String  ccc=String.valueOf(c); 
    		mPaint.getTextWidths(ccc, wCharSize);//获取字符串的宽度   
    		if (c == '\n'){
				m_iRealLine++;   
				m_String.addElement(string.substring(q, i));
				q=i+1;
				tempX=0;
			}else{
				tempX+=(int)(wCharSize[0]);//获取真实的长度-和原来的相加   
				// Characters are added until the running width would pass the usable width; the
				// overflowing character starts the next line, and one that overflows an empty line
				// stays on it.
				if(tempX<=m_iTextWidth || (q==i && i>0)) {
					if(i==string.length()-1){
						m_iRealLine++;   
						m_String.addElement(string.substring(q, string.length()));
					}
					continue;
				} else{
					tempX=0;  
					m_iRealLine++;   
					m_String.addElement(string.substring(q, i));
					q=i; 
					// Stepping back re-measures the overflowing character as the first one of the
					// new line, where the q==i test keeps it even when it alone is wider than the
					// line.
					i--;   
					if(i<0)
						return;
				}
			}
    	}   
    	// The spacing is counted again on top of m_iFontHeight: with 3 lines, a glyph height of 15
    	// and spacing 5, m_iFontHeight is 20 and the height is 3*(20+5)=75.
    	m_iTextHeight=(int)(m_iRealLine*(m_iFontHeight+LineSpace));
    	// lock is reset only by setText, so the height follows each new text once and not on every
    	// redraw.
    	if (lock){
    		setHeight(m_iTextHeight);
    		lock = false;
    	}
    	if(getHeight() > 0) {
    		viewHeight = getHeight();
    	}
    	int yOffset=(viewHeight-m_iTextHeight)/2;  
    	if(yOffset<0)
    		yOffset=0;        
    	// Width 300 with right padding 20 gives m_iTextWidth 280 and an x of 10.
    	int x =(getWidth()-m_iTextWidth)/2;
    	if (x<0)
    		x=0;	
    	for(int i=0;i<m_iRealLine;i++){
    		// Line i is drawn on baseline m_iFontHeight*(i+1) below the vertical offset, so the
    		// first baseline sits one line height down.
    		canvas.drawText(m_String.elementAt(i),curX+x,m_iFontHeight*(i+1)+yOffset, mPaint);//起始x轴位置不变，y变   
    	}   
    } 

    public void setText(String data){
		this.string = data;
		lock = true;
		requestLayout();
		invalidate();
		startScroll();
    }
    
	public int getParentHeight() {
		return parentHeight;
	}
	public void setParentHeight(int parentHeight) {
		this.parentHeight = parentHeight;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private void startScroll(){
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// After a 1000 ms delay the real height is known; height 300 scrolls up 200 px
				// over 200*50=10000 ms and restarts from the top each time.
				if (getHeight() > getParentHeight() && getHeight() > 100){
					animation = new TranslateAnimation(0f, 0, 0, -getHeight()+100);
					animation.setDuration((getHeight()-100)*50);
					animation.setRepeatCount(Integer.MAX_VALUE);
					animation.setRepeatMode(Animation.RESTART);
					animation.setInterpolator(new MyInterpolator());
					setAnimation(animation);
					animation.startNow();
				}
			}
		}, 1000);
	}
	
}
