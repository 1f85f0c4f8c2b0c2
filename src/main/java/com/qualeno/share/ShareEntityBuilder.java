/*
 * Fills one ShareEntity through chained setters and hands out that same object. Eight base setters
 * write the fields; every other method is an alias that forwards to one of them, so whichever call
 * comes last for a field wins. build and create return the builder's instance itself rather than a
 * copy, so setters called afterwards still change it.
 */
package com.qualeno.share;

import android.graphics.Bitmap;

public class ShareEntityBuilder {
    /**
     * Created with the builder, one entity per builder.
     */
    ShareEntity shareEntity = new ShareEntity();

    /**
     * True makes ShareEntity.share send the image alone instead of a web card, and drops title and
     * description from the Weibo text.
     */
    public ShareEntityBuilder setSharePic(boolean sharePic) {
        shareEntity.isSharePic = sharePic;
        return this;
    }

    public ShareEntityBuilder setShareTitle(String shareTitle) {
        shareEntity.shareTitle = shareTitle;
        return this;
    }

    public ShareEntityBuilder setShareContent(String shareContent) {
        shareEntity.shareContent = shareContent;
        return this;
    }


    public ShareEntityBuilder setImageUrl(String imageUrl) {
        shareEntity.imageUrl = imageUrl;
        return this;
    }

    /**
     * Goes through ShareEntity.setTargetUrl, so the link is normalised and an empty value keeps
     * the earlier one.
     */
    public ShareEntityBuilder setTargetUrl(String targetUrl) {
        shareEntity.setTargetUrl(targetUrl);
        return this;
    }

    public ShareEntityBuilder setImageBitmap(Bitmap imageBitmap) {
        shareEntity.imageBitmap = imageBitmap;
        return this;
    }

    public ShareEntityBuilder setImagePath(String imgPath) {
        shareEntity.imgPath = imgPath;
        return this;
    }

    /**
     * Used only in the Weibo text, where it takes the place of shareContent.
     */
    public ShareEntityBuilder setSinaDesc(String sinaDesc) {
        shareEntity.sinaDesc=sinaDesc;
        return this;
    }

    /**
     * The aliases from here on add no behaviour of their own.
     */
    public ShareEntityBuilder setImageShare(boolean imageShare) {
        return setSharePic(imageShare);
    }

    public ShareEntityBuilder setTitle(String title) {
        return setShareTitle(title);
    }

    public ShareEntityBuilder setContent(String content) {
        return setShareContent(content);
    }

    public ShareEntityBuilder setUrl(String url) {
        return setTargetUrl(url);
    }

    public ShareEntityBuilder setDescription(String description) {
        return setSinaDesc(description);
    }

    /**
     * The two image overloads fill different fields, a Bitmap here and a URL string in
     * image(String); when both are set, getUmImage prefers the bitmap.
     */
    public ShareEntityBuilder image(Bitmap imageBitmap) {
        return setImageBitmap(imageBitmap);
    }

    public ShareEntityBuilder title(String title) {
        return setShareTitle(title);
    }

    public ShareEntityBuilder content(String content) {
        return setShareContent(content);
    }

    public ShareEntityBuilder poster(boolean poster) {
        return setSharePic(poster);
    }

    public ShareEntityBuilder imagePath(String imagePath) {
        return setImagePath(imagePath);
    }

    /** The line naming where the shared page comes from, shown as its subtitle. */
    public ShareEntityBuilder setSource(String source) {
        return setShareContent(source);
    }

    /**
     * subTitle, subtitle, setSource and extra all write shareContent, the web card's description.
     */
    public ShareEntityBuilder subTitle(String subTitle) {
        return setShareContent(subTitle);
    }

    public ShareEntityBuilder description(String description) {
        return setSinaDesc(description);
    }

    public ShareEntityBuilder url(String url) {
        return setTargetUrl(url);
    }

    public ShareEntityBuilder image(String imageUrl) {
        return setImageUrl(imageUrl);
    }

    /** The text of a Weibo share, which carries its own summary. */
    public ShareEntityBuilder setSummary(String sinaDesc) { return setSinaDesc(sinaDesc); }

    public ShareEntityBuilder setImage(String imageUrl) { return setImageUrl(imageUrl); }

    /** The company page's names for the image, summary, text and link. */
    public ShareEntityBuilder setShareImage(String imageUrl) { return setImageUrl(imageUrl); }

    /**
     * Writes sinaDesc, not shareContent.
     */
    public ShareEntityBuilder setShareOmittedContentText(String text) { return setSinaDesc(text); }

    public ShareEntityBuilder setShareTextContent(String content) { return setShareContent(content); }

    public ShareEntityBuilder setShareContentUrl(String url) { return setTargetUrl(url); }

    public ShareEntityBuilder setBitmap(Bitmap imageBitmap) { return setImageBitmap(imageBitmap); }

    public ShareEntityBuilder setImageOnly(boolean sharePic) { return setSharePic(sharePic); }

    public ShareEntityBuilder imageUrl(String imageUrl) { return setImageUrl(imageUrl); }

    /**
     * Stored as imageUrl, so it is loaded as a URL.
     */
    public ShareEntityBuilder imageUri(String imageUri) { return setImageUrl(imageUri); }

    public ShareEntityBuilder subtitle(String subtitle) { return setShareContent(subtitle); }

    public ShareEntityBuilder shareUrl(String shareUrl) { return setTargetUrl(shareUrl); }

    /** A picture that carries its own QR code is shared as the picture alone. */
    public ShareEntityBuilder withQrCode(boolean withQrCode) { return setSharePic(withQrCode); }

    /**
     * Both QR code setters end in setSharePic.
     */
    public ShareEntityBuilder setShowQrCode(boolean showQrCode) { return withQrCode(showQrCode); }

    /** The shared poster's name, used as the share title. */
    public ShareEntityBuilder name(String name) { return setShareTitle(name); }

    /** A poster picture that carries the app's logo is shared as the picture alone. */
    public ShareEntityBuilder withLogo(boolean withLogo) { return setSharePic(withLogo); }

    /** The line shown under the title (the topic it comes from). */
    public ShareEntityBuilder extra(String extra) { return setShareContent(extra); }

    public ShareEntity create() {
        return build();
    }

    /**
     * Calling build twice returns the same object.
     */
    public ShareEntity build() {
        return shareEntity;
    }
}
