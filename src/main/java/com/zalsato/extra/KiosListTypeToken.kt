/*
 * Captures ArrayList<KiosKeranjang> so Gson restores typed items in getKiosList.
 */
package com.zalsato.extra

import com.zalsato.database.KiosKeranjang
import com.google.gson.reflect.TypeToken

internal class KiosListTypeToken : TypeToken<ArrayList<KiosKeranjang>>()
