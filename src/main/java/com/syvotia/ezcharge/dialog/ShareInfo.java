package com.syvotia.ezcharge.dialog;

// shareInfo Format
public class ShareInfo {

    String title;           // 標題
    String description;     // 說明文字
    String subject;
    String tag;
    String shareUrl;        // 分享頁面 url
    String weiboText;       // 微博文字
    String wechatText;      // 微信文字
    String qqText;          // QQ 文字
    String momentText;      // 微信朋友圈文字
    String content;
    String imageUrl;        // 分享圖片 url
    Boolean enabled = false;
    Boolean flagged = false;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public String getMomentText() {
        return momentText;
    }

    public String getQqText() {
        return qqText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Unboxes the Boolean, so after setEnabled(null) this throws NullPointerException.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the boxed value, which can be null after setFlagged(null).
     */
    public Boolean getFlagged() {
        return flagged;
    }

    public String getDescription() {
        return description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getWeiboText() {
        return weiboText;
    }

    public String getWechatText() {
        return wechatText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setFlagged(Boolean flagged) {
        this.flagged = flagged;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setWeiboText(String weiboText) {
        this.weiboText = weiboText;
    }

    public void setWechatText(String wechatText) {
        this.wechatText = wechatText;
    }

    public void setQqText(String qqText) {
        this.qqText = qqText;
    }

    public void setMomentText(String momentText) {
        this.momentText = momentText;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
