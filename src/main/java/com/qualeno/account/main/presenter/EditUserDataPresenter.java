/*
 * Drives the profile editing screen: binding and unbinding Weibo, QQ and WeChat accounts,
 * replacing the avatar, and signing out, with results reported to the weakly held
 * EditUserDataView. A bind call first records a platform code in bindPlatform. If accountInfo
 * shows that platform already bound, a confirmation dialog leads to an unbind request. Otherwise
 * the Umeng OAuth flow runs and its result is sent as a ThirdPartyBindRequest. Both request
 * callbacks read bindPlatform to flip the matching flag in accountInfo, so setAccountInfo must
 * come first and only one bind or unbind should run at a time. An avatar is compressed and saved
 * on the io scheduler, then a Qiniu token is fetched, the file is uploaded, and the profile is
 * updated with the returned URL.
 */
package com.qualeno.account.main.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.account.R;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.account.main.request.SignOutRequest;
import com.qualeno.account.main.request.ThirdPartyBindRequest;
import com.qualeno.account.main.request.UnbindRequest;
import com.qualeno.account.main.request.UserInfoUpdateRequest;
import com.qualeno.account.main.request.ImageUploadRequest;
import com.qualeno.account.main.view.EditUserDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.QiniuTokenRequest;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.BitmapUtils;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.rpc.net.UploadParams;
import com.qualeno.share.ShareHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 用户个人数据编辑页面Presenter
 */
public class EditUserDataPresenter extends WeakHolder<EditUserDataView> {
    /**
     * Request code that onActivityResult checks before treating a result as a picked image. It is
     * a mutable static, so changing it affects every instance. It has the same value 1001 as
     * REQUEST_CROP, so a result under either code enters the image branch.
     */
    public static int imageRequestCode = 1001;
    public static final int REQUEST_CROP = 1001;
    public static final String TAG = "PersonalDataPresenter";
    /**
     * Platform code: 1 is Weibo, 2 is QQ and 3 is WeChat. The bind methods set it, and the bind
     * and unbind callbacks read it later to choose which flag to change. It keeps the last value
     * written.
     */
    private int bindPlatform; //当前绑定平台
    /**
     * Filled from the OAuth result in umAuthListener.onComplete and then sent as access_token.
     */
    private String accessToken; //第三方平台的认证凭证
    /**
     * Sent as open_id; it falls back to uid when the provider returns no openid.
     */
    private String openId; //第三方平台用户唯一标识符
    private String uid; //第三方平台用户唯一标识符
    private String nickName; //第三方平台用户昵称
    /**
     * Set from qiniu_url in the token response, then sent as the avatar field once the upload
     * succeeds.
     */
    private String avatarUrl;//七牛上图片路径
    /**
     * Cache file written by saveAvatarBitmap. It is deleted after the profile update succeeds,
     * after the upload fails, or when the token response cannot be parsed.
     */
    private String localAvatarPath;//本地头像文件路径
    /**
     * The bind and unbind success callbacks write its flags directly, so it must be set through
     * setAccountInfo before they run.
     */
    private AccountInfoEntity accountInfo;
    /**
     * One-shot flag set when the user cancels the unbind dialog. The next showBindConfirmDialog
     * call clears it and returns without showing a dialog.
     */
    private boolean skipBindDialog;

    /**
     * 获取用户设置页面数据
     */
    public void loadAccountInfo(RequestCallback<AccountInfoEntity> callback) {
        // The result is not stored in accountInfo here; only setAccountInfo sets that field.
        AccountManager.getInstance().requestAccountInfo(callback);
    }

