/*
 * Shows the upload categories of a claim (ClaimImageVO), each using one of two row layouts.
 * Categories c001, c008 and c010 get an ID-card row with front and back pictures, plus an extra
 * picture in some cases. Every other category gets a row with a caption, a required marker, an
 * example link, a prompt and a nested grid driven by ClaimPhotoGridAdapter. Taken photos are read
 * from a two-level map: the outer key is the category id and the inner key is a per-photo key.
 * Taps are not handled here; they go to the takePhotoBack callback with the category id, a slot
 * key and the row position. The host is expected to capture or delete and then call reFresh with
 * the new list and map.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.ClaimImageVO;
import com.talrolix.misp.asp.pub.vo.claim.ImageVO;
import com.talrolix.misp.asp.ui.sell.claims.PhotoBeanVo;
import com.talrolix.misp.asp.widget.SupportSizeGridView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传资料的相关的的  适配器
 * 
 */
public class ClaimDataUpAdapter extends BaseAdapter {

    private Context context;
    private List<ClaimImageVO> imageVOs;
    /**
     * Host callback that receives all photo, example and delete actions from both row types.
     */
    private takePhotoBack mphBack;

    /**
     * View type values 0 and 1 must stay within 0..getViewTypeCount()-1 for the framework's
     * recycler.
     */
    final int type_1 = 0;
    final int type_2 = 1;
    /**
     * A new grid adapter is built on every grid-row bind, so this field holds only the one made
     * last.
     */
    private ClaimPhotoGridAdapter gridAdapter;
    boolean add = true;

    /**
     * The outer key is a category id. Inner keys are image ids for grid cells and the extra card,
     * or a side prefix joined with the category id for ID-card sides.
     */
    Map<String, Map<String, PhotoBeanVo>> map = new HashMap<>();

    /**
     * Joined with the category id to form inner map keys, e.g. "front" + "c001" gives "frontc001".
     */
    final String IdCardFront = "front";
    final String IdCardBack = "back";

    public ClaimDataUpAdapter(Context context, List<ClaimImageVO> imagevos, takePhotoBack mPhBack) {
        this.context = context;
        this.imageVOs = imagevos;
        this.mphBack = mPhBack;

    }

    /**
     * Swaps the category list and the photo map together so a redraw reads matching data.
     */
    public void reFresh(List<ClaimImageVO> innerList, Map<String, Map<String, PhotoBeanVo>> map) {
        this.imageVOs = innerList;
        this.map = map;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageVOs == null ? 0 : imageVOs.size();
    }

    @Override
    public Object getItem(int position) {
        return imageVOs == null ? Integer.valueOf(0) : (Serializable) imageVOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return imageVOs == null ? 0 : position;
    }

