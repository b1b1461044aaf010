/*
 * Orders Downline records by their kode values, using kode's own compareTo.
 */
package com.zalsato.activity

import com.zalsato.database.Downline

internal object DownlineKodeComparator : (Downline, Downline) -> Int {
    override fun invoke(t0: Downline, t1: Downline): Int = t0.kode.compareTo(t1.kode)
}
