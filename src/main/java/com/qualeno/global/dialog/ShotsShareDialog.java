/*
 * A bottom-anchored, full-screen dialog previews a saved screenshot with a title and description
 * and, when allowed, offers a grid of three share targets. It is opened through the router: run
 * builds a fresh instance whose arguments are the router extras. bindViews must run before
 * setupContent, which reads those arguments to size the preview and prepare a share entity. The
 * entity is kept in a field and later read by shareTo when a target is tapped. Every close path
 * goes through the overridden dismiss.
 */
package com.qualeno.global.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.global.R;
import com.qualeno.global.widget.ShotsShareView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UriUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;
import com.qualeno.share.ShareItem;
import com.qualeno.share.adapter.ShareGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the dialog itself and as the router callback that creates and shows a new copy of
 * it.
 */
public class ShotsShareDialog extends BaseDialogFragment implements RouterCallback {

    GridView shareGrid;

    View divider;

    Button cancelButton;

    ImageView shareImage;

    View imageParent;

    TextView descView;

    TextView titleView;

    private ShareGridAdapter firstAdapter;
    private ShareGridAdapter secondAdapter;
    private Unbinder unbinder;
    private ShareEntity shareEntity;

    /**
     * Filled only in setupContent; secondItems is never filled in the code shown, so secondAdapter
     * starts empty.
     */
    private List<ShareItem> firstItems = new ArrayList<>();
    private List<ShareItem> secondItems = new ArrayList<>();

    public ShotsShareDialog() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.global_dialog_shots_share;
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        shareGrid = (GridView) rootView.findViewById(R.id.gv_share);
        divider = rootView.findViewById(R.id.line);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        shareImage = (ImageView) rootView.findViewById(R.id.shareImage);
        imageParent = rootView.findViewById(R.id.imageParent);
        descView = (TextView) rootView.findViewById(R.id.shareDesc);
        titleView = (TextView) rootView.findViewById(R.id.shareTitle);
        // Because setCancelable(false) blocks back-press and outside-touch cancelling, the cancel
        // button and the backdrop tap are the only shown ways to close the dialog.
        cancelButton.setOnClickListener(this::onCancelClick);
        setCancelable(false);
        imageParent.setOnClickListener(this::onImageParentClick);
        // Passing null still marks the image clickable, so taps on the picture are consumed there
        // and do not reach imageParent's dismiss listener.
        shareImage.setOnClickListener(null);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onImageParentClick(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dismissAllowingStateLoss();
    }

    @Override
    public void setupContent() {
        // addAll appends, so a second call to setupContent on the same instance would list each
        // target twice.
        firstItems.addAll(createFirstItems());
        firstAdapter = new ShareGridAdapter(firstItems);
        firstAdapter.setOnItemClickListener(this::onFirstListClick);
        shareGrid.setAdapter(firstAdapter);
        secondAdapter = new ShareGridAdapter(secondItems);
        secondAdapter.setOnItemClickListener(this::onSecondListClick);
        Bundle bundle = getArguments();
        titleView.setText(bundle.getString("title"));
        descView.setText(bundle.getString("desc"));
        // getBoolean returns false when the key is missing, so absent extras lead to the
        // preview-only branch.
        boolean canShare = bundle.getBoolean("canShare");
        // The preview is larger when the share grid is hidden
        float scale = canShare ? 0.6f : 0.7f;
        String imagePath = bundle.getString("imagePath");
        // Decodes the file directly; if the path is null or the file cannot be decoded, the result
        // is null and the view shows no image.
        Drawable drawable = Drawable.createFromPath(imagePath);
        shareImage.setImageDrawable(drawable);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareImage.getLayoutParams();
        // With a 1080x1920 screen and canShare true, the preview is 648x1152; with canShare false
        // it grows to 756x1344.
        layoutParams.width = (int) (DensityUtils.getScreenWidth() * scale);
        layoutParams.height = (int) (DensityUtils.getScreenHeight() * scale);
        shareImage.setLayoutParams(layoutParams);
        if (canShare) {
            boolean isPremium = bundle.getBoolean("isPremium");
            ShareEntity entity = new ShotsShareView(getActivity())
                    .share(imagePath, isPremium, UriUtils.resolve(bundle.getString("targetUrl")));
            // A null result leaves shareEntity unset, which makes shareTo do nothing for every
            // target.
            if (entity != null) {
                shareEntity = entity;
            }
        } else {
            // Without sharing, only an image-only entity titled with the app's wall name is kept
            // and the grid is hidden, so no share target can be tapped.
            shareEntity = new ShareEntityBuilder()
                    .imageUrl(imagePath)
                    .setImageShare(true)
                    .title(ResourceUtils.getString(R.string.wall_global_wall_name))
                    .build();
            shareGrid.setVisibility(View.GONE);
        }
    }

    private void onFirstListClick(View view) {
        dismiss();
    }

    private void onSecondListClick(View view) {
        dismiss();
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Builds three targets in fixed order; each item's listener captures its own item so the tap
     * shares to that item's media.
     */
    private List<ShareItem> createFirstItems() {
        List<ShareItem> list = new ArrayList<>();
        list.add(new ShareItem(ResourceUtils.getString(R.string.wall_global_weixin_friend), R.drawable.share_weixin, SHARE_MEDIA.WEIXIN));
        list.add(new ShareItem(ResourceUtils.getString(R.string.wall_global_sina_weibo), com.qualeno.share.R.drawable.share_sina, SHARE_MEDIA.SINA));
        list.add(new ShareItem(ResourceUtils.getString(R.string.wall_global_weixin_circle), R.drawable.share_weixin_cycle, SHARE_MEDIA.WEIXIN_CIRCLE));
        for (final ShareItem item : list) {
            item.setClickListener(v -> shareTo(item, v));
        }
        return list;
    }

    /**
     * Does nothing until setupContent has produced an entity.
     */
    private void shareTo(ShareItem item, View v) {
        if (shareEntity != null) {
            String url = shareEntity.imageUrl;
            if (!TextUtils.isEmpty(url)) {
                // The resized URL is written back into the shared entity, so any later tap starts
                // from this new value rather than the original path.
                url = ImageUrlUtils.getResizedUrl(url, 200, 0);
                shareEntity.imageUrl = url;
            }
            ShareHelper.share(getActivity(), shareEntity, item.media, new CustomShareListener(getActivity()));
        }
    }

    @Override
    public void run(RouterContext routerContext) {
        ShotsShareDialog dialog = new ShotsShareDialog();
        dialog.setArguments(routerContext.getExtras());
        try {
            // The context must be an AppCompatActivity; a failed cast or show is caught and
            // printed, so the router call returns without showing anything.
            dialog.show(((AppCompatActivity) routerContext.getContext()).getSupportFragmentManager(), "ShotsShareDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
