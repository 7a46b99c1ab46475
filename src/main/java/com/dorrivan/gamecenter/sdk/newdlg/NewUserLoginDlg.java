/*
 * Provides the account login dialog. Each time the fragment resumes, the name and password fields
 * are filled from saved account 0 in DataUtil. A drop-down popup lists the saved accounts and
 * refills the fields from the chosen entry. Confirming validates the input, calls
 * UserAction.onLoginServer, and on success closes all dialogs, reports the login and runs the
 * inherited authentication check. The other buttons stack the find-password, phone-binding and
 * authentication dialogs on top, while back replaces every dialog with the switch-login dialog.
 */
package com.dorrivan.gamecenter.sdk.newdlg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.userment.DybUserInfo;
import com.dorrivan.gamecenter.sdk.utils.DataUtil;
import com.dorrivan.gamecenter.sdk.utils.DybProgressDialogUtil;
import com.dorrivan.gamecenter.sdk.utils.FragmentManagerDlgUtils;
import com.dorrivan.gamecenter.sdk.utils.OptionsAdapter;
import com.dorrivan.gamecenter.sdk.utils.OptionsListener;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

/**
 * 新版账号登录弹窗
 */
public class NewUserLoginDlg extends BaseDialogFragment {
    private LinearLayout llUserName;
    private EditText etUserName;
    private EditText etPwd;
    private ImageView imgUserList;
    private CheckBox cbShowPwd;
    private Button btnSure;
    private Button btnAuth;
    private Button btnFindPwd;
    private Button btnBind;

    /**
     * Created lazily on the first drop-down tap and then reused, so its size is fixed by the
     * layout width at that moment.
     */
    private PopupWindow userWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().getDecorView().setOnTouchListener(onTouchListener);
        View view = inflater.inflate(ResourceUtil.getlayout("dyb_user_sdk_new_user_login"), container);
        llUserName=(LinearLayout) view.findViewById(ResourceUtil.getid("ll_user_name"));
        ImageButton imgBack = (ImageButton) view.findViewById(ResourceUtil.getid("img_back"));
        imgBack.setOnClickListener(backClickListener);

        etUserName = (EditText) view.findViewById(ResourceUtil.getid("et_user_name"));
        etPwd = (EditText) view.findViewById(ResourceUtil.getid("et_pwd"));
        imgUserList = (ImageView) view.findViewById(ResourceUtil.getid("img_user_list"));
        imgUserList.setOnClickListener(userListListener);
        cbShowPwd = (CheckBox) view.findViewById(ResourceUtil.getid("cb_show_pwd"));
        cbShowPwd.setOnCheckedChangeListener(onCheckedChangeListener);
        btnSure = (Button) view.findViewById(ResourceUtil.getid("btn_sure"));
        btnSure.setOnClickListener(sureClickListener);
        btnAuth = (Button) view.findViewById(ResourceUtil.getid("btn_auth"));
        btnAuth.setOnClickListener(onAuthListener);
        // Both side icons are drawn at 24dp square with 4 raw pixels of padding, because
        // setCompoundDrawables uses the drawable's own bounds.
        int C24DP = SdkUtil.dip2px(getActivity(), 24);
        int drawablePadding = 4;

        btnFindPwd = (Button) view.findViewById(ResourceUtil.getid("btn_find_pwd"));
        Drawable drawableFindPwd = getResources().getDrawable(ResourceUtil.getMipmap("dyb_ic_pwd_dark"));
        drawableFindPwd.setBounds(0, 0, C24DP, C24DP);//设置显示的drawable大小
        btnFindPwd.setCompoundDrawables(drawableFindPwd, null, null, null);
        btnFindPwd.setCompoundDrawablePadding(drawablePadding);
        btnFindPwd.setOnClickListener(findPwdListener);

