/*
 * Uses a connection to the authorization service to run a single check. Once connected, it sends
 * the stored serial number, keeps the returned code in a static field, shows that code in a short
 * toast, and unbinds at once.
 */
package com.dalbelia.bankcard;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

class BankCardRecogUtils$1 implements ServiceConnection
{

	BankCardRecogUtils$1(BankCardRecogUtils uBankCardRecogUtils)
	{
		utils = uBankCardRecogUtils;
	}

	public void onServiceConnected(ComponentName name, IBinder service)
	{
		utils.authBinder = (AuthService.authBinder)service;
		try
		{
			AuthParameterMessage UPLOAD = new AuthParameterMessage();
			UPLOAD.sn = utils.sn1;
			// A nonzero code is shown with its value, and zero counts as success.
			BankCardRecogUtils.ReturnAuthority = utils.authBinder.getIDCardAuth(UPLOAD);
			if(BankCardRecogUtils.ReturnAuthority != 0)
			{
				Toast.makeText(utils.context, (new StringBuilder("ReturnAuthority:")).append(BankCardRecogUtils.ReturnAuthority).toString(), 0).show();
			} else
			{
				Toast.makeText(utils.context, "success", 0).show();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally {
			// This runs after a success and after a caught failure alike, so the connection is
			// released as soon as the check ends.
			if (utils.authBinder != null)
				utils.context.unbindService(utils.authConn);
		}
	}

	public void onServiceDisconnected(ComponentName name)
	{
		utils.authBinder = null;
	}

	final BankCardRecogUtils utils;
}
