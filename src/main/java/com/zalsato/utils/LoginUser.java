package com.zalsato.utils;

/**
 * The user's login name and password, kept in SharedPreferences "login_user".
 */
public class LoginUser {
    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