        btnBind = (Button) view.findViewById(ResourceUtil.getid("btn_bind_phone"));
        Drawable drawableBind = getResources().getDrawable(ResourceUtil.getMipmap("dyb_ic_phone_dark"));
        drawableBind.setBounds(0, 0, C24DP, C24DP);//设置显示的drawable大小
        btnBind.setCompoundDrawables(drawableBind, null, null, null);
        btnBind.setCompoundDrawablePadding(drawablePadding);
        btnBind.setOnClickListener(bindPhoneListener);

        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(ResourceUtil.getid("rl_dlg"));
        if (!SdkUtil.isScreenOrientationLandscape(getActivity())) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            relativeLayout.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so any text typed before the fragment paused is replaced by
        // saved account 0.
        setUserStatue(0);
    }

    /**
     * position indexes DataUtil's saved accounts; 0 is the entry shown by default, and the popup
     * passes the tapped row's index.
     */
    private void setUserStatue(int position) {
        etUserName.setText(DataUtil.getUserName(position));
        etPwd.setText(DataUtil.getUserPwd(position));
    }

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // This uses the fragment's root view for the window token rather than the touched
                // decor view; returning false lets the touch continue to normal handling.
                if (inputMethodManager.isActive() && NewUserLoginDlg.this.getView() != null) {
                    inputMethodManager.hideSoftInputFromWindow(NewUserLoginDlg.this.getView().getWindowToken(), 0); // 隐藏键盘
                }
            }
            return false;
        }
    };

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All dialogs are dismissed first, and the switch-login dialog is added only after
            // that, so it is not caught by the clear.
            FragmentManagerDlgUtils.dismissAll(getFragmentManager());
            FragmentManagerDlgUtils.showDialog(getFragmentManager(), new UserSwitchLoginDlg(), "userSwitchLoginDlg");
        }
    };

    View.OnClickListener userListListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no saved accounts the tap does nothing. The popup is built here, not in
            // onCreateView, because it needs llUserName's measured width, which is only known
            // after layout.
            if (DataUtil.getAllUserNumber() > 0) {
                if (userWindow == null) {
                    initPopupWindow();
                }
                // Anchored below the name row, shifted 5px right and 1px up.
                userWindow.showAsDropDown(llUserName, 5, -1);
            }
        }
    };

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The method toggles on the field's current transformation and ignores isChecked, so
            // each check change flips the password between masked and visible.
            if (etPwd.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    };

    View.OnClickListener sureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both inputs are trimmed, so a password with leading or trailing spaces is validated
            // and sent without them.
            final String userName = etUserName.getText().toString().trim();
            final String pwd = etPwd.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                Toast.makeText(getActivity(), "请输入账号", Toast.LENGTH_SHORT).show();
                return;
            } else if (!SdkUtil.isPassWord(pwd)) {
                Toast.makeText(getActivity(), getActivity().getText(ResourceUtil.getstring("dyb_web_passform_error")), Toast.LENGTH_SHORT).show();
                return;
            }
            // The button is disabled and a progress dialog shown until a callback runs; both
            // callbacks undo these two steps before doing anything else.
            btnSure.setClickable(false);
            DybProgressDialogUtil.showProgressDialogUtil(getActivity());
            UserAction.onLoginServer(getActivity(), userName, pwd, new UserActionListener() {
                @Override
                public void onSuccess(Object obj) {
                    btnSure.setClickable(true);
                    DybProgressDialogUtil.dismissDialog();
                    DybUserInfo userInfo = (DybUserInfo) obj;
                    // Closing all dialogs comes before the login report. isFirstLogin is passed as
                    // false because this path is a login to an existing account.
                    FragmentManagerDlgUtils.dismissAll(getFragmentManager());
                    DybSdkMatrix.onUserLoginSuccess(userInfo, false);
                    // The trimmed name and password captured before the request are passed on for
                    // the authentication check.
                    checkAuthentication(userName, pwd);
                }

                @Override
                public void onFailed(Object obj) {
                    btnSure.setClickable(true);
                    DybProgressDialogUtil.dismissDialog();
                    // The failure payload is expected to be a String and is shown directly.
                    Toast.makeText(getActivity(), (String) obj, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    View.OnClickListener findPwdListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManagerDlgUtils.showDialog(getFragmentManager(), new NewUserFindPwdDlg(), "userFindPwdDlg");
        }
    };

    View.OnClickListener bindPhoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManagerDlgUtils.showDialog(getFragmentManager(), new UserBindPhoneDlg(), "userBindPhoneDlg");
        }
    };

    /**
     * 实名认证按钮点击
     */
    View.OnClickListener onAuthListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shown on top of this dialog without dismissing it.
            FragmentManagerDlgUtils.showDialog(getFragmentManager(), new AuthenticationDlg(), "authenticationDlg");
        }
    };

    private void initPopupWindow() {
        View popView = getActivity().getLayoutInflater().inflate(ResourceUtil.getlayout("dyb_user_sdk_option"), null);
        ListView listView = (ListView) popView.findViewById(ResourceUtil.getid("list_items"));
        listView.setFocusableInTouchMode(true);
        final OptionsAdapter optionsAdapter = new OptionsAdapter(DybSdkMatrix.getActivty(), new OptionsListener() {
            @Override
            public void onDeleteItem(int positon) {
                // Once deleting a row leaves no saved accounts, the popup closes; otherwise it
                // stays open.
                if (DataUtil.getAllUserNumber() < 1) {
                    userWindow.dismiss();
                }
            }

            @Override
            public void onClickItem(int positon) {
                userWindow.dismiss();
                // Closing first and then refilling loads the chosen saved account into both
                // fields, the same path onResume takes for entry 0.
                setUserStatue(positon);
            }
        });
        listView.setAdapter(optionsAdapter);
        // Width is the name row minus 10px (a 600px row gives a 590px popup) and height is a fixed
        // 260px. Being focusable lets the popup take input focus while shown.
        userWindow = new PopupWindow(popView, llUserName.getWidth() - 10, 260, true);
        userWindow.setOutsideTouchable(true);
        // A background drawable is set because older Android releases need one for outside touches
        // to dismiss a PopupWindow.
        userWindow.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getcolor("dyb_usersdk_white")));
    }
}
