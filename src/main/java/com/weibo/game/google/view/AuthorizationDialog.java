/*
 * Shows a centred dialog with Facebook and Google sign-in rows and a contact-by-email row, and
 * marks which provider the account last used. setActivity, setErrorObject and setLoginListener
 * must be called before the dialog is shown, because onCreate builds the views from activity and
 * setData then reads errorObject. Facebook taps are handled by LoginManager, which reports back
 * through this class's LogInStateListener methods. Google taps sign out of the shared Google
 * client and then restart login through EverSDK.
 */
package com.weibo.game.google.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.soulgame.idlePrimitive.R;
import com.weibo.game.eversdk.core.AuthorizationData;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.interfaces.listener.IEverLoginListener;
import com.weibo.game.facebook.LogInStateListener;
import com.weibo.game.facebook.LoginManager;
import com.weibo.game.facebook.bean.User;
import com.weibo.game.google.api.GoogleCombineGeneralApi;
import com.weibo.game.google.util.LogUtils;
import com.weibo.game.network.other.ErrorObject;

public class AuthorizationDialog extends Dialog implements LogInStateListener {
    private RelativeLayout rlBindFb;
    private RelativeLayout rlBindGoogle;
    private ImageView ivCancle;
    private Activity activity;
    private RelativeLayout rlContactUs;
    private TextView tvFacebookLasted;
    private TextView tvGoogleLasted;
    /**
     * Holds the server's record of which providers the account is bound to; it is read only in
     * setData.
     */
    private ErrorObject errorObject;
    /**
     * Receives Facebook login failures; while it is null, those failures are dropped.
     */
    private IEverLoginListener loginListener;


    public AuthorizationDialog(Context context) {

        super(context, R.style.MyDialogStyle);
    }


    public void setActivity(Activity activity) {
        this.activity = activity;

    }

    public void setErrorObject(ErrorObject errorObject) {
        this.errorObject = errorObject;
    }

    public void setLoginListener(IEverLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before setData, because setData changes the visibility of the
        // TextViews that initView looks up.
        initView(activity);
        setData();

    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.sina_sdk_login_authorization, null);
        rlBindFb = view.findViewById(R.id.rl_bind_facebook);
        tvFacebookLasted = view.findViewById(R.id.tv_facebook_lasted);
        rlBindGoogle = view.findViewById(R.id.rl_bind_google);
        tvGoogleLasted = view.findViewById(R.id.tv_google_lasted);
        rlContactUs = view.findViewById(R.id.contact_us_rl);
        // Hands the Facebook row to LoginManager with this dialog as the state listener, so its
        // results arrive in OnLoginSuccess and OnLoginError.
        LoginManager.setFaceBookLoginParams(activity, rlBindFb, null, this, false);




        ivCancle = view.findViewById(R.id.login_iv_cancle);

        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rlBindGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // EverSDK login with type "1" starts only once the sign-out result arrives, so it
                // never runs before the shared Google client has finished signing out.
                Auth.GoogleSignInApi.signOut(GoogleCombineGeneralApi.mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        EverSDK.getInstance().login(activity, "1");
                    }
                });

            }
        });
        rlContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                if (activity != null) {

                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:support@mail.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT,activity.getResources().getString( R.string.sina_login_tips_email_title));
                    intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.sina_login_tips_email_content));
                    // The email intent starts only when some installed app resolves it, which
                    // avoids ActivityNotFoundException on devices without a mail client.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }

                }


            }
        });

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Tapping outside the dialog does not close it; the cancel icon dismisses it instead.
        setCanceledOnTouchOutside(false);
        window.setContentView(view);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics outMetrics = new DisplayMetrics();

        if (activity != null) {
            WindowManager wm = activity.getWindowManager();
            wm.getDefaultDisplay().getMetrics(outMetrics);

            // The width is 80% of the screen width, so 1080 px gives 864 px; the height wraps the
            // content.
            lp.width = (int) (outMetrics.widthPixels*0.8);

        } else {
            // Without an activity the screen size cannot be read, so a fixed width of 900 px is
            // used.
            lp.width = 900;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }

    /**
     * Google takes precedence, so when both provider fields are non-empty only the Google "lasted"
     * label shows. When errorObject, its data or both fields are empty, both labels are hidden.
     * INVISIBLE is used so that the rows keep their layout space.
     */
    private void setData() {
        if (errorObject != null) {
            AuthorizationData authorizationData = errorObject.getData();
            LogUtils.getInstance().e("errorObj is not null");
            if (authorizationData != null) {
                String google = authorizationData.getGoogle();
                String facebook = authorizationData.getFacebook();
                LogUtils.getInstance().e("google-->" + google + "-->facebook-->" + facebook);
                if (!TextUtils.isEmpty(google)) {
                    tvGoogleLasted.setVisibility(View.VISIBLE);
                    tvFacebookLasted.setVisibility(View.INVISIBLE);
                } else if (!TextUtils.isEmpty(facebook)) {
                    tvGoogleLasted.setVisibility(View.INVISIBLE);
                    tvFacebookLasted.setVisibility(View.VISIBLE);
                } else { //都没有注册过的话
                    tvGoogleLasted.setVisibility(View.INVISIBLE);
                    tvFacebookLasted.setVisibility(View.INVISIBLE);
                }
            } else {
                tvGoogleLasted.setVisibility(View.INVISIBLE);
                tvFacebookLasted.setVisibility(View.INVISIBLE);
            }


        } else {
            tvGoogleLasted.setVisibility(View.INVISIBLE);
            tvFacebookLasted.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void OnLoginSuccess(User user, String message) {

    }

    @Override
    public void OnLoginError(String errorMsg) {

        if (loginListener != null) {
            // Forwards the Facebook error text to the login listener with the fixed type "type1".
            loginListener.onLoginFailed(errorMsg, "type1");
        }


    }


}