    /**
     * 绑定QQ
     */
    public void bindQq(Activity activity, boolean skipBind) {
        // The code is recorded before branching so that whichever callback fires later knows to
        // change qq_bind.
        bindPlatform = 2;
        // A null accountInfo counts as unbound and takes the OAuth path.
        if (accountInfo != null && accountInfo.qq_bind) {
            showBindConfirmDialog(activity, "tencent");
        } else {
            // skipBind only suppresses OAuth; an already bound account still gets the unbind
            // dialog.
            if (!skipBind) {
                ShareHelper.doOauthVerify2(activity, SHARE_MEDIA.QQ, umAuthListener);
            }
        }
    }

    /**
     * Alias that forwards to bindQq with the same arguments.
     */
    public void bindQQ(Activity activity, boolean skipBind) {
        bindQq(activity, skipBind);
    }

    /**
     * 绑定微信
     */
    public void bindWeixin(Activity activity, boolean skipBind) {
        // Code 3 marks WeChat; the logic otherwise matches bindQq.
        bindPlatform = 3;
        if (accountInfo != null && accountInfo.weixin_bind) {
            showBindConfirmDialog(activity, "wechat");
        } else {
            if (!skipBind) {
                ShareHelper.doOauthVerify2(activity, SHARE_MEDIA.WEIXIN, umAuthListener);
            }
        }
    }

    /**
     * 绑定微博
     */
    public void bindWeibo(Activity activity, boolean skipBind) {
        // Code 1 marks Weibo; the logic otherwise matches bindQq.
        bindPlatform = 1;
        if (accountInfo != null && accountInfo.weibo_bind) {
            showBindConfirmDialog(activity, "weibo");
        } else {
            if (!skipBind) {
                ShareHelper.doOauthVerify2(activity, SHARE_MEDIA.SINA, umAuthListener);
            }
        }
    }

    /**
     * 解绑第三方账户提示
     *
     * @param platform
     */
    private void showBindConfirmDialog(Activity activity, final String platform) {
        // A cancelled dialog skips exactly one later call, after which dialogs show again.
        if (skipBindDialog) {
            skipBindDialog = false;
            return;
        }

        // The platform string is the server key passed to unbindPlatform: "tencent", "wechat" or
        // "weibo".
        new AlertDialog.Builder(activity, R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(ResourceUtils.getString(R.string.account_not_bind_text))
                .setPositiveButton(ResourceUtils.getString(R.string.account_submit_text), (dialog, which) -> onBindConfirmed(platform, dialog, which))
                .setNegativeButton(ResourceUtils.getString(R.string.account_cancel_text), (dialog, which) -> onBindCancelled(dialog, which))
                .show();
    }

    private void onBindConfirmed(String platform, DialogInterface dialog, int which) {
        // unbindPlatform opens the progress dialog before this confirmation dialog is dismissed.
        unbindPlatform(platform);
        dialog.dismiss();
    }

    private void onBindCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Set before showInfo so the next showBindConfirmDialog call returns silently. showInfo
        // redraws the view from the unchanged accountInfo.
        skipBindDialog = true;
        getReference().showInfo(accountInfo);
    }

    /**
     * 解绑请求
     *
     * @param type
     */
    public void unbindPlatform(String type) {
        // Shows the progress dialog; unbindCallback dismisses it on both outcomes. UnbindRequest
        // reads the "adapterKey" entry as its type parameter.
        getReference().showDialog();
        Bundle bundle = new Bundle();
        bundle.putString("adapterKey", type);
        new UnbindRequest(unbindCallback, bundle).start();
    }

    private RequestCallback<String> unbindCallback = new RequestCallback<String>() {
        @Override
        public void onSuccess(String data, boolean isCache) {
            // The flag is chosen by bindPlatform, not by the type sent, so bindPlatform must still
            // hold the code from the bind call that opened the dialog.
            if (bindPlatform == 1) {
                accountInfo.weibo_bind = false;
            } else if (bindPlatform == 3) {
                accountInfo.weixin_bind = false;
            } else if (bindPlatform == 2) {
                accountInfo.qq_bind = false;
            }
            getReference().showInfo(accountInfo);
            ToastUtils.showToast(ResourceUtils.getString(R.string.account_unbind_success_text));
            getReference().dismissDialog();
        }

        @Override
        public void onFailure(int error, String msg) {
            // On failure accountInfo is left unchanged and the view is not redrawn.
            ToastUtils.showToast(ResourceUtils.getString(R.string.account_unbind_failure_text));
            getReference().dismissDialog();
        }
    };

