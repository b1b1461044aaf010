package com.zalsato.model;

import java.io.Serializable;

/**
 * Reply regexes: price check (SharedPreferences "cek_harga"), success/physical/double ("rx_sukses") and serial number per service ("regex_sn").
 */
public class RegexInput implements Serializable {
    private String regexCek;
    private String regexSplit;
    private String hargaSplit;
    private String regexSukses;
    private String regexFisik;
    private String regexDobel;
    private String regexSnPasca;
    private String regexSnBpjs;
    private String regexSnTelkom;
    private String regexSnPdam;
    private String regexSnKredit;
    private String regexSnTv;
    private String regexSnToken;
    private String regexSnBulk;
    private String regexSnHp;
    private String regexSnEcom;
    private String regexSnPgn;
    private String regexSnPpob;
    private String regexSnDigi;
    private String regexSnOnly;
    private String regexSnPbb;

    public String getRegexCek() {
        return regexCek;
    }

    public void setRegexCek(String regexCek) {
        this.regexCek = regexCek;
    }

    public String getRegexSplit() {
        return regexSplit;
    }

    public void setRegexSplit(String regexSplit) {
        this.regexSplit = regexSplit;
    }

    public String getHargaSplit() {
        return hargaSplit;
    }

    public void setHargaSplit(String hargaSplit) {
        this.hargaSplit = hargaSplit;
    }

    public String getRegexSukses() {
        return regexSukses;
    }

    public void setRegexSukses(String regexSukses) {
        this.regexSukses = regexSukses;
    }

    public String getRegexFisik() {
        return regexFisik;
    }

    public void setRegexFisik(String regexFisik) {
        this.regexFisik = regexFisik;
    }

    public String getRegexDobel() {
        return regexDobel;
    }

    public void setRegexDobel(String regexDobel) {
        this.regexDobel = regexDobel;
    }

    public String getRegexSnPasca() {
        return regexSnPasca;
    }

    public void setRegexSnPasca(String regexSnPasca) {
        this.regexSnPasca = regexSnPasca;
    }

    public String getRegexSnBpjs() {
        return regexSnBpjs;
    }

    public void setRegexSnBpjs(String regexSnBpjs) {
        this.regexSnBpjs = regexSnBpjs;
    }

    public String getRegexSnTelkom() {
        return regexSnTelkom;
    }

    public void setRegexSnTelkom(String regexSnTelkom) {
        this.regexSnTelkom = regexSnTelkom;
    }

    public String getRegexSnPdam() {
        return regexSnPdam;
    }

    public void setRegexSnPdam(String regexSnPdam) {
        this.regexSnPdam = regexSnPdam;
    }

    public String getRegexSnKredit() {
        return regexSnKredit;
    }

    public void setRegexSnKredit(String regexSnKredit) {
        this.regexSnKredit = regexSnKredit;
    }

    public String getRegexSnTv() {
        return regexSnTv;
    }

    public void setRegexSnTv(String regexSnTv) {
        this.regexSnTv = regexSnTv;
    }

    public String getRegexSnToken() {
        return regexSnToken;
    }

    public void setRegexSnToken(String regexSnToken) {
        this.regexSnToken = regexSnToken;
    }

    public String getRegexSnBulk() {
        return regexSnBulk;
    }

    public void setRegexSnBulk(String regexSnBulk) {
        this.regexSnBulk = regexSnBulk;
    }

    public String getRegexSnHp() {
        return regexSnHp;
    }

    public void setRegexSnHp(String regexSnHp) {
        this.regexSnHp = regexSnHp;
    }

    public String getRegexSnEcom() {
        return regexSnEcom;
    }

    public void setRegexSnEcom(String regexSnEcom) {
        this.regexSnEcom = regexSnEcom;
    }

    public String getRegexSnPgn() {
        return regexSnPgn;
    }

    public void setRegexSnPgn(String regexSnPgn) {
        this.regexSnPgn = regexSnPgn;
    }

    public String getRegexSnPpob() {
        return regexSnPpob;
    }

    public void setRegexSnPpob(String regexSnPpob) {
        this.regexSnPpob = regexSnPpob;
    }

    public String getRegexSnDigi() {
        return regexSnDigi;
    }

    public void setRegexSnDigi(String regexSnDigi) {
        this.regexSnDigi = regexSnDigi;
    }

    public String getRegexSnOnly() {
        return regexSnOnly;
    }

    public void setRegexSnOnly(String regexSnOnly) {
        this.regexSnOnly = regexSnOnly;
    }

    public String getRegexSnPbb() {
        return regexSnPbb;
    }

    public void setRegexSnPbb(String regexSnPbb) {
        this.regexSnPbb = regexSnPbb;
    }
}
