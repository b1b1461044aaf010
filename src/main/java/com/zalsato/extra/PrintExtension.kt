/*
 * Turns print requests into calls for the printer route that Util.getMode() chose when the object
 * was built. Mode 0 drives the ConnectActivity.BLUETOOTH_PRINTER object through its methods. Mode
 * 1 sends raw command bytes or tagged text through ConnectActivity's static helpers. With any
 * other mode every method here does nothing. The align and bold calls send only a setting and
 * print nothing, so they must come before the text they should affect.
 */
package com.zalsato.extra

import android.graphics.Bitmap

import com.zalsato.ConnectActivity
import com.zalsato.base.BaseActivity
import com.zalsato.controller.Command
import com.zalsato.controller.Other
import com.zalsato.controller.PrintPicture
import com.zalsato.controller.PrinterCommand
import com.zalsato.driver.BarcodeType
import com.zalsato.utils.Util

class PrintExtension {
    /**
     * This value is read once, at construction, so a later mode change needs a new PrintExtension.
     */
    val mode: Int = Util.getMode()

    fun setAlignCenter() {
        when (mode) {
            0 -> ConnectActivity.BLUETOOTH_PRINTER!!.SetAlignMode(1.toByte())
            1 -> {
                // Command.ESC_Align is a shared array. Writing its third byte changes it for every
                // later sender, and the value 1 here versus 0 in setAlignLeft selects the
                // alignment.
                Command.ESC_Align[2] = 0x1
                ConnectActivity.sendDataByte(Command.ESC_Align)
            }
        }
    }

    fun setAlignLeft() {
        when (mode) {
            0 -> ConnectActivity.BLUETOOTH_PRINTER!!.SetAlignMode(0.toByte())
            1 -> {
                Command.ESC_Align[2] = 0x0
                ConnectActivity.sendDataByte(Command.ESC_Align)
            }
        }
    }

    fun setBold(bold: Int) {
        when (mode) {
            0 -> ConnectActivity.BLUETOOTH_PRINTER!!.SetBold(bold.toByte())
            1 -> {
                // The same byte goes into both ESC_E and ESC_G, and the two arrays are joined so
                // both commands reach the printer in one send.
                Command.ESC_E[2] = bold.toByte()
                Command.ESC_G[2] = bold.toByte()
                ConnectActivity.sendDataByte(Other.byteArraysToBytes(arrayOf(Command.ESC_E, Command.ESC_G)))
            }
        }
    }

    fun printTaggedText(text: String?) {
        if (text == null) return
        when (mode) {
            0 -> {
                ConnectActivity.BLUETOOTH_PRINTER!!.printTaggedText(text)
                ConnectActivity.BLUETOOTH_PRINTER!!.CR()
            }
            1 -> ConnectActivity.printTaggedText(text)
        }
    }

    fun printTaggedTextBold(text: String?) {
        // A null text throws through !! here, unlike printTaggedText, which returns silently.
        printTaggedText("{b}${text!!}{/b}")
    }

    fun printTaggedTextBig(text: String?) {
        if (text == null) return
        when (mode) {
            0 -> {
                ConnectActivity.BLUETOOTH_PRINTER!!.SetFontEnlarge()
                ConnectActivity.BLUETOOTH_PRINTER!!.printTaggedText(text)
                ConnectActivity.BLUETOOTH_PRINTER!!.CR()
            }
            1 -> ConnectActivity.printTaggedText(text)
        }
    }

    // Text longer than one line is wrapped over up to three lines
    fun printTaggedText(resources: String?, text: String?) {
        if (text == null) return
        // With tapRem 32 and a 70-character text, the first 32 characters print with resources
        // through formatTengah. The remaining 38 exceed 32, so characters 32 to 63, then the last
        // 6, each go through formatEnter. The third piece takes everything left after two widths.
        // Text of exactly tapRem characters takes the single-line branch. A null resources throws
        // only once text is non-null.
        if (text.length > BaseActivity.tapRem){
            val baris1 = text.substring(0,BaseActivity.tapRem)
            printTaggedText(formatTengah(resources!!, baris1))
            val sisa = text.substring(BaseActivity.tapRem)
            if (sisa.length > BaseActivity.tapRem) {
                val baris2 = sisa.substring(0,BaseActivity.tapRem)
                printTaggedText(formatEnter(baris2))
                val baris3 = sisa.substring(BaseActivity.tapRem)
                printTaggedText(formatEnter(baris3))
            } else {
                printTaggedText(formatEnter(sisa))
            }
        } else
        printTaggedText(formatTengah(resources!!, text))
    }

    fun printTaggedRp(resources: String?, text: String?) {
        // Both arguments must be non-null; formatAkhirRp builds the whole line that is printed.
        printTaggedText(formatAkhirRp(resources!!, text!!))
    }

    fun printTaggedRpBold(resources: String?, text: String?) {
        printTaggedText("{b}${formatAkhirRp(resources!!, text!!)}{/b}")
    }

    fun newLine() {
        when (mode) {
            0 -> ConnectActivity.BLUETOOTH_PRINTER!!.CR()
            1 -> ConnectActivity.printTaggedText("\n")
        }
    }

    fun init() {
        when (mode) {
            0 -> {
                ConnectActivity.BLUETOOTH_PRINTER!!.Begin()
                ConnectActivity.BLUETOOTH_PRINTER!!.LF()
                ConnectActivity.BLUETOOTH_PRINTER!!.SetDefaultSetting()
            }
            // Mode 1 resets the printer by sending the init sequence from
            // PrinterCommand.POS_Set_PrtInit.
            1 -> ConnectActivity.sendDataByte(PrinterCommand.POS_Set_PrtInit())
        }
    }

    fun printImage(bitmap: Bitmap?, type: Int) {
        when (mode) {
            0 -> ConnectActivity.BLUETOOTH_PRINTER!!.printImage(bitmap, type)
            // POS_PrintBMP gets width 384 for type 0 and 640 for any other type, and a null bitmap
            // throws through !!.
            1 -> ConnectActivity.sendDataByte(PrintPicture.POS_PrintBMP(bitmap!!, if (type == 0) 384 else 640, 0))
        }
    }

    fun printBarcode(data: String?) {
        when (mode) {
            0 -> {
                ConnectActivity.BLUETOOTH_PRINTER!!.SetAlignMode(1.toByte())
                PrinterCommand.getBarCommand(data!!, 1, 3, 8)
                ConnectActivity.BLUETOOTH_PRINTER!!.AddCodePrint(BarcodeType.QR_CODE, data)
            }
            1 -> {
                Command.ESC_Align[2] = 0x1
                ConnectActivity.sendDataByte(Command.ESC_Align)
                // Mode 1 first centers with the shared ESC_Align array, then sends the bytes that
                // getBarCommand builds from data with the arguments 1, 3 and 8.
                val out = PrinterCommand.getBarCommand(data!!, 1, 3, 8)
                ConnectActivity.sendDataByte(out!!)
            }
        }
    }
}
