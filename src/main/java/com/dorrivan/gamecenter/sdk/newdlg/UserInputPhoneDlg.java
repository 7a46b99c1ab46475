/*
 * Phone-code login dialog. Confirm sends phone and code through UserAction.onPhoneLogin. On
 * success every dialog is closed, the account is saved, made current and reported to the game, and
 * then its authentication status is checked.
 */
package com.dorrivan.gamecenter.sdk.newdlg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.userment.DybUserInfo;
import com.dorrivan.gamecenter.sdk.utils.FragmentManagerDlgUtils;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;

/**
 * 手机号动态注册/登录：手机号未注册时由服务器注册
 */
public class UserInputPhoneDlg extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflatePhoneForm(inflater, container, "dyb_user_sdk_input_phone");
        view.findViewById(ResourceUtil.getid("btn_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAction.onPhoneLogin(getActivity(), getInput(view, "et_phone"), getInput(view, "et_code"),
                        new UserActionListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                final DybUserInfo userInfo = (DybUserInfo) obj;
                                // All dialogs, this one included, close first; the steps after
                                // this use only static state, so they do not need this fragment to
                                // stay attached.
                                FragmentManagerDlgUtils.dismissAll(getFragmentManager());
                                DybSdkMatrix.onUserLoginSuccess(userInfo);
                                // Name and password come from the login reply and are null when
                                // the server sent none, since this request carries neither.
                                checkAuthentication(userInfo.getName(), userInfo.getPwd());
                            }

                            @Override
                            public void onFailed(Object obj) {
                                // A failure only shows the server's text; the dialog stays open
                                // for another try.
                                showToast((String) obj);
                            }
                        });
            }
        });
        return view;
    }
}
