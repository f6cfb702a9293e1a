/*
 * Shows the interview plan's certificate code as a QR image inside the details screen.
 * onCreateView reads the code from the "responseVO" argument before building the view, because the
 * bitmap is generated from that value. The activity's shared title bar is relabelled on creation
 * and again each time the fragment is shown.
 */
package com.talrolix.misp.asp.ui.recruits.facetalk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.InterviewPlanResponseVO;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.qrscan.CommonQrBitmapUtil;

/**
 * 面谈二维码
 *
 */
public class FaceTalkCodeFragment extends AbsFragment {
    private ImageView faceTalkCode;
    private CommonTitleBar titleBar;
    private String certiCode;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_talk_code, null);
        // Must run before initVIew, which encodes certiCode into the bitmap.
        jumpData();
        initVIew(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The title bar belongs to the hosting activity and the plan fragment renames it too,
            // so the title is set again whenever this fragment becomes visible.
            titleBar.setTitleName("面谈二维码");
        }
    }

    // 跳转数据
    private void jumpData() {
        Bundle bundle = getArguments();
        InterviewPlanResponseVO responseVO = (InterviewPlanResponseVO) bundle.getSerializable("responseVO");
        certiCode = responseVO.getCertiCode();
    }

    private void initVIew(View view) {
        titleBar = (CommonTitleBar) getActivity().findViewById(R.id.face_talk_details_title);
        titleBar.setTitleName("面谈二维码");
        faceTalkCode = (ImageView) view.findViewById(R.id.iv_face_talk_code);

        // Encodes certiCode into a 320 by 320 pixel QR bitmap.
        Bitmap bitmap= CommonQrBitmapUtil.create2DCoderBitmap(certiCode, 320, 320);
        faceTalkCode.setImageBitmap(bitmap);

    }

}
