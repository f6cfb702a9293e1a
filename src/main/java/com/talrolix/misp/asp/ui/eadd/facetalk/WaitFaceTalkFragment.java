/*
 * Lists pending interviews and starts an interview by scanning a QR code. Request "7057" loads the
 * list when the view is created and each time the fragment is shown again. The scan button or a
 * list row first asks for camera permission and then opens CommonQrScanActivity. studentFlag,
 * certiCode and studentName are set before the scan and read in onActivityResult, where a row scan
 * must match that row's certiCode while a button scan accepts any code. The scanned text is sent
 * as "7058", and onServerMessage tells the two replies apart by their type.
 */
package com.talrolix.misp.asp.ui.eadd.facetalk;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.permission.PermissionUtils;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.InterviewCheckResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.PreInterviewInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.PreInterviewInfoVO;
import com.talrolix.misp.asp.ui.adapter.WaitFaceTalkAdapter;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.qrscan.CommonQrScanActivity;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

/**
 * 面谈详情待面谈
 */
public class WaitFaceTalkFragment extends AbsFragment {
    private ListView waitFaceTalkList; // 待面谈详情列表
    private WaitFaceTalkAdapter adapter;
    private RelativeLayout relNotData; // 无面谈数据
    private Button richScan; // 扫描二维码
    /**
     * Ties onActivityResult to scans started from this fragment.
     */
    private final int CHECKWORK_SCAN_CODE = 805;// 扫描标志
    /**
     * Set from the clicked row, then compared with the scanned text when the scan returns.
     */
    private String certiCode; // 核保安全检测工作单号,客户身份证件号
    /**
     * "1" for a scan started from a list row, "0" for one started from the scan button.
     */
    private String studentFlag; // 是否选择学员
    private String studentName; // 学员名字
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_wait_face_talk, null);
        initView(view);
        initData();
        return  view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not recreate its view, so the list is reloaded here to
        // stay current.
        if (!hidden)
            initData();
    }

    private void initData() {
        // 请求后台
        ProgressDialogUtil.showStyle1Progerss(getActivity(),null);
        MapRequestVO requestVO = new MapRequestVO();
        HttpClient.requestTextSetUser(getActivity(), requestHandler, "7057", requestVO); //数据初始化
    }

    private void initView(View view) {
        waitFaceTalkList =(ListView) view.findViewById(R.id.wait_face_talk_list);
        // Starts without data; rows arrive through refrsh once request "7057" answers.
        adapter = new WaitFaceTalkAdapter(getActivity(),null);
        waitFaceTalkList.setAdapter(adapter);
        relNotData = (RelativeLayout) view.findViewById(R.id.rel_nodata);
        richScan = (Button) view.findViewById(R.id.richscan);
        richScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 扫描二维码
                studentFlag = "0";
                requestCameraPermission();
            }
        });

        // 列表点击
        waitFaceTalkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's certiCode becomes the value the scanned code must equal, and its name
                // is used in the mismatch message.
                PreInterviewInfoVO preInterviewInfoVO = (PreInterviewInfoVO) parent.getAdapter().getItem(position);
                certiCode = preInterviewInfoVO.getCertiCode();
                studentName = preInterviewInfoVO.getPreAgentName();
                studentFlag = "1";
                requestCameraPermission();
            }
        });
    }

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj == null) {
            return;
        }
        // Both requests share requestHandler, so the runtime type of msg.obj decides which reply
        // this is.
        if (msg.obj instanceof PreInterviewInfoResponseVO) { // 初始化数据
            PreInterviewInfoResponseVO preInterviewInfoResponseVO = null;
            preInterviewInfoResponseVO = (PreInterviewInfoResponseVO) msg.obj;
            if (preInterviewInfoResponseVO == null) {
                ToastUtil.showLongToast(getActivity(), preInterviewInfoResponseVO.getMessage());
                return;
            }
            if ("200".equals(preInterviewInfoResponseVO.getCode())) { //数据请求成功
                List<PreInterviewInfoVO> preInterviewInfosList = preInterviewInfoResponseVO.getPreInterviewInfos();
                // A null list leaves both views unchanged; an empty list hides the ListView and
                // shows relNotData.
                if (preInterviewInfosList != null) { //有待面谈数据
                    if (preInterviewInfosList.size()>0) {
                        adapter.refrsh(preInterviewInfosList);
                        waitFaceTalkList.setVisibility(View.VISIBLE);
                        relNotData.setVisibility(View.GONE);
                    } else {
                        waitFaceTalkList.setVisibility(View.GONE);
                        relNotData.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ToastUtil.showLongToast(getActivity(), preInterviewInfoResponseVO.getMessage());
                waitFaceTalkList.setVisibility(View.GONE);
                relNotData.setVisibility(View.VISIBLE);
            }
        } else if (msg.obj instanceof InterviewCheckResponseVO) { // 扫描后
            InterviewCheckResponseVO responseVO = (InterviewCheckResponseVO) msg.obj;
            if (responseVO != null && "200".equals(responseVO.getCode())) {
                // resultFlag "1" opens EaddFaceTalkDetailsActivity with the whole response
                // serialized and a "flag" extra naming this fragment; any other value shows
                // resultInfo in a dialog.
                if ("1".equals(responseVO.getResultFlag())) {
                    Intent intent = new Intent(getActivity(), EaddFaceTalkDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("responseVO", responseVO);
                    intent.putExtras(bundle);
                    intent.putExtra("flag", "WaitFaceTalkFragment");
                    startActivity(intent);
                } else {
                    CusAlertDialogUtil.longTextAlert(getActivity(), responseVO.getResultInfo(), null);
                }
            } else {
                ToastUtil.showLongToast(getActivity(), responseVO.getMessage());
            }
        }
    }

    /**
     * 接受data回传数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan launched with CHECKWORK_SCAN_CODE that returns result code 607 is handled;
        // cancelled or other results are ignored.
        if (requestCode == CHECKWORK_SCAN_CODE && resultCode == 607) {
            String scanResult = data.getStringExtra("SCAN_RESULT"); //扫描结果
            LogUtil.debug(getActivity(), "扫描结果： " + scanResult); // 扫描成功返回结果
            if("1".equals(studentFlag)){
                // For example, a row with certiCode "A1" and a scan of "B2" shows the mismatch
                // alert and returns without sending request "7058".
                if(!scanResult.equals(certiCode)){
                    String context = "此二维码与学员" +studentName + "信息不一致";
                    CusAlertDialogUtil.longTextAlert(getActivity(),context,null);
                    return;
                }
            }
            // 请求后台
            ProgressDialogUtil.showStyle1Progerss(getActivity(),null);
            MapRequestVO requestVO = new MapRequestVO();
            // The scanned text is sent under "certiCode" in both modes; after a row scan it equals
            // that row's certiCode.
            requestVO.put("certiCode", scanResult);
            HttpClient.requestTextSetUser(getActivity(), requestHandler, "7058", requestVO);
        }
    }


    /**
     * 6.0请求相机权限
     */
    private String[] mPermissions = new String[]{
            Manifest.permission.CAMERA
    };
    /**
     * If the camera permission is already held, onHasPermission opens the scanner at once;
     * otherwise the request goes out with code 3 and onRequestPermissionsResult takes over.
     */
    private void requestCameraPermission() {

        PermissionUtils.checkMorePermissions(getActivity(), "请您允许下列权限，拒绝权限将不能正常使用扫描功能", "二维码相关权限没有开启，不能进行扫描，设置开启相机权限", mPermissions, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                Intent scanCodeIntent = new Intent(getActivity(), CommonQrScanActivity.class);
                startActivityForResult(scanCodeIntent, CHECKWORK_SCAN_CODE);
            }

            @Override
            public void refusePermission() {
            }
        }, 3);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //拍照权限目前使用3
        if (requestCode == 3) {
            // Re-checks after the user answers the system prompt; a non-empty list means the
            // camera permission is still missing.
            List<String> refuseList = PermissionUtils.checkMorePermissions(getActivity(), mPermissions);
            if (refuseList != null && refuseList.size() > 0) {
                CusAlertDialogUtil.longTextAlert(getActivity(), "请您开启示例应用相机等权限再进行二维码扫描", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the user to the permission settings screen, since the scanner
                        // cannot run without the camera.
                        PermissionUtils.toOpenPermission(getActivity());
                    }
                });
            } else {
                // Once the permission is granted, this opens the scanner exactly as
                // onHasPermission does.
                Intent scanCodeIntent = new Intent(getActivity(), CommonQrScanActivity.class);
                startActivityForResult(scanCodeIntent, CHECKWORK_SCAN_CODE);
            }
        }
    }
}
