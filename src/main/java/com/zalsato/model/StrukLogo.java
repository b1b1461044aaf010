package com.zalsato.model;

import java.io.Serializable;

/**
 * Receipt logo layout, logo URL and closing line (setup/logo, SharedPreferences "struk").
 */
public class StrukLogo implements Serializable {
    private String logoLay;
    private String logoUrl;
    private String akhiran;

    public String getLogoLay() {
        return logoLay;
    }

    public void setLogoLay(String logoLay) {
        this.logoLay = logoLay;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getAkhiran() {
        return akhiran;
    }

    public void setAkhiran(String akhiran) {
        this.akhiran = akhiran;
    }
}
