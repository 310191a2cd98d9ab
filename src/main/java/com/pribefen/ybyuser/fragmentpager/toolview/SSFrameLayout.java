/*
 * Lays out a fixed number of inflated item views in one horizontal row centred in this container,
 * and draws a focus frame around the item at index between. The three-argument constructor sizes
 * the arrays and stacks two child containers: items below, frame above. initChildView then
 * computes each item's size and margins from the container's layout params and calls initViewAnim,
 * which adds the items back to front and scales their text. Only the three-argument constructor
 * creates those arrays and containers, so initChildView depends on it.
 */
package com.pribefen.ybyuser.fragmentpager.toolview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

/**
 * 按比例缩放、横向排列子view的容器
 *
 */
public class SSFrameLayout extends FrameLayout implements View.OnFocusChangeListener, View.OnKeyListener {

	/**
	 * Holds amount items in left-to-right order, and paramsSet holds their matching layout params.
	 */
	FrameLayout[] viewSet;
	LayoutParams[] paramsSet;
	int amount;
	/**
	 * 底座的宽
	 */
	int maxItemWidth;
	/**
	 * 底座的高
	 */
	int maxItemHeight;
	/**
	 * 用于存放子view的父容器
	 */
	FrameLayout childParent;
	/**
	 * 中间位置的索引
	 */
	int between;
	/**
	 * 自适应后object的高
	 */
	int itemHeight;
	/**
	 * 自适应后object的宽
	 */
	int itemWidth;
	/**
	 * 放大系数
	 */
	double scalArg;
	/**
	 * The pixel step between neighbouring item positions, summed into beishu as
	 * beginSpacing/scalArg^a per step.
	 */
	int beginSpacing = 100;//各个子部件的间隔
	float nametextSize=13;
	float teshetextSize=10;
	
	
	public SSFrameLayout(Context context,
			android.widget.FrameLayout.LayoutParams params, int ViewSetAmount) {
		super(context);
		this.setLayoutParams(params);
		viewSet = new FrameLayout[ViewSetAmount];
		paramsSet = new LayoutParams[ViewSetAmount];
		amount = ViewSetAmount;
		// 整数除法
		scalArg = Math.pow(amount/2, 2/amount);

		childParent = new FrameLayout(context);
		childParent.setLayoutParams(new FrameLayout.LayoutParams(
				params.width, params.height));
		// childParent is added first and kuankuangparent second, so the frame draws above the
		// items.
		addView(childParent);
		kuankuangparent=new FrameLayout(context);
		kuankuangparent.setLayoutParams(new FrameLayout.LayoutParams(
				params.width, params.height));
		addView(kuankuangparent);
	}

