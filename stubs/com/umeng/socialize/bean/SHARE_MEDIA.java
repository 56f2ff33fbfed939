// Stand-in for UMeng's share SDK (not the real library): the platforms the app signs in with and
// shares to. Nothing here talks to QQ or WeChat.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE
}
