/*
 * Shows a three-cell training-management grid (study, exam, attendance) and opens a different
 * screen for each cell. Two parallel arrays, one of selector drawables and one of labels, feed the
 * inner BaseAdapter. A grid click switches on the clicked position to choose the target activity.
 * The title bar's right image opens RecruitsProgressActivity. The order of entries in both arrays
 * must match the switch cases, because position is the only link between a cell and where it
 * leads.
 */
package com.talrolix.misp.asp.ui.recruits.learn;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.estudy.KnowledgeListActivity;
import com.talrolix.misp.asp.ui.recruits.checkwork.RecruitsCheckWorkActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;

/**
 * 描述： 培训管理
 */
public class RecruitsLearnActivity extends AbsActivity implements View.OnClickListener {

    private GridView recruitsGrid;
    private ImageView backImg;
    /**
     * Parallel arrays indexed by grid position. The adapter takes its count from itemImgs and its
     * labels from itemsNmaes, so both must hold the same number of entries.
     */
    private int[] itemImgs;
    private String[] itemsNmaes;
    private RecruitsAdapter adapter;

    private CommonTitleBar recruitsTitle;

    /**
     * The body is empty, so any server message delivered to this screen is ignored; nothing here
     * sends a request.
     */
    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since initView looks up the grid and title bar
        // by id and would get null without it.
        setContentView(R.layout.recruits_home_activity);
        initView();
    }

    private void initView() {
        itemImgs = new int[]{R.drawable.selector_recruits_study_item, R.drawable.selector_recruits_test_item, R.drawable.selector_recruits_check_item
        };
        itemsNmaes = new String[]{"学习", "考试", "考勤"
        };

        recruitsGrid = (GridView) findViewById(R.id.recruits_home_gridview);
        recruitsTitle= (CommonTitleBar) findViewById(R.id.recruits_title);
        recruitsTitle.setTitleName("培训管理");
        recruitsTitle.setBackBtnVisible();
        recruitsTitle.setRightImage(R.drawable.recruits_progress_intent);
        recruitsTitle.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  progressIntent=new Intent(RecruitsLearnActivity.this, RecruitsProgressActivity.class);
                RecruitsLearnActivity.this.startActivity(progressIntent);
            }
        });
        // The adapter keeps the same array references passed in here, so the grid shows whatever
        // these two arrays hold.
        adapter = new RecruitsAdapter(itemImgs, itemsNmaes);
        recruitsGrid.setAdapter(adapter);

        recruitsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is study, 1 is exam and 2 is attendance, matching the array order;
                // any other position falls through and does nothing.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(RecruitsLearnActivity.this, KnowledgeListActivity.class);
                        // These extras tell KnowledgeListActivity which screen opened it, which
                        // label to use and the type value "25"; their meaning is decided by the
                        // receiving screen.
                        intent.putExtra("jump_from", RecruitsLearnActivity.class.getSimpleName());
                        intent.putExtra("itemName", "学习");
                        intent.putExtra("type", "25");
                        RecruitsLearnActivity.this.startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(RecruitsLearnActivity.this, RecruitsTestActivity.class);
                        LogUtil.debug(RecruitsLearnActivity.this, "case----------------1");
                        RecruitsLearnActivity.this.startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(RecruitsLearnActivity.this, RecruitsCheckWorkActivity.class);
                        LogUtil.debug(RecruitsLearnActivity.this, "case----------------2");
                        RecruitsLearnActivity.this.startActivity(intent);
                        break;
                }

            }
        });
    }

    @Override
    public void onClick(View v) {


    }


    /**
     * Binds each grid cell to one index of the parallel arrays: the drawable becomes the cell
     * background and the label its text.
     */
    class RecruitsAdapter extends BaseAdapter {
        private int[] itemImgs;
        private String[] itemsNmaes;
        private ViewHolder holder = null;

        public RecruitsAdapter(int[] itemImgs, String[] itemsNmaes) {
            this.itemImgs = itemImgs;
            this.itemsNmaes = itemsNmaes;

        }

        @Override
        public int getCount() {
            // The count comes from the image array, while getItem and getView also index the label
            // array, so a shorter label array would throw at the first missing index.
            return itemImgs.length;
        }

        @Override
        public Object getItem(int position) {
            return itemsNmaes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A null convertView means a fresh cell. It is inflated, its two child views are
            // cached in a ViewHolder and the holder is stored as the view's tag. A recycled cell
            // reuses the holder from its tag instead of searching for its views again.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent means the item layout's root layout parameters are
                // not resolved against the grid.
                convertView = LayoutInflater.from(RecruitsLearnActivity.this.getApplicationContext()).inflate(R.layout.recruits_home_item, null);

                holder.itemImg = (FrameLayout) convertView.findViewById(R.id.recruits_gridpic);
                holder.itemName = (TextView) convertView.findViewById(R.id.recruits_gridname);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both values are set on every call, recycled or not, so a reused cell never keeps the
            // drawable or text of its previous position.
            holder.itemImg.setBackgroundResource(itemImgs[position]);
            holder.itemName.setText(itemsNmaes[position]);
            return convertView;
        }
    }

    /**
     * Holds the cell's background frame and label so they are looked up only once per inflated
     * view.
     */
    class ViewHolder {
        private FrameLayout itemImg;
        private TextView itemName;
    }
}
