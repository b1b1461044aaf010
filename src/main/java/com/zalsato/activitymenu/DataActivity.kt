package com.zalsato.activitymenu

import com.zalsato.utils.Setup

/**
 * Buys a data package: the PaketActivity screen over the harga/data price-check commands.
 */
class DataActivity : PaketActivity() {
    override fun loadHarga() {
        val hargaData = Setup.getHargaData(this)
        axisData = hargaData.axisData
        indosatData = hargaData.indosatData
        telkomselData = hargaData.telkomselData
        threeData = hargaData.threeData
        xlData = hargaData.xlData
        smartData = hargaData.smartData
        axisNama = hargaData.axisNama
        indosatNama = hargaData.indosatNama
        telkomselNama = hargaData.telkomselNama
        threeNama = hargaData.threeNama
        xlNama = hargaData.xlNama
        smartNama = hargaData.smartNama
    }
}
