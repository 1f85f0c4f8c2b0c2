/*
 * Shows eight toggle rows for community push notifications and keeps them in step with the
 * presenter's list of push types. When the views are set up, it shows a progress dialog and asks
 * the presenter to load the server's tags. The tag callback unchecks rows whose tag matches the
 * presenter's "off" value and copies each status into the type list. Row i, checkIds[i] and the
 * presenter's type i are matched by index throughout. Saving splits the rows into checked and
 * unchecked tag lists and sends both through the presenter.
 */
package com.qualeno.setting.Push;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import com.caldatix.global.customView.SettingItemView;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.rpc.ResponseCallback;
import com.qualeno.setting.Push.entity.PushTagListEntity;
import com.qualeno.setting.R;

import java.util.ArrayList;
import java.util.List;

public class PushCommunityActivity extends BaseActivity<PushCommunityPresenter> implements CompoundButton.OnCheckedChangeListener, PushCommunityView {
    private TitleBar titleBar;
    /**
     * Layout ids of the eight rows. Their order sets the index that ties each row to the
     * presenter's type list, so reordering them changes which tag each switch controls.
     */
    private int[] checkIds = new int[]{R.id.guanzhuni, R.id.pinglunni, R.id.zantongni, R.id.tixing,
            R.id.zhanneixin, R.id.dongtai, R.id.yaoqing, R.id.shenhe};
    /**
     * Created in doInitSubViews and shared by all three callbacks, each of which dismisses it on
     * both success and error.
     */
    Dialog progressDialog;
    /**
     * Filled from checkIds in initData; its eight slots match the eight ids.
     */
    SettingItemView itemViews[] = new SettingItemView[8];
    String TAG = "PushCommunityActivity";
    /**
     * Handles the result of loadTags. A null or empty tag list leaves every row and every status
     * untouched.
     */
    private ResponseCallback<PushTagListEntity> tagListCallback = new ResponseCallback<PushTagListEntity>() {

        @Override
        public void onRealSuccess(PushTagListEntity obj) {
            progressDialog.dismiss();

            List<String> tags = obj.tags;
            if (tags != null && tags.size() > 0) {
                for (int i = 0; i < tags.size(); i++) {
                    String str = tags.get(i);
                    // The lookup key is the i-th type's tag plus "_false"; for tag "x" the key is
                    // "x_false". A match only unchecks row i and never checks it. Type i's status
                    // is then set to the raw string whether or not it matched.
                    if (PushCommunityPresenter.MAP.get(PushCommunityPresenter.PushType.TYPE_LIST.get(i).tag +"_false").equals(str)) {
                        itemViews[i].setChecked(false);
                    }
                    ((PushCommunityPresenter) presenter).getTypeList().get(i).status = str;
                }
            }
        }

        @Override
        public void onRealError(String msg) {
            progressDialog.dismiss();
        }
    };
    /**
     * Used by the title bar's save button. On success it closes the dialog and leaves the screen
     * without writing the row states back into the type list.
     */
    ResponseCallback saveCallback = new ResponseCallback<String>() {
        @Override
        public void onRealSuccess(String obj) {
            progressDialog.dismiss();
            finish();
        }

        @Override
        public void onRealError(String msg) {
            progressDialog.dismiss();
        }
    };
    /**
     * Used after confirming in showConfirmDialog. On success it loops over all eight rows and
     * writes "true" or "false" into type i's status from row i's checked state before finishing,
     * so the type list needs at least eight entries.
     */
    ResponseCallback updateCallback = new ResponseCallback<String>() {
        @Override
        public void onRealSuccess(String obj) {
            progressDialog.dismiss();
            for (int i = 0; i < itemViews.length; i++) {
                if (itemViews[i].isChecked()) {
                    ((PushCommunityPresenter) presenter).getTypeList().get(i).status = "true";
                } else {
                    ((PushCommunityPresenter) presenter).getTypeList().get(i).status = "false";
                }
            }
            finish();
        }

        @Override
        public void onRealError(String msg) {
            progressDialog.dismiss();
        }
    };

