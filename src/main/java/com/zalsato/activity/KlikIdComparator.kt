/*
 * Sorts Laporan records by ascending id; compareValues puts a null id first.
 */
package com.zalsato.activity

import com.zalsato.database.Laporan

internal class KlikIdComparator : Comparator<Laporan> {
    override fun compare(a: Laporan, b: Laporan): Int {
        return compareValues(a.id, b.id)
    }
}
