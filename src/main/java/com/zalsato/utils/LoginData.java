package com.zalsato.utils;

/**
 * The server the user logs in to, kept in SharedPreferences "login_data".
 */
public class LoginData {
    private String domain;
    private String host;
    private int domainSp;
    private boolean ssl;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getDomainSp() {
        return domainSp;
    }

    public void setDomainSp(int domainSp) {
        this.domainSp = domainSp;
    }

    public boolean getSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }
}
