/*
 * Password-reset dialog on the shared phone form. The confirm button checks the new password with
 * SdkUtil.isPassWord, then sends phone, code and new password through UserAction.onFindPwd. The
 * server's reply is shown as a toast, and the dialog closes on success.
 */
package com.dorrivan.gamecenter.sdk.newdlg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

/**
 * 通过绑定的手机号重设密码
 */
public class NewUserFindPwdDlg extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflatePhoneForm(inflater, container, "dyb_user_sdk_find_pwd");
        view.findViewById(ResourceUtil.getid("btn_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = getInput(view, "et_pwd");
                // Only the password is checked locally; an invalid one shows the
                // dyb_web_passform_error string and nothing is sent.
                if (!SdkUtil.isPassWord(pwd)) {
                    showToast(getString(ResourceUtil.getstring("dyb_web_passform_error")));
                    return;
                }
                UserAction.onFindPwd(getActivity(), getInput(view, "et_phone"), getInput(view, "et_code"), pwd,
                        toastListener(true));
            }
        });
        return view;
    }
}
