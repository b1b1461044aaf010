package com.zalsato.model

import java.io.Serializable

/**
 * Voucher (vtk) product settings (harga/vtk, SharedPreferences "harga_vtk").
 */
class HargaVtk : Serializable {
    var harga_vtk: String? = null
    var nama_vtk: String? = null
}
