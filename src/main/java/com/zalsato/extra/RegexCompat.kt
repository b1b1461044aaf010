package com.zalsato.extra

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.adapter.MySpinnerItem
import com.skydoves.powerspinner.PowerSpinnerView

// Function-style forms of the extensions in RegexExtension.kt, SpinnerExtension.kt and
// TextFormatter.kt, for the callers that pass the receiver as the first argument.

fun regexReturnList(text: String?, pattern: String): String? = text.regexReturnList(pattern)

fun regexReturnMap(text: String?, pattern: String): Map<String, String>? = text.regexReturnMap(pattern)

fun mapReturnEmpty(map: Map<String, String>?, group: String): String = map.mapReturnEmpty(group)

fun mapReturnStrip(map: Map<String, String>?, group: String): String = map.mapReturnStrip(group)

fun regexReturnNull(text: String?, pattern: String, group: String): String? = text.regexReturnNull(pattern, group)

fun regexReturnEmpty(text: String?, pattern: String, group: String): String = text.regexReturnEmpty(pattern, group)

fun regexReturnStrip(text: String?, pattern: String, group: String): String = text.regexReturnStrip(pattern, group)

fun regexReturnCek(text: String?, pattern: String): Boolean = text.regexReturnCek(pattern)

fun regexGagalCek(text: String?, pattern: String): Boolean = text.regexGagalCek(pattern)

fun regexSplit(text: String?, pattern: String, splitet: String): List<String> = text.regexSplit(pattern, splitet)

fun findPattern(text: String?, pattern: String): String? = text.findPattern(pattern)

fun isClearEnter(text: String, pattern: String): String = text.isClearEnter(pattern)

fun setSpinner(view: PowerSpinnerView, powerSpinnerView: PowerSpinnerView, listNama: List<MySpinnerItem>, activity: Activity) =
    view.setSpinner(powerSpinnerView, listNama, activity)

fun setSpinner2(view: PowerSpinnerView, powerSpinnerView: PowerSpinnerView, listNama: List<MySpinnerItem>, activity: Activity) =
    view.setSpinner2(powerSpinnerView, listNama, activity)

@JvmName("textMaskExt")
fun EditText.textMask() = textMask(this)

/** Property form of PowerSpinnerView.getSpinnerRecyclerView(), as the spinner callers use it. */
val PowerSpinnerView.spinnerRecyclerView: RecyclerView
    get() = getSpinnerRecyclerView()
