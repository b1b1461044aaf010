/*
 * Plain mutable holder for one release; fields default to zero or empty.
 */
package com.zalsato.download

class Release {
    var versionCode: Long = 0
    var versionName: String = ""
    var changelog: String = ""
    var downloadUrl: String = ""
}
