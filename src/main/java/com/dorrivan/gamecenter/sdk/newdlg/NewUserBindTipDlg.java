/*
 * Prompts a newly logged-in account to bind a phone number before entering the game. The account
 * name, password and first-login flag come from the fragment arguments in onCreate, so the creator
 * must supply a non-null arguments bundle. The bind button opens the phone-binding dialog on top
 * of this one. The play button calls UserAction.onBindEnterGame; on success it reports the login,
 * closes this dialog and runs the inherited authentication check.
 */
package com.dorrivan.gamecenter.sdk.newdlg;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.userment.DybUserInfo;
import com.dorrivan.gamecenter.sdk.utils.FragmentManagerDlgUtils;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

/**
 * 绑定手机号提示弹窗
 */
public class NewUserBindTipDlg extends BaseDialogFragment {
    private String name;
    private String pwd;
    private boolean isFirstLogin;

    private TextView tvUser;
    private TextView tvTip;
    private Button btnBind;
    private Button btnPlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        this.name = bundle.getString("name");
        this.pwd = bundle.getString("pwd");
        // The flag defaults to false when absent and is passed on to
        // DybSdkMatrix.onUserLoginSuccess.
        this.isFirstLogin = bundle.getBoolean("isFirstLogin", false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(ResourceUtil.getcolor("dyb_transparent"));
        final View view = inflater.inflate(ResourceUtil.getlayout("dyb_user_sdk_bind_tip"), container);
        tvUser = (TextView) view.findViewById(ResourceUtil.getid("tv_user"));
        tvUser.setText("账号:" + name);
        tvTip = (TextView) view.findViewById(ResourceUtil.getid("tv_tips_info"));

        int C24DP = SdkUtil.dip2px(getActivity(), 24);
        int drawablePadding = 4;
        Drawable drawableInfo = getResources().getDrawable(ResourceUtil.getMipmap("dyb_ic_tip_info"));
        // setCompoundDrawables draws a drawable at its own bounds, so the icon is given a 24dp
        // square here; drawablePadding is passed as raw pixels.
        drawableInfo.setBounds(0, 0, C24DP, C24DP);//设置显示的drawable大小
        tvTip.setCompoundDrawables(drawableInfo, null, null, null);
        tvTip.setCompoundDrawablePadding(drawablePadding);

        btnBind = (Button) view.findViewById(ResourceUtil.getid("btn_bind"));
        btnBind.setOnClickListener(bindListener);
        btnPlay = (Button) view.findViewById(ResourceUtil.getid("btn_play"));
        btnPlay.setOnClickListener(playListener);
        return view;
    }

    View.OnClickListener bindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This dialog is not dismissed, so closing the bind dialog returns here.
            FragmentManagerDlgUtils.showDialog(getFragmentManager(), new UserBindPhoneDlg(), "userBindPhoneDlg");
        }
    };

    View.OnClickListener playListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button stays unclickable until one of the callbacks runs, so repeated taps
            // cannot send a second request.
            btnPlay.setClickable(false);
            UserAction.onBindEnterGame(getActivity(), name, pwd, new UserActionListener() {
                @Override
                public void onSuccess(Object obj) {
                    btnPlay.setClickable(true);
                    DybUserInfo userInfo = (DybUserInfo) obj;
                    DybSdkMatrix.onUserLoginSuccess(userInfo, isFirstLogin);
                    // dismissAllowingStateLoss lets the dialog close even if the callback arrives
                    // after the activity has saved its state.
                    NewUserBindTipDlg.this.dismissAllowingStateLoss();
                    checkAuthentication(name, pwd);
                }

                @Override
                public void onFailed(Object obj) {
                    btnPlay.setClickable(true);
                    // The failure payload is expected to be a String message, and it is shown
                    // as-is in a toast.
                    String msg = (String) obj;
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };
}