    /**
     * 第三方平台登录回调
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The progress dialog is shown only if the view is still held.
            if (getReference() != null) {
                getReference().showDialog();
            }
            Bundle bundle = new Bundle();
            accessToken = data.get("access_token");
            uid = data.get("uid");
            nickName = data.get("name");
            // openid is preferred. For example, data with uid "123" and no openid sends open_id
            // "123".
            openId = data.get("openid") == null ? uid : data.get("openid");
            bundle.putString("open_id", openId);
            bundle.putString("access_token", accessToken);
            bundle.putString("remoteUserName", nickName);
            // Sends the enum name, such as "QQ"; ThirdPartyBindRequest maps it to the server key.
            bundle.putString("platform", platform.name());
            new ThirdPartyBindRequest(bindCallback, bundle).start();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            try {
                // Takes the second space-separated word of the message and keeps the part after
                // its last full-width colon, so "a b：c" toasts "c". A null message or one with
                // fewer words throws, is caught, and shows no toast.
                String[] message = t.getMessage().split(" ")[1].split("：");
                ToastUtils.showToast(message[message.length - 1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The view is redrawn from accountInfo whether or not a toast appeared.
            getReference().showInfo(accountInfo);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            getReference().showInfo(accountInfo);
        }
    };

    private RequestCallback<String> bindCallback = new RequestCallback<String>() {
        @Override
        public void onSuccess(String data, boolean isCache) {
            // Same mapping of platform codes to flags as unbindCallback, here setting the flag to
            // true.
            if (bindPlatform == 1) {
                accountInfo.weibo_bind = true;
            } else if (bindPlatform == 3) {
                accountInfo.weixin_bind = true;
            } else if (bindPlatform == 2) {
                accountInfo.qq_bind = true;
            }
            ToastUtils.showSuccessToast(ResourceUtils.getString(R.string.account_bind_success_text));
            getReference().showInfo(accountInfo);
            getReference().dismissDialog();
        }

        @Override
        public void onFailure(int error, String msg) {
            // On failure the flags and accountInfo are left unchanged and no toast is shown.
            getReference().showInfo(accountInfo);
            getReference().dismissDialog();
        }
    };

    /**
     * 上传图片结果回调
     */
    private RequestCallback<String> avatarUploadCallback = new RequestCallback<String>() {
        @Override
        public void onSuccess(String data, boolean isCache) {
            // The avatar URL comes from the earlier token response; the upload reply in data is
            // not used.
            Bundle photoBundle = new Bundle();
            photoBundle.putString("avatar", avatarUrl);
            new UserInfoUpdateRequest(new RequestCallback<String>() {
                @Override
                public void onSuccess(String data, boolean isCache1) {
                    getReference().dismissDialog();
                    ToastUtils.showToast(ResourceUtils.getString(R.string.account_nickname_modify_success_text));
                    // The cached avatar in AccountManager changes and the local file is removed
                    // only after the profile update succeeds.
                    AccountManager.getInstance().setUserData("avatar", avatarUrl);
                    FileIoUtils.deleteFile(localAvatarPath);
                }

                @Override
                public void onFailure(int error, String msg) {
                    // When the update fails, the local file is kept.
                    getReference().dismissDialog();
                }
            }, photoBundle).start();
        }

        @Override
        public void onFailure(int error, String msg) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.account_upload_failure_text));
            // On upload failure the local file is deleted and no profile update is sent.
            FileIoUtils.deleteFile(localAvatarPath);
        }
    };


    private RequestCallback signOutCallback = new RequestCallback() {
        @Override
        public void onSuccess(Object data, boolean isCache) {
            // The local logout runs on both outcomes, so the user is signed out even when the
            // server call fails.
            AccountManager.getInstance().logout();
            getReference().onInfoComplete();
        }

        @Override
        public void onFailure(int error, String msg) {
            AccountManager.getInstance().logout();
            getReference().onInfoComplete();
        }
    };


    /**
     * Activity回调接口
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        // Cancelled or failed picks are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // For a matching code, data must carry a "path" extra.
        if (requestCode == imageRequestCode) {
            String path = data.getStringExtra("path");
            // Decoding here checks that the file is a readable image; the upload receives a fresh
            // decode of the same path.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                uploadAvatar(BitmapFactory.decodeFile(path));
                getReference().showError(path);
            }
        }
    }

    /**
     * Alias that forwards to onActivityResult with the same arguments.
     */
    public void handleCropResult(Activity activity, int requestCode, int resultCode, Intent data) {
        onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 上传图片
     */
    public void uploadAvatar(Bitmap bitmap) {
        // Because of subscribeOn, compressing and saving run on the io scheduler. The saved path
        // is then delivered on the main thread to fetchQiniuTokenAndUpload. An exception from
        // either step reaches the error consumer, which shows the upload-failure toast.
        SchedulerProvider.observableOf(bitmap)
                .map(this::saveAvatarBitmap)
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::fetchQiniuTokenAndUpload, throwable -> {
                    throwable.printStackTrace();
                    ToastUtils.showToast(ResourceUtils.getString(R.string.account_upload_failure_text));
                });
    }

    private String saveAvatarBitmap(Bitmap bm) throws Exception {
        bm = BitmapUtils.compressBitmap(bm);
        // Names the file after the current milliseconds inside the cache directory, for example
        // <cache>12345.png. The path is stored in the field so later callbacks can delete it, and
        // each new upload replaces it.
        localAvatarPath = String.format("%s%s.png", FileIoUtils.getCachePath(), System.currentTimeMillis());
        // Saves at quality 100 after compressBitmap has run.
        BitmapUtils.saveBitmap(bm, localAvatarPath, 100);
        return localAvatarPath;
    }

    /**
     * The token reply supplies qiniu_key and qiniu_token, which are written into the static
     * UploadParams fields, and qiniu_url, which becomes avatarUrl.
     */
    private void fetchQiniuTokenAndUpload(String filePath) throws Exception {
        new QiniuTokenRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, boolean isCache) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optString returns "" for a missing key, so an incomplete reply still goes on
                    // to the upload. Only malformed JSON reaches the catch block.
                    UploadParams.key = jsonObject.optString("qiniu_key");
                    UploadParams.token = jsonObject.optString("qiniu_token");
                    avatarUrl = jsonObject.optString("qiniu_url");
                    Bundle paramBundle = new Bundle();
                    paramBundle.putString("file", filePath);
                    new ImageUploadRequest(avatarUploadCallback, paramBundle).start();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(ResourceUtils.getString(R.string.account_upload_failure_text));
                    // On a parse failure the saved file is deleted.
                    FileIoUtils.deleteFile(filePath);
                }
            }

            @Override
            public void onFailure(int error, String msg) {

            }
        }).start();
    }

    /**
     * 退出登录
     */
    public void signOut() {
        // signOutCallback runs the local logout on both outcomes.
        SignOutRequest.signOut(signOutCallback);
    }

    /**
     * Alias for signOut.
     */
    public void logout() {
        signOut();
    }

    public AccountInfoEntity getAccountInfo() {
        return accountInfo;
    }

    /**
     * The reference is stored as given, and the bind callbacks change its flags in place, so the
     * caller's object sees those changes.
     */
    public void setAccountInfo(AccountInfoEntity accountInfo) {
        this.accountInfo = accountInfo;
    }
}