    @Override
    protected PushCommunityPresenter createPresenter() {
        return new PushCommunityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.set_activity_community;
    }

    /**
     * Looks up each row by its id and registers this activity as its check listener, then asks the
     * presenter to set up its types.
     */
    @Override
    public void initData() {
        for (int i = 0; i < checkIds.length; i++) {
            itemViews[i] = (SettingItemView) viewFinder.findView(checkIds[i]);
            itemViews[i].setCheckChangListener(this);
        }
        ((PushCommunityPresenter) presenter).initTypes();
    }

    /**
     * The dialog is created before loadTags is called, so the tag callback has a dialog to
     * dismiss. After that the dialog is shown and the title bar buttons are wired.
     */
    @Override
    public void doInitSubViews(View containerView) {
        titleBar = (TitleBar) viewFinder.findView(R.id.titlebar);
        progressDialog = new Dialog(this, R.style.new_circle_progress);
        progressDialog.setContentView(R.layout.set_circle_progressbar);
        ((PushCommunityPresenter) presenter).loadTags(tagListCallback);
        progressDialog.show();
        setupListeners();
    }

    /**
     * Right button 2 saves straight away with saveCallback and skips the confirm dialog. The back
     * icon finishes at once only when the presenter's pushSetting reports no change; otherwise it
     * asks first.
     */
    private void setupListeners() {
        titleBar.setRightBtn2OnclickListener(new TitleBar.OnRightBtn2Click() {
            @Override
            public void onRightBtn2Click(View v) {
                progressDialog.show();
                List<String> opends = getTags(true);
                List<String> closeds = getTags(false);
                ((PushCommunityPresenter) presenter).saveTags(PushCommunityActivity.this, opends, closeds, saveCallback);
            }
        });
        titleBar.setIconBackOnclickListener(new TitleBar.OnIconBackClickListener() {
            @Override
            public void onIconBackClick(View v) {
                if (((PushCommunityPresenter) presenter).pushSetting.isChange()) {
                   showUnsavedDialog();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * A non-cancelable prompt that the push settings are unsaved. Confirming finishes the screen;
     * cancelling only closes the prompt and keeps the edits.
     */
    final void showUnsavedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("推送设置未保存，确定要离开吗?");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Confirming saves both tag lists with updateCallback, so statuses are refreshed before the
     * screen closes. Cancelling finishes the screen without saving.
     */
    @Override
    public void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("是否确认更改");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.show();
                List<String> opends = getTags(true);
                List<String> closeds = getTags(false);
                ((PushCommunityPresenter) presenter).saveTags(PushCommunityActivity.this, opends, closeds, updateCallback);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Every branch has an empty body, so toggling a row changes only the row itself. Its new state
     * is read later, when getTags runs at save time.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (R.id.someFocusYou == id) {

        } else if (R.id.somDiscussYou == id) {

        } else if (R.id.someAgreeYou == id) {

        } else if (R.id.updateRemind == id) {

        } else if (R.id.mail == id) {

        } else if (R.id.trends == id) {

        } else if (R.id.invite == id) {

        } else if (R.id.shenhe == id) {

        }
    }

    /**
     * Collects type i's tag for each row whose checked state equals isChecked, skipping null
     * types. Calling it with true and then false splits all eight rows between the two lists. For
     * example, if rows 0 and 2 are checked, true gives [tag0, tag2] and false gives the other six
     * tags.
     */
    @Override
    public List<String> getTags(boolean isChecked) {
        List<String> tags = new ArrayList<>();
        List<PushCommunityPresenter.PushType> TYPE_LISTS = ((PushCommunityPresenter) presenter).getTypeList();
        for (int i = 0; i < checkIds.length; i++) {
            if (itemViews[i].isChecked() == isChecked) {
                if (TYPE_LISTS.get(i) != null) {
                    tags.add(TYPE_LISTS.get(i).tag);
                }
            }
        }
        return tags;
    }

}
