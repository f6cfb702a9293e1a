/*
 * Shows a pull-to-refresh list of live rooms and sends a tapped room to a trailer screen, a
 * password check, a viewer join or a host rejoin. The list, password and start-live requests all
 * go out with requestHandler, and onServerMessage sorts the replies by payload type. A room list
 * is merged into liveRecordVOListAll, a start-live answer may open PublishLiveActivity, and a
 * successful MapResponseVO joins the room in itemLiveRecordVO. The item click sets
 * itemLiveRecordVO before any join path runs, and the password reply reads it again later. Before
 * LiveActivity starts, the join methods fill the shared MySelfInfo singleton and the static
 * CurLiveInfo fields.
 */
package com.talrolix.misp.asp.widget.suixinbo.views;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.InternalInfo;
import com.talrolix.android.permission.PermissionUtils;
import com.talrolix.android.util.java.JacksonUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LivePersonnelVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveRecordVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveRoomListResponseVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveRoomRequestVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveRoomResponseVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.PullUpRefershListView;
import com.talrolix.misp.asp.widget.suixinbo.adapters.RoomShowAdapter;
import com.talrolix.misp.asp.widget.suixinbo.model.CurLiveInfo;
import com.talrolix.misp.asp.widget.suixinbo.model.MySelfInfo;
import com.talrolix.misp.asp.widget.suixinbo.presenters.LiveDataRequestHelper;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the start-live button click, the swipe-down refresh and the pull-up load-more callback,
 * and all three lead to server requests.
 */
public class FragmentLiveList extends AbsFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,PullUpRefershListView.PullUpRefershListViewListener {

