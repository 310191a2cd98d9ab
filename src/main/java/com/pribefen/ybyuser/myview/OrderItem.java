/*
 * Builds one card of an order list from an OrderBean and leaves the right-hand action to
 * subclasses. The constructor inflates order_main_item, binds its child views in initview, sizes
 * the card, fills it in setView and adds it as this layout's only child. setView picks the status
 * flag text, the right button's label and whether that button shows. It decides this from the
 * order state and, for paid or closed orders, the goods type. The left button reaches onClick,
 * which logs the tap and opens OrderDetailsActivity for result, so there the context must be an
 * OrderMainActivity.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.order.OrderDetailsActivity;
import com.pribefen.ybyuser.activity.order.OrderMainActivity;
import com.pribefen.ybyuser.model.OrderBean;
import com.pribefen.ybyuser.util.HBUploadLog;

public abstract class OrderItem extends RelativeLayout implements OnClickListener{
	/*
	 * 图片
	 * 名称
	 * 时间
	 * 金额
	 * 按钮名称
	 * 
	 * */
	CircleImageView orderItemIco;
	/*名称*/
	TextView name;
	/*时间*/
	TextView itemTime;
	/*金额*/
	TextView itemMoney;
	
	TextView btnLiftText;
	PersonalView btnLift;
	
	TextView btnRightText;
	PersonalView btnRight;
	
	/**
	 * Hidden together with btnRight whenever the order gets no right-hand action.
	 */
	View inView;
	OrderMainActivity orderMainActivity;
	boolean LoadWEPlay=false;
	RelativeLayout view;
	CornerFlagView flag;
	Context mContext;
	OrderBean orderBean;
	
	public OrderItem(Context context,OrderBean orderBean) {
		super(context);
		try{
			// A context that is not an OrderMainActivity throws here; the exception is printed and
			// swallowed, so orderMainActivity stays null and building the card goes on.
			orderMainActivity=(OrderMainActivity) context;
		}catch (Exception e) {
			e.printStackTrace();
		}
		this.orderBean=orderBean;
		mContext=context;
		// Inflated without a parent, so the layout params are set on it by hand below before it is
		// added.
		view=(RelativeLayout) LayoutInflater.from(context).inflate(R.layout.order_main_item, null, false);
		initview(view);
		// Card width is a fixed share of the screen width, truncated by integer division: on a
		// 1280-pixel-wide screen 1280*420/1920 = 280 pixels; the height fills this layout.
		LayoutParams lp = new LayoutParams(MyApplication.instance.screenWidth*420/1920,
				LayoutParams.MATCH_PARENT);
		lp.addRule(CENTER_IN_PARENT);
		view.setLayoutParams(lp);
		view.setId(View.generateViewId());
		// Must run after initview, since setView writes to the child views that initview looks up.
		setView();
		view.setTag(orderBean);
		addView(view);
	}
	
	
	
	/**
	 * States not listed in the switch keep the labels and visibility from the layout and set no
	 * listener on btnRight.
	 */
	private void setView() {
		MyApplication.instance.onGlideLoadDefault(orderItemIco, orderBean.getIco());
		name.setText(orderBean.getGoodsName());
		itemMoney.setText("总金额:" + orderBean.getPrice()+"元");
		name.setText(orderBean.getGoodsName());
		itemTime.setText("下单时间:"+orderBean.getAddTime());
		// The left button always goes to onClick, which opens the order details.
		btnLift.setOnClickListener(this);
		
		switch (orderBean.getState()){
		case 2:
			flag.setTextContent("待支付");
			btnLiftText.setText("订单详情");
			btnRightText.setText("立即付款");
			btnRight.setOnClickListener(v -> RightBtn(orderBean));
			
			
			break;
		case 1:
		case 3:
		case 20:
			flag.setTextContent("已支付");
			btnLiftText.setText("订单详情");
			// Goods types other than the four listed keep the layout's own right-button text.
			switch (orderBean.getGoodsType()){
			case 1:
				btnRightText.setText("立即呼叫");
				break;
			case 2:
				btnRight.setVisibility(GONE);
				inView.setVisibility(GONE);
				break;
			case 3:
				// Goods ids 100 and 101 of type 3 get no right button at all.
				if(orderBean.getGoodsId()==100||orderBean.getGoodsId()==101){
					btnRight.setVisibility(GONE);
					inView.setVisibility(GONE);
				}else {
					// An empty getName1 leads to the fill-in-information label; it must not be
					// null, since equals is called on it.
					if(orderBean.getName1().equals("")){
						btnRightText.setText("填写信息");
					}else{
						btnRightText.setText("确认完成");
					}
				}
				
				break;
			case 8:
				if(orderBean.getName2().equals("")){
					btnRightText.setText("填写信息");
				}else{
					btnRightText.setText("确认完成");
				}
				break;
			}
			btnRight.setOnClickListener(v -> RightBtn(orderBean));
			
			break;
		case 4:
			flag.setTextContent("已取消");
			btnLiftText.setText("订单详情");
			// For a cancelled order only goods types 3 and 8 keep a reorder button; every other
			// type hides the button, its label and inView.
			switch (orderBean.getGoodsType()) {
			case 3:
			case 8:
				btnRightText.setVisibility(VISIBLE);
				btnRightText.setText("再次下单");
				break;
			default:
				btnRightText.setVisibility(GONE);
				btnRight.setVisibility(GONE);
				inView.setVisibility(GONE);
				break;
			}
			btnRight.setOnClickListener(v -> RightBtn(orderBean));
			
			break;
		case 5:
			flag.setTextContent("已过期");
			btnLiftText.setText("订单详情");
			switch (orderBean.getGoodsType()) {
			case 3:
			case 8:
				btnRightText.setVisibility(VISIBLE);
				btnRightText.setText("再次下单");
				break;
			default:
				btnRightText.setVisibility(GONE);
				btnRight.setVisibility(GONE);
				inView.setVisibility(GONE);
				
				break;
			}
			btnRight.setOnClickListener(v -> RightBtn(orderBean));
			break;
		case 6:
			flag.setTextContent("已完成");
			btnLiftText.setText("订单详情");
			
			switch (orderBean.getGoodsType()) {
			case 3:
			case 8:
				btnRightText.setVisibility(VISIBLE);
				btnRightText.setText("再次下单");
				break;
			default:
				inView.setVisibility(GONE);
				btnRightText.setVisibility(GONE);
				btnRight.setVisibility(GONE);
				break;
			}
			btnRight.setOnClickListener(v -> RightBtn(orderBean));
			
			break;
		case 7:
			flag.setTextContent("退款中");
			btnLiftText.setText("订单详情");
			btnRightText.setText("取消退款");
			btnRight.setOnClickListener(v -> RightBtn(orderBean));
			
			break;
		case 19:
			flag.setTextContent("已退款");
			btnLiftText.setText("订单详情");
			
			switch (orderBean.getGoodsType()) {
			case 3:
			case 8:
				btnRightText.setVisibility(VISIBLE);
				btnRightText.setText("再次下单");
				break;
			default:
				btnRightText.setVisibility(GONE);
				btnRight.setVisibility(GONE);
				inView.setVisibility(GONE);
				
				break;
			}
			btnRight.setOnClickListener(v -> RightBtn(orderBean));
			
			break;
		case 21:
			flag.setTextContent("退款失败");
			btnLiftText.setText("订单详情");
			btnRightText.setVisibility(GONE);
			btnRight.setVisibility(GONE);
			inView.setVisibility(GONE);
			btnRight.setOnClickListener(v -> RightBtn(orderBean));
			
			break;
		}
	}

	/**
	 * Receives this card's bean when btnRight is clicked, in any state that attached a listener.
	 */
	public abstract void RightBtn(OrderBean orderBean);

	private void initview(RelativeLayout view) {
		inView=view.findViewById(R.id.inView);
		orderItemIco = (CircleImageView) view.findViewById(R.id.orderItemIco);
		name = (TextView) view.findViewById(R.id.name);
		itemMoney = (TextView) view.findViewById(R.id.itemMoney);
		itemTime = (TextView) view.findViewById(R.id.itemTime);
		
		btnLiftText = (TextView) view.findViewById(R.id.btnLiftText);
		btnLift = (PersonalView) view.findViewById(R.id.btnLift);
		
		btnRightText = (TextView) view.findViewById(R.id.btnRightText);
		btnRight = (PersonalView) view.findViewById(R.id.btnRight);
		flag=(CornerFlagView) view.findViewById(R.id.flag);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		// Logs the tap with the goods name and current time, then starts OrderDetailsActivity with
		// the bean as the "orderBean" extra under request code 10, so the result returns to
		// OrderMainActivity; a null bean does nothing.
		if(orderBean != null){
			HBUploadLog.getInstance().upload("click", "点击"+orderBean.getGoodsName(), "订单主页面", System.currentTimeMillis(), 0L);
			Intent intent1=new Intent(mContext, OrderDetailsActivity.class);
			intent1.putExtra("orderBean", orderBean);
			((OrderMainActivity) mContext).startActivityForResult(intent1, 10);
		}
	}

}
