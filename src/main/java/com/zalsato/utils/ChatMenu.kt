package com.zalsato.utils

import java.io.Serializable

/**
 * Serializable, so instances can be stored in an Intent or Bundle extra.
 */
class ChatMenu(var chat_tv: String, var mFormat: String) : Serializable
