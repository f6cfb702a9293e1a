/*
 * Static helpers that check Android runtime permissions, request them and explain refusals in a
 * bottom dialog. Callers start with checkPermission or checkMorePermissions. These report straight
 * to a PermissionCheckCallBack when access is already held or the platform is below Marshmallow;
 * otherwise they call refusePermission or show the dialog. The dialog's button either requests the
 * permissions again or opens the app's system settings page. When the system answer reaches the
 * Activity, the caller passes it to onRequestPermissionResult or onRequestMorePermissionsResult,
 * which make the same choice again. Every path that requests or shows a dialog casts the Context
 * to Activity.
 */
package com.talrolix.android.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.pub.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Purpose:具体和权限有关的操作
 */
public class PermissionUtils {
    /**
     * Each permission name is paired with one of the *_CODE request codes below; a code passed to
     * requestPermissions comes back in the Activity's result callback, so the caller can tell
     * which request answered.
     */
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    public static final String PERMISSION_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    //未获取权限的提示语
    public static String TIP = "您曾拒绝相关权限，导致部分功能不可用，请先去示例应用权限管理中设置允许权限";
    public static final int STORAGE_CODE = 1;
    public static final String PERMISSION_CALENDAR = "android.permission.READ_CALENDAR";
    public static final int CALENDAR_CODE = 2;
    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    public static final int CAMERA_CODE = 3;
    public static final String PERMISSION_CONTACTS = "android.permission.READ_CONTACTS";
    public static final int CONTACTS_CODE = 4;


    public static final String PERMISSION_LOCATION="android.permission.ACCESS_COARSE_LOCATION";

    public static final String ACCESS_FINE_LOCATION="android.permission.ACCESS_FINE_LOCATION";

    public static final int LOCATION_CODE = 5;

    public static final int LOCATION_FINECODE = 10;

    public static final int WRITE_EXTERNAL_CODE = 11;
    public static final String PERMISSION_MICROPHONE = "android.permission.RECORD_AUDIO";
    public static final int MICROPHONE_CODE = 6;


    public static final String PERMISSION_PHONE="android.permission.READ_PHONE_STATE";
    public static final int PHONE_CODE=7;

    public static final String PERMISSION_SENSORS = "android.permission.BODY_SENSORS";
    public static final int SENSORS_CODE = 8;

    public static final String PERMISSION_SMS="android.permission.SEND_SMS";
    public static final int SMS_CODE=9;
    /**
     * 获取授权后的回调
     */
    public interface PermissionCheckCallBack  {
        //有权限-继续操作
        void onHasPermission();
        //有权限-没允许授权-继续操作
        void refusePermission();
    }

    /**
     * 检查单个权限
     * @param context
     * @param permission
     * @return
     */
    public static boolean checkPermission(Context context, String permission){
        // Only PERMISSION_GRANTED counts as held; any other result is reported as false.
        boolean flag = ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
        return flag ;
    }

    /**
     * 检查多个权限
     * @param context
     * @param permissions
     * @return 没申请的权限集合
     */
    public static List<String> checkMorePermissions(Context context, String[] permissions) {
        // Keeps input order and duplicates; an empty array yields an empty list, which the callers
        // below read as all granted.
        List<String> permissionList = new ArrayList<>() ;
        for (int i = 0; i <permissions.length ; i++) {
            if(!checkPermission(context, permissions[i])){
                permissionList.add(permissions[i]);
            }
        }
        return permissionList;
    }

    /**
     * 单个权限申请
     * @param context
     * @param permission
     * @param requesCode
     */
    public static void requestPermission(Context context, String permission, int requesCode) {
        // The Context must be an Activity or the cast throws ClassCastException; the answer
        // arrives in that Activity's onRequestPermissionsResult with requesCode.
        ActivityCompat.requestPermissions( (Activity)context,
                new String[]{permission},requesCode);
    }

    /**
     *多个权限申请
     * @param context
     * @param permission
     * @param requesCode
     */
    public static void requestMorePermissions(Context context, String []permission, int requesCode) {
        ActivityCompat.requestPermissions( (Activity)context,
                permission, requesCode);
    }

