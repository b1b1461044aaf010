package com.zalsato.model;

import java.io.Serializable;

/**
 * Home banners: image URL, link text, tag and message of up to five ads, plus the info list (iklan6), colour and height (setup/iklan, SharedPreferences "iklan").
 */
public class IklanImage implements Serializable {
    private String url1;
    private String url2;
    private String url3;
    private String url4;
    private String url5;
    private String text1;
    private String text2;
    private String text3;
    private String text4;
    private String text5;
    private String tag1;
    private String tag2;
    private String tag3;
    private String tag4;
    private String tag5;
    private String psn1;
    private String psn2;
    private String psn3;
    private String psn4;
    private String psn5;
    private String iklan6;
    private String iklanColor;
    private String tinggi;

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getUrl3() {
        return url3;
    }

    public void setUrl3(String url3) {
        this.url3 = url3;
    }

    public String getUrl4() {
        return url4;
    }

    public void setUrl4(String url4) {
        this.url4 = url4;
    }

    public String getUrl5() {
        return url5;
    }

    public void setUrl5(String url5) {
        this.url5 = url5;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getText4() {
        return text4;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public String getText5() {
        return text5;
    }

    public void setText5(String text5) {
        this.text5 = text5;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public String getTag4() {
        return tag4;
    }

    public void setTag4(String tag4) {
        this.tag4 = tag4;
    }

    public String getTag5() {
        return tag5;
    }

    public void setTag5(String tag5) {
        this.tag5 = tag5;
    }

    public String getPsn1() {
        return psn1;
    }

    public void setPsn1(String psn1) {
        this.psn1 = psn1;
    }

    public String getPsn2() {
        return psn2;
    }

    public void setPsn2(String psn2) {
        this.psn2 = psn2;
    }

    public String getPsn3() {
        return psn3;
    }

    public void setPsn3(String psn3) {
        this.psn3 = psn3;
    }

    public String getPsn4() {
        return psn4;
    }

    public void setPsn4(String psn4) {
        this.psn4 = psn4;
    }

    public String getPsn5() {
        return psn5;
    }

    public void setPsn5(String psn5) {
        this.psn5 = psn5;
    }

    public String getIklan6() {
        return iklan6;
    }

    public void setIklan6(String iklan6) {
        this.iklan6 = iklan6;
    }

    public String getIklanColor() {
        return iklanColor;
    }

    public void setIklanColor(String iklanColor) {
        this.iklanColor = iklanColor;
    }

    public String getTinggi() {
        return tinggi;
    }

    public void setTinggi(String tinggi) {
        this.tinggi = tinggi;
    }
}