    @Override
    public int getItemViewType(int position) {
        //type=1>>GridView， type=0>>证件照片
        ClaimImageVO clainVo = imageVOs.get(position);
        String imageId = clainVo.getImageCataId();
        // Any category id outside c001, c008 and c010, including null, selects the grid layout.
        if (!"c001".equals(imageId) && !"c008".equals(imageId) && !"c010".equals(imageId)) {
            return type_2;
        }
        return type_1;
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two types makes the framework pass back only a convertView of the same type,
        // which keeps the tag casts below consistent.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        int type = getItemViewType(position);
        // For the current type, only the matching holder is assigned; the other stays null and is
        // not used.
        if (convertView == null) {
            if (type == type_1) {
                holder1 = new ViewHolder1();
                convertView = LayoutInflater.from(context).inflate(R.layout.claim_idcard_item, null);
                holder1.idcardfront = (ImageView) convertView.findViewById(R.id.img_idcard_front);
                holder1.idcardback = (ImageView) convertView.findViewById(R.id.img_idcard_back);
                holder1.idcardother = (ImageView) convertView.findViewById(R.id.img_idcard_other);
                holder1.idcarddes = (TextView) convertView.findViewById(R.id.idcard_des);
                holder1.star = (TextView) convertView.findViewById(R.id.star);
                convertView.setTag(holder1);
            } else if (type == type_2) {
                holder2 = new ViewHolder2();
                convertView = LayoutInflater.from(context).inflate(R.layout.claim_photo_item, null);
                holder2.carddes = (TextView) convertView.findViewById(R.id.card_des);
                holder2.star = (TextView) convertView.findViewById(R.id.star);
                holder2.example = (TextView) convertView.findViewById(R.id.example);
                holder2.prompt = (TextView) convertView.findViewById(R.id.prompt);
                holder2.gridview = (SupportSizeGridView) convertView.findViewById(R.id.flowLayout);
                convertView.setTag(holder2);
            }
        } else {
            if (type == type_1) {
                holder1 = (ViewHolder1) convertView.getTag();
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }
        }
        // Holds the data for this row. It is captured as final because the click listeners below
        // read it after getView returns.
        final ClaimImageVO claimImageVO = this.imageVOs.get(position);
        String imageName = claimImageVO.getImageCataName();
        final String imageCataId = claimImageVO.getImageCataId();
        List<ImageVO> imageList = claimImageVO.getImageList();
        /**
         * 图片路径和图片
         */
        Map<String, PhotoBeanVo> map2 = this.map.get(imageCataId);
        /**
         * 身份证的正反面
         */
        if (type == type_1) {
            // map2 holds this category's photos and is null when none were stored. Only c008 with
            // more than two images shows the extra card. The loop runs once per image, so the card
            // ends up with the photo of the last image id that has a bitmap in map2.
            if ("c008".equals(imageCataId) && imageList != null) {
                for (int i = 0; i < imageList.size(); i++) {
                    String imageId = imageList.get(i).getImageId();
                    if (imageList.size() > 2) {
                        holder1.idcardother.setVisibility(View.VISIBLE);
                        String imagename = imageList.get(i).getImageName();
                        final ImageVO imageVO = imageList.get(i);
                        String id = imageVO.getImageId();
                        PhotoBeanVo bean = map2 == null ? null : map2.get(id);
                        if (bean != null) {
                            Bitmap bitmap = bean.getBitmap();
                            if (bitmap != null) {
                                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                                holder1.idcardother.setBackground(drawable);
                            }
                        }
                        holder1.idcardother.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The extra card reports slot key "2" to the host.
                                mphBack.takePhoto(imageCataId, "2", position);
                            }
                        });
                    }
                }
            } else {
                holder1.idcardother.setVisibility(View.GONE);
            }
            // The marker is hidden first and then shown when isRequired is anything other than
            // "1", null included.
            holder1.star.setVisibility(View.GONE);
            if (!"1".equals(claimImageVO.getIsRequired())) {
                holder1.star.setVisibility(View.VISIBLE);
            }
            holder1.idcarddes.setText(imageName);
            // Default pictures are reset on every bind so a recycled row does not show another
            // category's photos.
            holder1.idcardfront.setImageResource(R.drawable.cert_front);
            holder1.idcardback.setImageResource(R.drawable.cert_back);
            //拍照后, 存储图像
            if (map2 != null) {
                // A stored side photo is shown only when its idcardName also equals this category
                // id; a bean stored under the key with a different name is ignored.
                PhotoBeanVo photo_Bean = map2.get(IdCardFront + imageCataId);
                if (photo_Bean != null) {
                    Bitmap bitmap = photo_Bean.getBitmap();
                    String idcardName = photo_Bean.getIdcardName();
                    if (bitmap != null && imageCataId.equals(idcardName)) {
                        holder1.idcardfront.setImageBitmap(bitmap);
                    }
                }
                PhotoBeanVo photo_Bean2 = map2.get(IdCardBack + imageCataId);
                if (photo_Bean2 != null) {
                    Bitmap bitmapback = photo_Bean2.getBitmap();
                    String idcardName2 = photo_Bean2.getIdcardName();
                    if (bitmapback != null && imageCataId.equals(idcardName2)) {
                        holder1.idcardback.setImageBitmap(bitmapback);
                    }
                }
            }
            // 1>> 正面
            holder1.idcardfront.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Slot keys "front" and "back" are the same strings as IdCardFront and
                    // IdCardBack.
                    mphBack.takePhoto(claimImageVO.getImageCataId(), "front", position);
                }
            });
            // 2>> 背面
            holder1.idcardback.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mphBack.takePhoto(claimImageVO.getImageCataId(), "back", position);
                }
            });
        } else if (type == type_2) {
            // For grid rows, the example link and the marker start hidden and are turned on below
            // only when their conditions hold.
            holder2.example.setVisibility(View.GONE);
            /**
             * 是否必填
             */
            holder2.star.setVisibility(View.GONE);
            //示例照片
            holder2.example.setVisibility(View.GONE);
            // 这些资料编号显示示例照片入口
            String[] visble = new String[] { "105", "107", "108", "110", "113", "114", "115", "116" };
            // The example link appears if any image id is in the list, or if it contains "105"
            // anywhere. For example, "2105" matches through contains even though it is not listed.
            if (imageList != null && imageList.size() > 0) {
                for (int i = 0; i < imageList.size(); i++) {
                    String imageId = imageList.get(i).getImageId();
                    for (int j = 0; j < visble.length; j++) {
                        if (visble[j].equals(imageId) || imageId.contains("105")) {
                            holder2.example.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            holder2.example.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mphBack.clickExample(claimImageVO);
                }
            });
            // Same rule as the ID-card row: any isRequired other than "1" shows the marker.
            if (!"1".equals(claimImageVO.getIsRequired())) {
                holder2.star.setVisibility(View.VISIBLE);
            } else {
                holder2.star.setVisibility(View.GONE);
            }
            holder2.carddes.setText(imageName);
            // The prompt appears only for category c005 when one of its images has id 117 or 118.
            if ("c005".equals(imageCataId) && imageList != null && imageList.size() > 0) {
                for (int i = 0; i < imageList.size(); i++) {
                    String imageId = imageList.get(i).getImageId();
                    if ("117".equals(imageId) || "118".equals(imageId)) {
                        holder2.prompt.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder2.prompt.setVisibility(View.GONE);
            }

            // The grid gets this category's images and its inner photo map, which may be null. The
            // delete callback turns the grid cell index into a string and adds the outer row
            // position.
            this.gridAdapter = new ClaimPhotoGridAdapter(context, imageList, map2, new ClaimPhotoGridAdapter.DelterBack() {

                @Override
                public void delete(Integer pos, String photoName) {
                    mphBack.delete(imageCataId, pos + "", position, photoName);
                }
            });
            holder2.gridview.setAdapter(gridAdapter);

            // Copies the row position, because the onItemClick parameter named position shadows it
            // and means the grid cell index.
            final int tag = position;
            holder2.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped cell index becomes the slot key; for example, the third cell
                    // sends "2" along with the outer row position.
                    mphBack.takePhoto(imageCataId, position + "", tag);
                }
            });
        }
        return convertView;
    }

    /**
     * Subviews of a claim_idcard_item row.
     */
    private class ViewHolder1 {
        private ImageView idcardfront;
        private ImageView idcardback;
        private ImageView idcardother;
        private TextView idcarddes;
        private TextView star;
    }

    /**
     * Subviews of a claim_photo_item row.
     */
    private class ViewHolder2 {
        private TextView carddes;
        private TextView star;
        private TextView example;
        private TextView prompt;
        private SupportSizeGridView gridview;
    }

    /**
     * Implemented by the host. key is a category id; k is a slot key: "front", "back", "2" or a
     * grid index as a string.
     */
    public interface takePhotoBack {

        void takePhoto(String key, String k, Integer psotion);

        void clickExample(ClaimImageVO claimImageVO);

        void delete(String cataId, String imageId, Integer position, String photoName);
    }
}
