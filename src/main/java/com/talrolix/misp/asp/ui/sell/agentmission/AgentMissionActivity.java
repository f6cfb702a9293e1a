/*
 * Shows the activities screen. The single "new agent" entry appears only when AuthorizationManager
 * reports module "25" for the user; otherwise an alert image takes its place. Tapping the entry
 * opens MissionListActivity.
 */
package com.talrolix.misp.asp.ui.sell.agentmission;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class AgentMissionActivity extends AbsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agentmission_activity);
		initView();
	}

	private void initView() {
		CommonTitleBar title = (CommonTitleBar)findViewById(R.id.agentmission_title);
		title.setTitleName("我的活动");
		title.setBackBtnVisible();
		TextView missonText = (TextView)findViewById(R.id.tv_agentmisson);
		missonText.setText("新人E入门");
		// Puts one icon on the left of the entry text and one on the right; the zeros leave the
		// top and bottom empty.
		missonText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.agentmission, 0,R.drawable.tv_drawable_right, 0);
		ImageView alert = (ImageView)findViewById(R.id.agentmission_alert);
		if(AuthorizationManager.checkModule(this, "25")){
			missonText.setVisibility(View.VISIBLE);
			alert.setVisibility(View.GONE);
		}else{
			missonText.setVisibility(View.GONE);
			alert.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onServerMessage(Message msg) {
		
	}

	public void newInput(View view) {
        // No totalPoints extra is added here, so MissionListActivity shows its points label with
        // an empty value.
        Intent intent = new Intent(this,MissionListActivity.class);
        startActivity(intent);
    }

}
