/*
 * Holds a name, a format string and an Int position, all required, mutable and serializable.
 */
package com.zalsato.model

import java.io.Serializable

class ChatBot(var nNama:String,var mFormat:String,var mPos:Int): Serializable
