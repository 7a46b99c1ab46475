/*
 * Dialog that binds a phone number to an account. On confirm it reads name, password, phone and
 * code from the shared phone form and sends them with UserAction.onBindPhone.
 */
package com.dorrivan.gamecenter.sdk.newdlg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;

/**
 * 账号绑定手机号
 */
public class UserBindPhoneDlg extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflatePhoneForm(inflater, container, "dyb_user_sdk_bind_phone");
        view.findViewById(ResourceUtil.getid("btn_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No field is checked locally, so empty values go to the server; the dialog closes
                // only when the request succeeds.
                UserAction.onBindPhone(getActivity(), getInput(view, "et_user_name"), getInput(view, "et_pwd"),
                        getInput(view, "et_phone"), getInput(view, "et_code"), toastListener(true));
            }
        });
        return view;
    }
}
