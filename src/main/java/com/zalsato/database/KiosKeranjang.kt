package com.zalsato.database

import android.os.Parcel
import android.os.Parcelable

/**
 * One line of a kiosk cart. kode is the cart's mode ("JUAL"/"BELI").
 */
class KiosKeranjang(
    var kode: String?,
    var nama: String?,
    var harga: String?,
    var jumlah: String?,
    var total: String?,
    var satuan: String?,
    var tanggal: String?,
    var laba: String?
) : Parcelable {
    var id: Int = 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(kode)
        dest.writeString(nama)
        dest.writeString(harga)
        dest.writeString(jumlah)
        dest.writeString(total)
        dest.writeString(satuan)
        dest.writeString(tanggal)
        dest.writeString(laba)
        dest.writeInt(id)
    }

    companion object CREATOR : Parcelable.Creator<KiosKeranjang> {
        override fun createFromParcel(source: Parcel): KiosKeranjang {
            val keranjang = KiosKeranjang(
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString()
            )
            keranjang.id = source.readInt()
            return keranjang
        }

        override fun newArray(size: Int): Array<KiosKeranjang?> = arrayOfNulls(size)
    }
}