    private static final String TAG = "FragmentLiveList";
    private ListView mLiveList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView imgNoData;
    private RoomShowAdapter roomShowAdapter;
    /**
     * Latest room-list reply; showRoomList reads its records, so it must be assigned before that
     * call.
     */
    private LiveRoomListResponseVO responseVO;
    /**
     * The same list instance is handed to RoomShowAdapter, so it is never reassigned, only cleared
     * and refilled in place.
     */
    private List<LiveRecordVO> liveRecordVOListAll = new ArrayList<>();
    private Button button;
    private static final int START_INDEX = 1;
    /**
     * Flag of the most recent getData call. showRoomList replaces the list when it is 0 or 1 and
     * appends when it is larger, so a refresh with 1 replaces and a pull-up with 30 appends.
     */
    private int lastRequestFlag = START_INDEX;
    /**
     * 点击的当前
     **/
    private LiveRecordVO itemLiveRecordVO;
    /**
     * Checked on each item click and requested once when the view is created.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,

            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onServerMessage(Message msg) {
        // A null payload only stops the spinner and the refresh indicator, and the list stays as
        // it was.
        if (msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
            stopSwipRefreshLayout();
        } else if (msg.obj instanceof LiveRoomListResponseVO) {
            stopSwipRefreshLayout();
            ProgressDialogUtil.closeDefalutProgerss();
            this.responseVO = (LiveRoomListResponseVO) msg.obj;
            // Any code other than "200" shows the server message and swaps to the no-data image,
            // which hides the old items without removing them.
            if (!responseVO.getCode().equals("200")) {
                ToastUtil.showLongToast(getActivity(), responseVO.getMessage());
                isListHashData("N");
            } else {
                showRoomList();
            }
        } else if (msg.obj instanceof LiveRoomResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            LiveRoomResponseVO canLiveVO = (LiveRoomResponseVO) msg.obj;
            if (!canLiveVO.getCode().equals("200")) {
                ToastUtil.showLongToast(getActivity(), canLiveVO.getMessage());
            } else {
                String canLaunchLive = canLiveVO.getCanLaunchLive();
                // Only "Y" opens the publish screen; any other value, including null, shows the
                // server message.
                if ("Y".equals(canLaunchLive)) {
                    Intent intent = new Intent(getActivity(), PublishLiveActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showLongToast(getActivity(), canLiveVO.getMessage());
                }
            }
        } else if ((msg.obj instanceof MapResponseVO)) {
            ProgressDialogUtil.closeDefalutProgerss();
            MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
            if (!mapResponseVO.getCode().equals("200")) {
                ToastUtil.showLongToast(getActivity(), mapResponseVO.getMessage());
            } else {
                // A success here means the room password passed, so the room tapped earlier, still
                // held in itemLiveRecordVO, is joined.
                joinRoom(itemLiveRecordVO);
            }
        }
    }

    private void stopSwipRefreshLayout() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void requestLiveList() {
        // Flag 0 is not above START_INDEX, so the reply replaces the list rather than appending to
        // it.
        getData(0, 30);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uploads the SDK log each time the view is built; the result is only written to the debug
        // log.
        ILiveSDK.getInstance().uploadLog("report log", 0, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.debug(getActivity(), "Log report succ!");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtil.debug(getActivity(), "failed:" + module + "|" + errCode + "|" + errMsg);
            }
        });
        // Asks for the permissions up front. Both callbacks are empty, so nothing waits on the
        // result, and the item click checks the permissions again.
        requestPermission();
        View view = inflater.inflate(R.layout.liveframent_layout, container, false);
        LinearLayout line_button = (LinearLayout) view.findViewById(R.id.line_button);
        line_button.setVisibility(View.VISIBLE);
        imgNoData = (ImageView) view.findViewById(R.id.img_nodata);
        button = (Button) view.findViewById(R.id.bt_singlebutton);
        button.setText("发起直播");
        button.setOnClickListener(this);
        mLiveList = (ListView) view.findViewById(R.id.live_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_list);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.common_color));
        //设置刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        roomShowAdapter = new RoomShowAdapter(getActivity(), liveRecordVOListAll);
        mLiveList.setAdapter(roomShowAdapter);
        // Returning true while a refresh runs consumes every touch, so the list cannot be scrolled
        // or tapped while liveRecordVOListAll may be cleared and refilled.
        mLiveList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mSwipeRefreshLayout.isRefreshing();
            }
        });
        mLiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes liveRecordVOListAll directly because the adapter is backed
                // by that same list.
                itemLiveRecordVO = liveRecordVOListAll.get(i);
                onItemClickPermission();
            }
        });
        // Loads the first page. The spinner shown next is closed by onServerMessage, whatever the
        // reply holds.
        getData(START_INDEX, 30);
        ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
        return view;
    }

    private void onItemClickPermission() {
        // Below Android M, permissions are granted at install, so the item opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsList = PermissionUtils.checkMorePermissions(getActivity(), permissions);
            // If any permission is still missing, a dialog asks for it with request code 10.
            // Dismissing that dialog finishes the host activity, so the tapped room is not opened.
            if (permissionsList != null && permissionsList.size() > 0) {//有权限没有通过，需要申请
                AlertDialog dialog = PermissionUtils.showDialog(true, getActivity(), "请您允许下列权限，拒绝权限将不能正常使用直播功能", "您已经拒绝了直播相关权限，请您设置开启e合众存储、摄像头、电话、手机麦克风、录音权限", permissions, 10);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getActivity().finish();
                    }
                });
            } else {//说明权限已经申请通过
                thisOnItemClick();
            }
        } else {
            thisOnItemClick();
        }
    }

    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Asks with request code 6 and a rationale message; the callbacks ignore the outcome.
            PermissionUtils.checkMorePermissions(getActivity(), "请允许下列权限，否则将导致直播功能不可用", null, permissions, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                }

                @Override
                public void refusePermission() {
                }
            }, 6);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void thisOnItemClick() {
        String myHostId = MySelfInfo.getInstance().getId();
        // Without a stored user id the tap is only logged and no screen opens.
        if (TextUtils.isEmpty(myHostId)) {
            LogUtil.error(TAG, "主播保存信息为空--------------------");
        } else {
            //当前为房间列表
            String roomType = itemLiveRecordVO.getRoomType();
            // Any room type other than "01", including null, counts as a scheduled trailer. A null
            // trailer id becomes the text "null" through the string concatenation.
            if (!"01".equals(roomType)) {
                //预约直播
                String trailerId = itemLiveRecordVO.getTrailerId() + "";
                Intent intent = new Intent(getActivity(), LivePredictActivity.class);
                intent.putExtra(LiveRecordVO.class.getSimpleName(), trailerId);
                startActivity(intent);
            } else {
                //公开直播
                String isNeedPwd = itemLiveRecordVO.getEnablePassWord();

                // Only "Y" asks for a password; any other value joins directly.
                if ("Y".equals(isNeedPwd)) {
                    CusAlertDialogUtil.passWordEditDialog(getActivity(), "请输入密码", new CusAlertDialogUtil.DialogPassWordListener() {
                        @Override
                        public void getPwd(String pwd) {
                            // The local check only wants exactly three characters: "12" is
                            // rejected here, while "123" is sent to the server, which decides.
                            if (TextUtils.isEmpty(pwd) || pwd.length() != 3) {
                                ToastUtil.showLongToast(getActivity(), "直播密码不正确");
                            } else {
                                //发送请求验证密码是否正确
                                requestCanJoinRoom(itemLiveRecordVO.getRoomnum(), pwd);
                            }
                        }
                    });
                } else {
                    joinRoom(itemLiveRecordVO);
                }
            }
        }
    }

    /**
     * Sends only the room number and password, plus the caller's identity, as request "7134"; the
     * spinner stays up until a reply is handled.
     */
    private void requestCanJoinRoom(String roomNum, String pwd) {
        ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
        LiveRoomRequestVO mapRequestVO = new LiveRoomRequestVO();
        LiveRecordVO liveRecordVO = new LiveRecordVO();
        liveRecordVO.setRoomnum(roomNum);//房间号
        liveRecordVO.setLiveRoomPassWord(pwd);//直播密码
        mapRequestVO.setLiveRecordVO(liveRecordVO);

        LivePersonnelVO livePersonnel = new LivePersonnelVO();
        String identity = AuthorizationManager.getLoginChecked(getActivity());
        livePersonnel.setUserType(identity);
        // Identity "01" takes the account from AuthorizationManager and "02" from InternalInfo;
        // any other identity leaves the login account unset. The + "" turns a null name into
        // "null".
        if ("01".equals(identity)
                ) {

            livePersonnel.setLoginAccount(AuthorizationManager.getUserName(getActivity()) + "");
        } else if ("02".equals(identity)
                ) {
            livePersonnel.setLoginAccount(InternalInfo.getUserName(getActivity()) + "");
        }
        livePersonnel.setSdkAppId(com.talrolix.android.net.HttpClient.getLiveSdkAppid(getActivity()));
        mapRequestVO.setLivePersonnel(livePersonnel);
        com.talrolix.android.net.HttpClient.requestTextSetUser(getActivity(), requestHandler, "7134", mapRequestVO);
    }

