/*
 * Shows a dialog with no title and a transparent background that offers three ways in. The first
 * is a one-tap guest registration: it calls the server and logs the returned user in. The other
 * two buttons open separate phone-number and account dialogs through FragmentManagerDlgUtils. On
 * the guest path the tapped view is disabled and a shared progress dialog is shown while the
 * request runs, and both callbacks undo both before acting on the result. On success the user info
 * goes to DybSdkMatrix, this dialog is dismissed, and checkAuthentication runs with the new user's
 * name and password.
 */
package com.dorrivan.gamecenter.sdk.newdlg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.userment.DybUserInfo;
import com.dorrivan.gamecenter.sdk.utils.DybProgressDialogUtil;
import com.dorrivan.gamecenter.sdk.utils.FragmentManagerDlgUtils;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;

/**
 * Description: 注册界面.
 */
public class UserSwitchLoginDlg extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Window features can only be requested before content is added, so this must stay ahead
        // of the inflate; with the transparent background, the inflated layout supplies the whole
        // visible frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Layout and view ids are looked up by name through ResourceUtil; if an id is absent from
        // the layout, findViewById returns null and the following setOnClickListener throws.
        View view = inflater.inflate(ResourceUtil.getlayout("dyb_user_sdk_switch_login"), container);
        ImageView imgQuickStart = (ImageView) view.findViewById(ResourceUtil
                .getid("img_quick_start"));
        imgQuickStart.setOnClickListener(quickStartListener);

        ImageView imgPhoneRegister = (ImageView) view.findViewById(ResourceUtil
                .getid("img_phone_register"));
        imgPhoneRegister.setOnClickListener(phoneRegisterListener);

        ImageView imgUserRegister = (ImageView) view.findViewById(ResourceUtil
                .getid("img_user_register"));
        imgUserRegister.setOnClickListener(userRegisterListener);

        return view;
    }

    /**
     * Guest quick start: the clicked view is made unclickable so repeated taps cannot start
     * parallel registration requests until one of the callbacks restores it.
     */
    View.OnClickListener quickStartListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            v.setClickable(false);
            DybProgressDialogUtil.showProgressDialogUtil(getActivity());
            UserAction.onGuestRegisterServer(getActivity(), new UserActionListener() {
                @Override
                public void onSuccess(Object obj) {
                    v.setClickable(true);
                    DybProgressDialogUtil.dismissDialog();
                    // The success payload is cast directly, so anything other than a DybUserInfo
                    // throws here, after the progress dialog is already gone.
                    final DybUserInfo userInfo = (DybUserInfo)obj;
                    DybSdkMatrix.onUserLoginSuccess(userInfo);
                    // Login is reported to DybSdkMatrix before the dialog closes, and the
                    // authentication check below still runs on this fragment after dismiss().
                    UserSwitchLoginDlg.this.dismiss();
                    //检查认证状态
                    checkAuthentication(userInfo.getName(), userInfo.getPwd());
                }
                @Override
                public void onFailed(Object obj) {
                    v.setClickable(true);
                    DybProgressDialogUtil.dismissDialog();
                    // The failure payload must be the message text, since it is cast to String for
                    // the toast.
                    Toast.makeText(getActivity(), (String) obj, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    /**
     * (手机号动态注册按钮监听器)
     */
    View.OnClickListener phoneRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every tap builds a fresh UserInputPhoneDlg and shows it under the tag
            // "userInputPhoneDlg".
            FragmentManagerDlgUtils.showDialog(getFragmentManager(),
                    new UserInputPhoneDlg(),"userInputPhoneDlg");
        }
    };


    /**
     * (账号登录/注册按钮监听器)
     */
    View.OnClickListener userRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every tap builds a fresh NewUserLoginDlg, shown under the tag "userLoginDlg".
            FragmentManagerDlgUtils.showDialog(getFragmentManager(),
                    new NewUserLoginDlg(),"userLoginDlg");
        }
    };

}
