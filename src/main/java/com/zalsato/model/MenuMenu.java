package com.zalsato.model;

import java.io.Serializable;

/**
 * The home menu: background colour, grid layout, which entries are shown (SharedPreferences "menu"), their names ("menu_nama") and positions ("menu_pos").
 */
public class MenuMenu implements Serializable {
    private String backColor;
    private String gridLay;
    private boolean isSwitcher_pulsagGet = true;
    private boolean isSwitcher_dataGet = true;
    private boolean isSwitcher_paketGet = true;
    private boolean isSwitcher_vdataGet = true;
    private boolean isSwitcher_plnGet = true;
    private boolean isSwitcher_tokenGet = true;
    private boolean isSwitcher_bpjsGet = true;
    private boolean isSwitcher_telkomGet = true;
    private boolean isSwitcher_pdamGet = true;
    private boolean isSwitcher_walletGet = true;
    private boolean isSwitcher_gamesGet = true;
    private boolean isSwitcher_kreditGet = true;
    private boolean isSwitcher_tvGet = true;
    private boolean isSwitcher_bulkGet = true;
    private boolean isSwitcher_hpGet = true;
    private boolean isSwitcher_ecomGet = true;
    private boolean isSwitcher_vtvGet = true;
    private boolean isSwitcher_vtkGet = true;
    private boolean isSwitcher_pgnGet = true;
    private boolean isSwitcher_ppobGet = true;
    private boolean isSwitcher_kiosGet = true;
    private boolean isSwitcher_digiGet = true;
    private boolean isSwitcher_onlyGet = true;
    private boolean isSwitcher_pbbGet = true;
    private String pulsaText;
    private String dataText;
    private String paketText;
    private String vdataText;
    private String tokenText;
    private String plnText;
    private String bpjsText;
    private String telkomText;
    private String pdamText;
    private String walletText;
    private String gamesText;
    private String hpText;
    private String kreditText;
    private String tvText;
    private String bulkText;
    private String ecomText;
    private String vtvText;
    private String vtkText;
    private String pgnText;
    private String ppobText;
    private String kiosText;
    private String digiText;
    private String onlyText;
    private String pbbText;
    private String pulsaPos;
    private String dataPos;
    private String paketPos;
    private String vdataPos;
    private String tokenPos;
    private String plnPos;
    private String bpjsPos;
    private String telkomPos;
    private String pdamPos;
    private String walletPos;
    private String gamesPos;
    private String hpPos;
    private String kreditPos;
    private String tvPos;
    private String bulkPos;
    private String ecomPos;
    private String vtvPos;
    private String vtkPos;
    private String pgnPos;
    private String ppobPos;
    private String kiosPos;
    private String digiPos;
    private String onlyPos;
    private String pbbPos;

