/*
 * Lists past to-dos with one day per row. The date is the row's title, and the detail joins each
 * to-do's time and title, one to-do per line.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.os.Handler;

import com.talrolix.misp.asp.pub.vo.agency.AgencyVO;
import com.talrolix.misp.asp.pub.vo.agency.DateAgencyVO;

import java.util.List;

/**
 * 往日待办：每行一天，列出当天各条待办的标题。
 */
public class AgentPastTodoAdapter extends AbsTextListAdapter<DateAgencyVO> {
	private final Handler requestHandler;

	public AgentPastTodoAdapter(Context context, Handler requestHandler, List<DateAgencyVO> list) {
		super(context, list);
		this.requestHandler = requestHandler;
	}

	public void reFresh(List<DateAgencyVO> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(DateAgencyVO item, int position) {
		return item.getDate();
	}

	@Override
	protected CharSequence detail(DateAgencyVO item, int position) {
		StringBuilder sb = new StringBuilder();
		// A null agency list gives an empty detail, which the base getView hides.
		if (item.getAgency() != null) {
			for (AgencyVO agency : item.getAgency()) {
				if (sb.length() > 0) {
					sb.append("\n");
				}
				// For example, to-dos at 09:00 Visit and 14:00 Call give "09:00  Visit", a
				// newline, then "14:00  Call". A to-do with no time shows only its title.
				sb.append(join(agency.getTime(), agency.getTitle()));
			}
		}
		return sb.toString();
	}
}