	FrameLayout kuankuangparent;
	public SSFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	public SSFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * 初始化子view大小、位置 并显示
	 */
	public void initChildView() {
		// For amount 5 this is 3. Indices 0 to 3 are placed on the left branch, and only index 4
		// on the right.
		between = (amount + 1) / 2;
		// 中间起步大小为框子高度的5/9
		maxItemWidth = getLayoutParams().height*5/9;
		maxItemHeight = getLayoutParams().height*5/9;
		int byuanspace=getResources().getDimensionPixelSize(R.dimen.yyspacing_radius);
		for (int i = 0; i < amount; i++) {
			// The left branch includes index between, and item size grows as scalArg^i.
			if(i<=between){
				float  beishu=0;
				// beishu is the distance to the left of centre. For i equal to between the loop
				// does not run, so beishu is 0 and the item is centred. For amount 5 and scalArg
				// 1, i=0 sums a=2,1,0 to 300.
				for(int a=between-i-1;a>=0;a--){
					beishu+=(double)beginSpacing/Math.pow(scalArg, a);
				}
				// 根据scalArg调整自身大小
				itemHeight = (int) (Math.pow(scalArg, i) * maxItemHeight);
				// 根据scalArg调整自身大小
				itemWidth = (int) (Math.pow(scalArg, i) * maxItemWidth);
				viewSet[i] = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.fuwu_doctor_item_layout, null);
				
				

				paramsSet[i] = new LayoutParams(itemWidth, itemHeight);
				// The left margin puts the item's centre beishu pixels left of the container
				// centre, and the top margin centres it vertically. With width 1000, itemWidth 250
				// and beishu 300, the left margin is 500-300-125=75.
				paramsSet[i].setMargins(
						(int) ( getLayoutParams().width  /2- beishu) - itemWidth/2,
						(getLayoutParams().height - itemHeight)/2, 0, 0);
				viewSet[i].setLayoutParams(paramsSet[i]);
				if (i==between) {
					FrameLayout kuankuang = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.yiyuan_kuankuang_layout, null);
					// The frame is byuanspace larger and shifted by half of it, leaving
					// byuanspace/2 around the centre item on each side.
					LayoutParams kuankuangparams = new LayoutParams(itemWidth + byuanspace, itemHeight + byuanspace);
					kuankuangparams.setMargins(
							(int) ( getLayoutParams().width  /2- beishu) - itemWidth/2-byuanspace /2,
							(getLayoutParams().height - itemHeight)/2-byuanspace /2, 0, 0);
					kuankuang.setLayoutParams(kuankuangparams);
					kuankuang.setOnFocusChangeListener(this);
					kuankuang.setOnKeyListener(this);
					kuankuang.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							
						}
					});
					kuankuangparent.addView(kuankuang);
				}
			}else{

				// For i=4 with between 3, the loop runs once at a=0, giving beishu 100, so item 4
				// sits 100 pixels right of centre. Size uses exponent length-1-i, which shrinks
				// toward the right end.
				float  beishu=0;
				for(int a=i-between-1;a>=0;a--){
					beishu+=(double)beginSpacing/Math.pow(scalArg, a);
				}
				// 根据scalArg调整自身大小
				itemHeight = (int) (Math.pow(scalArg, viewSet.length-1-i) * maxItemHeight);
				// 根据scalArg调整自身大小
				itemWidth = (int) (Math.pow(scalArg, viewSet.length-1-i) * maxItemWidth);
				viewSet[i] = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.fuwu_doctor_item_layout, null);
				
			
		
				
				paramsSet[i] = new LayoutParams(itemWidth, itemHeight);
				paramsSet[i].setMargins(
						(int) ( getLayoutParams().width  /2+ beishu) - itemWidth/2,
						(getLayoutParams().height - itemHeight)/2, 0, 0);
				viewSet[i].setLayoutParams(paramsSet[i]);
			}
		

		}
		
 
		// The end items are hidden but still added and laid out, so the other positions do not
		// shift.
		viewSet[viewSet.length-1].setVisibility(View.INVISIBLE);
		viewSet[0].setVisibility(View.INVISIBLE);
		initViewAnim();
	}
	/**
	 * 
	 * 显示viewgroup中的view
	 * 
	 */
	public void initViewAnim() {
		
		// Clearing first lets this method be called again without re-adding views that already
		// have a parent, which addView rejects.
		childParent.removeAllViews();
		for (int i = 0; i < viewSet.length; i++) {
			// Text scales by (scalArg+1)^i. With scalArg 1, names at i 0, 1 and 2 get sizes 13, 26
			// and 52. Sizes are set on viewSet[i], independent of the add order.
			if(i<between){
				childParent.addView(viewSet[i]);
				((TextView )viewSet[i].findViewById(R.id.name)).setTextSize((float) (nametextSize*(Math.pow(scalArg+1, i ))));
				((TextView )viewSet[i].findViewById(R.id.teshe)).setTextSize((float) (teshetextSize*(Math.pow(scalArg+1, i ))));
			}else{
				// amount-1+between-i reverses the order of the tail. For amount 5 it adds index 4, then 3,
				// so the centre item is added last and drawn on top.
				childParent.addView(viewSet[amount-1+between-i]);
				((TextView )viewSet[i].findViewById(R.id.name)).setTextSize((float) (nametextSize*(Math.pow(scalArg+1, viewSet.length-1-i ))));
				((TextView )viewSet[i].findViewById(R.id.teshe)).setTextSize((float) (teshetextSize*(Math.pow(scalArg+1, viewSet.length-1-i ))));
			}
		}

	}


	@Override
	public void onFocusChange(View arg0, boolean arg1) {
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
	
		// Returning false lets key events reach the default handling.
		return false;
	}
	
}