    public String getBackColor() {
        return backColor;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public String getGridLay() {
        return gridLay;
    }

    public void setGridLay(String gridLay) {
        this.gridLay = gridLay;
    }

    public boolean isSwitcher_pulsagGet() {
        return isSwitcher_pulsagGet;
    }

    public boolean getSwitcher_pulsagGet() {
        return isSwitcher_pulsagGet;
    }

    public void setSwitcher_pulsagGet(boolean isSwitcher_pulsagGet) {
        this.isSwitcher_pulsagGet = isSwitcher_pulsagGet;
    }

    public boolean isSwitcher_dataGet() {
        return isSwitcher_dataGet;
    }

    public boolean getSwitcher_dataGet() {
        return isSwitcher_dataGet;
    }

    public void setSwitcher_dataGet(boolean isSwitcher_dataGet) {
        this.isSwitcher_dataGet = isSwitcher_dataGet;
    }

    public boolean isSwitcher_paketGet() {
        return isSwitcher_paketGet;
    }

    public boolean getSwitcher_paketGet() {
        return isSwitcher_paketGet;
    }

    public void setSwitcher_paketGet(boolean isSwitcher_paketGet) {
        this.isSwitcher_paketGet = isSwitcher_paketGet;
    }

    public boolean isSwitcher_vdataGet() {
        return isSwitcher_vdataGet;
    }

    public boolean getSwitcher_vdataGet() {
        return isSwitcher_vdataGet;
    }

    public void setSwitcher_vdataGet(boolean isSwitcher_vdataGet) {
        this.isSwitcher_vdataGet = isSwitcher_vdataGet;
    }

    public boolean isSwitcher_plnGet() {
        return isSwitcher_plnGet;
    }

    public boolean getSwitcher_plnGet() {
        return isSwitcher_plnGet;
    }

    public void setSwitcher_plnGet(boolean isSwitcher_plnGet) {
        this.isSwitcher_plnGet = isSwitcher_plnGet;
    }

    public boolean isSwitcher_tokenGet() {
        return isSwitcher_tokenGet;
    }

    public boolean getSwitcher_tokenGet() {
        return isSwitcher_tokenGet;
    }

    public void setSwitcher_tokenGet(boolean isSwitcher_tokenGet) {
        this.isSwitcher_tokenGet = isSwitcher_tokenGet;
    }

    public boolean isSwitcher_bpjsGet() {
        return isSwitcher_bpjsGet;
    }

    public boolean getSwitcher_bpjsGet() {
        return isSwitcher_bpjsGet;
    }

    public void setSwitcher_bpjsGet(boolean isSwitcher_bpjsGet) {
        this.isSwitcher_bpjsGet = isSwitcher_bpjsGet;
    }

    public boolean isSwitcher_telkomGet() {
        return isSwitcher_telkomGet;
    }

    public boolean getSwitcher_telkomGet() {
        return isSwitcher_telkomGet;
    }

    public void setSwitcher_telkomGet(boolean isSwitcher_telkomGet) {
        this.isSwitcher_telkomGet = isSwitcher_telkomGet;
    }

    public boolean isSwitcher_pdamGet() {
        return isSwitcher_pdamGet;
    }

    public boolean getSwitcher_pdamGet() {
        return isSwitcher_pdamGet;
    }

    public void setSwitcher_pdamGet(boolean isSwitcher_pdamGet) {
        this.isSwitcher_pdamGet = isSwitcher_pdamGet;
    }

    public boolean isSwitcher_walletGet() {
        return isSwitcher_walletGet;
    }

    public boolean getSwitcher_walletGet() {
        return isSwitcher_walletGet;
    }

    public void setSwitcher_walletGet(boolean isSwitcher_walletGet) {
        this.isSwitcher_walletGet = isSwitcher_walletGet;
    }

    public boolean isSwitcher_gamesGet() {
        return isSwitcher_gamesGet;
    }

    public boolean getSwitcher_gamesGet() {
        return isSwitcher_gamesGet;
    }

    public void setSwitcher_gamesGet(boolean isSwitcher_gamesGet) {
        this.isSwitcher_gamesGet = isSwitcher_gamesGet;
    }

    public boolean isSwitcher_kreditGet() {
        return isSwitcher_kreditGet;
    }

    public boolean getSwitcher_kreditGet() {
        return isSwitcher_kreditGet;
    }

    public void setSwitcher_kreditGet(boolean isSwitcher_kreditGet) {
        this.isSwitcher_kreditGet = isSwitcher_kreditGet;
    }

    public boolean isSwitcher_tvGet() {
        return isSwitcher_tvGet;
    }

    public boolean getSwitcher_tvGet() {
        return isSwitcher_tvGet;
    }

    public void setSwitcher_tvGet(boolean isSwitcher_tvGet) {
        this.isSwitcher_tvGet = isSwitcher_tvGet;
    }

    public boolean isSwitcher_bulkGet() {
        return isSwitcher_bulkGet;
    }

    public boolean getSwitcher_bulkGet() {
        return isSwitcher_bulkGet;
    }

    public void setSwitcher_bulkGet(boolean isSwitcher_bulkGet) {
        this.isSwitcher_bulkGet = isSwitcher_bulkGet;
    }

    public boolean isSwitcher_hpGet() {
        return isSwitcher_hpGet;
    }

    public boolean getSwitcher_hpGet() {
        return isSwitcher_hpGet;
    }

    public void setSwitcher_hpGet(boolean isSwitcher_hpGet) {
        this.isSwitcher_hpGet = isSwitcher_hpGet;
    }

    public boolean isSwitcher_ecomGet() {
        return isSwitcher_ecomGet;
    }

    public boolean getSwitcher_ecomGet() {
        return isSwitcher_ecomGet;
    }

    public void setSwitcher_ecomGet(boolean isSwitcher_ecomGet) {
        this.isSwitcher_ecomGet = isSwitcher_ecomGet;
    }

    public boolean isSwitcher_vtvGet() {
        return isSwitcher_vtvGet;
    }

    public boolean getSwitcher_vtvGet() {
        return isSwitcher_vtvGet;
    }

    public void setSwitcher_vtvGet(boolean isSwitcher_vtvGet) {
        this.isSwitcher_vtvGet = isSwitcher_vtvGet;
    }

    public boolean isSwitcher_vtkGet() {
        return isSwitcher_vtkGet;
    }

    public boolean getSwitcher_vtkGet() {
        return isSwitcher_vtkGet;
    }

    public void setSwitcher_vtkGet(boolean isSwitcher_vtkGet) {
        this.isSwitcher_vtkGet = isSwitcher_vtkGet;
    }

    public boolean isSwitcher_pgnGet() {
        return isSwitcher_pgnGet;
    }

    public boolean getSwitcher_pgnGet() {
        return isSwitcher_pgnGet;
    }

    public void setSwitcher_pgnGet(boolean isSwitcher_pgnGet) {
        this.isSwitcher_pgnGet = isSwitcher_pgnGet;
    }

    public boolean isSwitcher_ppobGet() {
        return isSwitcher_ppobGet;
    }

    public boolean getSwitcher_ppobGet() {
        return isSwitcher_ppobGet;
    }

    public void setSwitcher_ppobGet(boolean isSwitcher_ppobGet) {
        this.isSwitcher_ppobGet = isSwitcher_ppobGet;
    }

    public boolean isSwitcher_kiosGet() {
        return isSwitcher_kiosGet;
    }

    public boolean getSwitcher_kiosGet() {
        return isSwitcher_kiosGet;
    }

    public void setSwitcher_kiosGet(boolean isSwitcher_kiosGet) {
        this.isSwitcher_kiosGet = isSwitcher_kiosGet;
    }

    public boolean isSwitcher_digiGet() {
        return isSwitcher_digiGet;
    }

    public boolean getSwitcher_digiGet() {
        return isSwitcher_digiGet;
    }

    public void setSwitcher_digiGet(boolean isSwitcher_digiGet) {
        this.isSwitcher_digiGet = isSwitcher_digiGet;
    }

    public boolean isSwitcher_onlyGet() {
        return isSwitcher_onlyGet;
    }

    public boolean getSwitcher_onlyGet() {
        return isSwitcher_onlyGet;
    }

    public void setSwitcher_onlyGet(boolean isSwitcher_onlyGet) {
        this.isSwitcher_onlyGet = isSwitcher_onlyGet;
    }

    public boolean isSwitcher_pbbGet() {
        return isSwitcher_pbbGet;
    }

    public boolean getSwitcher_pbbGet() {
        return isSwitcher_pbbGet;
    }

    public void setSwitcher_pbbGet(boolean isSwitcher_pbbGet) {
        this.isSwitcher_pbbGet = isSwitcher_pbbGet;
    }

    public String getPulsaText() {
        return pulsaText;
    }

    public void setPulsaText(String pulsaText) {
        this.pulsaText = pulsaText;
    }

    public String getDataText() {
        return dataText;
    }

    public void setDataText(String dataText) {
        this.dataText = dataText;
    }

    public String getPaketText() {
        return paketText;
    }

    public void setPaketText(String paketText) {
        this.paketText = paketText;
    }

    public String getVdataText() {
        return vdataText;
    }

    public void setVdataText(String vdataText) {
        this.vdataText = vdataText;
    }

    public String getTokenText() {
        return tokenText;
    }

    public void setTokenText(String tokenText) {
        this.tokenText = tokenText;
    }

    public String getPlnText() {
        return plnText;
    }

    public void setPlnText(String plnText) {
        this.plnText = plnText;
    }

    public String getBpjsText() {
        return bpjsText;
    }

    public void setBpjsText(String bpjsText) {
        this.bpjsText = bpjsText;
    }

    public String getTelkomText() {
        return telkomText;
    }

    public void setTelkomText(String telkomText) {
        this.telkomText = telkomText;
    }

    public String getPdamText() {
        return pdamText;
    }

    public void setPdamText(String pdamText) {
        this.pdamText = pdamText;
    }

    public String getWalletText() {
        return walletText;
    }

    public void setWalletText(String walletText) {
        this.walletText = walletText;
    }

    public String getGamesText() {
        return gamesText;
    }

    public void setGamesText(String gamesText) {
        this.gamesText = gamesText;
    }

    public String getHpText() {
        return hpText;
    }

    public void setHpText(String hpText) {
        this.hpText = hpText;
    }

    public String getKreditText() {
        return kreditText;
    }

    public void setKreditText(String kreditText) {
        this.kreditText = kreditText;
    }

    public String getTvText() {
        return tvText;
    }

    public void setTvText(String tvText) {
        this.tvText = tvText;
    }

    public String getBulkText() {
        return bulkText;
    }

    public void setBulkText(String bulkText) {
        this.bulkText = bulkText;
    }

    public String getEcomText() {
        return ecomText;
    }

    public void setEcomText(String ecomText) {
        this.ecomText = ecomText;
    }

    public String getVtvText() {
        return vtvText;
    }

    public void setVtvText(String vtvText) {
        this.vtvText = vtvText;
    }

    public String getVtkText() {
        return vtkText;
    }

    public void setVtkText(String vtkText) {
        this.vtkText = vtkText;
    }

    public String getPgnText() {
        return pgnText;
    }

    public void setPgnText(String pgnText) {
        this.pgnText = pgnText;
    }

    public String getPpobText() {
        return ppobText;
    }

    public void setPpobText(String ppobText) {
        this.ppobText = ppobText;
    }

    public String getKiosText() {
        return kiosText;
    }

    public void setKiosText(String kiosText) {
        this.kiosText = kiosText;
    }

    public String getDigiText() {
        return digiText;
    }

    public void setDigiText(String digiText) {
        this.digiText = digiText;
    }

    public String getOnlyText() {
        return onlyText;
    }

    public void setOnlyText(String onlyText) {
        this.onlyText = onlyText;
    }

    public String getPbbText() {
        return pbbText;
    }

    public void setPbbText(String pbbText) {
        this.pbbText = pbbText;
    }

    public String getPulsaPos() {
        return pulsaPos;
    }

    public void setPulsaPos(String pulsaPos) {
        this.pulsaPos = pulsaPos;
    }

    public String getDataPos() {
        return dataPos;
    }

    public void setDataPos(String dataPos) {
        this.dataPos = dataPos;
    }

    public String getPaketPos() {
        return paketPos;
    }

    public void setPaketPos(String paketPos) {
        this.paketPos = paketPos;
    }

    public String getVdataPos() {
        return vdataPos;
    }

    public void setVdataPos(String vdataPos) {
        this.vdataPos = vdataPos;
    }

    public String getTokenPos() {
        return tokenPos;
    }

    public void setTokenPos(String tokenPos) {
        this.tokenPos = tokenPos;
    }

    public String getPlnPos() {
        return plnPos;
    }

    public void setPlnPos(String plnPos) {
        this.plnPos = plnPos;
    }

    public String getBpjsPos() {
        return bpjsPos;
    }

    public void setBpjsPos(String bpjsPos) {
        this.bpjsPos = bpjsPos;
    }

    public String getTelkomPos() {
        return telkomPos;
    }

    public void setTelkomPos(String telkomPos) {
        this.telkomPos = telkomPos;
    }

    public String getPdamPos() {
        return pdamPos;
    }

    public void setPdamPos(String pdamPos) {
        this.pdamPos = pdamPos;
    }

    public String getWalletPos() {
        return walletPos;
    }

    public void setWalletPos(String walletPos) {
        this.walletPos = walletPos;
    }

    public String getGamesPos() {
        return gamesPos;
    }

    public void setGamesPos(String gamesPos) {
        this.gamesPos = gamesPos;
    }

    public String getHpPos() {
        return hpPos;
    }

    public void setHpPos(String hpPos) {
        this.hpPos = hpPos;
    }

    public String getKreditPos() {
        return kreditPos;
    }

    public void setKreditPos(String kreditPos) {
        this.kreditPos = kreditPos;
    }

    public String getTvPos() {
        return tvPos;
    }

    public void setTvPos(String tvPos) {
        this.tvPos = tvPos;
    }

    public String getBulkPos() {
        return bulkPos;
    }

    public void setBulkPos(String bulkPos) {
        this.bulkPos = bulkPos;
    }

    public String getEcomPos() {
        return ecomPos;
    }

    public void setEcomPos(String ecomPos) {
        this.ecomPos = ecomPos;
    }

    public String getVtvPos() {
        return vtvPos;
    }

    public void setVtvPos(String vtvPos) {
        this.vtvPos = vtvPos;
    }

    public String getVtkPos() {
        return vtkPos;
    }

    public void setVtkPos(String vtkPos) {
        this.vtkPos = vtkPos;
    }

    public String getPgnPos() {
        return pgnPos;
    }

    public void setPgnPos(String pgnPos) {
        this.pgnPos = pgnPos;
    }

    public String getPpobPos() {
        return ppobPos;
    }

    public void setPpobPos(String ppobPos) {
        this.ppobPos = ppobPos;
    }

    public String getKiosPos() {
        return kiosPos;
    }

    public void setKiosPos(String kiosPos) {
        this.kiosPos = kiosPos;
    }

    public String getDigiPos() {
        return digiPos;
    }

    public void setDigiPos(String digiPos) {
        this.digiPos = digiPos;
    }

    public String getOnlyPos() {
        return onlyPos;
    }

    public void setOnlyPos(String onlyPos) {
        this.onlyPos = onlyPos;
    }

    public String getPbbPos() {
        return pbbPos;
    }

    public void setPbbPos(String pbbPos) {
        this.pbbPos = pbbPos;
    }
}
