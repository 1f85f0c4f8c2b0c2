package cn.sharesdk.framework;

/** Stand-in for ShareSDK: what a platform keeps of the signed-in user (nothing until signed in). */
public class PlatformDb {
    private String token;
    private String userId;
    private String userName;
    private String userIcon;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    void clear() {
        token = null;
        userId = null;
        userName = null;
        userIcon = null;
    }
}
