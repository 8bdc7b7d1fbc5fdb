package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK, which no registry serves; its platforms are other apps.
 */
public enum SHARE_MEDIA {
    /**
     * The real SDK enum lists many more platforms than these six.
     */
    SINA, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE
}
