/*
 * Shared base for the SDK's phone and account dialogs. inflatePhoneForm builds the common form
 * with back and send-code buttons, getInput reads trimmed field text, and toastListener turns a
 * string reply into a toast and can close the dialog. checkAuthentication runs after a login and
 * opens AuthenticationDlg when the result is not 1. Toasts and the authentication dialog use the
 * activity held by DybSdkMatrix, not the fragment's own.
 */
package com.dorrivan.gamecenter.sdk.newdlg;

import android.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.utils.FragmentManagerDlgUtils;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;

/**
 * SDK弹窗的基类
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * 手机号表单：img_back关闭本窗，btn_get_code请服务器向et_phone发送验证码
     */
    protected View inflatePhoneForm(LayoutInflater inflater, ViewGroup container, String layout) {
        // Android accepts requestWindowFeature only before the window's content is set, so it runs
        // here, before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final View view = inflater.inflate(ResourceUtil.getlayout(layout), container);
        view.findViewById(ResourceUtil.getid("img_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(ResourceUtil.getid("btn_get_code")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = getInput(view, "et_phone");
                // Only an empty trimmed phone is stopped locally; any other text goes to the
                // server as typed.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                // false keeps the form open after the code is sent, so the user can type the code
                // into it.
                UserAction.onSendCode(getActivity(), phone, toastListener(false));
            }
        });
        return view;
    }

    /**
     * 登录后检查实名认证状态，未认证时打开实名认证弹窗
     */
    protected static void checkAuthentication(final String name, final String pwd) {
        UserAction.onCheckAuthentication(name, pwd, new UserActionListener() {
            @Override
            public void onSuccess(Object obj) {
                // Any result other than 1 opens the authentication dialog, not only an
                // explicit "unauthenticated" code.
                if ((Integer) obj != 1) {
                    //未鉴权
                    AuthenticationDlg authenticationDlg = new AuthenticationDlg();
                    authenticationDlg.setmUserName(name);
                    authenticationDlg.setmPwd(pwd);
                    FragmentManagerDlgUtils.showDialog(DybSdkMatrix.getActivty().getFragmentManager(),
                            authenticationDlg, "authenticationDlg");
                }
            }

            @Override
            public void onFailed(Object obj) {
                // A failed check only shows a toast. The login reported before stays in effect.
                showToast("出错了");
            }
        });
    }

    protected static String getInput(View view, String id) {
        // Leading and trailing spaces are removed, so " 138 " becomes "138"; the id must name an
        // EditText in this view.
        return ((EditText) view.findViewById(ResourceUtil.getid(id))).getText().toString().trim();
    }

    protected static void showToast(String msg) {
        Toast.makeText(DybSdkMatrix.getActivty(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 成功和失败都提示服务器的说明，成功时可关闭本窗
     */
    protected UserActionListener toastListener(final boolean dismissOnSuccess) {
        return new UserActionListener() {
            @Override
            public void onSuccess(Object obj) {
                // The cast fits only requests that answer with a String; a DybUserInfo reply would
                // throw ClassCastException here.
                showToast((String) obj);
                if (dismissOnSuccess) {
                    // dismissAllowingStateLoss still works when the reply arrives after the
                    // activity has saved its state, where plain dismiss would throw.
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onFailed(Object obj) {
                showToast((String) obj);
            }
        };
    }
}
