/*
 * Orders two ActivityMain.Model values by ascending id using subtraction.
 */
package com.zalsato

object ChangeMenuComparator : (ActivityMain.Model, ActivityMain.Model) -> Int {
    override fun invoke(lhs: ActivityMain.Model, rhs: ActivityMain.Model): Int {
        return lhs.id - rhs.id
    }
}
