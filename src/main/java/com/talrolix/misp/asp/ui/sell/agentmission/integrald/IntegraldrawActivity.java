/*
 * Runs a points lottery. onCreate shows a progress dialog and sends request "6023". Replies are
 * told apart by their object type. A PointPrizeResponseVO fills in the user's points, the cost per
 * draw and a description row. A MapResponseVO from "6024" subtracts the cost locally and opens a
 * prize panel chosen by prizeCode. luckDraw checks the points against the cost before starting the
 * animation and sending "6024". continumLuck draws again from the prize panel. Two further buttons
 * open the points detail and winning record screens.
 */
package com.talrolix.misp.asp.ui.sell.agentmission.integrald;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.point.PointPrizeResponseVO;
import com.talrolix.misp.asp.pub.vo.agent.point.PointPrizeVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.List;

/**
 * 积分抽奖页面
 */
public class IntegraldrawActivity extends AbsActivity {

	/**
	 * Cost of one draw, taken from the "6023" reply. It is null until then, which luckDraw treats
	 * as too few points.
	 */
	private Long basePoint;
	private ImageView luckDrawUp, luckBack;
	private LinearLayout luckDescription, prizeIntroduction;
	private TextView basePointView, points, prizeDes;
	/**
	 * Tracked locally after the first load: each successful draw subtracts basePoint instead of
	 * reloading.
	 */
	private Long userPoints;
	private RelativeLayout prize;
	private ImageView prizePic;
	private AnimationDrawable drawable;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		// Stops the draw animation on every reply, so a failed draw also ends it.
		drawable.stop();
		if (msg.obj!=null && msg.obj instanceof PointPrizeResponseVO) {//6023
			PointPrizeResponseVO responseVO = (PointPrizeResponseVO) msg.obj;
			if (responseVO != null && "200".equals(responseVO.getCode())) {
				basePoint = responseVO.getBasePoint();
				userPoints = responseVO.getUserPoints();
				points.setText("已 有 积 分 : "+userPoints);
				basePointView.setText("1、  "+basePoint+"积分可兑换一次抽奖");
				luckDescription.setVisibility(View.VISIBLE);
				List<PointPrizeVO> prizeList = responseVO.getPrizeList();
				// fillContent adds one fixed description row and does not read prizeList. Each
				// successful "6023" reply adds another row.
				fillContent(prizeList, prizeIntroduction);
			} else {
				ToastUtil.showShortToast(IntegraldrawActivity.this, responseVO.getMessage());
			}
		}else if(msg.obj!=null && msg.obj instanceof MapResponseVO){//6024
			MapResponseVO mapResponseVO = (MapResponseVO)msg.obj;
			if (mapResponseVO!=null && "200".equals(mapResponseVO.getCode())) {
				// For example, 500 points with a cost of 100 leaves 400 shown.
				userPoints=userPoints-basePoint;
				points.setText("已 有 积 分 : "+userPoints);
				// prizeCode "1" shows the prize image and "0" the thanks image, each with the
				// server message. Any other value opens the panel with the previous image and
				// text.
				String prizeCode=mapResponseVO.get("prizeCode").toString();
				prize.setVisibility(View.VISIBLE);
				if(prizeCode.equals("1")){
					prizePic.setImageResource(R.drawable.prize);
					prizeDes.setText(mapResponseVO.getMessage());
				}else if(prizeCode.equals("0")){
					prizePic.setImageResource(R.drawable.prize_thanks);
					prizeDes.setText(mapResponseVO.getMessage());
				}
			} else {
				ToastUtil.showShortToast(IntegraldrawActivity.this, mapResponseVO.getMessage());
			}
		}
	}

	private void fillContent(List<PointPrizeVO> list, LinearLayout linearLayout) {
		LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
		// Inflated with no parent, then attached to the given layout.
		View vv = mInflater.inflate(R.layout.luck_draw_item, null);//活动描述
		TextView item=(TextView) vv.findViewById(R.id.luckitem);
		item.setText("1、  若您抽中电话流量包，我们会在10个工作日内将流量充值到您的手机上。");
		linearLayout.addView(vv);//添加到LinearLayout
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integrald_draw_activity);
		ProgressDialogUtil.showStyle1Progerss(this, null);
		initData("6023");
		initView();
		
	}

	private void initView() {
        luckDescription = (LinearLayout)findViewById(R.id.luckdraw_description); 
		basePointView = (TextView)findViewById(R.id.tv_basepoint);
		luckBack =(ImageView)findViewById(R.id.luckdraw_back);
		luckBack.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		points =(TextView)findViewById(R.id.user_points);
		prizeIntroduction =(LinearLayout)findViewById(R.id.prize_introduction);
		luckDrawUp = (ImageView) findViewById(R.id.iv_redpacket);
		// The background is set to the animation resource and read back as an AnimationDrawable,
		// so that resource must be an animation list for the cast to work.
		luckDrawUp.setBackgroundResource(R.drawable.luckdraw_animation);
		drawable = (AnimationDrawable) luckDrawUp.getBackground();
		prize =(RelativeLayout)findViewById(R.id.rl_prize);
		prizeDes=(TextView) findViewById(R.id.prize_des);
		prizePic=(ImageView) findViewById(R.id.iv_prize);
		ImageView prizeDet =(ImageView)findViewById(R.id.iv_prizeclose);
		prizeDet.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prize.setVisibility(View.GONE);

			}
		});
	}

	/**
	 * Sends an empty request. The service code alone chooses between loading the prize info
	 * ("6023") and drawing ("6024").
	 */
	private void initData(String seviceCode) {
		MapRequestVO requestVO = new MapRequestVO();
		HttpClient.requestTextSetUser(this, requestHandler, seviceCode, requestVO);
	}
	//抽奖
	public void luckDraw(View view){
		// Blocks the draw when the points are not loaded yet or too few, e.g. 80 points against a
		// cost of 100 shows the toast and sends nothing.
		if(userPoints==null || basePoint==null ||userPoints < basePoint){
			ToastUtil.showShortToast(IntegraldrawActivity.this, "您的积分不足,无法抽奖");
		}else{
			drawable.start();
			initData("6024");
		}
	}
	//继续抽
	public void continumLuck(View view){
		// Hides the prize panel and draws again without the local points check, leaving the result
		// to the server's reply.
		prize.setVisibility(View.GONE);
		drawable.start();
		initData("6024");
	}
	//积分明细
	public void integralDetail(View view){
		// Opens IntegralDetailActivity.
		Intent  intent = new Intent(IntegraldrawActivity.this, IntegralDetailActivity.class);
		this.startActivity(intent);
	}
	//中奖纪录
	public void winningRecord(View view){
		// Opens IntegralWinningrecordActivity.
		Intent  intent = new Intent(IntegraldrawActivity.this, IntegralWinningrecordActivity.class);
		this.startActivity(intent);
	}
}
