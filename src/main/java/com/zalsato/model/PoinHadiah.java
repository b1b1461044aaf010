package com.zalsato.model;

import java.io.Serializable;

/**
 * Reward points: check/exchange commands, reply texts, reward images and whether the feature is on (setup/poin, SharedPreferences "poin_hadiah").
 */
public class PoinHadiah implements Serializable {
    private String cekPoin;
    private String tukarPoin;
    private String regexPoin;
    private String tukarSukses;
    private String tukarGagal;
    private String urlPoin1;
    private String urlPoin2;
    private String urlPoin3;
    private String urlPoin4;
    private String urlPoin5;
    private String smsPoin;
    private String tukarSaldo;
    private boolean isSwitchPoin;

    public String getCekPoin() {
        return cekPoin;
    }

    public void setCekPoin(String cekPoin) {
        this.cekPoin = cekPoin;
    }

    public String getTukarPoin() {
        return tukarPoin;
    }

    public void setTukarPoin(String tukarPoin) {
        this.tukarPoin = tukarPoin;
    }

    public String getRegexPoin() {
        return regexPoin;
    }

    public void setRegexPoin(String regexPoin) {
        this.regexPoin = regexPoin;
    }

    public String getTukarSukses() {
        return tukarSukses;
    }

    public void setTukarSukses(String tukarSukses) {
        this.tukarSukses = tukarSukses;
    }

    public String getTukarGagal() {
        return tukarGagal;
    }

    public void setTukarGagal(String tukarGagal) {
        this.tukarGagal = tukarGagal;
    }

    public String getUrlPoin1() {
        return urlPoin1;
    }

    public void setUrlPoin1(String urlPoin1) {
        this.urlPoin1 = urlPoin1;
    }

    public String getUrlPoin2() {
        return urlPoin2;
    }

    public void setUrlPoin2(String urlPoin2) {
        this.urlPoin2 = urlPoin2;
    }

    public String getUrlPoin3() {
        return urlPoin3;
    }

    public void setUrlPoin3(String urlPoin3) {
        this.urlPoin3 = urlPoin3;
    }

    public String getUrlPoin4() {
        return urlPoin4;
    }

    public void setUrlPoin4(String urlPoin4) {
        this.urlPoin4 = urlPoin4;
    }

    public String getUrlPoin5() {
        return urlPoin5;
    }

    public void setUrlPoin5(String urlPoin5) {
        this.urlPoin5 = urlPoin5;
    }

    public String getSmsPoin() {
        return smsPoin;
    }

    public void setSmsPoin(String smsPoin) {
        this.smsPoin = smsPoin;
    }

    public String getTukarSaldo() {
        return tukarSaldo;
    }

    public void setTukarSaldo(String tukarSaldo) {
        this.tukarSaldo = tukarSaldo;
    }

    public boolean isSwitchPoin() {
        return isSwitchPoin;
    }

    public boolean getSwitchPoin() {
        return isSwitchPoin;
    }

    public void setSwitchPoin(boolean isSwitchPoin) {
        this.isSwitchPoin = isSwitchPoin;
    }
}