    /**
     * 权限申请失败后的判断
     * @param context
     * @param permission
     * @return true:被拒绝后勾选了，走自己的dialog;false:没有被拒绝就走系统的dialog
     */
    public static boolean judgePermission(Context context,String permission) {
        // True after the user has refused once without choosing never ask again; false before the
        // first request and after a permanent refusal. The callers treat false as "first".
        boolean flag = ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, permission) ;
        return flag ;
    }

    /**
     * 进入程序时，检查单个权限
     * @param context
     * @param warntext 首次提示文字
     * @param refuseText 拒绝后的提示文字
     * @param permission 检测的单个权限
     * @param callBack 权限检测后的回调
     * @param requestcode 请求码
     */
    public static void checkPermission(Context context, String warntext, String refuseText, String permission,
                                          PermissionCheckCallBack callBack, int requestcode){
        //6.0以下不需要检查
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            // Below API 23 permissions are granted at install time, so the callback fires without
            // any check.
            callBack.onHasPermission();
        }else{
            //以获得指定权限
            if(checkPermission(context, permission)){
                callBack.onHasPermission();
                //没获得权限
            }else{
                boolean first ;
                //第一次申请（Dialog内容展示首次申请提示）
                if(!judgePermission(context, permission)){
                    // first is true whenever no rationale is due, which covers both a never-asked
                    // permission and a permanently refused one.
                    first = true;
                    //非第一次申请
                }else {
                    first = false;
                }
                //第一次申请并且refuseText为空
                if(first && TextUtils.isEmpty(refuseText)){
                    // With no refusal text, a never-asked or permanently refused permission ends
                    // in refusePermission without a dialog or a system prompt.
                    callBack.refusePermission();
                }else {
                    // With first true, showDialog shows refuseText and a settings button;
                    // otherwise it shows warntext and a re-request button.
                    showDialog(first,context,warntext,refuseText,permission,requestcode);
                }

            }
        }
    }

    /**
     * 检测多个权限
     * @param context
     * @param refuseText 拒绝过，检测的提示语
     * @param warntext 检测多个权限的文字提示
     * @param permissions 检测权限数组
     * @param callBack 检测后的回调
     * @param requestcode 请求码
     */
    public static  void checkMorePermissions(Context context, String warntext, String refuseText, String []permissions,
                                              PermissionCheckCallBack callBack, int requestcode) {
        // first starts true and turns false once any missing permission is due a rationale.
        // Example: missing CAMERA (rationale false) and SMS (rationale true) gives false, so
        // warntext and a re-request are shown.
        boolean first = true;
        //6.0以下不需要检查
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            callBack.onHasPermission();
        }else{
            List<String> permissionList = checkMorePermissions(context, permissions);
            if (permissionList.size() != 0) {
                for (int i = 0; i < permissionList.size(); i++) {
                    String permission = permissionList.get(i) ;
                    if(judgePermission(context, permission)){
                        first = false;
                        break ;
                    }
                }

                //此处全部转为数组进行多次申请，也可以只申请被拒绝的，但是第二天展示的提示会和第一次一样
                String [] unauthorizedMorePermissions = permissionList.toArray(new String[permissionList.size()]);

                    //第一次申请并且refuseText为空
                 if(first &&TextUtils.isEmpty(refuseText)){
                    callBack.refusePermission();
                    return ;
                 }

                // Only the missing permissions are passed on, so a re-request from the dialog asks
                // for just those.
                showDialog(first,context,warntext,refuseText,unauthorizedMorePermissions,requestcode);

            } else {
                //以获得指定权限
                callBack.onHasPermission();
            }
        }
    }

    /**
     * 判断权限是否申请成功
     * @param grantResults
     * @return 成功）true （失败）false
     */
    public static boolean isPermissionRequestSuccess(int[] grantResults) {
        // Only the first entry is inspected: {GRANTED, DENIED} returns true, and an empty array,
        // as delivered for an interrupted request, returns false.
        return grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查单个权限返回的结果
     * @param context
     * @param warntext 首次申请提示文字
     * @param refuseText 拒绝过后提示的文字
     * @param permission 检测权限
     * @param grantResults 授权结果
     * @param callback 授权结果回调
     * @param requestcode 申请码
     */
    public static void onRequestPermissionResult(Context context, String warntext, String refuseText, String permission,
                                                 int[] grantResults, PermissionCheckCallBack callback, int requestcode) {
        //如果申请成功 直接回调
        if (isPermissionRequestSuccess(grantResults)) {
            // On failure a dialog is always shown, even with empty refuseText; this method never
            // calls refusePermission.
            callback.onHasPermission();
            return; //其实不用return
        } else {
            //申请失败，第一次走反面逻辑
            showDialog(!judgePermission(context,permission),context, warntext, refuseText, permission, requestcode);
        }
    }


    /**
     * 检查多个权限返回的结果
     * @param context
     * @param warntext 首次申请提示文字
     * @param refuseText 拒绝过后提示的文字
     * @param permission 检测权限数组
     * @param callback 授权结果回调
     * @param requestcode 申请码
     */
    public static AlertDialog onRequestMorePermissionsResult(Context context,String warntext, String refuseText,
                                                      String[] permission,PermissionCheckCallBack callback, int requestcode) {
        // first starts false here, the reverse of checkMorePermissions, and becomes true if any
        // missing permission has no rationale due. Example: missing CAMERA (rationale true) and
        // SMS (rationale false) gives true, so the settings dialog is shown.
        boolean first  =false;
         //判断是否有没被授权的权限
        List<String> permissionList = checkMorePermissions(context, permission);
        //判断权限是否都成功
        if(permissionList.size()!= 0){
        //判断是否有拒绝过的权限(全是第一次申请为true)
        for (int i = 0; i < permissionList.size(); i++) {
            String temp = permissionList.get(i);
            if(!judgePermission(context,temp)){
                first = true;
                break;
            }
        }

        // The full permission array is passed on, so a re-request also names permissions already
        // granted; null is returned only when no dialog is shown.
        return showDialog(first,context,warntext,refuseText,permission,requestcode);
        }else {
            callback.onHasPermission();
            return null;
        }
    }

    /**
     * 单个权限的 Dialog样式
     * @param first 是否是第一次
     * @param context
     * @param warntext 第一次展示的提示文字
     * @param refuseText 没授权的展示的提示文字
     * @param permission 申请的权限
     * @param requestcode
     */
    public static AlertDialog showDialog(boolean first, Context context, String warntext, String refuseText,
                                   String permission,int requestcode){
        // Not cancelable, so the dialog closes only through its confirm button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.show();
        // The layout is set after show() so it replaces the content the dialog built when it was
        // created; it must contain dialog_confirm and dialog_content, or the setText calls below
        // throw.
        alertDialog.setContentView(R.layout.alert_dialog_layot);
        //1,设置位置
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        //2，自定义宽度
        WindowManager m = ((Activity)context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高h
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Stretching the window to the display width, in pixels, makes the bottom dialog span the
        // screen.
        p.width = d.getWidth();    //宽度设置为屏幕的宽度
        alertDialog.getWindow().setAttributes(p);
        TextView confirm = (TextView) alertDialog.findViewById(R.id.dialog_confirm);
        TextView tipText = (TextView) alertDialog.findViewById(R.id.dialog_content);
        //是否是第一次
        if(first){
            tipText.setText(refuseText);
            // The button text is changed only in this branch; otherwise it keeps the text from the
            // layout.
            confirm.setText("去设置");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toOpenPermission(context);
                    alertDialog.dismiss();
                }
            });
        }else{
            tipText.setText(warntext);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //这里是正向的逻辑，弹系统的dia
                    alertDialog.dismiss();
                    // The dialog is dismissed before the request, so it is gone when the answer
                    // returns to the Activity with requestcode.
                    requestPermission(context, permission, requestcode);
                }
            });
        }
        return alertDialog;
    }

    /**
     * 多个权限的 Dialog样式
     * @param first 是否是第一次
     * @param context
     * @param warntext 第一次展示的提示文字
     * @param refuseText 没授权的展示的提示文字
     * @param permissions 申请的权限
     * @param requestcode
     */
    public static AlertDialog showDialog(boolean first, Context context, String warntext, String refuseText,
                                         String[] permissions,int requestcode){

        // Same layout, placement and branching as the single-permission dialog; only the
        // re-request differs and asks for every entry of permissions at once.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.show();
        alertDialog.setContentView(R.layout.alert_dialog_layot);
        //1,设置位置
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        //2，自定义宽度
        WindowManager m = ((Activity)context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高h
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕的宽度
        alertDialog.getWindow().setAttributes(p);
        TextView tipText = (TextView) alertDialog.findViewById(R.id.dialog_content);
        TextView confirm = (TextView) alertDialog.findViewById(R.id.dialog_confirm);

        //是否是第一次
        if(first){
            tipText.setText(refuseText);
            confirm.setText("去设置");
            confirm.setOnClickListener(new View.OnClickListener() {
                 @Override
                public void onClick(View v) {
                    toOpenPermission(context);
                    alertDialog.dismiss();
                }
            });
        }else{
            tipText.setText(warntext);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //这里是正向的逻辑，弹系统的dia
                    alertDialog.dismiss();
                    requestMorePermissions(context, permissions, requestcode);
                }
            });
        }
        return alertDialog;
    }

    /**
     * 去手机权限设置界面
     * @param context
     */
    public static void toOpenPermission(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as
        // the application Context.
        Intent intent = new Intent();
        //下面这种方案是直接跳转到当前应用的设置界面。
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package: URI for this app, which points the details screen at it.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

}
