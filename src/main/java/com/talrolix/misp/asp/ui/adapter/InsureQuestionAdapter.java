/*
 * Shows one row per problem-detail record with its issue date, detail type, problem type, notice
 * code and description. Rows reuse a ViewHolder stored in the view tag. reFresh swaps the list and
 * triggers a redraw, and a null list yields no rows.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemDetailVo;

import java.util.List;

public class InsureQuestionAdapter extends BaseAdapter {

    private Context context;

    private List<ProblemDetailVo> troublePieceList;

    /**
     * With this constructor the list stays null, so getCount returns 0 until reFresh supplies one.
     */
    public InsureQuestionAdapter(Context context) {
        this.context = context;
    }

    public InsureQuestionAdapter(List<ProblemDetailVo> troublePieceList, Context context) {
        this.troublePieceList = troublePieceList;
        this.context = context;
    }

    /**
     * Keeps the given reference rather than copying it, then asks the list to redraw.
     */
    public void reFresh(List<ProblemDetailVo> troublePieceList) {
        this.troublePieceList = troublePieceList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return troublePieceList == null ? 0 : troublePieceList.size();
    }

    @Override
    public Object getItem(int position) {
        return troublePieceList == null ? 0 : troublePieceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the element's hashCode rather than its position.
        return troublePieceList == null ? 0 : troublePieceList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated and its views are looked up only when no recycled view is offered;
        // otherwise the holder comes from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.insure_question_item, null);
            viewHolder = new ViewHolder();
            viewHolder.questiontime = (TextView) convertView.findViewById(R.id.question_time);
            viewHolder.basequestion = (TextView) convertView.findViewById(R.id.base_question);
            viewHolder.userstate = (TextView) convertView.findViewById(R.id.userstate);
            viewHolder.bookdesc = (TextView) convertView.findViewById(R.id.bookdesc);
            viewHolder.booknumber = (TextView) convertView.findViewById(R.id.booknumber);
            viewHolder.questiondes = (TextView) convertView.findViewById(R.id.questiondes);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every shown field is rewritten on each bind so a recycled row carries nothing over;
        // bookdesc is never set here and keeps the layout's text.
        ProblemDetailVo troublePieceDetailVo = troublePieceList.get(position);
        String issuedDate = troublePieceDetailVo.getIssuedDate();
        viewHolder.questiontime.setText(issuedDate);
        String troublePieceDetailType = troublePieceDetailVo.getTroublePieceDetailType();
        viewHolder.userstate.setText(troublePieceDetailType);
        String troublePieceType = troublePieceDetailVo.getTroublePieceType();
        viewHolder.basequestion.setText(troublePieceType);
        String checkAdviceNoteCode = troublePieceDetailVo.getCheckAdviceNoteCode();
        viewHolder.booknumber.setText(checkAdviceNoteCode);
        String troublePieceDescription = troublePieceDetailVo.getTroublePieceDescription();
        viewHolder.questiondes.setText(troublePieceDescription);
        return convertView;
    }

    class ViewHolder {
        TextView questiontime;
        TextView userstate;
        TextView basequestion;
        TextView bookdesc;
        TextView booknumber;
        TextView questiondes;
    }

}
