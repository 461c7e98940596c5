/*
 * Wraps ShareSDK for third-party login and sharing. login authorizes on a named platform and, on
 * success, posts the user's id, name and icon as a Bundle on EventBus with event code 2. share
 * fills a OnekeyShare with fields chosen for each supported platform and shows it. For the two
 * WeChat targets, the image is first loaded with Glide and written to a local file through
 * UriUtils. The share is then shown only from the image callback, so nothing appears if the load
 * never completes.
 */
package com.garrotia.www.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.garrotia.www.R;
import com.garrotia.www.config.EventMessage;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class ShareUtils {
    /**
     * Created lazily without locking; the instance holds no state of its own.
     */
    public static ShareUtils instance;

    public static ShareUtils getInstance() {
        if (ShareUtils.instance == null) {
            ShareUtils.instance = new ShareUtils();
        }
        return ShareUtils.instance;
    }

    public static String nickName = "";
    /**
     * These key fields name the Bundle entries that login posts, so subscribers must read the
     * entries with the same keys.
     */
    public static String wxUserNameKey = "wxusername";
    public static String openIdKey = "openid";
    public static String headImageKey = "headimage";

    /**
     * 第三方登录
     *
     * @param ctx         上下文
     * @param platformStr 第三方 sinaweibo qzone  qq
     */
    @SuppressWarnings("Doc")
    public void login(final Activity ctx, String platformStr) {
        Platform platform = ShareSDK.getPlatform(platformStr);
        platform.SSOSetting(false);
        // The listener must be set before authorize, which starts the flow that ends in one of
        // these callbacks.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                PlatformDb platDB = platform.getDb();//获取数平台数据DB
                platDB.getToken();//获取授权token
                String uid = platDB.getUserId();//获取用户uid
                String nickname = platDB.getUserName();//获取用户昵称
                String photo = platDB.getUserIcon();//获取用户头像
                platDB.get("nickname");
                Bundle bundle = new Bundle();
                bundle.putString(ShareUtils.wxUserNameKey, nickname);
                bundle.putString(ShareUtils.openIdKey, uid);
                bundle.putString(ShareUtils.headImageKey, photo);
                // This is a plain post, not a sticky one, so only subscribers already registered
                // receive the login result.
                org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.create(2, bundle));
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String log = throwable.toString();
                // Errors are only logged and nothing is posted, so subscribers hear nothing on
                // failure or cancel.
                AppUtils.logInfo(log);
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        platform.authorize();
    }

    /**
     * 分享的方法
     *
     * @param ctx         上下文
     * @param platformStr 第三方 sinaweibo qzone  qq
     * @param title       标题
     * @param url         链接
     * @param imgUrl      图片链接
     * @param content     内容
     */

    public void share(Context ctx, String platformStr, String title, String url, String imgUrl, String content) {
        // Concatenation turns a null title into the text "null".
        title = "" + title;
        final OnekeyShare oneKeyShare = new OnekeyShare();
        oneKeyShare.setTitle(title);
        oneKeyShare.setText("");
        if (platformStr != null) {
            oneKeyShare.setPlatform(platformStr);
        }
        // Null is handled first because the later branches call equals on platformStr; a name that
        // matches none of the branches shows nothing.
        if (platformStr == null) {
            oneKeyShare.setImageUrl(imgUrl);
            oneKeyShare.setTitleUrl(url);
            oneKeyShare.setUrl(url);
            oneKeyShare.setText(content);
            oneKeyShare.show(ctx);
        } else if (platformStr.equals(QZone.NAME)) {
            oneKeyShare.setImageUrl(imgUrl);
            oneKeyShare.setTitleUrl(url);
            oneKeyShare.setText(content);
            // The app name from resources becomes the site label, with the share link as the site
            // URL.
            oneKeyShare.setSite(ctx.getString(R.string.app_name));
            oneKeyShare.setSiteUrl(url);
            oneKeyShare.show(ctx);
        } else if (platformStr.equals(SinaWeibo.NAME)) {
            // Content is cut to 40 characters plus "..."; e.g. title "News", content "Hi" and link
            // u give "「News」Hi.戳:u ".
            if (content.length() > 40) {
                content = content.substring(0, 40) + "...";
            }
            oneKeyShare.setImageUrl(imgUrl);
            oneKeyShare.setText("「" + title + "」" + content + ".戳:" + url + " ");
            oneKeyShare.show(ctx);
        } else if (platformStr.equals(Wechat.NAME)) {
            // content is reassigned in the Weibo branch, so it is not effectively final; these
            // copies let the anonymous target use url and content.
            final String final_url = url;
            final String final_content = content;
            Glide.with(ctx)
                    .load(imgUrl)
                    .asBitmap()
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // The bitmap is re-encoded as PNG, a format for which the quality
                            // argument is ignored.
                            resource.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                            byte[] bytes = byteArrayOutputStream.toByteArray();
                            // The file name comes from the current thread's running time in
                            // milliseconds, not the wall clock; the path that saveBytes returns
                            // becomes the share image.
                            final String imagePath = UriUtils.getInstance().saveBytes(bytes, SystemClock.currentThreadTimeMillis() + ".jpg");
                            oneKeyShare.setImagePath(imagePath);
                            oneKeyShare.setUrl(final_url);
                            oneKeyShare.setText(final_content);
                            // show runs from Glide's callback, after the local image path is set.
                            oneKeyShare.show(ctx);
                        }
                    });
        } else if (platformStr.equals(QQ.NAME)) {
            // QQ gets both the url and the title url, with the remote image URL rather than a
            // local file.
            oneKeyShare.setImageUrl(imgUrl);
            oneKeyShare.setUrl(url);
            oneKeyShare.setTitleUrl(url);
            oneKeyShare.setText(content);
            oneKeyShare.show(ctx);
        } else if (platformStr.equals(WechatMoments.NAME)) {
            final String final_url = url;
            final String final_content = content;
            Glide.with(ctx)
                    .load(imgUrl)
                    .asBitmap()
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // Same download, PNG encoding and local save as the Wechat branch.
                            resource.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                            byte[] bytes = byteArrayOutputStream.toByteArray();
                            final String imagePath = UriUtils.getInstance().saveBytes(bytes, SystemClock.currentThreadTimeMillis() + ".jpg");
                            oneKeyShare.setImagePath(imagePath);
                            oneKeyShare.setUrl(final_url);
                            oneKeyShare.setText(final_content);
                            oneKeyShare.show(ctx);
                        }
                    });
        }
    }
}
