/*
 * Helpers run case-insensitive regexes with named groups on nullable strings, and each one returns
 * a fixed fallback instead of throwing: null, "", "-", false or the saldo. regexReturnMap builds
 * the group map of the first match, and the mapReturn helpers read single groups from it. A "(?s)"
 * flag in the pattern makes regexSplit and regexMapSplit collect many matches, and without it
 * isClearEnter flattens the input first.
 */
package com.zalsato.extra

import com.zalsato.utils.Util
import com.google.code.regexp.Pattern
import com.kantek.xmppsdk.utils.AppLog

/**
 * Returns the "listcek" group of the first match. An empty pattern returns the receiver unchanged,
 * and no match or a bad pattern gives "".
 */
fun String?.regexReturnList(pattern: String): String? {
    if (pattern.isNotEmpty()) {
        try {
            val m =
                Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(this)
            return m.namedGroups()[0]["listcek"]
        } catch (ignored: Exception) {
            return ""
        }
    }
    return this
}

/**
 * Null or empty input, no match and a bad pattern all give null.
 */
fun String?.regexReturnMap(regex: String): Map<String, String>? {
    try {
        if (isNullOrEmpty()) {
            return null
        }
        val m =
            Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(this)
        return m.namedGroups()[0]
    } catch (ignored: Exception) {
        return null
    }
}

fun Map<String, String>?.mapReturnEmpty(group: String): String {
    return this?.get(group) ?: ""
}

/**
 * The !! throws when the group is absent and Util.getSaldo() is also null.
 */
fun Map<String, String>?.mapReturnSaldo(group: String): String {
    return this?.get(group) ?: Util.getSaldo()!!
}

fun Map<String, String>?.mapReturnSNull(group: String): String? {
    return this?.get(group)
}

fun Map<String, String>?.mapReturnStrip(group: String): String {
    return this?.get(group) ?: "-"
}

/**
 * Only the first match counts, and a bad pattern or unknown group name gives null.
 * regexReturnEmpty and regexReturnStrip do the same with "" and "-".
 */
fun String?.regexReturnNull(pattern: String, group: String): String? {
    try {
        val m =
            Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(this)
        if (m.find()) {
            return m.group(group)
        }
    } catch (ignored: Exception) {
    }
    return null
}

fun String?.regexReturnEmpty(regex: String, group: String): String {
    try {
        val m =
            Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(this)
        if (m.find()) {
            return m.group(group)
        }
    } catch (ignored: Exception) {
    }
    return ""
}

fun String?.regexReturnStrip(pattern: String, group: String): String {
    try {
        val m =
            Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(this)
        if (m.find()) {
            return m.group(group)
        }
    } catch (ignored: Exception) {
    }
    return "-"
}

// untuk regex grup, hasilnya true/false
fun String?.regexReturnCek(pattern: String): Boolean {
    if (this == null) {
        return false
    }
    try {
        // Only patterns containing "(?<" are tested, and any other pattern counts as no match.
        if (!pattern.contains("(?<")) {
            return false
        }
        val m =
            Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(this)
        if (m.find()) {
            return true
        }
    } catch (ignored: Exception) {
    }
    return false
}

fun String?.regexGagalCek(pattern: String): Boolean {
    try {
        if (!pattern.contains("(?<")) {
            return false
        }
        val m =
            Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(this)
        if (m.find()) {
            // throws when the pattern lacks these groups
            m.group("nominal")
            m.group("tujuan")
            return true
        }
    } catch (ignored: Exception) {
    }
    return false
}

fun String?.regexSplit(pattern: String, splitet: String): List<String> {
    val kode0 = mutableListOf<String>()
    // A "(?s)" pattern collects every whole match, so "a1b2" with (?s)\d gives [1, 2]. Otherwise
    // the receiver is split on splitet and must not be null.
    if (pattern.contains("(?s)")) {
        try {
            val r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
            val m = r.matcher(this)
            while (m.find()) {
                kode0.add(m.group(0))
            }
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
        return kode0
    }
    return this!!.split(Regex(splitet)).toMutableList()
}

fun String?.regexMapSplit(pattern: String): List<Map<String, String>> {
    var kode0: List<Map<String, String>> = ArrayList()
    if (pattern.contains("(?s)")) {
        // Compiling is outside the try, so a bad pattern throws to the caller. Without "(?s)" the
        // list is always empty.
        val r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
        val m = r.matcher(this)
        try {
             kode0 = m.namedGroups()
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
    }
    return kode0
}

fun String?.findPattern(pattern: String): String? {
    return this?.let {
        // The whole string must match, and the result is capture group 1, so "ABC123" with
        // abc(\d+) gives "123".
        Regex(pattern, RegexOption.IGNORE_CASE)
            .matchEntire(it)?.groups?.elementAtOrNull(1)?.value
    }
}

fun String.isClearEnter(pattern: String): String {
    var rpl = this
    // Without dot-all, newlines, carriage returns and tabs are removed, so "a\r\n\tb" becomes
    // "ab".
    if (!pattern.contains("(?s)")) {
        rpl = rpl.replace(Regex("\\n"), "")
        rpl = rpl.replace(Regex("\\r"), "")
        rpl = rpl.replace(Regex("\\t"), "")
    }
    return rpl
}
