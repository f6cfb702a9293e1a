/*
 * Shows a list of product tips as rows whose icon and action label reflect whether each tip has
 * been recorded. The list arrives through setTips, which redraws everything. Tapping a row's
 * action label first resets a recorded tip to unrecorded, then reports the row position to the
 * registered ItemClickListener, then redraws all rows.
 */
package com.drarara.kit.modular.main.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.kit.R;
import com.drarara.kit.bean.basicConfig.ProductTipsBean;
import com.drarara.kit.type.TipStatus;

import java.util.List;

public class KeyPointAdapter extends RecyclerView.Adapter<KeyPointAdapter.KeyPointViewHolder> {

    /**
     * Receives the row position after a tap on a row's action label, and is called only after that
     * tip's state has been reset.
     */
    private ItemClickListener mItemClickListener;
    private Context mContext;
    private List<ProductTipsBean> mTips;

    public ItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public KeyPointAdapter(Context context) {
        mContext = context;
    }

    public List<ProductTipsBean> getTips() {
        return mTips;
    }

    /**
     * Keeps the caller's list reference and redraws all rows; later clicks edit the beans in that
     * same list.
     */
    public void setTips(List<ProductTipsBean> tips) {
        mTips = tips;
        notifyDataSetChanged();
    }

    @Override
    public KeyPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_keypoint, parent, false);
        return new KeyPointViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(KeyPointViewHolder holder, int position) {
        // A READ tip gets the recorded icon and an orange "re-record" label; every other status
        // gets the unrecorded icon and a white "record" label.
        holder.titleText.setText(mTips.get(position).getMainTitle());
        //判断是否已录制
        if(mTips.get(position).getTipsType()== TipStatus.READ){
            holder.stateImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_record));
            holder.restartText.setText("重录");
            holder.restartText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_videocapture_rerecord_bg));
            holder.restartText.setTextColor(mContext.getResources().getColor(R.color.orange));
        }else{
            holder.stateImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_unrecord));
            holder.restartText.setText("录制");
            holder.restartText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_videocapture_record_bg));
            holder.restartText.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never runs before setTips supplies data.
        return mTips==null?0:mTips.size();
    }

    class KeyPointViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleText,restartText;
        private ImageView stateImage;

        public KeyPointViewHolder(View itemView) {
            super(itemView);
            titleText=(TextView)itemView.findViewById(R.id.textTopTitle);
            restartText=(TextView)itemView.findViewById(R.id.textReStart);
            stateImage=(ImageView)itemView.findViewById(R.id.imageRecordState);
            restartText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the action label registers this holder as its listener, so the id check keeps
            // the handler to that view.
            if(v.getId()==R.id.textReStart){
                if(mTips!=null){
                    // Re-recording a READ tip sets it to UNREAD and zeroes both timestamps before
                    // the listener runs, so the listener always sees an unrecorded tip.
                    if(TipStatus.READ==mTips.get(getLayoutPosition()).getTipsType()){
                        mTips.get(getLayoutPosition()).setTipsType(TipStatus.UNREAD);
                        //若是重录，则去掉原有的时间戳信息
                        mTips.get(getLayoutPosition()).setStartTime(0L);
                        mTips.get(getLayoutPosition()).setEndTime(0L);
                    }

                    mItemClickListener.onItemClick(getLayoutPosition());
                    // Redraws every row so the reset tip shows its new icon and label.
                    notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * The argument is the tapped row's layout position, which indexes into the list passed to
     * setTips.
     */
    public interface ItemClickListener{
        void onItemClick(int  localTipsPosition);
    }

}