    private void joinRoom(final LiveRecordVO item) {
        if (item == null) {
            LogUtil.debug(getActivity(), "joinRoom----------------errror");
        } else {
            String userId   = MySelfInfo.getInstance().getId();
            boolean isHost = false;
            // The caller is the host only when their stored id matches the room's account; an
            // empty id always takes the viewer path.
            if (!TextUtils.isEmpty(userId) && userId.equals(item.getUserAccount())) {
                isHost = true;
            }
            if (isHost) {
                boolean isLogin =  ILiveLoginManager.getInstance().isLogin();
                String userSig = MySelfInfo.getInstance().getUserSig(getActivity());
                // When the SDK session is not logged in, it logs in with the stored signature and
                // rejoins only on success. A login error does nothing, and no message is shown.
                if (!isLogin) {
                    ILiveLoginManager.getInstance().iLiveLogin(userId, userSig, new ILiveCallBack() {
                        @Override
                        public void onSuccess(Object data) {

                            hostReJoinRoom(item);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {

                        }
                    });
                } else {
                    hostReJoinRoom(item);
                }
            } else {
                viewerJoinRoom(item);
            }
        }
    }


    /**
     * 房间信息
     *
     * @param item
     */
    private void viewerJoinRoom(LiveRecordVO item) {
        String memberSize = item.getMemsize();
        // A member count of 80000 or more blocks entry: "80000" is refused, "79999" passes, and an
        // empty count is not checked.
        if (!TextUtils.isEmpty(memberSize) && Integer.parseInt(memberSize) >= 80000) {
            ToastUtil.showLongToast(getActivity(), "当前房间人数已达上限，无法加入");
        } else {
            //当前是观看状态
            MySelfInfo.getInstance().setIdStatus(0);
            MySelfInfo.getInstance().setJoinRoomWay(false);
            if (!TextUtils.isEmpty(item.getCoverImgPath())) {
                // The cover path is stored as a numeric id, so it is parsed as a long.
                MySelfInfo.getInstance().setHostCoverPicUrl(Long.parseLong(item.getCoverImgPath()));
            }
            //视屏直播标题
            CurLiveInfo.setTitle(item.getLiveTitle());
            //主播Id
            CurLiveInfo.setHostID(item.getUserAccount());
            //主播姓名
            CurLiveInfo.setHostName(item.getUserName());
            //主播图片ID
            CurLiveInfo.setHostAvator(item.getUserHeadPictureId());
            //主播状态
            CurLiveInfo.setHostState(item.getRoomState());
            //是否可以分享
            CurLiveInfo.setRoomCanShare(item.getIsShare());
            //成员数量
            String mamberSize = item.getMemsize();
            if (!TextUtils.isEmpty(mamberSize)) {
                CurLiveInfo.setMembers(Integer.parseInt(mamberSize));
            }
            //房间号
            String roomNUm = item.getRoomnum();
            if (!TextUtils.isEmpty(roomNUm)) {
                CurLiveInfo.setRoomNum(Integer.parseInt(roomNUm));
            }
            //获赞数量
            String thumbup = item.getThumbup();
            // The literal text "null" is skipped along with empty, so the admire count is left
            // unchanged.
            if (!TextUtils.isEmpty(thumbup) && !"null".equals(thumbup)) {
                CurLiveInfo.setAdmires(Integer.parseInt(thumbup));
            }
            // With no guest role stored, the user picks one from the "GUEST_JOIN_LIVE" list. The
            // chosen key is saved before LiveActivity starts, so later joins skip the dialog.
            if (TextUtils.isEmpty(MySelfInfo.getInstance().getGuestRole())) {
                List<SelectItemVO> list = ComData.getDropListNew("GUEST_JOIN_LIVE", getActivity());
                InsureDropDialog dialog = new InsureDropDialog(getActivity(), R.style.CustomDialog, list,
                        new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
                            @Override
                            public void onSelecterKeyValue(String key, String valueStr) {
                                LogUtil.debug("FragmentLiveList", "showVideoQulity->onClick item:" + valueStr);
                                //选择到会中还是嘉宾
                                MySelfInfo.getInstance().setGuestRole(key);
                                Intent intent = new Intent(getActivity(), LiveActivity.class);
                                startActivity(intent);
                            }
                        });
                dialog.show();
                // The title is set after show().
                dialog.setDialogTitle("观看模式");

            } else {
                Intent intent = new Intent(getActivity(), LiveActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 直播加入房间
     *
     * @param item
     */
    private void hostReJoinRoom(final LiveRecordVO item) {
        MySelfInfo mySelfInfo = MySelfInfo.getInstance();

        //读取本地缓存
        mySelfInfo.getCache(getActivity());
        mySelfInfo.setIdStatus(1);
        mySelfInfo.setAvatar(item.getUserHeadPictureId());
        //入房方式
        mySelfInfo.setJoinRoomWay(true);
        //已经开播
        mySelfInfo.setHostState("Y");
        //转化为jsonstring
        String json = mySelfInfo.getLiveRoomVOJosn(getActivity());
        //转化为model
        final LiveRoomRequestVO liveRoomRequestVO = JacksonUtil.toObject(json, LiveRoomRequestVO.class);

        Intent intent = new Intent(getActivity(), LiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(LiveRoomRequestVO.class.getSimpleName(), liveRoomRequestVO);
        intent.putExtras(bundle);
        String hostId = item.getUserAccount();
        // Each field below follows one rule: a non-empty item value goes to both CurLiveInfo and
        // MySelfInfo, and an empty one falls back to the cached MySelfInfo value.
        if (!TextUtils.isEmpty(hostId)) {
            CurLiveInfo.setHostID(hostId);
            mySelfInfo.setSaveUserId(getActivity(), hostId);
        } else {
            CurLiveInfo.setHostID(mySelfInfo.getSaveUserId(getActivity()));
        }
        String hostName = item.getUserName();
        if (!TextUtils.isEmpty(hostName)) {
            CurLiveInfo.setHostName(hostName);
            mySelfInfo.setNickName(hostName);
        } else {
            CurLiveInfo.setHostName(mySelfInfo.getNickName());
        }
        String userHeadPictureId = item.getUserHeadPictureId();
        if (!TextUtils.isEmpty(userHeadPictureId)) {
            CurLiveInfo.setHostAvator(userHeadPictureId);
            mySelfInfo.setAvatar(userHeadPictureId);
        } else {
            CurLiveInfo.setHostAvator(mySelfInfo.getAvatar());
        }
        String liveTitle = item.getLiveTitle();
        if (!TextUtils.isEmpty(liveTitle)) {
            CurLiveInfo.setTitle(liveTitle);
            mySelfInfo.setMyLiveTitle(liveTitle);
        } else {
            CurLiveInfo.setTitle(mySelfInfo.getMyLiveTitle());
        }
        String coverImgPath = item.getCoverImgPath();
        if (!TextUtils.isEmpty(coverImgPath)) {
            mySelfInfo.setHostCoverPicUrl(Long.parseLong(coverImgPath));
            CurLiveInfo.setCoverurl(mySelfInfo.getHostCoverPicUrl() + "");
        } else {
            // An empty cover path is passed through as it is, without parsing.
            CurLiveInfo.setCoverurl(coverImgPath);
        }
        String roomnum = item.getRoomnum();
        if (!TextUtils.isEmpty(roomnum)) {
            CurLiveInfo.setRoomNum(Integer.parseInt(roomnum));
            mySelfInfo.setMyRoomNum(Integer.parseInt(roomnum));
        } else {
            CurLiveInfo.setRoomNum(mySelfInfo.getMyRoomNum());
        }
        String thumbup = item.getThumbup();
        if (!TextUtils.isEmpty(thumbup) && !"null".equals(thumbup)) {
            CurLiveInfo.setAdmires(Integer.parseInt(thumbup));
        }
        String mamberSize = item.getMemsize();
        if (!TextUtils.isEmpty(mamberSize)) {
            CurLiveInfo.setMembers(Integer.parseInt(mamberSize));
        }
        CurLiveInfo.setHostState("Y");
        CurLiveInfo.setRoomCanShare(item.getIsShare());

        // Started only after every CurLiveInfo field is set, so LiveActivity reads the complete
        // room state.
        startActivity(intent);
    }


    /**
     * "Y" shows the list and "N" shows the no-data image; any other value leaves both views
     * unchanged.
     */
    private void isListHashData(String hasData) {
        if ("Y".equals(hasData)) {
            mLiveList.setVisibility(View.VISIBLE);
            imgNoData.setVisibility(View.GONE);
        } else if ("N".equals(hasData)) {
            mLiveList.setVisibility(View.GONE);
            imgNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server, as request "7108", whether this user may start a live broadcast, using the
     * same identity fields as requestCanJoinRoom.
     */
    private void checkCanCreateLive() {
        ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
        LiveRoomRequestVO mapRequestVO = new LiveRoomRequestVO();

        LivePersonnelVO livePersonnel = new LivePersonnelVO();
        String identity = AuthorizationManager.getLoginChecked(getActivity());
        livePersonnel.setUserType(identity);
        if ("01".equals(identity)
                ) {

            livePersonnel.setLoginAccount(AuthorizationManager.getUserName(getActivity()) + "");
        } else if ("02".equals(identity)
                ) {
            livePersonnel.setLoginAccount(InternalInfo.getUserName(getActivity()) + "");
        }
        livePersonnel.setSdkAppId(com.talrolix.android.net.HttpClient.getLiveSdkAppid(getActivity()));
        mapRequestVO.setLivePersonnel(livePersonnel);
        com.talrolix.android.net.HttpClient.requestTextSetUser(getActivity(), requestHandler, "7108", mapRequestVO);
    }

    //发送请求，刷新列表
    private void getData(int flag, int SIZE) {
        // Recorded before sending, so showRoomList judges the reply by the latest flag even if an
        // older request answers later.
        lastRequestFlag = flag;
        LiveDataRequestHelper.reauestLiveList(getActivity(), requestHandler, flag, SIZE);
    }

    //刷新列表
    public void showRoomList() {
        if (responseVO == null) {
            isListHashData("N");
        } else {
            if (liveRecordVOListAll == null) {
                LogUtil.debug(getActivity(), "showRoomList----------null");
                isListHashData("N");

            } else {
                isListHashData("Y");
                if (liveRecordVOListAll != null && lastRequestFlag <= START_INDEX) {
                    // Clear on a fresh load and fill in place so the adapter's reference stays
                    // valid; notifyDataSetChanged below must run after the refill.
                    liveRecordVOListAll.clear();
                }
                // A null record list shows the no-data image, though on a fresh load the old items
                // were already cleared above.
                List<LiveRecordVO> liverRepRecordVOList = responseVO.getLiveRecordList();
                if (liverRepRecordVOList == null) {
                    isListHashData("N");
                } else {
                    for (LiveRecordVO liveRecordVO : liverRepRecordVOList) {
                        liveRecordVOListAll.add(liveRecordVO);
                    }
                    roomShowAdapter.notifyDataSetChanged();
                    //收集列表中主播的账号
                    ArrayList<String> userList = new ArrayList<>();
                    // Collects the accounts of the whole merged list, not just the new page,
                    // keeping each account once through a linear contains check.
                    for (LiveRecordVO liveRecordVO : liveRecordVOListAll) {
                        if (!userList.contains(liveRecordVO.getUserAccount())) {
                            userList.add(liveRecordVO.getUserAccount());
                        }
                    }
                    //设置直播间人员信息
                    setLinkRoomUserInfo(userList);
                }
            }
        }
    }

    private void setLinkRoomUserInfo(ArrayList<String> userList) {
        // Fetches profiles for the collected accounts; a success result is discarded and an error
        // is only logged.
        TIMFriendshipManager.getInstance().getUsersProfile(userList,
                new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.warn(TAG, "getUsersInfo->error:" + i + "," + s);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    }
                });
    }


    @Override
    public void onRefresh() {
        // The swipe refresh reloads from START_INDEX, so the reply replaces the list.
        getData(START_INDEX, 30);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_singlebutton:
                checkCanCreateLive();
                break;
        }
    }

    @Override
    public void pullToRefersh() {
        // The current item count is the flag: 30 items give getData(30, 30), which appends; an
        // empty list gives 0, which replaces.
        int size = liveRecordVOListAll.size();
        getData(size, 30);
    }
}
