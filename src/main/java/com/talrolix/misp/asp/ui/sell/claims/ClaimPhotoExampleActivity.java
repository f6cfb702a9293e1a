/*
 * Shows example claim photos from the app's "claim" assets folder in a horizontal list, choosing
 * those that match image ids in the ClaimImageVO passed through the Intent. initData must run
 * before initView, because the adapter is built over the imgList that initData fills. Tapping any
 * picture closes the screen.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.ClaimImageVO;
import com.talrolix.misp.asp.pub.vo.claim.ImageVO;
import com.talrolix.misp.asp.ui.adapter.ClaimExampleAdapter;
import com.talrolix.misp.asp.widget.HorizontalListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ClaimPhotoExampleActivity extends Activity{
	private ClaimImageVO claimImageVO;
	private List<String> imgNameList = new ArrayList<String>();
	private List<Bitmap> imgList = new ArrayList<Bitmap>();
	private List<ImageVO> imageList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.claimphoto_example_activity);
	    // The "claimImageVO" extra must be present, because getImageList is called on it at once.
	    claimImageVO=(ClaimImageVO) this.getIntent().getSerializableExtra("claimImageVO");
	    imageList=claimImageVO.getImageList();
	    initData();
	    initView();
	}

	private void initData() {
		InputStream is = null;
		AssetManager am = this.getAssets();
		String[] files=null;
		String path="claim";
		try {
			files = am.list(path);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// An IOException inside one file's loop skips the rest of that file's matching, and the
		// loop continues with the next file.
		for(int i=0;i<files.length;i++){
			//图片不重复显示
			try {
					for(int j=0;j<imageList.size();j++){
						String imageName = imageList.get(j).getImageId();
						// An asset matches when its name, minus its last four characters (such as
						// ".png"), appears inside any image id. For example, "idcard.png" becomes
						// "idcard", which matches an id such as "idcard_front".
						if(imageName.contains(files[i].subSequence(0, files[i].length()-4) )){
							String imgUrl=path+"/"+files[i];
							// Several ids can match the same asset, so this path check keeps each
							// picture to a single entry. imgNameList and imgList grow together and
							// stay index-aligned.
							if(!imgNameList.contains(imgUrl)){
								imgNameList.add(imgUrl);
								is = am.open(imgUrl);
								Bitmap bm = BitmapFactory.decodeStream(is);
								imgList.add(bm);
							}
						}
					}
			} catch (IOException e1) {
				e1.printStackTrace();
			}finally{
				if(is!=null){
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			}
		}
	}
	
	private void initView() {
		HorizontalListView hztimage=(HorizontalListView) findViewById(R.id.hzt_image);
		ClaimExampleAdapter claimExampleAdapter =new ClaimExampleAdapter(this, imgList);
		hztimage.setAdapter(claimExampleAdapter);
		// A tap on any item finishes the activity, whatever its position.
		hztimage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ClaimPhotoExampleActivity.this.finish();
			}
		});
	}
}
