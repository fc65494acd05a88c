/*
 * Carries the result of a login: a boolean flag, an identity number, a uid and a token. It can be
 * built empty and filled through setters, or filled at once through the four-argument constructor.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * 登录成功返回信息(TLoginResult)
 *
 */
public class TLoginResult {

    private boolean isUser;
    private int identity;
    private int uid;
    private String token;

    public TLoginResult() {
    }

    public TLoginResult(boolean isUser, int identity, int uid, String token) {
        this.isUser = isUser;
        this.identity = identity;
        this.uid = uid;
        this.token = token;
    }

    /**
     * Under JavaBeans naming the pair isUser()/setUser() describes a property called user, while
     * the field itself keeps its is-prefix.
     */
    public boolean isUser() {
        return isUser;
    }

    public void setUser(boolean user) {
        isUser = user;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "TLoginResult{" +
                "isUser=" + isUser +
                ", identity=" + identity +
                ", uid=" + uid +
                ", token='" + token + '\'' +
                '}';
    }
}
