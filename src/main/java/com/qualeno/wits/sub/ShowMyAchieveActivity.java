/*
 * Lets the user edit which achievements appear beside their name. The screen shows the account's
 * avatar and display name and embeds the "authorBadge" fragment in edit mode with a callback bound
 * to this activity. updateAvatarViews shows a list of image URLs as avatars after the first child
 * of nameParent. submitSelection packs imageUrls into one comma-joined string and sends it, or
 * shows a toast when nothing was chosen.
 */
package com.qualeno.wits.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldatix.global.registry.FragmentRegistry;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseMvpFragment;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.AvatarViewFactory;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.wits.R;
import com.qualeno.wits.R2;
import com.qualeno.wits.sub.api.SubmitSelectionRequest;

import java.util.HashMap;
import java.util.List;

public class ShowMyAchieveActivity extends BaseActivity {

    List<String> imageUrls;
    @BindView(R2.id.avatar)
    ImageView avatar;
    @BindView(R2.id.showName)
    TextView showName;
    @BindView(R2.id.nameParent)
    LinearLayout nameParent;

    @BindView(R2.id.titlebar)
    TitleBar titlebar;

    @Override
    public int doGetContentViewId() {
        return R.layout.wits_activity_show_my_achieve;
    }

    @Override
    public void doInitSubViews(View mRootView) {
        super.doInitSubViews(mRootView);
        ButterKnife.bind(this);
        ImageLoader.displayImage(
                AccountManager.getInstance().getUserInfo("avatar"),
                avatar,
                R.drawable.user_center_gravatar,
                5);
        String screenName = TextSpanUtils.getDisplayName(
                AccountManager.getInstance().getUserInfo("displayName"),
                AccountManager.getInstance().getUserInfo("screenName"),
                14);
        showName.setText(screenName);
        setupTitleBar();
    }

    private void setupTitleBar() {
        titlebar.setRightBtn2OnclickListener(new ShowAchieveTitleBarClickListener(this));
    }

    /**
     * When imageUrls is null, nothing happens and no toast appears.
     */
    final void submitSelection() {
        if (imageUrls != null) {
            String selection = "";
            for (String url : imageUrls) {
                // Each pass gives the running selection, the url and a comma to
                // TextSpanUtils.concat and keeps its result.
                selection = TextSpanUtils.concat(new String[]{selection, url, ","});
            }
            // An empty list never runs the loop, so selection stays "" and the toast is shown.
            if (!TextUtils.isEmpty(selection)) {
                new SubmitSelectionRequest(new SubmitCallback(this), selection).start();
            } else {
                showToast("请至少选择一个成就");
            }
        }
    }

    private void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        HashMap<String, Class> fragments = FragmentRegistry.getFragments();
        if (fragments.containsKey("authorBadge")) {
            Class clazz = fragments.get("authorBadge");
            try {
                BaseMvpFragment fragment = (BaseMvpFragment) clazz.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("userId", AccountManager.getInstance().getUserId());
                // Unlike the read-only badge screen, this one sets type "type_edit" and isActive
                // true.
                bundle.putString("type", "type_edit");
                bundle.putBoolean("isActive", true);
                fragment.setArguments(bundle);
                fragment.setCallback(new FragmentCallback(this));
                FragmentUtils.addFragment(this.getSupportFragmentManager(), R.id.Container, fragment);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Child 0 of nameParent is skipped, and avatar i sits at child i + 1. Existing children are
     * reused and shown; missing ones are created and appended.
     */
    void updateAvatarViews(List<String> urls) {
        for (int i = 0; i < urls.size(); i++) {
            ImageView avatarView;
            try {
                // Past the last child, getChildAt returns null, so setVisibility throws and the
                // catch appends a new view. With a name and 2 avatars (3 children) and 4 urls, i =
                // 0 and 1 reuse children, and i = 2 and 3 append.
                avatarView = (ImageView) nameParent.getChildAt(i + 1);
                avatarView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                avatarView = AvatarViewFactory.createImageView(this);
                nameParent.addView(avatarView);
            }
            ImageLoader.displayImage(
                    urls.get(i),
                    avatarView,
                    R.drawable.user_center_gravatar,
                    5);
        }
        // Avatars left over from a longer earlier list are hidden. With 5 children and 2 urls,
        // children 3 and 4 are set to GONE.
        if (nameParent.getChildCount() - 1 > urls.size()) {
            for (int i = urls.size() + 1; i < nameParent.getChildCount(); i++) {
                nameParent.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }
}
